/*
 * Covers ForecastLoader2 refreshing a saved city. On success the forecast is stored, a
 * weather-updated broadcast names the city's id, and WeatherData reads the values back, first in
 * the default units and then in the units set through UserSettings and CacheCleaner. Expected
 * values come from the same XML, fetched with ForecastFixture.get and cut out with regexes, so no
 * forecast number is hard-coded. The failure cases check that a failed refresh leaves the stored
 * data and update time untouched, and that having no network ends in onCancel.
 */
package com.solvelix.realtime.radar.weather.forecast.forecast;

import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.CANCEL;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.FAILURE;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.SUCCESS;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.all;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.refresh;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.saveCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import unnamed.CacheCleaner;
import unnamed.ForecastLoader;
import unnamed.ForecastLoader2;
import unnamed.UserSettings;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class ForecastRefreshTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        ForecastFixture.setUp();
        app = RuntimeEnvironment.getApplication();
        ForecastLoader.initialize(app);
    }

    @After
    public void tearDown() {
        ForecastFixture.tearDown();
    }

    // Job: refresh a saved city from the server -> onSuccess, "weather updated" broadcast, WeatherData values, then °F/mph/inHg after a unit change.
    @Test
    public void refreshStoresTheForecastThatWeatherDataShowsInTheChosenUnits() throws Exception {
        int id = saveCity(app, "Berlin", "52.5200", "13.4050");
        assertEquals(SUCCESS, refresh(app, id));
        // The coordinates in this query are the saved ones without trailing zeros: 52.5200 becomes
        // 52.52 and 13.4050 becomes 13.405.
        String xml = ForecastFixture.get("/widget/htc2/weather-data.asp?langid=1&slat=52.52&slon=13.405&metric=1");

        assertEquals(1, updateBroadcasts(id));
        WeatherData data = WeatherData.getInstance(app, id);
        assertTrue(WeatherPrefs.getUpdateTime(app, id) > 0);
        assertTrue(data.getUpdateTime() > 0);
        assertEquals("Berlin", data.getCityName());
        // The lazy .*? takes the first temperature after the currentconditions tag, and the
        // pattern allows a minus sign.
        String current = all("<currentconditions.*?<temperature>(-?\\d+)<", xml).get(0);
        assertEquals(current, data.getCurrentTemp());
        assertEquals(all("<currentconditions.*?<weathertext>([^<]+)<", xml).get(0), data.getCurrentCondition());
        // everyOther keeps matches 0, 2, 4 and so on, which are expected to equal the stored daily
        // values: [20, 15, 22, 16] gives [20, 22].
        List<String> highs = everyOther(all("<hightemperature>(-?\\d+)<", xml));
        List<String> lows = everyOther(all("<lowtemperature>(-?\\d+)<", xml));
        List<String> hourly = all("<hour time=[^>]*>.*?<temperature>(-?\\d+)<", xml);
        assertEquals(highs, days(data, true));
        assertEquals(lows, days(data, false));
        assertEquals(hourly, hours(data));
        assertEquals(24, hourly.size());
        // A day's UV index that isn't a whole number loses only that value, not the forecast.
        String decimalUv = xml.replaceFirst("<maxuv>\\d+<", "<maxuv>5.5<");
        // Only the first maxuv is changed to 5.5, and parse must still return as many day entries
        // as there are highs.
        assertEquals(highs.size(), ForecastLoader2.getInstance(app, id).parse(decimalUv).getDayIconCount());

        ConfigData config = UserSettings.getConfig(app, false);
        config.setTempUnit(1);
        config.setSpeedUnit(2);
        config.setPressureUnit(2);
        // The new units are saved before the reset, and the getInstance call that follows is
        // expected to give values in them.
        CacheCleaner.from(app).updateConfig(config);
        WeatherData.getInstance(app).reset();
        WeatherData imperial = WeatherData.getInstance(app, id);
        // Expected Fahrenheit is Celsius × 1.8 + 32, rounded: "21" becomes 69.8 and then "70".
        assertEquals(fahrenheit(current), imperial.getCurrentTemp());
        assertEquals(fahrenheit(highs), days(imperial, true));
        assertEquals(fahrenheit(lows), days(imperial, false));
        assertEquals(fahrenheit(hourly), hours(imperial));
        assertEquals("°F", imperial.getTemperatureUnit());
        double kmh = Double.parseDouble(all("<currentconditions.*?<windspeed>(\\d+)<", xml).get(0));
        // Wind in km/h × 0.62 is rounded to one decimal, so 15 gives 9.3. A speed of 0 is expected
        // as "0.1".
        assertEquals(kmh == 0 ? "0.1" : String.valueOf(Math.round(kmh * 0.62 * 10) / 10.0), imperial.getWindSpeed());
        double mb = Double.parseDouble(all("<currentconditions.*?<pressure>(\\d+)<", xml).get(0));
        // Millibars × 0.2953 are rounded and then divided by 10, giving inHg to one decimal: 1013
        // gives 299.14, then 299, then "29.9inHg".
        assertEquals(String.format(Locale.ENGLISH, "%.1finHg", Math.round(mb * 0.2953) / 10.0), imperial.getPressure());
    }

    // Rule: a failed download (unknown place, server stopped) calls onFailure and stores nothing, keeping the last forecast; no network cancels.
    @Test
    public void failedDownloadCallsOnFailureAndStoresNothing() throws Exception {
        // The server has no forecast for Nowhere's coordinates, so its refresh fails while
        // Madrid's succeeds.
        int nowhere = saveCity(app, "Nowhere", "-40.0", "-120.0");
        int madrid = saveCity(app, "Madrid", "40.4168", "-3.7038");
        assertEquals(FAILURE, refresh(app, nowhere));
        // An update time of 0 shows that nothing was stored for the failed city.
        assertEquals(0L, WeatherPrefs.getUpdateTime(app, nowhere));
        WeatherData unknown = new WeatherData(app, nowhere);
        assertNull(unknown.getCurrentWeather());
        assertEquals(0, unknown.getDayCount() + unknown.getHourCount());

        assertEquals(SUCCESS, refresh(app, madrid));
        long updated = WeatherPrefs.getUpdateTime(app, madrid);
        String temperature = new WeatherData(app, madrid).getCurrentTemp();
        // After a good refresh the server is stopped, so the next refresh fails and must keep
        // Madrid's time and temperature.
        StandInServer.stop();
        assertEquals(FAILURE, refresh(app, madrid));
        assertEquals(updated, WeatherPrefs.getUpdateTime(app, madrid));
        WeatherData kept = new WeatherData(app, madrid);
        assertEquals(temperature, kept.getCurrentTemp());
        // Days plus hours still add up to 31, so the failed refresh cleared neither list.
        assertEquals(31, kept.getDayCount() + kept.getHourCount());
        assertEquals(0, updateBroadcasts(nowhere));
        // Madrid's one broadcast comes from its successful refresh; the failed refresh added none.
        assertEquals(1, updateBroadcasts(madrid));

        // With no active network, the refresh is expected to end in onCancel rather than
        // onFailure.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(CANCEL, refresh(app, madrid));
    }

    /**
     * Counts weather-updated broadcasts whose weather_data_id extra matches the given id; a
     * missing extra reads as -1.
     */
    private int updateBroadcasts(int id) {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (ForecastLoader2.ACTION_WEATHER_UPDATED.equals(intent.getAction())
                    && intent.getIntExtra("weather_data_id", -1) == id) count++;
        }
        return count;
    }

    private static List<String> everyOther(List<String> values) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i += 2) result.add(values.get(i));
        return result;
    }

    private static List<String> days(WeatherData data, boolean high) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < data.getDayCount(); i++) values.add(high ? data.getDailyHighTemp(i) : data.getDailyLowTemp(i));
        return values;
    }

    private static List<String> hours(WeatherData data) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < data.getHourCount(); i++) values.add(data.getHourTemp(i));
        return values;
    }

    /**
     * Rounds to a whole degree: "-3" gives 26.6 and then "27".
     */
    private static String fahrenheit(String celsius) {
        return String.valueOf(Math.round(Double.parseDouble(celsius) * 1.8 + 32));
    }

    private static List<String> fahrenheit(List<String> celsius) {
        List<String> values = new ArrayList<>();
        for (String c : celsius) values.add(fahrenheit(c));
        return values;
    }
}
