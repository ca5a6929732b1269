/*
 * Keeps a ClockEventReceiver registered for as long as it can: receivers are registered on each
 * start, the service is sticky, and onDestroy unregisters them and at once starts the service
 * again. On Lollipop and later it also starts KeepLiveService.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.calnovik.ilanguage.language.base.LBaseService;
import com.solvelix.realtime.radar.weather.forecast.active.KeepLiveService;

import unnamed.ClockEventReceiver;

@SuppressLint("NewApi")
public class WeatherService extends LBaseService {
    public ClockEventReceiver weatherMonitor;

    @Override
    public void onCreate() {
        super.onCreate();

        Context context = this.getApplicationContext();

        // Built once per service instance with the application context; registration happens in
        // onStartCommand.
        weatherMonitor = new ClockEventReceiver(context.getApplicationContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                WeatherService.this.startService(new Intent(WeatherService.this, KeepLiveService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Receivers are unregistered first; the restarted instance registers them again in
        // onStartCommand.
        weatherMonitor.unregisterReceivers();

        try {
            WeatherService.this.startService(new Intent(WeatherService.this, WeatherService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        if(intent != null){
            String originFlg = "-----originFlg------ " + intent.getStringExtra("origin_flg");
        }
        weatherMonitor.registerReceivers();

        // START_STICKY asks the system to recreate the service after it is killed, then passing a
        // null intent, hence the null check above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
