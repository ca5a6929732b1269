/*
 * Binds the views of a CurrentInfoFragment to its public fields and clears them again. The
 * constructor first runs the base binding, keeps the fragment as target, then looks up each
 * field's view by resource id in the given root view. unbind reverses this by nulling the same
 * fields before calling the base unbind. A binding instance supports one unbind only, and a null
 * target marks it as spent.
 */
package com.solvelix.realtime.radar.weather.forecast.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.utils.base.BaseFragment_ViewBinding;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class CurrentInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Fragment whose fields this binding fills; unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    public CurrentInfoFragment target;

    /**
     * The view must be a root that contains every id used below. Each ButterKnife lookup throws if
     * its id is missing or the found view is not of the requested class, so a layout lacking any
     * one of these views fails here rather than leaving a null field. The quoted string names the
     * field in that error message.
     */
    public CurrentInfoFragment_ViewBinding(CurrentInfoFragment currentInfoFragment, View view) {
        super(currentInfoFragment, view);
        this.target = currentInfoFragment;
        // Field name and id differ: the current temperature text comes from the
        // today_temp_switcher view.
        currentInfoFragment.current_temp_textview = Utils.findRequiredViewAsType(view, R.id.today_temp_switcher, "field 'current_temp_textview'", TextView.class);
        currentInfoFragment.defaultInfoLayout = Utils.findRequiredViewAsType(view, R.id.defaultinfolayout, "field 'defaultInfoLayout'", LinearLayout.class);
        // The six generic fields map in order to visibility, pressure, dewpoint, uv, sunrise and
        // sunset; dynamic_view_3, for example, ends up holding the dewpoint view.
        currentInfoFragment.dynamic_view_1 = Utils.findRequiredViewAsType(view, R.id.visibility, "field 'dynamic_view_1'", TextView.class);
        currentInfoFragment.dynamic_view_2 = Utils.findRequiredViewAsType(view, R.id.pressure, "field 'dynamic_view_2'", TextView.class);
        currentInfoFragment.dynamic_view_3 = Utils.findRequiredViewAsType(view, R.id.dewpoint, "field 'dynamic_view_3'", TextView.class);
        currentInfoFragment.dynamic_view_4 = Utils.findRequiredViewAsType(view, R.id.uv, "field 'dynamic_view_4'", TextView.class);
        currentInfoFragment.dynamic_view_5 = Utils.findRequiredViewAsType(view, R.id.sunrise, "field 'dynamic_view_5'", TextView.class);
        currentInfoFragment.dynamic_view_6 = Utils.findRequiredViewAsType(view, R.id.sunset, "field 'dynamic_view_6'", TextView.class);
        // The field spelled huminity_wind_layout is bound to the humidity_wind_layout id, so a
        // rename on either side must keep this line in step.
        currentInfoFragment.huminity_wind_layout = Utils.findRequiredViewAsType(view, R.id.humidity_wind_layout, "field 'huminity_wind_layout'", LinearLayout.class);
        currentInfoFragment.mHorizontalFeel = Utils.findRequiredViewAsType(view, R.id.horizontal_feel, "field 'mHorizontalFeel'", LinearLayout.class);
        currentInfoFragment.mHorizontalTemp = Utils.findRequiredViewAsType(view, R.id.horizontal_temp, "field 'mHorizontalTemp'", LinearLayout.class);
        currentInfoFragment.mSwitchAndUpdateTimeLayout = Utils.findRequiredViewAsType(view, R.id.switch_and_update_time_layout, "field 'mSwitchAndUpdateTimeLayout'", LinearLayout.class);
        currentInfoFragment.mUpdateTimeTextView = Utils.findRequiredViewAsType(view, R.id.update_info_time, "field 'mUpdateTimeTextView'", TextView.class);
        currentInfoFragment.mainLayout = Utils.findRequiredViewAsType(view, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
        currentInfoFragment.moreInfoLayout = Utils.findRequiredViewAsType(view, R.id.moreinfolayout, "field 'moreInfoLayout'", LinearLayout.class);
        currentInfoFragment.more_info_image = Utils.findRequiredViewAsType(view, R.id.showmoreinfo, "field 'more_info_image'", ImageView.class);
        currentInfoFragment.pmLayout = Utils.findRequiredViewAsType(view, R.id.pm_layout, "field 'pmLayout'", LinearLayout.class);
        // pm_25_text comes from the pm_icon id and pm_25_value from pm_25.
        currentInfoFragment.pm_25_text = Utils.findRequiredViewAsType(view, R.id.pm_icon, "field 'pm_25_text'", TextView.class);
        currentInfoFragment.pm_25_value = Utils.findRequiredViewAsType(view, R.id.pm_25, "field 'pm_25_value'", TextView.class);
        currentInfoFragment.realfeel_image_switcher = Utils.findRequiredViewAsType(view, R.id.realfeel_image_switcher, "field 'realfeel_image_switcher'", ImageView.class);
        currentInfoFragment.realfeel_switcher = Utils.findRequiredViewAsType(view, R.id.realfeel_switcher, "field 'realfeel_switcher'", TextView.class);
        currentInfoFragment.realfeel_temp_layout = Utils.findRequiredViewAsType(view, R.id.realfeel_temp_layout, "field 'realfeel_temp_layout'", LinearLayout.class);
        currentInfoFragment.switch_tab_daily = Utils.findRequiredViewAsType(view, R.id.switch_tab_daily, "field 'switch_tab_daily'", ImageView.class);
        currentInfoFragment.switch_tab_hourly = Utils.findRequiredViewAsType(view, R.id.switch_tab_hourly, "field 'switch_tab_hourly'", ImageView.class);
        currentInfoFragment.switch_tab_trend = Utils.findRequiredViewAsType(view, R.id.switch_tab_trend, "field 'switch_tab_trend'", ImageView.class);
        currentInfoFragment.switch_update_layout = Utils.findRequiredViewAsType(view, R.id.switch_update_layout, "field 'switch_update_layout'", LinearLayout.class);
        currentInfoFragment.today_condition_switcher = Utils.findRequiredViewAsType(view, R.id.today_condition_switcher, "field 'today_condition_switcher'", TextView.class);
        // today_humidity, today_wind_direct and today_wind_speed use the shorter ids humidity,
        // wind_direct and wind_speed.
        currentInfoFragment.today_humidity = Utils.findRequiredViewAsType(view, R.id.humidity, "field 'today_humidity'", TextView.class);
        currentInfoFragment.today_image_switcher = Utils.findRequiredViewAsType(view, R.id.today_image_switcher, "field 'today_image_switcher'", ImageView.class);
        currentInfoFragment.today_low_high_switcher = Utils.findRequiredViewAsType(view, R.id.today_low_high_switcher, "field 'today_low_high_switcher'", TextView.class);
        currentInfoFragment.today_wind_direct = Utils.findRequiredViewAsType(view, R.id.wind_direct, "field 'today_wind_direct'", TextView.class);
        currentInfoFragment.today_wind_speed = Utils.findRequiredViewAsType(view, R.id.wind_speed, "field 'today_wind_speed'", TextView.class);
        currentInfoFragment.wind_direct_image = Utils.findRequiredViewAsType(view, R.id.wind_direct_image, "field 'wind_direct_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing it, so the fields can still be nulled through
        // the local after the binding has released the fragment.
        CurrentInfoFragment currentInfoFragment = this.target;
        if (currentInfoFragment != null) {
            // Clearing target first makes a repeated unbind reach the exception below instead of
            // nulling the fields a second time.
            this.target = null;
            // Every field set in the constructor is nulled here so the fragment keeps no views
            // once its view is gone; a field added to the constructor needs a matching line in
            // this list.
            currentInfoFragment.current_temp_textview = null;
            currentInfoFragment.defaultInfoLayout = null;
            currentInfoFragment.dynamic_view_1 = null;
            currentInfoFragment.dynamic_view_2 = null;
            currentInfoFragment.dynamic_view_3 = null;
            currentInfoFragment.dynamic_view_4 = null;
            currentInfoFragment.dynamic_view_5 = null;
            currentInfoFragment.dynamic_view_6 = null;
            currentInfoFragment.huminity_wind_layout = null;
            currentInfoFragment.mHorizontalFeel = null;
            currentInfoFragment.mHorizontalTemp = null;
            currentInfoFragment.mSwitchAndUpdateTimeLayout = null;
            currentInfoFragment.mUpdateTimeTextView = null;
            currentInfoFragment.mainLayout = null;
            currentInfoFragment.moreInfoLayout = null;
            currentInfoFragment.more_info_image = null;
            currentInfoFragment.pmLayout = null;
            currentInfoFragment.pm_25_text = null;
            currentInfoFragment.pm_25_value = null;
            currentInfoFragment.realfeel_image_switcher = null;
            currentInfoFragment.realfeel_switcher = null;
            currentInfoFragment.realfeel_temp_layout = null;
            currentInfoFragment.switch_tab_daily = null;
            currentInfoFragment.switch_tab_hourly = null;
            currentInfoFragment.switch_tab_trend = null;
            currentInfoFragment.switch_update_layout = null;
            currentInfoFragment.today_condition_switcher = null;
            currentInfoFragment.today_humidity = null;
            currentInfoFragment.today_image_switcher = null;
            currentInfoFragment.today_low_high_switcher = null;
            currentInfoFragment.today_wind_direct = null;
            currentInfoFragment.today_wind_speed = null;
            currentInfoFragment.wind_direct_image = null;
            // The base binding is unbound last, after this class's own fields are cleared.
            super.unbind();
            return;
        }
        // Reached only when target is already null, meaning unbind was already called on this
        // instance.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
