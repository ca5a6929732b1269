/*
 * Wires SevereAlertDialog to its inflated layout. The constructor looks up each required view in
 * source and casts it into the matching public field of target. It attaches click listeners to ok,
 * setting, share and text_detail, and each listener calls target.onClick, which switches on the
 * view id. These four clickable views are also kept here so unbind can detach their listeners.
 * unbind clears target's fields and listeners and works once; a second call throws.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.utils.base.BaseActivity_ViewBinding;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SevereAlertDialog_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public SevereAlertDialog target;

  public View viewOk;

  public View viewSetting;

  public View viewShare;

  public View viewTextDetail;

  public SevereAlertDialog_ViewBinding(final SevereAlertDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is missing from the layout
    // or the view has a different type.
    target.daysLayout = Utils.findRequiredViewAsType(source, R.id.days_layout, "field 'daysLayout'", LinearLayout.class);
    target.expiredLayout = Utils.findRequiredViewAsType(source, R.id.expired_layout, "field 'expiredLayout'", TextView.class);
    target.msgCity = Utils.findRequiredViewAsType(source, R.id.msg_city, "field 'msgCity'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    target.msgIcon = Utils.findRequiredViewAsType(source, R.id.msg_icon, "field 'msgIcon'", ImageView.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msgLayout'", LinearLayout.class);
    target.msgTemper = Utils.findRequiredViewAsType(source, R.id.msg_temper, "field 'msgTemper'", TextView.class);
    target.msgTime = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'msgTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", LinearLayout.class);
    viewOk = view;
    // The debouncing listener ignores further clicks that arrive before the next frame, so a quick
    // double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // title is looked up with the butterknife library's own id rather than the app's R.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_detail, "field 'viewDetail' and method 'onClick'");
    target.viewDetail = Utils.castView(view, R.id.text_detail, "field 'viewDetail'", Button.class);
    viewTextDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SevereAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before its fields, so the exception above fires on any later call.
    this.target = null;

    target.daysLayout = null;
    target.expiredLayout = null;
    target.msgCity = null;
    target.msgContent = null;
    target.msgIcon = null;
    target.msgLayout = null;
    target.msgTemper = null;
    target.msgTime = null;
    target.ok = null;
    target.setting = null;
    target.share = null;
    target.title = null;
    target.viewDetail = null;

    // Detaching the listeners means these views no longer reach target through them.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewTextDetail.setOnClickListener(null);
    viewTextDetail = null;

    // The base class unbinding runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
