package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day/night and hour-slot answers for a location's forecast, and the small time formats that go
 * with the weather icons.
 */
public class IconTimeHelper {

    /**
     * Whether it is night now at the location: outside today's sunrise to sunset there (7:00 to
     * 18:59 when those are not known).
     */
    public static boolean isNight(Context context, WeatherData weatherData, int locationId) {
        return weatherData == null
                ? !WidgetUtils.isDaytimeAt(ConversionDefaults.EMPTY, ConversionDefaults.EMPTY, System.currentTimeMillis())
                : !isDaytime(weatherData, System.currentTimeMillis());
    }

    /**
     * Whether the given instant is daytime at the location.
     */
    public static boolean isDaytime(WeatherData weatherData, long time) {
        WeatherData.SunTimes sunTimes = weatherData.getSunTimes();
        return WidgetUtils.isDaytimeAt(String.valueOf(sunTimes.getSunriseMillis()),
                String.valueOf(sunTimes.getSunsetMillis()), weatherData.toCityTime(time));
    }

    /**
     * The number of forecast hours that start at or before the city's time now: the index of the
     * next hour, so the current hour is one less.
     */
    public static int getCurrentHourIndex(Context context, int locationId, WeatherData weatherData) {
        if (weatherData == null) {
            return 0;
        }
        long now = weatherData.toCityTime(System.currentTimeMillis());
        int index = 0;
        while (index < weatherData.getHourCount() && weatherData.getHourMillis(index) <= now) {
            index++;
        }
        return index;
    }

    /**
     * An "hh a" hour such as "02 PM" in 24-hour form, "14:00"; other text comes back unchanged.
     */
    public static String toClock24Format(String time) {
        try {
            Date date = new SimpleDateFormat("hh a", Locale.ENGLISH).parse(time.trim());
            return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * An "hh a" hour in Chinese form, for example "02 PM" as "下午2点"; other text comes back
     * unchanged.
     */
    public static String toLocalDigits(String time) {
        try {
            Date date = new SimpleDateFormat("hh a", Locale.ENGLISH).parse(time.trim());
            return new SimpleDateFormat("ah点", Locale.CHINESE).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * A clock time, in the 24-hour or the 12-hour form.
     */
    public static String formatTime(Context context, long millis, boolean is24Hour) {
        return new SimpleDateFormat(is24Hour ? "HH:mm" : "h:mm a", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The time now for an alert, in Chinese form ("下午2:05") when isChinese.
     */
    public static String formatCurrentTime(Context context, long millis, boolean isChinese) {
        return isChinese ? new SimpleDateFormat("ah:mm", Locale.CHINESE).format(new Date(millis))
                : formatTime(context, millis, android.text.format.DateFormat.is24HourFormat(context));
    }

    /**
     * The time of the last update, for example "14:05"; empty when there was none or when the
     * device is offline.
     */
    public static String formatUpdateTime(Context context, long updateTime, boolean connected) {
        if (updateTime <= 0 || !connected) {
            return "";
        }
        return formatTime(context, updateTime, android.text.format.DateFormat.is24HourFormat(context));
    }
}
