package com.jalvoro.radar;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import unnamed.RadarViewIds;
import unnamed.ViewFinder;

public class RadarActivity_ViewBinding implements Unbinder {
    public RadarActivity activity;

    /**
     * Fills the activity's view fields from source; both must be present in the inflated layout.
     */
    public RadarActivity_ViewBinding(RadarActivity target, View source) {
        this.activity = target;

        target.mAmberRadarView = ViewFinder.findViewAsType(source, RadarViewIds.radar_detail, "field 'mAmberRadarView'", AmberRadarView.class);
        target.mToolbar = ViewFinder.findViewAsType(source, RadarViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        RadarActivity target = this.activity;
        // Bindings can be cleared once. The reference is dropped first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mAmberRadarView = null;
        target.mToolbar = null;
    }
}
