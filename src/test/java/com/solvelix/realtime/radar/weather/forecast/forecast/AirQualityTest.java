/*
 * Exercises AqiUpdater and CityPm25Helper against the server started by ForecastFixture.setUp. An
 * AQI fetched for coordinates is read back through WeatherPrefs, with its time kept in the
 * AqiTime1 preferences. PM2.5 values for saved cities are looked up by the cities' Chinese names
 * and written to the file PM25.json. Expected numbers are read from the server with
 * ForecastFixture.get, so none is hard-coded. The AQI fetch is asynchronous, so a listener on the
 * request queue counts finished requests and waitFor polls that count.
 */
package com.solvelix.realtime.radar.weather.forecast.forecast;

import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.all;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.saveCity;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import unnamed.AqiUpdater;
import unnamed.CityPm25Helper;
import unnamed.ForecastLoader;
import unnamed.RequestQueues;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class AirQualityTest {

    private Application app;
    /**
     * A one-element array lets the listener lambda increment it. It starts at 0 in each test
     * because JUnit creates a new instance per test method.
     */
    private final int[] finished = {0};

    @Before
    public void setUp() throws Exception {
        ForecastFixture.setUp();
        app = RuntimeEnvironment.getApplication();
        ForecastLoader.initialize(app);
        // The listener is added after ForecastFixture.setUp has cleared RequestQueues.queue, so it
        // is on the queue that getQueue returns after the reset.
        RequestQueues.getQueue(app).addRequestFinishedListener(request -> finished[0]++);
    }

    @After
    public void tearDown() {
        ForecastFixture.tearDown();
    }

    // Job: the AQI of a place (AqiUpdater) and the PM2.5 of a saved city (CityPm25Helper) are fetched from the server and stored.
    @Test
    public void aqiAndPm25AreFetchedAndStored() throws Exception {
        // The server is read before and after the app's own request, and every aqi value from both
        // answers is kept, so the check below passes whichever of those answers the app stored.
        List<String> aqi = all("\"aqi\":(\\d+)", ForecastFixture.get("/aqi.php?lat=39.9042&lng=116.4074"));
        AqiUpdater.fetchForLocation(app, place(39.9042, 116.4074));
        waitFor(() -> finished[0] == 1);
        aqi.addAll(all("\"aqi\":(\\d+)", ForecastFixture.get("/aqi.php?lat=39.9042&lng=116.4074")));
        assertTrue(aqi.contains(String.valueOf(WeatherPrefs.getAqiValue(app, 1))));
        // A missing key reads as -1, so any positive time shows that the fetch recorded when it
        // stored the value.
        assertTrue(app.getSharedPreferences("AqiTime1", 0).getLong("AqiTime", -1) > 0);

        int shanghai = saveCity(app, "Shanghai", "31.2304", "121.4737");
        // The PM2.5 query names the city in Chinese, URL-encoded as UTF-8, and findCityName must
        // map the saved "Shanghai" to that same name.
        String query = "/pm25.php?city[]=" + URLEncoder.encode("上海", "UTF-8");
        List<String> pm25 = all("\"pm25\":(\\d+)", ForecastFixture.get(query));
        CityPm25Helper.refreshPm25Data(app);
        pm25.addAll(all("\"pm25\":(\\d+)", ForecastFixture.get(query)));
        String name = CityPm25Helper.findCityName(app, shanghai);
        assertEquals("上海", name);
        assertTrue(pm25.contains(String.valueOf(CityPm25Helper.getPm25ForCity(app, name))));
        assertEquals("常州", CityPm25Helper.findCityName(app, saveCity(app, "Changzhou", "31.8107", "119.9741")));
    }

    // Rule: an unknown place stores no AQI; cities outside the PM2.5 list are not asked for; a failed PM2.5 download stores nothing.
    @Test
    public void unknownPlacesAndFailedDownloadsStoreNothing() throws Exception {
        // The server knows no AQI for these coordinates, so after the one request finishes, both
        // the value and the time stay at -1.
        AqiUpdater.fetchForLocation(app, place(-40.0, -120.0));
        waitFor(() -> finished[0] == 1);
        assertEquals(-1, WeatherPrefs.getAqiValue(app, 1));
        assertEquals(-1L, app.getSharedPreferences("AqiTime1", 0).getLong("AqiTime", -1));

        int paris = saveCity(app, "Paris", "48.8566", "2.3522");
        CityPm25Helper.refreshPm25Data(app);
        assertNull(CityPm25Helper.findCityName(app, paris));
        // Paris has no mapped name, and with no city to ask about, no PM25.json is written.
        assertFalse(Arrays.asList(app.fileList()).contains("PM25.json"));

        saveCity(app, "Beijing", "39.9042", "116.4074");
        // With the server stopped, the PM2.5 download for Beijing fails: the file stays absent and
        // the lookup by its name returns -1.
        StandInServer.stop();
        CityPm25Helper.refreshPm25Data(app);
        assertFalse(Arrays.asList(app.fileList()).contains("PM25.json"));
        assertEquals(-1, CityPm25Helper.getPm25ForCity(app, "北京"));
    }

    private static Location place(double lat, double lon) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }
}
