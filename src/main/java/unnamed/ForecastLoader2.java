/*
 * Fetches, parses and stores the forecast of one saved location, one loader per location id.
 * getInstance keeps one loader per id in a shared map. load checks the network, then runs download
 * on a new thread and posts the outcome to the main thread. download walks a fixed path: look up
 * the location, request the URL built by getForecastUrl, parse with WeatherXmlHandler, check the
 * result, replace the stored rows in store, save the update time and offsets, then broadcast.
 * Everything works on the weatherDataId passed to load, not on the locationId the loader was built
 * with.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Downloads the forecast of one saved location from the weather-data XML feed (UrlBuilder), parses
 * it with WeatherXmlHandler into a WeatherInfo and stores it in the forecast tables of
 * WeatherContract, which WeatherData and WeatherProvider read. On success it records the update
 * time and the city's time offsets and broadcasts the "weather updated" action. The download runs
 * on its own thread; the callback is called on the main thread.
 */
public class ForecastLoader2 {

    /**
     * Broadcast by sendWeatherUpdated; setPackage limits delivery to receivers inside this app.
     */
    public static final String ACTION_WEATHER_UPDATED = "com.solvelix.realtime.radar.weather.forecast.update.weather.action";

    /**
     * onSuccess: the forecast was downloaded and stored. onFailure: the download or the data failed
     * (server down, unknown place, unreadable answer); nothing was stored. onCancel: no request was
     * made, because there is no network.
     */
    public interface LoadCallback {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    /**
     * Shared by all callers and guarded by getInstance's lock, so each location id maps to one
     * loader for the life of the process.
     */
    public static final Map<Integer, ForecastLoader2> loaders = new HashMap<>();

    public final Context context;
    public final int locationId;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread called
     * load.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ForecastLoader2(Context context, int locationId) {
        // The application context is kept because the loader lives on in the static map; holding
        // an Activity there would keep it alive.
        this.context = context.getApplicationContext();
        this.locationId = locationId;
    }

    /**
     * Synchronized so two threads asking for the same id at once still get a single loader.
     */
    public static synchronized ForecastLoader2 getInstance(Context context, int locationId) {
        ForecastLoader2 loader = loaders.get(locationId);
        if (loader == null) {
            loader = new ForecastLoader2(context, locationId);
            loaders.put(locationId, loader);
        }
        return loader;
    }

