/*
 * Shows the current temperature, condition, daily high and low, and feels-like value of a
 * WeatherData on a card. The constructor inflates the layout, binds the views and measures the
 * data block once, so callers can read its natural height from getDataHeight. applyStyle then
 * fills the texts and hides the feels-like line when that value is unknown.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;
import com.solvelix.realtime.radar.weather.forecast.card.view.style.AmberTextView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.WeatherData;

public class NowView extends AmberCardView {
    public int dataHeight;

    public AmberTextView mConditionText;

    public AmberTextView mFeelsText;

    public AmberTextView mHighTempText;

    public AmberTextView mLowTempText;

    public AmberTextView mNowTempText;
    public Context context;

    public NowView(Context context, String selectCard) {
        super(context, selectCard);

        this.context = context;
        inflate(this.context, R.layout.card_now, this);
        ButterKnife.bind(this);
        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.ll_now_data);
        // Zero for both specs means unspecified with no size, so the block reports the height it
        // wants before any parent lays it out.
        linearLayout.measure(0,0);
        dataHeight = linearLayout.getMeasuredHeight();
    }

    @Override
    public void applyStyle(int style, WeatherData weatherData, Typeface typeface, ConfigData configData) {
        // With null data nothing changes, and the card keeps its earlier texts.
        if (weatherData != null) {
            mNowTempText.setText(weatherData.getCurrentTemp());
            mConditionText.setText(weatherData.getCurrentCondition());
            mHighTempText.setText(weatherData.getHighTemp());
            mLowTempText.setText(weatherData.getLowTemp());
            mFeelsText.setText(getResources().getString(R.string.feels_like) + ": " + weatherData.getFeelsLikeTemp());
            if (weatherData.getFeelsLikeTemp().equals("-999")) {
                mFeelsText.setVisibility(View.GONE);
            }else {mFeelsText.setVisibility(View.VISIBLE);}
        }
    }

    public int getDataHeight() {
        return dataHeight;
    }
}
