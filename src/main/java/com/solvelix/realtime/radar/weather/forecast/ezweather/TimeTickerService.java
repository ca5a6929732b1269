/*
 * Runs a batch of minute-based housekeeping each time an intent reaches this worker service.
 * runTickerTasks calls the other methods in a fixed order, and most checks compare the current
 * hour and minute with fixed or stored values, so each one fires only on a run during that exact
 * minute. The location list is loaded from LocationManager2 once in onCreate and shared by every
 * task. saveDailyForecasts and isForecastChanged work together to keep today and yesterday JSON
 * snapshots and a stored local date for each location in WeatherPrefs. Refresh work is handed to
 * other services and helpers.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.format.DateUtils;

import com.calnovik.ilanguage.language.base.LBaseIntentService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONStringer;

import unnamed.AddressUpdater;
import unnamed.ConversionDefaults;
import unnamed.AqiUpdater;
import unnamed.ResponseCache;
import unnamed.LocationCallback;
import unnamed.LocationManager2;
import unnamed.NotificationHelper2;
import unnamed.NumberParser;
import unnamed.WeatherPrefs;
import unnamed.WeatherAlertNotifier2;
import unnamed.WeatherData;
import unnamed.WeatherUnits;
import unnamed.WidgetUtils;
import unnamed.FormatUtils;

public class TimeTickerService extends LBaseIntentService {
    static {
        new Random().nextInt(9);
    }

    /**
     * Set to the service itself in onCreate; every WeatherPrefs call in this class reads or writes
     * through it.
     */
    public Context context;
    public PowerManager powerManager;
    /**
     * Filled only in onCreate from LocationManager2; the tasks iterate either this list or a copy
     * of it.
     */
    public List<Location> locations;
    /**
     * Created together with the service, so it posts to the looper of the thread that built the
     * service, not to the worker thread that runs onHandleIntent.
     */
    public Handler handler = new Handler();

    public TimeTickerService() {
        super("TimeTickerService");
    }

    /**
     * Fires alert checks at set times of day. The stored random request hour and minute refresh
     * hot days, 07:30 checks unusual hot days, 18:00 checks all rules, and midnight clears the
     * stored user-activity values. A new WeatherAlertNotifier2 is built for each match.
     */
    public final void checkTimedNotifications() {
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        if (WeatherPrefs.getRandomRequestAbnormalHour(context) == hours
                && WeatherPrefs.getRandomRequestAbnormalMinute(context) == minutes) {
            WeatherAlertNotifier2 weatherAlertNotifier = new WeatherAlertNotifier2(context);
            weatherAlertNotifier.refreshHotDays(false);
        }

        if (hours == 7 && minutes == 30) {
            WeatherAlertNotifier2 weatherAlertNotifier = new WeatherAlertNotifier2(context);
            weatherAlertNotifier.checkUnusualHotDays();

        }
        if (hours == 18 && minutes == 0) {
            WeatherAlertNotifier2 weatherAlertNotifier = new WeatherAlertNotifier2(context);
            weatherAlertNotifier.checkAllRules();
        }
        // At 00:00 the clear is posted to the handler so it runs on the handler's thread, and it
        // runs only when a non-zero user active time has been recorded.
        if ((hours == 0 || 24 == hours) && minutes == 0) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (WeatherPrefs.getUserActiveTime(context) != 0) {
                        clearSavedData();
                    }
                }
            });
        }
    }

    /**
     * Maintains a daily snapshot for each location and acts only on runs at minute 0. Example for
     * one location: on the first run the stored date is empty, so isForecastChanged stores today's
     * date and nothing else happens. On later hours of the same day the dates match and today's
     * snapshot is rewritten. On the first hour of a new local date the first check returns true,
     * so no rewrite happens. The second check also returns true because the date was not saved
     * yet, so the previous day's snapshot becomes yesterday's and the new date is saved.
     */
    public final void saveDailyForecasts() {
        List<Location> locationsCopy = new ArrayList<>();
        locationsCopy.addAll(this.locations);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        for (Location loc : locationsCopy) {
            if (loc != null) {
                // The location id is used as the WeatherData id and as the WeatherPrefs key for
                // every per-location value.
                int weatherId = loc.getId().intValue();
                WeatherData weatherData = WeatherData.getInstance(context, weatherId);
                if (minute == 0) {
                    // isForecastChanged writes to WeatherPrefs, so calling it here and again below
                    // is part of the sequence traced above.
                    if (!isForecastChanged(weatherId, weatherData)) {
                        try {
                            JSONStringer json = new JSONStringer();
                            json.object();
                            json.key("day_name_millis").value(weatherData.getDayTime(0));
                            json.key("lat").value(weatherData.getLocation().getLat());
                            json.key("lon").value(weatherData.getLocation().getLon());
                            json.key("week_name").value(weatherData.formatDayDate(0, "E"));
                            // Date setting 1 selects month-first MM/dd; any other value gives
                            // dd/MM.
                            json.key("date_name").value(weatherData.formatDayDate(0, WeatherData.getInstance(context).getSettings().getDateFormate() == 1 ? "MM/dd" : "dd/MM"));
                            int unit = weatherData.getTempUnit();
                            // The degree sign is stripped before parsing; text that still fails to
                            // parse becomes ConversionDefaults.invalidValue.
                            int highTemp = NumberParser.parseInt(weatherData.getDailyHighTemp(0).replace("°", ""), ConversionDefaults.invalidValue);
                            int lowTemp = NumberParser.parseInt(weatherData.getDailyLowTemp(0).replace("°", ""), ConversionDefaults.invalidValue);
                            // Unit 1 values are converted with fahrenheitToCelsius and then
                            // truncated to int, e.g. 86 becomes 30.
                            if (unit == 1) {
                                highTemp = (int) WeatherUnits.fahrenheitToCelsius(highTemp);
                                lowTemp = (int) WeatherUnits.fahrenheitToCelsius(lowTemp);
                            }
                            json.key("high_temp").value(highTemp);
                            json.key("low_temp").value(lowTemp);
                            json.key("day_condition").value(weatherData.getDayCondition(0));
                            json.key("day_icon_num").value(weatherData.getDayConditionCode(0));
                            json.key("day_rain_amount").value(weatherData.getDayRainAmount(0));
                            // A sentinel wind speed (the string form of invalidValue or the
                            // literal -999.0) is stored as EMPTY instead of a number.
                            json.key("day_wind_speed").value((weatherData.getDayWindSpeed(0).equals("" + ConversionDefaults.invalidValue) || weatherData.getDayWindSpeed(0).equals("-999.0")) ? ConversionDefaults.EMPTY : weatherData.getDayWindSpeed(0));
                            json.key("day_wind_direction").value(FormatUtils.formatWindDirection(context, "" + weatherData.getDayWindDirection(0)).equals("-999.0") ? ConversionDefaults.EMPTY : FormatUtils.formatWindDirection(context, "" + weatherData.getDayWindDirection(0)));
                            json.key("day_rain_prob").value(weatherData.getDayRainProb(0));
                            // Humidity gets a percent sign only when a value exists, e.g. 65
                            // becomes 65%.
                            json.key("day_humididty").value(weatherData.getDayHumidity(0).equals(ConversionDefaults.EMPTY) ? ConversionDefaults.EMPTY : weatherData.getDayHumidity(0) + "%");
                            // Real-feel values are cast to int before they become strings, so 21.7
                            // is stored as 21.
                            json.key("day_realfeel_high").value("" + ((int) weatherData.getDayRealFeelHigh(0)));
                            json.key("day_realfeel_low").value("" + ((int) weatherData.getDayRealFeelLow(0)));
                            json.key("day_sunrise").value(weatherData.getDaySunrise(0));
                            json.key("day_sunset").value(weatherData.getDaySunset(0));
                            json.key("day_moonrise").value(weatherData.getDayMoonrise(0));
                            json.key("day_moonset").value(weatherData.getDayMoonset(0));
                            json.key("is_daymoonrise_exist").value(weatherData.isDayMoonriseExist(0));
                            json.key("is_daymoonset_exist").value(weatherData.isDayMoonsetExist(0));
                            json.key("day_uvmax").value(weatherData.getDayUvMax(0));
                            json.key("day_day_time").value(weatherData.getDayTime(0));
                            json.endObject();
                            WeatherPrefs.setTodayWeatherJson(this.context, json.toString(), weatherId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This runs after the snapshot step. A true result moves today's stored
                    // snapshot into yesterday's slot and records the new local date, so the next
                    // call returns false.
                    if (isForecastChanged(weatherId, weatherData)) {
                        WeatherPrefs.setYesterdayWeatherJson(this.context, WeatherPrefs.getTodayWeatherJson(this.context, weatherId), weatherId);
                        saveForecastDate(weatherId, weatherData);
                        WeatherPrefs.setYesterdayDataUpdated(context, true, weatherId);
                    }
                }

            }
        }
        // At exactly 00:00 every location's today snapshot is also copied to yesterday, apart from
        // the local-date logic above, and both unlock counters restart from zero.
        if (hour == 0 && minute == 0) {
            for (Location loc : locationsCopy) {
                int weatherId = loc.getId().intValue();
                WeatherPrefs.setYesterdayWeatherJson(this.context, WeatherPrefs.getTodayWeatherJson(this.context, weatherId), weatherId);
            }
            WeatherPrefs.setUnlockTimesInMorning(0);
            WeatherPrefs.setUnlockTimesInNight(0);
        }
    }

    /**
     * Acts at the stored GPS hour and minute, and only while notifications are enabled. It clears
     * whichever of the two clicked-today flags is set, so after this minute neither flag is set.
     */
    public final void resetAlertFlags() {
        int currentMin = Calendar.getInstance().get(Calendar.MINUTE);
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentMin == WeatherPrefs.getGpsLocateRandomMinute(context) && currentHour == WeatherPrefs.getGpsLocateRandomHour(context) && WeatherPrefs.isNotificationEnabled(context)) {
            if (WeatherPrefs.hasClickMainPageInNotificationToday(context) && WeatherPrefs.hasClickStoreInNotificationToday(context)) {
                WeatherPrefs.setClickMainPageInNotificationToday(context, false);
                WeatherPrefs.setClickStoreInNotificationToday(context, false);
            } else if (WeatherPrefs.hasClickMainPageInNotificationToday(context)) {
                WeatherPrefs.setClickMainPageInNotificationToday(context, false);
            } else if (WeatherPrefs.hasClickStoreInNotificationToday(context)) {
                WeatherPrefs.setClickStoreInNotificationToday(context, false);
            }
        }
    }

    /**
     * Empties the two stored user-activity strings; checkTimedNotifications calls it at midnight.
     */
    public final void clearSavedData() {
        WeatherPrefs.setUserActiveHour(this.context, "");
        WeatherPrefs.setUserActive(this.context, "");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
        locations = new ArrayList<Location>();
        locations.addAll(LocationManager2.getInstance(context).getLocations());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Each delivered intent triggers one full pass; the intent's extras are not read.
        runTickerTasks();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents.
        return null;
    }

    /**
     * Compares the location's local date (yyyy-MM-dd) with the date stored for it. If the stored
     * date is null or empty, it stores the new date, clears the yesterday-updated flag and returns
     * true. If the dates match, it returns false and writes nothing. If they differ, it clears the
     * flag and returns true but leaves the stored date for saveForecastDate to update, so repeated
     * calls keep returning true until then.
     */
    public final boolean isForecastChanged(int weatherId, WeatherData weatherData) {
        String newDayDate = weatherData.formatLocalDate(weatherId, "yyyy-MM-dd");
        String currentDate = WeatherPrefs.getNewDayDate(this.context, weatherId);
        if (currentDate == null || currentDate.equals("")) {
            WeatherPrefs.setNewDayDate(this.context, newDayDate, weatherId);
            WeatherPrefs.setYesterdayDataUpdated(this.context, false, weatherId);
            return true;
        } else if (currentDate.equals(newDayDate)) {
            return false;
        } else {
            WeatherPrefs.setYesterdayDataUpdated(this.context, false, weatherId);
            return true;
        }
    }

    /**
     * Records the location's current local date; after this, isForecastChanged returns false for
     * the rest of that date.
     */
    public final void saveForecastDate(int weatherId, WeatherData weatherData) {
        WeatherPrefs.setNewDayDate(this.context, weatherData.formatLocalDate(weatherId, "yyyy-MM-dd"), weatherId);
    }

    /**
     * Empties the crawl folder on external storage and then removes the folder, on every pass.
     * listFiles returns null when the path is not a readable directory, hence the null check.
     * File.delete fails without an error on a non-empty subfolder, and any exception is printed
     * and ignored.
     */
    public final void deleteCrawlCache() {
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "ezweather_crawl/");
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        child.delete();
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the housekeeping methods first, then decides which services to start from the screen
     * state, the widget count, the current minute and the refresh interval.
     */
    public void runTickerTasks() {
        boolean isScreenOn;
        int widgetCount;
        // One-shot flags: each is set once at least one day (or two days) has passed since the
        // first launch, and it is not checked again after that.
        if (!WeatherPrefs.hasSentActivityEvent(context)) {
            if (System.currentTimeMillis() - WeatherPrefs.getFirstLaunchTimeMillis(context) >= DateUtils.DAY_IN_MILLIS) {
                WeatherPrefs.setHasSentActivityEvent(context, true);
            }
        }
        if (!WeatherPrefs.hasSent48ActivityEvent(context)) {
            if (System.currentTimeMillis() - WeatherPrefs.getFirstLaunchTimeMillis(context) >= 2 * DateUtils.DAY_IN_MILLIS) {
                WeatherPrefs.setHasSent48ActivityEvent(context, true);
            }
        }
        resetAlertFlags();
        saveDailyForecasts();
        checkTimedNotifications();
        deleteCrawlCache();
        isScreenOn = powerManager.isScreenOn();
        widgetCount = WidgetUtils.countWidgets(context);
        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        // Once an hour, at the stored GPS minute, resetUpdateLimitations runs on a copy of the
        // locations; these limitations are what the refresh check below compares with the interval
        // factor.
        if (currentMinute == WeatherPrefs.getGpsLocateRandomMinute(context)) {
            ArrayList<Location> locationsCopy = new ArrayList<Location>();
            locationsCopy.addAll(this.locations);
            WeatherPrefs.resetUpdateLimitations(context, locationsCopy);
        }
        // On the hour a refresh service starts and isScreenOn is forced true, so widgets are
        // updated then even with the screen off.
        if (currentMinute == 0) {
            NotificationHelper2.startRefreshService(context);
            isScreenOn = true;
        }
        if (isScreenOn && widgetCount > 0) {
            WidgetUtils.startUpdateViewService(context);
        }

        // An interval of -1 turns off both the timed data refresh and the location check below.
        long refreshIntervalMillis = ResponseCache.toMillis(WeatherPrefs.getRefreshInterval(context));
        long currentTimeMillis = System.currentTimeMillis();

        if (refreshIntervalMillis != -1) {
            // A stored -1 means no minute has been chosen yet. One is then picked from 0 to 58
            // (nextInt(59) excludes 59) and stored, so the refresh always falls on the same minute
            // of the hour from then on.
            int randomInteger = WeatherPrefs.getAutoUpdateRandomInteger(context);
            String str = "-----randomInteger------ " + randomInteger;
            if (randomInteger == -1) {
                randomInteger = new Random().nextInt(59);
                WeatherPrefs.setAutoUpdateRandomInteger(context, randomInteger);
            }
            if (currentMinute == randomInteger) {
                for (Location locationItem : this.locations) {
                    // A location is refreshed only while its update limitation is within the
                    // factor and its last update is older than the interval. For example, with a
                    // one-hour interval, data fetched 90 minutes ago qualifies and data fetched 30
                    // minutes ago does not.
                    if (WeatherPrefs.getUpdateLimitation(context, locationItem.getId().intValue()) <= WeatherPrefs.getRefreshIntervalFactor(context)
                            && currentTimeMillis - WeatherPrefs.getUpdateTime(context, locationItem.getId().intValue()) > refreshIntervalMillis) {
                        WidgetUtils.startDataUpdateService(context, locationItem.getId().intValue(), true);
                    }
                }
            }
        }

        // The location check uses the same interval, measured from the last successful address
        // update recorded in requestTimeTickerUpdate.
        if (refreshIntervalMillis != -1 && System.currentTimeMillis() - WeatherPrefs.getLastCheckLocationTime(context) > refreshIntervalMillis) {
            requestTimeTickerUpdate(this.context);
        }

        // The AQI refresh runs on every pass for all loaded locations, using the application
        // context.
        AqiUpdater.refreshLocations(this.context.getApplicationContext(), this.locations);
    }

    /**
     * Does nothing unless at least one location is loaded.
     */
    public final void requestTimeTickerUpdate(final Context context) {
        if (this.locations != null && this.locations.size() != 0) {
            Location location = new Location();
            location.setLevel0(this.locations.get(0).getLevel0());
            location.setLevel1(this.locations.get(0).getLevel1());
            location.setLevel2(this.locations.get(0).getLevel2());
            location.setLevel3(this.locations.get(0).getLevel3());
            location.setLat(this.locations.get(0).getLat());
            location.setLon(this.locations.get(0).getLon());
            // On success the check time is recorded, which restarts the interval test in
            // runTickerTasks. Weather data id 1 is then refreshed with is_auto_refresh false, so
            // UpdateDataService does not increment its update limitation. On failure nothing is
            // stored, so the check repeats on the next pass.
            AddressUpdater.updateAddress(context, "amber_weather_time_ticker", false, new LocationCallback() {
                @Override
                public void onFailure(int requestCode) {
                }

                @Override
                public void onSuccess() {
                    WeatherPrefs.setLastCheckLocationTime(context, System.currentTimeMillis());
                    Intent updateIntent = new Intent(context, UpdateDataService.class);
                    updateIntent.putExtra("weather_data_id", 1);
                    updateIntent.putExtra("is_auto_refresh", false);
                    // If the service start is refused, the error is printed and otherwise ignored.
                    try {
                        context.startService(updateIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
