/*
 * Shows a dialog-styled screen for a tapped smart weather alert notification. initView reads the
 * alert rule, message, temperature change and notify time from the launching intent, cancels the
 * notification, and calls refreshContent. refreshContent loads the rule's WeatherData and, in the
 * load callback, fills either the single-message panel or the two-day panel according to the rule
 * type. It sets expired when the alert is older than a day or has no message. onClick reads the
 * same rule and expired flag to open details, open the rules list or share; the view fields are
 * assigned by SmartAlertDialog_ViewBinding.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.ShareAlertMessageActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.AlertMessageUtils;
import unnamed.AlertRule;
import unnamed.ShellStorageUtils;
import unnamed.TimeFormatUtils;
import unnamed.TypefaceCache;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;
import unnamed.WidgetUtils;

/**
 * 功能说明 : 报警对话框
 */
public class SmartAlertDialog extends LBaseSupportActivity {
    /**
     * View references assigned by SmartAlertDialog_ViewBinding and set back to null by its unbind;
     * refreshContent and initView switch visibility among daysLayout (two-day panel), msgLayout
     * (single message) and expiredLayout (expired notice).
     */
    public TextView daysCity;
    public LinearLayout daysLayout;
    public TextView expiredLayout;
    public TextView msgCity;
    public TextView msgContent;
    public ImageView msgIcon;
    public LinearLayout msgLayout;
    public TextView msgTemper;
    public TextView msgTime;
    public ImageView oneDayIcon;
    public TextView oneDayTemper;
    public TextView oneDayTime;
    public TextView title;
    public ImageView twoDayIcon;
    public TextView twoDayTemper;
    public TextView twoDayTime;

    /**
     * getType picks the branch in refreshContent, and getWeatherDataId selects the WeatherData,
     * the city name and the ID passed on by onClick, so every later step dereferences this.
     */
    public AlertRule rule;//通知对应的规则
    public String alertDescribe;
    /**
     * Degrees inserted into the type 5 and 6 messages; 100 when the intent lacks the extra.
     */
    public int temperChange;
    public boolean newWeatherIcon;
    /**
     * Set true by refreshContent when a type 4–6 alert from an earlier day is a day or more old,
     * or when a type 0–3 message comes back "Unknown"; onClick then refuses to share.
     */
    public boolean expired;//是否到期
    /**
     * Epoch milliseconds of the notification, 0 when the extra is missing; compared with now both
     * by day of year and by elapsed time.
     */
    public long notifyTime;
    public Typeface typeface;