    public void load(final int weatherDataId, final LoadCallback callback) {
        if (!HttpRequest.isNetworkAvailable(context)) {
            // onCancel is posted rather than called directly, so it too runs on the main thread
            // and only after load has returned.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancel();
                }
            });
            return;
        }
        // Each call starts its own thread, so two calls in a row run two downloads, and the later
        // one to finish writes last.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean stored = download(weatherDataId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stored) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }, "ForecastLoader").start();
    }

    /**
     * Returns true when the forecast was stored. Fails without storing anything when the location
     * is unknown, the request fails or the answer holds no current conditions.
     */
    public final boolean download(int weatherDataId) {
        // Looked up by the weatherDataId argument; an id with no saved location ends as onFailure.
        Location location = LocationCache.init(context).getLocation(weatherDataId);
        if (location == null) {
            return false;
        }
        String body = new HttpRequest(context, getForecastUrl(location)).execute("load_weather");
        // HttpRequest reports both a failed connection and a non-200 answer with this one marker,
        // so both end here.
        if (HttpRequest.UNKNOWN.equals(body)) {
            return false;
        }
        WeatherInfo info = parse(body);
        // A null from parse, an empty current temperature or zero forecast days all count as
        // failure, and the rows stored earlier stay as they were. The hour list is not checked and
        // may be empty.
        if (info == null || info.currentTemp.length() == 0 || info.getDayIconCount() == 0) {
            return false;
        }
        // One timestamp serves both the stored row and the prefs, so they show the same update
        // time.
        long now = System.currentTimeMillis();
        store(weatherDataId, location, info, now);
        WeatherPrefs.setUpdateTime(context, now, weatherDataId);
        WeatherPrefs.setGmtOffset(context, info.getGmtOffset(), weatherDataId);
        WeatherPrefs.setDaylightOffset(context, info.getDaylightOffset(), weatherDataId);
        // Runs after the rows and prefs are written and before the broadcast, so receivers
        // reacting to the broadcast come after the new data is in place.
        WeatherData.getInstance(context).invalidate(weatherDataId);
        // Passes false: this path is the plain download, not a refresh the user asked for.
        sendWeatherUpdated(context, weatherDataId, false);
        return true;
    }

    /**
     * Tells the widgets and the notification (BaseWidgetProvider, ClockEventReceiver) that the
     * forecast of a location was stored; manualRefresh marks a refresh that the user asked for.
     */
    public static void sendWeatherUpdated(Context context, int weatherDataId, boolean manualRefresh) {
        Intent intent = new Intent(ACTION_WEATHER_UPDATED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("weather_data_id", weatherDataId);
        intent.putExtra("refresh_action_source", manualRefresh);
        context.sendBroadcast(intent);
    }

    public final String getForecastUrl(Location location) {
        // The language id is appended directly after the base URL, then the coordinates as Java
        // prints doubles. For example German, lat 52.52, lon 13.4 gives base +
        // "9&slat=52.52&slon=13.4&metric=1".
        return UrlBuilder.getAccuWeatherUrl() + getLanguageId(Locale.getDefault().getLanguage())
                + "&slat=" + location.getLat() + "&slon=" + location.getLon() + "&metric=1";
    }

    /**
     * The feed's langid for a language code; languages it does not know get English (1).
     */
    public static int getLanguageId(String language) {
        // Matches only the bare language code, so "pt" gives 5 for every Portuguese region, and
        // "ru" falls to the default 1.
        switch (language) {
            case "es":
                return 2;
            case "fr":
                return 3;
            case "pt":
                return 5;
            case "nl":
                return 6;
            case "it":
                return 8;
            case "de":
                return 9;
            case "zh":
                return 13;
            default:
                return 1;
        }
    }

    public final WeatherInfo parse(String xml) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // A new factory and parser are built on each call, so concurrent downloads on
            // different threads never share a parser.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            WeatherXmlHandler handler = new WeatherXmlHandler(context);
            reader.setContentHandler(handler);
            reader.parse(new InputSource(new StringReader(xml)));
            // Whatever the handler built while parsing; download rejects it when it is null or has
            // no current temperature or days.
            return handler.weather;
        } catch (Exception e) {
            // Any parser or I/O error becomes null, which download treats as failure.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the stored forecast of the location in one transaction. Values are stored as the
     * feed gives them (metric); sunrise and sunset are stored as milliseconds.
     */
    public final void store(int weatherDataId, Location location, WeatherInfo info, long updateTime) {
        SQLiteDatabase db = CacheCleaner.from(context).getWritableDb();
        // Done on every store, before the transaction starts, so the three tables exist before
        // they are written.
        WeatherContract.createTables(db);
        String[] idArg = {String.valueOf(weatherDataId)};
        // The deletes and inserts run as one unit. If any step throws, endTransaction runs without
        // setTransactionSuccessful, so everything rolls back and the earlier forecast stays.
        db.beginTransaction();
        try {
            db.delete(WeatherContract.CURRENT_TABLE, "weather_data_id=?", idArg);
            db.delete(WeatherContract.DAY_TABLE, "weather_data_id=?", idArg);
            db.delete(WeatherContract.HOUR_TABLE, "weather_data_id=?", idArg);

            ContentValues current = new ContentValues();
            current.put("weather_data_id", weatherDataId);
            current.put("city_name", location.getLevel2());
            current.put("update_time", updateTime);
            current.put("gmt_offset", info.gmtOffset);
            current.put("daylight_offset", info.daylightOffset);
            current.put("weather_text", info.currentWeatherSummary.trim());
            current.put("weather_icon", info.currentWeatherIcon);
            current.put("temperature", info.currentTemp);
            current.put("real_feel", info.currentRealFeel);
            current.put("humidity", info.currentHumidity);
            current.put("wind_speed", info.currentWindSpeed);
            current.put("wind_direction", info.currentWindDirection);
            // Optional readings the feed left out are stored as empty strings, not the parsed
            // field values.
            current.put("pressure", info.is_press_exist ? info.currentPressure : "");
            current.put("visibility", info.is_visibility_exist ? info.currentVisibility : "");
            current.put("dew_point", info.is_dewpoint_exist ? info.currentDewPoint : "");
            current.put("uv_index", info.is_uvindex_exist ? info.currentUVindex : "");
            // The current row takes day 0's date together with day 0's sunrise and sunset.
            current.put("sunrise", toMillis(info.getDayNameMillis(0), info.getSunRise(0)));
            current.put("sunset", toMillis(info.getDayNameMillis(0), info.getSunSet(0)));
            current.put("is_light", 1);
            db.insert(WeatherContract.CURRENT_TABLE, null, current);

            // day_index keeps the feed's order, with day 0 first.
            for (int i = 0; i < info.getDayIconCount(); i++) {
                ContentValues day = new ContentValues();
                day.put("weather_data_id", weatherDataId);
                day.put("day_index", i);
                day.put("day_name", info.getDayName(i));
                day.put("date_millis", info.getDayNameMillis(i));
                day.put("summary", info.getDaySummary(i));
                day.put("weather_icon", info.getDayIcon(i));
                day.put("high_temp", info.getDayHighTemp(i));
                day.put("low_temp", info.getDayLowTemp(i));
                day.put("real_feel_high", info.getDayRealFeelHigh(i));
                day.put("real_feel_low", info.getDayRealFeelLow(i));
                day.put("uv_max", info.getDayUvIndex(i));
                day.put("wind_speed", info.getDayWindSpeed(i));
                day.put("wind_direction", info.getDayWindDirection(i));
                day.put("rain_amount", info.getDayRainAmount(i));
                day.put("snow_amount", info.getDaySnowAmount(i));
                day.put("thunderstorm_prob", info.getDayThunderStormProb(i));
                day.put("sunrise", toMillis(info.getDayNameMillis(i), info.getSunRise(i)));
                day.put("sunset", toMillis(info.getDayNameMillis(i), info.getSunSet(i)));
                db.insert(WeatherContract.DAY_TABLE, null, day);
            }

            // An empty hour list stores no hour rows; the current and day rows are still written.
            for (int i = 0; i < info.getHourIconCount(); i++) {
                ContentValues hour = new ContentValues();
                hour.put("weather_data_id", weatherDataId);
                hour.put("hour_index", i);
                hour.put("hour_time", info.getHourTime(i));
                hour.put("hour_date", info.getHourNameDate(i));
                hour.put("hour_millis", info.getHourNameMillis(i));
                hour.put("summary", info.getHourSummary(i));
                hour.put("weather_icon", info.getHourIcon(i));
                hour.put("temperature", info.getHourTemp(i));
                hour.put("real_feel", info.getHourReelFeel(i));
                hour.put("wind_speed", info.getHourWindSpeed(i));
                hour.put("wind_direction", info.getHourWindDirection(i));
                db.insert(WeatherContract.HOUR_TABLE, null, hour);
            }
            // Only reached once every insert has run, so a partial forecast is never committed.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A time of day such as "6:12 AM" on the day that starts at dayMillis, as milliseconds text;
     * "--" when either part is missing.
     */
    public static String toMillis(String dayMillis, String time) {
        try {
            Calendar day = Calendar.getInstance();
            // dayMillis must be a whole number of milliseconds; any parse failure, including null
            // or "--" input, returns "--".
            day.setTimeInMillis(Long.parseLong(dayMillis));
            Calendar clock = Calendar.getInstance();
            // The parsed time is read back only for its hour and minute, in the default time zone.
            clock.setTime(new SimpleDateFormat("h:mm a", Locale.ENGLISH).parse(time.trim()));
            // HOUR_OF_DAY is the 24-hour value, so "6:12 PM" sets 18:12 on dayMillis's date.
            // Seconds and milliseconds keep dayMillis's values.
            day.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
            day.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
            return String.valueOf(day.getTimeInMillis());
        } catch (Exception e) {
            return "--";
        }
    }
}
