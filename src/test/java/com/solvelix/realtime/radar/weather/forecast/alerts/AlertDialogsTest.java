/*
 * Tests the severe and smart alert dialogs and the severe-rule editor through their UI. Each test
 * builds activities with Robolectric, from intents carrying the city id, and waits for views that
 * become visible once data is shown. It then taps buttons and reads the activity each one started.
 * setUp saves and refreshes Glasgow and reads its WeatherData, and the dialog text is compared
 * against those values. `tap` drains the main looper after each click, and `find` walks a view
 * tree to reach the weather-group picker inside a dialog window.
 */
package com.solvelix.realtime.radar.weather.forecast.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.AddSevereAlertRuleActivity;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.AlertItemView;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.RulesListActivity;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.SevereAlertDialog;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.SmartAlertDialog;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AlertRule;
import unnamed.IconTimeHelper;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogsTest {

    private Context app;
    /**
     * This is the id of the Glasgow row saved in setUp; every dialog intent carries it as
     * "weather_data_id".
     */
    private int city;
    private WeatherData data;

    @Before
    public void setUp() throws Exception {
        ForecastFixture.setUp();
        app = RuntimeEnvironment.getApplication();
        city = ForecastFixture.saveCity(app, "Glasgow", "55.8642", "-4.2518");
        assertEquals(ForecastFixture.SUCCESS, ForecastFixture.refresh(app, city));
        data = WeatherData.getInstance(app, city);
        data.read();
    }

    @After
    public void tearDown() {
        ForecastFixture.tearDown();
    }

    /**
     * Every button is expected to finish the activity. The result is the next activity it started,
     * or null when it only closed. Because the activity is finishing afterwards, the tests build a
     * fresh one for each button.
     */
    private static <T extends android.app.Activity> Intent click(ActivityController<T> controller, int id) {
        T activity = controller.get();
        tap(activity.findViewById(id));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The hour index defaults to the current one; the first test replaces it with a later hour.
     */
    private Intent severe() {
        Intent intent = new Intent(app, SevereAlertDialog.class);
        intent.putExtra("weather_data_id", city);
        intent.putExtra("extra_alert_hour_index", IconTimeHelper.getCurrentHourIndex(app, city, data));
        return intent;
    }

    // Job: the severe alert dialog shows the alert for the city; detail, setting and ok lead where the code says.
    @Test
    public void severeDialogShowsAlertAndButtonsLead() throws Exception {
        // An alert three hours ahead shows that hour's temperature beside its time and icon.
        int alertHour = IconTimeHelper.getCurrentHourIndex(app, city, data) + 3;
        ActivityController<SevereAlertDialog> controller = Robolectric.buildActivity(SevereAlertDialog.class,
                severe().putExtra("extra_alert_hour_index", alertHour)).setup();
        SevereAlertDialog dialog = controller.get();
        // The test polls until msgLayout is visible before it reads any text from the dialog.
        ForecastFixture.waitFor(() -> dialog.msgLayout.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.weather_alert), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(dialog.msgCity.getText().toString().startsWith("Glasgow,"));
        assertEquals(data.getHourTemp(alertHour), dialog.msgTemper.getText().toString());
        // expiredLayout stays hidden for an alert hour that is still ahead.
        assertEquals(View.GONE, dialog.expiredLayout.getVisibility());

        Intent detail = click(controller, R.id.text_detail);
        assertEquals(WeatherActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(city, detail.getIntExtra("weather_data_id", -1));

        Intent rules = click(Robolectric.buildActivity(SevereAlertDialog.class, severe()).setup(), R.id.setting);
        assertEquals(RulesListActivity.class.getName(), rules.getComponent().getClassName());

        // ok only closes the dialog and starts nothing, so the popped intent is null.
        assertNull(click(Robolectric.buildActivity(SevereAlertDialog.class, severe()).setup(), R.id.ok));
    }

    // Job: the smart alert dialog of a two-day rule shows both days for the city; its buttons lead where the code says.
    @Test
    public void smartDialogShowsTwoDaysAndButtonsLead() throws Exception {
        AlertRule rule = new AlertRule();
        rule.setType(4);
        rule.setWeatherDataId(city);
        Intent intent = new Intent(app, SmartAlertDialog.class);
        // The rule object travels as an intent extra, so AlertRule goes through the Parcelable or
        // Serializable overload of putExtra.
        intent.putExtra("rule", rule);
        intent.putExtra("notifi_time", System.currentTimeMillis());
        intent.putExtra("alert_describe", "Two days");
        intent.putExtra("temper_change", 5);
        // city + 500 matches the id scheme city + 100 * (type + 1) for type 4.
        intent.putExtra("notificationID", city + 500);

        ActivityController<SmartAlertDialog> controller = Robolectric.buildActivity(SmartAlertDialog.class, intent).setup();
        SmartAlertDialog dialog = controller.get();
        ForecastFixture.waitFor(() -> dialog.daysLayout.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.weatherFor2Days), dialog.title.getText().toString());
        assertEquals("Glasgow", dialog.daysCity.getText().toString());
        // The two-day line joins day 1's high and low with "/".
        assertEquals(data.getDailyHighTemp(1) + "/" + data.getDailyLowTemp(1), dialog.twoDayTemper.getText().toString());

        Intent detail = click(controller, R.id.text_detail);
        assertEquals(WeatherActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(city, detail.getIntExtra("weather_data_id", -1));
        Intent rules = click(Robolectric.buildActivity(SmartAlertDialog.class, intent).setup(), R.id.setting);
        assertEquals(RulesListActivity.class.getName(), rules.getComponent().getClassName());
        assertNull(click(Robolectric.buildActivity(SmartAlertDialog.class, intent).setup(), R.id.ok));
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first AlertItemView found, or null when the tree has
     * none.
     */
    private static AlertItemView find(View view) {
        if (view instanceof AlertItemView) return (AlertItemView) view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            AlertItemView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    // Job: the severe rule's cities and weather groups chosen in its dialogs are stored on save, with result 200.
    @Test
    public void severeRuleEditStoresCitiesAndWeather() throws Exception {
        int paris = ForecastFixture.saveCity(app, "Paris", "48.85", "2.35");
        AddSevereAlertRuleActivity screen = Robolectric.buildActivity(AddSevereAlertRuleActivity.class).setup().get();
        // Both saved cities start out selected: Glasgow from setUp and Paris saved just above.
        assertEquals(2, screen.selectedCityIds.size());

        tap(screen.findViewById(R.id.edit_city));
        ListView list = screen.cityListView;
        int row = screen.cityIds.indexOf(paris);
        // Clicking Paris's row toggles it off, so after the positive button only Glasgow is shown.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        tap(screen.cityDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Glasgow", ((TextView) screen.findViewById(R.id.alert_city_view)).getText().toString());

        tap(screen.findViewById(R.id.edit_weather));
        // The picker lives in the dialog's own window, not in the activity's, so the search starts
        // at the dialog's decor view.
        AlertItemView groups = find(screen.weatherDialog.dialog.getWindow().getDecorView());
        // Circles are picked by their position in weatherCircles, not by group id.
        groups.weatherCircles.get(0).performClick();
        groups.weatherCircles.get(3).performClick();
        tap(screen.weatherDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        tap(screen.findViewById(R.id.positiveLayout));
        // Only Glasgow's id is expected back from the stored city selection.
        assertEquals(String.valueOf(city), WeatherPrefs.resolveBadWeatherCity(app, Collections.emptyList()));
        assertEquals("0,9,10,11,12,14,15,16", WeatherPrefs.getBadWeatherIds(app));
        // The editor reports 200 as its result code rather than RESULT_OK.
        assertEquals(200, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
