package unnamed;

/**
 * Stand-in for the ad library's request callback (outside code, not served): every event has an
 * empty default, so a caller overrides only the events it needs. The events that callers name
 * differently are joined here: onAdShow/onAdClose are the card's names of onAdShown/onAdClosed, and
 * onAdClosed(code) with a code other than 0 means that no ad was shown (onAdFailed).
 */
public interface AdLoadCallback {

    /** A request started loading an ad. */
    default void onLoadStart() {
    }

    /** The load ended, shown or not. */
    default void onLoadFinish() {
    }

    default void onAdLoaded() {
    }

    default void onAdShown() {
        onAdShow();
    }

    default void onAdShow() {
        AdLoadCallbacks.onAdShow(this);
    }

    default void onAdClosed() {
        onAdClose();
    }

    default void onAdClose() {
        AdLoadCallbacks.onAdClose(this);
    }

    /** Code 0: the ad was shown and closed. Any other code: no ad was shown. */
    default void onAdClosed(int code) {
        if (code == 0) {
            onAdClosed();
        } else {
            onAdFailed(code);
        }
    }

    default void onAdFailed(int code) {
    }

    default void onAdClicked() {
        AdLoadCallbacks.onAdClicked(this);
    }

    default void onAdRewarded() {
        AdLoadCallbacks.onAdRewarded(this);
    }

    /** The flow that waited on the ad goes on. */
    default void onComplete(int code) {
    }
}
