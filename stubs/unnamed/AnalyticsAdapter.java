package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Stand-in (ad SDK analytics, outside code, not served): the request data of one ad that the
 * SDK's analytics would report. Ad type: 1 native, 2 interstitial, 3 banner, 4 reward video.
 */
public class AnalyticsAdapter {

    public final int adStep;
    public final Context context;
    public final String platform;
    public final String appId;
    public final String adUnitId;
    public final String placementId;
    public final int adType;
    public final int requestSource;
    public final WeakReference<Context> contextRef;

    public AnalyticsAdapter(int adStep, Context context, String platform, String appId, String adUnitId,
                            String placementId, int adType, int requestSource, WeakReference<Context> contextRef) {
        this.adStep = adStep;
        this.context = context;
        this.platform = platform;
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.adType = adType;
        this.requestSource = requestSource;
        this.contextRef = contextRef;
    }
}
