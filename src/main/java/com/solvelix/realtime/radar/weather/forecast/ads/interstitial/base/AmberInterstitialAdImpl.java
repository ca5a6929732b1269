package com.solvelix.realtime.radar.weather.forecast.ads.interstitial.base;

import android.content.Context;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

import unnamed.AnalyticsAdapter;
import unnamed.InterstitialAdListener;

/**
 * The type Amber interstitial ad.
 */
@Keep
public abstract class AmberInterstitialAdImpl extends AmberInterstitialAd {
    /**
     * The M context.
     */
    protected Context context;
    /**
     * The Amber app id.
     */
    protected String amberAppId;
    /**
     * The Ad unit id.
     */
    protected String adUnitId;
    /**
     * The Placement id.
     */
    protected String placementId;
    /**
     * The Analytics adapter.
     */
    public AnalyticsAdapter analyticsAdapter;
    /**
     * Private and fixed by the constructor. Subclasses can read it only through getAdStep().
     */
    private int adStep;
    /**
     * The M ad listener.
     */
    public InterstitialAdListener mAdListener;
    /**
     * 记录广告请求开始的时间戳
     */
    public long startRequestTime = -1;

    /**
     * Instantiates a new Amber interstitial ad.
     *
     * @param romReqStep         the rom req step
     * @param context            the context
     * @param amberAppId         the amber app id
     * @param adUnitId           the ad unit id
     * @param placementId        the placement id
     * @param adListener         the ad listener
     * @param needRequestSource  the need request source
     * @param contextWeakRef     the context weak ref
     */
    public AmberInterstitialAdImpl(int romReqStep, Context context
            , String amberAppId
            , String adUnitId
            , String placementId
            , InterstitialAdListener adListener
            , int needRequestSource, WeakReference<Context> contextWeakRef) {
        // The context is stored exactly as passed. Unlike AmberAdSdkImpl, this class does not swap
        // it for the application context.
        this.context = context;
        this.mAdListener = adListener;
        this.amberAppId = amberAppId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        // The adapter built next calls getPlatform() while this constructor runs, before subclass
        // fields are set. Overrides must return a value that does not need subclass state.
        this.adStep = romReqStep;
        // 2: interstitial ad type
        analyticsAdapter = new AnalyticsAdapter(romReqStep, context, String.valueOf(getPlatform()),
                amberAppId, adUnitId, placementId, 2, needRequestSource, contextWeakRef);
    }


    @Override
    public int getAdStep() {
        return adStep;
    }


    /**
     * 获取数据采集器.
     *
     * @return the analytics adapter
     */
    public AnalyticsAdapter getAnalyticsAdapter() {
        return analyticsAdapter;
    }

}
