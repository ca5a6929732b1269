/*
 * Publishes the current weather to DashClock. Each onUpdateData call reads the data id assigned to
 * DashClock from WeatherPrefs and loads that WeatherData. On success it builds one ExtensionData:
 * temperature and condition as the status, city, country and the located city in the expanded
 * view, and a click that opens WeatherActivity. A failed load publishes nothing.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.google.android.apps.dashclock.api.ExtensionData;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;

import unnamed.IconTimeHelper;
import unnamed.LocaleUtil;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;
import unnamed.WidgetUtils;

public class DashclockExtension extends com.google.android.apps.dashclock.api.DashClockExtension {

    /**
     * Set to this service at each update, and replaced by a LocaleUtil-wrapped copy after a
     * configuration change. The load callback reads prefs through it.
     */
    public Context context;

    public int dataId = 1;
    public String temperature;
    public String condition;
    public String location;
    public String summary;
    public int iconRes;

    @Override
    public void onUpdateData(int reason) {
        context = this;
        dataId = WeatherPrefs.getDashclockDataId(context);
        WeatherData weatherData = WeatherData.getInstance(context, dataId);
        weatherData.load(new WeatherData.Callback() {

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess() {
                // The unit is appended with no space, so a temperature of 21 with unit C gives
                // 21C.
                temperature = weatherData.getCurrentTemp() + weatherData.getTemperatureUnit();

                condition = weatherData.getCurrentCondition();
                location = weatherData.getCityName() + "/"+weatherData.getCountry();
                summary = WeatherPrefs.getLocatedCity(context, dataId);

                // daylight is the inverse of isNight for this data id, and it selects the day or
                // night variant of the icon.
                boolean daylight = !IconTimeHelper.isNight(context, weatherData, dataId);

                iconRes = WidgetUtils.getWeatherIconRes(weatherData.getCurrentIconCode(), daylight, WeatherPrefs.isNewWeatherIcon(context));

                Intent dashClockIntent = new Intent(DashclockExtension.this, WeatherActivity.class);

                ExtensionData extensionData = new ExtensionData();
                extensionData.visible(true);
                extensionData.icon(iconRes);
                extensionData.status(temperature + "  " + condition);
                extensionData.expandedTitle(temperature + "  " + location + "  " + condition);
                extensionData.expandedBody(summary);
                extensionData.contentDescription("Completely different text for accessibility if needed.");
                extensionData.clickIntent(dashClockIntent);


                DashclockExtension.this.publishUpdate(extensionData);

            }
        }, context, dataId);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped before it is attached, so the service works through the
        // LocaleUtil-wrapped context.
        super.attachBaseContext(LocaleUtil.wrapContext(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        context = LocaleUtil.wrapContext(this);
    }
}
