package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad library's cache of preloaded ads (outside code, not served): no ad network
 * is set up, so nothing is ever cached and show() answers false at once.
 */
public final class CachedAdManager {

    private static CachedAdManager instance;
    private String placement;

    private CachedAdManager() {
    }

    public static synchronized CachedAdManager getInstance() {
        if (instance == null) {
            instance = new CachedAdManager();
        }
        return instance;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /** Loads an ad for the placement; there is none to load. */
    public void prepare() {
    }

    /** True if a cached ad for the placement was shown. */
    public boolean show(Activity activity) {
        return false;
    }
}
