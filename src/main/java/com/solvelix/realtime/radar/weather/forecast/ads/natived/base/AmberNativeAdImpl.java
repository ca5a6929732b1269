/*
 * Base for native ads that fixes the context, the listener, and the app, unit and placement ids
 * for the ad's lifetime. It builds an AnalyticsAdapter for the ad at construction.
 */
package com.solvelix.realtime.radar.weather.forecast.ads.natived.base;

import android.content.Context;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

import unnamed.AnalyticsAdapter;
import unnamed.NativeAdListener;

@Keep
public abstract class AmberNativeAdImpl extends AmberNativeAd {


    protected final Context mContext;
    public final NativeAdListener mAdListener;
    protected final String amberAppId;
    protected final String adUnitId;
    protected final String placementId;

    protected AmberNativeAdImpl(int adStep, Context context, String amberAppId, String adUnitId, String placementId,
                                NativeAdListener adListener, int loadStrategy, WeakReference<Context> weakReference) {
        this.mContext = context;
        this.mAdListener = adListener;
        this.amberAppId = amberAppId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        // The step is stored before the adapter is built, and the adapter receives the same step.
        setAdStep(adStep);
        // getPlatform is abstract, so the subclass override runs here, before the subclass
        // constructor body has run. Its result reaches the adapter as a string.
        analyticsAdapter = new AnalyticsAdapter(adStep, mContext, String.valueOf(getPlatform()), amberAppId, adUnitId, placementId, 1, loadStrategy, weakReference);
    }

    public AnalyticsAdapter analyticsAdapter;

    public AnalyticsAdapter getAnalyticsAdapter() {
        return analyticsAdapter;
    }
}
