package unnamed;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * Notification channel and AQI background helpers of the notification styles.
 */
public class CityUtils {

    /**
     * AQI label backgrounds by band: 0-50, 51-100, 101-150, 151-200, 201-300, above 300.
     */
    public static final int[] aqiBackgrounds = {
            R.drawable.aqi_bg_good,
            R.drawable.aqi_bg_moderate,
            R.drawable.aqi_bg_sensitive,
            R.drawable.aqi_bg_unhealthy,
            R.drawable.aqi_bg_very_unhealthy,
            R.drawable.aqi_bg_hazardous
    };

    /**
     * Every notification style posts on the permanent-weather channel ("0x5551").
     */
    public static String getChannelId(int style) {
        return NotificationChannels.ChannelSpec.PERMANENT_WEATHER_INFO.id;
    }
}
