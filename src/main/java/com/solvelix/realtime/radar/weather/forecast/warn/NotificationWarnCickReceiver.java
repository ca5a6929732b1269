/*
 * Handles the broadcast sent from a weather warning notification. For a "click" action it opens
 * WeatherWarnActivity with the warning's city and ID copied from the incoming intent. For any
 * action, clicked or not, it then cancels the notification whose ID equals the WARN_ID extra.
 */
package com.solvelix.realtime.radar.weather.forecast.warn;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 通知栏的预警消息单击的时候接收消息
 */

public class NotificationWarnCickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String action = intent.getStringExtra("action");
        if ("click".equals(action)) {
            Intent activityIntent = new Intent(context, WeatherWarnActivity.class);
            activityIntent.setPackage(context.getPackageName());
            activityIntent.putExtra("weather_warn_city", intent.getStringExtra("weather_warn_city"));
            activityIntent.putExtra("weather_warn", true);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.putExtra(WeatherWarnActivity.WARN_ID, intent.getIntExtra(WeatherWarnActivity.WARN_ID, -1));
            context.startActivity(activityIntent);
        }
        mNotificationManager.cancel(intent.getIntExtra(WeatherWarnActivity.WARN_ID, -1));
    }
}
