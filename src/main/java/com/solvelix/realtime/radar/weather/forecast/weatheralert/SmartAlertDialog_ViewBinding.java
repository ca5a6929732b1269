/*
 * Binds SmartAlertDialog's view fields and click handlers to views found in the given source
 * layout. The constructor looks up each required view by resource ID, stores it into the
 * activity's public fields, and routes taps on the ok, setting, share and detail views to
 * activity.onClick through debouncing listeners. unbind reverses this exactly once: it clears the
 * activity's sixteen view fields and the four listeners, then calls the superclass.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.utils.base.BaseActivity_ViewBinding;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmartAlertDialog_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  public SmartAlertDialog activity;

  /**
   * The four clickable views are kept only so unbind can detach their listeners.
   */
  public View okView;

  public View settingView;

  public View shareView;

  public View textDetailView;

  public SmartAlertDialog_ViewBinding(final SmartAlertDialog activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the ID is absent or the view
    // has another type, so the layout must contain all sixteen views.
    activity.daysCity = Utils.findRequiredViewAsType(source, R.id.days_city, "field 'daysCity'", TextView.class);
    activity.daysLayout = Utils.findRequiredViewAsType(source, R.id.days_layout, "field 'daysLayout'", LinearLayout.class);
    activity.expiredLayout = Utils.findRequiredViewAsType(source, R.id.expired_layout, "field 'expiredLayout'", TextView.class);
    activity.msgCity = Utils.findRequiredViewAsType(source, R.id.msg_city, "field 'msgCity'", TextView.class);
    activity.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    activity.msgIcon = Utils.findRequiredViewAsType(source, R.id.msg_icon, "field 'msgIcon'", ImageView.class);
    activity.msgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msgLayout'", LinearLayout.class);
    activity.msgTemper = Utils.findRequiredViewAsType(source, R.id.msg_temper, "field 'msgTemper'", TextView.class);
    activity.msgTime = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'msgTime'", TextView.class);
    activity.oneDayIcon = Utils.findRequiredViewAsType(source, R.id.one_day_icon, "field 'oneDayIcon'", ImageView.class);
    activity.oneDayTemper = Utils.findRequiredViewAsType(source, R.id.one_day_temper, "field 'oneDayTemper'", TextView.class);
    activity.oneDayTime = Utils.findRequiredViewAsType(source, R.id.one_day_time, "field 'oneDayTime'", TextView.class);
    activity.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    activity.twoDayIcon = Utils.findRequiredViewAsType(source, R.id.two_day_icon, "field 'twoDayIcon'", ImageView.class);
    activity.twoDayTemper = Utils.findRequiredViewAsType(source, R.id.two_day_temper, "field 'twoDayTemper'", TextView.class);
    activity.twoDayTime = Utils.findRequiredViewAsType(source, R.id.two_day_time, "field 'twoDayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onClick'");
    okView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_detail, "method 'onClick'");
    textDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartAlertDialog activity = this.activity;
    // Guards against a second unbind, since the fields below would already be null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.daysCity = null;
    activity.daysLayout = null;
    activity.expiredLayout = null;
    activity.msgCity = null;
    activity.msgContent = null;
    activity.msgIcon = null;
    activity.msgLayout = null;
    activity.msgTemper = null;
    activity.msgTime = null;
    activity.oneDayIcon = null;
    activity.oneDayTemper = null;
    activity.oneDayTime = null;
    activity.title = null;
    activity.twoDayIcon = null;
    activity.twoDayTemper = null;
    activity.twoDayTime = null;

    // Removing the listeners drops their captured reference to the activity.
    okView.setOnClickListener(null);
    okView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    textDetailView.setOnClickListener(null);
    textDetailView = null;

    // The superclass unbind runs last, after this class has cleared its own bindings.
    super.unbind();
  }
}
