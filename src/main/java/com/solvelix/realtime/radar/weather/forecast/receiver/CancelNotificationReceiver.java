/*
 * Dismisses a notification when a broadcast with the elite cancel action arrives, using the id in
 * "extra_notification_id". A notification flagged severe is cancelled only when the stored last
 * bad-weather alert time for its location is more than an hour old. Any other notification is
 * cancelled at once.
 */
package com.solvelix.realtime.radar.weather.forecast.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.WeatherPrefs;

public class CancelNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null || !action.equals("com.solvelix.realtime.radar.weather.forecast.elite.cancel_notification")) {
            return;
        }
        // -1 is also the default for a missing extra, so a broadcast with no id, or with id -1,
        // does nothing.
        int id = intent.getIntExtra("extra_notification_id", -1);
        if (id == -1) {
            return;
        }

        boolean isSevere = intent.getBooleanExtra("extra_is_servere", false);
        if (isSevere) {
            // A missing location extra gives -1, which is passed to the preferences lookup
            // unchanged.
            int locId = intent.getIntExtra("extra_weatherdataid", -1);
            long lastSnoozeTime = WeatherPrefs.getLastAlertBadWeatherTime(context, locId);
            long currentTime = System.currentTimeMillis();
            // 1000 * 60 * 60 = 3,600,000 ms, so an alert stored 59 minutes ago keeps the
            // notification and one stored 61 minutes ago cancels it.
            long snoozeTime = 1000 * 60 * 60;
            // Severe alerts are only cancelled once they are older than an hour
            if (currentTime - lastSnoozeTime > snoozeTime) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(id);
            }
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(id);
        }
    }
}
