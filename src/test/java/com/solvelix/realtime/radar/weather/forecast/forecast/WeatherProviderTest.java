package com.solvelix.realtime.radar.weather.forecast.forecast;

import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.SUCCESS;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.refresh;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.saveCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.provider.elite.WeatherProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ForecastLoader;
import unnamed.WeatherContract;
import unnamed.WeatherData;

@RunWith(RobolectricTestRunner.class)
public class WeatherProviderTest {

    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        ForecastFixture.setUp();
        app = RuntimeEnvironment.getApplication();
        ForecastLoader.initialize(app);
        // Registering the provider after ForecastLoader.initialize makes content URIs with this
        // authority resolve to it in the test.
        Robolectric.setupContentProvider(WeatherProvider.class, WeatherContract.AUTHORITY);
        resolver = app.getContentResolver();
    }

    @After
    public void tearDown() {
        ForecastFixture.tearDown();
    }

    // Job: another app reads the stored forecast and queries, inserts, updates, deletes and bulk-inserts rows through the provider's URIs.
    @Test
    public void anotherAppReadsTheForecastAndWritesRowsThroughTheProvider() throws Exception {
        int id = saveCity(app, "Cairo", "30.0444", "31.2357");
        assertEquals(SUCCESS, refresh(app, id));
        WeatherData data = WeatherData.getInstance(app, id);
        String[] city = {String.valueOf(id)};
        // column returns the listed columns of each row in turn, with rows sorted by _id, so this
        // one row yields the name and then the temperature.
        assertEquals(Arrays.asList("Cairo", data.getCurrentTemp()),
                column(uri("current_table"), "weather_data_id=?", city, "city_name", "temperature"));
        // Days 0 and 6 come back as two rows in _id order and must match the first and seventh
        // daily highs.
        assertEquals(Arrays.asList(data.getDailyHighTemp(0), data.getDailyHighTemp(6)),
                column(uri("day_table"), "weather_data_id=? AND day_index IN (0, 6)", city, "high_temp"));
        assertEquals(24, column(uri("hour_table"), "weather_data_id=?", city, "temperature").size());
        // The location row for this id carries the city name in its LEVEL2 column.
        assertEquals(Arrays.asList("Cairo"), column(uri("location_table"), "weather_data_id=?", city, "LEVEL2"));

        String[] other = {"500"};
        Uri row = resolver.insert(uri("hour_table"), hour(500, 0, "10"));
        // insert returns the table URI with the new row id appended; removeId strips it off again.
        assertEquals(uri("hour_table"), ContentUris.removeId(row));
        ContentValues warmer = new ContentValues();
        warmer.put("temperature", "12");
        assertEquals(1, resolver.update(uri("hour_table"), warmer, "weather_data_id=?", other));
        assertEquals(Arrays.asList("12"), column(uri("hour_table"), "weather_data_id=?", other, "temperature"));
        // After the bulk insert, only these three rows are expected for id 500, so the earlier
        // hour-0 row holding 12 no longer shows.
        assertEquals(3, resolver.bulkInsert(uri("hour_table"), new ContentValues[]{hour(500, 0, "1"), hour(500, 1, "2"), hour(500, 2, "3")}));
        assertEquals(Arrays.asList("1", "2", "3"), column(uri("hour_table"), "weather_data_id=?", other, "temperature"));
        // Deleting by weather_data_id 500 removes exactly those three rows and leaves the city's
        // 24 hours in place.
        assertEquals(3, resolver.delete(uri("hour_table"), "weather_data_id=?", other));
        assertEquals(0, column(uri("hour_table"), "weather_data_id=?", other, "temperature").size());
        assertEquals(24, column(uri("hour_table"), "weather_data_id=?", city, "temperature").size());
    }

    // Rule: widget_config_table serves widget_config_data_table (not typhoon_table), the /# URIs reach their table, an unknown path none.
    @Test
    public void uriCodesMapToTheirTables() {
        // The try-with-resources closes all three cursors.
        try (Cursor widgets = query(uri("widget_config_table")); Cursor widgetData = query(uri("widget_config_data_table"));
             Cursor typhoons = query(uri("typhoon_table"))) {
            // widget_config_table must give the same columns as widget_config_data_table and no
            // rows, while typhoon_table holds one row.
            assertEquals(Arrays.asList(widgetData.getColumnNames()), Arrays.asList(widgets.getColumnNames()));
            assertEquals(0, widgets.getCount());
            assertEquals(1, typhoons.getCount());
        }
        Uri day = resolver.insert(uri("day_table"), day(600, "30"));
        // parseId reads the new row id from the returned URI, and the selection then finds the row
        // by _id.
        String[] rowId = {String.valueOf(ContentUris.parseId(day))};
        assertEquals(Arrays.asList("30"), column(day, "_id=?", rowId, "high_temp"));
        ContentValues hotter = new ContentValues();
        hotter.put("high_temp", "31");
        assertEquals(1, resolver.update(day, hotter, "_id=?", rowId));
        // day_table/1 must reach the day table; the row is still picked out by the _id selection.
        assertEquals(Arrays.asList("31"), column(uri("day_table/1"), "_id=?", rowId, "high_temp"));
        // Row 1 of config_table and of location_table are expected to exist without this test
        // inserting them.
        assertEquals(Arrays.asList("1"), column(uri("config_table/1"), "_id=1", null, "_id"));
        assertEquals(Arrays.asList("1"), column(uri("location_table/1"), "weather_data_id=1", null, "weather_data_id"));
        assertEquals(1, resolver.delete(day, "_id=?", rowId));

        // A path that matches no table gives a null cursor and a null insert URI rather than an
        // exception.
        assertNull(query(uri("no_such_table")));
        assertNull(resolver.insert(uri("no_such_table"), day(600, "30")));
    }

    private static Uri uri(String path) {
        return Uri.parse("content://" + WeatherContract.AUTHORITY + "/" + path);
    }

    private Cursor query(Uri uri) {
        return resolver.query(uri, null, null, null, null);
    }

    /**
     * Rows are sorted by _id, and each requested column is read as a string, row by row; the
     * cursor is closed on return.
     */
    private List<String> column(Uri uri, String selection, String[] args, String... columns) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, null, selection, args, "_id")) {
            for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
                for (String column : columns) values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    private static ContentValues hour(int id, int index, String temperature) {
        ContentValues values = new ContentValues();
        values.put("weather_data_id", id);
        values.put("hour_index", index);
        values.put("temperature", temperature);
        return values;
    }

    /**
     * Day rows always use day_index 0; only the id and the high temperature vary.
     */
    private static ContentValues day(int id, String high) {
        ContentValues values = new ContentValues();
        values.put("weather_data_id", id);
        values.put("day_index", 0);
        values.put("high_temp", high);
        return values;
    }
}
