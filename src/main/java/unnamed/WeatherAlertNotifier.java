/*
 * Posts a bad-weather alert notification for one city when either its current condition or the
 * next forecast hour belongs to a user-selected group of conditions. show drives the flow.
 * checkAlert decides whether to alert and sets soundPlaying (true for a current-condition match),
 * lastSoundId and dataIndex. The icon, time text, intents and saved alert record all read those
 * fields afterwards, so checkAlert has to run first. The notification uses custom RemoteViews
 * layouts. It plays a sound only by day and only when the condition differs from the last alert or
 * six hours have passed. An alarm is set an hour ahead to cancel it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.solvelix.realtime.radar.weather.forecast.ezweather.ShareAlertMessageActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.receiver.CancelNotificationReceiver;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.RulesListActivity;

import java.util.Calendar;

public class WeatherAlertNotifier {

    public Context context;
    /**
     * The city identifier. The notification id and the PendingIntent request codes are all derived
     * as alertId + 10.
     */
    public int alertId = -1;
    public WeatherData weatherData;
    /**
     * The condition code behind the last checkAlert match. show saves it as the last alerted
     * weather, and soundChanged compares against that saved value.
     */
    public int lastSoundId = -1;
    /**
     * Set by matchesAlertId to the matched condition code, and passed to the main screen inside
     * WeatherAlertData.
     */
    public int selectedId = 0;
    /**
     * The hour index into weatherData for a forecast match. For a current match it is set to one
     * below the current hour index.
     */
    public int dataIndex = 0;
    /**
     * True when checkAlert matched the current condition and false for a forecast-hour match.
     * isCurrentWeather returns it, and it selects which time, icon and texts are used.
     */
    public boolean soundPlaying = false;


    public WeatherAlertNotifier(Context context, int cityId, WeatherData weatherData) {
        this.alertId = cityId;
        this.context = context;
        this.weatherData = weatherData;
    }

    /**
     * Night runs from 20:00 through 06:59 device time. For example, hour 19 gives false, 23 and 6
     * give true, and 7 gives false.
     */
    public static boolean isNightTime() {
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return h >= 20 || h < 7;
    }

    public void show() {
        // checkAlert both gates the alert and sets soundPlaying, dataIndex and lastSoundId, which
        // every later step reads.
        if (checkAlert()) {
            String datetime;
            if (soundPlaying) {
                datetime = weatherData.getCurrentTime();
                WeatherPrefs.setCityAlertIsCurrent(context, alertId, true);

            } else {
                datetime = weatherData.getDateAt(dataIndex);
                WeatherPrefs.setCityAlertIsCurrent(context, alertId, false);
            }
            showNotification(datetime);
            fillAlertData(this.context, buildAlertInfo(this.context, this.weatherData));
            // This is saved after the notification is posted, so shouldPlaySound during this call
            // still compares against the previous alert's condition.
            WeatherPrefs.setLastAlertWeather(context, lastSoundId, alertId);
        }
    }

    public final int getIconResource() {
        boolean night = IconTimeHelper.isNight(context, weatherData, alertId);
        boolean newIcon = WeatherPrefs.isNewWeatherIcon(context);
        String id;
        // Uses the current icon code for a current-condition alert, and otherwise the forecast
        // hour at dataIndex.
        if (isCurrentWeather()) {
            id = weatherData.getCurrentIconCode();
            return WidgetUtils.getWeatherIconRes(id, !night, newIcon);
        } else {
            id = weatherData.getHourConditionCode(dataIndex);
            return WidgetUtils.getWeatherIconRes(id, !night, newIcon);
        }
    }

    /**
     * 打开主界面
     */
    public final PendingIntent createMainPendingIntent() {
        WeatherAlertData weatherAlertData = new WeatherAlertData();
        weatherAlertData.setFromAlert(true);
        weatherAlertData.setAlertId(alertId);
        weatherAlertData.setSelectedId(selectedId);
        Intent intent = new Intent(context, WeatherActivity.class);
        intent.putExtra("extra_data_key", weatherAlertData);
        intent.putExtra("entrance_main", "from_instant_alert_notification");
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this request code, so the
        // extras always describe the latest alert.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 10 + alertId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    public final PendingIntent createSharePendingIntent(String txt) {
        Intent intent = new Intent(context, ShareAlertMessageActivity.class);
        int requestCode = alertId + 10;
        intent.putExtra("notificationID", requestCode);
        intent.putExtra("weather_data_id", alertId);
        // The shared text is the located city name, a comma, then the given text.
        String shareContent = WeatherPrefs.getLocatedCity(context, alertId) + "," + txt;
        intent.putExtra("shareContent", shareContent);
        PendingIntent alertSharePendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return alertSharePendingIntent;
    }

    public final boolean checkAlert() {
        // First gate: this city must appear in the comma-separated id list returned by
        // resolveBadWeatherCity. An empty result means no city qualifies.
        String alertIds = WeatherPrefs.resolveBadWeatherCity(context, LocationCache.init(context).getLocationIds());
        if ("".equals(alertIds)) {
            return false;
        }
        String[] locationIds = alertIds.split(",");
        boolean cityNotify = false;
        for (String id : locationIds) {
            // Ids are compared as strings, so alertId 5 matches the entry "5" but not " 5".
            if (id.equals(alertId + "")) {
                cityNotify = true;
                break;
            }
        }

        if (!cityNotify) {
            return false;
        }

        if (weatherData == null) {
            return false;
        }
        // Only one forecast hour is examined, starting at the current hour index. A parse failure
        // leaves current, or an unparsed hour, at -1, and that value is then passed to
        // matchesAlertId like any other code.
        int[] weatherIds = new int[1];

        for (int i = 0; i < weatherIds.length; i++) {
            weatherIds[i] = -1;
        }
        int currentStartIndex = IconTimeHelper.getCurrentHourIndex(context, alertId, weatherData);
        int current = -1;
        try {
            current = Integer.parseInt(weatherData.getCurrentIconCode());
            for (int i = 0; i < weatherIds.length; i++) {
                weatherIds[i] = Integer.parseInt(weatherData.getHourConditionCode(i + currentStartIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rule model 1 must be enabled. The current condition is checked before the forecast hour,
        // so a current match wins. Example: with current index 4, a forecast match at i = 0 gives
        // dataIndex 4, while a current match gives dataIndex 3.
        if (WeatherPrefs.isRuleModelEnabled(context, 1)) {
            if (matchesAlertId(current)) {
                soundPlaying = true;
                lastSoundId = current;
                dataIndex = currentStartIndex - 1;
                return true;
            }
            for (int i = 0; i < weatherIds.length; i++) {
                if (matchesAlertId(weatherIds[i])) {
                    soundPlaying = false;
                    lastSoundId = weatherIds[i];
                    dataIndex = i + currentStartIndex;
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean shouldPlaySound() {
        long oldTime = WeatherPrefs.getLastAlertPlaySoundTime(context, alertId);

        String time = "time=" + oldTime;
        boolean playSound;
        // Sound needs the alert-sound setting on and a daytime hour. It also needs either a
        // condition that differs from the last alert or more than 6 * 60 * 60 * 1000 = 21,600,000
        // ms (six hours) since the last recorded sound.
        if (WeatherPrefs.isAlertSoundOn(context) && !isNightTime() && (soundChanged() || (System.currentTimeMillis() - WeatherPrefs.getLastAlertPlaySoundTime(context, alertId)) > (6 * 60 * 60 * 1000L))) {
            playSound = true;
        } else {
            playSound = false;
        }
        String value = "isplay=" + playSound;
        return playSound;
    }


    public boolean isCurrentWeather() {
        return soundPlaying;
    }


    /**
     * Returns true when lastSoundId differs from the condition stored for the last alert. The
     * local flag holds the opposite case, equality, and is negated on return.
     */
    public final boolean soundChanged() {
        int oldCityId = WeatherPrefs.getLastAlertWeather(context, alertId);
        boolean soundChange;
        if (lastSoundId == oldCityId) {
            soundChange = true;
        } else {
            soundChange = false;
        }
        String value = "play sound=" + soundChange;
        return !soundChange;
    }

    /**
     * Each selected id in the comma-separated preference is a key into buildIconGroups, and id
     * matches when it equals any code in that group. A selected id with no group ends the search
     * with false, even if later ids would match. A non-numeric entry throws NumberFormatException.
     */
    public final boolean matchesAlertId(int id) {
        String alertIds = WeatherPrefs.getBadWeatherIds(context);
        if ("".equals(alertIds)) {
            return false;
        }
        String[] ids = alertIds.split(",");
        for (String i : ids) {
            int[] groupIds = (int[]) WidgetUtils.buildIconGroups().get(Integer.parseInt(i));
            if (groupIds == null) {
                return false;
            }

            for (int groupId : groupIds) {
                if (id == groupId) {
                    selectedId = id;
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * 跳转到天气预报设置
     */
    public final PendingIntent createRulesPendingIntent() {
        Intent rulesIntent = new Intent(context, RulesListActivity.class);
        int requestCode = alertId + 10;
        rulesIntent.putExtra("notificationID", requestCode);
        PendingIntent rulesPendingIntent = PendingIntent.getActivity(context, requestCode, rulesIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return rulesPendingIntent;

    }

    public final void showSingleLine(String datetime) {
        // Only reached at API 15 or lower. The notification fields are set directly on the built
        // Notification, and sound is added only when shouldPlaySound allows it, which also records
        // the sound time.
        Notification weatherAlert = new NotificationCompat.Builder(context, "0x5552").build();
        weatherAlert.flags = Notification.FLAG_AUTO_CANCEL;
        weatherAlert.icon = R.drawable.statusbar_warning;
        weatherAlert.when = System.currentTimeMillis();

        if (shouldPlaySound()) {
            WeatherPrefs.setLastAlertPlaySoundTime(context, alertId);
            weatherAlert.defaults |= Notification.DEFAULT_SOUND;
        }
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificationbar_alert_singleline);
        NotificationThemeHelper.applyNotificationTextTheme(context, contentView, true);
        updateViews(datetime, contentView);
        // The collapsed layout here has no settings button, unlike the one built by
        // showBigNotification.
        contentView.setViewVisibility(R.id.setting, View.GONE);

        PendingIntent contentIntent = createMainPendingIntent();
        weatherAlert.contentView = contentView;
        weatherAlert.contentIntent = contentIntent;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannels.createChannel(context, nm, NotificationChannels.ChannelSpec.HOUR_WEATHER_CHANGE_NOTIFICATION);

        int requestCode = alertId + 10;
        // Notify id alertId + 10 is the same id passed to scheduleCancel, so each city keeps a
        // single alert notification.
        nm.notify(requestCode, weatherAlert);
    }

    public final void fillAlertData(Context context, AlertModel model) {

        // The icon id string must be numeric, or parseInt throws NumberFormatException.
        WeatherPrefs.setHourlyAlertIconId(context, model.getCityId(), Integer.parseInt(model.getIconId()));
        WeatherPrefs.setLastAlertTimeHourly(context, model.getCityId(), model.getAlertTime());
        WeatherPrefs.setCityAlertIsCurrent(context, model.getCityId(), model.isCurrentAlert());

    }


    public final void showNotification(String datetime) {
        // SDK_INT above 15 means API 16 or later, where a notification can carry an expanded
        // bigContentView.
        if (Build.VERSION.SDK_INT > 15) {
            showBigNotification(datetime);
        } else {
            showSingleLine(datetime);

        }
        // Records the alert time, then schedules cancellation under the same id the notification
        // was posted with.
        WeatherPrefs.setLastAlertBadWeatherTime(context, alertId);
        scheduleCancel(alertId + 10);
    }

    public final AlertModel buildAlertInfo(Context context, WeatherData wd) {
        AlertModel model = new AlertModel();
        String datetime;
        String iconIdRes;
        // A current alert uses the current time and icon, and its time text is the right_now
        // string. A forecast alert uses hour dataIndex, and its time text joins hours dataIndex
        // and dataIndex + 1 with " ~ ".
        if (soundPlaying) {
            datetime = wd.getCurrentTime();
            iconIdRes = wd.getCurrentIconCode();
        } else {
            datetime = wd.getDateAt(dataIndex);
            iconIdRes = wd.getHourConditionCode(dataIndex);
        }

        String time;
        if (soundPlaying) {
            time = getDescription(0);
        } else {
            time = (getDescription(0) + " ~ " + getDescription(1));
        }
        // Integer.valueOf throws NumberFormatException if the icon code is not numeric.
        model.setAlertContent(AlertMessageUtils.buildAlertContent(context, Integer.valueOf(iconIdRes), datetime));
        model.setIconId(iconIdRes);
        model.setAlertTime(time);
        model.setCityId(alertId);
        model.setHourAlert(true);
        model.setCurrentAlert(soundPlaying);
        model.setLight(!IconTimeHelper.isNight(context, wd, alertId));
        return model;

    }

    /**
     * Sets a one-shot alarm that broadcasts to CancelNotificationReceiver with the notification
     * id, a severe flag and the city id. The broadcast request code equals the notification id, so
     * each city has its own pending alarm.
     */
    public final void scheduleCancel(int notificationId) {
        // RTC_WAKEUP is wall-clock time that wakes the device. It fires 3,600,000
        // ms, one hour, from now.
        Intent intent = new Intent(this.context, CancelNotificationReceiver.class);
        intent.setAction("com.solvelix.realtime.radar.weather.forecast.elite.cancel_notification");
        intent.putExtra("extra_notification_id", notificationId);
        intent.putExtra("extra_is_servere", true);
        intent.putExtra("extra_weatherdataid", alertId);
        ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3600000L, PendingIntent.getBroadcast(this.context, notificationId, intent, 0));
    }


    /**
     * offset is added to dataIndex, so 0 is the matched hour and 1 is the hour after it.
     * Local-time data uses the hour text as it is, and otherwise the text goes through
     * TimeUtils.formatHourOffset with the city id. On Chinese-language devices the result then
     * passes through IconTimeHelper.toLocalDigits.
     */
    public final String getDescription(int offset) {
        if (isCurrentWeather()) {
            return context.getString(R.string.right_now);
        }
        boolean isCN = ConnectivityUtils.isChineseLanguage(context);
        String time;
        if (weatherData.isUseLocalTime()) {
            time = weatherData.getHourTime(offset + dataIndex);
        } else {
            time = TimeUtils.formatHourOffset(context, weatherData.getHourTime(offset + dataIndex), alertId);
        }
        if (isCN) {
            time = IconTimeHelper.toLocalDigits(time);
        }
        return time;

    }

    @SuppressLint("NewApi")
    public final void showBigNotification(String datetime) {

        // Builds two RemoteViews: a collapsed single-line view with a rules button, and an
        // expandable view with share, settings and detail buttons. setContent puts the expandable
        // view on the builder, but the built Notification's contentView is then overwritten with
        // the collapsed view.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "0x5552");

        notificationBuilder.setWhen(System.currentTimeMillis());

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificationbar_alert_singleline);
        NotificationThemeHelper.applyNotificationTextTheme(context, contentView, true);
        updateViews(datetime, contentView);
        contentView.setOnClickPendingIntent(R.id.setting, createRulesPendingIntent());


        RemoteViews bigview = new RemoteViews(context.getPackageName(), R.layout.notificationbar_alert_scalable);
        NotificationThemeHelper.applyNotificationTheme(context, bigview, true);
        updateViews(datetime, bigview);
        bigview.setOnClickPendingIntent(R.id.alert_share_img, createSharePendingIntent(datetime));
        bigview.setOnClickPendingIntent(R.id.alert_settting_img, createRulesPendingIntent());
        notificationBuilder.setContent(bigview);
        notificationBuilder.setProgress(0, 0, true);
        Notification notification = notificationBuilder.build();
        notification.icon = R.drawable.statusbar_warning;
        notification.contentView = contentView;
        notification.bigContentView = bigview;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        // shouldPlaySound is checked before setLastAlertPlaySoundTime stores the current time, so
        // the next six-hour window is measured from this sound.
        if (shouldPlaySound()) {
            WeatherPrefs.setLastAlertPlaySoundTime(context, alertId);
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        PendingIntent contentIntent = createMainPendingIntent();
        // The detail text and a tap on the notification body both open the main screen through the
        // same pending intent.
        bigview.setOnClickPendingIntent(R.id.alert_view_detail_text, contentIntent);
        notification.contentIntent = contentIntent;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannels.createChannel(context, nm, NotificationChannels.ChannelSpec.HOUR_WEATHER_CHANGE_NOTIFICATION);

        int requestCode = alertId + 10;
        nm.notify(requestCode, notification);
    }

    /**
     * Fills both layouts the same way: the condition icon, datetime as the title, a fixed alert
     * heading, the city with the time description, and the current clock time. The detail layout
     * is hidden and the changed-weather line is shown instead.
     */
    public final void updateViews(String datetime, RemoteViews contentView) {
        int id = getIconResource();
        contentView.setImageViewResource(R.id.notification_icon, id);
        contentView.setTextViewText(R.id.alert_normal_title, datetime);
        contentView.setTextViewText(R.id.alert_normal_city, context.getString(R.string.weather_alert));
        contentView.setViewVisibility(R.id.alert_recent_weather_detail_layout, View.GONE);
        contentView.setViewVisibility(R.id.alert_recent_weather_changed, View.VISIBLE);
        String cityName = WeatherPrefs.getLocatedCity(context, alertId);
        contentView.setTextViewText(R.id.alert_recent_weather_changed, cityName + ", " + getDescription(0));
        String time = IconTimeHelper.formatCurrentTime(context, System.currentTimeMillis(), ConnectivityUtils.isChineseLanguage(context));
        contentView.setTextViewText(R.id.alert_time, time);
    }
}
