/*
 * Keeps the app's persisted settings, counters and per-item cached values as typed getter and
 * setter pairs over the PrefsStore singleton, where each pair addresses one string key with the
 * same fallback default. Per-item entries add a city index, widget id, city id, theme or package
 * name to a fixed prefix in one of three ways: appendIntegerSuffix, a String.format pattern, or
 * plain concatenation with the number before or after the name. A getter and its setter must use
 * the same form to meet. Several getters seed their own value on first read, and the daily
 * counters reset by comparing a stored day stamp with today's. The synchronized static methods and
 * trySetAqiUpdating lock the same class monitor, and most methods ignore their Context except
 * where a default comes from resources or the package.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 用到的Pref信息
 *
 */
public class WeatherPrefs {

    /**
     * Public key names. ALERT_NOTIFICATION_COUNT backs the alert counter near the end of this
     * class, CITY_ALERT_IS_CURRENT is a prefix completed with a city index, and
     * UPDATE_CITY_DATA_ID backs the update-city getter and setter. Because they are public, other
     * code can address the same PrefsStore entries through them.
     */
    public static String ALERT_NOTIFICATION_COUNT = "alert_notification_count";
    public static String CITY_ALERT_IS_CURRENT = "city_alert_is_current_";
    public static String UPDATE_CITY_DATA_ID = "update_city_data_id";

    private static final String DASHCLOCK_DATA_ID = "dashclock_data_id";

    /**
     * The Context is not read. The id comes from the PrefsStore singleton and falls back to 1 when
     * nothing is stored, the same default used for the notification and widget data ids.
     */
    public static int getDashclockDataId(Context ctx) {

        return PrefsStore.getInstance().get(DASHCLOCK_DATA_ID, 1);

    }

    /**
     * Reads a long with default 0. The key is given inline rather than through a constant, so any
     * writer must spell the same literal exactly.
     */
    public static long getSearchRequestDay(Context ctx) {
        return PrefsStore.getInstance().get("get_search_request_day", 0l);
    }

    public static long getRequestCountInAll(Context ctx) {
        return PrefsStore.getInstance().get("get_request_count_in_all", 0l);
    }

    /**
     * Today's request count. It is valid only while the stored day stamp matches the current one.
     * The stamp is year*1000 + zero-based month*100 + day of month, so month index 2 and day 15
     * give year*1000 + 215. A stale stamp makes this report 0 without erasing the old count;
     * updateRequestCountInDay then overwrites that count.
     */
    public static long getRequestCountInDay(Context ctx) {
        int day = PrefsStore.getInstance().get("get_request_count_in_day_name", 0);
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        if (nowDay != day) {
            // 日期发生了变化，返回0
            return 0;
        } else {
            // Same day, so the stored count is returned. It is written as a long by
            // updateRequestCountInDay, hence the long default here.
            return PrefsStore.getInstance().get("get_request_count_in_day", 0l);
        }

    }

    /**
     * Number of distinct days counted by updateRequestDay, 0 before its first call.
     */
    public static long getRequestDay(Context context) {
        return PrefsStore.getInstance().get("get_request_day", 0l);
    }


    /**
     * Lifetime search counter with no day-stamp check, unlike getSearchRequestCountInDay below.
     */
    public static long getSearchRequestCountInAll(Context ctx) {
        return PrefsStore.getInstance().get("get_search_request_count_in_all", 0l);
    }

    /**
     * Same day-stamp check as getRequestCountInDay, but over the search counter and its own stamp
     * key, so the two daily counters roll over independently.
     */
    public static long getSearchRequestCountInDay(Context ctx) {
        int day = PrefsStore.getInstance().get("get_search_request_count_in_day_name", 0);
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        if (nowDay != day) {
            return 0;
        } else {
            return PrefsStore.getInstance().get("get_search_request_count_in_day", 0l);
        }

    }

