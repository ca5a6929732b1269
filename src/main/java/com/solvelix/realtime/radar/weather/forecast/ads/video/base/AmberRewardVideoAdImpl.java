/*
 * Base for reward video ads that keeps the request context, the listener and the app, unit and
 * placement ids. It creates an AnalyticsAdapter at construction, passing the fixed values 4 and 1
 * where the native base passes its own literal and a load strategy.
 */
package com.solvelix.realtime.radar.weather.forecast.ads.video.base;

import android.content.Context;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

import unnamed.AnalyticsAdapter;
import unnamed.RewardVideoAdListener;

@Keep
public abstract class AmberRewardVideoAdImpl extends AmberRewardVideoAd {
    protected Context context;
    protected RewardVideoAdListener mAdListener;
    protected String amberAppId;
    protected String adUnitId;
    protected String placementId;
    protected long startRequestTime = -1;
    /**
     * This private field hides the inherited protected adStep. getAdStep returns this copy, which
     * the constructor sets, while the parent's field stays at its default of 0.
     */
    private int adStep;

    public AmberRewardVideoAdImpl(int adStep, Context context, String amberAppId, String adUnitId, String placementId,
                                  RewardVideoAdListener listener, WeakReference<Context> weakReference) {
        this.context = context;
        this.mAdListener = listener;
        this.amberAppId = amberAppId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.adStep = adStep;
        // The abstract getPlatform runs the subclass override during construction, and its result
        // is passed as a string.
        analyticsAdapter = new AnalyticsAdapter(adStep, context, String.valueOf(getPlatform()), amberAppId, adUnitId, placementId, 4, 1, weakReference);
    }

    @Override
    public int getAdStep() {
        return adStep;
    }

    protected AnalyticsAdapter analyticsAdapter;

    public AnalyticsAdapter getAnalyticsAdapter() {
        return analyticsAdapter;
    }
}
