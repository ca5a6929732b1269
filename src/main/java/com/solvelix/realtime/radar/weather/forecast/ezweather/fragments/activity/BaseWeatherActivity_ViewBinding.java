/*
 * ButterKnife binding that sets the activity's mFrameLayout from the view with id
 * _fl_abs_main_layout, failing if it is missing, and clears the field again on unbind.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.utils.base.BaseActivity_ViewBinding;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class BaseWeatherActivity_ViewBinding extends BaseActivity_ViewBinding {
  public BaseWeatherActivity target;

  public BaseWeatherActivity_ViewBinding(BaseWeatherActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id._fl_abs_main_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseWeatherActivity target = this.target;
    // target is nulled before the field is cleared and the parent is unbound, so a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;

    super.unbind();
  }
}
