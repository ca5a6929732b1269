/*
 * Requests a location fix each time the service is started, replacing any session left over from
 * an earlier start. A result with a location is saved and reverse-geocoded, and then the session
 * is cancelled. A failure starts the data update, view update and notification services instead.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.calnovik.ilanguage.language.base.LBaseService;

import unnamed.Cancellable;
import unnamed.ContextFactory;
import unnamed.LocationHelper;
import unnamed.LocationResult;
import unnamed.NotificationHelper2;
import unnamed.WidgetUtils;

public class GPSService extends LBaseService {

    public Cancellable request;
    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancels the earlier start's session so it does not keep running next to the new one.
        if (request != null) {
            request.cancel();
        }
        request = ContextFactory.createSession(context, new Cancellable.Listener() {


            @Override
            public void onStatus(int status) {
            }

            @Override
            public void onResult(LocationResult result, int requestId) {
                // A null result, or a result without a location, cancels the session and saves
                // nothing.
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

            @Override
            public void onFailure(String failure) {
                WidgetUtils.startDataUpdateService(context, 1, false);
                WidgetUtils.startUpdateViewService(context);
                NotificationHelper2.startService(context);
            }
        });

        request.setEnabled(true);


        // If the process is killed, the system restarts the service and redelivers the last
        // intent, and that delivery opens a fresh session.
        return START_REDELIVER_INTENT;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
