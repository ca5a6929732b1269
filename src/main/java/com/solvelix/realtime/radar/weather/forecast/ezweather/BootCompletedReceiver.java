/*
 * On the boot broadcast, starts the weather and notification services and opens a location
 * session. When a result carrying a location arrives, the callback saves it, reverse-geocodes it
 * with the same listener passed along, and then cancels the session. An empty result only cancels
 * the session, and a failure falls back to starting the data update service.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Cancellable;
import unnamed.ContextFactory;
import unnamed.LocationHelper;
import unnamed.LocationResult;
import unnamed.NotificationHelper2;
import unnamed.WidgetUtils;

public class BootCompletedReceiver extends BroadcastReceiver {
    /**
     * Kept in a field so the listener's callbacks can cancel the session after createSession has
     * returned it.
     */
    public Cancellable request;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Any other action, and a null intent, are ignored.
            if ("android.intent.action.BOOT_COMPLETED".equals(action)) {

                request = ContextFactory.createSession(context, new Cancellable.Listener() {
                    @Override
                    public void onStatus(int state) {

                    }

                    @Override
                    public void onFailure(String failure) {
                        WidgetUtils.startDataUpdateService(context, 1, false);
                    }

                    @Override
                    public void onResult(LocationResult result, int requestId) {
                        // A null result, or a result with no location, cancels the session without
                        // saving anything.
                        if (result == null) {
                            request.cancel();
                            return;
                        }
                        if (result.getLocation() == null) {
                            request.cancel();
                            return;
                        }
                        LocationHelper.saveLocation(context, result.getLocation());
                        LocationHelper.reverseGeocodeAsyncWithGps(result.getLocation(), context, this, true);
                        request.cancel();

                    }
                });

                request.setEnabled(true);


                WidgetUtils.startWeatherService(context, "BootCompletedReceiver");
                NotificationHelper2.startService(context);
            }
        }
    }
}
