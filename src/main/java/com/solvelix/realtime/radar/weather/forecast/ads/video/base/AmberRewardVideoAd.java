/*
 * Contract for a reward video ad: subclasses initialise, load, show, report readiness, destroy and
 * name their platform, while this class holds the ad step.
 */
package com.solvelix.realtime.radar.weather.forecast.ads.video.base;

import androidx.annotation.Keep;

@Keep
public abstract class AmberRewardVideoAd {

    protected int adStep;
    protected abstract void loadAd();
    public abstract void showAd();
    protected abstract void initAd();
    public abstract boolean isAdLoad();
    public abstract void destroy();
    public abstract int getPlatform();
    public abstract String getPlatformName();
    public int getAdStep() {
        return adStep;
    }
}
