package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Names shared by WeatherProvider, ForecastLoader2 and WeatherData: the provider authority and the
 * tables it serves. The forecast tables (current, day, hour) are keyed by weather_data_id, the id
 * of the saved location; the other provider tables are views over the greenDAO tables of the same
 * database.
 */
public class WeatherContract {

    public static final String AUTHORITY = "com.solvelix.realtime.radar.weather.forecast.pro.weatherprovider";

    public static final String CURRENT_TABLE = "current_table";
    public static final String DAY_TABLE = "day_table";
    public static final String HOUR_TABLE = "hour_table";

    public static final String WEATHER_DATA_ID = "weather_data_id";

    public static final String CREATE_CURRENT_TABLE = "CREATE TABLE IF NOT EXISTS current_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, weather_data_id INTEGER, city_name TEXT, "
            + "update_time INTEGER, gmt_offset TEXT, daylight_offset TEXT, weather_text TEXT, "
            + "weather_icon TEXT, temperature TEXT, real_feel TEXT, humidity TEXT, wind_speed TEXT, "
            + "wind_direction TEXT, pressure TEXT, visibility TEXT, dew_point TEXT, uv_index TEXT, "
            + "sunrise TEXT, sunset TEXT, is_light INTEGER)";

    public static final String CREATE_DAY_TABLE = "CREATE TABLE IF NOT EXISTS day_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, weather_data_id INTEGER, day_index INTEGER, "
            + "day_name TEXT, date_millis TEXT, summary TEXT, weather_icon TEXT, high_temp TEXT, "
            + "low_temp TEXT, real_feel_high TEXT, real_feel_low TEXT, uv_max TEXT, wind_speed TEXT, "
            + "wind_direction TEXT, rain_amount TEXT, snow_amount TEXT, thunderstorm_prob TEXT, "
            + "sunrise TEXT, sunset TEXT)";

    public static final String CREATE_HOUR_TABLE = "CREATE TABLE IF NOT EXISTS hour_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, weather_data_id INTEGER, hour_index INTEGER, "
            + "hour_time TEXT, hour_date TEXT, hour_millis INTEGER, summary TEXT, weather_icon TEXT, "
            + "temperature TEXT, real_feel TEXT, wind_speed TEXT, wind_direction TEXT)";

    // Read-only names for the greenDAO tables, under the names the provider serves.
    public static final String[] CREATE_VIEWS = {
            "CREATE VIEW IF NOT EXISTS config_table AS SELECT * FROM CONFIG_DATA",
            "CREATE VIEW IF NOT EXISTS location_table AS SELECT _id AS weather_data_id, * FROM LOCATION",
            "CREATE VIEW IF NOT EXISTS typhoon_table AS SELECT * FROM TYPHOON",
            "CREATE VIEW IF NOT EXISTS typhoon_status_table AS SELECT * FROM TYPHOON_FORECAST",
            "CREATE VIEW IF NOT EXISTS provider_config_table AS SELECT * FROM PROVIDER_CONFIG",
            "CREATE VIEW IF NOT EXISTS widget_config_data_table AS SELECT * FROM WIDGET_CONFIG_DATA"
    };

    /**
     * Creates the provider tables and views when they are missing; safe to call on every open.
     */
    public static void createTables(SQLiteDatabase db) {
        db.execSQL(CREATE_CURRENT_TABLE);
        db.execSQL(CREATE_DAY_TABLE);
        db.execSQL(CREATE_HOUR_TABLE);
        for (String sql : CREATE_VIEWS) {
            db.execSQL(sql);
        }
    }
}
