/*
 * Robolectric tests of saved cities and unit settings, run on the real storage classes without the
 * forecast fixture. setUp closes the database helper of a leftover CacheCleaner and resets the
 * static singletons and caches these tests touch, so each test opens storage afresh on the
 * application context. Cities are saved through ForecastLoader.loadForecast and listed, selected
 * and removed through LocationManager2, while weather rows are written straight into SQLite so
 * removal can be checked by counting rows per city id. Unit settings go in through CacheCleaner's
 * ConfigData DAO and come back through UserSettings.getConfig.
 */
package com.solvelix.realtime.radar.weather.forecast.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WeatherRawInfo;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WeatherRawInfoDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheCleaner;
import unnamed.City;
import unnamed.ForecastLoader;
import unnamed.LocationCache;
import unnamed.LocationManager2;
import unnamed.UserSettings;
import unnamed.WeatherContract;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class SavedCitiesAndSettingsTest {

    private Context ctx;

    @Before
    public void setUp() {
        // The helper is closed before the reference is dropped; nulling first would leave its
        // connection open with no way to reach it.
        if (CacheCleaner.instance != null) CacheCleaner.instance.helper.close();
        CacheCleaner.instance = null;
        LocationManager2.instance = null;
        LocationCache.instance = null;
        LocationCache.locations.clear();
        LocationCache.locationIds.clear();
        // WeatherData keeps instances per id plus a shared one; clearing them makes getInstance
        // reload from storage.
        WeatherData.instances.clear();
        WeatherData.shared = null;
        ctx = RuntimeEnvironment.getApplication();
    }

    // Job: save, list, select (kept in the preferences, survives a new manager; an unknown id selects the first) and remove cities with their data.
    @Test
    public void citiesAreSavedListedSelectedAndRemovedWithTheirData() {
        // After initialize the list starts with id 1, named "Current location", ahead of the saved
        // cities.
        ForecastLoader.initialize(ctx);
        int paris = save("Paris", "48.8566", "2.3522");
        // The longitude has a leading space, yet it is stored and read back as 139.6503, as
        // checked below.
        int tokyo = save("Tokyo", "35.6762", " 139.6503");
        LocationManager2 manager = LocationManager2.getInstance(ctx);
        // Ids come back with id 1 first, then in save order.
        assertEquals(Arrays.asList(1, paris, tokyo), ids(manager.getLocations()));
        assertEquals(Arrays.asList("Current location", "Paris", "Tokyo"), ForecastLoader.getCityNames(ctx));
        Location saved = LocationCache.init(ctx).getLocation(tokyo);
        assertEquals("Tokyo", saved.getLevel2());
        assertEquals(139.6503, saved.getLon(), 1e-9);

        // In the list [1, paris, tokyo] index 2 is Tokyo; the choice is stored as Tokyo's id both
        // as an int and as a string.
        manager.setSelectedIndex(2);
        assertEquals(tokyo, WeatherPrefs.getLastChosen(ctx));
        assertEquals(String.valueOf(tokyo), WeatherPrefs.getLastChooseCityId(ctx));
        // clearInstance drops the singleton, so the next getInstance builds a new manager that
        // maps the stored id back to index 2.
        manager.clearInstance();
        LocationManager2 reopened = LocationManager2.getInstance(ctx);
        assertNotSame(manager, reopened);
        assertEquals(2, reopened.getSelectedIndex());
        assertEquals("Tokyo", reopened.getCurrentLocation().getLevel2());

        // Both cities get rows so removing one can be shown to leave the other's intact.
        storeData(paris);
        storeData(tokyo);
        assertNotNull(WeatherData.getInstance(ctx, paris).getCurrentWeather());
        // A one-element array lets the lambda count, since lambdas capture only effectively final
        // locals.
        int[] changes = {0};
        reopened.addListener(() -> changes[0]++);
        // removeLocation takes a list index, not an id: index 1 is Paris, and it returns Paris's
        // id.
        assertEquals(paris, reopened.removeLocation(1));
        assertEquals(1, changes[0]);
        assertEquals(Arrays.asList(1, tokyo), ids(reopened.getLocations()));
        // The five counts are the current, day and hour tables and the raw info rows of type 0 and
        // type 1; Paris drops to zero while Tokyo keeps one of each.
        assertEquals(Arrays.asList(0L, 0L, 0L, 0L, 0L), dataCounts(paris));
        assertEquals(Arrays.asList(1L, 1L, 1L, 1L, 1L), dataCounts(tokyo));
        // The cached WeatherData for Paris is emptied too, and Paris's stored JSON reads back as
        // empty strings.
        assertNull(WeatherData.getInstance(ctx, paris).getCurrentWeather());
        assertEquals("", WeatherPrefs.getTodayWeatherJson(ctx, paris));
        assertEquals("", WeatherPrefs.getYesterdayWeatherJson(ctx, paris));
        assertEquals("{\"t\":" + tokyo + "}", WeatherPrefs.getTodayWeatherJson(ctx, tokyo));

        // An id not in the list selects index 0 once the manager is rebuilt.
        WeatherPrefs.setLastChosen(ctx, 999);
        reopened.clearInstance();
        assertEquals(0, LocationManager2.getInstance(ctx).getSelectedIndex());
    }

    // Job: unit settings stored as ConfigData row 1 through CacheCleaner, read back by UserSettings.getConfig (reload, and a first save without row 1).
    @Test
    public void unitSettingsAreStoredAsRowOneAndReadBack() {
        // On a fresh database the read yields row 1 holding the Celsius defaults.
        ConfigData config = UserSettings.getConfig(ctx, false);
        assertEquals(1L, config.getId());
        assertEquals(0, config.getTempUnit());
        assertEquals("°C", config.getTempUnitName());
        config.setTempUnit(1);
        config.setTempUnitName("°F");
        config.setSpeedUnit(2);
        config.setSpeedUnitName("mph");
        config.setPressureUnit(2);
        config.setDistanceUnit(1);
        config.setClock24Formate(true);
        config.setDateFormate(3);
        CacheCleaner.from(ctx).updateConfig(config);

        // Nulling the instance makes the next read go through a new CacheCleaner instead of its
        // cached object.
        CacheCleaner.instance = null;
        ConfigData read = UserSettings.getConfig(ctx, false);
        assertNotSame(config, read);
        // All nine stored fields are compared in one list, in getter order.
        assertEquals(Arrays.asList(1L, 1, "°F", 2, "mph", 2, 1, true, 3), Arrays.asList(read.getId(), read.getTempUnit(),
                read.getTempUnitName(), read.getSpeedUnit(), read.getSpeedUnitName(), read.getPressureUnit(),
                read.getDistanceUnit(), read.isClock24Formate(), read.getDateFormate()));
        SQLiteDatabase db = CacheCleaner.from(ctx).getWritableDb();
        // The update rewrites row 1 instead of adding a row.
        assertEquals(1L, DatabaseUtils.queryNumEntries(db, "CONFIG_DATA"));

        // This change bypasses the DAO; passing true to getConfig returns the new speed unit.
        db.execSQL("UPDATE CONFIG_DATA SET SPEED_UNIT = 1 WHERE _id = 1");
        assertEquals(1, UserSettings.getConfig(ctx, true).getSpeedUnit());

        CacheCleaner.from(ctx).getDaoSession().getConfigDataDao().deleteAll();
        // With the table empty getConfig returns null rather than building defaults.
        assertNull(UserSettings.getConfig(ctx, false));
        ConfigData first = new ConfigData();
        first.setId(1L);
        first.setTempUnit(1);
        // insertConfig creates row 1 when missing, and a fresh CacheCleaner reads it back.
        CacheCleaner.from(ctx).insertConfig(first);
        CacheCleaner.instance = null;
        assertEquals(1, UserSettings.getConfig(ctx, false).getTempUnit());
    }

    /**
     * Coordinates are passed as strings; the returned int is the new city's id, used throughout as
     * weather_data_id.
     */
    private int save(String name, String lat, String lon) {
        City city = new City();
        city.setName(name);
        city.setLatitude(lat);
        city.setLongitude(lon);
        return ForecastLoader.loadForecast(ctx, -1, city);
    }

    private static List<Integer> ids(List<Location> locations) {
        List<Integer> ids = new ArrayList<>();
        for (Location location : locations) ids.add(location.getId());
        return ids;
    }

    /**
     * Creates the contract tables, writes one row per table for the id (high_temp in the day
     * table, temperature elsewhere), one raw day and one raw hour row, and today and yesterday
     * JSON that embed the id so each city's values differ.
     */
    private void storeData(int id) {
        SQLiteDatabase db = CacheCleaner.from(ctx).getWritableDb();
        WeatherContract.createTables(db);
        for (String table : new String[]{WeatherContract.CURRENT_TABLE, WeatherContract.DAY_TABLE, WeatherContract.HOUR_TABLE}) {
            ContentValues row = new ContentValues();
            row.put("weather_data_id", id);
            row.put(table.equals(WeatherContract.DAY_TABLE) ? "high_temp" : "temperature", "20");
            db.insert(table, null, row);
        }
        WeatherRawInfoDao dao = CacheCleaner.from(ctx).getDaoSession().getWeatherRawInfoDao();
        dao.insert(new WeatherRawInfo(null, id, WeatherRawInfo.TYPE_DAY, 0L, "1", 20, 10, 5));
        dao.insert(new WeatherRawInfo(null, id, WeatherRawInfo.TYPE_HOUR, 0L, "1", 20, 10, 5));
        WeatherPrefs.setTodayWeatherJson(ctx, "{\"t\":" + id + "}", id);
        WeatherPrefs.setYesterdayWeatherJson(ctx, "{\"y\":" + id + "}", id);
    }

    /**
     * Counts rows of each table for one city id, in the order the removal test compares.
     */
    private List<Long> dataCounts(int id) {
        SQLiteDatabase db = CacheCleaner.from(ctx).getReadableDb();
        String[] arg = {String.valueOf(id)};
        return Arrays.asList(DatabaseUtils.queryNumEntries(db, WeatherContract.CURRENT_TABLE, "weather_data_id=?", arg),
                DatabaseUtils.queryNumEntries(db, WeatherContract.DAY_TABLE, "weather_data_id=?", arg),
                DatabaseUtils.queryNumEntries(db, WeatherContract.HOUR_TABLE, "weather_data_id=?", arg),
                DatabaseUtils.queryNumEntries(db, "WEATHER_RAW_INFO", "WEATHER_DATA_ID=? AND TYPE=0", arg),
                DatabaseUtils.queryNumEntries(db, "WEATHER_RAW_INFO", "WEATHER_DATA_ID=? AND TYPE=1", arg));
    }
}
