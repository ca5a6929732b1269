/*
 * Adds refresh state and a platform identity, which subclasses supply, on top of the base native
 * ad. The getter and setter overrides only pass through to the base class. startRefresh stores the
 * interval and raises both flags. stopRefresh clears only startRefresh, so onRefresh stays true
 * once refreshing has begun, and isRefreshAd reports startRefresh alone.
 */
package com.solvelix.realtime.radar.weather.forecast.ads.natived.base;

import androidx.annotation.Keep;

import unnamed.BaseNativeAd;

@Keep
public abstract class AmberNativeAd extends BaseNativeAd {

    /**
     * The default is 60000, used by the no-argument startRefresh until an explicit interval
     * replaces it.
     */
    protected long refreshInterval = 60*1000;
    public boolean startRefresh = false;
    public boolean onRefresh = false;

    @Override
    public int getAdStep() {
        return super.getAdStep();
    }

    @Override
    public String getMainImageUrl() {
        return super.getMainImageUrl();
    }

    @Override
    public void setMainImageUrl(String mainImageUrl) {
        super.setMainImageUrl(mainImageUrl);
    }

    @Override
    public String getIconImageUrl() {
        return super.getIconImageUrl();
    }

    @Override
    public void setIconImageUrl(String iconImageUrl) {
        super.setIconImageUrl(iconImageUrl);
    }

    @Override
    public String getJumpLink() {
        return super.getJumpLink();
    }

    @Override
    public void setJumpLink(String jumpLink) {
        super.setJumpLink(jumpLink);
    }

    @Override
    public void setReferrer(String referrer) {
        super.setReferrer(referrer);
    }

    @Override
    public void setAdStep(int adStep) {
        super.setAdStep(adStep);
    }

    @Override
    public String getReferrer() {
        return super.getReferrer();
    }

    public abstract int getPlatform();


    public abstract String getPlatformName();

    public void startRefresh() {
        // This reuses the last stored interval: after startRefresh(30000), a later call with no
        // argument keeps 30000.
        startRefresh(refreshInterval);
    }

    public void startRefresh(long interval) {
        this.refreshInterval = interval;
        this.startRefresh = true;
        this.onRefresh = true;
    }

    public boolean isRefreshAd() {
        return startRefresh;
    }

    public void stopRefresh() {
        this.startRefresh = false;
    }
}
