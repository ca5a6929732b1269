/*
 * Runs the background services under Robolectric: UpdateDataService fetching and storing one
 * city's forecast, WeatherService reacting to minute ticks and the notification switch broadcast,
 * TimeTickerService deciding whether to locate again, and KeepLiveService's periodic job
 * restarting services. ForecastFixture.setUp and tearDown bracket each test, and ForecastLoader is
 * initialised before any service runs. The helpers read what Robolectric recorded: broadcasts()
 * filters sent broadcasts by action, startedServices() drains the started-service queue so each
 * call sees only starts since the previous call, and idle() alternates short sleeps with main
 * looper idling so work handed back from other threads runs.
 */
package com.solvelix.realtime.radar.weather.forecast.services;

import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.saveCity;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.solvelix.realtime.radar.weather.forecast.active.KeepLiveService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.NotificationService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.TimeTickerService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.UpdateDataService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.WeatherService;
import com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.StandInServer;
import unnamed.ForecastLoader;
import unnamed.ForecastLoader2;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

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

    // Job: UpdateDataService started for a saved city stores its forecast and broadcasts "weather updated".
    @Test
    public void updateDataServiceStoresTheForecastAndAnnouncesIt() throws Exception {
        int id = saveCity(app, "Berlin", "52.5200", "13.4050");
        // Nothing is stored before the start, so the non-null weather below can only come from the
        // service.
        assertNull(WeatherData.getInstance(app, id).getCurrentWeather());
        ServiceController<UpdateDataService> service = startUpdate(id);
        // Waits for the broadcast flagged with refresh_action_source; more than one broadcast of
        // the action may be sent, and the next check requires every one to carry this city's id.
        waitFor(() -> broadcasts(ForecastLoader2.ACTION_WEATHER_UPDATED).stream()
                .anyMatch(b -> b.getBooleanExtra("refresh_action_source", false)));
        assertTrue(broadcasts(ForecastLoader2.ACTION_WEATHER_UPDATED).stream().allMatch(b -> b.getIntExtra("weather_data_id", -1) == id));
        WeatherData weather = WeatherData.getInstance(app, id);
        assertNotNull(weather.getCurrentWeather());
        assertNotNull(weather.getCurrentTemp());
        assertEquals("Berlin", weather.getCityName());
        // An update time above 0 shows the service recorded when the city was refreshed.
        assertTrue(WeatherPrefs.getUpdateTime(app, id) > 0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    // Rule: when the server cannot be reached the service stops itself without storing or announcing anything.
    @Test
    public void updateDataServiceFailureStoresNothing() throws Exception {
        int id = saveCity(app, "Berlin", "52.5200", "13.4050");
        // With the server down the request fails, which is the failure path under test.
        StandInServer.stop();
        ServiceController<UpdateDataService> service = startUpdate(id);
        // Waits on the stop instead of a broadcast, since none is expected.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(broadcasts(ForecastLoader2.ACTION_WEATHER_UPDATED).isEmpty());
        assertNull(WeatherData.getInstance(app, id).getCurrentWeather());
        // 0 is the update time of a city that was never refreshed.
        assertEquals(0, WeatherPrefs.getUpdateTime(app, id));
    }

    // Job: WeatherService, started several times, starts the keep-alive job service; a minute tick starts
    // TimeTickerService once and one tap on the notification's forecast switch updates the notification once.
    @Test
    public void weatherServiceRunsTheTickerOnEachMinuteTick() throws Exception {
        ServiceController<WeatherService> service = Robolectric.buildService(WeatherService.class).create();
        // Creating the service starts only the keep-alive job service; this call drains it so
        // later lists hold only new starts.
        assertEquals(List.of(KeepLiveService.class.getName()), startedServices());
        service.startCommand(0, 1).startCommand(0, 2);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        // A single entry means one tick starts the ticker once, even after two start commands.
        assertEquals(List.of(TimeTickerService.class.getName()), startedServices());
        // The notification's forecast switch broadcast, as the test's comment names it.
        app.sendBroadcast(new Intent("android.intent.action.notification.forestswitch.elite"));
        idle();
        assertEquals(List.of(NotificationService.class.getName()), startedServices());
        service.destroy();
        // Destroying the service starts it again.
        assertEquals(List.of(WeatherService.class.getName()), startedServices());
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        // After destroy a tick starts nothing, so the tick handling ends with the service.
        assertTrue(startedServices().isEmpty());
    }

    // Rule: a minute tick locates again and refreshes location 1 once the refresh interval has passed, never with
    // automatic refresh off.
    @Test
    public void tickerLocatesAgainOnlyWithAutomaticRefreshOn() throws Exception {
        // Permissions and a fresh last-known network fix let the ticker locate without a real
        // device position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        saveCity(app, "Berlin", "52.5200", "13.4050");
        // The ticker runs twice, once with interval 6 and once with 0; exactly one located start
        // is expected across both runs.
        WeatherPrefs.setRefreshInterval(app, 6);
        Robolectric.buildService(TimeTickerService.class).create().get().runTickerTasks();
        WeatherPrefs.setRefreshInterval(app, 0);
        Robolectric.buildService(TimeTickerService.class).create().get().runTickerTasks();
        // Locating finishes off the calling thread, so the test waits until the last check time is
        // recorded and then idles.
        waitFor(() -> WeatherPrefs.getLastCheckLocationTime(app) > 0);
        idle();
        List<Intent> located = new ArrayList<>();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            // A located start is an UpdateDataService start with is_auto_refresh false; the
            // default true drops intents that lack the extra.
            if (UpdateDataService.class.getName().equals(intent.getComponent().getClassName())
                    && !intent.getBooleanExtra("is_auto_refresh", true)) located.add(intent);
        }
        assertEquals(1, located.size());
        // Location 1 is the city saved above.
        assertEquals(1, located.get(0).getIntExtra("weather_data_id", -1));
    }

    // Job: the keep-alive job is scheduled as job 1212 and restarts the services that are not running.
    @Test
    public void keepAliveJobRestartsStoppedServices() throws Exception {
        KeepLiveService service = Robolectric.buildService(KeepLiveService.class).create().get();
        JobInfo job = shadowOf((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1212);
        assertNotNull(job);
        assertEquals(KeepLiveService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        // false tells the job scheduler no work is left running for this job.
        assertFalse(service.onStartJob(null));
        List<String> started = startedServices();
        // Sorted because the order of the restarts is not part of the rule.
        Collections.sort(started);
        assertEquals(List.of(NotificationService.class.getName(), WeatherService.class.getName()), started);
        // Reporting WeatherService as running means the next job run restarts only
        // NotificationService.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, WeatherService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        service.onStartJob(null);
        assertEquals(List.of(NotificationService.class.getName()), startedServices());
    }

    /**
     * Resolves the implicit action first, so the test fails if the manifest does not map it to
     * UpdateDataService, then builds that service directly with the same intent.
     */
    private ServiceController<UpdateDataService> startUpdate(int id) {
        Intent intent = new Intent("start.ezweather.update.data.service").setPackage(app.getPackageName())
                .putExtra("weather_data_id", id);
        assertEquals(UpdateDataService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        return Robolectric.buildService(UpdateDataService.class, intent).create().startCommand(0, 1);
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) if (action.equals(intent.getAction())) found.add(intent);
        return found;
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // getNextStartedService removes what it returns, so the loop empties the queue; starts
        // without a component are listed by their action.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            names.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return names;
    }

    /**
     * Five rounds of a 20 ms sleep and a main looper idle, for about 100 ms in all.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
