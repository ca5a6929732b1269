package com.solvelix.realtime.radar.weather.forecast.ads.banner.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

import unnamed.AnalyticsAdapter;
import unnamed.BannerAdListener;

/**
 * The type Amber banner ad impl.
 */
@Keep
public abstract class AmberBannerAdImpl extends AmberBannerAd {

    /**
     * The Analytics adapter.
     */
    public AnalyticsAdapter analyticsAdapter;
    /**
     * The Ad listener.
     */
    public final BannerAdListener mAdListener;
    /**
     * The M context.
     */
    public final Context mContext;

    /**
     * The Amber app id.
     */
    protected final String amberAppId;
    /**
     * The Ad unit id.
     */
    protected final String adUnitId;
    /**
     * The Placement id.
     */
    protected final String placementId;

    /**
     * Instantiates a new Amber banner ad.
     *
     * @param romReqStep     the rom req step
     * @param context        the context
     * @param amberAppId     the amber app id
     * @param adUnitId       the ad unit id
     * @param placementId    the placement id
     * @param adListener     the ad listener
     * @param requestSource  the request source
     * @param contextWeakRef the context weak ref
     * @param bannerSize     the banner size
     * @param containerView  the container view
     */
    protected AmberBannerAdImpl(int romReqStep, Context context, String amberAppId, String adUnitId, String placementId, BannerAdListener adListener, int requestSource, WeakReference<Context> contextWeakRef, int bannerSize, ViewGroup containerView) {
        this.mContext = context;
        this.mAdListener = adListener;
        this.amberAppId = amberAppId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        // The adapter built next calls getPlatform() while this constructor is still running.
        // Subclass fields are not assigned yet at that point, so getPlatform() must not depend on
        // them. The ids above are assigned first so the adapter receives them.
        this.adStep = romReqStep;
        // 3: banner ad type
        analyticsAdapter = new AnalyticsAdapter(romReqStep, mContext, String.valueOf(getPlatform()),
                amberAppId, adUnitId, placementId, 3, requestSource, contextWeakRef);
        // containerView and bannerSize are assigned only after the adapter exists, so the adapter
        // cannot read them here.
        this.containerView = containerView;
        this.bannerSize = bannerSize;
    }

    @Override
    public int getAdStep() {
        return adStep;
    }

    @Override
    public int getBannerSize() {
        return bannerSize;
    }

    /**
     * 获取数据采集器.
     *
     * @return the analytics adapter
     */
    public AnalyticsAdapter getAnalyticsAdapter() {
        return analyticsAdapter;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void setAdView(View adView) {
        this.adView = adView;
    }

    @Override
    protected abstract void initAd();

    @Override
    protected abstract void loadAd();

    @Override
    public abstract void destroy();


    @Override
    public abstract int getPlatform();

    @Override
    public abstract String getPlatformName();
}
