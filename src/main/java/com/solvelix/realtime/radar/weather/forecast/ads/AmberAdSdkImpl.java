/*
 * Concrete ad SDK object that AmberAdSdk.getInstance finds through ImplUtil, which looks up the
 * class named like AmberAdSdk with Impl appended. initSDK stores a context, the app ID and the
 * first-open time, starts AdSdkCore and AdConfigHelper, sets the log level, registers the app ID
 * with AppIdManager and marks the object initialised. The getters then return those stored values.
 * The ad manager factory and the page-view analytics come from their own singletons, not from
 * fields.
 */
package com.solvelix.realtime.radar.weather.forecast.ads;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.solvelix.realtime.radar.weather.forecast.ads.analytics.AdPvAnalytics;
import com.solvelix.realtime.radar.weather.forecast.ads.analytics.AdPvAnalyticsImpl;

import java.util.logging.Level;

import unnamed.AdConfigHelper;
import unnamed.AdManagerFactory;
import unnamed.AdManagerFactoryProvider;
import unnamed.AdSdkCore;
import unnamed.AppIdManager;
import unnamed.LogUtil;

@Keep
public class AmberAdSdkImpl extends AmberAdSdk {
    private Context context;
    private int adChoicesPlacement = 0;
    private String appID;
    private long firstOpenTime;
    /**
     * Set true only at the end of initSDK and back to false by unInit.
     */
    private boolean hasInit = false;

    @Override
    public AmberAdSdk initSDK(Context context, String appId, long firstOpenTime) {
        return initSDK(context, appId, firstOpenTime, false);
    }

    @Override
    public AmberAdSdk initSDK(Context context, String appId, long firstOpenTime, boolean isDebug) {
        // Keeps an application-level context where possible: an Application is stored as is,
        // otherwise its getApplicationContext, and the given context only when that returns null.
        if (context instanceof Application) {
            this.context = context;
        } else {
            if (context.getApplicationContext() != null) {
                this.context = context.getApplicationContext();
            } else {
                this.context = context;
            }
        }
        AdSdkCore.init(context);
        // Debug mode opens logging fully with Level.ALL; otherwise logging is switched off with
        // Level.OFF.
        logLevel(isDebug ? Level.ALL : Level.OFF);
        AdConfigHelper.init(context);
        this.firstOpenTime = firstOpenTime;
        AppIdManager.getInstance(context).setAppId(appId);
        this.appID = appId;
        this.hasInit = true;
        return this;
    }

    @Override
    public void logLevel(Level level) {
        LogUtil.setLevel(level);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    @Override
    public void setAdChoicesPlacement(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    @Override
    public String getAppID() {
        return appID;
    }

    @Override
    public long getFirstOpenTime() {
        return firstOpenTime;
    }

    @Override
    public AdManagerFactory getAdManagerFactory() {
        return AdManagerFactoryProvider.getInstance();
    }

    public boolean hasInit() {
        return hasInit;
    }

    @Override
    public void unInit() {
        // Only the flag is cleared; the stored context, app ID and first-open time stay as they
        // were.
        hasInit = false;
    }

    @Override
    public AdPvAnalytics getAdPvAnalytics() {
        return AdPvAnalyticsImpl.getInstance();
    }

}
