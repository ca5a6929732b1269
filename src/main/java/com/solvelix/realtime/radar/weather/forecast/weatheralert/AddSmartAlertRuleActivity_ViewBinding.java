/*
 * Binds the view fields of AddSmartAlertRuleActivity to their layout views by id and routes taps
 * on the positive and negative layouts to the activity's onClick. Butterknife's Utils lookups
 * throw if a required view is missing or of the wrong type, and the string arguments name the
 * field or method in that error. unbind reverses every field assignment and listener, and a second
 * call throws because target is already null.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.utils.base.BaseActivity_ViewBinding;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddSmartAlertRuleActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AddSmartAlertRuleActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  public View positiveView;

  public View negativeView;

  public AddSmartAlertRuleActivity_ViewBinding(final AddSmartAlertRuleActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mCitySpinner = Utils.findRequiredViewAsType(source, R.id.city_ics_spinner, "field 'mCitySpinner'", Spinner.class);
    target.mRuleTypeSpinner = Utils.findRequiredViewAsType(source, R.id.ics_spinner, "field 'mRuleTypeSpinner'", Spinner.class);
    target.mScrollerNumberPicker = Utils.findRequiredViewAsType(source, R.id.scrollerNumberPicker, "field 'mScrollerNumberPicker'", ScrollableNumberPicker.class);
    target.mSetThresholdLayout = Utils.findRequiredViewAsType(source, R.id.setThrehold, "field 'mSetThresholdLayout'", LinearLayout.class);
    target.mSetDateLayout = Utils.findRequiredViewAsType(source, R.id.setDate, "field 'mSetDateLayout'", SetDataView.class);
    target.temperatureFlag = Utils.findRequiredViewAsType(source, R.id.temperature_flag, "field 'temperatureFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.positiveLayout, "method 'onClick'");
    positiveView = view;
    // DebouncingOnClickListener lets quick repeated taps through only once, so a double tap on
    // save does not call saveRule twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.negativeLayout, "method 'onClick'");
    negativeView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }

  @Override
  public void unbind() {
    AddSmartAlertRuleActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call hits the null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCitySpinner = null;
    target.mRuleTypeSpinner = null;
    target.mScrollerNumberPicker = null;
    target.mSetThresholdLayout = null;
    target.mSetDateLayout = null;
    target.temperatureFlag = null;

    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
    // The base binding is released last, after this class's fields and listeners.
    super.unbind();
  }
}