    /**
     * Reads the count through getRequestCountInDay, which already yields 0 on a new day, then
     * writes today's stamp followed by count + 1. For example, yesterday's stamp with a count of
     * 40 becomes 0 + 1 = 1 under a fresh stamp. Being synchronized static, it shares the class
     * monitor with the other synchronized methods here and with trySetAqiUpdating, so two callers
     * of this method cannot interleave their read and write.
     */
    public synchronized static void updateRequestCountInDay(Context ctx) {
        long requestCount = getRequestCountInDay(ctx);
        Calendar calendar = Calendar.getInstance();
        // The stamp must be written with the same formula as the checks above. Otherwise the next
        // read sees a mismatch and reports the count as 0 again.
        PrefsStore.getInstance().put("get_request_count_in_day_name", calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH));
        PrefsStore.getInstance().put("get_request_count_in_day", requestCount + 1);
    }

    /**
     * Lifetime counter with no daily reset. It reads the stored total, 0 when unset, and writes it
     * back plus one while holding the class lock.
     */
    public synchronized static void incrementRequestCountInAll(Context ctx) {
        long requestCount = getRequestCountInAll(ctx);
        PrefsStore.getInstance().put("get_request_count_in_all", requestCount + 1);
    }

    /**
     * Counts distinct days on which this is called, not requests. The counter moves only when
     * today's stamp differs from the one stored under its own key, so a second call on the same
     * day changes nothing. On the very first call the stamp default 0 never matches, which gives a
     * count of 1.
     */
    public synchronized static void updateRequestDay(Context ctx) {
        // The current count is read before the stamp check so it can be raised once on the day
        // change.
        long requestDay = getRequestDay(ctx);
        int day = PrefsStore.getInstance().get("get_request_day_name", 0);
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        if (nowDay != day) {
            // 日期发生了变化
            PrefsStore.getInstance().put("get_request_day_name", nowDay);

            PrefsStore.getInstance().put("get_request_day", requestDay + 1);
        }
     }

    private static final String NOTIFICATION_DATA_ID = "notification_data_id";

    /**
     * Shares its key with setNotificationDataId further down and reads 1 until that setter has
     * stored a value.
     */
    public static int getNotificationDataId(Context ctx) {

        return PrefsStore.getInstance().get(NOTIFICATION_DATA_ID, 1);

    }

    /**
     * Long id stored under the public UPDATE_CITY_DATA_ID key, 0 when unset.
     */
    public static long getUpdateCityDataId(Context ctx) {
        return PrefsStore.getInstance().get(UPDATE_CITY_DATA_ID, 0l);
    }

    public static void setUpdateCityDataId(Context ctx, long value) {
        PrefsStore.getInstance().put(UPDATE_CITY_DATA_ID, value);
    }

    private static final String AUTO_UPDATE_DATA_RANDOM_INTEGER = "auto_update_data_random_integer";

    /**
     * -1 marks a value not yet chosen. Unlike the GPS and abnormal-request getters below, this
     * getter never generates a value, so a caller must store one through the setter.
     */
    public static int getAutoUpdateRandomInteger(Context ctx) {
        return PrefsStore.getInstance().get(AUTO_UPDATE_DATA_RANDOM_INTEGER, -1);
    }

    public static void setAutoUpdateRandomInteger(Context ctx, int value) {
        PrefsStore.getInstance().put(AUTO_UPDATE_DATA_RANDOM_INTEGER, value);
    }

    private static final String UPDATE_AQI_RANDOM_INTEGER = "update_aqi_random";

    /**
     * Same -1 convention as getAutoUpdateRandomInteger, also with no lazy generation.
     */
    public static int getUpdateAqiRandom(Context ctx) {
        return PrefsStore.getInstance().get(UPDATE_AQI_RANDOM_INTEGER, -1);
    }

    public static void setUpdateAqiRandom(Context ctx, int value) {
        PrefsStore.getInstance().put(UPDATE_AQI_RANDOM_INTEGER, value);
    }

    private static final String WIDGET_OR_NOTIFICATION_UPDATE_DATA_CITYID = "widget_or_notification_update_data_cityId";

    public static void setWidgetOrNotificationUpdateCityId(Context ctx,
                                                           int value) {
        PrefsStore.getInstance().put(WIDGET_OR_NOTIFICATION_UPDATE_DATA_CITYID, value);

    }

    private static final String IS_FIRST_SET_WIDGET_TARGET_CALENDAR = "is_first_set_widget_target_calendar";

    /**
     * Defaults to false. The clock counterpart below defaults to true, so the two first-set flags
     * read differently on an untouched install.
     */
    public static boolean isFirstSetWidgetTargetCalendar(Context ctx) {
        return PrefsStore.getInstance().get(IS_FIRST_SET_WIDGET_TARGET_CALENDAR, false);
    }

    public static void setFirstSetWidgetTargetCalendar(Context ctx, boolean value) {
        PrefsStore.getInstance().put(IS_FIRST_SET_WIDGET_TARGET_CALENDAR, value);
    }

    private static final String IS_FIRST_SET_TARGET_CLOCK = "is_first_set_target_clock";

    /**
     * Reads true until setFirstSetTargetClock stores false, so an unset install is treated as a
     * first set.
     */
    public static boolean isFirstSetTargetClock(Context ctx) {
        return PrefsStore.getInstance().get(IS_FIRST_SET_TARGET_CLOCK, true);
    }

    public static void setFirstSetTargetClock(Context ctx, boolean value) {
        PrefsStore.getInstance().put(IS_FIRST_SET_TARGET_CLOCK, value);
    }

    private static final String IS_CLOCK_REMOVE_ZERO = "is_clock_remove_zero";

    /**
     * Off by default. Only a stored true turns the zero-removal option on.
     */
    public static boolean isClockRemoveZero(Context ctx) {
        return PrefsStore.getInstance().get(IS_CLOCK_REMOVE_ZERO, false);
    }

    public static void setClockRemoveZero(Context ctx, boolean value) {
        PrefsStore.getInstance().put(IS_CLOCK_REMOVE_ZERO, value);
    }

    private static final String LAST_OPEN_APP_TIME_MILLS = "last_open_app_time_mills";

    public static void setLastOpenAppTimeMills(Context ctx, long value) {
        PrefsStore.getInstance().put(LAST_OPEN_APP_TIME_MILLS, value);
    }

    //记录上次加城市的时间
    private static final String LAST_ADD_CITY_TIME_MILLS = "last_add_city_time_mills";

    public static void setLastAddCityTimeMills(Context ctx, long value) {
        PrefsStore.getInstance().put(LAST_ADD_CITY_TIME_MILLS, value);
    }

    private static final String THEME_ID = "skin_theme_id";

    /**
     * Theme id read with a fixed fallback when no skin was chosen. There is no lazy write, so the
     * fallback is not persisted.
     */
    public static int getSkinThemeId(Context ctx) {
        return PrefsStore.getInstance().get(THEME_ID, 14);
    }

    // 用英文格式化整数并去掉千位分隔符，再拼到key后面
    @TargetApi(9)
    public static String appendIntegerSuffix(String keyName, int position) {
        // With Locale.ENGLISH the formatted text contains only ASCII digits, an optional leading
        // minus and commas as grouping separators. Values below 1000 parse directly; larger ones
        // fail and are retried without commas. For example, 1234 becomes '1,234', then 1234, so
        // 'UpdateTime-' becomes 'UpdateTime-1234'. The resulting key does not depend on the device
        // locale.
        String result = NumberFormat.getIntegerInstance(Locale.ENGLISH).format(position);

        int pos;
        try {
            // Succeeds for -999 to 999, where no grouping separator appears.
            pos = Integer.parseInt(result);
        } catch (Exception e) {
            // Reached for larger magnitudes. Removing the commas leaves a parseable signed
            // integer, down to Integer.MIN_VALUE as '-2147483648'.
            pos = Integer.parseInt(result.replace(",", ""));
        }

        // Appending the parsed int rather than the formatted text keeps grouping separators out of
        // every key built this way.
        return keyName + pos;

    }


    private static final String LAST_CHOSEN = "last_choosen";
    /**
     * Index key, separate from the city-id key below. setLastChosen(Context, Integer) writes it,
     * and it reads 1 when unset.
     */
    public static int getLastChosen(Context ctx) {
        return PrefsStore.getInstance()
                .get(LAST_CHOSEN,
                        1);
    }

    /**
     * An int argument boxes to this Integer overload. A String argument selects the overload
     * below, which writes the city id instead.
     */
    public static void setLastChosen(Context ctx, Integer index) {
        PrefsStore.getInstance()
                .put(LAST_CHOSEN,
                        index);
    }

    private static final String LAST_CHOOSE_CITY_ID = "last_choose_city_id";
    /**
     * Returns the string '0' rather than an empty string when no city id was saved.
     */
    public static String getLastChooseCityId(Context ctx) {
        return PrefsStore.getInstance()
                .get(LAST_CHOOSE_CITY_ID,
                        "0");
    }

    /**
     * Shares the setLastChosen name but writes LAST_CHOOSE_CITY_ID, the key read by
     * getLastChooseCityId, not the index read by getLastChosen.
     */
    public static void setLastChosen(Context ctx, String cityId) {
        PrefsStore.getInstance()
                .put(LAST_CHOOSE_CITY_ID,
                        cityId);
    }

    private static final String CITY_ID = "city_id_";
    /**
     * Keys are 'city_id_' plus the index as plain digits, so index 3 gives 'city_id_3'. An
     * unassigned slot yields an empty string; in getCalendarPackageByIndex that leads to the bare
     * icon-set prefix key and therefore its default package.
     */
    public static String getCityId(Context ctx, int index) {
        return PrefsStore.getInstance()
                .get(CITY_ID + index,
                        "");
    }

    /**
     * Writes the slot read by getCityId. A second write to the same index replaces the earlier id.
     */
    public static void setCityId(Context ctx, String cityId, int index) {
        PrefsStore.getInstance()
                .put(CITY_ID + index,
                        cityId);
    }

    private static final String UPDATE_TIME = "UpdateTime-";
    /**
     * Per-slot last update time, 0 when never written. The key comes from appendIntegerSuffix, so
     * index 2 gives 'UpdateTime-2', and getter and setter must both build it that way.
     */
    public static long getUpdateTime(Context ctx, int index) {
        return PrefsStore.getInstance()
                .get(appendIntegerSuffix(UPDATE_TIME, index),
                        0l);
    }

    public static void setUpdateTime(Context ctx, long updateTime, int index) {
        PrefsStore.getInstance()
                .put(appendIntegerSuffix(UPDATE_TIME, index),
                        updateTime);
    }

    private static final String UPDATE_LIMITATION = "UpdateLimitation-";
    /**
     * Per-slot counter starting at 0. incrementUpdateLimitation and resetUpdateLimitations write
     * the same 'UpdateLimitation-' keys.
     */
    public static int getUpdateLimitation(Context ctx, int index) {
        return PrefsStore.getInstance()
                .get(appendIntegerSuffix(UPDATE_LIMITATION, index),
                        0);
    }

    /**
     * Read-modify-write through getUpdateLimitation, so the first call for an index stores 1 and
     * the next stores 2.
     */
    public static void incrementUpdateLimitation(Context ctx, int index) {
        PrefsStore.getInstance()
                .put(appendIntegerSuffix(UPDATE_LIMITATION, index),
                        getUpdateLimitation(ctx, index) + 1);
    }

    /**
     * Zeroes the counter for each location, using the location's id as the slot index. Only slots
     * whose index equals a Location id are cleared; an empty list writes nothing and other slots
     * keep their counts.
     */
    public static void resetUpdateLimitations(Context ctx, List<Location> locations) {
        for (Location each : locations) {
            PrefsStore.getInstance()
                    .put(appendIntegerSuffix(UPDATE_LIMITATION, each.getId()),
                            0);
        }
    }

    private static final String T_FOUR_TWO_CLOCK_TEXT_SIZE_MODIFIED_ = "four_two_clock_textsize_modified_";
    /**
     * Per-theme text size scale, keyed by the theme string appended verbatim. 1.0f, meaning
     * unscaled, is returned when nothing is stored. getFourTwoClockTextSize below reads the same
     * key with the same default.
     */
    public static float getFourTwoClockTextSizeValue(Context ctx, String fourTwoCurrentThemeURI) {
        return PrefsStore.getInstance()
                .get(T_FOUR_TWO_CLOCK_TEXT_SIZE_MODIFIED_ + fourTwoCurrentThemeURI,
                		1.0f);
    }

    /**
     * Despite its name, this writes the four-two clock text size key for the given theme, the
     * value read by both getters beside it.
     */
    public static void setWeatherWarnJsonTextSize(Context ctx, String fourTwoCurrentThemeURI, float textSize) {
        PrefsStore.getInstance()
                .put(T_FOUR_TWO_CLOCK_TEXT_SIZE_MODIFIED_ + fourTwoCurrentThemeURI,
                        textSize);
    }

    public static float getFourTwoClockTextSize(Context ctx, String fourTwoCurrentThemeURI) {
        return PrefsStore.getInstance()
                .get(T_FOUR_TWO_CLOCK_TEXT_SIZE_MODIFIED_ + fourTwoCurrentThemeURI,
                        1.0f);
    }

    private static final String WEATHER_WARN_JSON = "weathre_warn_json";
    /**
     * The JSON text is stored under a key suffixed with the theme string as given. Nothing is
     * parsed or validated here.
     */
    public static void setWeatherWarnJson(Context ctx, String themeURI, String weatherWarnJson) {
        PrefsStore.getInstance().put(WEATHER_WARN_JSON + themeURI, weatherWarnJson);
    }

    public static String getWeatherWarnJson(Context ctx, String themeURI) {
        return PrefsStore.getInstance().get(WEATHER_WARN_JSON + themeURI, "");
    }

    private static final String WARNING = "warning";
    /**
     * Keyed by the city string appended to 'warning' with no separator. Reads return an empty
     * string when nothing was stored.
     */
    public static void setWarning(Context ctx, String city, String warning) {
        PrefsStore.getInstance().put(WARNING + city, warning);
    }

    public static String getWarning(Context ctx, String city) {
        return PrefsStore.getInstance().get(WARNING + city, "");
    }

    /**
     * Uses the public CITY_ALERT_IS_CURRENT prefix, so index 2 gives 'city_alert_is_current_2'.
     */
    public static void setCityAlertIsCurrent(Context ctx, int index, boolean isCurrent) {
        PrefsStore.getInstance().put(CITY_ALERT_IS_CURRENT + index, isCurrent);
    }

    private static final String WEATHER_DETAIL_STYLE = "WeatherDetailStyle";
    /**
     * The default depends on the platform level. It is 1 on API 14 to 18 (above HONEYCOMB_MR2 and
     * below KITKAT) and 0 elsewhere. Once a style has been stored, that value wins regardless of
     * level.
     */
    public static int getWeatherDetailStyle(Context ctx) {
        int defaultVal = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            defaultVal = 1;
        }
        return PrefsStore.getInstance()
                .get(WEATHER_DETAIL_STYLE,
                        defaultVal);
    }

    public static void setWeatherDetailStyle(Context ctx, int v) {
        PrefsStore.getInstance()
                .put(WEATHER_DETAIL_STYLE,
                        v);
    }

    private static final String LOG_TO_TXT_STAT = "log_to_txt_stat";
    /**
     * Logging to text is off until setLogToTxtEnabled stores true.
     */
    public static boolean isLogToTxtEnabled(Context ctx) {
        return PrefsStore.getInstance()
                .get(LOG_TO_TXT_STAT,
                        false);
    }

    public static void setLogToTxtEnabled(Context ctx, boolean status) {
        PrefsStore.getInstance()
                .put(LOG_TO_TXT_STAT,
                        status);
    }

    private static final String HAS_SENT_INSTALL_EVENT = "has_send_install_event";
    public static void setHasSentInstallEvent(Context ctx, boolean status) {
        PrefsStore.getInstance()
                .put(HAS_SENT_INSTALL_EVENT,
                        status);
    }

    private static final String IS_NEW_WEATHER_ICON = "is_new_weather_icon";
    public static boolean isNewWeatherIcon(Context ctx) {
        return PrefsStore.getInstance()
                .get(IS_NEW_WEATHER_ICON,
                        true);
    }

    private static final String GPS_LOCATE_RANDOM_HOUR = "GpsLocateRadomHour";
    /**
     * Lazily fixes a per-install hour. -1 is the unset sentinel; the first read draws a value and
     * persists it, so later reads return the same hour. Storing -1 through the setter makes the
     * next read draw again.
     */
    public static int getGpsLocateRandomHour(Context ctx) {
        int random = PrefsStore.getInstance()
                .get(GPS_LOCATE_RANDOM_HOUR,
                        -1);

        if (random == -1) {
            // 还没有的话就随机生成一个并保存，已经存在就用旧的
            random = (int) (Math.random() * 24);
            // Math.random() is in [0,1), so the truncated product ranges over 0 to 23; for example
            // 0.99 * 24 = 23.76 gives 23. Persisting the value here is what keeps the hour stable
            // across calls.
            setGpsLocateRandomHour(ctx, random);
        }
        return random;
    }

    public static void setGpsLocateRandomHour(Context ctx, int hour) {
        PrefsStore.getInstance()
                .put(GPS_LOCATE_RANDOM_HOUR, hour);
    }

    private static final String GPS_LOCATE_RANDOM_INTEGER = "GpsLocateRadomInteger";
    /**
     * Same lazy pattern as the hour, with the draw over 0 to 59. The key says Integer but holds
     * this minute.
     */
    public static int getGpsLocateRandomMinute(Context ctx) {
        int random = PrefsStore.getInstance()
                .get(GPS_LOCATE_RANDOM_INTEGER,
                        -1);

        if (random == -1) {
            // 还没有的话就随机生成一个并保存，已经存在就用旧的
            random = (int) (Math.random() * 60);
            setGpsLocateRandomMinute(ctx, random);
        }
        return random;
    }

    public static void setGpsLocateRandomMinute(Context ctx, int minute) {
        PrefsStore.getInstance()
                .put(GPS_LOCATE_RANDOM_INTEGER, minute);
    }

    private static final String RANDOM_REQUEST_ABNORMAL_HOUR = "random_request_abnormal_hour";
    /**
     * Lazily chosen and persisted hour drawn with nextInt(7), so it lies in 0 to 6 rather than
     * across the whole day. Like the GPS values, it stays fixed after the first read unless -1 is
     * stored.
     */
    public static int getRandomRequestAbnormalHour(Context ctx) {
        int random = PrefsStore.getInstance()
                .get(RANDOM_REQUEST_ABNORMAL_HOUR,
                        -1);

        if (random == -1) {
            random = new Random().nextInt(7);
            setRandomRequestAbnormalHour(ctx, random);
        }
        return random;
    }

    public static void setRandomRequestAbnormalHour(Context ctx, int hour) {
        PrefsStore.getInstance()
                .put(RANDOM_REQUEST_ABNORMAL_HOUR, hour);
    }

    private static final String RANDOM_REQUEST_ABNORMAL_MINUTE = "random_request_abnormal_minute";
    /**
     * Minute counterpart, where nextInt(60) gives 0 to 59, also persisted on first read.
     */
    public static int getRandomRequestAbnormalMinute(Context ctx) {
        int random = PrefsStore.getInstance()
                .get(RANDOM_REQUEST_ABNORMAL_MINUTE,
                        -1);

        if (random == -1) {
            random = new Random().nextInt(60);
            setRandomRequestAbnormalMinute(ctx, random);
        }
        return random;
    }

    public static void setRandomRequestAbnormalMinute(Context ctx, int minute) {
        PrefsStore.getInstance()
                .put(RANDOM_REQUEST_ABNORMAL_MINUTE, minute);
    }

    private static final String T_LAST_CHECK_LOCATION_TIME = "last_check_location_time";
    /**
     * Timestamp of the last location check, 0 before any check is stored, so the elapsed time
     * measured from it is large on first use.
     */
    public static long getLastCheckLocationTime(Context ctx) {
        return PrefsStore.getInstance()
                .get(T_LAST_CHECK_LOCATION_TIME,
                        0l);
    }

    public static void setLastCheckLocationTime(Context ctx, long time) {
        PrefsStore.getInstance()
                .put(T_LAST_CHECK_LOCATION_TIME,
                        time);
    }

    private static final String AUTO_ADD_CITY = "auto_add_city";
    /**
     * Auto-adding is on by default. Only an explicit false stored by setAutoAddCity turns it off.
     */
    public static boolean isAutoAddCity(Context ctx) {
        return PrefsStore.getInstance()
                .get(AUTO_ADD_CITY,
                        true);
    }

    public static void setAutoAddCity(Context ctx, boolean flag) {
        String message = "rangwosiba flag=" + flag;
        PrefsStore.getInstance()
                .put(AUTO_ADD_CITY,
                        flag);
    }

    private static final String OPEN_COUNT = "open_count";
    public static int getOpenCount(Context ctx) {
        return PrefsStore.getInstance().get(OPEN_COUNT, 0);
    }

    /**
     * True only when exactly one open has been counted, that is, right after the first
     * incrementOpenCount. A count of 0 or of 2 or more gives false.
     */
    public static boolean isOpenedOnce(Context ctx) {
        return getOpenCount(ctx) == 1;
    }

    public static void setOpenCount(Context ctx, int count) {
        PrefsStore.getInstance().put(OPEN_COUNT, count);
    }

    /**
     * The first increment, with the count still 0, also raises the first-click-calendar flag
     * before the count becomes 1; later calls only raise the count. Calling setOpenCount(ctx, 0)
     * re-arms that first-run branch.
     */
    public static void incrementOpenCount(Context ctx) {
        int openCount = getOpenCount(ctx);

        if (openCount == 0)
            setFirstClickCalendar(ctx, true);

        setOpenCount(ctx, openCount + 1);
    }

    private static final String TODAY_OPEN_COUNT = "todayOpenCount";
    /**
     * Plain stored value with no day check of its own; any daily reset has to be done by writing 0
     * through setTodayOpenCount.
     */
    public static int getTodayOpenCount(Context ctx) {
        return PrefsStore.getInstance().get(TODAY_OPEN_COUNT, 0);
    }

    public static void setTodayOpenCount(Context ctx, int count) {
        PrefsStore.getInstance().put(TODAY_OPEN_COUNT, count);
    }

    private static final String TODAY_MAX_MILLS = "todayMaxMills";
    /**
     * Long value defaulting to 0, stored and returned unchanged. Its paired count is reset only by
     * callers.
     */
    public static long getTodayMaxMillis(Context ctx) {
        return PrefsStore.getInstance().get(TODAY_MAX_MILLS, 0l);
    }

    public static void setTodayMaxMillis(Context ctx, long count) {
        PrefsStore.getInstance().put(TODAY_MAX_MILLS, count);
    }

    private static final String WIFI_ONLY_ENABLE = "wifi_only_enable";
    public static boolean isWifiOnlyEnabled(Context ctx) {
        // Wi-Fi-only mode is off until true is stored.
        return PrefsStore.getInstance().get(WIFI_ONLY_ENABLE, false);
    }

    public static void setWifiOnlyEnabled(Context ctx, boolean enable) {
        PrefsStore.getInstance().put(WIFI_ONLY_ENABLE, enable);
    }

    private static final String HAS_SENT_ACTIVITY_EVET = "has_send_activity_evet";
    /**
     * Reads true until false is stored, the opposite default from the 48 variant below, which
     * starts false.
     */
    public static boolean hasSentActivityEvent(Context ctx) {
        return PrefsStore.getInstance().get(HAS_SENT_ACTIVITY_EVET, true);
    }

    public static void setHasSentActivityEvent(Context ctx, boolean status) {
        PrefsStore.getInstance()
                .put(HAS_SENT_ACTIVITY_EVET,
                        status);
    }

    private static final String HAS_SEND_48ACTIVITY_EVET = "has_send_48activity_evet";
    public static boolean hasSent48ActivityEvent(Context ctx) {
        return PrefsStore.getInstance()
                .get(HAS_SEND_48ACTIVITY_EVET,
                        false);
    }

    public static void setHasSent48ActivityEvent(Context ctx, boolean status) {
        PrefsStore.getInstance()
                .put(HAS_SEND_48ACTIVITY_EVET,
                        status);
    }

    private static final String USER_ACTIVE = "user_active";
    public static String getUserActive(Context ctx) {
        return PrefsStore.getInstance().get(USER_ACTIVE, "");
    }

    // 非空时追加到旧记录后面，用"-->"连接
    public static void setUserActive(Context ctx, String status) {
        // A non-empty status is appended to the stored trail, so stored 'open' plus 'click' gives
        // 'open-->click'. With nothing stored, the status is kept as is with no leading arrow. An
        // empty or null status skips this branch and is passed straight to put, which replaces the
        // whole trail.
        if (!TextUtils.isEmpty(status)) {
            String last_action = getUserActive(ctx);
            if (!TextUtils.isEmpty(last_action)) {
                last_action += "-->";
            }

            status = last_action + status;
        }

        PrefsStore.getInstance()
                .put(USER_ACTIVE,
                        status);
    }

    private static final String USER_ACTIVE_HOUR = "user_active_hour";
    public static String getUserActiveHour(Context ctx) {
        return PrefsStore.getInstance().get(USER_ACTIVE_HOUR, "");
    }

    // 非空时追加到旧记录后面，用"0"连接
    public static void setUserActiveHour(Context ctx, String status) {
        // Works like setUserActive but joins with the digit '0', so stored '8' plus '9' gives
        // '809'. An empty status replaces the stored value.
        if (!TextUtils.isEmpty(status)) {
            String last_action = getUserActiveHour(ctx);
            if (!TextUtils.isEmpty(last_action)) {
                last_action += "0";
            }

            status = last_action + status;
        }

        PrefsStore.getInstance()
                .put(USER_ACTIVE_HOUR,
                        status);
    }

    private static final String USER_ACTIVE_TIME = "user_active_time";
    /**
     * Long stored as given, 0 before any write.
     */
    public static long getUserActiveTime(Context ctx) {
        return PrefsStore.getInstance().get(USER_ACTIVE_TIME, 0l);
    }

    public static void setUserActiveTime(Context ctx, long status) {
        PrefsStore.getInstance()
                .put(USER_ACTIVE_TIME,
                        status);
    }

    private static final String USER_WAY = "user_way";
    public static String getUserWay(Context ctx) {
        return PrefsStore.getInstance().get(USER_WAY, "");
    }

    /**
     * Unlike the two trails above, the '->' separator is added even when nothing is stored, so a
     * first entry 'home' is saved as '->home'. An empty string clears the value and returns early.
     * A null status is not equal to "" and is concatenated as the text 'null'.
     */
    public static void setUserWay(Context ctx, String status) {
        if (!"".equals(status)) {
            String last_way = getUserWay(ctx);
            status = last_way + "->" + status;
        } else {
            PrefsStore.getInstance().put(USER_WAY, "");
            return;
        }

        PrefsStore.getInstance()
                .put(USER_WAY,
                        status);
    }

    private static final String MAIN_APP_NEED_RESET_VIEW = "main_app_need_reset_view";
    public static void setMainAppNeedResetView(Context ctx, boolean status) {
        PrefsStore.getInstance().put(MAIN_APP_NEED_RESET_VIEW, status);
    }

    /**
     * False until setMainAppNeedResetView stores true; the flag stays set until false is written
     * back.
     */
    public static boolean isMainAppNeedResetView(Context ctx) {
        return PrefsStore.getInstance().get(MAIN_APP_NEED_RESET_VIEW, false);
    }

    private static final String MY_CHANGE_FONT_FLAG = "my_change_font_flag";
    public static boolean isMyChangeFontFlag(Context context) {
        return PrefsStore.getInstance().get(MY_CHANGE_FONT_FLAG, false);
    }

    public static void setMyChangeFontFlag(Context context, boolean flag) {
        PrefsStore.getInstance().put(MY_CHANGE_FONT_FLAG, flag);
    }

    private static final String LOCATED_CITY_LAT = "Located_CityLat";
    /**
     * Latitude is kept as a float, so the double passed to the setter is narrowed to about seven
     * significant digits. 0.0f is returned when no position was saved.
     */
    public static float getLocatedCityLatitude(Context context) {
        return PrefsStore.getInstance()
                .get(LOCATED_CITY_LAT,
                        0.0f);
    }

    public static void setLocatedCityLatitude(Context context, double latitude) {
        PrefsStore.getInstance()
                .put(LOCATED_CITY_LAT,
                        (float) latitude);
    }

    private static final String LOCATED_CITY_LON = "Located_CityLon";
    /**
     * Longitude counterpart with the same float narrowing and 0.0f default.
     */
    public static float getLocatedCityLongitude(Context context) {
        return PrefsStore.getInstance()
                .get(LOCATED_CITY_LON,
                        0.0f);
    }

    public static void setLocatedCityLongitude(Context context, double longitude) {
        PrefsStore.getInstance()
                .put(LOCATED_CITY_LON,
                        (float) longitude);
    }

    private static final String LOCATED_COUNTRY = "located_country";
    public static void setLocatedCountry(Context context, String country) {
        PrefsStore.getInstance()
                .put(LOCATED_COUNTRY,
                        country);
    }

    private static final String IS_USED_ANIMATION = "is_used_animation";
    public static void setUsedAnimation(Context context, boolean isUsed) {
        PrefsStore.getInstance()
                .put(IS_USED_ANIMATION,
                        isUsed);
    }

    private static final String ANIMATION_STAT = "animation_stat";
    /**
     * Stored as an int tri-state: -1 unset, 1 on, 0 off. The first read resolves the unset state
     * from the platform level and persists it, so a later platform change does not alter an
     * already resolved value.
     */
    public static boolean isAnimationEnabled(Context context) {
        int stat = PrefsStore.getInstance().get(ANIMATION_STAT, -1);
        if (stat == -1) {
            // 还没设置过时按系统版本决定默认值并保存
            if (Build.VERSION.SDK_INT > 8) {
                setAnimationEnabled(context, true);
                return true;
            }
            setAnimationEnabled(context, false);
            return false;
        }
        // Any stored value other than 1 counts as disabled.
        return stat == 1;
    }

    /**
     * Maps the boolean to 1 or 0 so isAnimationEnabled can tell a stored choice from the -1 unset
     * default.
     */
    public static void setAnimationEnabled(Context context, boolean enabled) {
        if (enabled) {
            PrefsStore.getInstance().put(ANIMATION_STAT, 1);
        } else {
            PrefsStore.getInstance().put(ANIMATION_STAT, 0);
        }
    }

    private static final String CLOCK_NAME = "ClockName";
    /**
     * The fallback is the localized pluginDefault string resource, resolved on every read and
     * never written back, so it follows the current resources until a name is stored.
     */
    public static String getClockName(Context context) {
        return PrefsStore.getInstance()
                .get(CLOCK_NAME,
                        context.getString(R.string.pluginDefault));
    }

    public static void setClockName(Context context, String clockName) {
        PrefsStore.getInstance()
                .put(CLOCK_NAME,
                        clockName);
    }

    private static final String CLOCK_PACKAGE = "ClockPackage2";
    /**
     * Returns the literal 'Unknown' when no package was stored, a value callers can compare
     * against.
     */
    public static String getClockPackage(Context context) {
        return PrefsStore.getInstance()
                .get(CLOCK_PACKAGE,
                        "Unknown");
    }

    public static void setClockPackage(Context context, String clockPackage) {
        PrefsStore.getInstance()
                .put(CLOCK_PACKAGE,
                        clockPackage);
    }

    private static final String CLOCK_ACTIVITY = "ClockActivity2";
    public static void setClockActivity(Context context, String clockActivity) {
        PrefsStore.getInstance()
                .put(CLOCK_ACTIVITY,
                        clockActivity);
    }

    private static final String CALENDAR_NAME = "CalendarName";
    /**
     * Same resource-backed fallback as getClockName, under the calendar key.
     */
    public static String getCalendarName(Context context) {
        return PrefsStore.getInstance()
                .get(CALENDAR_NAME,
                        context.getString(R.string.pluginDefault));
    }

    public static void setCalendarName(Context context, String name) {
        PrefsStore.getInstance()
                .put(CALENDAR_NAME,
                        name);
    }



    private static final String CALENDAR_PACKAGE = "CalendarPackage2";
    /**
     * 'Unknown' fallback, like the clock package, under its own key.
     */
    public static String getCalendarPackage(Context context) {
        return PrefsStore.getInstance()
                .get(CALENDAR_PACKAGE,
                        "Unknown");
    }

    public static String getCalendarPackageByIndex(Context cxt, int location) {
        // Looks up the city id stored for this index and returns that city's
        // notification icon-set package, not CALENDAR_PACKAGE.
        return getNotificationIconSetPackageName(cxt, getCityId(cxt, location));
    }

    public static void setCalendarPackage(Context context, String calendarPackage) {
        PrefsStore.getInstance()
                .put(CALENDAR_PACKAGE,
                        calendarPackage);
    }

    private static final String CALENDAR_ACTIVITY = "CalendarActivity2";
    public static void setCalendarActivity(Context context, String clockActivity) {
        PrefsStore.getInstance()
                .put(CALENDAR_ACTIVITY,
                        clockActivity);
    }

    private static final String SETTING_LANGUAGE = "setting_language";
    /**
     * 'auto' is returned until a language is chosen, so an untouched install reports the automatic
     * setting.
     */
    public static String getSettingLanguage(Context context) {
        return PrefsStore.getInstance()
                .get(SETTING_LANGUAGE,
                        "auto");
    }

    public static void setSettingLanguage(Context context, String language) {
        PrefsStore.getInstance()
                .put(SETTING_LANGUAGE,
                        language);
    }

    private static final String APP_VERSION_CODE = "install_version_code";
    /**
     * Reads the installed package's versionCode from PackageManager on every call. Any exception,
     * such as the package lookup failing, yields 1, so the -1 initial value is never returned.
     * Nothing is read from PrefsStore here.
     */
    public static int getAppVersionCode(Context context) {
    	int cur = -1;
    	
    	try {
        	cur = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			cur = 1;
		}

        return cur;
    }

    /**
     * Stores the current version code as a decimal string, so 57 becomes "57". Readers must parse
     * it rather than ask PrefsStore for an int.
     */
    public static void saveInstallVersionCode(Context context) {
        int cur = getAppVersionCode(context);

        PrefsStore.getInstance().put(APP_VERSION_CODE,
                "" + cur);
    }

    private static final String NEW_INSTALLER = "new_installer";
    /**
     * One-way flag, since this method can only store true. isNewInstallFlag reads false until
     * then.
     */
    public static void markNewInstaller(Context context) {
        PrefsStore.getInstance().put(NEW_INSTALLER, true);
    }

    public static boolean isNewInstallFlag(Context context) {
        return PrefsStore.getInstance().get(NEW_INSTALLER, false);
    }

    private static final String CLICK_NOT_NOW = "click_not_now";
    public static void setClickNotNow(Context context, boolean clickNotNow) {
        PrefsStore.getInstance().put(CLICK_NOT_NOW, clickNotNow);
    }

    private final static String LAST_ALERT_WEATHER = "last_alert_weather_";
    /**
     * Per-city last alerted weather value, 0 when none. The key is the prefix followed by the
     * index, such as 'last_alert_weather_1'.
     */
    public static int getLastAlertWeather(Context context, int cityIndex) {
        return PrefsStore
                .getInstance()
                .get(LAST_ALERT_WEATHER + cityIndex,
                        0);
    }

    /**
     * Argument order is weather first, then city index, the reverse of the getter's single index
     * parameter.
     */
    public static void setLastAlertWeather(Context context, int weather, int cityIndex) {
        PrefsStore.getInstance()
                .put(LAST_ALERT_WEATHER + cityIndex,
                        weather);
    }

    private final static String LAST_ALERT_BAD_WEATHER_TIME = "last_alert_bad_weather_";
    /**
     * 0 until setLastAlertBadWeatherTime has run for this city, so an elapsed-time check against
     * it passes on first use.
     */
    public static long getLastAlertBadWeatherTime(Context context, int cityIndex) {
        return PrefsStore
                .getInstance()
                .get(LAST_ALERT_BAD_WEATHER_TIME + cityIndex,
                        0l);
    }

    /**
     * Stamps the current wall-clock time in milliseconds instead of taking it as an argument.
     */
    public static void setLastAlertBadWeatherTime(Context context, int cityIndex) {
        PrefsStore.getInstance()
                .put(LAST_ALERT_BAD_WEATHER_TIME + cityIndex,
                        System.currentTimeMillis());
    }

    private final static String LAST_ALERT_PLAY_SOUND_TIME = "last_alert_play_sound_time_";
    /**
     * Same 0 default as the bad-weather time, under the sound key for the city.
     */
    public static long getLastAlertPlaySoundTime(Context context, int cityIndex) {
        return PrefsStore
                .getInstance()
                .get(LAST_ALERT_PLAY_SOUND_TIME + cityIndex,
                        0l);
    }

    /**
     * Same timestamping as setLastAlertBadWeatherTime, applied to the sound key.
     */
    public static void setLastAlertPlaySoundTime(Context context, int cityIndex) {
        PrefsStore.getInstance()
                .put(LAST_ALERT_PLAY_SOUND_TIME + cityIndex,
                        System.currentTimeMillis());
    }

    private static final String BAD_WEATHER_CITY = "bad_weather_city";
    /**
     * Returns the stored comma-separated city id list and seeds it on first use. The sentinel '-1'
     * means never set; in that case the given ids are joined with commas, saved and returned, so
     * [3, 7] gives '3,7'. Once saved, even as an empty string from an empty list, the sentinel is
     * gone and the argument is ignored on later calls.
     */
    public static String resolveBadWeatherCity(final Context context, List<Integer> cities) {
        String badWeatherCity = PrefsStore.getInstance().get(BAD_WEATHER_CITY, "-1");
        if (badWeatherCity != null && badWeatherCity.equals("-1")) {
            // 第一次使用，要做一些设置
            String cityIds = "";

            for (Integer each : cities) {
                cityIds += each.intValue() + ",";
            }
            // Drops the trailing comma left by the loop. It is skipped for an empty list, where
            // substring(0, -1) would throw.
            if (cityIds.length() > 0) {
                cityIds = cityIds.substring(0, cityIds.length() - 1);
            }

            PrefsStore.getInstance().put(BAD_WEATHER_CITY, cityIds);
            return cityIds;
        } else {
            return badWeatherCity;
        }
    }

    /**
     * Overwrites the list directly. Storing '-1' here would make the next resolveBadWeatherCity
     * call reseed from its argument.
     */
    public static void setBadWeatherCity(Context context, String badWeatherCity) {
        PrefsStore.getInstance().put(BAD_WEATHER_CITY, badWeatherCity);
    }

    private static final String BAD_WEATHER_IDS = "bad_weather_ids";
    /**
     * The default id list is returned as text; no ids are parsed here.
     */
    public static String getBadWeatherIds(Context context) {
        return PrefsStore.getInstance().get(BAD_WEATHER_IDS, "8,10,11,12,9,14,15,16");
    }

    public static void setBadWeatherIds(Context context, String badWeatherIds) {
        PrefsStore.getInstance().put(BAD_WEATHER_IDS, badWeatherIds);
    }

    private static final String SEVERE_ALERT_NOTIFICATION_ENABLED = "severe_alert_notification_enabled";
    /**
     * Severe-alert notifications are on by default and stay on until false is stored.
     */
    public static boolean isSevereAlertNotificationEnabled(Context context) {
        return PrefsStore.getInstance().get(SEVERE_ALERT_NOTIFICATION_ENABLED, true);
    }

    public static void setSevereAlertNotificationEnabled(Context context, boolean enabled) {
        PrefsStore.getInstance().put(SEVERE_ALERT_NOTIFICATION_ENABLED, enabled);
    }

    private static final String LOCATED_CITY = "located_city-";
    /**
     * Per-slot located city name, 'Unknown' until set. The key comes from appendIntegerSuffix,
     * such as 'located_city-0'.
     */
    public static String getLocatedCity(Context context, int index) {
        return PrefsStore
                .getInstance()
                .get(appendIntegerSuffix(LOCATED_CITY, index),
                        "Unknown");
    }

    public static void setLocatedCity(Context context, String locatedCity, int index) {
        PrefsStore.getInstance()
                .put(appendIntegerSuffix(LOCATED_CITY, index),
                        locatedCity);
    }

    private static final String LOCATED_CITY_LAT_PREFIX = "LocatedCityLat-";
    /**
     * Per-slot latitude stored as float under 'LocatedCityLat-' plus the index, separate from the
     * single Located_CityLat value above. The setter's double argument is narrowed to float.
     */
    public static float getLocatedCityLat(Context context, int index) {
        return PrefsStore
                .getInstance()
                .get(appendIntegerSuffix(LOCATED_CITY_LAT_PREFIX, index),
                        0.0f);
    }

    public static void setLocatedCityLat(Context context, double lat, int index) {
        PrefsStore.getInstance()
                .put(appendIntegerSuffix(LOCATED_CITY_LAT_PREFIX, index),
                        (float) lat);
    }

    private static final String LOCATED_CITY_LON_PREFIX = "LocatedCityLon-";
    /**
     * Longitude counterpart with the same float narrowing and 0.0f default.
     */
    public static float getLocatedCityLon(Context context, int index) {
        return PrefsStore
                .getInstance()
                .get(appendIntegerSuffix(LOCATED_CITY_LON_PREFIX, index),
                        0.0f);
    }

    public static void setLocatedCityLon(Context context, double lon, int index) {
        PrefsStore.getInstance()
                .put(appendIntegerSuffix(LOCATED_CITY_LON_PREFIX, index),
                        (float) lon);
    }

    private static final String IS_NAVIGATION_DRAWER_LIST_EXPAND = "is_navigation_drawer_list_expand";
    /**
     * The drawer list starts expanded; only a stored false collapses it on the next read.
     */
    public static boolean isNavigationDrawerListExpanded(Context context) {
        return PrefsStore
                .getInstance()
                .get(IS_NAVIGATION_DRAWER_LIST_EXPAND,
                        true);
    }

    public static void setNavigationDrawerListExpanded(Context context, boolean expand) {
        PrefsStore.getInstance()
                .put(IS_NAVIGATION_DRAWER_LIST_EXPAND,
                        expand);
    }

    private static final String SHOWN_ADDRESS = "ShownAddress";
    /**
     * Falls back to the current_location string resource until an address is stored. The long
     * variant below uses the same fallback under its own key.
     */
    public static String getShownAddress(Context context) {
        return PrefsStore
                .getInstance()
                .get(SHOWN_ADDRESS,
                        context.getResources().getString(R.string.current_location));
    }

    public static void setShownAddress(Context context, String shownAddress) {
        PrefsStore.getInstance().put(SHOWN_ADDRESS, shownAddress);
    }

    private static final String LONG_SHOWN_ADDRESS = "LongShownAddress";
    /**
     * Same current_location fallback as getShownAddress, so both read alike until either is
     * written.
     */
    public static String getLongShownAddress(Context context) {
        return PrefsStore
                .getInstance()
                .get(LONG_SHOWN_ADDRESS,
                        context.getResources().getString(R.string.current_location));
    }

    public static void setLongShownAddress(Context context, String shownAddress) {
        PrefsStore.getInstance().put(LONG_SHOWN_ADDRESS, shownAddress);
    }

    private static final String ADDED_DEFAULT_SMART_ALERT = "added_default_smart_alert";
    /**
     * False until setAddedDefaultSmartAlert stores true.
     */
    public static boolean isDefaultSmartAlertAdded(Context context) {
        return PrefsStore
                .getInstance()
                .get(ADDED_DEFAULT_SMART_ALERT,
                        false);
    }

    public static void setAddedDefaultSmartAlert(Context context, boolean addedDefaultAlert) {
        PrefsStore.getInstance().put(ADDED_DEFAULT_SMART_ALERT, addedDefaultAlert);
    }

    private static final String CURRENT_WEATHER_CONDITION = "current_weather_condition";
    /**
     * Integer condition stored as given, 0 when never set.
     */
    public static int getCurrentWeatherCondition(Context context) {
        return PrefsStore.getInstance().get(CURRENT_WEATHER_CONDITION, 0);
    }

    public static void setCurrentWeatherCondition(Context context, int condition) {
        PrefsStore.getInstance().put(CURRENT_WEATHER_CONDITION, condition);
    }

    private final static String RADAR_PER_USER = "radar_per_user";
    /**
     * Starts false. enableRadarPerUser is the only writer in this class, and it only stores true.
     */
    public static boolean isRadarPerUser(Context context) {
        return PrefsStore.getInstance().get(RADAR_PER_USER, false);
    }

    public static void enableRadarPerUser(Context context) {
        PrefsStore.getInstance().put(RADAR_PER_USER, true);
    }

    private static final String FIRST_REQUEST_WEATHER = "first_request_weather";
    /**
     * Status stored as an int and returned as given, 1 when never set.
     */
    public static int getFirstRequestWeather(Context ctx) {
        return PrefsStore.getInstance().get(FIRST_REQUEST_WEATHER, 1);
    }

    public static void setFirstRequestWeather(Context ctx, int status) {
        PrefsStore.getInstance().put(FIRST_REQUEST_WEATHER,
                status);
    }

    private static final String BACKGROUND_WEATHER = "background_weather";
    /**
     * Stored as given, 0 until setBackgroundWeather runs.
     */
    public static int getBackgroundWeather(Context ctx) {
        return PrefsStore.getInstance().get(BACKGROUND_WEATHER, 0);
    }

    public static void setBackgroundWeather(Context ctx, int weather) {
        PrefsStore.getInstance().put(BACKGROUND_WEATHER,
                weather);
    }

    private static final String SLEEPING_HOURS = "active_";
    static {
        String[] allSleepingHours = {
                SLEEPING_HOURS + 1 + "_H", SLEEPING_HOURS + 2 + "_H",
                SLEEPING_HOURS + 3 + "_H", SLEEPING_HOURS + 4 + "_H",
                SLEEPING_HOURS + 5 + "_H", SLEEPING_HOURS + 6 + "_H",
                SLEEPING_HOURS + 7 + "_H", SLEEPING_HOURS + 8 + "_H",
                SLEEPING_HOURS + 9 + "_H", SLEEPING_HOURS + 10 + "_H",
                SLEEPING_HOURS + 11 + "_H", SLEEPING_HOURS + 12 + "_H",
                SLEEPING_HOURS + 13 + "_H", SLEEPING_HOURS + 14 + "_H",
                SLEEPING_HOURS + 15 + "_H", SLEEPING_HOURS + 16 + "_H",
                SLEEPING_HOURS + 17 + "_H", SLEEPING_HOURS + 18 + "_H",
                SLEEPING_HOURS + 19 + "_H", SLEEPING_HOURS + 20 + "_H",
                SLEEPING_HOURS + 21 + "_H", SLEEPING_HOURS + 22 + "_H",
                SLEEPING_HOURS + 23 + "_H", SLEEPING_HOURS + 24 + "_H"};
    }

    private static final String MORNING_SWITCH_ON = "morning_switch_on";
    /**
     * Unlike most accessors here, the morning and night switches take no Context. Both read true
     * until switched off.
     */
    public static void setMorningSwitchOn(boolean isOn) {
        PrefsStore.getInstance().put(MORNING_SWITCH_ON,
                isOn);
    }

    public static boolean isMorningSwitchOn() {
        return PrefsStore.getInstance().get(MORNING_SWITCH_ON,
                true);
    }

    private static final String NIGHT_SWITCH_ON = "night_switch_on";
    public static void setNightSwitchOn(boolean isOn) {
        PrefsStore.getInstance().put(NIGHT_SWITCH_ON,
                isOn);
    }

    public static boolean isNightSwitchOn() {
        return PrefsStore.getInstance().get(NIGHT_SWITCH_ON,
                true);
    }

    private static final String UNLOCK_TIMES_IN_MORNING = "unlock_times_in_morning";
    /**
     * Context-free counter, 0 until a count is stored. Incrementing it is left to callers through
     * the setter.
     */
    public static int getUnlockTimesInMorning() {
        return PrefsStore.getInstance().get(UNLOCK_TIMES_IN_MORNING, 0);
    }

    public static void setUnlockTimesInMorning(int count) {
        PrefsStore.getInstance().put(UNLOCK_TIMES_IN_MORNING,
                count);
    }

    private static final String UNLOCK_TIMES_IN_NIGHT = "unlock_times_in_night";
    /**
     * Night counterpart of the morning unlock count, with the same 0 default.
     */
    public static int getUnlockTimesInNight() {
        return PrefsStore.getInstance().get(UNLOCK_TIMES_IN_NIGHT, 0);
    }

    public static void setUnlockTimesInNight(int count) {
        PrefsStore.getInstance().put(UNLOCK_TIMES_IN_NIGHT,
                count);
    }

    private static final String IS_MORNING_ALERTED = "isMorningAlerted";
    /**
     * When AlertCounter.shouldResetAlerts(ctx) reports true, the stored flag is cleared to false
     * before false is returned, so the reset is persisted and the flag stays false until
     * setMorningAlerted stores true again. Otherwise the stored flag, default false, is returned.
     */
    public static boolean isMorningAlerted(Context ctx) {

        if (!AlertCounter.shouldResetAlerts(ctx)) {
            return PrefsStore.getInstance().get(IS_MORNING_ALERTED, false);
        } else {
            setMorningAlerted(ctx,false);
            return false;
        }
    }

    public static void setMorningAlerted(final Context ctx,boolean isAlerted ) {
        PrefsStore.getInstance().put(IS_MORNING_ALERTED,
                isAlerted);
    }

    private static final String IS_EVENING_ALERTED = "isEveningAlerted";
    /**
     * Same reset-on-read logic as isMorningAlerted, applied to the evening flag.
     */
    public static boolean isEveningAlerted(Context ctx) {
        if (!AlertCounter.shouldResetAlerts(ctx)) {
            return PrefsStore.getInstance().get(IS_EVENING_ALERTED, false);
        } else {
            setEveningAlerted(ctx,false);
            return false;
        }
    }

    public static void setEveningAlerted(final Context ctx, boolean isAlerted ) {
        PrefsStore.getInstance().put(IS_EVENING_ALERTED,
                isAlerted);
    }

    private static final String REFRESH_INTERVAL = "refresh_interval_new";
    public static void setRefreshInterval(Context context, int interval) {
        PrefsStore.getInstance().put(REFRESH_INTERVAL, interval);
    }

    /**
     * Stores a setting index rather than a duration. 3 is the default, and
     * getRefreshIntervalFactor maps the index to a factor.
     */
    public static int getRefreshInterval(Context context) {
        return PrefsStore.getInstance().get(REFRESH_INTERVAL, 3);
    }

    // 按刷新间隔档位换算出对应的值
    public static int getRefreshIntervalFactor(Context context) {
        // Mapping: 0 gives 5, 1 gives 3, 2 gives 2, 3 through 6 give 1. With the default setting 3
        // the factor is 1.
        switch (getRefreshInterval(context)) {
            case 0:
                return 5;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
            case 4:
            case 5:
            case 6:
                return 1;
            // Any index outside 0 to 6, negative or larger, yields 0.
            default:
                return 0;
        }
    }

    /**
     * Format pattern filled with a widget id by String.format, so 42 gives 'widget_42_layout'.
     */
    private static final String WIDGET_LAYOUT = "widget_%d_layout";

    public static void setWidgetLayout(Context context, int id, String packageName) {
        PrefsStore.getInstance().put(String.format(WIDGET_LAYOUT, id), packageName);
    }

    @SuppressLint("DefaultLocale")
    public static String getWidgetLayout(Context context, int id) {
        // Returns null rather than a default package when no layout was stored, so callers must
        // handle null.
        return PrefsStore.getInstance().get(String.format(WIDGET_LAYOUT, id),
                null);
    }

    private static final String WIDGET_SIZE = "widget_%d_widget_size";

    public static int getWidgetSize(Context context, int appWidgetId) {
        // Per-widget size via the String.format pattern, 0 when never stored.
        return PrefsStore.getInstance().get(String.format(WIDGET_SIZE, appWidgetId), 0);
    }

    public static void setWidgetSize(Context context, int appWidgetId, int size) {
        PrefsStore.getInstance().put(String.format(WIDGET_SIZE, appWidgetId), size);
    }

    private static final String WIDGET_DATA = "WidgetData-%d";

    /**
     * Per-widget data id, defaulting to 1 like the notification and dashclock ids. Note that the
     * setter takes dataId before appWidgetId.
     */
    public static int getWidgetData(Context context, int appWidgetId) {
        return PrefsStore.getInstance().get(String.format(WIDGET_DATA, appWidgetId), 1);
    }

    public static void setWidgetData(Context context, int dataId, int appWidgetId) {
        PrefsStore.getInstance().put(String.format(WIDGET_DATA, appWidgetId), dataId);
    }

    private static final String IS_WIDGET_REFRESH = "isWidgetRefresh-%d";

    public static Boolean isWidgetRefresh(Context context, int appWidgetId) {
        return PrefsStore.getInstance().get(String.format(IS_WIDGET_REFRESH, appWidgetId), false);
    }

    public static void setWidgetRefresh(Context context, int appWidgetId, Boolean refresh) {
        // The Boolean is unboxed before storing, so a null refresh argument throws
        // NullPointerException.
        PrefsStore.getInstance().put(String.format(IS_WIDGET_REFRESH, appWidgetId), refresh.booleanValue());
    }

    private static final String WIDGET_STYLE = "WidgetStyle-";

    /**
     * Style and theme keys use appendIntegerSuffix, such as 'WidgetStyle-42', while the layout,
     * size, data and refresh keys above use String.format patterns. The forms must not be swapped
     * between a getter and its setter.
     */
    public static int getWidgetStyle(Context context, int appWidgetId) {
        return PrefsStore.getInstance().get(appendIntegerSuffix(WIDGET_STYLE, appWidgetId), 0);
    }

    public static void setWidgetStyle(Context context, int style, int appWidgetId) {
        PrefsStore.getInstance().put(appendIntegerSuffix(WIDGET_STYLE, appWidgetId), style);
    }

    private static final String WIDGET_THEME = "WidgetTheme-";

    public static int getWidgetTheme(Context context, int appWidgetId) {
        // Same appendIntegerSuffix keying as the style, under 'WidgetTheme-', 0 when unset.
        return PrefsStore.getInstance().get(appendIntegerSuffix(WIDGET_THEME, appWidgetId), 0);
    }

    public static void setWidgetTheme(Context context, int theme, int appWidgetId) {
        PrefsStore.getInstance().put(appendIntegerSuffix(WIDGET_THEME, appWidgetId), theme);
    }

    private static final String WIDGET_IN_NEW_WINDOW = "WIDGETINNEWWINDOW_";

    public static boolean isWidgetInNewWindow(Context context, int appWidgetId) {
        // Key is the prefix followed directly by the id, such as 'WIDGETINNEWWINDOW_42'; false
        // until set.
        return PrefsStore.getInstance().get(WIDGET_IN_NEW_WINDOW + appWidgetId, false);
    }

    public static void setWidgetInNewWindow(Context context, int appWidgetId, boolean inNewWindow) {
        PrefsStore.getInstance().put(WIDGET_IN_NEW_WINDOW + appWidgetId, inNewWindow);
    }

    private static final String WIDGET_CLOCK_TIME = "widget_clock_time";

    /**
     * Key is the prefix followed directly by the id, such as 'widget_clock_time42', with no
     * separator.
     */
    public static long getWidgetClockTime(Context context, int appWidgetId) {
        return PrefsStore.getInstance().get(WIDGET_CLOCK_TIME + appWidgetId, 0l);
    }

    public static void setWidgetClockTime(Context context, long time, int appWidgetId) {
        PrefsStore.getInstance().put(WIDGET_CLOCK_TIME + appWidgetId, time);
    }

    private static final String WIDGET_ICONSET_PACKAGE_NAME = "widgetIconSetPackageName-";

    /**
     * Falls back to the id argument itself, so an unset entry returns the id rather than a package
     * name.
     */
    public static String getWidgetIconSetPackageName(Context context, String id) {
        return PrefsStore.getInstance().get(WIDGET_ICONSET_PACKAGE_NAME + id, id);
    }

    public static void setWidgetIconSetPackageName(Context context, String id, String packageName) {
        PrefsStore.getInstance().put(WIDGET_ICONSET_PACKAGE_NAME + id, packageName);
    }

    private static final String WIDGET_PACKAGE_NAME = "widgetPackageName-";

    public static void setWidgetPackageName(Context context, String packageName, int appWidgetId) {
        PrefsStore.getInstance().put(appendIntegerSuffix(WIDGET_PACKAGE_NAME, appWidgetId), packageName);
    }

    /**
     * Checks two key forms. First it reads the appendIntegerSuffix key. If that yields the app's
     * own package name, whether stored or the default, it retries a key built by String.format
     * with '%d', whose digits follow the default locale's formatting and so can differ from the
     * first form. If neither holds a different value, the app's package name is returned.
     */
    public static String getWidgetPackageName(Context context, int appWidgetId) {
        String p = PrefsStore.getInstance().get(appendIntegerSuffix(WIDGET_PACKAGE_NAME, appWidgetId),
                context.getPackageName());

        if (!p.equals(context.getPackageName())) {
            return p;
        } else {
            p = PrefsStore.getInstance().get(String.format(WIDGET_PACKAGE_NAME + "%d", appWidgetId),
                    context.getPackageName());

            return p;
        }
    }

    private static final String RULE_MODEL = "RuleModel_";

    /**
     * Every rule id reads as enabled until false is stored for it; the key is the prefix plus the
     * id, such as 'RuleModel_5'.
     */
    public static boolean isRuleModelEnabled(Context context, int ruleId) {
        return PrefsStore.getInstance().get(RULE_MODEL + ruleId, true);
    }

    public static void setRuleModelEnabled(Context context, int ruleId, boolean enabled) {
        PrefsStore.getInstance().put(RULE_MODEL + ruleId, enabled);
    }

    private static final String NEW_DAY_DATE = "new_day_date";

    /**
     * The key puts the city index in front of the name, so index 2 gives '2new_day_date'. Returns
     * null when unset.
     */
    public static String getNewDayDate(Context context, int city_index) {
        return PrefsStore.getInstance().get(city_index + NEW_DAY_DATE, null);
    }

    public static void setNewDayDate(Context context, String date, int city_index) {
        PrefsStore.getInstance().put(city_index + NEW_DAY_DATE, date);
    }

    private static final String HOURLY_HORIZONTAL_SLIDE_GUIDE_SHOW = "hourly_horizontal_slide_guide_show";

    public static boolean isHourlyHorizontalSlideGuideShow(Context context) {
        // The hourly slide guide reads true until setHourlyHorizontalSlideGuideShow stores false;
        // the daily guide below behaves the same under its own key.
        return PrefsStore.getInstance().get(HOURLY_HORIZONTAL_SLIDE_GUIDE_SHOW, true);
    }

    public static void setHourlyHorizontalSlideGuideShow(Context context, boolean show) {
        PrefsStore.getInstance().put(HOURLY_HORIZONTAL_SLIDE_GUIDE_SHOW, show);
    }

    private static final String DAILY_HORIZONTAL_SLIDE_GUIDE_SHOW = "daily_horizontal_slide_guide_show";

    public static boolean isDailyHorizontalSlideGuideShow(Context context) {
        return PrefsStore.getInstance().get(DAILY_HORIZONTAL_SLIDE_GUIDE_SHOW, true);
    }

    public static void setDailyHorizontalSlideGuideShow(Context context, boolean show) {
        PrefsStore.getInstance().put(DAILY_HORIZONTAL_SLIDE_GUIDE_SHOW, show);
    }

    private static final String LOCK_DIALOG_SHOWED = "lock_dialog_showed";

    public static boolean isLockDialogShowed(Context context) {
        // False until true is stored under this key.
        return PrefsStore.getInstance().get(LOCK_DIALOG_SHOWED, false);
    }

    private static final String SUNSET_ALARM_TIME = "sunset_alarm_time";

    public static long getSunsetAlarmTime(Context context) {
        // -1 is returned when no alarm time has been stored, a value no real timestamp in
        // milliseconds since the epoch can take after 1970.
        return PrefsStore.getInstance().get(SUNSET_ALARM_TIME, -1l);
    }

    private static final String WORLD_CLOCK_ENABLED = "world_clock_enabled";

    public static boolean isWorldClockEnabled(Context context) {
        // Reads true until false is stored under this key.
        return PrefsStore.getInstance().get(WORLD_CLOCK_ENABLED, true);
    }

    private static final String CLICK_MAIN_PAGE_IN_NOTIFICATION_TODAY = "hava_click_main_page_in_notification_today";

    public static boolean hasClickMainPageInNotificationToday(Context context) {
        // False until setClickMainPageInNotificationToday stores true. Nothing here clears it per
        // day, so any daily reset is a caller's write of false.
        return PrefsStore.getInstance().get(CLICK_MAIN_PAGE_IN_NOTIFICATION_TODAY, false);
    }

    public static void setClickMainPageInNotificationToday(Context context, boolean clicked) {
        PrefsStore.getInstance().put(CLICK_MAIN_PAGE_IN_NOTIFICATION_TODAY, clicked);
    }

    private static final String CLICK_STORE_IN_NOTIFICATION_TODAY = "hava_click_store_in_notification_today";

    public static boolean hasClickStoreInNotificationToday(Context context) {
        // Same per-day handling as the main-page click flag, under its own key.
        return PrefsStore.getInstance().get(CLICK_STORE_IN_NOTIFICATION_TODAY, false);
    }

    public static void setClickStoreInNotificationToday(Context context, boolean clicked) {
        PrefsStore.getInstance().put(CLICK_STORE_IN_NOTIFICATION_TODAY, clicked);
    }

    private static final String T_SWITCH_ICONSET_LIST_SELECTED_POSTION_ = "switch_iconset_list_selected_postion_";
    /**
     * Per-package list selection, keyed by the package name appended verbatim. The default is 0,
     * the first entry, when nothing is stored.
     */
    public static int getIconsetSelectedPosition(Context ctx,
                                                  String packageName) {
        return PrefsStore
                .getInstance()
                .get(T_SWITCH_ICONSET_LIST_SELECTED_POSTION_
                        + packageName, 0);

    }

    public static void setIconsetSelectedPosition(Context ctx,
                                                   String packageName, int selectedPosition) {
        PrefsStore
                .getInstance()
                .put(T_SWITCH_ICONSET_LIST_SELECTED_POSTION_
                        + packageName, selectedPosition);

    }

    private static final String T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TEMP_STANDER_ = "switch_fontset_list_selected_postion_temp_stander_";
    /**
     * Each font-set position family below uses its own key prefix followed by the package name,
     * with 0 as the default position.
     */
    public static int getFontsetSelectedPositionTempStander(Context ctx,
                                                     String packageName) {
        return PrefsStore
                .getInstance()
                .get(T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TEMP_STANDER_
                        + packageName, 0);

    }

    public static void setFontsetSelectedPositionTempStander(Context ctx,
                                                      String packageName, int selectedPosition) {
        PrefsStore
                .getInstance()
                .put(T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TEMP_STANDER_
                        + packageName, selectedPosition);

    }




    private static final String T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TIME_STANDER_ = "switch_fontset_list_selected_postion_time_stander_";
    public static int getFontsetSelectedPositionTimeStander(Context ctx,
                                                             String packageName) {
        return PrefsStore
                .getInstance()
                .get(T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TIME_STANDER_
                        + packageName, 0);

    }

    public static void setFontsetSelectedPositionTimeStander(Context ctx,
                                                              String packageName, int selectedPosition) {
        PrefsStore
                .getInstance()
                .put(T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TIME_STANDER_
                        + packageName, selectedPosition);

    }

    private static final String T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TIME_ = "switch_fontset_list_selected_postion_time_";
    public static int getFontsetSelectedPositionTime(Context ctx,
                                                             String packageName) {
        return PrefsStore
                .getInstance()
                .get(T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TIME_
                        + packageName, 0);

    }

    public static void setFontsetSelectedPositionTime(Context ctx,
                                                              String packageName, int selectedPosition) {
        PrefsStore
                .getInstance()
                .put(T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TIME_
                        + packageName, selectedPosition);

    }

    /**
     * 临时字体位置切换的时候使用的
     */
    private static final String T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TEMP_ = "switch_fontset_list_selected_postion_temp_";
    public static int getFontsetSelectedPositionTemp(Context ctx,
                                                     String packageName) {
        return PrefsStore
                .getInstance()
                .get(T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TEMP_
                        + packageName, 0);

    }

    public static void setSwitchFontsetPositionTemp(Context ctx,
                                                    String packageName, int selectedPosition) {
        PrefsStore
                .getInstance()
                .put(T_SWITCH_FONTSET_LIST_SELECTED_POSTION_TEMP_
                        + packageName, selectedPosition);

    }

    private static final String T_FONTSET_NAME_ = "fontset_name_time_";
    /**
     * getFontsetNameTimeOrDefault and getFontsetNameTime read the same key with the same 'Default'
     * fallback, and the two setters below write that key identically, so each pair is
     * interchangeable.
     */
    public static String getFontsetNameTimeOrDefault(Context ctx,
                                                                 String packageName) {
        return PrefsStore.getInstance().get(T_FONTSET_NAME_ + packageName, "Default");
    }

    public static String getFontsetNameTime(Context ctx,
                                             String packageName) {
        String fontsetName =  PrefsStore.getInstance().get(T_FONTSET_NAME_ + packageName,
                "Default");

        return fontsetName;



    }

    public static void setFontsetNameTimeAlt(Context ctx, String packageName,
                                             String fontsetName) {
        PrefsStore.getInstance().put(T_FONTSET_NAME_ + packageName,
                fontsetName);
    }

    public static void setFontsetNameTime(Context ctx, String packageName,
                                             String fontsetName) {
        PrefsStore.getInstance().put(T_FONTSET_NAME_ + packageName,
                fontsetName);
    }


    private static final String T_FONTSET_NAME_TEMP_ = "fontset_name_temp_";

    /**
     * The temp name accessors mirror the time ones: both getters and both setters share one key
     * and fall back to 'Default'.
     */
    public static String getFontsetNameTemp(Context ctx, String packageName) {
        return PrefsStore.getInstance().get(T_FONTSET_NAME_TEMP_ + packageName, "Default");
    }

    public static String getFontsetNameTemp2(Context ctx, String packageName) {
        return PrefsStore.getInstance().get(T_FONTSET_NAME_TEMP_ + packageName, "Default");
    }

    public static void setFontsetNameTempAlt(Context ctx, String packageName,
                                         String fontsetName) {
        PrefsStore.getInstance().put(T_FONTSET_NAME_TEMP_ + packageName,
                fontsetName);
    }

    public static void setFontsetNameTemp(Context ctx, String packageName,
                                          String fontsetName) {
        PrefsStore.getInstance().put(T_FONTSET_NAME_TEMP_ + packageName,
                fontsetName);
    }


    /**
     * 每个城市对应的iconset名称
     */
    private static final String ICONSET_NAME = "iconset_name_";
    /**
     * Per-city icon-set name keyed by the city id string, falling back to the pluginDefault
     * resource on every read without writing it back.
     */
    public static String getIconsetName(Context ctx, String city_id) {
        return PrefsStore.getInstance().get(ICONSET_NAME + city_id,
                ctx.getString(R.string.pluginDefault));
    }

    public static void setIconsetName(Context ctx, String city_id, String value) {
        PrefsStore.getInstance().put(ICONSET_NAME + city_id, value);
    }

    /**
     * 每个城市对应的iconset的packageName
     */
    private static final String NOTIFICATION_ICONSET_PACKAGE_NAME = "notificationIconSetPackageName-";
    /**
     * Falls back to a fixed built-in icon-set package name when no package was stored for the id.
     * getCalendarPackageByIndex reaches this method through a city id.
     */
    public static String getNotificationIconSetPackageName(Context ctx, String id) {
        return PrefsStore.getInstance().get(NOTIFICATION_ICONSET_PACKAGE_NAME + id,
                "com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new");
    }

    public static void setNotificationIconSetPackageName(Context ctx,
                                                          String id, String packageName) {
        PrefsStore.getInstance().put(NOTIFICATION_ICONSET_PACKAGE_NAME + id,
                packageName);
    }


    private static final String NOTIFICATION_STAT = "notification_stat";
    public static boolean isNotificationEnabled(Context ctx) {
        // Notifications are on by default and stay on until false is stored.
        return PrefsStore.getInstance().get(NOTIFICATION_STAT, true);
    }

    public static void setNotificationEnabled(Context ctx, boolean b) {
        PrefsStore.getInstance().put(NOTIFICATION_STAT, b);
    }

    private static final String IS_SCALABLE_NOTIFICATION_STAT = "is_scalable_notification_stat";
    public static boolean isScalableNotificationEnabled(Context ctx) {
        // Reads true until setScalableNotificationEnabled stores false.
        return PrefsStore.getInstance().get(IS_SCALABLE_NOTIFICATION_STAT, true);
    }

    public static void setScalableNotificationEnabled(Context ctx, boolean b) {
        PrefsStore.getInstance().put(IS_SCALABLE_NOTIFICATION_STAT, b);
    }

    private static final String CLOCK_GUARD_STAT = "clock guard state";
    /**
     * The default is enabled only from KITKAT (API 19) onward and disabled below it. A stored
     * value overrides the default on any level.
     */
    public static boolean isClockGuardEnabled(final Context ctx) {
        boolean isEnabled = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
        	isEnabled = false;
        }
        
        return PrefsStore.getInstance().get(CLOCK_GUARD_STAT, isEnabled);
    }

    public static void setClockGuardEnabled(Context context, Boolean status) {
        PrefsStore.getInstance().put(
                WeatherPrefs.CLOCK_GUARD_STAT, status);
    }


    private static final String EXPANDED_NOTIFICATION_FOREST = "expanded_notification_forest";
    public static boolean isExpandedNotificationForest(Context context) {
        // Off until setExpandedNotificationForest stores true.
        return PrefsStore
                .getInstance().get(EXPANDED_NOTIFICATION_FOREST, false);
    }

    public static void setExpandedNotificationForest(Context context, Boolean status) {
        PrefsStore.getInstance().put(
                WeatherPrefs.EXPANDED_NOTIFICATION_FOREST, status);
    }

    private static final String FOUR_TWO_WIDGET_FOREST = "four_two_widget_forest_type_%d";
    /**
     * Per-widget flag keyed by String.format, such as 'four_two_widget_forest_type_42'. It reads
     * true until false is stored for that widget.
     */
    public static boolean isFourTwoWidgetForestType(Context context, int appWidgetId) {
        return PrefsStore
                .getInstance().get(String.format(FOUR_TWO_WIDGET_FOREST, appWidgetId), true);
    }

    public static void setFourTwoWidgetForestType(Context context, Boolean status, int appWidgetId) {
        PrefsStore.getInstance().put(
                String.format(FOUR_TWO_WIDGET_FOREST, appWidgetId), status);
    }

    private static final String FIRST_CLICK_CALENDAR = "is_first_time_click_calendar";
    /**
     * Raised by incrementOpenCount on the very first open and false until then.
     */
    public static boolean isFirstClickCalendar(Context ctx) {
        return PrefsStore.getInstance()
                .get(FIRST_CLICK_CALENDAR,
                        false);
    }

    public static void setFirstClickCalendar(Context ctx, boolean firstClickCalendar) {
        PrefsStore.getInstance()
                .put(FIRST_CLICK_CALENDAR,
                        firstClickCalendar);
    }

    private static final String FIRST_LAUNCH_TIME_MILLIS = "first_launch_time_millis";
    /**
     * 0 until a first launch time is stored; the caller supplies the value instead of it being
     * stamped here.
     */
    public static long getFirstLaunchTimeMillis(Context ctx) {
        return PrefsStore.getInstance()
                .get(FIRST_LAUNCH_TIME_MILLIS,
                        0l);
    }

    public static void setFirstLaunchTimeMillis(Context ctx, long firstLaunchTimeMillis) {
        PrefsStore.getInstance()
                .put(FIRST_LAUNCH_TIME_MILLIS,
                        firstLaunchTimeMillis);
    }

    private static final String IS_REQUEST_ABNORMAL_HOT = "is_request_abnormal_hot";
    /**
     * False until setRequestAbnormalHot stores true.
     */
    public static boolean isRequestAbnormalHot(Context ctx) {
        return PrefsStore.getInstance()
                .get(IS_REQUEST_ABNORMAL_HOT,
                        false);
    }
    
    public static void setRequestAbnormalHot(Context ctx, boolean request) {
        PrefsStore.getInstance()
                .put(IS_REQUEST_ABNORMAL_HOT,
                        request);
    }
    
    private static final String T_HOURLY_ALERT_TIME = "hourly_alert_time";
    /**
     * Both hourly-alert keys append the city index with no separator, such as
     * 'hourly_alert_time3'.
     */
    public static void setLastAlertTimeHourly(Context ctx, int city_index, String timeHourly) {
        PrefsStore.getInstance().put(T_HOURLY_ALERT_TIME + city_index, timeHourly);
    }

    private static final String T_HOURLY_ALERT_ICON_ID = "hourly_alert_icon_id";
    public static void setHourlyAlertIconId(Context ctx, int city_index, int iconId) {
        PrefsStore.getInstance().put(T_HOURLY_ALERT_ICON_ID + city_index, iconId);
    }

    private static final String T_LAST_SEVERE_ALERT_CHECK_TIME = "severe_alert_last_check_time";
    /**
     * 0 before any check is stored, so a first elapsed-time comparison treats the last check as
     * long past.
     */
    public static long getSevereAlertLastCheckTime(Context ctx) {
        return PrefsStore.getInstance()
                .get(T_LAST_SEVERE_ALERT_CHECK_TIME,
                        0l);
    }

    public static void setSevereAlertLastCheckTime(Context ctx, long time) {
        PrefsStore.getInstance()
                .put(T_LAST_SEVERE_ALERT_CHECK_TIME,
                        time);
    }

    private static final String T_TODAY_WEATHER_JSON = "today_weather_json";
    /**
     * Per-city cached JSON text, an empty string when absent. removeTodayWeatherJson deletes the
     * entry, so the next read falls back to the empty string again.
     */
    public static String getTodayWeatherJson(Context ctx, int city_index) {
        return PrefsStore.getInstance().get(T_TODAY_WEATHER_JSON + city_index, "");
    }

    public static void setTodayWeatherJson(Context ctx, String todayWeatherJson, int city_index) {
        PrefsStore.getInstance().put(T_TODAY_WEATHER_JSON + city_index, todayWeatherJson);
    }

    public static void removeTodayWeatherJson(Context ctx, int city_index) {
        PrefsStore.getInstance().remove(T_TODAY_WEATHER_JSON + city_index);
    }

    private static final String T_YESTERDAY_WEATHER_JSON = "yesterday_weather_json";
    /**
     * Yesterday's cache follows the same keying and removal as today's, under its own prefix.
     */
    public static String getYesterdayWeatherJson(Context ctx, int city_index) {
        return PrefsStore.getInstance().get(T_YESTERDAY_WEATHER_JSON + city_index, "");
    }

    public static void setYesterdayWeatherJson(Context ctx, String yesterdayWeatherJson, int city_index) {
        PrefsStore.getInstance().put(T_YESTERDAY_WEATHER_JSON + city_index, yesterdayWeatherJson);
    }

    public static void removeYesterdayWeatherJson(Context ctx, int city_index) {
        PrefsStore.getInstance().remove(T_YESTERDAY_WEATHER_JSON + city_index);
    }

    private static final String T_DAYLIGHT_OFFSET = "daylight_offset-";
    /**
     * Offsets are stored as strings defaulting to '0', under appendIntegerSuffix keys such as
     * 'daylight_offset-1'. Parsing is left to callers.
     */
    public static String getDaylightOffset(Context ctx, int city_index) {
        return PrefsStore.getInstance().get(appendIntegerSuffix(T_DAYLIGHT_OFFSET, city_index), "0");
    }

    public static void setDaylightOffset(Context ctx, String timeOffsetStr, int city_index) {
        PrefsStore.getInstance().put(appendIntegerSuffix(T_DAYLIGHT_OFFSET, city_index), timeOffsetStr);
    }

    private static final String T_GMT_OFFSET = "gmt_offset-";
    /**
     * GMT offset string under 'gmt_offset-' plus the index, separate from the long value written
     * by setCityGmtOffset below.
     */
    public static String getGmtOffset(Context ctx, int city_index) {
        return PrefsStore.getInstance().get(appendIntegerSuffix(T_GMT_OFFSET, city_index), "0");
    }

    public static void setGmtOffset(Context ctx, String timeOffsetStr, int city_index) {
        PrefsStore.getInstance().put(appendIntegerSuffix(T_GMT_OFFSET, city_index), timeOffsetStr);
    }

    private static final String CITY_GMT_OFFSET = "city_gmt_offset_";
    /**
     * Stores the offset as a long under 'city_gmt_offset_' plus the index, a different key and
     * type from the string that getGmtOffset reads.
     */
    public static void setCityGmtOffset(Context ctx, int city_index, long cityGmtOffset) {
        PrefsStore.getInstance().put(CITY_GMT_OFFSET + city_index, cityGmtOffset);
    }

    private static final String WIDGET_VIEW_UPDATE_TIME = "widget_view_update_time";
    /**
     * Single app-wide timestamp, not per widget, 0 until setWidgetViewUpdateTime runs.
     */
    public static long getWidgetViewUpdateTime(Context ctx) {
        return PrefsStore.getInstance().get(WIDGET_VIEW_UPDATE_TIME, 0l);
    }

    public static void setWidgetViewUpdateTime(Context ctx, long t) {
        PrefsStore.getInstance().put(WIDGET_VIEW_UPDATE_TIME, t);
    }

    private static final String AQI_VALUE = "aqi_value";
    /**
     * The index comes first in the key, so index 3 gives '3aqi_value'. -1 is returned when no AQI
     * has been stored.
     */
    public static int getAqiValue(Context ctx, int city_index) {
        return PrefsStore.getInstance().get(city_index + AQI_VALUE, -1);
    }

    public static void setAqiValue(Context ctx, int city_index, int aqiValue) {
        PrefsStore.getInstance().put(city_index + AQI_VALUE, aqiValue);
    }

    /**
     * Reads six values keyed by index plus pollutant name, with -1 for any that is missing. The
     * order is PM2.5, CO, PM10, SO2, NO2, O3, so index 4 is NO2 and index 5 is O3.
     */
    public static int[] getPollutantValues(Context ctx, int city_index) {
        int[] pollutantValue = new int[6];
        pollutantValue[0] = PrefsStore.getInstance().get(city_index + "pm25_value", -1);
        pollutantValue[1] = PrefsStore.getInstance().get(city_index + "co_value", -1);
        pollutantValue[2] = PrefsStore.getInstance().get(city_index + "pm10_value", -1);
        pollutantValue[3] = PrefsStore.getInstance().get(city_index + "so2_value", -1);
        pollutantValue[4] = PrefsStore.getInstance().get(city_index + "no2_value", -1);
        pollutantValue[5] = PrefsStore.getInstance().get(city_index + "o3_value", -1);
        return pollutantValue;
    }

    /**
     * The parameter order puts o3Value before no2PpbValue, the reverse of their positions in
     * getPollutantValues. Because each value goes to its named key, reads still match, but callers
     * must pass arguments in this order.
     */
    public static void setPollutantValues(Context ctx, int city_index, int pm25Value, int coPpmValue, int pm10Value,
                                   int so2PpbValue, int o3Value, int no2PpbValue) {
        PrefsStore.getInstance().put(city_index + "pm25_value", pm25Value);
        PrefsStore.getInstance().put(city_index + "co_value", coPpmValue);
        PrefsStore.getInstance().put(city_index + "pm10_value", pm10Value);
        PrefsStore.getInstance().put(city_index + "so2_value", so2PpbValue);
        PrefsStore.getInstance().put(city_index + "o3_value", o3Value);
        PrefsStore.getInstance().put(city_index + "no2_value", no2PpbValue);
    }

    private static final String YESTERDAY_DATA_UPDATED = "update_yesterday_data";
    /**
     * The index comes first in the key, such as '2update_yesterday_data', matching the index-first
     * style of the AQI and pollutant keys.
     */
    public static void setYesterdayDataUpdated(Context ctx, boolean status,int city_index) {
        PrefsStore.getInstance().put(city_index + YESTERDAY_DATA_UPDATED, status);
    }

    private static final String SMART_REPORT_FLG = "smart_report_flg";
    /**
     * Context-free smart report flag. enableSmartReport and setReportEnabled(true) write the same
     * true value to this one key.
     */
    public static boolean isSmartReportEnabled() {
        return PrefsStore.getInstance().get(SMART_REPORT_FLG, false);
    }

    public static void enableSmartReport() {
        PrefsStore.getInstance().put(SMART_REPORT_FLG, true);
    }

    public static void setReportEnabled(boolean enabled) {
        PrefsStore.getInstance().put(SMART_REPORT_FLG, enabled);
    }

    private static final String SMART_REPORT_REMINDER_ENABLED = "smart_report_reminder_enabled";
    public static void setReminderEnabled(boolean enabled) {
        PrefsStore.getInstance().put(SMART_REPORT_REMINDER_ENABLED, enabled);
    }

    private static final String SMART_REPORT_REMINDER_SHOWN = "smart_report_reminder_shown";
    public static boolean isReminderShown() {
        return PrefsStore.getInstance().get(SMART_REPORT_REMINDER_SHOWN, false);
    }

    /**
     * One-way: it takes no argument and can only store true, which isReminderShown then reports.
     */
    public static void setReminderShown() {
        PrefsStore.getInstance().put(SMART_REPORT_REMINDER_SHOWN, true);
    }

    // Counts each named event, e.g. "sr_m" / "sr_n" when a smart report is opened.
    private static final String EVENT_COUNT = "event_count_";
    /**
     * Counter per event name. It reads the current count with default 0 and writes it back plus
     * one, so the first event 'x' stores 1 and the second stores 2.
     */
    public static void recordEvent(Context ctx, String eventName) {
        PrefsStore.getInstance().put(EVENT_COUNT + eventName, PrefsStore.getInstance().get(EVENT_COUNT + eventName, 0) + 1);
    }

    private static final String LATLONG_LAST_UPDATE = "lat_long_last_update";
    public static void setLatLongLastUpdate(Context ctx, long timestamp) {
        PrefsStore.getInstance().put(LATLONG_LAST_UPDATE, timestamp);
    }

    private static final String UPDATE_AQI_FLG = "aqi_update_flg";
    /**
     * Works as a persisted try-lock. Asking for true while the flag is already true returns false;
     * asking for true while it is clear sets it and returns true; passing false clears it and
     * returns true. Locking WeatherPrefs.class makes the check and the write one step against
     * other callers of this method and against the synchronized static methods above, which use
     * the same monitor.
     */
    public static boolean trySetAqiUpdating(Context ctx, boolean status) {
        synchronized (WeatherPrefs.class) {
            //不能同时更新，一定要等到上次的aqi更新完才再更新
            boolean ret = true;
            if (status) {
                if (isAqiUpdating(ctx)) {
                    ret = false;
                }
            }

            // Written even when ret is false; in that case the stored value is already true, so
            // nothing changes.
            PrefsStore.getInstance().put(UPDATE_AQI_FLG, status);
            return ret;
        }

    }


    public static boolean isAqiUpdating(Context ctx) {
        // Reads the flag without taking the class lock, so it reports a snapshot only; the
        // check-and-set must go through trySetAqiUpdating.
        return PrefsStore.getInstance().get(UPDATE_AQI_FLG, false);
    }
    
    private static final String APP_INSTALLED_TIME = "app_installed_time";
    public static long getAppInstalledTime(Context ctx) {
        // 0 until an install time is stored by setAppInstalledTime.
        return PrefsStore.getInstance().get(APP_INSTALLED_TIME, 0l);
    }
    
    public static void setAppInstalledTime(Context ctx, long time) {
        PrefsStore.getInstance().put(APP_INSTALLED_TIME, time);
    }

    private static final String IS_ALERT_SOUND_ON = "is_alert_sound_on";
    public static void setAlertSoundOn(Context ctx, boolean isOn) {
        PrefsStore.getInstance().put(IS_ALERT_SOUND_ON, isOn);
    }
    public static boolean isAlertSoundOn(Context ctx) {
    	// 默认情况下声音开启
        return PrefsStore.getInstance().get(IS_ALERT_SOUND_ON, true);
    }
    
    private static final String LAST_ALERT_TIME = "last_alert_time";
    /**
     * Stamps the current wall-clock time in milliseconds rather than taking it as an argument.
     */
    public static void saveLastAlertTime(Context ctx) {
        PrefsStore.getInstance().put(LAST_ALERT_TIME, System.currentTimeMillis());
    }
    
    /**
     * Raises the count read by getAlertNotificationCount just below, starting from 0, under the
     * public ALERT_NOTIFICATION_COUNT key.
     */
    public static void incrementAlertNotificationCount(Context ctx) {
    	PrefsStore.getInstance().put(ALERT_NOTIFICATION_COUNT, getAlertNotificationCount(ctx) + 1);
    }
    public static int getAlertNotificationCount(Context ctx) {
        return PrefsStore.getInstance().get(ALERT_NOTIFICATION_COUNT, 0);
    }
    
    private static final String IS_NOTIFICATION_NEW_REMIND = "notification_new_remind";
    public static void setNotificationNewRemind(Context ctx, boolean isOn) {
        PrefsStore.getInstance().put(IS_NOTIFICATION_NEW_REMIND, isOn);
    }
    public static boolean isNotificationNewRemind(Context ctx) {
        // Reads true until setNotificationNewRemind stores false.
        return PrefsStore.getInstance().get(IS_NOTIFICATION_NEW_REMIND, true);
    }
    
    private static final String NOTIFICATION_THEME = "Notification_theme";
    public static int getNotificationTheme(Context ctx) {
        // The default comes from ThemeUtils.getDefaultNotificationTheme() on each read and is not
        // written back.
        return PrefsStore.getInstance().get(NOTIFICATION_THEME, ThemeUtils.getDefaultNotificationTheme());
    }

    private static final String NOTIFICATION_PRIORITY = "notification_priority";
    public static void setNotificationPriority(Context ctx, int priority) {
        PrefsStore.getInstance().put(NOTIFICATION_PRIORITY, priority);
    }
    /**
     * Position 1 yields a default of 0. The XOR flips only the lowest bit, so a position of 2
     * would give 3. A stored priority overrides this derivation.
     */
    public static int getNotificationPriority(Context ctx) {
        return PrefsStore.getInstance().get(NOTIFICATION_PRIORITY,
                1 ^ getNotificationPosition(ctx)); //默认跟位置相反   position == 0   prioity == 1
    }


    private static final String NOTIFICATION_POSITION = "Notification_position";
    public static void setNotificationPosition(Context ctx, int position) {
        PrefsStore.getInstance().put(NOTIFICATION_POSITION,position);
    }
    public static int getNotificationPosition(Context ctx) {
        // 0 when unset, which through getNotificationPriority's XOR makes the default priority 1.
        return PrefsStore.getInstance().get(NOTIFICATION_POSITION,0);
    }

    private static final String NOTIFICATION_TICKER__STATE_TEXT = "notification_ticker__state_text";
    public static void setNotificationTickerState(Context ctx, int tickerState) {
        PrefsStore.getInstance().put(NOTIFICATION_TICKER__STATE_TEXT,tickerState);
    }
    public static int getNotificationTickerState(Context ctx) {
        // Ticker state defaults to 1 until setNotificationTickerState stores another value.
        return PrefsStore.getInstance().get(NOTIFICATION_TICKER__STATE_TEXT,1);
    }

    private static final String NOTIFICATION_CHANNEL_CONFIG_VERSION = "notification_channel_config_version";
    public static void setNotificationChannelConfigVersion(Context ctx, long version) {
        PrefsStore.getInstance().put(NOTIFICATION_CHANNEL_CONFIG_VERSION, version);
    }
    public static long getNotificationChannelConfigVersion(Context ctx) {
        // -1 signals that no channel configuration version has been recorded.
        return PrefsStore.getInstance().get(NOTIFICATION_CHANNEL_CONFIG_VERSION, -1l);
    }

    private static final String IS_NOTIFICATION_UPDATE_ENABLED = "notification_update_stat";
    public static boolean isNotificationUpdateEnabled(Context ctx) {
        // Off by default, unlike most notification switches here, which default to true.
        return PrefsStore.getInstance().get(IS_NOTIFICATION_UPDATE_ENABLED, false);
    }
    public static void setNotificationUpdateEnabled(Context ctx, boolean b) {
        PrefsStore.getInstance().put(IS_NOTIFICATION_UPDATE_ENABLED, b);
    }


    /**
     * Writes the key read by getNotificationDataId near the top of this class.
     */
    public static void setNotificationDataId(Context context, int dataId) {
        PrefsStore.getInstance().put(NOTIFICATION_DATA_ID,
                dataId);
    }

    private static final String IS_WEATHER_WARN_ENABLED = "weathre_warn_status";
    public static boolean isWeatherWarnEnabled(Context ctx) {
        // Reads true until false is stored under this key.
        return PrefsStore.getInstance().get(IS_WEATHER_WARN_ENABLED, true);
    }
    public static void setWeatherWarnEnabled(Context ctx, boolean b) {
        PrefsStore.getInstance().put(IS_WEATHER_WARN_ENABLED, b);
    }

    private static final String BACKGROUND_SETS = "background_sets";
    /**
     * The background-set, icon-set and data-source getters fall back to the app's own package name
     * when nothing is stored.
     */
    public static String getBackgroundSets(Context context) {
        return PrefsStore.getInstance().get(BACKGROUND_SETS, context.getPackageName());
    }

    public static void setBackgroundSets(Context context, String backgroundSets) {
        PrefsStore.getInstance().put(BACKGROUND_SETS, backgroundSets);
    }

    private static final String ICON_SETS = "icon_sets";
    public static String getIconSets(Context context) {
        return PrefsStore.getInstance().get(ICON_SETS, context.getPackageName());
    }

    public static void setIconSets(Context context, String iconSets) {
        PrefsStore.getInstance().put(ICON_SETS, iconSets);
    }

    private static final String DATA_SOURCE_USING = "data_source_using";
    public static String getDataSourceUsing(Context context) {
        return PrefsStore.getInstance().get(DATA_SOURCE_USING, context.getPackageName());
    }

    private final static String ABNORMAL_HOT_LASTED_DAYS = "abnormal_hot_lasted_days";
    /**
     * Abnormal-heat values are keyed by the prefix plus the city index, such as
     * 'abnormal_hot_lasted_days2', each with its own default.
     */
    public static void setAbnormalHotLastedDays(Context ctx, int city_index, int days) {
        PrefsStore.getInstance().put(ABNORMAL_HOT_LASTED_DAYS + city_index, days);
    }
    public static int getAbnormalHotLastedDays(Context ctx, int city_index) {
        return PrefsStore.getInstance().get(ABNORMAL_HOT_LASTED_DAYS + city_index, 0);
    }

    private final static String ABNORMAL_HOT_LAST_ALERT_TIME = "abnormal_hot_last_alert_time";
    public static void setAbnormalHotLastAlertTime(Context ctx, int city_index, long time) {
        PrefsStore.getInstance().put(ABNORMAL_HOT_LAST_ALERT_TIME + city_index, time);
    }
    public static long getAbnormalHotLastAlertTime(Context ctx, int city_index) {
        // 0 until a time is stored for the city, so an elapsed-time check against it passes on
        // first use.
        return PrefsStore.getInstance().get(ABNORMAL_HOT_LAST_ALERT_TIME + city_index, 0l);
    }

    private final static String ABNORMAL_THRESHOLD_TEMP = "abnormal_threshold_temp";
    /**
     * Threshold keys are indexed by level rather than by city, so level 1 gives
     * 'abnormal_threshold_temp1'. 0.0f is returned for a level never set.
     */
    public static void setAbnormalThresholdTemp(Context ctx, int level, float temp) {
        PrefsStore.getInstance().put(ABNORMAL_THRESHOLD_TEMP + level, temp);
    }
    public static float getAbnormalThresholdTemp(Context ctx, int level) {
        return PrefsStore.getInstance().get(ABNORMAL_THRESHOLD_TEMP + level, 0.0f);
    }

    private final static String ABNORMAL_HOT_LEVEL = "abnormal_hot_level";
    public static void setAbnormalHotLevel(Context ctx, int city_index, int level) {
        PrefsStore.getInstance().put(ABNORMAL_HOT_LEVEL + city_index, level);
    }
    public static int getAbnormalHotLevel(Context ctx, int city_index) {
        // Per-city level with default 0, under the same prefix-plus-index keying as the other
        // abnormal-heat values.
        return PrefsStore.getInstance().get(ABNORMAL_HOT_LEVEL + city_index, 0);
    }

    private final static String ABNORMAL_HOT_IS_EXTEND = "abnormal_hot_is_extend";
    public static void setAbnormalHotIsExtend(Context ctx, int city_index, boolean isExtend) {
        PrefsStore.getInstance().put(ABNORMAL_HOT_IS_EXTEND + city_index, isExtend);
    }
}
