/*
 * Runs after a weather load fails. It shows the default day or night background with no weather
 * icon.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity;

import unnamed.WeatherUtils;

public class LightBlurRunnable implements Runnable {

    public final BlurCallback callback;

    public LightBlurRunnable(BlurCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        // Day or night still comes from the stored data for this location, so only the picture
        // differs from the success path.
        final boolean dayTime =
                WeatherUtils.isDayTime(callback.activity.activityContext, callback.weatherData, callback.locationId);
        callback.activity.blurredView.setBlurredImg(
                callback.activity.backgroundProvider.getDefaultDrawable(dayTime));
        callback.activity.blurredView.setBlackTint(dayTime ? 60 : 35);
    }
}
