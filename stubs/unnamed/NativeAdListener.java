package unnamed;

/**
 * Stand-in (ad SDK, outside code, not served): listener of a native ad. No native network is set
 * up, so nothing calls it.
 */
public interface NativeAdListener {
}