    /**
     * Fills views only in onSuccess; onFailure does nothing, leaving the views as initView set
     * them. Type 0–3 shows a single message, 4 a two-day forecast, 5 a high-temperature change, 6
     * a low-temperature change; any other type changes nothing.
     */
    public final void refreshContent() {
        final WeatherData weatherData = WeatherData.getInstance(this, rule
                .getWeatherDataId());
        weatherData.load(new WeatherData.Callback() {
            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onSuccess() {
                // calendar is now and calendarNotify the notification time; the branches below
                // compare their DAY_OF_YEAR, which ignores the year.
                Calendar calendar = Calendar.getInstance();
                Calendar calendarNotify = Calendar.getInstance();
                calendarNotify.setTimeInMillis(notifyTime);
                switch (rule.getType()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        daysLayout.setVisibility(View.GONE);
                        msgLayout.setVisibility(View.VISIBLE);
                        msgCity.setText(WeatherPrefs.getLocatedCity(SmartAlertDialog.this, rule.getWeatherDataId()));
                        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);//当前小时
                        ShellStorageUtils.ignore("smart alert:currentHour=" + currentHour + ",date=" + new SimpleDateFormat
                                ("yyyy-MM-dd").format(calendar.getTime()));
                        // From 18:00 until midnight the intent's alertDescribe text shows with day
                        // 0's forecast icon and high/low; earlier hours build the message from the
                        // current icon code. E.g. at 19:00 the forecast shows, at 10:00 current
                        // conditions; HOUR_OF_DAY never exceeds 23, so the upper bound always
                        // holds.
                        if (currentHour >= 18 && currentHour < 24) {
                            msgContent.setText(alertDescribe);
                            msgIcon.setImageResource(WidgetUtils.getWeatherIconRes(weatherData.getDayConditionCode(0), true, newWeatherIcon));
                            msgIcon.setColorFilter(Color.parseColor("#828282"));
                            msgTemper.setText(weatherData.getDailyHighTemp(0) + "/" +
                                    weatherData.getDailyLowTemp(0));
                        } else {
                            String message = AlertMessageUtils.buildAlertMessage(SmartAlertDialog.this, weatherData
                                    .getCurrentIconCode(), rule);
                            // "Unknown" marks the alert expired and returns before text, icon or
                            // temperature are set; initView shows the expired notice if the flag
                            // is already set when refreshContent returns.
                            if ("Unknown".equals(message)) {
                                expired = true;
                                return;
                            }
                            msgContent.setText(message);
                            msgIcon.setImageResource(WidgetUtils.getWeatherIconRes(weatherData.getCurrentIconCode(), true, newWeatherIcon));
                            msgIcon.setColorFilter(Color.parseColor("#828282"));
                            msgTemper.setText(weatherData.getHighTemp() + "/" +
                                    weatherData.getLowTemp());
                        }
                        break;
                    case 4:
                        title.setText(getString(R.string.weatherFor2Days));
                        daysLayout.setVisibility(View.VISIBLE);
                        msgLayout.setVisibility(View.GONE);
                        daysCity.setText(WeatherPrefs.getLocatedCity(SmartAlertDialog.this, rule.getWeatherDataId()));

                        ShellStorageUtils.ignore(calendar.get(Calendar.DAY_OF_YEAR) + "," + calendarNotify.get(Calendar.DAY_OF_YEAR));
                        // Same calendar day as the notification: the first column is forecast day
                        // 0 and the second day 1, each with its icon and high/low.
                        if (calendar.get(Calendar.DAY_OF_YEAR) == calendarNotify.get(Calendar.DAY_OF_YEAR)) {//通知当天显示今天和明天的天气
                            //第一天
                            oneDayTime.setText(TimeFormatUtils.formatDayOfWeek(weatherData.getDayTime(0)));
                            twoDayTime.setText(TimeFormatUtils.formatDayOfWeek(weatherData.getDayTime(1)));
                            oneDayIcon.setImageResource(WidgetUtils.getWeatherIconRes(weatherData.getDayConditionCode(0), true, newWeatherIcon));
                            twoDayIcon.setImageResource(WidgetUtils.getWeatherIconRes(weatherData.getDayConditionCode(1), true, newWeatherIcon));
                            oneDayIcon.setColorFilter(Color.parseColor("#828282"));
                            twoDayIcon.setColorFilter(Color.parseColor("#828282"));

                            oneDayTemper.setText(weatherData.getDailyHighTemp(0) + "/" + weatherData.getDailyLowTemp(0));
                            twoDayTemper.setText(weatherData.getDailyHighTemp(1) + "/" + weatherData.getDailyLowTemp(1));
                        } else {
                            // 24 * 60 * 60 * 1000 is 86,400,000 ms. E.g. notified 23:00, opened
                            // 08:00 next day: different day of year, 9 hours elapsed, so column
                            // one shows now with the current icon and current temperature twice,
                            // and column two forecast day 0. Opened 25 hours later: expired.
                            if (System.currentTimeMillis() - notifyTime < 24 * 60 * 60 * 1000) {//一天内
                                // The current time is passed as a millisecond string.
                                oneDayTime.setText(TimeFormatUtils.formatDayOfWeek("" + (System.currentTimeMillis())));
                                twoDayTime.setText(TimeFormatUtils.formatDayOfWeek(weatherData.getDayTime(0)));
                                oneDayIcon.setImageResource(WidgetUtils.getWeatherIconRes(weatherData
                                        .getCurrentIconCode(), true, newWeatherIcon));
                                twoDayIcon.setImageResource(WidgetUtils.getWeatherIconRes(weatherData
                                        .getDayConditionCode(0), true, newWeatherIcon));
                                oneDayIcon.setColorFilter(Color.parseColor("#828282"));
                                twoDayIcon.setColorFilter(Color.parseColor("#828282"));

                                oneDayTemper.setText(weatherData.getCurrentTemp() + "/" +
                                        weatherData.getCurrentTemp());
                                twoDayTemper.setText(weatherData.getDailyHighTemp(0) + "/" +
                                        weatherData.getDailyLowTemp(0));
                            } else {//一天外显示已过期
                                expired = true;
                            }

                        }
                        break;
                    case 5:
                        daysLayout.setVisibility(View.GONE);
                        msgLayout.setVisibility(View.VISIBLE);
                        msgCity.setText(WeatherPrefs.getLocatedCity(SmartAlertDialog.this, rule.getWeatherDataId()));
                        //高温预警
                        if (calendar.get(Calendar.DAY_OF_YEAR) == calendarNotify.get(Calendar.DAY_OF_YEAR)) {//通知当天
                            // On the notification day the message takes temperChange plus a degree
                            // sign and day 0's high, e.g. temperChange 5 gives "5° " as the first
                            // argument.
                            String text = SmartAlertDialog.this.getResources().getString(R.string.temp_change_notification_msg_high);
                            msgContent.setText(String.format(text, temperChange + "° ", weatherData.getDailyHighTemp(0)));
                            msgIcon.setImageResource(WidgetUtils.getWeatherIconRes(weatherData
                                    .getDayConditionCode(0), true, newWeatherIcon));
                            msgIcon.setColorFilter(Color.parseColor("#828282"));
                            msgTemper.setText(weatherData.getDailyHighTemp(0) + "/" +
                                    weatherData.getDailyLowTemp(0));
                        } else {
                            // Within a day after a notification from an earlier day, the dialog
                            // variant of the string and the current icon are used; the temperature
                            // row lists low before high here, the reverse of the same-day branch.
                            if (System.currentTimeMillis() - notifyTime < 24 * 60 * 60 * 1000) {
                                String text = SmartAlertDialog.this.getResources().getString(R.string
                                        .temp_change_notification_msg_high_dialog);
                                msgContent.setText(String.format(text, temperChange + "° ",
                                        weatherData.getDailyHighTemp(0)));
                                msgIcon.setImageResource(WidgetUtils.getWeatherIconRes(weatherData
                                        .getCurrentIconCode(), true, newWeatherIcon));
                                msgIcon.setColorFilter(Color.parseColor("#828282"));
                                msgTemper.setText(weatherData.getDailyLowTemp(0) + "/" +
                                        weatherData.getDailyHighTemp(0));
                            } else {//一天外显示已过期
                                expired = true;
                            }
                        }
                        break;
                    case 6:
                        daysLayout.setVisibility(View.GONE);
                        msgLayout.setVisibility(View.VISIBLE);
                        msgCity.setText(WeatherPrefs.getLocatedCity(SmartAlertDialog.this, rule.getWeatherDataId()));
                        //低温预警
                        if (calendar.get(Calendar.DAY_OF_YEAR) == calendarNotify.get(Calendar.DAY_OF_YEAR)) {//通知当天
                            // Same as type 5 with the low-temperature strings; the second format
                            // argument is still day 0's high temperature.
                            String text = SmartAlertDialog.this.getResources().getString(R.string.temp_change_notification_msg_low);
                            msgContent.setText(String.format(text, temperChange + "° ", weatherData.getDailyHighTemp(0)));
                            msgIcon.setImageResource(WidgetUtils.getWeatherIconRes(weatherData
                                    .getDayConditionCode(0), true, newWeatherIcon));
                            msgIcon.setColorFilter(Color.parseColor("#828282"));
                            msgTemper.setText(weatherData.getDailyHighTemp(0) + "/" +
                                    weatherData.getDailyLowTemp(0));
                        } else {
                            // Within a day after an earlier-day notification, uses the low dialog
                            // string and day 0's forecast icon, with low before high; older alerts
                            // are marked expired.
                            if (System.currentTimeMillis() - notifyTime < 24 * 60 * 60 * 1000) {
                                String text = SmartAlertDialog.this.getResources().getString(R.string
                                        .temp_change_notification_msg_low_dialog);
                                msgContent.setText(String.format(text, temperChange + "° ", weatherData.getDailyHighTemp(0)));
                                msgIcon.setImageResource(WidgetUtils.getWeatherIconRes(weatherData
                                        .getDayConditionCode(0), true, newWeatherIcon));
                                msgIcon.setColorFilter(Color.parseColor("#828282"));
                                msgTemper.setText(weatherData.getDailyLowTemp(0) + "/" +
                                        weatherData.getDailyHighTemp(0));
                            } else {//一天外显示已过期
                                expired = true;
                            }
                        }
                        break;
                }
            }
        }, this, rule.getWeatherDataId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.notification_alert_dialog;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //背景透明
        findViewById(R.id.main_LinearLayout).getBackground().setAlpha(0);
        // Decides between the two icon sets passed to every getWeatherIconRes call in
        // refreshContent.
        newWeatherIcon = WeatherPrefs.isNewWeatherIcon(this);
        // Intent extras: rule must be present since refreshContent and onClick dereference it; a
        // missing notificationID gives -1, which skips cancelling.
        rule = (AlertRule) getIntent()
                .getSerializableExtra("rule");
        alertDescribe = getIntent().getStringExtra("alert_describe");
        temperChange = getIntent().getIntExtra("temper_change", 100);
        notifyTime = getIntent().getLongExtra("notifi_time", 0);
        int notifyId = getIntent().getIntExtra("notificationID", -1);
        // Removes the posted notification with that ID once its dialog is open.
        if (notifyId != -1) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context
                    .NOTIFICATION_SERVICE);
            notificationManager.cancel(notifyId);
        }

        typeface = TypefaceCache.getInstance(this).getTypeface("roboto light.ttf");

        // The time row is never shown, and the expired notice appears only through the check after
        // refreshContent.
        msgTime.setVisibility(View.GONE);
        expiredLayout.setVisibility(View.GONE);
        title.setText(getString(R.string.alert_weaether));
        title.setTypeface(typeface);
        msgCity.setTypeface(typeface);
        msgContent.setTypeface(typeface);
        refreshContent();
        // expired is read as it stands when refreshContent returns; if set, both content panels
        // are hidden and only the expired notice shows.
        if (expired) {
            daysLayout.setVisibility(View.GONE);
            msgLayout.setVisibility(View.GONE);
            expiredLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replaces the default activity transition with a fade when the screen starts; finish does
        // the same on exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim
                .fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim
                .fade_out);
    }

    /**
     * Handles the four views wired by SmartAlertDialog_ViewBinding; every branch except an expired
     * share closes the dialog.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_detail:
                // Opens the main weather screen for this rule's location with entrance_main set to
                // from_alert_dialog.
                Intent intent = new Intent(this, WeatherActivity.class);
                intent.putExtra("entrance_main", "from_alert_dialog");
                intent.putExtra("weather_data_id", rule.getWeatherDataId());
                startActivity(intent);
                finish();
                break;
            case R.id.ok:
                finish();
                break;
            case R.id.setting:
                startActivity(new Intent(this, RulesListActivity.class));
                finish();
                break;
            case R.id.share:
                // Expired alerts get a toast instead. Otherwise the share text is city plus
                // current condition, e.g. "London,Rain", and the notification ID passed on is the
                // weather data ID plus 10, e.g. 2 gives 12.
                if (!expired) {
                    WeatherData weatherData = WeatherData.getInstance(this, rule.getWeatherDataId());
                    Intent shareIntent = new Intent(this, ShareAlertMessageActivity.class);
                    shareIntent.putExtra("notificationID", rule.getWeatherDataId() + 10);
                    shareIntent.putExtra("weather_data_id", rule.getWeatherDataId());
                    shareIntent.putExtra("shareContent", WeatherPrefs.getLocatedCity(this, rule
                            .getWeatherDataId()) + "," + weatherData.getCurrentCondition());
                    startActivity(shareIntent);
                    finish();
                } else {
                    Toast.makeText(SmartAlertDialog.this, getResources().getString(R.string.notifi_msg_expired),
                            Toast
                                    .LENGTH_SHORT).show();
                }
                break;
        }
    }
}
