/*
 * Keeps the weather notification current. Each start command is routed by its extras: it either
 * only keeps the service alive, or flips a display pref, or refreshes one data id, and every one
 * of these except the keep-alive path then calls updateWeather. updateWeather loads the
 * notification's WeatherData, and a successful load posts message 1 to the handler. The handler
 * then checks the clock guard pref: when it is on, the notification is built and the service runs
 * in the foreground, and when it is off, both the foreground state and the notification are
 * removed.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.calnovik.ilanguage.language.base.LBaseService;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.HttpRequest;
import unnamed.NotificationUtils;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;
import unnamed.WidgetUtils;

public class NotificationService extends LBaseService {

    public Context context;
    public String className = NotificationService.class.getName();

    /**
     * Created with no Looper, so the handler is bound to the thread that builds the service, which
     * is the main thread. Only updateWeather's success callback sends it message 1.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (WeatherPrefs.isClockGuardEnabled(context)) {
                        NotificationUtils.createForegroundNotification(context);
                        Notification notification = NotificationUtils.buildNotification(context);
                        if (notification != null) {
                            NotificationService.this.startForeground(1, notification);
                        } else {
                            // When no notification could be built, only releases below API 18 fall
                            // back to an empty Notification. On API 18 and up the service is not
                            // put in the foreground.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                NotificationService.this.startForeground(1, new Notification());
                            }
                        }
                    } else {
                        NotificationService.this.stopForeground(true);
                        NotificationUtils.removeNotification(context);
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate() {
        // The application context is stored before super.onCreate and used for prefs, toasts and
        // the handler's notification calls.
        context = getApplicationContext();
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, such as the one a sticky restart delivers, triggers a reload and returns
        // the base class's result.
        if (intent == null) {
            updateWeather();
            return super.onStartCommand(intent, flags, startId);
        }

        // keep_live starts do no work and return START_STICKY, so the system recreates the service
        // if it is killed.
        if ("keep_live".equals(intent.getStringExtra("start_flg"))) {
            return START_STICKY;
        } else {
            // Codes: 1 toggles the expanded notification, 2 and 3 refresh one data id, 4 toggles
            // the new-remind flag. 5, a missing extra (read as 0) and any other value reload the
            // weather.
            int startFlag = intent.getIntExtra("start_notification_service", 0);

            String a = "------flg---- ";
            a += startFlag;

            switch (startFlag) {

                case 1: {
                    toggleState();
                    break;
                }
                case 2:
                case 3: {
                    refreshWeatherById(intent);
                    break;
                }
                case 4: {
                    toggleNewRemind();
                    break;
                }
                case 5:
                default: {
                    updateWeather();
                    break;
                }
            }

        }

        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Reads the weather_data_id extra, with 0 if it is absent, flips the notification-update pref,
     * starts the data update service for that id and reloads. With no network it only shows a
     * toast and changes nothing.
     */
    public final void refreshWeatherById(Intent intent) {
        if (HttpRequest.isNetworkAvailable(context)) {
            int id = intent.getIntExtra("weather_data_id", 0);
            boolean updateEnabled = WeatherPrefs.isNotificationUpdateEnabled(context);
            WeatherPrefs.setNotificationUpdateEnabled(context, !updateEnabled);
            WidgetUtils.startDataUpdateService(context, id, false);
            updateWeather();
        } else {
            Toast.makeText(context, context.getString(R.string.networkUnavaiable), Toast.LENGTH_SHORT).show();
        }
    }

    public final void toggleState() {
        if (HttpRequest.isNetworkAvailable(context)) {
            // Flips the expanded-forecast flag, so true becomes false and false becomes true, then
            // rebuilds through updateWeather.
            boolean expanded = WeatherPrefs.isExpandedNotificationForest(context);
            WeatherPrefs.setExpandedNotificationForest(context, !expanded);
            updateWeather();
        } else {
            Toast.makeText(context, context.getString(R.string.networkUnavaiable), Toast.LENGTH_SHORT).show();
        }
    }

    public final void toggleNewRemind() {

        // Unlike toggleState, this flips the flag without checking for a network.
        WeatherPrefs.setNotificationNewRemind(context, (!WeatherPrefs.isNotificationNewRemind(context)));

        String a = "-----context----- ";
        a += context.getPackageName();
        updateWeather();
    }

    public final void updateWeather() {
        // Loads the data id assigned to the notification. Success posts message 1 to the handler,
        // and failure does nothing.
        int notificationDataId = WeatherPrefs.getNotificationDataId(context);
        WeatherData weatherData = WeatherData.getInstance(context, notificationDataId);
        weatherData.load(new WeatherData.Callback() {
            @Override
            public void onSuccess() {
                handler.obtainMessage(1).sendToTarget();
            }

            @Override
            public void onFailure(String s) {
            }


        }, context, notificationDataId);
    }


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

}
