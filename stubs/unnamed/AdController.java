package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Stand-in for the ad library's dispatcher (outside code, not served). No ad network is set up
 * behind it: it shows no ad and answers every request at once as not loaded, so each flow that
 * waits on an ad goes on. Banner slots are left as they are. Code -1 means "no ad".
 */
public final class AdController {

    public static final int NO_AD = -1;

    /** When the last show request was made. */
    public static long lastShowTime;
    /** How long after a show request a late ad may still be shown. */
    public static long adDelayMillis = 5000;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdController() {
    }

    public static void showAd(Context context, int type, AdLoadCallback callback) {
        showAdByType(false, context, type, callback);
    }

    /** loadOnly: only load the ad for a later showAd. */
    public static void showAdByType(boolean loadOnly, Context context, int type, AdLoadCallback callback) {
        lastShowTime = System.currentTimeMillis();
        if (callback != null) {
            callback.onAdClosed(NO_AD);
        }
    }

    public static void showAdByNetwork(boolean force, String network, AdLoadCallback callback) {
        lastShowTime = System.currentTimeMillis();
        if (callback != null) {
            callback.onAdClosed(NO_AD);
        }
    }

    /** The network after this one for the place; the stand-in has no other network. */
    public static String getNextNetwork(String network, String place) {
        return null;
    }

    public static void loadBanner(ViewGroup container, String network) {
    }

    public static void loadBannerWithClose(ViewGroup container, String network, boolean closeable) {
    }

    public static void showBanner(ViewGroup container, String network) {
    }

    /**
     * Puts the ad view alone in the container; a closeable one (LinearLayout container) gets a
     * close button after it that empties and hides the container. False if either is missing.
     */
    public static boolean attachViewWithClose(final ViewGroup container, View adView, boolean closeable) {
        if (container == null || adView == null) {
            return false;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
        if (closeable) {
            ImageView close = new ImageView(container.getContext());
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(v -> {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            });
            container.addView(close);
        }
        container.setVisibility(View.VISIBLE);
        return true;
    }

    public static void attachView(ViewGroup container, View adView) {
        attachViewWithClose(container, adView, false);
    }
}
