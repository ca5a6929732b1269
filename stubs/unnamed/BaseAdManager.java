package unnamed;

import android.view.ViewGroup;

/**
 * Stand-in for the ad library's base of one network's ad manager (outside code, not served): the
 * four requests, and the common answers to a request's callback.
 */
public abstract class BaseAdManager {

    /** Code of a request refused because ads are removed. */
    public static final int NOT_ALLOWED = -3;

    /** The last interstitial request was passed on to the next network. */
    public boolean skipped;
    /** The current interstitial request has been shown or closed. */
    public boolean handled;

    public BaseAdManager() {
    }

    public abstract void loadBanner(ViewGroup container, String place, boolean closeable);

    public abstract void loadNativeAd(ViewGroup container, String place);

    public abstract void loadRectangle(ViewGroup container, String place);

    public abstract void loadInterstitial(boolean force, String place, AdLoadCallback callback);

    /** False, after closing the request, when ads are removed. */
    public boolean isAllowed(AdLoadCallback callback) {
        skipped = false;
        if (AppFlags.isAdFree) {
            notifyClosed(callback, NOT_ALLOWED);
            return false;
        }
        return true;
    }

    public void notifyLoading(AdLoadCallback callback) {
        if (callback != null) {
            callback.onLoadStart();
        }
    }

    public void notifyShown(AdLoadCallback callback) {
        if (callback != null) {
            callback.onLoadFinish();
            callback.onAdShown();
        }
    }

    public void notifyClosed(AdLoadCallback callback, int code) {
        if (callback != null) {
            callback.onLoadFinish();
            callback.onAdClosed(code);
        }
    }
}
