/*
 * Drives WeatherActivity through Robolectric with native graphics. firstRun is the shared start
 * for most tests: it grants fine location, plants a Paris fix, builds the activity, answers the
 * permission page and waits until the Now card shows a temperature. Expected weather values come
 * from the XML that ForecastFixture serves for the PARIS and LONDON request paths, pulled out with
 * regexes through ForecastFixture.all. The static selected location is reset to 1 before each
 * test, and any built activity is taken down afterwards. nowView and spinnerText read the screen
 * by walking the view tree.
 */
package com.solvelix.realtime.radar.weather.forecast.mainscreen;

import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.all;
import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.NowView;
import com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.view.CustomScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import unnamed.CacheCleaner;
import unnamed.WeatherNowFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * The slat/slon values in these paths match the coordinates that firstRun and
     * spinnerAndIntentSelectTheCity use. ForecastFixture.get returns the XML served for each path.
     */
    private static final String PARIS = "/widget/htc2/weather-data.asp?langid=1&slat=48.8566&slon=2.3522&metric=1";
    private static final String LONDON = "/widget/htc2/weather-data.asp?langid=1&slat=51.5074&slon=-0.1278&metric=1";

    private Application app;
    private ActivityController<WeatherActivity> controller;
    private WeatherActivity activity;

    @Before
    public void setUp() throws Exception {
        ForecastFixture.setUp();
        // The field is static and survives between tests, so each test starts from location 1.
        WeatherActivity.selectedLocationId = 1;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The controller is null in tests that never build the activity, such as the fling test.
        if (controller != null) controller.pause().stop().destroy();
        ForecastFixture.tearDown();
    }

    // Job: a fresh install goes through the permission page to the Now tab of the located city with the server's weather.
    @Test
    public void freshInstallReachesTheNowTabOfTheLocatedCity() throws Exception {
        firstRun();
        assertEquals("Paris", spinnerText());
        assertEquals(1, WeatherActivity.selectedLocationId);
        String xml = ForecastFixture.get(PARIS);
        NowView now = nowView();
        // The lazy regex takes the first temperature and the first weather text that follow the
        // currentconditions tag.
        assertEquals(all("<currentconditions.*?<temperature>(-?\\d+)<", xml).get(0), now.mNowTempText.getText().toString());
        assertEquals(all("<currentconditions.*?<weathertext>([^<]+)<", xml).get(0), now.mConditionText.getText().toString());
    }

    // Jobs: the spinner and a weather_data_id intent each select a city and the cards show its weather.
    @Test
    public void spinnerAndIntentSelectTheCity() throws Exception {
        firstRun();
        int london = ForecastFixture.saveCity(app, "London", "51.5074", "-0.1278");
        // London is saved outside the activity, so the store is refreshed and the spinner rebuilt
        // before index 1 exists.
        activity.locationStore.refresh();
        activity.setupCitySpinner();
        activity.citySpinner.setSelection(1);
        // The selection is handled asynchronously, so the test waits for both the id and the
        // visible spinner label.
        waitFor(() -> WeatherActivity.selectedLocationId == london && "London".equals(spinnerText()));
        String temp = all("<currentconditions.*?<temperature>(-?\\d+)<", ForecastFixture.get(LONDON)).get(0);
        waitFor(() -> temp.equals(nowView().mNowTempText.getText().toString()));

        activity.citySpinner.setSelection(0);
        // Switching back to location 1 first makes the switch caused by the intent observable.
        waitFor(() -> WeatherActivity.selectedLocationId == 1);
        // newIntent delivers the weather_data_id extra to the running activity rather than
        // creating a new one.
        controller.newIntent(new Intent(app, WeatherActivity.class).putExtra("weather_data_id", london));
        waitFor(() -> WeatherActivity.selectedLocationId == london && activity.locationStore.getSelectedIndex() == 1);
        waitFor(() -> temp.equals(nowView().mNowTempText.getText().toString()));
    }

    // Job: switching the drawer's temperature unit to Fahrenheit redraws the Now card in °F.
    @Test
    public void drawerUnitChangeRedrawsTheNowCard() throws Exception {
        firstRun();
        int celsius = Integer.parseInt(nowView().mNowTempText.getText().toString());
        activity.drawerLayout.openDrawer(activity.leftDrawer, false);
        waitFor(() -> activity.leftFragment.mTempUnitTab != null);
        activity.leftFragment.mTempUnitTab.setSelection(1);
        activity.drawerLayout.closeDrawer(activity.leftDrawer, false);
        // The Celsius value is converted and rounded, for example 21 gives 189 / 5.0 + 32 = 69.8,
        // which becomes "70".
        String fahrenheit = String.valueOf(Math.round(celsius * 9 / 5.0 + 32));
        waitFor(() -> fahrenheit.equals(nowView().mNowTempText.getText().toString()));
    }

    // Job: the drawer's "Locate me" (row 0's icon) names the new fix's place in the spinner and the city list, and saves that name.
    @Test
    public void drawerLocateMeNamesTheNewPlace() throws Exception {
        firstRun();
        // The last-known fix is moved to Berlin before "Locate me" is pressed, so the new name can
        // only come from this fix.
        lastKnownFix(52.5200, 13.4050);
        activity.drawerLayout.openDrawer(activity.leftDrawer, false);
        waitFor(() -> activity.leftFragment.mFakeListView != null && activity.leftFragment.mFakeListView.getChildCount() > 0);
        activity.leftFragment.mFakeListView.getChildAt(0).findViewById(R.id.location_icon).performClick();
        waitFor(() -> "Berlin".equals(spinnerText()) && "Berlin".equals(firstText(activity.leftFragment.mFakeListView.getChildAt(0))));
        // The name check reads row 1 straight from the DAO, which shows the name was persisted and
        // not only displayed.
        assertEquals("Berlin", CacheCleaner.getDao(app).load(1L).getAddressReverse(""));
    }

    // Job: pulling the Now tab to refresh while the server is down stops the spinner when the load fails.
    @Test
    public void pullToRefreshWithTheServerDownStopsTheSpinner() throws Exception {
        firstRun();
        WeatherNowFragment now = (WeatherNowFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WeatherNowFragment).findFirst().get();
        // Stopping StandInServer before the refresh makes the load fail.
        StandInServer.stop();
        // onRefresh is called directly rather than through a pull gesture, so the refreshing state
        // is set by hand first.
        now.refreshLayout.setRefreshing(true);
        now.onRefresh();
        waitFor(() -> !now.refreshLayout.isRefreshing());
    }

    // Rule: the Now tab's scroll view reports idle once a fling stops, not between its frames (16 ms apart).
    @Test
    public void flingReportsIdleOnlyWhenItStops() {
        CustomScrollView view = new CustomScrollView(app);
        View content = new View(app);
        // 2000 px of content inside a 500 px viewport leaves room for scrollTo to move up to 200.
        content.setMinimumHeight(2000);
        view.addView(content);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 500);
        List<Integer> states = new ArrayList<>();
        view.setOnScrollListener(new CustomScrollView.ScrollListener() {
            @Override public void onBottomReached() {}
            @Override public void onScrollPositionChanged(int l, int t, int oldl, int oldt) {}
            @Override public void onScrollStateChanged(CustomScrollView v, int state) { states.add(state); }
        });
        // There are five scroll steps, at 40 through 200, each followed by 16 ms of idling. Each
        // step reports 2, and no 0 appears between frames.
        for (int y = 40; y <= 200; y += 40) {
            view.scrollTo(0, y);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertEquals(Arrays.asList(2, 2, 2, 2, 2), states);
        // After a full second with no movement, exactly one 0 is appended, which is the idle
        // report.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(2, 2, 2, 2, 2, 0), states);
    }

    // Job: back shows the leave dialog; Cancel stays, OK finishes the activity.
    @Test
    public void backAsksToLeaveAndOkFinishes() throws Exception {
        firstRun();
        pressBack();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        // Cancel only closes the dialog, so the activity keeps running.
        assertTrue(!activity.isFinishing());
        pressBack();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    private void firstRun() throws Exception {
        // The permission is granted in the shadow before the activity starts, so the grant result
        // given below agrees with the system state.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        lastKnownFix(48.8566, 2.3522);
        controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        activity = controller.get();
        // The permission page is shown asynchronously, so the test waits for its request button
        // before clicking it.
        waitFor(() -> activity.findViewById(R.id.location_btn_request) != null);
        activity.findViewById(R.id.location_btn_request).performClick();
        // This stands in for the system reply to request code 1001. Grant result 0 is
        // PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        // Setup is complete only when widgetProcess has finished and a visible NowView shows
        // non-empty temperature text.
        waitFor(() -> activity.widgetProcess.isComplete() && nowView() != null
                && nowView().mNowTempText.getText().length() > 0);
    }

    /**
     * The fix is set as the network provider's last-known location, with no accuracy, for code
     * that reads it on demand.
     */
    private void lastKnownFix(double lat, double lon) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /**
     * A key down and a key up are both sent, then the test waits until a dialog is showing.
     */
    private void pressBack() throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * getSelectedView is null while the spinner has no selection, so null is returned in that
     * case.
     */
    private String spinnerText() {
        View selected = activity.citySpinner.getSelectedView();
        return selected == null ? null : firstText(selected);
    }

    private NowView nowView() {
        return find(activity.getWindow().getDecorView(), NowView.class);
    }

    /**
     * Depth-first search that returns the first non-empty TextView text among the children. A
     * TextView passed in directly returns its text even when that text is empty.
     */
    private static String firstText(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) return text;
            }
        }
        return null;
    }

    /**
     * Subtrees that are not VISIBLE are skipped, so a hidden card in another tab cannot match. The
     * first match in depth-first order wins.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
