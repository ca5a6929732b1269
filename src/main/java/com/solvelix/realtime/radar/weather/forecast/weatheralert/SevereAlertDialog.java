/*
 * Shows a severe-weather alert screen for one stored location and hour. The launching intent
 * supplies a notification id, a weather data id and an alert hour index. initView cancels that
 * notification and loads the weather data asynchronously. On success it decides whether the alert
 * hour has already passed, then posts message 1024 to handler, which lays out the dialog and,
 * unless the alert is expired, fills in time, city, icon and temperature. onClick routes the
 * share, detail, setting and ok views; every route except sharing an expired alert finishes this
 * activity.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.ShareAlertMessageActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.ConnectivityUtils;
import unnamed.IconTimeHelper;
import unnamed.TimeUtils;
import unnamed.TypefaceCache;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;
import unnamed.WidgetUtils;

public class SevereAlertDialog extends LBaseSupportActivity {

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share :
                // expired is only set once loading succeeds; before that it keeps its default
                // false, so sharing is allowed.
                if (expired) {
                    Toast.makeText(this, getResources().getString(R.string.notifi_msg_expired), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, ShareAlertMessageActivity.class);
                    intent.putExtra("weather_data_id", weatherDataId);
                    // The share text is the located city and the data's current time joined by a
                    // comma, even when the alert is for a later hour.
                    intent.putExtra("shareContent", WeatherPrefs.getLocatedCity(this, weatherDataId) + "," + weatherData.getCurrentTime());
                    startActivity(intent);
                    finish();
                }

                break;

            case R.id.text_detail :
                Intent intent = new Intent(this, WeatherActivity.class);
                intent.putExtra("weather_data_id", weatherDataId);
                // The entrance extra tells WeatherActivity that it was opened from this dialog.
                intent.putExtra("entrance_main", "from_alert_dialog");
                startActivity(intent);
                finish();

                break;

            case  R.id.ok :
                finish();
                break;

            case R.id.setting:
                startActivity(new Intent(this, RulesListActivity.class));
                finish();
                break;

            default:
                break;
        }
    }

    public TextView title;
    public TextView msgTime;
    public TextView msgCity;
    public Button viewDetail;
    public TextView msgTemper;
    public TextView msgContent;
    public ImageView msgIcon;
    public LinearLayout msgLayout;
    public LinearLayout daysLayout;
    public TextView expiredLayout;
    public LinearLayout ok;
    public ImageView setting;
    public ImageView share;

    public Typeface typeface;
    /**
     * Offset of the alert within the hourly data, where -1 means current conditions. It is
     * overwritten in initView and becomes 0 when the intent omits it.
     */
    public int alertHourIndex = 0;
    /**
     * True once loaded data shows the alert hour is before the current hour; it chooses between
     * the expired notice and the message block.
     */
    public boolean expired;
    public int weatherDataId;
    public WeatherData weatherData;

    /**
     * Built while the activity is constructed, so it handles messages on that thread's looper; the
     * load callback's view work therefore reaches the views through here. Only what == 1024 is
     * handled.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what != 1024) {
                return;
            }
            applyLayout();
            if (!expired) {
                updateMessage();
            }
        }
    };

    /**
     * Called only when not expired, meaning alertHourIndex is at least the current hour index
     * minus one, so one of the two branches below applies. Example: current hour index 3 gives
     * hourIndex 2, and an alertHourIndex of 4 shows the date and hour of hourly entry 4.
     */
    public final void updateMessage() {
        msgContent.setVisibility(View.GONE);
        int resId = 0;
        boolean isNight = IconTimeHelper.isNight(getApplicationContext(), weatherData, weatherDataId);
        boolean isNewIcon = WeatherPrefs.isNewWeatherIcon(this);
        int hourIndex = IconTimeHelper.getCurrentHourIndex(this, weatherDataId, weatherData) - 1;
        // Both values are -1 when the current hour index is 0 and the alert targets now. In that
        // case the current time, the right-now label and the current icon are shown.
        if (alertHourIndex == hourIndex && alertHourIndex == -1) {
            msgTime.setText(weatherData.getCurrentTime());
            msgCity.setText(WeatherPrefs.getLocatedCity(this, weatherDataId) + ", " + getString(R.string.right_now));
            resId = WidgetUtils.getWeatherIconRes(weatherData.getCurrentIconCode(), !isNight, isNewIcon);
        } else if (alertHourIndex >= hourIndex) {
            String time = "";
            boolean isUse24Hour = ConnectivityUtils.shouldConvertTime(this);
            boolean isLocalTime = weatherData.isUseLocalTime();
            // Stored hour strings are used as-is for local-time data and are otherwise shifted for
            // the location. The 24-hour conversion then applies to either result.
            time = isLocalTime ? weatherData.getHourTime(alertHourIndex) : TimeUtils.formatHourOffset(this, weatherData.getHourTime(alertHourIndex), weatherDataId);
            if (isUse24Hour) {
                time = IconTimeHelper.toClock24Format(time);
            }
            msgTime.setText(weatherData.getDateAt(alertHourIndex));
            msgCity.setText(WeatherPrefs.getLocatedCity(this, weatherDataId) + ",  " + time);
            resId = WidgetUtils.getWeatherIconRes(weatherData.getHourConditionCode(alertHourIndex), !isNight, isNewIcon);
        }
        msgIcon.setImageResource(resId);
        msgIcon.setColorFilter(Color.parseColor("#828282"));
        // The temperature source follows the same -1 rule: the current temperature, otherwise the
        // hourly value.
        msgTemper.setText(alertHourIndex == -1 ? weatherData.getCurrentTemp() : weatherData.getHourTemp(alertHourIndex));
    }

    /**
     * Sets the font and title and always hides the days row. Exactly one of the expired notice and
     * the message block is left visible.
     */
    public final void applyLayout() {
        typeface = TypefaceCache.getInstance(this).getTypeface("roboto light.ttf");
        title.setTypeface(typeface);
        msgCity.setTypeface(typeface);
        msgContent.setTypeface(typeface);
        title.setText(R.string.weather_alert);
        daysLayout.setVisibility(View.GONE);
        if (expired) {
            expiredLayout.setVisibility(View.VISIBLE);
            msgLayout.setVisibility(View.GONE);
        } else {
            expiredLayout.setVisibility(View.GONE);
            msgLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.notification_alert_dialog;
    }

    @Override
    public void finish() {
        super.finish();
        // Closing fades out, matching the fade used when the screen starts.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // -1 means the intent carries no notification to cancel.
        int notificationID = getIntent().getIntExtra("notificationID", -1);
        alertHourIndex = getIntent().getIntExtra("extra_alert_hour_index", 0);
        if (notificationID != -1) {
            ((NotificationManager)this.getSystemService(NOTIFICATION_SERVICE)).cancel(notificationID);
        }
        // A missing id passes through as -1 to both the lookup and the load.
        weatherDataId = getIntent().getIntExtra("weather_data_id", -1);
        weatherData = WeatherData.getInstance(this, weatherDataId);
        weatherData.load(new WeatherData.Callback() {
            @Override
            public void onSuccess() {
                // An alert for an hour that has already passed is expired
                expired = alertHourIndex < IconTimeHelper
                        .getCurrentHourIndex(SevereAlertDialog.this, weatherDataId,
                                weatherData) - 1;
                // Example: alertHourIndex 1 against a current hour index of 3 (adjusted to 2)
                // gives expired true. Views are not touched here; the message hands that work to
                // handler.
                handler.sendEmptyMessage(1024);
            }

            @Override
            public void onFailure(String error) {
            }
        }, this, weatherDataId);
    }

    @Override
    public void onStart() {
        super.onStart();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
