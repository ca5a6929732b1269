package unnamed;

import android.content.Context;

/**
 * Stand-in (ad SDK, outside code, not served): keeps the ad app id given at start.
 */
public final class AppIdManager {

    private static AppIdManager instance;
    private String appId;

    private AppIdManager() {
    }

    public static synchronized AppIdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppIdManager();
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
