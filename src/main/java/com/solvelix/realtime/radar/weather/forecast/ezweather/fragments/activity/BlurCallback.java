/*
 * Sends the result of a WeatherData load back to the activity. Success posts a DarkBlurRunnable
 * and failure posts a LightBlurRunnable, both through the activity's handler, so the background
 * changes on that handler's thread.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity;

import unnamed.WeatherData;

public class BlurCallback implements WeatherData.Callback {

    public final WeatherActivity activity;
    public final WeatherData weatherData;
    public final int locationId;

    public BlurCallback(WeatherActivity activity, WeatherData weatherData, int locationId) {
        this.activity = activity;
        this.weatherData = weatherData;
        this.locationId = locationId;
    }

    @Override
    public void onSuccess() {

        activity.handler.post(new DarkBlurRunnable(this));
    }

    @Override
    public void onFailure(final String error) {

        // The error text is not used. Any failure falls back to the default background.
        activity.handler.post(new LightBlurRunnable(this));
    }
}
