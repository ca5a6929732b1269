package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.content.Context;
import android.graphics.Typeface;

import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;

import unnamed.AdCardHelper;
import unnamed.CardCallback;
import unnamed.CardData;

public class AdCardView extends AmberCardView {

    private AdCardHelper adHelper;

    @Override
    public void bindCard(int id, CardData cardModel,
                  Typeface typeface, CardCallback callBack) {
        if (cardModel != null && adHelper != null) {
            // The ad is refreshed only for a non-null model with a helper present, and before the
            // base class binds the card.
            adHelper.refresh();
        }
        super.bindCard(id, cardModel, typeface, callBack);
    }

    /**
     * Calls the base constructor with a null Context and a null String.
     */
    protected AdCardView() {
        super((Context) null, (String) null);
    }

}
