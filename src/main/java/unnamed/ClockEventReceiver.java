/*
 * Turns system and app broadcasts into work for the app's services. The receiver is built in the
 * constructor, added by registerReceivers and removed by unregisterReceivers. Its onReceive
 * dispatches on the action: time ticks, time changes, screen-on and app-defined refresh actions
 * start services or clear per-widget caches. Alarm-clock actions from many vendors, plus the
 * phone-call listener, set and clear the shared alarmRinging flag. notifyWeatherPaper reads that
 * flag 1.5 s after the screen turns on to decide whether to start the background data refresh.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.solvelix.realtime.radar.weather.forecast.ezweather.TimeTickerService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;

public class ClockEventReceiver{

    /**
     * Written by the alarm cases in onReceive and by PhoneCallListener, and read by the delayed
     * lambda in notifyWeatherPaper; true means the delayed update is skipped.
     */
    public boolean alarmRinging = false;

    public BroadcastReceiver timeReceiver = null;
    public Context context;
    public TelephonyManager telephonyManager;
    public PhoneCallListener phoneListener;

    public ClockEventReceiver(Context mContext){
        context = mContext;

        // Created here rather than in registerReceivers, so unregisterReceivers can pass this same
        // instance back to the context.
        timeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context mContext, Intent intent) {


                // A switch on a null String throws NullPointerException, so intents without an
                // action are dropped first.
                if(intent == null || intent.getAction() ==null) {
                    return;
                }

                String action = intent.getAction();

                // Read for every action but used only by the two refresh.elite cases and the
                // manual-refresh branch; a missing extra yields 1.
                int weatherId = intent.getIntExtra(
                            "weather_data_id",
                            1);
                switch (action) {

                case Intent.ACTION_TIME_TICK:

                    //start timer-refresh service...
                    ShellStorageUtils.ignore("start TimeTickerService...");
                    // A failed service start is printed and ignored, so a tick never breaks
                    // broadcast handling.
                    try {
                        context.startService(new Intent(context,
                                TimeTickerService.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

				case "com.solvelix.realtime.radar.weather.forecast.update.weather.action":

                    // Only a manual refresh records the city id and asks the main app to reset its
                    // view; both kinds then start the notification and widget update services.
                    boolean isManualRefresh = intent.getBooleanExtra("refresh_action_source",false);
                    if(isManualRefresh){
                        WeatherPrefs.setWidgetOrNotificationUpdateCityId(mContext, weatherId);
                        WeatherPrefs.setMainAppNeedResetView(mContext,true);

                    }
                    NotificationHelper2.startService(mContext);
                    WidgetUtils.startUpdateViewService(mContext);
                    break;

				case "android.intent.action.notification_newremind":

					NotificationHelper2.startAlarmService(mContext);
					break;

                case "update.view.change.config.date.action":
                    NotificationHelper2.startService(mContext);
                    break;

                case "android.intent.action.notification_normal.refresh.elite":
                    NotificationHelper2.startLocationService(mContext,weatherId);
                    break;

                case "android.intent.action.notification_scalable.refresh.elite":
                    NotificationHelper2.startWeatherDataService(mContext,weatherId);
                    break;

                case "android.intent.action.notification.forestswitch.elite":
                    NotificationHelper2.startUpdateService(mContext);
                    break;


                case "android.intent.action.TIME_SET":
                    NotificationHelper2.startService(mContext);
                    break;


                case Intent.ACTION_SCREEN_ON:

                    // Screen-on takes the full path: widget update, weather-paper broadcast and
                    // the delayed data refresh.
                    notifyWeatherPaper();
                    break;

                // alarm started ringing
                case "com.android.deskclock.ALARM_ALERT":
                case "com.htc.android.worldclock.intent.action.ALARM_ALERT":
                case "com.htc.android.worldclock.ALARM_ALERT":
                case "com.oppo.alarmclock.alarmclock.ALARM_ALERT":
                case "com.lenovomobile.deskclock.ALARM_ALERT":
                case "com.lenovo.deskclock.ALARM_ALERT":
                case "com.cn.google.AlertClock.ALARM_ALERT":
                case "com.android.alarmclock.ALARM_ALERT":
                case "com.zdworks.android.zdclock.ACTION_ALARM_ALERT":
                case "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT":
                case "com.htc.worldclock.ALARM_ALERT":
                case "com.lge.clock.alarmclock.ALARM_ALERT":
                    // Any one of these vendor alarm alerts marks the alarm as ringing until a
                    // matching done action arrives.
                    alarmRinging = true;
                    break;

                // alarm finished
                case "com.lge.clock.alarmclock.ALARM_DONE":
                case "com.htc.worldclock.ALARM_DONE":
                case "com.android.alarmclock.ALARM_DONE":
                case "com.htc.android.worldclock.ALARM_DONE":
                case "com.Android.deskclock.ALARM_DONE":
                case "com.android.deskclock.ALARM_DONE":
                case "com.android.alarmclock.alarm_killed":
                case "com.htc.android.worldclock.intent.action.ALARM_DONE":
                case "com.lenovo.deskclock.ALARM_DONE":
                case "com.lenovomobile.deskclock.ALARM_DONE":
                case "com.samsung.sec.android.clockpackage.alarm.ALARM_DONE":
                case "com.oppo.alarmclock.alarmclock.ALARM_DONE":
                case "com.cn.google.AlertClock.ALARM_DONE":
                    // The done and alarm_killed actions clear the flag at once, unlike the end of
                    // a phone call, which clears it after 10 s.
                    alarmRinging = false;
                    break;

                case "com.intent.action_remove_clock_zero":
                    // Each FourTwoWidget id is mapped to null in both caches before a single
                    // update request is sent for all of them.
                    int[] widgetIds = WidgetUtils.getWidgetIds(context,"FourTwoWidget");
                    for(int widgetId: widgetIds){
                        LayoutCache.layouts.put(widgetId,null);
                        ObjectCache.cache.put(widgetId,null);

                    }

                    WidgetUtils.startUpdateViewService(context);

                    break;

                case "com.intent.action_fourtwo_clock_textsize":
                    String  packageName = intent.getStringExtra("widgetPackgeName");
                    int[] ids = WidgetUtils.getWidgetIds(context,"FourTwoWidget");
                    int[] oneIds = WidgetUtils.getWidgetIds(context,"FourOneWidget");
                    // Both FourTwoWidget and FourOneWidget ids are checked. For example, with ids
                    // [3, 7] and only 7 storing the sent package name, only 7's cache entries are
                    // cleared and one update starts.
                    ids = ContextUtils.mergeWidgetIds(ids,new int[][]{oneIds});

                    for(int widgetId: ids){
                        // The stored name is the receiver of equals, so a missing widgetPackgeName
                        // extra (null) matches no widget.
                        if (WeatherPrefs.getWidgetPackageName(mContext,widgetId).equals(packageName)) {
                            LayoutCache.layouts.put(widgetId,null);
                            ObjectCache.cache.put(widgetId,null);
                            WidgetUtils.startUpdateViewService(context);
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        };
    }

    // Refreshes widgets and the weather paper, then runs the delayed update unless the alarm or a call is active
    public final void notifyWeatherPaper() {

        // The widget view service starts only when at least one widget exists; the broadcast below
        // is sent either way.
        if (WidgetUtils.countWidgets(context) > 0) {

            WidgetUtils.startUpdateViewService(context);
        }

        Intent intent = new Intent("com.amberweather.timeticker.weatherpaper");
        // Lets the broadcast also reach receivers in packages that are in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);



        // The Handler uses the looper of the calling thread, the main thread when called from
        // onReceive. The 1500 ms wait lets an alarm alert or a ringing call that arrives just
        // after screen-on still block the update.
        new Handler().postDelayed(() -> {

            if(!alarmRinging){
                new DelayedUpdateTask(context).execute();
            }

        }, 1500L);
    }


    /**
     * Every action the switch handles is added to one filter. Registration must come after the
     * constructor has built timeReceiver and before any broadcast is expected.
     */
    public void registerReceivers() {

        IntentFilter timeIntentFilter = new IntentFilter(
                Intent.ACTION_SCREEN_OFF);


        timeIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        timeIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        timeIntentFilter.addAction("com.android.deskclock.ALARM_ALERT");
        timeIntentFilter.addAction("com.android.deskclock.ALARM_DONE");

        timeIntentFilter.addAction(Intent.ACTION_TIME_TICK);


        timeIntentFilter.addAction("android.intent.action.notification.forestswitch.elite");
        timeIntentFilter.addAction("android.intent.action.notification_scalable.refresh.elite");
        timeIntentFilter.addAction("android.intent.action.notification_normal.refresh.elite");
        timeIntentFilter.addAction("com.intent.action_fourtwo_clock_textsize");
        timeIntentFilter.addAction("com.intent.action_remove_clock_zero");
        timeIntentFilter.addAction("com.solvelix.realtime.radar.weather.forecast.update.weather.action");
        timeIntentFilter.addAction("update.view.change.config.date.action");
        timeIntentFilter.addAction("android.intent.action.notification_newremind");
        timeIntentFilter.addAction("android.intent.action.TIME_SET");

        timeIntentFilter.addAction("com.android.alarmclock.ALARM_ALERT");
        timeIntentFilter.addAction("com.lge.clock.alarmclock.ALARM_ALERT");
        timeIntentFilter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
        timeIntentFilter.addAction("com.htc.android.worldclock.ALARM_ALERT");
        timeIntentFilter.addAction("com.htc.worldclock.ALARM_ALERT");
        timeIntentFilter.addAction("com.lenovomobile.deskclock.ALARM_ALERT");
        timeIntentFilter.addAction("com.cn.google.AlertClock.ALARM_ALERT");
        timeIntentFilter.addAction("com.oppo.alarmclock.alarmclock.ALARM_ALERT");
        timeIntentFilter.addAction("com.htc.android.worldclock.intent.action.ALARM_ALERT");
        timeIntentFilter.addAction("com.zdworks.android.zdclock.ACTION_ALARM_ALERT");
        timeIntentFilter.addAction("com.lenovo.deskclock.ALARM_ALERT");
        timeIntentFilter.addAction("com.Android.deskclock.ALARM_DONE");
        timeIntentFilter.addAction("com.android.alarmclock.ALARM_DONE");
        timeIntentFilter.addAction("com.lge.clock.alarmclock.ALARM_DONE");
        timeIntentFilter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_DONE");
        timeIntentFilter.addAction("com.htc.android.worldclock.ALARM_DONE");
        timeIntentFilter.addAction("com.htc.worldclock.ALARM_DONE");
        timeIntentFilter.addAction("com.lenovomobile.deskclock.ALARM_DONE");
        timeIntentFilter.addAction("com.cn.google.AlertClock.ALARM_DONE");
        timeIntentFilter.addAction("com.htc.android.worldclock.intent.action.ALARM_DONE");
        timeIntentFilter.addAction("com.lenovo.deskclock.ALARM_DONE");
        timeIntentFilter.addAction("com.android.alarmclock.alarm_killed");
        timeIntentFilter.addAction("com.oppo.alarmclock.alarmclock.ALARM_DONE");

        // Registered on the stored context, so unregisterReceivers must use the same context to
        // remove it.
        context.registerReceiver(timeReceiver, timeIntentFilter);

        // A failure to get telephony or to start listening is printed only; the broadcast receiver
        // stays registered.
        try{


            telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneListener = new PhoneCallListener();
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the try keeps that from stopping the phone-listener removal below.
     */
    public void unregisterReceivers() {

        try {
            if (timeReceiver != null) {
                context.unregisterReceiver(timeReceiver);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        try{
            if(telephonyManager != null){

                // LISTEN_NONE stops all callbacks to phoneListener, so alarmRinging is no longer
                // changed by calls.
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Run when the screen turns on: every location whose data is older than the refresh interval
     * is downloaded again (the "manual only" interval, -1, downloads nothing).
     */
    public static class DelayedUpdateTask {

        public Context context;

        public DelayedUpdateTask(Context context) {
            this.context = context;
        }

        public void execute() {
            // Preference reads and the location scan run on a new thread, one per screen-on.
            new Thread(() -> {
                long interval = ResponseCache.toMillis(WeatherPrefs.getRefreshInterval(context));
                if (interval == -1) {
                    return;
                }
                for (Location location : LocationManager2.getInstance(context).getLocations()) {
                    int id = location.getId().intValue();
                    // With a one-hour interval (3,600,000 ms) and a last update 90 minutes ago
                    // (5,400,000 ms), the difference exceeds the interval and a forced update
                    // starts for that id.
                    if (System.currentTimeMillis() - WeatherPrefs.getUpdateTime(context, id) > interval) {
                        WidgetUtils.startDataUpdateService(context, id, true);
                    }
                }
            }).start();
        }
    }

    /**
     * Non-static, so it writes the enclosing instance's alarmRinging flag.
     */
    public class PhoneCallListener extends PhoneStateListener{


        /**
         * RINGING sets the flag at once; IDLE clears it only after 10 s, so a screen-on just after
         * hanging up still skips the update; OFFHOOK leaves it unchanged.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);


            // 当电话响铃时
            if (state == TelephonyManager.CALL_STATE_RINGING) {

                // An incoming call blocks the delayed update the same way a ringing alarm does.
                alarmRinging = true;

            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // 当电话为空闲相当于是电话挂了

                new Handler().postDelayed(() -> alarmRinging = false,10000L);

            }
        }


    }
}
