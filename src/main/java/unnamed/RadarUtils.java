package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;

/**
 * Values that RadarWebView hands to its radar page.
 */
public class RadarUtils {

    // Returns the user's temperature unit for the page's init: "c" (metric, the default) or "f".
    public static String getInitParam(Context context) {
        ConfigData config = UserSettings.getConfig(context, false);
        return config == null || config.getTempUnit() == 0 ? "c" : "f";
    }
}
