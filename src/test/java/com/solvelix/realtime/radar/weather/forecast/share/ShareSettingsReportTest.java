/*
 * Robolectric tests that drive three screens against the fixture's stored forecast: the share
 * screen, the smart report and advanced settings. Each test starts from ForecastFixture.setUp,
 * saves cities and refreshes their forecast through the fixture, builds the activity, waits with
 * waitFor for its background work, then checks what it rendered, stored or started. Expected
 * values are read back from WeatherData for the same city id, so the assertions hold whatever
 * forecast the fixture serves. WeatherActivity.selectedLocationId is static state shared by the
 * screens, so setUp puts it back before every test.
 */
package com.solvelix.realtime.radar.weather.forecast.share;

import static com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import com.solvelix.realtime.radar.weather.forecast.ezweather.AdvancedSettingActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.ShareWeatherInfoActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.smartreport.SmartReportMainActivity;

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

import unnamed.LocaleHelper;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

/**
 * Native graphics mode makes Robolectric draw views with real rendering, so bitmaps the activities
 * draw hold real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareSettingsReportTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        ForecastFixture.setUp();
        // The static selection outlives a test, so a city picked by one test would otherwise leak
        // into the next.
        WeatherActivity.selectedLocationId = 1;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test, failing ones included, pairing every
        // ForecastFixture.setUp with its tearDown.
        ForecastFixture.tearDown();
    }

    // Job: the share screen renders its pages for the selected city (not the first saved one) and sends the main page image, with the day's low～high, to the tapped app.
    @Test
    public void shareScreenRendersPagesAndSendsTheImage() throws Exception {
        // Paris is saved first but only Berlin is refreshed and selected, so a screen that fell
        // back to the first saved city would fail the text check at the end.
        ForecastFixture.saveCity(app, "Paris", "48.8566", "2.3522");
        int id = ForecastFixture.saveCity(app, "Berlin", "52.52", "13.405");
        assertEquals(ForecastFixture.SUCCESS, ForecastFixture.refresh(app, id));
        WeatherActivity.selectedLocationId = id;
        // A fake activity that accepts ACTION_SEND of text/plain; it becomes the entry at position
        // 0 of the screen's app list, which the click below taps.
        ComponentName target = new ComponentName("com.twitter.android", "com.twitter.android.ComposerActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);

        ShareWeatherInfoActivity activity = Robolectric.buildActivity(ShareWeatherInfoActivity.class).setup().get();
        String[] pages = {"mainpage_share.jpg", "daily_share.jpg", "trend_share.jpg"};
        // Rendering is asynchronous; a missing file reports length 0, so this waits until all
        // three page files exist and are non-empty.
        waitFor(() -> Arrays.stream(pages).allMatch(p -> app.getFileStreamPath(p).length() > 0));
        activity.findViewById(R.id.share_right).performClick();
        // Both the pager and the activity's own position field must reach page 1; even so the main
        // page image is expected as the sent stream.
        waitFor(() -> activity.picPager.getCurrentItem() == 1 && activity.pagerPosition == 1);
        // The view argument is null because the test has no row view to pass.
        activity.appListView.performItemClick(null, 0, 0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(target, sent.getComponent());
        assertEquals("image/*", sent.getType());
        // The image goes out as a content URI under the app's provider authority rather than as a
        // file path.
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.solvelix.realtime.radar.weather.forecast.pro.provider", stream.getAuthority());
        assertTrue(stream.toString().endsWith("mainpage_share.jpg"));
        WeatherData data = WeatherData.getInstance(app, id);
        // City, condition and low～high are joined by commas with a full-width tilde; with
        // condition Cloudy, low "10" and high "18" the text starts "Berlin,Cloudy,10～18".
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Berlin," + data.getCurrentCondition() + "," + data.getLowTemp() + "～" + data.getHighTemp()));
    }

    // Job: the smart report for today and for tomorrow shows the day and night temperatures of the stored days.
    @Test
    public void smartReportShowsDayAndNightTemperatures() throws Exception {
        int id = ForecastFixture.saveCity(app, "Berlin", "52.52", "13.405");
        assertEquals(ForecastFixture.SUCCESS, ForecastFixture.refresh(app, id));
        WeatherData data = WeatherData.getInstance(app, id);
        // Labels come from resources so the expected strings follow the test locale.
        String day = app.getString(R.string.smart_report_daytime);
        String night = app.getString(R.string.smart_report_night);

        SmartReportMainActivity today = report(0);
        waitFor(() -> today.daytimeText.getText().length() > 0);
        assertEquals("Berlin", today.cityText.getText().toString());
        // Stored temperatures are decimal strings and the report shows the whole part: "21.7"
        // parses to 21.7, the cast truncates it to 21, giving the daytime label then "21°"; "-3.5"
        // would give -3.
        assertEquals(day + (int) Double.parseDouble(data.getDailyHighTemp(0)) + "°", today.daytimeText.getText().toString());
        // Today's night value is checked against the low of stored day 1, the same entry the
        // tomorrow report uses below.
        assertEquals(night + (int) Double.parseDouble(data.getDailyLowTemp(1)) + "°", today.nighttimeText.getText().toString());

        SmartReportMainActivity tomorrow = report(1);
        waitFor(() -> tomorrow.daytimeText.getText().length() > 0);
        assertEquals(day + (int) Double.parseDouble(data.getDailyHighTemp(1)) + "°", tomorrow.daytimeText.getText().toString());
        assertEquals(night + (int) Double.parseDouble(data.getDailyLowTemp(1)) + "°", tomorrow.nighttimeText.getText().toString());
    }

    // Rule: with no saved city the smart report closes at once.
    @Test
    public void smartReportWithNoSavedCityFinishes() {
        // No city is saved here, so the activity calls finish during setup and isFinishing is
        // already true.
        assertTrue(report(0).isFinishing());
    }

    // Job: advanced settings store the picked language (and restart the app) and the animation checkbox, read back on resume.
    @Test
    public void advancedSettingsStoreLanguageAndAnimation() {
        ActivityController<AdvancedSettingActivity> controller = Robolectric.buildActivity(AdvancedSettingActivity.class).setup();
        AdvancedSettingActivity activity = controller.get();
        // The current flag is read first so the test holds whatever the default is.
        boolean animation = WeatherPrefs.isAnimationEnabled(app);
        activity.animationCheckbox.performClick();
        assertEquals(!animation, WeatherPrefs.isAnimationEnabled(app));
        // After pause and resume the checkbox is expected to show the original value, the negation
        // of the flag the click just stored.
        controller.pause().resume();
        assertEquals(animation, activity.animationCheckbox.isChecked());

        activity.findViewById(R.id.advanced_options_switch_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The tapped row is the index of "fr" in LocaleHelper.LANGUAGES, so the dialog's rows must
        // follow that array's order.
        shadowOf(dialog.getListView()).performItemClick(Arrays.asList(LocaleHelper.LANGUAGES).indexOf("fr"));
        assertEquals("fr", WeatherPrefs.getSettingLanguage(app));
        // Applying a language starts WeatherActivity and finishes the settings screen.
        assertEquals(WeatherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * report_type 0 is today and 1 is tomorrow; the activity is built through create, start and
     * resume.
     */
    private SmartReportMainActivity report(int type) {
        Intent intent = new Intent(app, SmartReportMainActivity.class).putExtra("report_type", type);
        return Robolectric.buildActivity(SmartReportMainActivity.class, intent).setup().get();
    }
}
