/*
 * Wires a NowView to its five text views for temperature, condition, high, low and feels-like.
 * Each is found by id under a root view with Utils.findRequiredViewAsType, which throws if any id
 * is missing. unbind drops the target and nulls these fields again, and it may run only once per
 * binding.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.view.View;

import butterknife.Unbinder;

import com.solvelix.realtime.radar.weather.forecast.card.view.style.AmberTextView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class NowView_ViewBinding implements Unbinder {

    public NowView target;

    /**
     * The root must contain all five ids before this runs.
     */
    public NowView_ViewBinding(NowView target, View view) {
        this.target = target;
        target.mConditionText = Utils.findRequiredViewAsType(view, R.id.text_now_condition, "field 'mConditionText'", AmberTextView.class);
        target.mFeelsText = Utils.findRequiredViewAsType(view, R.id.text_now_feels_temp, "field 'mFeelsText'", AmberTextView.class);
        target.mHighTempText = Utils.findRequiredViewAsType(view, R.id.text_now_high_temp, "field 'mHighTempText'", AmberTextView.class);
        target.mLowTempText = Utils.findRequiredViewAsType(view, R.id.text_now_low_temp, "field 'mLowTempText'", AmberTextView.class);
        target.mNowTempText = Utils.findRequiredViewAsType(view, R.id.text_now_temp, "field 'mNowTempText'", AmberTextView.class);
    }

    @Override
    public void unbind() {
        NowView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the target first turns any later unbind into the exception above.
            this.target = null;
            target.mConditionText = null;
            target.mFeelsText = null;
            target.mHighTempText = null;
            target.mLowTempText = null;
            target.mNowTempText = null;
        }
    }
}
