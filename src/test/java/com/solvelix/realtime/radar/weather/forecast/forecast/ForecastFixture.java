/*
 * Shared start and end for the forecast tests. setUp clears the static singletons, caches and
 * request queue of the forecast classes so that each test starts empty, then starts StandInServer
 * and publishes its URL. tearDown stops the queue and the server again. Tests call setUp before
 * ForecastLoader.initialize. The helpers save a city, refresh it and wait for its callback, read
 * the server directly, and pull regex groups out of answers to use as expected values.
 */
package com.solvelix.realtime.radar.weather.forecast.forecast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;
import unnamed.CacheCleaner;
import unnamed.City;
import unnamed.ForecastLoader;
import unnamed.ForecastLoader2;
import unnamed.LocationCache;
import unnamed.LocationManager2;
import unnamed.RequestQueues;
import unnamed.WeatherData;

/** Shared set-up of the forecast tests: static resets, the stand-in server, saving and refreshing a city. */
public final class ForecastFixture {

    public static final String SUCCESS = "success", FAILURE = "failure", CANCEL = "cancel";

    public static String server;

    private ForecastFixture() {
    }

    public static void setUp() throws IOException {
        // The old CacheCleaner's helper is closed before the instance is dropped, so it is not
        // left open into the next test.
        if (CacheCleaner.instance != null) CacheCleaner.instance.helper.close();
        CacheCleaner.instance = null;
        LocationManager2.instance = null;
        LocationCache.instance = null;
        LocationCache.locations.clear();
        LocationCache.locationIds.clear();
        WeatherData.instances.clear();
        WeatherData.shared = null;
        ForecastLoader2.loaders.clear();
        RequestQueues.queue = null;
        // start returns the port in use. The URL built from it is kept in server for get and is
        // also published as weather.server.
        server = "http://127.0.0.1:" + StandInServer.start(0);
        System.setProperty("weather.server", server);
    }

    public static void tearDown() {
        if (RequestQueues.queue != null) RequestQueues.queue.stop();
        RequestQueues.queue = null;
        StandInServer.stop();
        System.clearProperty("weather.server");
    }

    /**
     * The int that loadForecast returns is what the tests pass as the city's id to refresh,
     * WeatherData and the provider queries.
     */
    public static int saveCity(Context ctx, String name, String lat, String lon) {
        City city = new City();
        city.setName(name);
        city.setLatitude(lat);
        city.setLongitude(lon);
        return ForecastLoader.loadForecast(ctx, -1, city);
    }

    /** Refreshes the forecast of a saved city through ForecastLoader2 and returns the callback that was called. */
    public static String refresh(Context ctx, int id) throws InterruptedException {
        // Stays null until one of the three callbacks fires; the array lets the anonymous class
        // write to it.
        String[] result = {null};
        ForecastLoader2.getInstance(ctx, id).load(id, new ForecastLoader2.LoadCallback() {
            @Override
            public void onSuccess() {
                result[0] = SUCCESS;
            }

            @Override
            public void onFailure() {
                result[0] = FAILURE;
            }

            @Override
            public void onCancel() {
                result[0] = CANCEL;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that is already true costs no sleep.
        // Otherwise this runs up to 500 rounds of a 20 ms sleep plus a main-looper idle, about 10
        // s in all, so callbacks posted to the main thread get to run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The stand-in server's answer to a path, read directly. */
    public static String get(String pathAndQuery) throws IOException {
        // Uses its own connection rather than the app's request queue, so reading an expected
        // answer is not counted as an app request.
        HttpURLConnection connection = (HttpURLConnection) new URL(server + pathAndQuery).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    public static List<String> all(String regex, String text) {
        List<String> values = new ArrayList<>();
        // DOTALL lets .*? cross line breaks in the XML answers. Group 1 of each match is collected
        // in order: all("\"aqi\":(\\d+)", "{\"aqi\":57}") gives [57].
        Matcher matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        while (matcher.find()) values.add(matcher.group(1));
        return values;
    }
}
