/*
 * A LinearLayout that always lays its children out in a row: each of its three constructors calls
 * setHorizontalOrientation after the superclass has read any XML attributes, so any orientation
 * set in the layout is replaced.
 */
package com.solvelix.realtime.radar.weather.forecast.view.tabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TabLayout extends LinearLayout {

  public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setHorizontalOrientation();
  }

  public TabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    setHorizontalOrientation();
  }

  public TabLayout(Context context) {
    super(context);

    setHorizontalOrientation();
  }

  public final void setHorizontalOrientation() {
    setOrientation(HORIZONTAL);
  }
}
