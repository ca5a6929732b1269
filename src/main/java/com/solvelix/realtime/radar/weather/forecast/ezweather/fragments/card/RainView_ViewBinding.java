/*
 * Wires a RainView to its precipitation grid, found by id under a root view with
 * Utils.findRequiredViewAsType, which throws if the grid is absent. unbind nulls the target and
 * the field, and a second unbind throws.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class RainView_ViewBinding implements Unbinder {
    public RainView target;

    public RainView_ViewBinding(RainView target, View view) {
        this.target = target;
        target.mGridLayout = Utils.findRequiredViewAsType(view, R.id.gv_card_rain, "field 'mGridLayout'", GridLayout.class);
    }

    @Override
    public void unbind() {
        RainView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mGridLayout = null;
        }
    }
}
