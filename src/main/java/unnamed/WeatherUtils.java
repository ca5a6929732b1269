package unnamed;

import android.content.Context;

import java.util.Calendar;

/**
 * Day or night at a location, for picking the day or night background.
 */
public class WeatherUtils {

    /**
     * Day between today's sunrise and sunset of the location's forecast. Without sun times the
     * hours 7 to 18 count as day, as on the first start.
     */
    public static boolean isDayTime(Context context, WeatherData weatherData, int locationId) {
        long now = System.currentTimeMillis();
        if (weatherData != null && weatherData.getSunTimes() != null) {
            long sunrise = weatherData.getSunTimes().getSunriseMillis();
            long sunset = weatherData.getSunTimes().getSunsetMillis();
            if (sunrise > 0 && sunset > sunrise) {
                return now >= sunrise && now < sunset;
            }
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 7 && hour <= 18;
    }
}
