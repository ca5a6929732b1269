package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Date;
import java.util.TimeZone;

public class WidgetUtils {
    public static final String packageName;

    static {
        packageName = WidgetUtils.class.getPackage().getName();
    }

    public static boolean isDaytime(Context context, String sunRiseTime, String sunSetTime, int id) {
        try {
            // Shift the current time into the location's time zone.
            return isDaytimeAt(
                    sunRiseTime, sunSetTime,
                    System.currentTimeMillis() + (long) ((Float.parseFloat(
                            WeatherPrefs.getGmtOffset(context, id))
                            - TimeZone.getDefault().getRawOffset() / (1000f * 60 * 60)) * 1000 * 60 * 60
                    ));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isDaytimeAt(sunRiseTime, sunSetTime, System.currentTimeMillis());
    }


    public static String getWidgetPackageName(Context context, int appWidgetId) {
        PrefsStore preferences = PrefsStore.getInstance();
        String key = WeatherPrefs.appendIntegerSuffix("widgetPackageName-", appWidgetId);
        String packageName = preferences.getString(key, context.getPackageName());
        if (!packageName.equals(context.getPackageName()))
            return packageName;

        key = String.format("widgetPackageName-%d", appWidgetId);
        packageName = preferences.getString(key, context.getPackageName());
        return packageName;
    }

    public static boolean isDaytimeAt(String sunRiseTime, String sunSetTime, long time) {
        long sunRise = 0, sunSet = 0;

        try {
            String sunRiseText = "-----sunRiseTime----- " + sunRiseTime;
            String sunSetText = "----sunSetTime------ " + sunSetTime;
            if (!(ConversionDefaults.EMPTY.equals(sunRiseTime) ||
                    ConversionDefaults.MISSING.equals(sunRiseTime))) {
                sunRise = Long.parseLong(sunRiseTime);
            }
            if (!(ConversionDefaults.MISSING.equals(sunSetTime) ||
                    ConversionDefaults.MISSING.equals(sunSetTime))) {
                sunSet = Long.parseLong(sunSetTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (sunRise == 0 || sunSet == 0) {
            Date date = new Date(time);
            return date.getHours() >= 7 && date.getHours() <= 18;
        }

        Date date = new Date(sunRise);
        int sunRiseHour = date.getHours();
        date = new Date(sunSet);
        int sunSetHour = date.getHours();
        date = new Date(time);
        int hour = date.getHours();
        return hour >= sunRiseHour && hour < sunSetHour;
    }

    public static int[] getWidgetIds(Context context, String className) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        if ("com.solvelix.realtime.radar.weather.forecast.pro".equals(context.getPackageName())) {
            return appWidgetManager.getAppWidgetIds(
                    new ComponentName(context.getApplicationContext(),
                            "com.solvelix.realtime.radar.weather.forecast.ezweather." + className));
        }
        return appWidgetManager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), packageName + "." + className));
    }

    public static int getWidgetDataVersion(Context context, int appWidgetId) {
        PrefsStore preferences = PrefsStore.getInstance();
        return preferences.getInt(String.format("WidgetData-%d", appWidgetId), 1);
    }
}
