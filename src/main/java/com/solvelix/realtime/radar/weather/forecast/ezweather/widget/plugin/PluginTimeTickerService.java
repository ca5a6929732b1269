/*
 * Runs once per start and then stops itself. It asks WidgetUtils to start the view-update service
 * only when the screen is on and at least one widget exists.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widget.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.calnovik.ilanguage.language.base.LBaseService;

import unnamed.WidgetUtils;

public class PluginTimeTickerService extends LBaseService {
	
	public PowerManager powerManager;
	public Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// The service stores the PowerManager here, and refreshIfScreenOn needs it on every start.
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		refreshIfScreenOn();
		stopSelf();
		return START_STICKY;
	}
	
	public void refreshIfScreenOn() {
		boolean isScreenOn = powerManager.isScreenOn();

		int count = WidgetUtils.countWidgets(context);
		// The empty branch means the method does nothing when there are no widgets (a count of
		// zero or less) or the screen is off. Only the else branch triggers a redraw.
		if (count <= 0 || !isScreenOn) {
		}else {
			WidgetUtils.startUpdateViewService(context);
		}
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
}
