/*
 * Checks under Robolectric what starting the application leaves behind. The application must be
 * the one AmberApplication.getAppContext returns, its notification channels must exist with config
 * version 1 stored, and a first launch time must be saved that a repeated initInstallTime call
 * keeps.
 */
package com.solvelix.realtime.radar.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class AmberApplicationTest {

    @Test
    public void startCreatesChannelsAndRecordsFirstLaunchOnce() {
        AmberApplication app = (AmberApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, AmberApplication.getAppContext());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> channels = new ArrayList<>();
        for (NotificationChannel c : nm.getNotificationChannels()) channels.add(c.getId() + " " + c.getName());
        // Each channel is listed as "id name" and the list is the failure message, so a failure
        // shows every channel that was made. The permanent weather channel needs id "0x5551" and
        // the title string from the pro module's resources.
        assertTrue(channels.toString(), channels.contains("0x5551 " + app.getString(
                com.solvelix.realtime.radar.weather.forecast.pro.R.string.permanent_weather_info)));
        // Exactly four channels, so an extra or missing channel fails here too.
        assertEquals(4, channels.size());
        assertEquals(1L, WeatherPrefs.getNotificationChannelConfigVersion(app));

        long first = WeatherPrefs.getFirstLaunchTimeMillis(app);
        // The stored time must be set and not in the future, so it was written during this start.
        assertTrue(first > 0 && first <= System.currentTimeMillis());
        // A later start keeps the first launch time.
        app.initInstallTime(app);
        assertEquals(first, WeatherPrefs.getFirstLaunchTimeMillis(app));
    }
}
