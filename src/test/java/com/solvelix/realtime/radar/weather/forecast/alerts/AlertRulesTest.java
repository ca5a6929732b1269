/*
 * Exercises smart alert rules from storage to screen: RuleDao matching and deletion, the cards of
 * RulesListActivity, and AddSmartAlertRuleActivity adding, editing, rejecting and deleting rules.
 * setUp nulls the static singletons and caches and the list's selected card, then loads Paris and
 * Berlin through ForecastLoader, whose returned ids are used as rule cities. Screens are opened
 * with `start`, which idles the looper after setup. Results from the add screen are handed back to
 * the list with receiveResult and code 200, and the list then updates its cards in place.
 */
package com.solvelix.realtime.radar.weather.forecast.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.AddSmartAlertRuleActivity;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.RuleView;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.RulesListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AlertRule;
import unnamed.CacheCleaner;
import unnamed.City;
import unnamed.ForecastLoader;
import unnamed.LocationCache;
import unnamed.LocationManager2;
import unnamed.RuleDao;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class AlertRulesTest {

    private Context app;
    private RuleDao dao;
    private int paris;
    private int berlin;

    @Before
    public void setUp() {
        // The statics are reset so that no test starts with state left by an earlier test in the
        // same process.
        CacheCleaner.instance = null;
        RulesListActivity.selectedRuleView = null;
        LocationManager2.instance = null;
        LocationCache.instance = null;
        LocationCache.locations.clear();
        LocationCache.locationIds.clear();
        app = RuntimeEnvironment.getApplication();
        dao = new RuleDao(app);
        paris = ForecastLoader.loadForecast(app, -1, city("Paris", "48.85", "2.35"));
        berlin = ForecastLoader.loadForecast(app, -1, city("Berlin", "52.52", "13.40"));
    }

    private static City city(String name, String lat, String lng) {
        City city = new City();
        city.setName(name);
        city.setLatitude(lat);
        city.setLongitude(lng);
        return city;
    }

    /**
     * operation is stored as the rule's check type; value may be null.
     */
    private AlertRule rule(int type, int city, int operation, String value) {
        AlertRule rule = new AlertRule();
        rule.setType(type);
        rule.setWeatherDataId(city);
        rule.setCheckType(operation);
        rule.setValue(value);
        return rule;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() creates, starts and resumes the activity; idling afterwards lets posted main-thread
     * work such as building the cards finish.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Every child of mainLayout is cast to RuleView. Hidden cards stay in the list, so callers
     * must check visibility themselves.
     */
    private static List<RuleView> cards(RulesListActivity list) {
        List<RuleView> cards = new ArrayList<>();
        for (int i = 0; i < list.mainLayout.getChildCount(); i++) cards.add((RuleView) list.mainLayout.getChildAt(i));
        return cards;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    // Rule: a rule matches on type, city and value (not operation, any value when null); deleting by city keeps others.
    @Test
    public void ruleStoreMatchesAndDeletesByCity() {
        AlertRule rain = rule(0, paris, 1, null);
        AlertRule rise = rule(5, paris, 2, "8");
        dao.insertRule(rain);
        dao.insertRule(rise);
        dao.insertRule(rule(3, berlin, 1, null));
        // The second insert gets id 2, which shows that insertRule writes the generated id back
        // into the object passed in.
        assertEquals(2, rise.getSmartAlertId());

        // The stored check type is 2 and the probe uses 3, yet it still matches, so the check type
        // is not compared.
        assertTrue(dao.ruleExists(rule(5, paris, 3, "8")));
        assertFalse(dao.ruleExists(rule(5, paris, 2, "9")));
        assertFalse(dao.ruleExists(rule(5, berlin, 2, "8")));
        // A null value matches the stored "8".
        assertTrue(dao.ruleExists(rule(5, paris, 2, null)));

        // Both Paris rules are removed, leaving only Berlin's type 3 rule.
        dao.deleteRulesByCity(paris);
        List<AlertRule> left = dao.getAllRules();
        assertEquals(1, left.size());
        assertEquals(3, left.get(0).getType());
        assertEquals(berlin, left.get(0).getWeatherDataId());
    }

    // Job: the rules screen lists each stored rule with its title, time and city.
    @Test
    public void rulesListShowsStoredRules() {
        dao.insertRule(rule(0, paris, 1, null));
        dao.insertRule(rule(4, berlin, 1, "1,3"));
        RulesListActivity list = start(RulesListActivity.class, new Intent(app, RulesListActivity.class));

        assertEquals("Smart alerts", list.getSupportActionBar().getTitle().toString());
        List<RuleView> cards = cards(list);
        assertEquals(2, cards.size());
        assertEquals("Rain", text(cards.get(0), R.id.title));
        // Cards appear in insertion order. Type 0 shows "Tonight", while type 4 with value "1,3"
        // shows "Mon,Wed" and " 18:00" with a leading space, so in the value 1 is Monday and 3 is
        // Wednesday.
        assertEquals("Tonight", text(cards.get(0), R.id.timeDate));
        assertEquals("Paris", text(cards.get(0), R.id.city));
        assertEquals("Weather for the next 2 days", text(cards.get(1), R.id.title));
        assertEquals("Mon,Wed", text(cards.get(1), R.id.timeDate));
        assertEquals(" 18:00", text(cards.get(1), R.id.timeClock));
        assertEquals("Berlin", text(cards.get(1), R.id.city));
    }

    // Job: a rule's switch turns it off, and the list shows it off when opened again.
    @Test
    public void switchTurnsRuleOff() {
        AlertRule rain = rule(0, paris, 1, null);
        dao.insertRule(rain);
        RulesListActivity list = start(RulesListActivity.class, new Intent(app, RulesListActivity.class));
        RuleView card = cards(list).get(0);
        // A newly stored rule's switch starts in the on position.
        assertTrue(card.smartSwitch.isChecked());

        click(card.smartSwitch);
        // The off state is stored in WeatherPrefs under the rule's id, and a freshly started list
        // reads it back.
        assertFalse(WeatherPrefs.isRuleModelEnabled(app, rain.getSmartAlertId()));
        RulesListActivity again = start(RulesListActivity.class, new Intent(app, RulesListActivity.class));
        assertFalse(cards(again).get(0).smartSwitch.isChecked());
    }

    // Job: the add button opens the rule screen; the saved rule is stored and listed.
    @Test
    public void addedRuleIsStoredAndListed() {
        RulesListActivity list = start(RulesListActivity.class, new Intent(app, RulesListActivity.class));
        // Menu item 0 is the add action; the intent is read from the for-result queue because the
        // add screen is started for a result.
        shadowOf(list).clickMenuItem(0);
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddSmartAlertRuleActivity.class.getName(), request.intent.getComponent().getClassName());

        AddSmartAlertRuleActivity add = start(AddSmartAlertRuleActivity.class, request.intent);
        // Type position 3 gives type 3, and city position 1 picks Berlin, the second city loaded
        // in setUp.
        add.mRuleTypeSpinner.setSelection(3);
        add.mCitySpinner.setSelection(1);
        idle();
        click(add.findViewById(R.id.positiveLayout));
        assertTrue(add.isFinishing());
        List<AlertRule> stored = dao.getAllRules();
        assertEquals(1, stored.size());
        assertEquals(3, stored.get(0).getType());
        assertEquals(berlin, stored.get(0).getWeatherDataId());
        // Check type 1 is stored even though the test never sets it.
        assertEquals(1, stored.get(0).getCheckType());

        assertEquals(200, shadowOf(add).getResultCode());
        // Handing the add screen's result to the list appends a card for the new rule without
        // restarting the list.
        shadowOf(list).receiveResult(request.intent, 200, shadowOf(add).getResultIntent());
        List<RuleView> cards = cards(list);
        assertEquals(1, cards.size());
        assertEquals("Very hot", text(cards.get(0), R.id.title));
        assertEquals("Berlin", text(cards.get(0), R.id.city));
    }

    // Rule: the same rule twice shows "already exists"; a weekday rule with no day asks for one; neither is stored.
    @Test
    public void duplicateAndDaylessRulesAreRejected() {
        // This rule must equal the add screen's default selection, because saving straight away is
        // rejected as a duplicate.
        dao.insertRule(rule(0, paris, 1, null));
        AddSmartAlertRuleActivity add = start(AddSmartAlertRuleActivity.class, new Intent(app, AddSmartAlertRuleActivity.class));
        click(add.findViewById(R.id.positiveLayout));
        assertEquals("This rule already exists", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // Position 4 is the weekday rule, and choosing it shows mSetDateLayout.
        add.mRuleTypeSpinner.setSelection(4);
        idle();
        assertEquals(View.VISIBLE, add.mSetDateLayout.getVisibility());
        click(add.findViewById(R.id.positiveLayout));
        assertEquals("Choose at least one day", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(1, dao.getAllRules().size());

        add.mSetDateLayout.monButton.setChecked(true);
        click(add.findViewById(R.id.positiveLayout));
        assertTrue(add.isFinishing());
        // The Monday-only rule is stored as "1"; get(1) is the new rule, listed after the existing
        // one.
        assertEquals("1", dao.getAllRules().get(1).getValue());
    }

    // Job: tapping a rule edits it in place; its delete button removes it after confirming.
    @Test
    public void editAndDeleteRule() {
        AlertRule rise = rule(5, paris, 2, "8");
        dao.insertRule(rise);
        RulesListActivity list = start(RulesListActivity.class, new Intent(app, RulesListActivity.class));
        RuleView card = cards(list).get(0);
        // The title for type 5 ends with a degree sign and a trailing space.
        assertEquals("Temperature rises by 8° ", text(card, R.id.title));

        click(card);
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        AddSmartAlertRuleActivity edit = start(AddSmartAlertRuleActivity.class, request.intent);
        assertEquals("8", edit.mScrollerNumberPicker.getSelectedText());
        // setValue takes a picker position rather than the shown number: the loaded rule shows
        // "8", and position 8 saves "10".
        edit.mScrollerNumberPicker.setValue(8);
        click(edit.findViewById(R.id.positiveLayout));
        List<AlertRule> stored = dao.getAllRules();
        assertEquals(1, stored.size());
        // The edit updates the row in place and keeps the rule's id, so the count stays at one.
        assertEquals(rise.getSmartAlertId(), stored.get(0).getSmartAlertId());
        assertEquals("10", stored.get(0).getValue());

        shadowOf(list).receiveResult(request.intent, 200, shadowOf(edit).getResultIntent());
        List<RuleView> cards = cards(list);
        // The old card is hidden, not removed, and the edited card takes index 0 of mainLayout.
        assertEquals(View.GONE, card.getVisibility());
        RuleView edited = cards.get(0);
        assertEquals("Temperature rises by 10° ", text(edited, R.id.title));

        click(edited.deleteButton);
        // The delete button opens a confirmation dialog, which is the latest dialog shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this rule?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(dao.getAllRules().isEmpty());
        assertEquals(View.GONE, edited.getVisibility());
        // Deleting clears the static selectedRuleView, which setUp also resets.
        assertNull(RulesListActivity.selectedRuleView);
    }

    // Rule: after an edit, a newly added rule still goes after all the listed rules.
    @Test
    public void ruleAddedAfterAnEditIsListedLast() {
        // The Paris rule is edited to type 1 (Snow) and a type 2 rule is then added with the
        // default city, so the expected order is the edited card, Berlin's card, then the new
        // card.
        dao.insertRule(rule(0, paris, 1, null));
        dao.insertRule(rule(3, berlin, 1, null));
        RulesListActivity list = start(RulesListActivity.class, new Intent(app, RulesListActivity.class));

        click(cards(list).get(0));
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        AddSmartAlertRuleActivity editScreen = start(AddSmartAlertRuleActivity.class, edit.intent);
        editScreen.mRuleTypeSpinner.setSelection(1);
        idle();
        click(editScreen.findViewById(R.id.positiveLayout));
        shadowOf(list).receiveResult(edit.intent, 200, shadowOf(editScreen).getResultIntent());

        shadowOf(list).clickMenuItem(0);
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddSmartAlertRuleActivity addScreen = start(AddSmartAlertRuleActivity.class, add.intent);
        addScreen.mRuleTypeSpinner.setSelection(2);
        idle();
        click(addScreen.findViewById(R.id.positiveLayout));
        shadowOf(list).receiveResult(add.intent, 200, shadowOf(addScreen).getResultIntent());

        List<String> shown = new ArrayList<>();
        for (RuleView card : cards(list)) {
            // Only visible cards are counted, because a card replaced by an edit stays in
            // mainLayout, hidden.
            if (card.getVisibility() == View.VISIBLE) shown.add(text(card, R.id.title) + " " + text(card, R.id.city));
        }
        assertEquals(List.of("Snow Paris", "Very hot Berlin", "Very cold Paris"), shown);
    }
}
