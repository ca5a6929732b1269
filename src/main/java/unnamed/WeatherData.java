package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WeatherRawInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The stored forecast of one saved location, read from the tables that ForecastLoader2 fills, with
 * its values converted to the user's units (ConfigData row 1) for display. Temperatures are whole
 * numbers without a sign, for example "21"; a value the forecast does not have reads as
 * ConversionDefaults.EMPTY. Day and hour values are read by index, 0 being the first day or hour of
 * the forecast. Loading reads the database on the calling thread and reports through Callback.
 */
public class WeatherData {

    /**
     * Result of load: onSuccess when a stored forecast was read, onFailure when there is none.
     */
    public interface Callback {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * Sunrise and sunset of today, in milliseconds (0 when unknown).
     */
    public static class SunTimes {
        public final long sunriseMillis;
        public final long sunsetMillis;

        public SunTimes(long sunriseMillis, long sunsetMillis) {
            this.sunriseMillis = sunriseMillis;
            this.sunsetMillis = sunsetMillis;
        }

        public long getSunriseMillis() {
            return sunriseMillis;
        }

        public long getSunsetMillis() {
            return sunsetMillis;
        }
    }

    /**
     * Stored data older than this is stale.
     */
    public static final long STALE_MILLIS = 3 * 60 * 60 * 1000L;

    public static final Map<Integer, WeatherData> instances = new HashMap<>();
    public static WeatherData shared;

    public final Context context;
    public int locationId;
    public ContentValues current;
    public List<ContentValues> days = new ArrayList<>();
    public List<ContentValues> hours = new ArrayList<>();
    public ConfigData config;

    public WeatherData(Context context, int locationId) {
        this.context = context.getApplicationContext();
        this.locationId = locationId;
        read();
    }

    /**
     * The forecast of one location, read from the database when first asked for.
     */
    public static synchronized WeatherData getInstance(Context context, int locationId) {
        WeatherData data = instances.get(locationId);
        if (data == null) {
            data = new WeatherData(context, locationId);
            instances.put(locationId, data);
        }
        return data;
    }

    /**
     * The shared instance, used to clear cached forecasts and for loads that name their location. It
     * starts on location 1, the located city.
     */
    public static synchronized WeatherData getInstance(Context context) {
        if (shared == null) {
            shared = new WeatherData(context, 1);
        }
        return shared;
    }

    /**
     * Reads the stored forecast of locationId into this object, then reports on the calling thread.
     */
    public void load(Callback callback, Context context, int locationId) {
        this.locationId = locationId;
        read();
        if (current != null) {
            callback.onSuccess();
        } else {
            callback.onFailure("no weather data for location " + locationId);
        }
    }

    public synchronized void read() {
        config = UserSettings.getConfig(context, false);
        SQLiteDatabase db = CacheCleaner.from(context).getReadableDb();
        WeatherContract.createTables(db);
        String[] idArg = {String.valueOf(locationId)};
        List<ContentValues> rows = query(db, WeatherContract.CURRENT_TABLE, idArg, null);
        List<ContentValues> dayRows = query(db, WeatherContract.DAY_TABLE, idArg, "day_index");
        List<ContentValues> hourRows = query(db, WeatherContract.HOUR_TABLE, idArg, "hour_index");
        current = rows.isEmpty() ? null : rows.get(0);
        days = dayRows;
        hours = hourRows;
    }

