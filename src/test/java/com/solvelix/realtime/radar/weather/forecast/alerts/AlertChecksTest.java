/*
 * Checks the background alert paths against the forecast fixture: the daily rule check, the
 * severe-weather service, the warning notifier and the unusual-heat check. Each test saves cities
 * through ForecastFixture, refreshes them and reads the stored WeatherData. It then drives one
 * notifier and looks up posted notifications in the shadow NotificationManager by id, which is the
 * city id plus an offset per alert kind. setUp resets the fixture and nulls the WarningConfig
 * singleton, so warnings stored by one test cannot reach the next.
 */
package com.solvelix.realtime.radar.weather.forecast.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.solvelix.realtime.radar.weather.forecast.forecast.ForecastFixture;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.CheckWeatherAlertService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.AlertMessageUtils;
import unnamed.AlertRule;
import unnamed.CacheCleaner;
import unnamed.IconTimeHelper;
import unnamed.RuleDao;
import unnamed.WarningConfig;
import unnamed.WeatherContract;
import unnamed.WeatherAlertNotifier2;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;
import unnamed.WeatherWarningNotifier;
import unnamed.WidgetUtils;

@RunWith(RobolectricTestRunner.class)
public class AlertChecksTest {

    /**
     * Each row is name, latitude and longitude as strings. Several cities are listed because the
     * first test needs one whose day-0 forecast falls in a rain or snow group, and the fixture's
     * forecast decides which one does.
     */
    private static final String[][] WET_CITIES = {
            {"Singapore", "1.3521", "103.8198"}, {"Reykjavik", "64.1466", "-21.9426"}, {"Glasgow", "55.8642", "-4.2518"},
            {"Vancouver", "49.2827", "-123.1207"}, {"Manchester", "53.4808", "-2.2426"}, {"Kuala Lumpur", "3.1390", "101.6869"},
            {"Jakarta", "-6.2088", "106.8456"}, {"Dublin", "53.3498", "-6.2603"}};

    private Context app;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        ForecastFixture.setUp();
        WarningConfig.instance = null;
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    @After
    public void tearDown() {
        ForecastFixture.tearDown();
    }

    /**
     * Fails the test unless the refresh reports SUCCESS, so later reads of the stored forecast
     * rest on fetched data.
     */
    private int savedCity(String[] city) throws InterruptedException {
        int id = ForecastFixture.saveCity(app, city[0], city[1], city[2]);
        assertEquals(ForecastFixture.SUCCESS, ForecastFixture.refresh(app, id));
        return id;
    }

    /**
     * read() is called before returning, so callers see the rows stored by the last refresh.
     */
    private static WeatherData stored(Context ctx, int id) {
        WeatherData data = WeatherData.getInstance(ctx, id);
        data.read();
        return data;
    }

    /**
     * Every rule built here uses check type 1; only the type and the city vary.
     */
    private static AlertRule rule(int type, int city) {
        AlertRule rule = new AlertRule();
        rule.setType(type);
        rule.setWeatherDataId(city);
        rule.setCheckType(1);
        return rule;
    }

