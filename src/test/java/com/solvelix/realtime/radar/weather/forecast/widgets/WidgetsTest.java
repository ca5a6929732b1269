/*
 * Robolectric tests of the home screen widgets, driven through ShadowAppWidgetManager with a
 * Berlin forecast saved and refreshed in setUp. Placing a widget makes the app start
 * UpdateViewService; Robolectric only records started services, so runUpdateViewService finds that
 * intent, builds the service and calls onHandleIntent itself, and idle then lets posted work
 * finish. The views rendered for a widget id are read with text and tapped with click to check the
 * face, the tap actions and the configure screen. LayoutCache and ObjectCache are static maps
 * keyed by widget id, cleared in setUp so entries from earlier tests cannot satisfy the delete
 * test.
 */
package com.solvelix.realtime.radar.weather.forecast.widgets;

import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.SUCCESS;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.refresh;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.saveCity;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.realtime.radar.weather.forecast.ezweather.FourOneWidget;
import com.solvelix.realtime.radar.weather.forecast.ezweather.FourTwoWidget;
import com.solvelix.realtime.radar.weather.forecast.ezweather.UpdateDataService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.service.UpdateViewService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon.WidgetSelectActivity;
import com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.ForecastLoader;
import unnamed.LayoutCache;
import unnamed.ObjectCache;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;
import unnamed.WidgetUtils;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Application app;
    private ShadowAppWidgetManager widgets;
    private int cityId;

    @Before
    public void setUp() throws Exception {
        ForecastFixture.setUp();
        LayoutCache.layouts.clear();
        LayoutCache.states.clear();
        ObjectCache.cache.clear();
        app = RuntimeEnvironment.getApplication();
        // The shadow manager hands out widget ids and holds the views rendered for each.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        ForecastLoader.initialize(app);
        cityId = saveCity(app, "Berlin", "52.5200", "13.4050");
        // Every test needs a stored forecast, so a failed refresh stops it here rather than in a
        // later text check.
        assertEquals(SUCCESS, refresh(app, cityId));
    }

    @After
    public void tearDown() {
        ForecastFixture.tearDown();
    }

    // Job: a placed 4x2 widget starts UpdateViewService, which draws the saved city's weather on its face.
    @Test
    public void placedWidgetShowsTheCityWeather() throws Exception {
        int id = place(FourTwoWidget.class);
        WeatherData weather = WeatherData.getInstance(app, cityId);
        // A 4x2 widget placed without the configure screen stores layout widget_cw_type1 under its
        // id.
        assertEquals("widget_cw_type1", WeatherPrefs.getWidgetLayout(app, id));
        assertEquals("Berlin", text(id, R.id.address));
        assertEquals(weather.getCurrentCondition(), text(id, R.id.condition));
        assertEquals(weather.getHighTemp(), text(id, R.id.high));
        assertEquals(weather.getLowTemp(), text(id, R.id.low));
        assertNotNull(((ImageView) widgets.getViewFor(id).findViewById(R.id.temp1_image)).getDrawable());
    }

    // Job: the configure screen on placement applies the chosen style, stores its layout and returns RESULT_OK.
    @Test
    public void configureScreenAppliesTheChosenStyle() throws Exception {
        // The widget is created without place, so no UpdateViewService run draws it before the
        // configure screen does.
        int id = widgets.createWidgets(FourTwoWidget.class, R.layout.widget_fo_type1, 1)[0];
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, WidgetSelectActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetSelectActivity screen = Robolectric.buildActivity(WidgetSelectActivity.class, configure).setup().get();
        // The style adapter is set asynchronously, so the test waits before counting its six
        // pages.
        waitFor(() -> screen.topAdapter != null);
        assertEquals(6, screen.topAdapter.getCount());
        // Page 4 is the style whose layout and size are checked after applying.
        screen.mPreviewWidgetTopVp.setCurrentItem(4);
        idle();
        screen.mPreviewWidgetApplyBtn.performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result echoes the widget id; the -1 default would fail if the extra were missing.
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(screen.isFinishing());
        assertEquals("widget_fw_type2", WeatherPrefs.getWidgetLayout(app, id));
        // The chosen style stores layout widget_fw_type2 with size 6, and the redrawn face gains
        // the day1_name view.
        assertEquals(6, WeatherPrefs.getWidgetSize(app, id));
        assertEquals("Berlin", text(id, R.id.address));
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.day1_name));
    }

    // Job: tapping the temperature opens the app on the widget's city; tapping refresh starts the data update.
    @Test
    public void tapsOpenTheCityAndRefreshIt() throws Exception {
        int id = place(FourTwoWidget.class);
        // Binds the widget to the Berlin id, then redraws it so the tap targets carry that city.
        WeatherPrefs.setWidgetData(app, cityId, id);
        runUpdateViewService(id);
        click(id, R.id.temp_layout);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), className(open));
        assertEquals(cityId, open.getIntExtra("weather_data_id", -1));
        assertEquals("from_widget", open.getStringExtra("entrance_main"));
        // Cleared so the loop below sees only services started by the refresh tap.
        shadowOf(app).clearStartedServices();
        click(id, R.id.widget_refresh_button_layout);
        Intent update = null;
        // Drains every recorded service and keeps the last one with the update action, skipping
        // others such as UpdateViewService.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if ("start.ezweather.update.data.service".equals(started.getAction())) update = started;
        }
        assertNotNull("data update service not started", update);
        assertEquals(cityId, update.getIntExtra("weather_data_id", -1));
        // The manifest resolves the update action to UpdateDataService.
        assertEquals(UpdateDataService.class.getName(), app.getPackageManager().resolveService(update, 0).serviceInfo.name);
    }

    // Job: deleting a widget drops its cached layout and objects; other widgets keep theirs.
    @Test
    public void deletedWidgetDropsItsCaches() throws Exception {
        // Two widgets of the same provider, so one can be shown to keep its cache after the other
        // is deleted.
        int kept = place(FourOneWidget.class);
        int deleted = place(FourOneWidget.class);
        assertTrue(LayoutCache.layouts.containsKey(deleted));
        Intent delete = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setClass(app, FourOneWidget.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, deleted);
        // The broadcast reaches the provider only when the main looper runs, hence the idle that
        // follows.
        app.sendBroadcast(delete);
        idle();
        assertFalse(LayoutCache.layouts.containsKey(deleted));
        assertFalse(ObjectCache.cache.containsKey(deleted));
        assertTrue(LayoutCache.layouts.containsKey(kept));
    }

    /**
     * performClick returns true only when a click listener ran, so a view without a tap action
     * fails here.
     */
    private void click(int widgetId, int viewId) throws Exception {
        View view = widgets.getViewFor(widgetId).findViewById(viewId);
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Ten rounds of 20 ms sleep plus a main looper idle, about 200 ms, give background threads
     * time to post back and their posts time to run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Services are cleared first so the UpdateViewService found next is the one this placement
     * started.
     */
    private int place(Class<? extends android.appwidget.AppWidgetProvider> provider) throws Exception {
        shadowOf(app).clearStartedServices();
        int id = widgets.createWidgets(provider, R.layout.widget_fo_type1, 1)[0];
        runUpdateViewService();
        return id;
    }

    /**
     * Starts UpdateViewService through WidgetUtils, runs it, and checks that the widget shows
     * Berlin.
     */
    private void runUpdateViewService(int widgetId) throws Exception {
        WidgetUtils.startUpdateViewService(app);
        runUpdateViewService();
        assertEquals("Berlin", text(widgetId, R.id.address));
    }

    private void runUpdateViewService() throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        // Skips services other than UpdateViewService; a null intent means none was started.
        while (started != null && !UpdateViewService.class.getName().equals(className(started))) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("UpdateViewService not started", started);
        // onHandleIntent is called directly on the test thread once the service is created.
        Robolectric.buildService(UpdateViewService.class, started).create().get().onHandleIntent(started);
        idle();
    }

    /**
     * An implicit intent has no component, so this returns null for it.
     */
    private static String className(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Returns null when the layout lacks the view; the cast expects a TextView.
     */
    private String text(int widgetId, int viewId) {
        View view = widgets.getViewFor(widgetId).findViewById(viewId);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
