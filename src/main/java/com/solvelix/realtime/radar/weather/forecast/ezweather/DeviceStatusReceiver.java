/*
 * onReceive has an empty body, so a delivered broadcast causes no work here.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Runtime-registered receiver for device status broadcasts.
public class DeviceStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
