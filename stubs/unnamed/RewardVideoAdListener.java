package unnamed;

/**
 * Stand-in (ad SDK, outside code, not served): listener of a reward video ad. No video network is
 * set up, so nothing calls it.
 */
public interface RewardVideoAdListener {
}
