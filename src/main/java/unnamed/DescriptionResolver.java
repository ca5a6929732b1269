/*
 * Maps a weather icon code to one of eleven advice string pairs and picks the today or tomorrow
 * wording. getDescription groups the codes into cloudy, foggy, rain, storm, thunder, snow, hail,
 * sleet, sweltering and freezing; any other code falls to the default pair. text makes the
 * today/tomorrow choice for every branch.
 */
package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * The short advice text for a weather icon code, worded for today or for tomorrow; the same texts
 * the smart report shows.
 */
public class DescriptionResolver {

    public static String getDescription(Context context, int iconCode, boolean today) {
        // Example: icon code 18 with today false returns the rain string for tomorrow. Code 4
        // matches no case and gets the default wording.
        switch (iconCode) {
            case 3:
            case 6:
            case 7:
            case 8:
            case 34:
            case 35:
            case 36:
            case 38:
                return text(context, today, R.string.smart_report_smarthi_content_cloudy_today, R.string.smart_report_smarthi_content_cloudy_tomorrow);
            case 5:
            case 11:
            case 37:
                return text(context, today, R.string.smart_report_smarthi_content_foggy_today, R.string.smart_report_smarthi_content_foggy_tomorrow);
            case 12:
            case 13:
            case 18:
            case 39:
            case 40:
                return text(context, today, R.string.smart_report_smarthi_content_rain_today, R.string.smart_report_smarthi_content_rain_tomorrow);
            case 14:
            case 15:
            case 32:
            case 41:
            case 42:
                return text(context, today, R.string.smart_report_smarthi_content_storm_today, R.string.smart_report_smarthi_content_storm_tomorrow);
            case 16:
            case 17:
                return text(context, today, R.string.smart_report_smarthi_content_thunder_today, R.string.smart_report_smarthi_content_thunder_tomorrow);
            case 20:
            case 21:
            case 23:
                return text(context, today, R.string.smart_report_smarthi_content_snow_today, R.string.smart_report_smarthi_content_snow_tomorrow);
            case 25:
                return text(context, today, R.string.smart_report_smarthi_content_hail_today, R.string.smart_report_smarthi_content_hail_tomorrow);
            case 26:
            case 29:
                return text(context, today, R.string.smart_report_smarthi_content_sleet_today, R.string.smart_report_smarthi_content_sleet_tomorrow);
            case 30:
                return text(context, today, R.string.smart_report_smarthi_content_sweltering_today, R.string.smart_report_smarthi_content_sweltering_tomorrow);
            case 31:
                return text(context, today, R.string.smart_report_smarthi_content_freezing_today, R.string.smart_report_smarthi_content_freezing_tomorrow);
            // Codes that are not listed land here, for example 1, 2, 4, 9, 10, 19, 22, 24, 27, 28,
            // 33 or any negative value.
            default:
                return text(context, today, R.string.smart_report_smarthi_content_default_today, R.string.smart_report_smarthi_content_default_tomorrow);
        }
    }

    /**
     * Only one of the two ids is looked up, and it is resolved in the context's current locale.
     */
    public static String text(Context context, boolean today, int todayId, int tomorrowId) {
        return context.getString(today ? todayId : tomorrowId);
    }
}
