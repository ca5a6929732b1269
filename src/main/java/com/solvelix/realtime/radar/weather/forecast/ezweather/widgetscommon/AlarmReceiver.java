/*
 * Turns a broadcast whose action is ALARM_SERVICE_ACTION into a start of PluginTimeTickerService.
 * A null intent or any other action is ignored.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvelix.realtime.radar.weather.forecast.ezweather.widget.plugin.PluginTimeTickerService;

/**
 * Receives the one-minute repeating alarm that PluginService sets and runs one widget tick.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"ALARM_SERVICE_ACTION".equals(intent.getAction())) {
            return;
        }
        // Android can refuse to start a service, for example from the background, by throwing. The
        // exception is only logged, so this tick is skipped and the receiver does not crash.
        try {
            context.startService(new Intent(context, PluginTimeTickerService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
