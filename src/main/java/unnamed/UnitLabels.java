/*
 * Turns stored unit setting numbers into localized labels from string resources, one method per
 * measurement. Distance and temperature use 0 and 1, speed and pressure use 0 to 2; other values
 * give an empty string, except for temperature, which falls back to the metric label.
 */
package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

public class UnitLabels {

    public static String getDistanceUnitLabel(Context context, int settingValue) {
        switch (settingValue) {
            case 0:
                return context.getString(R.string.setting_dist_metric);
            case 1:
                return context.getString(R.string.setting_dist_imperial);
            default:
                // Example: a distance value of 2 or -1 yields the empty string.
                return "";
        }
    }

    public static String getSpeedUnitLabel(Context context, int settingValue) {
        // Speed and pressure share one mapping: 0 common, 1 metric, 2 imperial.
        switch (settingValue) {
            case 0:
                return context.getString(R.string.setting_speed_common);
            case 1:
                return context.getString(R.string.setting_speed_metric);
            case 2:
                return context.getString(R.string.setting_speed_imperial);
            default:
                return "";
        }
    }

    public static String getPressureUnitLabel(Context context, int settingValue) {
        switch (settingValue) {
            case 0:
                return context.getString(R.string.setting_pres_common);
            case 1:
                return context.getString(R.string.setting_pres_metric);
            case 2:
                return context.getString(R.string.setting_pres_imperial);
            default:
                return "";
        }
    }

    public static String getTemperatureUnitLabel(Context context, int settingValue) {
        switch (settingValue) {
            case 0:
                return context.getString(R.string.setting_temp_metric);
            case 1:
                return context.getString(R.string.setting_temp_imperial);
            default:
                // Unlike the other methods, an unknown value such as 3 shows the same label as 0
                // rather than an empty string.
                return context.getString(R.string.setting_temp_metric);
        }

    }
}
