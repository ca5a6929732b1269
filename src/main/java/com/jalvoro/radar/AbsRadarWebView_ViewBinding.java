/*
 * Connects an AbsRadarWebView to the views in its inflated layout. The constructor assigns the map
 * container and loading indicator and wires the two reload controls, and unbind later detaches all
 * of it. Subclass bindings extend this class, so these assignments happen before any
 * subclass-specific views are bound.
 */
package com.jalvoro.radar;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import butterknife.internal.Utils;

/**
 * Both reload views forward clicks through DebouncingOnClickListener to the same target.onClick,
 * which tells them apart by id.
 */
public class AbsRadarWebView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to detect a second call.
   */
  public AbsRadarWebView target;

  public View btnRadarReload;

  public View ivRadarReload;

  public AbsRadarWebView_ViewBinding(final AbsRadarWebView target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id, so every subclass layout must contain
    // map_container, loading_view and both reload controls.
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.btn_radar_reload, "method 'onClick'");
    btnRadarReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_radar_reload, "method 'onClick'");
    ivRadarReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AbsRadarWebView target = this.target;
    // A second unbind fails immediately instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapContainer = null;
    target.loadingView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // target.
    btnRadarReload.setOnClickListener(null);
    btnRadarReload = null;
    ivRadarReload.setOnClickListener(null);
    ivRadarReload = null;
  }
}
