/*
 * Card that inflates card_sun_view into itself, lets ButterKnife fill sunCanvasView, and passes
 * each applyStyle call straight to that canvas's setData.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import butterknife.ButterKnife;

import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.WeatherData;

public class SunView extends AmberCardView
{
    public SunCanvasView sunCanvasView;

    public SunView(Context context,String cardId)
    {
        super(context, cardId);

        // Inflation must come before binding, because binding looks up the canvas among the
        // inflated children.
        View.inflate(context, R.layout.card_sun_view, this);
        ButterKnife.bind(this);
    }

    @Override
    public void applyStyle(int utcOffsetIndex,WeatherData weatherData, Typeface tf, ConfigData style)
    {
        sunCanvasView.setData(utcOffsetIndex,weatherData, tf,style);
    }

}
