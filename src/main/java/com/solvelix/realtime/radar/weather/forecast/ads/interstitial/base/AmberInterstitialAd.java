package com.solvelix.realtime.radar.weather.forecast.ads.interstitial.base;

import androidx.annotation.Keep;

import unnamed.InterstitialAdListener;

/**
 * The type Amber interstitial ad.
 */
@Keep
public abstract class AmberInterstitialAd {
    /**
     * 获取romReqStep 用于区分取数据的时候属于第几步.
     *
     * @return romReqStep
     */
    public abstract int getAdStep();

    /**
     * 初始化广告，每一个能加载广告的setting需要自己实现这个方法.
     */
    protected abstract void initAd();

    /**
     * 加载广告.
     */
    protected abstract void loadAd();

    /**
     * Show ad.
     */
    public abstract void showAd();

    /**
     * 释放adView.
     */
    public abstract void destroy();

    /**
     * 获取渠道.
     *
     * @return the platform
     */
    public abstract int getPlatform();

    /**
     * 获取渠道名.
     *
     * @return the platform name
     */
    public abstract String getPlatformName();

    /**
     * Is ad load boolean.
     *
     * @return the boolean
     */
    public abstract boolean isAdLoad();

    /**
     * The constant EMPTY_LISTENER.
     */
    protected static final InterstitialAdListener EMPTY_LISTENER = new InterstitialAdListener() {
        // Every callback does nothing, so this single shared listener keeps no state and can stand
        // in wherever no real listener is given.
        @Override
        public void onAdLoaded(AmberInterstitialAd ad) {

        }

        // Failure reports only an error code, with no ad instance.
        @Override
        public void onAdFailed(String errorCode) {

        }

        @Override
        public void onAdShown(AmberInterstitialAd ad) {

        }

        @Override
        public void onAdClicked(AmberInterstitialAd ad) {

        }

        @Override
        public void onAdClosed(AmberInterstitialAd ad) {

        }


        @Override
        public void onAdImpression(AmberInterstitialAd ad) {

        }
    };
}
