/*
 * Evaluates stored weather alert rules against freshly loaded forecast data and posts Android
 * notifications when a rule fires. checkAllRules handles rule types 0 to 6. checkUnusualHotDays
 * and refreshHotDays handle type 7, whose threshold and running hot-day count come from a remote
 * request and are kept in WeatherPrefs. Every firing goes through dispatchAlert, which picks the
 * expandable or the plain builder. Both builders fill a RemoteViews layout, derive a per-rule,
 * per-location notification id and schedule a delayed cancel broadcast. Rules are evaluated inside
 * asynchronous load callbacks, and the instance fields hold values from the most recent alert.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.solvelix.realtime.radar.weather.forecast.ezweather.ShareAlertMessageActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WeatherRawInfo;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.receiver.CancelNotificationReceiver;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.RulesListActivity;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.SmartAlertDialog;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherAlertNotifier2 {

    /**
     * Action set on the delayed cancel broadcast built by scheduleCancel.
     */
    private static final String ACTION_CANCEL_NOTIFICATION = "com.solvelix.realtime.radar.weather.forecast.elite.cancel_notification";

    public Context context;
    /**
     * Description of the most recent alert. dispatchAlert overwrites it before each notification
     * is built, and it starts empty.
     */
    public String alertDescription = "";
    /**
     * Temperature change that last triggered a rise or drop alert; it stays 0 until one fires.
     */
    public int lastTemperature = 0;

    public WeatherAlertNotifier2(Context context) {
        super();
        this.context = context;
    }

    /**
     * Records the check time, then evaluates every stored rule inside its weather load callback,
     * so alerts are posted from those callbacks. Type 7 rules reach the default branch here and
     * are handled by checkUnusualHotDays.
     */
    public void checkAllRules() {
        WeatherPrefs.saveLastAlertTime(context);
        RuleDao ruleDao = new RuleDao(context);
        List<AlertRule> rules = ruleDao.getAllRules();

        for (final AlertRule rule : rules) {
            final WeatherData data = WeatherData.getInstance(context, rule.getWeatherDataId());
            data.load(
                    new WeatherData.Callback() {
                        @Override
                        public void onSuccess() {
                            // A rule whose smart-alert model is disabled in preferences produces
                            // nothing, even though its data was loaded.
                            if (!WeatherPrefs.isRuleModelEnabled(context, rule.getSmartAlertId())) {
                                return;
                            }
                            switch (rule.getType()) {
                                case 0: // rain
                                case 1: // snow
                                case 2: // very cold
                                case 3: // very hot
                                    // The four condition rules share one path: the builder turns
                                    // today's condition code and the rule into a message, and a
                                    // result of "Unknown" posts nothing.
                                    String alertMessage = AlertMessageUtils.buildAlertMessage(context, data.getDayConditionCode(0), rule);
                                    if (!"Unknown".equals(alertMessage)) {
                                        dispatchAlert(alertMessage, data, rule);
                                    }
                                    break;
                                case 4: // weather for the next two days
                                    Calendar calendar = Calendar.getInstance();
                                    // Calendar counts Sunday as 1, so subtracting 1 gives 0 for
                                    // Sunday through 6 for Saturday. On a Monday the digit "1" is
                                    // searched for in the rule value, so "1,3,5" fires. The test
                                    // is a plain substring match. The description passed is empty
                                    // because fillNotificationViews builds the two-day text
                                    // itself.
                                    if (rule.getValue().contains(calendar.get(Calendar.DAY_OF_WEEK) - 1 + "")) {
                                        dispatchAlert("", data, rule);
                                    }
                                    break;
                                case 5: // temperature rise
                                    // The change is today's forecast high minus the current
                                    // temperature: a high of 30 against a current 24 gives 6,
                                    // which fires for a rule value of "5". The rule value must
                                    // parse as an integer, or parseInt throws inside the callback.
                                    int tempChange1 = computeTemperatureChange(data);
                                    if (tempChange1 >= Integer.parseInt(rule.getValue())) {
                                        lastTemperature = tempChange1;
                                        // The format receives the change followed by a degree
                                        // sign, and today's high as a string.
                                        String alertMsg = String.format(context.getResources().getString(R.string.temp_change_notification_msg_high), tempChange1 + "\u00b0 ", data.getDailyHighTemp(0));
                                        dispatchAlert(alertMsg, data, rule);
                                    }
                                    break;
                                case 6: // temperature drop
                                    int tempChange2 = computeTemperatureChange(data);
                                    // A drop fires when the change is at or below minus the rule
                                    // value. A high of 18 against a current 25 gives -7, which
                                    // fires for "5", and the message shows the magnitude, 7°.
                                    if (tempChange2 <= -Integer.parseInt(rule.getValue())) {
                                        lastTemperature = tempChange2;
                                        String alertMsg2 = String.format(context.getResources().getString(R.string.temp_change_notification_msg_low), Math.abs(tempChange2) + "\u00b0 ", data.getDailyHighTemp(0));
                                        dispatchAlert(alertMsg2, data, rule);
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }

                        // A failed load posts nothing for this rule.
                        @Override
                        public void onFailure(String msg) {

                        }
                    }, context, rule.getWeatherDataId());
        }

    }

    /**
     * Resets the stored hot-day level and the extension flag for the rule's location. The next
     * rise then starts from level 0 and is reported as a new spell rather than an extension.
     */
    public final void clearRuleFlags(AlertRule rule) {
        WeatherPrefs.setAbnormalHotLevel(context, rule.getWeatherDataId(), 0);
        WeatherPrefs.setAbnormalHotIsExtend(context, rule.getWeatherDataId(), false);
    }

    /**
     * Plain single-line notification, used for type 7 and for API levels of 15 and below. It
     * builds an empty notification through the compat builder, then sets icon, time, flags and the
     * custom view directly on the Notification fields. The settings button is hidden because no
     * settings intent is bound in this path.
     */
    @SuppressWarnings("deprecation")
    public final void postNotification(String alertDesc, WeatherData w, AlertRule rule) {
        Notification notification = new NotificationCompat.Builder(context, NotificationChannels.ChannelSpec.HOUR_WEATHER_CHANGE_NOTIFICATION.id).build();
        // Auto-cancel removes the notification when it is tapped; the broadcast from
        // scheduleCancel handles the case where it is never tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.statusbar_warning;
        notification.when = System.currentTimeMillis();
        if (WeatherPrefs.isAlertSoundOn(context)) {
            // Sound is added only when the alert-sound preference is on; no other defaults are
            // set.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notificationbar_alert_singleline);
        NotificationThemeHelper.applyNotificationTextTheme(context, rv, false);
        fillNotificationViews(rv, rule, w, alertDesc, false);
        if (rule.getType() == 7) {
            rv.setImageViewResource(R.id.notification_icon, R.drawable.ic_notif_hotdays);
            rv.setViewVisibility(R.id.tomorrow_weather_img, View.GONE);
        }
        // hide setting button
        rv.setViewVisibility(R.id.setting, View.GONE);
        // The notification id doubles as the request code, so each rule and location keeps its own
        // PendingIntent. FLAG_CANCEL_CURRENT replaces an earlier one so the fresh extras take
        // effect.
        PendingIntent contentIntent = PendingIntent.getActivity(context, getNotificationId(rule), buildWeatherIntent(context, rule), PendingIntent.FLAG_CANCEL_CURRENT);
        notification.contentView = rv;
        notification.contentIntent = contentIntent;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before notify, so the notification can show on platforms that
        // require channels.
        NotificationChannels.createChannel(context, manager, NotificationChannels.ChannelSpec.HOUR_WEATHER_CHANGE_NOTIFICATION);
        manager.notify(getNotificationId(rule), notification);
        // scheduleCancel gets the same id, so the delayed broadcast targets this notification.
        scheduleCancel(rule, getNotificationId(rule));
    }

    /**
     * Returns today's forecast high minus the current temperature, with both parsed as whole
     * numbers: 30 and 24 give 6. A null argument returns -1, and any parse failure, such as a
     * decimal or an empty string, returns 0.
     */
    public final int computeTemperatureChange(WeatherData weatherData) {
        if (weatherData == null) {
            return -1;
        } else {
            String currentTemperatureText = weatherData.getCurrentTemp();
            String forecastTemperatureText = weatherData.getDailyHighTemp(0);
            int forecastTemperature = 0;
            int currentTemperature = 0;
            try {
                forecastTemperature = Integer.parseInt(forecastTemperatureText);
                currentTemperature = Integer.parseInt(currentTemperatureText);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            return forecastTemperature - currentTemperature;
        }
    }

    /**
     * show rule notify
     */
    @SuppressLint("NewApi")
    public final void showRuleNotification(final String alertDesc, final WeatherData w, AlertRule rule) {
        // Builds two views: a collapsed single-line layout and an expandable one.
        // fillNotificationViews runs on the small view first. Its returned text, which for type 4
        // is the composed two-day summary, is then passed to the large view and to the share
        // intent.
        int notificationID = getNotificationId(rule);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.ChannelSpec.HOUR_WEATHER_CHANGE_NOTIFICATION.id);
        builder.setWhen(System.currentTimeMillis());
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notificationbar_alert_singleline);
        NotificationThemeHelper.applyNotificationTextTheme(context, rv, false);
        String contentMsg = fillNotificationViews(rv, rule, w, alertDesc, false);
        /* set "single line" notification setting button's intent */
        Intent singleSettingIntent = new Intent(context, RulesListActivity.class);
        // The single-line settings button opens the rule list with the notification id. The id is
        // also the request code, so each rule keeps its own intent.
        singleSettingIntent.putExtra("notificationID", notificationID);
        PendingIntent singleClickIntent = PendingIntent.getActivity(context, notificationID, singleSettingIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        rv.setOnClickPendingIntent(R.id.setting, singleClickIntent);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificationbar_alert_scalable);
        // The large view gets the full notification theme, while the small one gets only the text
        // theme.
        NotificationThemeHelper.applyNotificationTheme(context, contentView, false);
        contentMsg = fillNotificationViews(contentView, rule, w, contentMsg, true);
        bindShareAndSettings(contentView, rule, contentMsg);
        // setContent gives the builder a view, but after build the collapsed view is replaced by
        // the single-line layout and the expanded view is set to the scalable one.
        builder.setContent(contentView);
        builder.setProgress(0, 0, true);
        Notification notification = builder.build();
        notification.icon = R.drawable.statusbar_warning;
        notification.contentView = rv;
        notification.bigContentView = contentView;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (WeatherPrefs.isAlertSoundOn(context)) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        notification.when = System.currentTimeMillis();
        Intent dialogIntent = new Intent(context, SmartAlertDialog.class);
        dialogIntent.putExtra("notifi_time", System.currentTimeMillis());
        dialogIntent.putExtra("weather_data_id", rule.getWeatherDataId());
        dialogIntent.putExtra("temper_change", lastTemperature);
        dialogIntent.putExtra("alert_describe", alertDescription);
        dialogIntent.putExtra("rule", rule);
        dialogIntent.putExtra("notificationID", getNotificationId(rule));
        // Tapping the notification body and tapping the detail text both fire this one
        // PendingIntent, which opens the weather screen built by buildWeatherIntent.
        PendingIntent pd = PendingIntent.getActivity(context, getNotificationId(rule), buildWeatherIntent(context, rule), PendingIntent.FLAG_CANCEL_CURRENT);
        contentView.setOnClickPendingIntent(R.id.alert_view_detail_text, pd);
        notification.contentIntent = pd;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannels.createChannel(context, manager, NotificationChannels.ChannelSpec.HOUR_WEATHER_CHANGE_NOTIFICATION);
        // Posting with an id that is already shown replaces that notification, so a rule that
        // fires again for the same location updates its notification instead of adding another.
        manager.notify(notificationID, notification);
        scheduleCancel(rule, notificationID);
    }

    /**
     * Fills the title, city and time shared by every rule, then the body. Type 4 shows the two-day
     * layout with each day's weekday and icon, and shows low/high temperatures only when
     * shouldDisplayCircle is set. It returns text of the form weekday,condition,low/high for each
     * day, with the two days separated by a newline. Other types show only the part of content
     * before the first ';' and return content unchanged.
     */
    public final String fillNotificationViews(RemoteViews views, AlertRule rule, WeatherData w, String content, boolean shouldDisplayCircle) {
        String ret;
        boolean isNewWeatherIcon = WeatherPrefs.isNewWeatherIcon(context);
        views.setTextViewText(R.id.alert_normal_title, getRuleDescription(rule));
        String city = WeatherPrefs.getLocatedCity(context, rule.getWeatherDataId());
        views.setTextViewText(R.id.alert_normal_city, city);
        views.setTextViewText(R.id.alert_time, IconTimeHelper.formatTime(context, System.currentTimeMillis(), w.is24HourFormat()));
        if (rule.getType() == 4) {
            String week1Msg = TimeFormatUtils.formatDayOfWeek(w.getDayTime(0));
            String week2Msg = TimeFormatUtils.formatDayOfWeek(w.getDayTime(1));
            views.setViewVisibility(R.id.alert_recent_weather_changed, View.GONE);
            views.setViewVisibility(R.id.alert_recent_weather_detail_layout, View.VISIBLE);
            views.setTextViewText(R.id.tomorrow_weather_text, week1Msg);
            views.setImageViewResource(R.id.tomorrow_weather_img, WidgetUtils.getWeatherIconRes(w.getDayConditionCode(0), true, isNewWeatherIcon));
            if (shouldDisplayCircle) {
                views.setViewVisibility(R.id.tomorrow_temperature_text, View.VISIBLE);
                views.setTextViewText(
                        R.id.tomorrow_temperature_text,
                        w.getDailyLowTemp(0) + "/" + w.getDailyHighTemp(0));
            } else {
                views.setViewVisibility(R.id.tomorrow_temperature_text, View.GONE);
            }
            views.setTextViewText(R.id.day_after_tomorrow_weather_text, week2Msg);
            views.setImageViewResource(R.id.day_after_tomorrow_weather_img, WidgetUtils.getWeatherIconRes(w.getDayConditionCode(1), true, isNewWeatherIcon));
            if (shouldDisplayCircle) {
                views.setViewVisibility(R.id.day_after_tomorrow_temperature_text, View.VISIBLE);
                views.setTextViewText(R.id.day_after_tomorrow_temperature_text, w.getDailyLowTemp(1) + "/" + w.getDailyHighTemp(1));
            } else {
                views.setViewVisibility(R.id.day_after_tomorrow_temperature_text, View.GONE);
            }
            ret = week1Msg + "," + w.getDayCondition(0) + "," + w.getDailyLowTemp(0) + "/" + w.getDailyHighTemp(0) + "\n" + week2Msg + "," + w.getDayCondition(1) + "," + w.getDailyLowTemp(1) + "/" + w.getDailyHighTemp(1);
        } else {
            views.setViewVisibility(R.id.alert_recent_weather_detail_layout, View.GONE);
            views.setViewVisibility(R.id.alert_recent_weather_changed, View.VISIBLE);
            // split yields at least one element, so content without ';' is shown whole; a null
            // content throws here.
            views.setTextViewText(R.id.alert_recent_weather_changed, content.split(";")[0]);
            ret = content;
        }
        return ret;
    }

    /**
     * Adds a per-type offset of 100 times (type + 1) to the location's data id: data id 3 with
     * type 5 gives 603. Unknown types all get 0. Notifications, PendingIntent request codes and
     * the cancel alarm all key on this value, so one rule at one location keeps reusing one
     * notification.
     */
    public final int getNotificationId(AlertRule rule) {
        int notificationID;
        switch (rule.getType()) {
            case 0:
                notificationID = rule.getWeatherDataId() + 100;
                break;
            case 1:
                notificationID = rule.getWeatherDataId() + 200;
                break;
            case 2:
                notificationID = rule.getWeatherDataId() + 300;
                break;
            case 3:
                notificationID = rule.getWeatherDataId() + 400;
                break;
            case 4:
                notificationID = rule.getWeatherDataId() + 500;
                break;
            case 5:
                notificationID = rule.getWeatherDataId() + 600;
                break;
            case 6:
                notificationID = rule.getWeatherDataId() + 700;
                break;
            case 7:
                notificationID = rule.getWeatherDataId() + 800;
                break;
            default:
                notificationID = 0;
        }
        return notificationID;
    }

    /**
     * Both intents use the notification id as request code, but they target different activities
     * and so stay distinct PendingIntents. The share text is the located city name, a newline,
     * then contentMsg. FLAG_UPDATE_CURRENT keeps an existing settings PendingIntent and only
     * refreshes its extras.
     */
    public final void bindShareAndSettings(RemoteViews rv, AlertRule rule, String contentMsg) {
        Intent shareIntent = new Intent(context, ShareAlertMessageActivity.class);
        shareIntent.putExtra("notificationID", getNotificationId(rule));
        shareIntent.putExtra("shareContent", WeatherPrefs.getLocatedCity(context, rule.getWeatherDataId()) + "\n" + contentMsg);
        PendingIntent sharePd = PendingIntent.getActivity(context, getNotificationId(rule), shareIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        rv.setOnClickPendingIntent(R.id.alert_share_img, sharePd);

        Intent settingIntent = new Intent(context, RulesListActivity.class);
        settingIntent.putExtra("notificationID", getNotificationId(rule));
        PendingIntent settingPd = PendingIntent.getActivity(context, getNotificationId(rule), settingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.alert_settting_img, settingPd);
    }

    /**
     * Sets a wake-up alarm that broadcasts the notification id to CancelNotificationReceiver.
     * Repeat alerts of one rule produce an equal intent with the same request code, so
     * AlarmManager replaces the earlier alarm and the deadline moves to the latest alert.
     */
    public final void scheduleCancel(AlertRule rule, int notificationID) {
        Intent cancelIntent = new Intent(context, CancelNotificationReceiver.class);
        cancelIntent.setAction(ACTION_CANCEL_NOTIFICATION);
        cancelIntent.putExtra("extra_notification_id", notificationID);
        PendingIntent pi = PendingIntent.getBroadcast(context, notificationID, cancelIntent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // cancel the notification after 15 hours
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 15 * 3600000, pi);
    }

    /**
     * Packs an unread alert record, holding the location's data id and the rule type, into the
     * weather screen's intent. It also adds an entrance marker naming the alert notification as
     * the source. It uses the context argument, not the field.
     */
    public final Intent buildWeatherIntent(Context context, AlertRule rule) {
        WeatherAlertData data = new WeatherAlertData();
        data.setRead(false);
        data.setWeatherDataId(rule.getWeatherDataId());
        data.setRuleType(rule.getType());
        Intent weatherIntent = new Intent(context, WeatherActivity.class);
        weatherIntent.putExtra("extra_data_key", data);
        weatherIntent.putExtra("entrance_main", "from_alert_notification");
        return weatherIntent;
    }

    /**
     * Maps rule types 0 to 7 to their localized titles; any other type yields an empty string.
     */
    public final String getRuleDescription(AlertRule rule) {
        String description = "";
        switch (rule.getType()) {
            case 0:
                description = context.getString(R.string.raining);
                break;
            case 1:
                description = context.getString(R.string.snowing);
                break;
            case 2:
                description = context.getString(R.string.veryCold);
                break;
            case 3:
                description = context.getString(R.string.veryHot);
                break;
            case 4:
                description = context.getString(R.string.weatherFor2Days);
                break;
            case 5:
                description = context.getString(R.string.temperatureRise1);
                break;
            case 6:
                description = context.getString(R.string.temperatureReduction1);
                break;
            case 7:
                description = context.getString(R.string.unusuallyHotWeather);
            default:
                break;

        }
        return description;
    }

    /**
     * Select the alert method
     */
    public final void dispatchAlert(final String alertDesc, final WeatherData w, AlertRule rule) {
        // The description is stored before any builder runs, because showRuleNotification reads
        // the field.
        this.alertDescription = alertDesc;
        // Type 7 always uses the plain layout. Other types use the expandable one when the API
        // level is above 15 and the plain one otherwise.
        if (rule.getType() == 7) {
            postNotification(alertDesc, w, rule);
        } else if (Build.VERSION.SDK_INT > 15) {
            showRuleNotification(alertDesc, w, rule);
        } else {
            postNotification(alertDesc, w, rule);
        }

    }

    /*
     * Check Unusually hot days
     */
    public void checkUnusualHotDays() {
        // Without a stored answer from the heat request, refreshHotDays(true) fetches one and
        // evaluates the rules itself, so this call returns without evaluating anything.
        boolean hasData = WeatherPrefs.isRequestAbnormalHot(context);
        if (!hasData) {
            refreshHotDays(true);
            return;
        }
        RuleDao ruleDao = new RuleDao(context);
        List<AlertRule> rules = ruleDao.getAllRules();
        // Only type 7 rules are evaluated here, each inside its weather load callback, where
        // processHotDays combines the stored hot-day count with the forecast.
        for (final AlertRule rule : rules) {
            if (rule.getType() != 7) {
                continue;
            }
            if (!WeatherPrefs.isRuleModelEnabled(context, rule.getSmartAlertId())) {
                break;
            }
            final WeatherData data = WeatherData.getInstance(context, rule.getWeatherDataId());
            data.load(
                    new WeatherData.Callback() {
                        @Override
                        public void onSuccess() {
                            if (data != null) {
                                processHotDays(data, rule);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    }, context, rule.getWeatherDataId());

        }
    }

    /**
     * Decides whether an unusually hot spell deserves an alert. The hot days already counted and
     * the threshold come from the last heat request. The loop adds the leading run of forecast
     * days whose high reaches the threshold and stops at the first cooler day. The total maps to a
     * level. An alert posts only when the level rises, or at the top level once a fixed interval
     * has passed since the last alert. The new level is stored at the end in either case.
     */
    public final void processHotDays(WeatherData data, AlertRule rule) {
        int preHotDays = WeatherPrefs.getAbnormalHotLastedDays(context, rule.getWeatherDataId());
        // With no hot days so far there is no spell, so the flags are reset and the forecast is
        // not examined.
        if (preHotDays == 0) {
            clearRuleFlags(rule);
            return;
        }
        double abnormalThresholdTemp = WeatherPrefs.getAbnormalThresholdTemp(context, rule.getWeatherDataId());

        List<WeatherRawInfo> chances = data.getDailyForecasts();
        // Missing forecasts leave the stored level and flags as they are.
        if (chances == null) {
            return;
        }
        int daysToCheck = 0;
        for (WeatherRawInfo chance : chances) {
            int unit = data.getTempUnit();
            double temperature = chance.getHighTemp();
            // Highs in unit 1 are converted with fahrenheitToCelsius, so the threshold is compared
            // against Celsius values.
            if (unit == 1) {
                temperature = WeatherUnits.fahrenheitToCelsius(temperature);
            }
            // Example: threshold 33 with highs 35, 36, 30 and 38 counts 2 days, and the 38 after
            // the cooler day is ignored. A high equal to the threshold counts.
            if (abnormalThresholdTemp > temperature) {
                break;
            }
            daysToCheck += 1;
        }
        int totalHotDays = preHotDays + daysToCheck;
        // if hot days <= 2 no notify
        if (totalHotDays < 3) {
            clearRuleFlags(rule);
            return;
        }
        int newTotalHotLevel = 0;

        // 3 days give level 1, 4 to 5 give 2, 6 to 9 give 3, 10 to 12 give 4, and 13 or more give
        // 5. With 2 stored days and 2 counted, the total of 4 gives level 2.
        if (totalHotDays == 3) {
            newTotalHotLevel = 1;
        } else if (totalHotDays >= 4 && totalHotDays <= 5) {
            newTotalHotLevel = 2;
        } else if (totalHotDays >= 6 && totalHotDays <= 9) {
            newTotalHotLevel = 3;
        } else if (totalHotDays >= 10 && totalHotDays <= 12) {
            newTotalHotLevel = 4;
        } else if (totalHotDays >= 13) {
            newTotalHotLevel = 5;
        }
        int oldTotalHotLevel = WeatherPrefs.getAbnormalHotLevel(context, rule.getWeatherDataId());
        // notify when the level rises above the stored one
        if (newTotalHotLevel > oldTotalHotLevel) {
            // A rise from an existing level marks the spell as extended, and a rise from 0 marks
            // it as new. A stored level of 1 rising to 2 sets the extension flag and alerts.
            if (oldTotalHotLevel > 0) {
                WeatherPrefs.setAbnormalHotIsExtend(context, rule.getWeatherDataId(), true);
            } else {
                WeatherPrefs.setAbnormalHotIsExtend(context, rule.getWeatherDataId(), false);
            }
            dispatchAlert(context.getString(R.string.unusuallyHotNotificationDesc), data, rule);
            // The alert time is recorded so that the top-level repeat check measures from it.
            WeatherPrefs.setAbnormalHotLastAlertTime(context, rule.getWeatherDataId(), System.currentTimeMillis());
            // at the top level, notify again once enough time has passed since the last alert
        } else if (newTotalHotLevel == 5 && (System.currentTimeMillis() - WeatherPrefs.getAbnormalHotLastAlertTime(context, rule.getWeatherDataId())) > 241920000L) {
            dispatchAlert(context.getString(R.string.unusuallyHotNotificationDesc), data, rule);
            WeatherPrefs.setAbnormalHotLastAlertTime(context, rule.getWeatherDataId(), System.currentTimeMillis());
        }
        // The level is stored even when it fell, so a later rise alerts again.
        WeatherPrefs.setAbnormalHotLevel(context, rule.getWeatherDataId(), newTotalHotLevel);
    }

    /*
     * Requests the abnormal-heat threshold and the number of hot days so far for every enabled
     * unusually-hot rule and stores them; when needCheck is set the rule is evaluated afterwards.
     */
    public void refreshHotDays(boolean needCheck) {
        RuleDao dao = new RuleDao(context);
        List<AlertRule> allRules = dao.getAllRules();
        // The flag is cleared first and set again only when a response body arrives. If every
        // request fails, the next checkUnusualHotDays fetches again instead of evaluating.
        WeatherPrefs.setRequestAbnormalHot(context, false);
        for (final AlertRule rule : allRules) {
            // Only type 7 rules whose smart-alert model is enabled send a request, one request per
            // rule.
            if (rule.getType() == 7 && WeatherPrefs.isRuleModelEnabled(context, rule.getSmartAlertId())) {
                final WeatherData data = WeatherData.getInstance(context, rule.getWeatherDataId());
                data.load(
                        new WeatherData.Callback() {

                            @Override
                            public void onSuccess() {
                                if (data != null) {
                                    Location location = data.getLocation();
                                    if (location != null) {
                                        double lat = location.getLat();
                                        double lon = location.getLon();
                                        int unit = data.getTempUnit();
                                        String temperature = data.getCurrentTemp();
                                        // The request always carries the current temperature in
                                        // Celsius. If the Fahrenheit value does not parse, no
                                        // request is sent for this rule and the flag stays
                                        // cleared.
                                        if (unit == 1) {
                                            // fahrenheit unit
                                            try {
                                                temperature = String.valueOf(WeatherUnits.fahrenheitToCelsius(Double.parseDouble(temperature)));
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                                return;
                                            }
                                        }
                                        RequestParams params = new RequestParams();
                                        params.put("lat", Double.valueOf(lat));
                                        params.put("lng", Double.valueOf(lon));
                                        params.put("ut", temperature);
                                        params.put("app_version", AppInfo.getVersionName(context));
                                        params.put("appid", "YOUR_APP_ID");
                                        params.put("lang", WeatherPrefs.getSettingLanguage(context));
                                        String url = "https://h.wd.forecast-service.example/hw.php";
                                        // The response body is used directly below. An empty or
                                        // null result counts as no answer and leaves the flag
                                        // cleared.
                                        String result = WeatherHttpClient.getInstance(context).fetchString(context, url, params);
                                        // abnormal hot the refresh request has been sent
                                        if (!TextUtils.isEmpty(result)) {
                                            WeatherPrefs.setRequestAbnormalHot(context, true);
                                            JSONObject json = null;
                                            try {
                                                json = new JSONObject(result);
                                                // Only status "ok" updates the stored values;
                                                // "error" and any other status leave them and the
                                                // level unchanged.
                                                String status = json.optString("status");
                                                switch (status) {
                                                    case "ok":
                                                        JSONObject dataJson = json.optJSONObject("data");
                                                        float maxTemp = (float) dataJson.optDouble("tmax");
                                                        int dcount = dataJson.optInt("dc");
                                                        String sid = dataJson.optString("sid");
                                                        // A count of 0 resets the stored level even when
                                                        // needCheck is false, so a later spell is reported
                                                        // from level 0.
                                                        if (dcount == 0) {
                                                            WeatherPrefs.setAbnormalHotLevel(context, rule.getWeatherDataId(), 0);
                                                        }
                                                        // tmax becomes the threshold and dc the number of
                                                        // hot days already counted; these are the two inputs
                                                        // processHotDays reads.
                                                        WeatherPrefs.setAbnormalThresholdTemp(context, rule.getWeatherDataId(), maxTemp);
                                                        WeatherPrefs.setAbnormalHotLastedDays(context, rule.getWeatherDataId(), dcount);
                                                        // With needCheck set, the rule is evaluated right
                                                        // away using the data that was just loaded.
                                                        if (needCheck) {
                                                            processHotDays(data, rule);
                                                        }
                                                        break;
                                                    case "error":
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }

                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        }, context, rule.getWeatherDataId());
            }
        }
    }
}
