/*
 * Exercises city lookup and device location end to end under Robolectric. search() sends a signed
 * geocoding request and parses the reply into City2 results. ForecastLoader then stores a chosen
 * result, and the tests check that LocationCache and WeatherPrefs agree on the saved name and
 * coordinates. setUp clears two static fields and records the default time zone, which tearDown
 * puts back because tests change it. The location tests first call enableNetworkLocation, then
 * start the locating component, then feed it a fix from fix().
 */
package com.solvelix.realtime.radar.weather.forecast.location;

import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListAdapter;

import com.solvelix.realtime.radar.weather.forecast.ezweather.BootCompletedReceiver;
import com.solvelix.realtime.radar.weather.forecast.ezweather.FourTwoWidget;
import com.solvelix.realtime.radar.weather.forecast.ezweather.GPSService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon.WidgetSelectActivity;
import com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture;
import com.solvelix.realtime.radar.weather.forecast.location.error.LocationErrorActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.City;
import unnamed.City2;
import unnamed.CityListParser;
import unnamed.ForecastLoader;
import unnamed.HttpRequest;
import unnamed.LocationCache;
import unnamed.LocationStorage;
import unnamed.RequestSigner;
import unnamed.ResultParser;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class CityAndLocationTest {

    private Application app;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        ForecastFixture.setUp();
        // Both fields are static, so a place or listener left by an earlier test would carry into
        // the next one unless it is cleared here.
        LocationStorage.lastPlace = null;
        LocationErrorActivity.cityListener = null;
        // The zone is captured before any test runs, so tearDown can restore it even after a test
        // changes it.
        zone = TimeZone.getDefault();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        ForecastFixture.tearDown();
    }

    // Job: the main screen's city search (signed request, parse, save): "Paris" saves a city; an unknown name finds none.
    @Test
    public void citySearchSavesTheFoundCityAndFindsNoneForAnUnknownName() {
        ForecastLoader.initialize(app);
        List<City2> found = search("Paris");
        assertEquals("Paris", found.get(0).getCityName());
        // Passing -1 produces a new id, and the assertion requires that id to be above 1, so a
        // search result never overwrites location 1.
        int id = ForecastLoader.loadForecast(app, -1, ResultParser.build(-1, 0, found));
        assertTrue(id > 1);
        assertEquals("Paris", LocationCache.init(app).getLocation(id).getLevel2());
        // The 0.05-degree tolerance accepts the rounded coordinate the search returns for Paris,
        // which is about 48.86.
        assertEquals(48.86, LocationCache.init(app).getLocation(id).getLat(), 0.05);
        assertEquals("Paris", WeatherPrefs.getLocatedCity(app, id));

        // An unknown name must give an empty list rather than null, or size() would throw.
        assertEquals(0, search("Qwzxv").size());
    }

    // Job: the location-error screen shows the hot cities of the UTC offset; a name search and a pick save location 1 under that name alone.
    @Test
    public void locationErrorScreenShowsHotCitiesAndSavesThePickedCity() throws Exception {
        ForecastLoader.initialize(app);
        // The hot-city set depends on the default zone's UTC offset, so the zone is pinned here
        // and restored in tearDown.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        ActivityController<LocationErrorActivity> controller = Robolectric.buildActivity(LocationErrorActivity.class).setup();
        LocationErrorActivity activity = controller.get();
        // The grid adapter is filled asynchronously, so waitFor polls until it is set before
        // anything is read.
        waitFor(() -> activity.gridView.getAdapter() != null);
        List<String> header = new ArrayList<>();
        // The header holds fifteen hot-city views in alphabetical order. The grid holds the
        // remaining cities for that offset.
        for (int i = 0; i < 15; i++) header.add(activity.hotCityViews[i].getText().toString());
        assertEquals(Arrays.asList("Abidjan", "Accra", "Belfast", "Bristol", "Cardiff", "Dakar", "Dublin", "Edinburgh",
                "Las Palmas", "Leeds", "Lisbon", "London", "Manchester", "Porto", "Reykjavik"), header);
        ListAdapter grid = activity.gridView.getAdapter();
        List<String> rest = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) rest.add(((City) grid.getItem(i)).getName());
        assertEquals(Arrays.asList("Birmingham", "Glasgow", "Liverpool"), rest);

        activity.searchCity("Sydney");
        waitFor(() -> activity.cityResult != null);
        assertEquals("Sydney", activity.cityResult.getNames().get(0));
        // Choosing context item 1 saves the found result as location 1 and finishes the activity
        // with result code 1.
        activity.onContextItemSelected(new RoboMenuItem(1));
        waitFor(activity::isFinishing);
        assertEquals(1, activity.resultCode);
        assertEquals("Sydney", LocationCache.init(app).getLocation(1).getAddressReverse(""));
        assertEquals("Sydney", WeatherPrefs.getLocatedCity(app, 1));
        // Destroying the controller releases the activity before the next test.
        controller.destroy();
    }

    // Job: configuring a 4x2 widget before the app was opened starts GPSService, which saves the network fix and its city as location 1, then downloads.
    @Test
    public void widgetSetupStartsGpsServiceWhichSavesTheFixAndItsCity() throws Exception {
        LocationManager manager = enableNetworkLocation();
        // createWidgets returns the ids of the widgets it made. One is requested, so element 0 is
        // the only id.
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidgets(FourTwoWidget.class, R.layout.widget_fo_type1, 1)[0];
        // A configure intent that carries the widget id reaches WidgetSelectActivity the same way
        // a launcher would deliver it.
        Robolectric.buildActivity(WidgetSelectActivity.class, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, WidgetSelectActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget)).setup();
        String action = "com.solvelix.realtime.radar.weather.forecast.ezweather.ACTION_WIDGET_LOCATE_AND_DOWNLOAD_DATA";
        waitFor(() -> shadowOf(app).getAllStartedServices().stream().anyMatch(i -> action.equals(i.getAction())));
        // The captured intent is resolved through the package manager, which shows that the
        // manifest routes this action to GPSService.
        Intent locate = shadowOf(app).getAllStartedServices().stream().filter(i -> action.equals(i.getAction())).findFirst().get();
        assertEquals(GPSService.class.getName(), app.getPackageManager().resolveService(locate, 0).serviceInfo.name);
        // Robolectric records started services but does not run them, so GPSService is built and
        // started by hand with the captured intent.
        Robolectric.buildService(GPSService.class, locate).create().startCommand(0, 1);
        // The fix is simulated only after startCommand, so the service has already asked the
        // manager for updates.
        shadowOf(manager).simulateLocation(fix(48.8570, 2.3510));
        waitFor(() -> "Paris".equals(WeatherPrefs.getLocatedCity(app, 1)));
        assertEquals("Paris", LocationCache.init(app).getLocation(1).getLevel2());
        // Latitude and longitude come back as floats, so the comparison uses a 1e-3 tolerance.
        assertEquals(48.857f, WeatherPrefs.getLocatedCityLat(app, 1), 1e-3);
        assertEquals(2.351f, WeatherPrefs.getLocatedCityLon(app, 1), 1e-3);
        // The last step is the data download, seen as a started service with the update action.
        waitFor(() -> shadowOf(app).getAllStartedServices().stream().anyMatch(i -> "start.ezweather.update.data.service".equals(i.getAction())));
    }

    // Job: after a first run at Tokyo, BOOT_COMPLETED locates the device with the permissions that run asked for: a fix near Seoul renames location 1 "Seoul".
    @Test
    public void bootCompletedSavesTheFixAndItsCityAsLocationOne() throws Exception {
        ForecastLoader.initialize(app);
        // Location 1 is saved as Tokyo first, so finding "Seoul" later proves that the boot path
        // overwrote it.
        ForecastLoader.loadForecast(app, 1, ResultParser.build(1, 0, search("Tokyo")));
        LocationManager manager = enableNetworkLocation();
        // The receiver is called directly, so no broadcast delivery is involved.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(manager).simulateLocation(fix(37.5665, 126.9780));
        waitFor(() -> "Seoul".equals(WeatherPrefs.getLocatedCity(app, 1)));
        assertEquals("Seoul", LocationCache.init(app).getLocation(1).getLevel2());
        assertEquals(126.978f, WeatherPrefs.getLocatedCityLon(app, 1), 1e-3);
    }

    private List<City2> search(String name) {
        // LinkedHashMap keeps the parameters in insertion order when RequestSigner walks them.
        LinkedHashMap<String, String> queries = new LinkedHashMap<>();
        queries.put("address", name);
        queries.put("f", "xml");
        queries.put("appid", "YOUR_APP_ID");
        // The timestamp is in whole seconds, for example 1700000000123 ms / 1000 = 1700000000.
        queries.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        queries.put("action", "search");
        queries.put("p", "10");
        // The signature also takes the app's install time from WeatherPrefs.
        String url = RequestSigner.signRequest(app, "https://f.geo.example/2/json/geocoding", queries,
                WeatherPrefs.getAppInstalledTime(app));
        return new CityListParser().parseCities(new HttpRequest(app, url).execute("load_city"));
    }

    private LocationManager enableNetworkLocation() {
        // Both location permissions are granted, the network provider is switched on, and the main
        // looper is idled so queued provider callbacks run before the test continues.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    /**
     * Each fix carries a 20 m accuracy and the current time, so it looks fresh when it is
     * delivered.
     */
    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(20f);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
