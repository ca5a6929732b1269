package com.solvelix.realtime.radar.weather.forecast.ads.banner.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

@Keep
public abstract class AmberBannerAd {

    public ViewGroup containerView;
    /**
     * Stays -1 until a request start time is assigned.
     */
    public long startRequestTime = -1L;
    protected View adView;
    protected int adStep;
    protected int bannerSize;

    /**
     * 获取romReqStep.
     *
     * @return romReqStep
     */
    public int getAdStep() {
        return adStep;
    }

    /**
     * Gets banner size.
     *
     * @return banner size type
     */
    public int getBannerSize() {
        return bannerSize;
    }

    /**
     * 获取广告视图，渠道视图控制自己的生命.
     *
     * @return the ad view
     */
    public View getAdView() {
        return adView;
    }

    /**
     * 设置AdView，供对应渠道使用.
     *
     * @param adView adView view
     */
    public void setAdView(View adView) {
        this.adView = adView;
    }

    /**
     * Init ad.
     */
    protected abstract void initAd();

    /**
     * Load ad.
     */
    protected abstract void loadAd();

    /**
     * 释放adView
     */
    public abstract void destroy();

    /**
     * Gets platform.
     *
     * @return the platform
     */
    public abstract int getPlatform();

    /**
     * Gets platform name.
     *
     * @return the platform name
     */
    public abstract String getPlatformName();
}
