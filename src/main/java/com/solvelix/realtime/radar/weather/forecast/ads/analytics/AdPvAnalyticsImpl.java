/*
 * Builds and reports the ad page-view event. It copies the common analytics parameters, adds the
 * script name and a comma-joined list of ad IDs, and hands the map to EventReporter under the
 * event name with the code 12.
 */
package com.solvelix.realtime.radar.weather.forecast.ads.analytics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import unnamed.AnalyticsParams;
import unnamed.EventReporter;

@Keep
public class AdPvAnalyticsImpl extends AdPvAnalytics {

    private static final String AD_PV_EVENT = "ad_pv_event";
    private static final String AD_PV_NAME = "ad_pv_name";
    private static final String AD_PV_AD_IDS = "ad_pv_ad_ids";

    private static AdPvAnalyticsImpl adPvAnalytics = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static AdPvAnalyticsImpl getInstance() {
        if (adPvAnalytics == null) {
            adPvAnalytics = new AdPvAnalyticsImpl();
        }
        return adPvAnalytics;
    }

    @Override
    public void realSend(Context context, String script, String... adIds) {
        // Copying into a new HashMap keeps the puts below out of the map returned by getParams.
        Map<String, String> map = new HashMap<>(AnalyticsParams.getParams(context));
        map.put(AD_PV_NAME, script);
        if (adIds != null) {
            StringBuilder adIdsStr = new StringBuilder();
            for (int i = 0; i < adIds.length; i++) {
                String adId = adIds[i];
                adIdsStr.append(adId);
                // The comma goes only between IDs, so "a","b" gives "a,b"; a null element is
                // appended as the text null.
                if (i < adIds.length - 1) {
                    adIdsStr.append(",");
                }
            }
            String ids = adIdsStr.toString();
            // An empty array, or a single empty ID, gives an empty string, and the ID key is then
            // left out.
            if (!TextUtils.isEmpty(ids)) {
                map.put(AD_PV_AD_IDS, adIdsStr.toString());
            }
        }
        EventReporter.getInstance().report(context, 12, AD_PV_EVENT, map);
    }
}
