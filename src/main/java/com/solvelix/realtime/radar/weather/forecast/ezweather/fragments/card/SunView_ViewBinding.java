/*
 * ButterKnife binding that finds the canvas by id in the source view and stores it on the card;
 * unbind clears it.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.view.View;

import butterknife.Unbinder;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class SunView_ViewBinding implements Unbinder
{
    public SunView target;

    public SunView_ViewBinding(SunView target, View source)
    {
        this.target = target;

        target.sunCanvasView = Utils.findRequiredViewAsType(source, R.id.sun_canvas_view, "field 'sunCanvasView'", SunCanvasView.class);
    }

    @Override
    public void unbind()
    {
        SunView target = this.target;
        // A second unbind throws, because the first call already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sunCanvasView = null;
    }
}
