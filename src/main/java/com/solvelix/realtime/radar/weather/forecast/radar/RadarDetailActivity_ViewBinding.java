/*
 * Connects RadarDetailActivity to its layout. The constructor looks up the radar_detail view in
 * source, failing if it is missing or is not an AmberRadarView, and stores it in the activity.
 * Unbind clears that field and the target, and a second unbind throws IllegalStateException.
 */
package com.solvelix.realtime.radar.weather.forecast.radar;

import android.view.View;

import butterknife.Unbinder;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class RadarDetailActivity_ViewBinding implements Unbinder {
  public RadarDetailActivity target;

  public RadarDetailActivity_ViewBinding(RadarDetailActivity target, View source) {
    this.target = target;

    target.mAmberRadarView = Utils.findRequiredViewAsType(source, R.id.radar_detail, "field 'mAmberRadarView'", AmberRadarView.class);
  }

  @Override
  public void unbind() {
    RadarDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmberRadarView = null;
  }
}
