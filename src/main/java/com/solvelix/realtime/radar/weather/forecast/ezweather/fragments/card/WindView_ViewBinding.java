/*
 * ButterKnife binding that looks up the direction arrow, wind text and windmill image by id in the
 * source view and assigns them to the card, failing if any view is missing or has another type;
 * unbind clears all three.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class WindView_ViewBinding implements Unbinder
{
    public WindView target;

    public WindView_ViewBinding(WindView target, View source)
    {
        this.target = target;

        target.mWindDirectionImg = Utils.findRequiredViewAsType(source, R.id.img_wind_card_direction, "field 'mWindDirectionImg'", ImageView.class);
        target.mWindText = Utils.findRequiredViewAsType(source, R.id.text_wind_card_wind, "field 'mWindText'", TextView.class);
        target.mWindmillImg = Utils.findRequiredViewAsType(source, R.id.img_wind_card_fengshan, "field 'mWindmillImg'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        WindView target = this.target;
        // Unbinding twice throws, since the first call nulls the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWindDirectionImg = null;
        target.mWindText = null;
        target.mWindmillImg = null;
    }
}
