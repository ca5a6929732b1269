package unnamed;

/**
 * Stand-in (ad SDK, outside code, not served): listener of a banner ad. No banner network is set
 * up, so nothing calls it.
 */
public interface BannerAdListener {
}