    /**
     * Scans every group from WidgetUtils.buildIconGroups and returns the key of the first group
     * that lists the code, or -1 if none does. For example, if the group keyed 5 lists 61, the
     * code "61" yields 5.
     */
    private static int group(String code) {
        SparseArray<int[]> groups = WidgetUtils.buildIconGroups();
        for (int i = 0; i < groups.size(); i++) for (int c : groups.valueAt(i)) if (String.valueOf(c).equals(code)) return groups.keyAt(i);
        return -1;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job: the 18:00 check posts the rain/snow rule of a city whose day-0 forecast matches, and nothing else (no other rule, no notification 1).
    @Test
    public void ruleCheckPostsMatchingRuleOnly() throws Exception {
        int city = -1;
        int type = -1;
        // Stops at the first city whose day-0 code matches rule group 0 or 1. When no city
        // matches, city is simply the last one saved, and the assert below fails the test.
        for (String[] candidate : WET_CITIES) {
            city = savedCity(candidate);
            String code = stored(app, city).getDayConditionCode(0);
            // The type < 0 guard keeps the first match, so a code found in both groups picks type
            // 0.
            for (int t = 0; t < 2 && type < 0; t++) {
                if (AlertMessageUtils.matches(Integer.parseInt(code), AlertMessageUtils.RULE_GROUPS[t])) type = t;
            }
            if (type >= 0) break;
        }
        assertTrue("no wet city today", type >= 0);
        RuleDao dao = new RuleDao(app);
        dao.insertRule(rule(type, city));
        // A type 3 rule for the same city acts as a decoy: the check must not post it as city +
        // 400.
        dao.insertRule(rule(3, city));

        new WeatherAlertNotifier2(app).checkAllRules();
        idle();

        // The expected id is city + 100 * (type + 1); for city 7 and type 1 that is 207, and the
        // decoy would be 407.
        Notification posted = notifications.getNotification(city + 100 * (type + 1));
        assertNotNull(posted);
        assertEquals("0x5552", posted.getChannelId());
        assertNull(notifications.getNotification(city + 400));
        // A count of exactly one also rules out any notification with id 1.
        assertEquals(1, notifications.size());
    }

    // Job: the severe check notifies a city whose weather is in a bad-weather group, at most once per 50 minutes, and not for other groups.
    @Test
    public void severeCheckNotifiesBadWeatherAndThrottles() throws Exception {
        int city = savedCity(WET_CITIES[2]);
        WeatherData data = stored(app, city);
        // now is the group of the current condition and slot is the group of the current hour's
        // forecast; at first only now is marked as bad weather.
        int now = group(data.getCurrentIconCode());
        int slot = group(data.getHourConditionCode(IconTimeHelper.getCurrentHourIndex(app, city, data)));
        WeatherPrefs.setBadWeatherIds(app, String.valueOf(now));

        // The service finishes its work asynchronously, so the test polls until city + 10 appears
        // instead of idling once.
        Robolectric.buildService(CheckWeatherAlertService.class).create().startCommand(0, 1);
        ForecastFixture.waitFor(() -> notifications.getNotification(city + 10) != null);
        assertEquals("0x5552", notifications.getNotification(city + 10).getChannelId());

        // cancelAll empties the shadow's list, so a zero count after the second start means that
        // run posted nothing, held back by the check time stored by the first run.
        manager.cancelAll();
        Robolectric.buildService(CheckWeatherAlertService.class).create().startCommand(0, 2);
        idle();
        assertEquals(0, notifications.size());

        List<String> others = new ArrayList<>();
        SparseArray<int[]> groups = WidgetUtils.buildIconGroups();
        // Every group except now and slot is marked bad, and the last check time is reset to 0, so
        // the throttle cannot be what keeps the third run silent.
        for (int i = 0; i < groups.size(); i++) if (groups.keyAt(i) != now && groups.keyAt(i) != slot) others.add(String.valueOf(groups.keyAt(i)));
        WeatherPrefs.setBadWeatherIds(app, String.join(",", others));
        WeatherPrefs.setSevereAlertLastCheckTime(app, 0);
        Robolectric.buildService(CheckWeatherAlertService.class).create().startCommand(0, 3);
        idle();
        assertEquals(0, notifications.size());
    }

    // Job: a red warning is posted once per content on the warning channel; an unknown grade is not posted.
    @Test
    public void warningPostedOncePerContent() throws Exception {
        int city = ForecastFixture.saveCity(app, "Paris", "48.85", "2.35");
        // The level is put into the shared WarningConfig map under the city id, where the notifier
        // can find it.
        WarningConfig.WarningLevel red = new WarningConfig.WarningLevel(app.getResources(), "FL", "R", "2026-01-01 10:00:00", "2026-01-01 20:00:00", "Flooding");
        WarningConfig.getInstance(app).getWarnings().put(city, red);

        WeatherWarningNotifier.notifyIfChanged(app, "Flooding", city, red);
        idle();
        // Warnings use the bare city id as the notification id and channel "0x5553", while rule
        // and severe alerts use "0x5552".
        Notification posted = notifications.getNotification(city);
        assertNotNull(posted);
        assertEquals("0x5553", posted.getChannelId());

        manager.cancelAll();
        // The same text and the same level again: after cancelAll, nothing is posted a second
        // time.
        WeatherWarningNotifier.notifyIfChanged(app, "Flooding", city, red);
        idle();
        assertEquals(0, notifications.size());

        // The text differs from the one already posted, so the silence that follows is caused by
        // the grade rather than by the repeat check.
        WarningConfig.WarningLevel unknown = new WarningConfig.WarningLevel(app.getResources(), "FL", "X", "", "", "Other");
        WeatherWarningNotifier.notifyIfChanged(app, "Other", city, unknown);
        idle();
        assertEquals(0, notifications.size());
    }

    // Job: the hot-days check of a city above its usual summer high stores the server's threshold and streak and posts city+800.
    @Test
    public void hotDaysStoreServerStreakAndNotify() throws Exception {
        String[] perth = {"Perth", "-31.9505", "115.8605"};
        int city = savedCity(perth);
        // The first fetch ends the query with 0 to read the baseline tmax; the second ends it with
        // the stored current temperature to get the response the check should receive.
        String query = "/hw.php?lat=" + perth[1] + "&lng=" + perth[2] + "&ut=";
        double tmax = new JSONObject(ForecastFixture.get(query + "0")).getJSONObject("data").getDouble("tmax");
        ContentValues hot = new ContentValues();
        // Stores a current temperature of ceil(tmax) + 2; for example, a tmax of 29.3 is stored as
        // "32.0".
        hot.put("temperature", String.valueOf(Math.ceil(tmax) + 2));
        CacheCleaner.from(app).getWritableDb().update(WeatherContract.CURRENT_TABLE, hot, "weather_data_id=?", new String[]{String.valueOf(city)});
        // Clearing the cached instances makes stored() read the updated row again instead of
        // returning a WeatherData built before the update.
        WeatherData.instances.clear();
        JSONObject expected = new JSONObject(ForecastFixture.get(query + stored(app, city).getCurrentTemp())).getJSONObject("data");
        // Guards the fixture: the expected response must report a streak of at least 3 days.
        assertTrue(expected.getInt("dc") >= 3);
        new RuleDao(app).insertRule(rule(7, city));
        // The flag is cleared first, so the true value asserted at the end must have been set by
        // the check itself.
        WeatherPrefs.setRequestAbnormalHot(app, false);

        // The check runs on its own thread while the test polls for city + 800.
        new Thread(() -> new WeatherAlertNotifier2(app).checkUnusualHotDays()).start();
        ForecastFixture.waitFor(() -> notifications.getNotification(city + 800) != null);

        assertEquals(expected.getDouble("tmax"), WeatherPrefs.getAbnormalThresholdTemp(app, city), 0.01);
        assertEquals(expected.getInt("dc"), WeatherPrefs.getAbnormalHotLastedDays(app, city));
        assertTrue(WeatherPrefs.isRequestAbnormalHot(app));
    }
}
