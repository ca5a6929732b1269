/*
 * Background service that checks each cached location for weather alerts no more often than a
 * stored interval allows. onStartCommand compares the saved last-check time with now; if enough
 * time has passed it saves the new time and calls checkAlerts, otherwise it stops itself.
 * checkAlerts starts a weather load per location, and each successful load posts a message with
 * code 9 to the handler, which shows a WeatherAlertNotifier for that location's data. Failed loads
 * are ignored.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.calnovik.ilanguage.language.base.LBaseService;

import java.util.List;

import unnamed.LocationCache;
import unnamed.WeatherAlertNotifier;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

public class CheckWeatherAlertService extends LBaseService {

    /**
     * Bound to the looper of the thread that constructs the service, so WeatherAlertNotifier runs
     * there rather than inside the load callback.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9: {
                    WeatherData weatherData = (WeatherData) msg.obj;
                    new WeatherAlertNotifier(CheckWeatherAlertService.this, msg.arg1, weatherData).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    public final void checkAlerts() {
        LocationCache locationCache = LocationCache.init(this);
        List<Integer> locationIds = locationCache.getLocationIds();
        for (int i = 0; i < locationIds.size(); i++) {
            final int locationId = locationIds.get(i);
            final WeatherData weatherData = WeatherData.getInstance(this, locationId);

            WeatherData.Callback callback = new WeatherData.Callback() {
                @Override
                public void onSuccess() {
                    // arg1 carries the location id and obj the loaded data; the what code 9 must
                    // match the handler's case.
                    Message message = handler.obtainMessage();
                    message.what = 9;
                    message.obj = weatherData;
                    message.arg1 = locationId;
                    message.sendToTarget();
                }

                @Override
                public void onFailure(String errorMessage) {

                }
            };
            weatherData.setLocationId(locationId);
            weatherData.load(callback, this, locationId);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long lastCheckTime = WeatherPrefs.getSevereAlertLastCheckTime(this);
        long current = System.currentTimeMillis();
        // Check at most once every 50 minutes
        if ((current - lastCheckTime) > 3000000) {
            // The time is saved before loading starts, so failed loads still count toward the
            // interval.
            WeatherPrefs.setSevereAlertLastCheckTime(this, System.currentTimeMillis());
            checkAlerts();
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
