/*
 * Extends TextView with a City field so click handlers can read back which city a view shows;
 * every constructor calls initView, which does nothing.
 */
package com.solvelix.realtime.radar.weather.forecast.location.error;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.City;

/**
 * TextView that keeps the city it shows.
 */
public class LocationTextView extends TextView {

    /**
     * Null until setCity is called; renderHotCities fills only as many views as there are hot
     * cities, so extra views keep null.
     */
    public City city;

    public LocationTextView(Context context) {
        super(context);
        initView();
    }

    public LocationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LocationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {

    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }
}
