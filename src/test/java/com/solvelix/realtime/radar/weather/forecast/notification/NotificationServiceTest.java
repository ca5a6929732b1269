/*
 * Runs NotificationService under Robolectric against a real forecast and checks the notification
 * it posts: the style builder the theme setting picks, the channel, the foreground id, the ongoing
 * flag and the texts its RemoteViews render. setUp saves one city, refreshes it through
 * ForecastFixture, makes it the notification's data source and keeps its current temperature,
 * which each test then looks for in the rendered views. The service posts on its own schedule, so
 * posted() waits for notification 1 before returning it. texts() inflates a RemoteViews into a
 * throwaway FrameLayout and collect() walks the result.
 */
package com.solvelix.realtime.radar.weather.forecast.notification;

import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.SUCCESS;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.refresh;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.saveCity;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.solvelix.realtime.radar.weather.forecast.ezweather.NotificationService;
import com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.ForecastLoader;
import unnamed.NotificationBar;
import unnamed.NotificationUtils;
import unnamed.PrefsStore;
import unnamed.WeatherData;
import unnamed.WeatherNotificationBuilder;
import unnamed.WeatherNotificationBuilder2;
import unnamed.WeatherNotificationBuilder3;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private Application app;
    private NotificationManager manager;
    /**
     * Read after the refresh, so it is the same value the service will render, e.g. "21" for a
     * displayed "21°".
     */
    private String temperature;

    @Before
    public void setUp() throws Exception {
        ForecastFixture.setUp();
        // Cleared so the builder-class assertions see the builder chosen in this test, not one
        // left in the static field by an earlier test.
        NotificationUtils.notificationBuilder = null;
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ForecastLoader.initialize(app);
        int id = saveCity(app, "Berlin", "52.5200", "13.4050");
        // If the refresh fails, setUp stops here instead of every test failing later on a missing
        // temperature.
        assertEquals(SUCCESS, refresh(app, id));
        // The id returned by saveCity is reused, so the refresh, the notification source and the
        // temperature read all refer to one stored city.
        WeatherPrefs.setNotificationDataId(app, id);
        temperature = WeatherData.getInstance(app, id).getCurrentTemp();
    }

    @After
    public void tearDown() {
        ForecastFixture.tearDown();
    }

    // Job: NotificationService posts ongoing notification 1 on channel 0x5551 with the city's current temperature.
    @Test
    public void serviceShowsTheCityWeatherNotification() throws Exception {
        // Theme 0 is the value the builder assertion below pairs with WeatherNotificationBuilder.
        PrefsStore.getInstance().put("Notification_theme", 0);
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
        service.startCommand(0, 1);
        Notification notification = posted();
        assertTrue(NotificationUtils.notificationBuilder instanceof WeatherNotificationBuilder);
        assertEquals("0x5551", notification.getChannelId());
        // The service's own foreground notification id must match id 1, the one posted() reads
        // from the manager.
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The message lists every text found, so a failure shows what the collapsed view held;
        // with a temperature of "21" the expected text is "21°".
        assertTrue(texts(notification.contentView).toString(), texts(notification.contentView).contains(temperature + "°"));
        assertTrue(texts(notification.bigContentView).contains("Berlin"));
    }

    // Rule: the notification theme setting picks the style builder; each style shows the temperature, and its
    // collapsed view, rebuilt after the data is shown, keeps the refresh button.
    @Test
    public void eachNotificationThemeBuildsThroughItsOwnStyle() throws Exception {
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
        // Each row pairs a theme value with the builder class that must handle it: 0, 3, 5 and 7.
        Object[][] themes = {{0, WeatherNotificationBuilder.class}, {3, WeatherNotificationBuilder3.class},
                {5, NotificationBar.class}, {7, WeatherNotificationBuilder2.class}};
        for (Object[] theme : themes) {
            // Cancelling first makes posted() wait for this theme's notification instead of
            // returning the one from the previous pass.
            manager.cancelAll();
            PrefsStore.getInstance().put("Notification_theme", (int) theme[0]);
            // One service instance serves every pass; only the theme setting changes between
            // starts.
            service.startCommand(0, 1);
            Notification notification = posted();
            assertEquals(theme[1], NotificationUtils.notificationBuilder.getClass());
            assertEquals("0x5551", notification.getChannelId());
            List<String> shown = texts(notification.contentView);
            // Some styles may have no expanded view, so it is searched only when present.
            if (notification.bigContentView != null) shown.addAll(texts(notification.bigContentView));
            // startsWith is used because a style may put more text after the degree sign in the
            // same TextView.
            assertTrue("theme " + theme[0] + ": " + shown, shown.stream().anyMatch(t -> t.startsWith(temperature + "°")));
            // The collapsed view is inflated again to reach the refresh layout as a real View; a
            // click intent set on a RemoteViews becomes a click listener when applied, which
            // hasOnClickListeners detects.
            View refresh = notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_refresh_layout);
            assertTrue("theme " + theme[0], refresh.hasOnClickListeners());
        }
    }

    // Rule: with the clock-guard setting off, the service removes notification 1.
    @Test
    public void clockGuardOffRemovesTheNotification() throws Exception {
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
        service.startCommand(0, 1);
        posted();
        // The setting is switched off only after a first post, so the second start has to remove a
        // shown notification rather than just not post one.
        WeatherPrefs.setClockGuardEnabled(app, false);
        service.startCommand(0, 2);
        waitFor(() -> shadowOf(manager).getNotification(1) == null);
        assertNull(shadowOf(manager).getNotification(1));
        // Zero notifications shows nothing else was posted in place of notification 1.
        assertEquals(0, shadowOf(manager).size());
    }

    private Notification posted() throws InterruptedException {
        // Polls until the manager holds notification 1, since the service posts it asynchronously.
        waitFor(() -> shadowOf(manager).getNotification(1) != null);
        return shadowOf(manager).getNotification(1);
    }

    private List<String> texts(RemoteViews views) {
        List<String> texts = new ArrayList<>();
        collect(views.apply(app, new FrameLayout(app)), texts);
        return texts;
    }

    /**
     * Depth-first walk that adds the text of every TextView, including subclasses such as Button,
     * in layout order, recursing into each ViewGroup's children.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
