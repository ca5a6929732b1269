/*
 * A LinearLayout base for weather cards that stores a name and a height. It implements the card
 * interfaces with empty methods, so styling, setting a typeface and refreshing all do nothing at
 * this level. Every constructor calls init, which is also empty.
 */
package com.solvelix.realtime.radar.weather.forecast.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;

import unnamed.NamedCard;
import unnamed.RefreshableCard;
import unnamed.StyledCard;
import unnamed.WeatherCard;
import unnamed.WeatherData;

public class AmberCardView extends LinearLayout implements WeatherCard, NamedCard, StyledCard, RefreshableCard {
    /**
     * No constructor sets this, so it stays 0 until setCardHeight is called.
     */
    public int cardHeight;
    public String cardName;

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardName() {
        return this.cardName;
    }

    public int getCardHeight() {
        return this.cardHeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public AmberCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AmberCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(21)
    public final void init(Context context) {
    }

    public AmberCardView(Context context, String cardName) {
        super(context);
        init(context);
        // The name is assigned after init, so cardName is still null while init runs.
        setCardName(cardName);
    }

    @Override
    public void applyStyle(int color, WeatherData weatherData, Typeface typeface, ConfigData tempUnitType) {
    }

    public void setTypeface(Typeface typeface) {
    }

    public void refresh() {
    }
}