    public static List<ContentValues> query(SQLiteDatabase db, String table, String[] idArg, String orderBy) {
        List<ContentValues> rows = new ArrayList<>();
        Cursor cursor = db.query(table, null, "weather_data_id=?", idArg, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    // ---- cache and state ----

    /**
     * Drops the cached forecast of a location, so the next getInstance reads it again.
     */
    public synchronized void invalidate(int locationId) {
        synchronized (WeatherData.class) {
            instances.remove(locationId);
        }
        if (this.locationId == locationId) {
            read();
        }
    }

    /**
     * Drops every cached forecast, for example after the unit settings change.
     */
    public void reset() {
        synchronized (WeatherData.class) {
            instances.clear();
            shared = null;
        }
    }

    /**
     * Deletes the stored forecast of a removed location.
     */
    public void removeLocation(int locationId) {
        SQLiteDatabase db = CacheCleaner.from(context).getWritableDb();
        WeatherContract.createTables(db);
        String[] idArg = {String.valueOf(locationId)};
        db.delete(WeatherContract.CURRENT_TABLE, "weather_data_id=?", idArg);
        db.delete(WeatherContract.DAY_TABLE, "weather_data_id=?", idArg);
        db.delete(WeatherContract.HOUR_TABLE, "weather_data_id=?", idArg);
        invalidate(locationId);
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
        read();
    }

    public long getUpdateTime() {
        return current == null || current.getAsLong("update_time") == null ? 0 : current.getAsLong("update_time");
    }

    public boolean isStale() {
        return current == null || System.currentTimeMillis() - getUpdateTime() > STALE_MILLIS;
    }

    public boolean isFresh() {
        return !isStale();
    }

    // ---- location and settings ----

    public Location getLocation() {
        return LocationCache.init(context).getLocation(locationId);
    }

    public String getCityName() {
        Location location = getLocation();
        if (location != null && location.getLevel2() != null) {
            return location.getLevel2();
        }
        return text(current, "city_name");
    }

    public String getCountry() {
        Location location = getLocation();
        return location == null || location.getLevel0() == null ? ConversionDefaults.EMPTY : location.getLevel0();
    }

    public ConfigData getSettings() {
        return config;
    }

    public int getTempUnit() {
        return config == null ? 0 : config.getTempUnit();
    }

    public int getSpeedUnitSetting() {
        return config == null ? 0 : config.getSpeedUnit();
    }

    public int getPressureUnit() {
        return config == null ? 0 : config.getPressureUnit();
    }

    public int getDistanceUnit() {
        return config == null ? 0 : config.getDistanceUnit();
    }

    public boolean is24HourFormat() {
        return config != null && config.isClock24Formate();
    }

    /**
     * The hour times of this forecast are the city's local times, as the feed gives them.
     */
    public boolean isUseLocalTime() {
        return true;
    }

    public String getTemperatureUnit() {
        return UnitLabels.getTemperatureUnitLabel(context, getTempUnit());
    }

    public String getWindSpeedUnit() {
        return UnitLabels.getSpeedUnitLabel(context, getSpeedUnitSetting());
    }

    public String getVisibilityUnit() {
        return UnitLabels.getDistanceUnitLabel(context, getDistanceUnit());
    }

    // ---- time of the city ----

    /**
     * The city's offset from UTC in milliseconds; the device's own offset when it is not known.
     */
    public long getCityOffsetMillis(long time) {
        try {
            return (long) (Double.parseDouble(text(current, "gmt_offset")) * 3600000L);
        } catch (NumberFormatException e) {
            return TimeZone.getDefault().getOffset(time);
        }
    }

    /**
     * Moves an instant to the city's wall-clock time read in the device's time zone, the form in
     * which the forecast's dates and times are stored.
     */
    public long toCityTime(long time) {
        return time + getCityOffsetMillis(time) - TimeZone.getDefault().getOffset(time);
    }

    public String getClockPattern() {
        return is24HourFormat() ? "HH:mm" : "h:mm a";
    }

    public String formatClock(long millis) {
        return new SimpleDateFormat(getClockPattern(), Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The city's date now, in the given pattern.
     */
    public String formatLocalDate(int locationId, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toCityTime(System.currentTimeMillis())));
    }

    /**
     * The city's day and time now, for example "Sat 14:05".
     */
    public String getCurrentTime() {
        return new SimpleDateFormat("EEE " + getClockPattern(), Locale.getDefault())
                .format(new Date(toCityTime(System.currentTimeMillis())));
    }

    // ---- current conditions ----

    /**
     * Today's values as one record, or null when nothing is stored.
     */
    public WeatherRawInfo getCurrentWeather() {
        if (current == null) {
            return null;
        }
        return new WeatherRawInfo(null, locationId, WeatherRawInfo.TYPE_DAY, getUpdateTime(),
                text(current, "weather_icon"), number(text(day(0), "high_temp")), number(text(day(0), "low_temp")),
                (int) number(text(day(0), "thunderstorm_prob")));
    }

    public String getCurrentTemp() {
        return temperature(text(current, "temperature"));
    }

    public String getFeelsLikeTemp() {
        String feelsLike = temperature(text(current, "real_feel"));
        return ConversionDefaults.EMPTY.equals(feelsLike) ? String.valueOf(ConversionDefaults.invalidValue) : feelsLike;
    }

    public String getCurrentCondition() {
        return text(current, "weather_text");
    }

    public String getCurrentIconCode() {
        return text(current, "weather_icon");
    }

    public String getHumidity() {
        return text(current, "humidity");
    }

    public String getWindSpeed() {
        return speed(text(current, "wind_speed"));
    }

    /**
     * Wind direction in degrees (compass text such as "NW" is converted); DEFAULT_VALUE when not
     * known.
     */
    public double getWindDirection() {
        return direction(text(current, "wind_direction"));
    }

    public boolean hasPressure() {
        return !ConversionDefaults.EMPTY.equals(text(current, "pressure"));
    }

    /**
     * The pressure in the user's unit with one decimal, followed by the unit, for example
     * "1013.0hPa".
     */
    public String getPressure() {
        double millibar = number(text(current, "pressure"));
        if (millibar == ConversionDefaults.DEFAULT_VALUE) {
            return ConversionDefaults.EMPTY;
        }
        double value = WeatherUnits.convertPressure(getPressureUnit(), millibar / 10);
        return String.format(Locale.ENGLISH, "%.1f", value) + UnitLabels.getPressureUnitLabel(context, getPressureUnit());
    }

    public boolean hasVisibility() {
        return !ConversionDefaults.EMPTY.equals(text(current, "visibility"));
    }

    /**
     * Visibility in the user's distance unit, or -1 when not known.
     */
    public double getVisibilityValue() {
        double km = number(text(current, "visibility"));
        if (km == ConversionDefaults.DEFAULT_VALUE) {
            return -1;
        }
        return getDistanceUnit() == 1 ? Math.round(km * 0.621 * 10) / 10.0 : km;
    }

    public String getVisibility() {
        double value = getVisibilityValue();
        if (value == -1) {
            return ConversionDefaults.EMPTY;
        }
        return (value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value)) + getVisibilityUnit();
    }

    public boolean hasDewPoint() {
        return !ConversionDefaults.EMPTY.equals(text(current, "dew_point"));
    }

    public String getDewPoint() {
        String dewPoint = temperature(text(current, "dew_point"));
        return ConversionDefaults.EMPTY.equals(dewPoint) ? dewPoint : dewPoint + "°";
    }

    public boolean hasUvIndex() {
        return !ConversionDefaults.EMPTY.equals(text(current, "uv_index"));
    }

    public String getUvIndex() {
        return text(current, "uv_index");
    }

    public String getSunrise() {
        return clock(text(current, "sunrise"));
    }

    public String getSunset() {
        return clock(text(current, "sunset"));
    }

    public SunTimes getSunTimes() {
        return new SunTimes((long) Math.max(0, number(text(current, "sunrise"))),
                (long) Math.max(0, number(text(current, "sunset"))));
    }

    public String getHighTemp() {
        return getDailyHighTemp(0);
    }

    public String getLowTemp() {
        return getDailyLowTemp(0);
    }

    /**
     * Today's precipitation probability in percent: the feed's thunderstorm probability.
     */
    public String getPrecipitation() {
        return getDayRainProb(0);
    }

    // ---- days ----

    public int getDayCount() {
        return days.size();
    }

    public List<WeatherRawInfo> getDailyForecasts() {
        List<WeatherRawInfo> list = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            list.add(new WeatherRawInfo(null, locationId, WeatherRawInfo.TYPE_DAY, (long) number(getDayTime(i)),
                    getDayConditionCode(i), number(getDailyHighTemp(i)), number(getDailyLowTemp(i)),
                    (int) number(getDayRainProb(i))));
        }
        return list;
    }

