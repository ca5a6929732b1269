/*
 * Fills RadarActivity's radar view and toolbar fields from a source view by id, and
 * Utils.findRequiredViewAsType throws if a view is missing or of the wrong type; unbind clears
 * both fields.
 */
package com.jalvoro.radar;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.solvelix.realtime.radar.weather.forecast.pro.R;
import butterknife.internal.Utils;

public class RadarActivity_ViewBinding implements Unbinder {
    public RadarActivity activity;

    public RadarActivity_ViewBinding(RadarActivity target, View source) {
        this.activity = target;

        target.mAmberRadarView = Utils.findRequiredViewAsType(source, R.id.radar_detail, "field 'mAmberRadarView'", AmberRadarView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        RadarActivity target = this.activity;
        // activity is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mAmberRadarView = null;
        target.mToolbar = null;
    }
}
