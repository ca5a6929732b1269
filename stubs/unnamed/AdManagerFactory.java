package unnamed;

/**
 * Stand-in (ad SDK, outside code, not served): the factory of network ad managers that
 * AmberAdSdk hands out. No network is set up, so it offers nothing.
 */
public interface AdManagerFactory {
}
