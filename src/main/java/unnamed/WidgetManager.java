package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Widget events for the plugin host (PluginService): while started, redraws the placed widgets
 * when the screen turns on, the clock or time zone changes, or new weather data arrives. Minute
 * ticks come from PluginService's alarm instead.
 */
public class WidgetManager {

    public Context context;
    public BroadcastReceiver receiver;

    public WidgetManager(Context context) {
        this.context = context;
    }

    public void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context mContext, Intent intent) {
                if (WidgetUtils.countWidgets(context) > 0) {
                    WidgetUtils.startUpdateViewService(context);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction("com.solvelix.realtime.radar.weather.forecast.update.weather.action");
        context.registerReceiver(receiver, filter);
    }

    public void stop() {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        receiver = null;
    }
}
