/*
 * Refreshes one weather data set per start request and then stops itself. onStartCommand reads the
 * data id and the auto-refresh flag. refreshWeatherData loads the forecast through
 * ForecastLoader2, reloads WeatherData, updates widgets and listeners, and tries to post a morning
 * or evening notification. A separate thread refreshes PM2.5 data whatever the load result, and
 * the autoRefresh and refreshing fields are shared between the start request and the load
 * callbacks.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.calnovik.ilanguage.language.base.LBaseService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WeatherRawInfo;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.Calendar;
import java.util.List;

import unnamed.AlertCounter;
import unnamed.CityPm25Helper;
import unnamed.DescriptionResolver;
import unnamed.ForecastLoader2;
import unnamed.IconTimeHelper;
import unnamed.LayoutCache;
import unnamed.LocationManager2;
import unnamed.NotificationHelper2;
import unnamed.ObjectCache;
import unnamed.WeatherPrefs;
import unnamed.WeatherData;
import unnamed.WidgetUtils;

public class UpdateDataService extends LBaseService {

    public static final String className = UpdateDataService.class.getName();

    /**
     * 用于存放Context,这样在方法回调中可以使用Context
     */
    public Context context;

    /**
     * Copied from each start intent; when true, the refresh counts against that location's update
     * limitation.
     */
    public boolean autoRefresh = false;
    /**
     * Cleared by every load callback; a start request begins a refresh only while this is false.
     */
    public boolean refreshing = false;


    public static String getClassName() {
        return className;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.context = this;

        // A null intent, as on a sticky restart, carries no id, so no refresh is started.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }
        // Without the extra, the id defaults to 0.
        int id = intent.getIntExtra("weather_data_id", 0);

        autoRefresh = intent.getBooleanExtra("is_auto_refresh", false);
        // 接收到开始刷新的Intent
        if (!refreshing) {
            refreshWeatherData(id);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始刷新天气数据
     *
     * @param weatherDataId
     */
    public final void refreshWeatherData(final int weatherDataId) {
        // Only auto refreshes increment the per-location count that TimeTickerService compares
        // with the refresh interval factor; manual and location-triggered refreshes are not
        // counted.
        if (autoRefresh) {
            WeatherPrefs.incrementUpdateLimitation(context, weatherDataId);
        }
        final ForecastLoader2 loader = ForecastLoader2.getInstance(context, weatherDataId);
        WeatherPrefs.setBackgroundWeather(context, 1);
        loader.load(weatherDataId, new ForecastLoader2.LoadCallback() {
            @Override
            public void onSuccess() {
                refreshing = false;
                String message = "load weather success:weather data id=" + weatherDataId;

                WeatherPrefs.setUpdateTime(context, System.currentTimeMillis(), weatherDataId);

                WeatherData.getInstance(context).invalidate(weatherDataId);

                final WeatherData weatherData = WeatherData.getInstance(context, weatherDataId);

                LayoutCache.states.put(weatherDataId, null);
                ObjectCache.cache.put(weatherDataId, null);

                // Called both before and after the reload. The first call can return early without
                // setting an alerted flag, e.g. in the morning with no current weather yet, so the
                // call after loading can still post. Once a flag is set, the later call posts
                // nothing.
                showNotification(weatherData);

                weatherData.load(new WeatherData.Callback() {

                    @Override
                    public void onSuccess() {
                        showNotification(weatherData);

                        // Widgets and listeners are told about the new data only after the reload
                        // succeeds.
                        WidgetUtils.startWeatherService(context, "UpdateDataService_refreshWeatherData");


                        ForecastLoader2.sendWeatherUpdated(context, weatherDataId, true);


                        WeatherPrefs.setNotificationUpdateEnabled(context, false);

                        //结束自更新服务
                        stopSelf();
                    }

                    @Override
                    public void onFailure(String message) {
                        //结束自更新服务
                        stopSelf();
                    }
                }, context, weatherDataId);

            }

            // Failure and cancel both clear the flag and stop the service; only cancel also
            // restarts the notification and widget services through onFinishRefresh.
            @Override
            public void onFailure() {
                refreshing = false;
                //结束自更新服务
                stopSelf();
            }

            @Override
            public void onCancel() {
                onFinishRefresh(context);
                refreshing = false;
                stopSelf();
            }
        });

        // PM2.5 data is refreshed on its own thread, whether or not the forecast load succeeds,
        // and stopSelf does not wait for it.
        new Thread(null, new Runnable() {

            @Override
            public void run() {
                CityPm25Helper.refreshPm25Data(context);
            }
        }, "UpdateWeather").start();

    }

    public final void onFinishRefresh(Context context) {
        WeatherPrefs.setNotificationUpdateEnabled(context, false);
        NotificationHelper2.startService(context);
        WidgetUtils.startWeatherService(context, "UpdateDataService_onFinishRefreshWeatherData");
    }


    /**
     * Posts at most one morning and one evening notification while the alerted flags stay set, and
     * none once the stored alert count reaches 5. The hour ranges are inclusive: 7 to 9 covers
     * 07:00–09:59 and 18 to 20 covers 18:00–20:59; outside them nothing happens.
     */
    public void showNotification(WeatherData weatherData) {


        Calendar calendar = Calendar.getInstance();
        int currentHourTime = calendar.get(Calendar.HOUR_OF_DAY);


        int count = WeatherPrefs.getAlertNotificationCount(context);
        if (count >= 5) {
            return;
        }

        if (!(currentHourTime >= 7 && currentHourTime <= 9 || currentHourTime >= 18 && currentHourTime <= 20)) {
            return;
        }
        int iconImgId = R.drawable.mul_wic_sunny;
        // The city shown always comes from the current location, whichever data id is being
        // refreshed.
        String cityName = WeatherPrefs.getLocatedCity(context, (int) LocationManager2.getInstance(context).getCurrentLocation().getId().longValue());
        int flag = -1;
        String log = "currentHourTime:" + currentHourTime + "--isMorningAlerted:" + WeatherPrefs.isMorningAlerted(context) + "--isEveningAlerted:"
                + WeatherPrefs.isEveningAlerted(context);
        RemoteViews notiView = null;
        // The morning view shows the current temperature, today's high and low, and a description.
        // The alerted flag is set before the view is built, so a failure while building still
        // counts as alerted.
        if (currentHourTime >= 7 && currentHourTime <= 9 && !WeatherPrefs.isMorningAlerted(context)) {
            if (weatherData.getCurrentWeather() == null) {
                return;
            }
            flag = 2001;
            WeatherPrefs.setMorningAlerted(context, true);
            try {
                String dataLog = "doNotification: " + weatherData.toString();
                String temp = weatherData.getCurrentTemp();
                notiView = new RemoteViews(context.getPackageName(), R.layout.notification_morning);
                notiView.setTextViewText(R.id.text_noti_city, cityName);
                //++图标
                iconImgId = WidgetUtils.getWeatherIconRes(weatherData.getCurrentIconCode(), IconTimeHelper.isDaytime(weatherData, System.currentTimeMillis()), WeatherPrefs.isNewWeatherIcon(context));
                notiView.setImageViewResource(R.id.img_noti_icon, iconImgId);
                notiView.setTextViewText(R.id.text_noti_current_temp, temp);
                String highTempStr = weatherData.getHighTemp();
                String lowTempStr = weatherData.getLowTemp();

                notiView.setTextViewText(R.id.text_noti_high_low_temp, highTempStr + "/" + lowTempStr); //最高最低气温

                //++描述内容
                notiView.setTextViewText(R.id.text_noti_desc, DescriptionResolver.getDescription(context, Integer.valueOf(weatherData.getCurrentIconCode()).intValue(), true));

            } catch (Exception e) {
                // A non-numeric icon code throws inside Integer.valueOf after notiView already
                // exists, so the notification is still posted, without the description.
                e.printStackTrace();
            }
        } else if (currentHourTime >= 18 && currentHourTime <= 20 && !WeatherPrefs.isEveningAlerted(context)) {
            flag = 2002;
            try {
                List<WeatherRawInfo> dailyForecasts = weatherData.getDailyForecasts();
                if (dailyForecasts == null || dailyForecasts.size() <= 1) {
                    return;
                }
                WeatherPrefs.setEveningAlerted(context, true);
                WeatherRawInfo tomorrowForecast = dailyForecasts.get(1);
                notiView = new RemoteViews(context.getPackageName(), R.layout.notification_evening);
                notiView.setTextViewText(R.id.text_noti_city, cityName);
                //++图标
                iconImgId = WidgetUtils.getWeatherIconRes(tomorrowForecast.getIcon(), IconTimeHelper.isDaytime(weatherData, System.currentTimeMillis()), WeatherPrefs.isNewWeatherIcon(context));
                notiView.setImageViewResource(R.id.img_noti_icon, iconImgId);

                //最高最低气温
                notiView.setTextViewText(R.id.text_noti_high_low_temp,
                        AlertCounter.formatTemp(tomorrowForecast.getHighTemp()) + "°/" + AlertCounter.formatTemp(tomorrowForecast.getLowTemp()) + "°");
                //++描述内容
                notiView.setTextViewText(R.id.text_noti_desc, DescriptionResolver.getDescription(context, Integer.valueOf(tomorrowForecast.getIcon()).intValue(), false));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String viewLog = "doNotification: notiView:" + (notiView == null);

        // At most one of the two branches fills notiView; null means no alert is due now.
        if (notiView != null) {
            try {
                Intent notiIntent = new Intent(context, WeatherActivity.class);
                notiIntent.putExtra("from_weather_activity", flag);
                notiIntent.setPackage(context.getApplicationContext().getPackageName());
                // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so
                // a tap carries the latest flag (2001 morning, 2002 evening).
                PendingIntent contentIntent = PendingIntent.getActivity(context, 1, notiIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                Notification notification = new Notification();
                notification.icon = iconImgId;
                notification.contentView = notiView;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.when = System.currentTimeMillis();
                notification.contentIntent = contentIntent;
                // Sound is added to the existing defaults, and the notification disappears when
                // tapped.
                notification.defaults |= Notification.DEFAULT_SOUND;
                NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                // The fixed id 1001 makes an evening notification replace a morning one still on
                // screen.
                manager.notify(1001, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
