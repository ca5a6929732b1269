/*
 * Listens for the system's once-a-minute time tick broadcast and, on each tick, has the
 * TickerManager for the receiving context run its tasks; the static registerReceiver registers it
 * at most once per process.
 */
package com.solvelix.realtime.radar.weather.forecast.lib.ticker;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.TickerManager;

public class TimeTickerReceiver extends BroadcastReceiver {
    public static boolean isRegistered;

    public static boolean registerReceiver(Context context) {
        // This check runs without the lock; it is repeated inside the lock so that two racing
        // callers can't both register.
        if (isRegistered) {
            return true;
        }
        synchronized (TimeTickerReceiver.class) {
            if (isRegistered) {
                return true;
            }
            if (context == null) {
                return false;
            }
            // The receiver is registered on the application context, so it isn't tied to an
            // activity or service that may be destroyed.
            if (!(context instanceof Application)) {
                context = context.getApplicationContext();
            }
            try {
                context.registerReceiver(new TimeTickerReceiver(), new IntentFilter("android.intent.action.TIME_TICK"));
                isRegistered = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns false when context was null or registration threw; isRegistered then stays
            // false, so a later call tries again.
            return isRegistered;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TickerManager.getInstance(context).runTasks();
    }
}
