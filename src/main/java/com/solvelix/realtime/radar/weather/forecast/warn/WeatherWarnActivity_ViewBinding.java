/*
 * Binds the views of WeatherWarnActivity to its fields. The constructor looks up each required
 * view by ID in source and stores it in the matching activity field; if a view is missing or has
 * the wrong type, Utils fails at bind time. unbind clears the same fields and works only once.
 */
package com.solvelix.realtime.radar.weather.forecast.warn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.utils.base.BaseActivity_ViewBinding;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class WeatherWarnActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings were already released.
   */
  public WeatherWarnActivity target;

  public WeatherWarnActivity_ViewBinding(WeatherWarnActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each description string is used in the error raised when the view is absent or of another
    // type. A layout edit that drops an ID therefore fails here instead of leaving a null field.
    target.mAllView = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mAllView'", LinearLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_warn_back, "field 'mBack'", ImageView.class);
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.tv_marn_city, "field 'mCityName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_marn_content, "field 'mContent'", TextView.class);
    target.mContentBackground = Utils.findRequiredViewAsType(source, R.id.scroll_view_warn, "field 'mContentBackground'", ScrollView.class);
    target.mDetailText = Utils.findRequiredViewAsType(source, R.id.ll_warn_detail, "field 'mDetailText'", LinearLayout.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_marn_end_time, "field 'mEndTime'", TextView.class);
    target.mExplanation = Utils.findRequiredViewAsType(source, R.id.tv_marn_extre, "field 'mExplanation'", TextView.class);
    target.mLinearContent = Utils.findRequiredViewAsType(source, R.id.ll_marn_content, "field 'mLinearContent'", LinearLayout.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_marn_start_time, "field 'mStartTime'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_marn_title, "field 'mTitle'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar_warn, "field 'mTopBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WeatherWarnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeated unbind hits the check above and throws.
    this.target = null;

    target.mAllView = null;
    target.mBack = null;
    target.mCityName = null;
    target.mContent = null;
    target.mContentBackground = null;
    target.mDetailText = null;
    target.mEndTime = null;
    target.mExplanation = null;
    target.mLinearContent = null;
    target.mStartTime = null;
    target.mTitle = null;
    target.mTopBar = null;

    // The superclass is released last, after this class's fields.
    super.unbind();
  }
}
