/*
 * Connects a WidgetSettingActivity to its inflated layout. The constructor looks up one checkbox
 * and four text views by id and stores them directly in the activity's fields. It then attaches a
 * debounced click listener to five layout rows, and each listener forwards to the activity's
 * single onClick method. The row views are also kept here so that unbind can detach their
 * listeners and clear every reference; a second unbind throws.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.utils.base.BaseActivity_ViewBinding;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WidgetSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind treats a null value here as proof that
     * it already ran.
     */
    public WidgetSettingActivity target;
    public View viewFontSet;
    public View viewCalendar;
    public View viewAlarm;
    public View viewModifyClock;
    public View viewIconSet;

    /**
     * Every id looked up here must exist in view, since each required lookup throws instead of
     * returning null; the quoted "field" or "method" text only names the member in that
     * exception's message.
     */
    public WidgetSettingActivity_ViewBinding(final WidgetSettingActivity widgetSettingActivity, View view) {
        super(widgetSettingActivity, view);
        this.target = widgetSettingActivity;
        // The lookup is type-checked: a view with this id that is not a CheckBox also fails here,
        // instead of at a later cast.
        widgetSettingActivity.removeZeroCheckbox = Utils.findRequiredViewAsType(view, R.id.removezero_checkbox, "field 'removeZeroCheckbox'", CheckBox.class);
        widgetSettingActivity.widgetAlarmTv = Utils.findRequiredViewAsType(view, R.id.widget_setting_alarm_value, "field 'widgetAlarmTv'", TextView.class);
        widgetSettingActivity.widgetCalendarTv = Utils.findRequiredViewAsType(view, R.id.widget_calendar_value, "field 'widgetCalendarTv'", TextView.class);
        widgetSettingActivity.widgetIconSetTv = Utils.findRequiredViewAsType(view, R.id.widget_iconset_value, "field 'widgetIconSetTv'", TextView.class);
        widgetSettingActivity.widgetTextSizeTv = Utils.findRequiredViewAsType(view, R.id.clock_textsize_value, "field 'widgetTextSizeTv'", TextView.class);
        View fontSetLayout = Utils.findRequiredView(view, R.id.widget_setting_switch_fontset_layout, "method 'onClick'");
        this.viewFontSet = fontSetLayout;
        // The debouncing listener ignores further clicks until a reset it posts to the main thread
        // has run, so a quick double tap on any of these rows reaches onClick once.
        fontSetLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All five rows share this one handler, so the activity must tell them apart by
                // the clicked view, for example by its id.
                widgetSettingActivity.onClick(view);
            }
        });
        View calendarLayout = Utils.findRequiredView(view, R.id.widget_setting_calendar_layout, "method 'onClick'");
        this.viewCalendar = calendarLayout;
        calendarLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                widgetSettingActivity.onClick(view);
            }
        });
        View alarmLayout = Utils.findRequiredView(view, R.id.widget_setting_alarm_layout, "method 'onClick'");
        this.viewAlarm = alarmLayout;
        alarmLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                widgetSettingActivity.onClick(view);
            }
        });
        View modifyClockLayout = Utils.findRequiredView(view, R.id.modify_clock_layout, "method 'onClick'");
        this.viewModifyClock = modifyClockLayout;
        modifyClockLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                widgetSettingActivity.onClick(view);
            }
        });
        View iconSetLayout = Utils.findRequiredView(view, R.id.widget_setting_switch_iconset_layout, "method 'onClick'");
        this.viewIconSet = iconSetLayout;
        iconSetLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                widgetSettingActivity.onClick(view);
            }
        });
    }

    // Releases the bound views and click listeners.
    @Override
    public void unbind() {
        WidgetSettingActivity widgetSettingActivity = this.target;
        if (widgetSettingActivity != null) {
            this.target = null;
            widgetSettingActivity.removeZeroCheckbox = null;
            widgetSettingActivity.widgetAlarmTv = null;
            widgetSettingActivity.widgetCalendarTv = null;
            widgetSettingActivity.widgetIconSetTv = null;
            widgetSettingActivity.widgetTextSizeTv = null;
            // Each listener is removed before its row reference is dropped, because once the
            // reference is gone nothing here can reach that view to detach it.
            this.viewFontSet.setOnClickListener(null);
            this.viewFontSet = null;
            this.viewCalendar.setOnClickListener(null);
            this.viewCalendar = null;
            this.viewAlarm.setOnClickListener(null);
            this.viewAlarm = null;
            this.viewModifyClock.setOnClickListener(null);
            this.viewModifyClock = null;
            this.viewIconSet.setOnClickListener(null);
            this.viewIconSet = null;
            super.unbind();
            return;
        }
        // Reached on a second unbind, since the first one set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
