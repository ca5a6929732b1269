/*
 * Static entry point for ad page-view events: it resolves the SDK through AmberAdSdk.getInstance
 * and passes the call to the object from getAdPvAnalytics, whose realSend does the work.
 */
package com.solvelix.realtime.radar.weather.forecast.ads.analytics;

import android.content.Context;

import androidx.annotation.Keep;

import com.solvelix.realtime.radar.weather.forecast.ads.AmberAdSdk;

@Keep
public abstract class AdPvAnalytics {

    /**
     * 上传广告展示PV
     * @param context context
     * @param script script
     * @param adIds 广告id
     */
    public static void sendAdPvEvent(Context context, String script, String... adIds) {
        AmberAdSdk.getInstance().getAdPvAnalytics().realSend(context, script, adIds);
    }

    public abstract void realSend(Context context, String script, String... adIds);
}
