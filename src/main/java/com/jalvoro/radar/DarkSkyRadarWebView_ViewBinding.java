/*
 * Extends the base binding. The base constructor first binds the map container, loading indicator
 * and reload controls; the menu group, menu container and menu button are then bound as required
 * views.
 */
package com.jalvoro.radar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.solvelix.realtime.radar.weather.forecast.pro.R;
import butterknife.internal.Utils;

public class DarkSkyRadarWebView_ViewBinding extends AbsRadarWebView_ViewBinding {
  /**
   * Holds the same instance as the parent's target. Each class clears its own copy, and this one
   * is checked first on unbind.
   */
  public DarkSkyRadarWebView target;

  public DarkSkyRadarWebView_ViewBinding(DarkSkyRadarWebView target, View source) {
    super(target, source);

    this.target = target;

    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenuContainer'", FrameLayout.class);
    target.leftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu, "field 'leftMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    DarkSkyRadarWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgMenu = null;
    target.mMenuContainer = null;
    target.leftMenu = null;

    // Subclass fields are cleared before the parent clears its views and listeners.
    super.unbind();
  }
}
