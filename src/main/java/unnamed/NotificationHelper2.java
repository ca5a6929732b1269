/*
 * Static helpers for the weather notification. They map weather icon codes to entries of resource
 * tables supplied by the caller, start NotificationService with a numeric
 * "start_notification_service" action, and email log files. They also call an icon method in an
 * installed plugin package by reflection, turn a wind bearing into a localized compass label, and
 * look up a city id for coordinates on a background thread. Most helpers print and drop
 * exceptions, so callers get a fallback value or nothing, and several read and write per-city
 * settings through WeatherPrefs by the slot the caller passes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.solvelix.realtime.radar.weather.forecast.ezweather.NotificationService;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class NotificationHelper2 {

    /**
     * Maps a numeric icon code to a slot of orderedIconIdArray, which must hold at least 17
     * entries; only codes 1, 33 and 2-4, 6, 34, 36 have separate day and night slots. For example,
     * "33" by day gives slot 2 and at night slot 3, "7" gives slot 0, and an unlisted code such as
     * "99" gives slot 13.
     */
    public static int getIconResource(final int[] orderedIconIdArray,
                                      final String iconId, boolean isDayLight) {

        // A null or non-numeric iconId makes parseInt throw, and the catch below then returns slot
        // 13, the same slot an unknown code gets.
        try {
            switch (Integer.parseInt(iconId)) {
                case 1:
                case 33:
                    if (isDayLight) {
                        return orderedIconIdArray[2];
                    } else {
                        return orderedIconIdArray[3];
                    }
                case 2:
                case 3:
                case 4:
                case 6:
                case 34:
                case 36:
                    if (isDayLight) {
                        return orderedIconIdArray[4];
                    } else {
                        return orderedIconIdArray[5];
                    }
                case 5:
                case 11:
                case 37:
                    return orderedIconIdArray[7];
                case 7:
                case 8:
                case 35:
                case 38:
                    return orderedIconIdArray[0];
                case 16:
                case 17:
                    return orderedIconIdArray[12];
                case 32:
                    return orderedIconIdArray[11];
                case 29:
                    return orderedIconIdArray[16];
                case 30:
                    return orderedIconIdArray[15];
                case 31:
                    return orderedIconIdArray[14];
                case 25:
                    return orderedIconIdArray[8];
                case 26:
                    return orderedIconIdArray[9];
                case 39:
                    return orderedIconIdArray[6];
                case 12:
                case 13:
                case 14:
                case 15:
                case 18:
                case 40:
                case 41:
                case 42:
                    // Both branches return the same slot, so these codes ignore isDayLight.
                    if (isDayLight) {
                        return orderedIconIdArray[1];
                    } else {
                        return orderedIconIdArray[1];
                    }
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 43:
                case 44:
                    if (isDayLight) {
                        return orderedIconIdArray[10];
                    } else {
                        return orderedIconIdArray[10];
                    }
                default:
                    return orderedIconIdArray[13];
            }
        } catch (Exception e) {
            e.printStackTrace();
            return orderedIconIdArray[13];
        }
    }

    /**
     * The colour for a weather icon code from a colour table ordered like the icon tables of
     * getIconResource; clear and partly cloudy skies take their night colour when isNight.
     */
    public static int getBackgroundColor(final int[] orderedColorArray,
                                         final String iconId, boolean isNight) {
        // isNight is inverted into the day flag, so code "1" at night reads slot 3 of the colour
        // table.
        return getIconResource(orderedColorArray, iconId, !isNight);
    }

    /**
     * Each start helper targets NotificationService and differs only in the
     * "start_notification_service" extra: 1 here, 5 for refresh, 4 for alarm, 2 for weather data,
     * 3 for location and none for startService. The weather-data and location variants also pass
     * weather_data_id. startService can throw, for example when the platform refuses to start a
     * service from the background, and the exception is printed and dropped.
     */
    public static void startUpdateService(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("start_notification_service", 1);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void startService(Context context){
        try {
            context.startService(new Intent(context, NotificationService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void startRefreshService(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("start_notification_service", 5);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startAlarmService(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("start_notification_service", 4);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startWeatherDataService(Context context, int weatherDataId) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("start_notification_service", 2);
        intent.putExtra("weather_data_id", weatherDataId);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a send intent with several attachments: the two log files under
     * ShellStorageUtils.getStoragePath(), a subject made of the app name, its version and " Send
     * Log", and a body listing the device model, OS release, display language and the city in slot
     * 1.
     */
    public static void sendLogByEmail(Context context) {
        try {
            String pathLocation = ShellStorageUtils.getStoragePath()
                    + "/EzWeather_log_location.txt";
            String pathClock = ShellStorageUtils.getStoragePath()
                    + "/EzWeather_log_clock.txt";

            Locale locale = context.getResources().getConfiguration().locale;

            ArrayList<Uri> uris = new ArrayList<Uri>();

            String[] files = {pathLocation, pathClock};

            for (String file : files) {
                uris.add(Uri.fromFile(new File(file)));
            }

            Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
            email.setData(Uri.parse("mailto:logs@support.example"));
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"logs@support.example"});
            email.putExtra(Intent.EXTRA_SUBJECT,
                    context.getString(com.wang.avi.R.string.app_name) + " - "
                            + AppInfo.getVersionName(context) + " Send Log");
            email.putExtra(Intent.EXTRA_TEXT,
                    "Device:" + android.os.Build.MODEL + "\n"
                            + "Android OS:" + android.os.Build.VERSION.RELEASE + "\n"
                            + "Language:" + locale.getDisplayLanguage() + "\n"
                            + "City:" + WeatherPrefs.getLocatedCity(context, 1)
                            + "\n\n");
            email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            email.setType("text/plain");
            // Any failure, including no activity being able to handle the intent, is printed and
            // ignored.
            context.startActivity(email);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startLocationService(Context context, int weatherDataId) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("start_notification_service", 3);
        intent.putExtra("weather_data_id", weatherDataId);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the int produced by a method of the icon-set plugin stored for cityID, or 0 when the
     * plugin cannot be used. The plugin package must be installed and signed with this app's
     * certificate; its <package>.MainActivity is created through its no-argument constructor, and
     * methodRef(String, boolean) is invoked with iconId and isDayLight.
     */
    public static int invokeIconPlugin(final String iconId,
                                       boolean isDayLight, String methodRef, Context context, int cityID) {

        int result = 0;

        final String newIconSetPackageName = "com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new";
        final String oldIconSetPackageName = "com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default";

        String packageName = WeatherPrefs.getCalendarPackageByIndex(context, cityID);

        Context packageContext = null;

        // Only the listed reflection exceptions are caught, each leaving result at 0; others, such
        // as a ClassCastException from a non-Integer return value, propagate to the caller.
        try {
            packageContext = DisplayUtils.createPackageContextOrNull(context, packageName);


            if (packageContext != null && hasMatchingSignature(context, packageName)) {

                Class<?> pluginMainClass = packageContext.getClassLoader()
                        .loadClass(packageName + ".MainActivity");

                Object pluginObject = pluginMainClass.newInstance();

                Method method = pluginMainClass.getMethod(methodRef,
                        String.class, boolean.class);

                result = (Integer) method.invoke(pluginObject, iconId,
                        isDayLight);
            } else {

                // Fallback: keeps the new default set if it was the one stored and otherwise
                // switches to the old default, then stores the package and its display name for
                // this city, using the plugin default string plus " New" for the new set; the
                // method still returns 0.
                String iconSetName = context
                        .getString(R.string.pluginDefault);

                if (packageName.equals(newIconSetPackageName)) {
                    packageName = newIconSetPackageName;
                    iconSetName = iconSetName + " New";
                } else {
                    packageName = oldIconSetPackageName;
                }

                WeatherPrefs.setNotificationIconSetPackageName(context,
                        WeatherPrefs.getCityId(context, cityID), packageName);

                WeatherPrefs.setIconsetName(context, WeatherPrefs.getCityId(context, cityID),
                        iconSetName);
            }

        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        } catch (InstantiationException e) {

            e.printStackTrace();
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {

            e.printStackTrace();
        }
        catch (InvocationTargetException e) {

            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * True only when PackageManager reports SIGNATURE_MATCH, meaning both packages are installed
     * and signed by the same certificates; any other result, including an uninstalled package,
     * gives false.
     */
    private static boolean hasMatchingSignature(Context context, String packageName) {
        return context.getPackageManager().checkSignatures(context.getPackageName(),
                packageName) == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Accepts a bearing either as an exact degree string on the 22.5-degree compass points or as a
     * compass abbreviation, compared as text. "247.5" and "WSW" both give the WSW label, while
     * "247.50" or "360" match nothing and are returned unchanged, and so is null.
     */
    public static String getWindDirectionLabel(final Context context,
                                               final String windBearing) {

        if (TextUtils.equals(windBearing, "0") || TextUtils.equals(windBearing, "N")) {

            return context.getString(R.string.wind_direction_n);
        } else if (TextUtils.equals(windBearing, "22.5") || TextUtils.equals(windBearing, "NNE")) {

            return context.getString(R.string.wind_direction_nne);
        } else if (TextUtils.equals(windBearing, "45") || TextUtils.equals(windBearing, "NE")) {

            return context.getString(R.string.wind_direction_ne);
        } else if (TextUtils.equals(windBearing, "67.5") || TextUtils.equals(windBearing, "ENE")) {

            return context.getString(R.string.wind_direction_ene);
        } else if (TextUtils.equals(windBearing, "90") || TextUtils.equals(windBearing, "E")) {

            return context.getString(R.string.wind_direction_e);
        } else if (TextUtils.equals(windBearing, "112.5") || TextUtils.equals(windBearing, "ESE")) {

            return context.getString(R.string.wind_direction_ese);
        } else if (TextUtils.equals(windBearing, "135") || TextUtils.equals(windBearing, "SE")) {

            return context.getString(R.string.wind_direction_se);
        } else if (TextUtils.equals(windBearing, "157.5") || TextUtils.equals(windBearing, "SSE")) {

            return context.getString(R.string.wind_direction_sse);
        } else if (TextUtils.equals(windBearing, "180") || TextUtils.equals(windBearing, "S")) {

            return context.getString(R.string.wind_direction_s);
        } else if (TextUtils.equals(windBearing, "202.5") || TextUtils.equals(windBearing, "SSW")) {

            return context.getString(R.string.wind_direction_ssw);
        } else if (TextUtils.equals(windBearing, "225") || TextUtils.equals(windBearing, "SW")) {

            return context.getString(R.string.wind_direction_sw);
        } else if (TextUtils.equals(windBearing, "247.5") || TextUtils.equals(windBearing, "WSW")) {
            return context.getString(R.string.wind_direction_wsw);
        } else if (TextUtils.equals(windBearing, "270") || TextUtils.equals(windBearing, "W")) {

            return context.getString(R.string.wind_direction_w);
        } else if (TextUtils.equals(windBearing, "292.5") || TextUtils.equals(windBearing, "WNW")) {

            return context.getString(R.string.wind_direction_wnw);
        } else if (TextUtils.equals(windBearing, "315") || TextUtils.equals(windBearing, "NW")) {

            return context.getString(R.string.wind_direction_nw);
        } else if (TextUtils.equals(windBearing, "337.5") || TextUtils.equals(windBearing, "NNW")) {

            return context.getString(R.string.wind_direction_nnw);
        }

        return windBearing;
    }
    /**
     * Looks up a location id for the coordinates and stores it for the city slot cityId, reporting
     * nothing back; the request and the parsing run on a new thread for each call.
     */
    public static void fetchCityIdForLocation(final Context context,
                                              final double latitude, final double longitude, final long cityId) {

        // Returns without a request when both coordinates are exactly 0, or when |latitude|
        // exceeds 180 and |longitude| exceeds 90 together; a single out-of-range value still goes
        // ahead.
        if ((0 == latitude && 0 == longitude)
                || (180 < Math.abs(latitude) && 90 < Math.abs(longitude))) {
            return;
        }

        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("http://geo.service.example/api/v1/location?");
        urlBuilder.append("lat=");
        urlBuilder.append(latitude);
        urlBuilder.append("&lon=");
        urlBuilder.append(longitude);
        urlBuilder.append("&lang=en_US");
        urlBuilder.append("&appid=YOUR_APP_ID");
        urlBuilder.append(DisplayUtils.getAppVersion(context));

        final String url = urlBuilder.toString();

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // A null result from HttpRequest.execute skips parsing entirely.
                String requestResult = new HttpRequest(context, url)
                        .execute("City_id");

                String log = "-----city---id---data--- " + requestResult;

                if (requestResult != null) {

                    try {
                        JSONObject weatherObject = new JSONObject(requestResult);

                        // Only a status of "ok" with a non-empty loc.lid updates the preferences;
                        // a missing loc object makes optString throw NullPointerException, which
                        // the catch below swallows.
                        if ("ok".equals(weatherObject.optString("status"))) {

                            JSONObject locationObject = weatherObject.optJSONObject("loc");
                            String mCityId = locationObject.optString("lid");

                            if (!"".equals(mCityId)) {
                                // cityId is narrowed from long to int for the slot index, and the
                                // current time is recorded along with the new id.
                                WeatherPrefs.setCityId(context, mCityId, (int) cityId);

                                WeatherPrefs.setUpdateCityDataId(context, System.currentTimeMillis());
                            }

                        }
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                }

            }
        });

        thread.start();
    }

}
