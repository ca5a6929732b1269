/*
 * Shows the settings for one widget: clock app, calendar app, icon set, clock text size and a
 * remove-zero checkbox. initView reads the widget's package name and id and, unless the name is
 * "widgetsetting", reads four boolean flags from that package's resources through PluginResources
 * to hide unsupported rows. onClick opens a sub-screen for each row, passing the package name and,
 * for two rows, the widget id. onResume reloads every label from WeatherPrefs each time the screen
 * returns.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.widget.fontset.SwitchWidgetFontActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.DisplayUtils;
import unnamed.PluginResources;
import unnamed.WeatherPrefs;

public class WidgetSettingActivity extends LBaseSupportActivity {

    public TextView widgetAlarmTv, widgetCalendarTv, widgetIconSetTv, widgetTextSizeTv;
    public CheckBox removeZeroCheckbox;
    public String widgetPkgName;
    /**
     * Stays 0 when the launch intent has no "appWidgetId" extra.
     */
    public int widgetId = 0;
    /**
     * These stay false when the package name is "widgetsetting", which hides both optional rows.
     */
    public boolean isContain41, isContain42;
    public boolean isIconChange;
    public boolean isIconSetChangeable;

    @Override
    public void initView(Bundle savedInstanceState) {

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#03a9f5"));
        toolbar.setTitleTextColor(Color.WHITE);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(false);
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        this.getSupportActionBar().setTitle(R.string.widget_setting);

        Intent intent = this.getIntent();
        widgetPkgName = intent.getStringExtra("widget_pkg_name");
        widgetId = intent.getIntExtra("appWidgetId", 0);

        LinearLayout modifyLayout = (LinearLayout) findViewById(R.id.modify_clock_layout);

        LinearLayout removeZeroLayout = (LinearLayout) findViewById(R.id.setting_widget_removezero_layout);
        LinearLayout switchIconSetLayout = (LinearLayout) this.findViewById(R.id.widget_setting_switch_iconset_layout);

        ImageView iconsetLine = (ImageView) this.findViewById(R.id.iconset_line);
        ImageView removeZeroLine = (ImageView) this.findViewById(R.id.remove_zero_line);
        // The listener is attached before onResume calls setChecked, so a restored value that
        // differs from the current state also writes the preference and sends the broadcast.
        removeZeroCheckbox.setOnCheckedChangeListener(removeZeroListener);

        if (!"widgetsetting".equals(widgetPkgName)) {
            PluginResources mResMapper = new PluginResources(this, widgetPkgName);
            isContain41 = mResMapper.getBooleanResource("isContain4_1");
            isContain42 = mResMapper.getBooleanResource("isContain4_2");
            isIconChange = mResMapper.getBooleanResource("isIconChange");
            isIconSetChangeable = mResMapper.getBooleanResource("isIconSetChangable");

        }
        // The remove-zero row appears only when the widget package declares at least one of
        // isContain4_1 or isContain4_2; otherwise the clock-font row stays as laid out.
        if (!isContain41 && !isContain42) {
            removeZeroLayout.setVisibility(View.GONE);
            removeZeroLine.setVisibility(View.GONE);
        } else {
            modifyLayout.setVisibility(View.VISIBLE);
        }
        // The icon-set row is hidden unless both icon flags are true and the widget does not
        // belong to this app's own package.
        if (!isIconChange || !isIconSetChangeable || "com.solvelix.realtime.radar.weather.forecast.pro".equals(widgetPkgName)) {
            switchIconSetLayout.setVisibility(View.GONE);
            iconsetLine.setVisibility(View.GONE);
        }
    }


    /**
     * Saves the choice first, then sends a broadcast limited to this package so receivers read the
     * new value.
     */
    public CompoundButton.OnCheckedChangeListener removeZeroListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            WeatherPrefs.setClockRemoveZero(WidgetSettingActivity.this, isChecked);
            Intent intent = new Intent();
            intent.setAction("com.intent.action_remove_clock_zero");
            intent.setPackage(getPackageName());
            WidgetSettingActivity.this.sendBroadcast(intent);
        }

    };

    /**
     * calendarorclock is 1 for calendar and 0 for clock; ids other than the five listed do
     * nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.widget_setting_calendar_layout) {
            Intent calendarIntent = new Intent(this, SettingCalendarAndClockAppListActivity.class);
            calendarIntent.putExtra("calendarorclock", 1);
            this.startActivity(calendarIntent);
        } else if (id == R.id.widget_setting_alarm_layout) {
            Intent clockIntent = new Intent(this, SettingCalendarAndClockAppListActivity.class);
            clockIntent.putExtra("calendarorclock", 0);
            this.startActivity(clockIntent);
        } else if (id == R.id.modify_clock_layout) {
            Intent i = new Intent(this, SetWidgetClockFontSizeActivity.class);
            i.putExtra("widget_pkg_name", widgetPkgName);
            i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            this.startActivity(i);
        } else if (id == R.id.widget_setting_switch_iconset_layout) {
            Intent iconSetIntent = new Intent(this, SwitchWidgetIconActivity.class);
            iconSetIntent.putExtra("widget_pkg_name", widgetPkgName);
            this.startActivity(iconSetIntent);
        } else if (id == R.id.widget_setting_switch_fontset_layout) {
            Intent fontIntent = new Intent(this, SwitchWidgetFontActivity.class);
            fontIntent.putExtra("widget_pkg_name", widgetPkgName);
            fontIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            this.startActivity(fontIntent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_custom_layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        widgetAlarmTv.setText(WeatherPrefs.getClockName(this));

        // The saved calendar name is shown only while its package is still installed; otherwise
        // the "none" string appears.
        if (DisplayUtils.isPackageInstalled(this, WeatherPrefs.getCalendarPackage(this))) {
            widgetCalendarTv.setText(WeatherPrefs.getCalendarName(this));
        } else {
            widgetCalendarTv.setText(R.string.setting_target_alarm_calendar_none);
        }

        widgetIconSetTv.setText(WeatherPrefs.getIconsetName(this, widgetPkgName));

        // The stored fraction times 100, truncated to an int, e.g. 1.25 shows "125%" and 0.5 shows
        // "50%".
        widgetTextSizeTv.setText((int) (WeatherPrefs.getFourTwoClockTextSize(this, widgetPkgName) * 100.0F) + "%");
        removeZeroCheckbox.setChecked(WeatherPrefs.isClockRemoveZero(this));

    }

}
