/*
 * Checks the outputs that consume saved weather for Berlin. UpdateDataService posts digest 1001
 * according to the local hour, the alert count and the per-slot flags. DashclockExtension
 * publishes to a host through its binder interface, and CancelNotificationReceiver cancels the
 * notification whose id is in its extras. setLocalHour moves the default zone to a whole-hour GMT
 * offset so that the current instant reads as the wanted local hour. tearDown restores the zone
 * that was saved before the fixture started.
 */
package com.solvelix.realtime.radar.weather.forecast.notification;

import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.refresh;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.saveCity;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.google.android.apps.dashclock.api.internal.IExtension;
import com.google.android.apps.dashclock.api.internal.IExtensionHost;
import com.solvelix.realtime.radar.weather.forecast.ezweather.DashclockExtension;
import com.solvelix.realtime.radar.weather.forecast.ezweather.UpdateDataService;
import com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.receiver.CancelNotificationReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ForecastLoader;
import unnamed.PrefsStore;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class DigestAndExtensionTest {

    private Application app;
    private NotificationManager manager;
    private TimeZone savedZone;

    @Before
    public void setUp() throws Exception {
        // The zone is saved before ForecastFixture.setUp runs, so tearDown restores the state the
        // test started from.
        savedZone = TimeZone.getDefault();
        ForecastFixture.setUp();
        app = RuntimeEnvironment.getApplication();
        ForecastLoader.initialize(app);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        ForecastFixture.tearDown();
    }

    // Job: at 8 h a weather refresh posts the morning digest 1001 with the current temperature, once per slot.
    @Test
    public void morningDigestPostsOncePerSlot() throws Exception {
        setLocalHour(8);
        int id = saveCity(app, "Berlin", "52.5200", "13.4050");
        // The weather_data_id extra tells the service which city to refresh. Waiting for
        // isStoppedBySelf shows the refresh and the digest are done.
        UpdateDataService service = Robolectric.buildService(UpdateDataService.class,
                new Intent().putExtra("weather_data_id", id)).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        Notification digest = shadowOf(manager).getNotification(1001);
        assertNotNull(digest);
        assertEquals(R.layout.notification_morning, digest.contentView.getLayoutId());
        assertEquals(WeatherData.getInstance(app, id).getCurrentTemp(), text(digest, R.id.text_noti_current_temp));
        // Once the digest is cancelled, posting again in the same slot must not bring it back.
        manager.cancel(1001);
        service.showNotification(WeatherData.getInstance(app, id));
        assertNull(shadowOf(manager).getNotification(1001));
    }

    // Rules: the evening slot shows tomorrow's forecast; no digest outside 7-9 h / 18-20 h or after 5 alerts.
    @Test
    public void digestSlotsAndAlertLimit() throws Exception {
        int id = saveCity(app, "Berlin", "52.5200", "13.4050");
        assertEquals(ForecastFixture.SUCCESS, refresh(app, id));
        UpdateDataService service = Robolectric.buildService(UpdateDataService.class).create().get();
        // The service was created without startCommand, so its context field is set by hand before
        // showNotification is called.
        service.context = service;
        WeatherData weather = WeatherData.getInstance(app, id);
        // Weather is loaded into the shared WeatherData instance. The callbacks do nothing because
        // only the loaded data is used.
        weather.load(new WeatherData.Callback() {
            @Override public void onSuccess() { }
            @Override public void onFailure(String message) { }
        }, app, id);
        // 13 h falls outside both digest slots.
        setLocalHour(13);
        service.showNotification(weather);
        assertNull(shadowOf(manager).getNotification(1001));
        setLocalHour(19);
        // Five alerts reach the limit, so even the 19 h slot posts nothing.
        for (int i = 0; i < 5; i++) WeatherPrefs.incrementAlertNotificationCount(app);
        service.showNotification(weather);
        assertNull(shadowOf(manager).getNotification(1001));
        // The count is reset directly under its PrefsStore key, and the assertion confirms
        // WeatherPrefs reads the same value.
        PrefsStore.getInstance().put("alert_notification_count", 0);
        assertEquals(0, WeatherPrefs.getAlertNotificationCount(app));
        service.showNotification(weather);
        Notification digest = shadowOf(manager).getNotification(1001);
        assertNotNull(digest);
        assertEquals(R.layout.notification_evening, digest.contentView.getLayoutId());
        assertTrue(WeatherPrefs.isEveningAlerted(app));
    }

    // Job: the DashClock host binding the extension receives the configured city's temperature and name.
    @Test
    public void dashClockHostReceivesTheCityWeather() throws Exception {
        int id = saveCity(app, "Berlin", "52.5200", "13.4050");
        assertEquals(ForecastFixture.SUCCESS, refresh(app, id));
        // The extension reads this key to decide which city it reports.
        PrefsStore.getInstance().put("dashclock_data_id", id);
        DashclockExtension extension = Robolectric.buildService(DashclockExtension.class).create().get();
        IBinder binder = extension.onBind(new Intent(DashClockExtension.ACTION_EXTENSION));
        List<ExtensionData> published = new ArrayList<>();
        IExtensionHost.Stub host = new IExtensionHost.Stub() {
            @Override public void publishUpdate(ExtensionData data) { published.add(data); }
            @Override public void addWatchContentUris(String[] uris) { }
            @Override public void setUpdateWhenScreenOn(boolean on) { }
            @Override public void removeAllWatchContentUris() { }
        };
        // asInterface on an in-process binder returns the stub itself, so these calls run without
        // IPC.
        IExtension remote = IExtension.Stub.asInterface(binder);
        remote.onInitialize(host, false);
        remote.onUpdate(DashClockExtension.UPDATE_REASON_MANUAL);
        // Updates are handled on the extension's own looper, read through reflection. Each poll
        // idles that looper until something is published.
        Looper serviceLooper = ReflectionHelpers.getField(extension, "mServiceLooper");
        waitFor(() -> {
            shadowOf(serviceLooper).idle();
            return !published.isEmpty();
        });
        ExtensionData data = published.get(0);
        String temp = WeatherData.getInstance(app, id).getCurrentTemp();
        assertTrue(data.visible());
        assertTrue(data.status(), data.status().startsWith(temp));
        // Status and title begin with the current temperature, and the expanded title and body
        // name the city.
        assertTrue(data.expandedTitle(), data.expandedTitle().startsWith(temp) && data.expandedTitle().contains("Berlin"));
        assertEquals("Berlin", data.expandedBody());
    }

    // Job: the cancel alarm removes the notification named in its extras; others stay.
    @Test
    public void cancelAlarmRemovesItsNotification() {
        // Two notifications are posted, so the test can show that only the id named in the extras
        // is removed.
        Notification notification = new Notification.Builder(app, "test").setSmallIcon(R.drawable.mul_wic_sunny).build();
        manager.notify(7, notification);
        manager.notify(8, notification);
        Intent intent = new Intent("com.solvelix.realtime.radar.weather.forecast.elite.cancel_notification")
                .setPackage(app.getPackageName()).putExtra("extra_notification_id", 7);
        // The manifest must route this action to CancelNotificationReceiver.
        assertEquals(CancelNotificationReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
        app.sendBroadcast(intent);
        // sendBroadcast delivers on the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(7));
        assertNotNull(shadowOf(manager).getNotification(8));
    }

    /**
     * Picks the GMT offset in the range -11 to +12 that turns the current UTC hour into the wanted
     * hour. For hour 8 at UTC 22, (8 - 22) % 24 = -14, then +24 gives 10, so "GMT+10". For hour 19
     * at UTC 3, 16 is above 12, so it becomes -8 and gives "GMT-8".
     */
    private static void setLocalHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        if (offset > 12) offset -= 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        assertEquals(hour, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * The notification's RemoteViews are inflated into a real view tree under a FrameLayout
     * parent, so the text can be read by view id.
     */
    private String text(Notification notification, int viewId) {
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }
}
