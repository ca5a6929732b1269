/*
 * Keeps the app's widgets updating from a sticky background service. onCreate must run first: it
 * saves the application context and builds the WidgetManager that the other callbacks use. Each
 * start command starts that manager and asks WidgetUtils to start the view-update service. It then
 * either schedules a repeating one-minute broadcast to AlarmReceiver or cancels it, depending on
 * the clock-guard preference. Destroying the service stops the manager.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widget.plugin;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.calnovik.ilanguage.language.base.LBaseService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon.AlarmReceiver;

import unnamed.WeatherPrefs;
import unnamed.WidgetManager;
import unnamed.WidgetUtils;

@SuppressLint("NewApi")
public class PluginService extends LBaseService {

	public WidgetManager widgetUpdater;
	public Context context;
    public AlarmManager alarmManager;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		// onStartCommand and onDestroy both call this object without a null check, so they rely on
		// Android calling onCreate before either of them.
		widgetUpdater = new WidgetManager(context);
	}


	@Override
	public void onDestroy() {
		widgetUpdater.stop();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		widgetUpdater.start();
		WidgetUtils.startUpdateViewService(context);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.setAction("ALARM_SERVICE_ACTION");
        // The component, action and request code match on every start, so this returns a matching
        // PendingIntent each time. The cancel below can therefore remove an alarm set on an
        // earlier start, and setRepeating replaces the alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 500000, alarmIntent, 0);
        if (WeatherPrefs.isClockGuardEnabled(context)) {
            // The first alarm fires one minute from now and then every 60000 ms, and RTC_WAKEUP
            // wakes the device for each one.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000L, 60000L, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
        // The intent is never read here, so a sticky restart that passes a null intent runs this
        // method the same way.
        return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
