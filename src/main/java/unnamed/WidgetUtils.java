/*
 * Static helpers for the app's home-screen widgets. They decide day or night for a location,
 * resolve widget ids and per-widget stored settings, start background services, convert units and
 * map numeric weather codes to icon resources. isDaytime shifts the clock into the location's zone
 * and hands off to isDaytimeAt, which compares hours of the day. getWidgetIds feeds countWidgets.
 * Stored values come from the PrefsStore singleton, and the class holds no mutable state of its
 * own.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.SparseArray;

import com.solvelix.realtime.radar.weather.forecast.ezweather.service.UpdateViewService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.widget.plugin.PluginService;

import java.util.Date;
import java.util.TimeZone;

public class WidgetUtils {
    /**
     * Java package of this class, read once at class load. getWidgetIds prefixes provider class
     * names with it unless the app runs under the hard-coded package name.
     */
    public static final String packageName;

    static {
        packageName = WidgetUtils.class.getPackage().getName();
    }

    public static boolean isDaytime(Context context, String sunRiseTime, String sunSetTime, int id) {
        // The stored GMT offset is in hours and may be fractional. The device's raw offset is
        // converted to hours, and the difference is converted to milliseconds. For offset "5.5" on
        // a device at UTC+1 the shift is 4.5 h, or 16,200,000 ms, so Date hours read in the device
        // zone match the location's local clock.
        try {
            // Shift the current time into the location's time zone.
            return isDaytimeAt(
                    sunRiseTime, sunSetTime,
                    System.currentTimeMillis() + (long) ((Float.parseFloat(
                            WeatherPrefs.getGmtOffset(context, id))
                            - TimeZone.getDefault().getRawOffset() / (1000f * 60 * 60)) * 1000 * 60 * 60
                    ));
        } catch (Exception ex) {
            // A missing or non-numeric offset lands here and falls through to the unshifted device
            // time below.
            ex.printStackTrace();
        }
        return isDaytimeAt(sunRiseTime, sunSetTime, System.currentTimeMillis());
    }


    /**
     * Looks up which package a widget belongs to, trying two key formats in turn. Each lookup
     * defaults to this app's package, so any other result comes only from a stored value. The
     * app's own package is returned when neither key holds another one.
     */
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

    /**
     * Times are epoch milliseconds passed as strings. Only whole hours in the device's default
     * zone are compared, so minutes are ignored.
     */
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
            // A parse failure leaves the value at 0, which selects the fixed-hour fallback below.
            ex.printStackTrace();
        }

        // Without both times, hours 7 through 18 inclusive count as day: 18:59 gives true, 19:00
        // gives false.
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
        // The sunrise hour is inclusive and the sunset hour exclusive. With sunrise at 6:40 and
        // sunset at 19:10, 6:05 counts as day and 19:00 as night.
        return hour >= sunRiseHour && hour < sunSetHour;
    }

    /**
     * Returns the ids of all placed instances of the named provider class, possibly an empty
     * array. The class name is appended to a fixed package prefix when running as the hard-coded
     * package, otherwise to this class's own package.
     */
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
        // Version 1 is returned for widgets with no stored entry.
        return preferences.getInt(String.format("WidgetData-%d", appWidgetId), 1);
    }

    public static void startDataUpdateService(Context context, int weatherDataId, boolean isAutoRefresh) {
        // Without a network connection the request is dropped silently rather than queued.
        if (!HttpRequest.isNetworkAvailable(context)) {
            return;
        }

        Intent serviceIntent = new Intent();
        serviceIntent.setAction("start.ezweather.update.data.service");
        serviceIntent.putExtra("weather_data_id", weatherDataId);
        serviceIntent.putExtra("app_pkg_name", context.getPackageName());
        serviceIntent.putExtra("is_auto_refresh", isAutoRefresh);
        // Setting the package keeps the implicit action Intent inside this app.
        serviceIntent.setPackage(context.getPackageName());
        try {
            // Any failure to start the service is only logged, so callers continue.
            context.startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Under the hard-coded package, the service is reached through an action string carrying the
     * origin flag. Otherwise PluginService is started explicitly and the flag is not passed.
     */
    public static void startWeatherService(Context context, String originFlag) {
        String pkgName = context.getPackageName();
        if (pkgName.equals("com.solvelix.realtime.radar.weather.forecast.pro")) {
            Intent intent = new Intent();
            intent.setPackage(pkgName);
            intent.putExtra("origin_flg", originFlag);
            intent.setAction("start.apps.weather.service");
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(context, PluginService.class);
            intent.setPackage(pkgName);
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new map on each call, from a group key to the weather codes in that group. Keys are
     * appended in ascending order, which SparseArray.append handles without re-sorting.
     */
    public static SparseArray<int[]> buildIconGroups() {
        SparseArray<int[]> iconMappings = new SparseArray<>();

        iconMappings.append(0, new int[]{2, 4, 3, 6, 34, 36, 7, 8, 35, 38});
        iconMappings.append(2, new int[]{1, 33});
        iconMappings.append(7, new int[]{5, 37, 11});
        iconMappings.append(8, new int[]{25});
        iconMappings.append(9, new int[]{12, 14, 13, 15, 18, 42, 41, 40, 39, 26});
        iconMappings.append(10, new int[]{19, 22, 44, 43, 20, 21, 23});
        iconMappings.append(11, new int[]{32});
        iconMappings.append(12, new int[]{16, 17});
        iconMappings.append(14, new int[]{31});
        iconMappings.append(15, new int[]{30});
        iconMappings.append(16, new int[]{29});
        return iconMappings;
    }

    public static void startUpdateViewService(Context context) {
        Intent viewIntent = new Intent(context, UpdateViewService.class);
        try {
            context.startService(viewIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5F);
    }

    public static Typeface createTypefaceFromAsset(Context context, String assetPath) {
        try {
            // A missing or unreadable asset yields the default typeface instead of an exception.
            return Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

    /**
     * Sums the instances of three provider classes, querying AppWidgetManager afresh for each.
     */
    public static int countWidgets(Context context) {
        int widgetCount = getWidgetIds(context, "FourTwoWidget").length;
        widgetCount += getWidgetIds(context, "FourOneWidget").length;
        return widgetCount + getWidgetIds(context, "OneOneWidget").length;
    }

    /**
     * Maps a numeric code string to a drawable id from one of two arrays indexed the same way.
     * Only codes 1, 33, 2, 3, 4, 6, 34 and 36 get separate day and night icons.
     */
    public static int getWeatherIconRes(String weatherCode, boolean isDay, boolean useAlternateIcons) {
        try {
            int iconId = Integer.parseInt(weatherCode);
            int[] iconResources = useAlternateIcons
                    ? WeatherIconResources.alternateIconResIds
                    : WeatherIconResources.weatherIconResIds;

            switch (iconId) {
                case 1:
                case 33:
                    // Example: code "33" at night returns index 3 of the chosen array.
                    return isDay ? iconResources[2] : iconResources[3];



                case 2:
                case 3:
                case 4:
                case 6:
                case 34:
                case 36:
                    return isDay ? iconResources[4] : iconResources[5];



                case 5:
                case 11:
                case 37:
                    return iconResources[7];



                case 7:
                case 8:
                case 35:
                case 38:
                    return iconResources[0];



                case 12:
                case 13:
                case 14:
                case 15:
                case 18:
                case 40:
                case 41:
                case 42:
                    return iconResources[1];



                case 16:
                case 17:
                    return iconResources[12];



                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 43:
                case 44:
                    return iconResources[10];



                case 25:
                    return iconResources[8];



                case 26:
                    return iconResources[9];



                case 29:
                    return iconResources[16];



                case 30:
                    return iconResources[15];



                case 31:
                    return iconResources[14];



                case 32:
                    return iconResources[11];



                case 39:
                    return iconResources[6];



                // Codes not listed, such as 24 or 28, fall back to index 13.
                default:
                    return iconResources[13];
            }
        } catch (Exception e) {
            // A non-numeric or null code ends here. It returns index 13 of the standard array
            // regardless of useAlternateIcons.
            e.printStackTrace();
            return WeatherIconResources.weatherIconResIds[13];
        }
    }
}
