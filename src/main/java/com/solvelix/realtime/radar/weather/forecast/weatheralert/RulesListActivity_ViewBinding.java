/*
 * Looks up the view with id main_layout and assigns it to the activity's mainLayout field, which
 * addRuleView adds cards to. unbind clears that field and this binding's reference to the
 * activity.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.utils.base.BaseActivity_ViewBinding;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class RulesListActivity_ViewBinding extends BaseActivity_ViewBinding {
  public RulesListActivity activity;

  public RulesListActivity_ViewBinding(RulesListActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.mainLayout = Utils.findRequiredViewAsType(view, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RulesListActivity target = this.activity;
    // A second call to unbind finds the activity reference already null and throws.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
      target.mainLayout = null;
      super.unbind();
    }
  }
}