    public String getDayName(int index) {
        return text(day(index), "day_name");
    }

    /**
     * Start of the day in milliseconds, as text.
     */
    public String getDayTime(int index) {
        return text(day(index), "date_millis");
    }

    public String formatDayDate(int index, String pattern) {
        double millis = number(getDayTime(index));
        if (millis == ConversionDefaults.DEFAULT_VALUE) {
            return ConversionDefaults.EMPTY;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date((long) millis));
    }

    public String getDailyHighTemp(int index) {
        return temperature(text(day(index), "high_temp"));
    }

    public String getDailyLowTemp(int index) {
        return temperature(text(day(index), "low_temp"));
    }

    public String getDayCondition(int index) {
        return text(day(index), "summary");
    }

    public String getDayConditionCode(int index) {
        return text(day(index), "weather_icon");
    }

    /**
     * The feed has no daily humidity.
     */
    public String getDayHumidity(int index) {
        return ConversionDefaults.EMPTY;
    }

    public String getDayWindSpeed(int index) {
        return speed(text(day(index), "wind_speed"));
    }

    public double getDayWindDirection(int index) {
        return direction(text(day(index), "wind_direction"));
    }

    /**
     * Rain amount of the day in millimetres.
     */
    public String getDayRainAmount(int index) {
        return text(day(index), "rain_amount");
    }

    /**
     * Precipitation probability of the day in percent: the feed's thunderstorm probability.
     */
    public String getDayRainProb(int index) {
        return text(day(index), "thunderstorm_prob");
    }

    public double getDayRealFeelHigh(int index) {
        return temperatureValue(text(day(index), "real_feel_high"));
    }

    public double getDayRealFeelLow(int index) {
        return temperatureValue(text(day(index), "real_feel_low"));
    }

    public String getDaySunrise(int index) {
        return clock(text(day(index), "sunrise"));
    }

    public String getDaySunset(int index) {
        return clock(text(day(index), "sunset"));
    }

