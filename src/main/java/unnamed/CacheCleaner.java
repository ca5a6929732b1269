/*
 * Opens the app's greenDAO database and serves it through one shared instance built lazily by
 * from(). The constructor makes sure PrefsStore is set up before WeatherDbHelper is created, then
 * wraps the helper's writable database in a DaoMaster session. Callers use the instance's DAO
 * shortcuts to save locations, the config row, provider state and widget configs, and to delete
 * cached forecast rows by data id and type.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.DaoMaster;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.DaoSession;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.LocationDao;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ProviderConfig;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WeatherRawInfo;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WeatherRawInfoDao;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WidgetConfigData;

/**
 * Owner of the app database: opens it through WeatherDbHelper (which creates and seeds the
 * greenDAO tables) and hands out the session, the DAOs and the raw SQLiteDatabase.
 */
public class CacheCleaner {

    public static final String DB_NAME = "weather.db";

    /**
     * Set only by from(); any code that calls the constructor directly gets a second helper and
     * session over the same file.
     */
    public static CacheCleaner instance;

    public final WeatherDbHelper helper;
    public final DaoSession daoSession;

    public CacheCleaner(Context context) {
        // WeatherProvider opens the database before Application.onCreate has set up PrefsStore,
        // and creating the database writes the install preferences.
        if (PrefsStore.getInstance() == null) {
            PrefsStore.init(context.getApplicationContext());
        }
        helper = new WeatherDbHelper(context.getApplicationContext(), DB_NAME);
        // Asking for the writable database here means the constructor opens the database on disk
        // before returning.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Synchronized so that two threads calling at once build only one instance. Only the first
     * caller's context is used, and only its application context is kept.
     */
    public static synchronized CacheCleaner from(Context context) {
        if (instance == null) {
            instance = new CacheCleaner(context);
        }
        return instance;
    }

    /**
     * Static shortcut for callers that only have a context; it builds the shared instance on first
     * use.
     */
    public static LocationDao getDao(Context context) {
        return from(context).daoSession.getLocationDao();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getWritableDb() {
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDb() {
        return helper.getReadableDatabase();
    }

    // Inserts the location, or replaces the row with the same id.
    public void saveLocation(Location location) {
        daoSession.getLocationDao().insertOrReplace(location);
    }

    public ConfigData loadConfig() {
        // The config is the row with key 1. greenDAO's load returns null when that row is absent,
        // so the first save has to go through insertConfig rather than updateConfig.
        return daoSession.getConfigDataDao().load(1L);
    }

    public void insertConfig(ConfigData configData) {
        daoSession.getConfigDataDao().insert(configData);
    }

    public void updateConfig(ConfigData configData) {
        daoSession.getConfigDataDao().update(configData);
    }

    public void clearDailyCache(int weatherDataId) {
        clearRawInfos(weatherDataId, WeatherRawInfo.TYPE_DAY);
    }

    public void clearHourlyCache(int weatherDataId) {
        clearRawInfos(weatherDataId, WeatherRawInfo.TYPE_HOUR);
    }

    public final void clearRawInfos(int weatherDataId, int type) {
        WeatherRawInfoDao dao = daoSession.getWeatherRawInfoDao();
        dao.queryBuilder()
                .where(WeatherRawInfoDao.Properties.WeatherDataId.eq(weatherDataId),
                        WeatherRawInfoDao.Properties.Type.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The bulk delete runs in SQL and bypasses greenDAO's identity scope, so the DAO's cached
        // entities are detached here. Without this, later loads could hand back rows that were
        // just deleted.
        dao.detachAll();
    }

    // Inserts the provider state, or replaces the row with the same id.
    public void saveProviderConfig(ProviderConfig providerConfig) {
        daoSession.getProviderConfigDao().insertOrReplace(providerConfig);
    }

    public void updateProviderConfig(ProviderConfig providerConfig) {
        daoSession.getProviderConfigDao().update(providerConfig);
    }

    public void clearWidgetConfigs() {
        // Removes every widget row. Because saveWidgetConfigData uses a plain insert, saving a key
        // that is already stored fails unless the table was cleared first.
        daoSession.getWidgetConfigDataDao().deleteAll();
    }

    public void saveWidgetConfigData(WidgetConfigData widgetConfigData) {
        daoSession.getWidgetConfigDataDao().insert(widgetConfigData);
    }
}
