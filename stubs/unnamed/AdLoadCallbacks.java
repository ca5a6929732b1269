package unnamed;

/**
 * Stand-in (ad library, outside code): the default bodies of AdLoadCallback's events, which an
 * override calls to keep the default. They do nothing.
 */
public final class AdLoadCallbacks {

    private AdLoadCallbacks() {
    }

    public static void onAdShow(AdLoadCallback callback) {
    }

    public static void onAdClose(AdLoadCallback callback) {
    }

    public static void onAdClicked(AdLoadCallback callback) {
    }

    public static void onAdRewarded(AdLoadCallback callback) {
    }
}
