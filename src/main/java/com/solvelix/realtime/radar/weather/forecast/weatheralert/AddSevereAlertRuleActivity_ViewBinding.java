/*
 * Wires AddSevereAlertRuleActivity to its layout. The constructor finds each required view by ID
 * and stores it in the activity's field. For the four clickable views it also installs a listener
 * that forwards to target.onClick. It keeps its own references to those four views so unbind can
 * remove their listeners. unbind then clears every field it set and releases the superclass last;
 * a second call throws IllegalStateException.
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

public class AddSevereAlertRuleActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AddSevereAlertRuleActivity target;

  /**
   * Held apart from the activity fields so unbind can still remove the listeners after it has
   * nulled those fields.
   */
  public View negativeLayoutView;
  public View positiveLayoutView;
  public View setCityImageView;
  public View setWeatherImageView;

  public AddSevereAlertRuleActivity_ViewBinding(AddSevereAlertRuleActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.alertCityView = Utils.findRequiredViewAsType(source, R.id.alert_city_view, "field 'alertCityView'", TextView.class);
    target.alertWeatherView = Utils.findRequiredViewAsType(source, R.id.alert_weather_views, "field 'alertWeatherView'", ShowAlertWeatherView.class);
    // findRequiredView and castView are separate steps, so the raw View is kept for the listener
    // while the field receives the cast type.
    view = Utils.findRequiredView(source, R.id.negativeLayout, "field 'negativeLayout' and method 'onClick'");
    target.negativeLayout = Utils.castView(view, R.id.negativeLayout, "field 'negativeLayout'", LinearLayout.class);
    negativeLayoutView = view;
    // Clicks reach onClick through doClick of DebouncingOnClickListener rather than directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the captured constructor parameter rather than this.target, which unbind sets to
        // null.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.positiveLayout, "field 'positiveLayout' and method 'onClick'");
    target.positiveLayout = Utils.castView(view, R.id.positiveLayout, "field 'positiveLayout'", LinearLayout.class);
    positiveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_city, "field 'setCityImage' and method 'onClick'");
    target.setCityImage = Utils.castView(view, R.id.edit_city, "field 'setCityImage'", ImageView.class);
    setCityImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_weather, "field 'setWeatherImage' and method 'onClick'");
    target.setWeatherImage = Utils.castView(view, R.id.edit_weather, "field 'setWeatherImage'", ImageView.class);
    setWeatherImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddSevereAlertRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes a second unbind throw at the check above.
    this.target = null;

    target.alertCityView = null;
    target.alertWeatherView = null;
    target.negativeLayout = null;
    target.positiveLayout = null;
    target.setCityImage = null;
    target.setWeatherImage = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    negativeLayoutView.setOnClickListener(null);
    negativeLayoutView = null;
    positiveLayoutView.setOnClickListener(null);
    positiveLayoutView = null;
    setCityImageView.setOnClickListener(null);
    setCityImageView = null;
    setWeatherImageView.setOnClickListener(null);
    setWeatherImageView = null;

    super.unbind();
  }
}
