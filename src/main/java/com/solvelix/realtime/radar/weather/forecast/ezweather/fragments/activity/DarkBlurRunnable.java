/*
 * Runs after a weather load succeeds. It sets the activity's blurred background from the current
 * weather icon code, then darkens it by time of day.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity;

import unnamed.WeatherUtils;

public class DarkBlurRunnable implements Runnable {

    public final BlurCallback callback;

    public DarkBlurRunnable(BlurCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        final boolean dayTime
                = WeatherUtils.isDayTime(
                callback.activity.activityContext, callback.weatherData, callback.locationId);
        callback.activity.blurredView.setBlurredImg(
                callback.activity.backgroundProvider.getDrawable(
                        callback.weatherData.getCurrentIconCode(),
                        dayTime));
        // The tint is 60 by day and 35 at night. LightBlurRunnable and the activity's first-run
        // branch use the same pair.
        callback.activity.blurredView.setBlackTint(dayTime ? 60 : 35);
    }
}
