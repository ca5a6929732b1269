/*
 * On each start, waits one second, asks the weather and notification services to start, and then
 * kills its own process. killProcess ends the entire app process, so anything else running in that
 * process stops as well.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.content.Intent;
import android.os.IBinder;

import com.calnovik.ilanguage.language.base.LBaseIntentService;

import unnamed.NotificationHelper2;
import unnamed.WidgetUtils;

public class EmptyService extends LBaseIntentService {
    public static final String serviceName = EmptyService.class.getName();


    public EmptyService() {
        super("EmptyService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        WidgetUtils.startWeatherService(this, "EmptyService");
        NotificationHelper2.startService(this);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