    public long getDailySunriseMillis(int index) {
        return (long) Math.max(0, number(text(day(index), "sunrise")));
    }

    public long getDailySunsetMillis(int index) {
        return (long) Math.max(0, number(text(day(index), "sunset")));
    }

    /**
     * The feed has no moon times.
     */
    public boolean isDayMoonriseExist(int index) {
        return false;
    }

    public boolean isDayMoonsetExist(int index) {
        return false;
    }

    public String getDayMoonrise(int index) {
        return ConversionDefaults.EMPTY;
    }

    public String getDayMoonset(int index) {
        return ConversionDefaults.EMPTY;
    }

    /**
     * The day's highest UV index as a label, for example "Moderate".
     */
    public String getDayUvMax(int index) {
        return text(day(index), "uv_max");
    }

    // ---- hours ----

    public int getHourCount() {
        return hours.size();
    }

    public long getHourMillis(int index) {
        return (long) Math.max(0, number(text(hour(index), "hour_millis")));
    }

    /**
     * The hour in "hh a" form, for example "02 PM", in the city's local time.
     */
    public String getHourTime(int index) {
        long millis = getHourMillis(index);
        return millis == 0 ? ConversionDefaults.EMPTY : new SimpleDateFormat("hh a", Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * The hour's day and time, for example "Sat 14:00".
     */
    public String getDateAt(int index) {
        long millis = getHourMillis(index);
        return millis == 0 ? ConversionDefaults.EMPTY
                : new SimpleDateFormat("EEE " + getClockPattern(), Locale.getDefault()).format(new Date(millis));
    }

    public String formatTime(int index, String pattern) {
        long millis = getHourMillis(index);
        return millis == 0 ? ConversionDefaults.EMPTY : new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public String getHourTemp(int index) {
        return temperature(text(hour(index), "temperature"));
    }

    public String getHourConditionCode(int index) {
        return text(hour(index), "weather_icon");
    }

    /**
     * Whether the hour lies between sunrise and sunset.
     */
    public boolean isHourDaytime(int index) {
        long millis = getHourMillis(index);
        return WidgetUtils.isDaytimeAt(text(current, "sunrise"), text(current, "sunset"),
                millis == 0 ? toCityTime(System.currentTimeMillis()) : millis);
    }

    /**
     * The feed has no hourly humidity.
     */
    public String getHumidity(int index) {
        return ConversionDefaults.EMPTY;
    }

    public String getWindSpeed(int index) {
        return speed(text(hour(index), "wind_speed"));
    }

    /**
     * Precipitation probability of the day the hour falls on.
     */
    public String getTip(int index) {
        String date = formatTime(index, "yyyyMMdd");
        for (int i = 0; i < days.size(); i++) {
            if (date.equals(formatDayDate(i, "yyyyMMdd"))) {
                return getDayRainProb(i);
            }
        }
        return ConversionDefaults.EMPTY;
    }

    // ---- helpers ----

    public ContentValues day(int index) {
        return index >= 0 && index < days.size() ? days.get(index) : null;
    }

    public ContentValues hour(int index) {
        return index >= 0 && index < hours.size() ? hours.get(index) : null;
    }

    /**
     * A stored value, or ConversionDefaults.EMPTY when it is missing or empty.
     */
    public static String text(ContentValues row, String column) {
        String value = row == null ? null : row.getAsString(column);
        return value == null || value.trim().length() == 0 ? ConversionDefaults.EMPTY : value.trim();
    }

    public static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return ConversionDefaults.DEFAULT_VALUE;
        }
    }

    public double temperatureValue(String celsius) {
        double value = number(celsius);
        return value == ConversionDefaults.DEFAULT_VALUE ? value : WeatherUnits.convertTemperature(value, getTempUnit());
    }

    public String temperature(String celsius) {
        double value = temperatureValue(celsius);
        return value == ConversionDefaults.DEFAULT_VALUE ? ConversionDefaults.EMPTY : String.valueOf(Math.round(value));
    }

    /**
     * A speed given in km/h, in the user's unit with one decimal; ConversionDefaults.MISSING when not
     * known.
     */
    public String speed(String kmh) {
        double value = number(kmh);
        if (value == ConversionDefaults.DEFAULT_VALUE) {
            return ConversionDefaults.MISSING;
        }
        return String.valueOf(Math.round(WeatherUnits.convertSpeed(getSpeedUnitSetting(), value) * 10) / 10.0);
    }

    public static double direction(String text) {
        return ConversionDefaults.EMPTY.equals(text) ? ConversionDefaults.DEFAULT_VALUE : WeatherUnits.parseWindDirection(text);
    }

    public String clock(String millis) {
        double value = number(millis);
        return value <= 0 ? ConversionDefaults.EMPTY : formatClock((long) value);
    }
}
