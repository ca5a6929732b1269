/*
 * Binds LeftFragment's settings views: the constructor finds each view in source by id and stores
 * it in the matching fragment field, and unbind sets every one of those fields back to null.
 * Utils.findRequiredViewAsType fails immediately if an id is missing or the view has the wrong
 * type, and the quoted field description appears in that error. Base-class bindings are done first
 * on bind and undone last on unbind, so the two calls mirror each other. A binding can be cleared
 * only once.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.cardmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.utils.base.BaseFragment_ViewBinding;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.view.FakeListView;
import com.solvelix.realtime.radar.weather.forecast.view.FlatTabGroup;

import butterknife.internal.Utils;

public class LeftFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    public LeftFragment target;

    public LeftFragment_ViewBinding(LeftFragment target, View source) {
        // Lets the base binding bind its own fields before the fragment-specific ones below.
        super(target, source);
        this.target = target;
        // Each id must exist in the fragment's layout with a view of the requested class or a
        // subclass, or construction fails.
        target.notificationPositionValue = Utils.findRequiredViewAsType(source, R.id.notification_position_value, "field 'notificationPositionValue'", TextView.class);
        target.refreshIntervalTextView = Utils.findRequiredViewAsType(source, R.id.refresh_interval_value, "field 'refreshIntervalTextView'", TextView.class);
        target.notificationPositionTittle = Utils.findRequiredViewAsType(source, R.id.notification_position_title, "field 'notificationPositionTittle'", TextView.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.fragment_app_name_layout, "field 'mTitleLayout'", LinearLayout.class);
        target.mToggleIcon = Utils.findRequiredViewAsType(source, R.id.city_listview_toggle, "field 'mToggleIcon'", ImageView.class);
        target.mFakeListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mFakeListView'", FakeListView.class);
        target.weatherWarn = Utils.findRequiredViewAsType(source, R.id.sw_warn, "field 'weatherWarn'", SwitchCompat.class);
        target.wifiOnlySwitcher = Utils.findRequiredViewAsType(source, R.id.wifi_only_switch, "field 'wifiOnlySwitcher'", SwitchCompat.class);
        target.notificationSwitcher = Utils.findRequiredViewAsType(source, R.id.notification_switch, "field 'notificationSwitcher'", SwitchCompat.class);
        target.isScalableNotificationSwitcher = Utils.findRequiredViewAsType(source, R.id.is_scalable_notifi_switch, "field 'isScalableNotificationSwitcher'", SwitchCompat.class);
        target.alertSoundSwitch = Utils.findRequiredViewAsType(source, R.id.setting_alert_sound_switch, "field 'alertSoundSwitch'", SwitchCompat.class);
        target.mDistanceUnitTab = Utils.findRequiredViewAsType(source, R.id.ftg_distance, "field 'mDistanceUnitTab'", FlatTabGroup.class);
        // Looked up as a plain TextView, unlike the distance and temperature tabs, so the view at
        // ftg_pressure only needs to be a TextView.
        target.mPressureUnitTab = Utils.findRequiredViewAsType(source, R.id.ftg_pressure, "field 'mPressureUnitTab'", TextView.class);
        target.mRainFallFormatTab = Utils.findRequiredViewAsType(source, R.id.rainfall_format, "field 'mRainFallFormatTab'", FlatTabGroup.class);
        // Also bound as TextView; changing the field's type in LeftFragment would need the class
        // argument here changed to match.
        target.mSpeedUnitTab = Utils.findRequiredViewAsType(source, R.id.ftg_speed, "field 'mSpeedUnitTab'", TextView.class);
        target.mTempUnitTab = Utils.findRequiredViewAsType(source, R.id.ftg_temp, "field 'mTempUnitTab'", FlatTabGroup.class);
        target.mTimeFormatTab = Utils.findRequiredViewAsType(source, R.id.ftg_time_format, "field 'mTimeFormatTab'", FlatTabGroup.class);
        // Also bound as TextView, the same as the pressure and speed fields.
        target.mDateFormatTab = Utils.findRequiredViewAsType(source, R.id.ftg_date_format, "field 'mDateFormatTab'", TextView.class);
    }

    @Override
    public void unbind() {
        LeftFragment target = this.target;
        // A repeated unbind lands here because the first call nulled the field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views so that any later call fails fast, even if something below
        // throws.
        this.target = null;
        // Nulling each view reference lets the views be collected once the fragment's view is
        // destroyed, while the fragment itself may live on.
        target.notificationPositionValue = null;
        target.refreshIntervalTextView = null;
        target.notificationPositionTittle = null;
        target.mTitleLayout = null;
        target.mToggleIcon = null;
        target.mFakeListView = null;
        target.weatherWarn = null;
        target.wifiOnlySwitcher = null;
        target.notificationSwitcher = null;
        target.isScalableNotificationSwitcher = null;
        target.alertSoundSwitch = null;
        target.mDistanceUnitTab = null;
        target.mPressureUnitTab = null;
        target.mRainFallFormatTab = null;
        target.mSpeedUnitTab = null;
        target.mTempUnitTab = null;
        target.mTimeFormatTab = null;
        target.mDateFormatTab = null;
        // Called last so base-class fields are released after the subclass ones, the reverse of
        // the bind order.
        super.unbind();
    }
}
