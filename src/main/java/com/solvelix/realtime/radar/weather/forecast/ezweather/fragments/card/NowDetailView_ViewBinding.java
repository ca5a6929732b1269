/*
 * Wires a NowDetailView to its seven text views, found by id under a root view: wind, humidity,
 * pressure, visibility, UV and the two sun lines. Each lookup goes through
 * Utils.findRequiredViewAsType and throws if a view is absent or of the wrong type, so the layout
 * must contain every id. unbind reverses this by dropping the target and setting all seven fields
 * back to null.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.view.View;

import butterknife.Unbinder;

import com.solvelix.realtime.radar.weather.forecast.card.view.style.AmberTextView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class NowDetailView_ViewBinding implements Unbinder {
    public NowDetailView target;

    public NowDetailView_ViewBinding(NowDetailView target, View view) {
        this.target = target;
        target.mHumidityText = Utils.findRequiredViewAsType(view, R.id.text_now_detail_humidity, "field 'mHumidityText'", AmberTextView.class);
        target.mPressureText = Utils.findRequiredViewAsType(view, R.id.text_now_detail_pressure, "field 'mPressureText'", AmberTextView.class);
        target.mSunDescText = Utils.findRequiredViewAsType(view, R.id.text_now_detail_sun_desc, "field 'mSunDescText'", AmberTextView.class);
        target.mSunText = Utils.findRequiredViewAsType(view, R.id.text_now_detail_sun, "field 'mSunText'", AmberTextView.class);
        target.mUvText = Utils.findRequiredViewAsType(view, R.id.text_now_detail_uv, "field 'mUvText'", AmberTextView.class);
        target.mVisibilityText = Utils.findRequiredViewAsType(view, R.id.text_now_detail_visibility, "field 'mVisibilityText'", AmberTextView.class);
        target.mWindText = Utils.findRequiredViewAsType(view, R.id.text_now_detail_wind, "field 'mWindText'", AmberTextView.class);
    }

    @Override
    public void unbind() {
        NowDetailView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first makes a repeated unbind fail at the null check instead of
            // nulling the fields twice.
            this.target = null;
            target.mHumidityText = null;
            target.mPressureText = null;
            target.mSunDescText = null;
            target.mSunText = null;
            target.mUvText = null;
            target.mVisibilityText = null;
            target.mWindText = null;
        }
    }
}
