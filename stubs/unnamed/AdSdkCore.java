package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad SDK core (outside code, not served): no ad network is started; it only
 * keeps the application context.
 */
public final class AdSdkCore {

    private static Context appContext;

    private AdSdkCore() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }
}
