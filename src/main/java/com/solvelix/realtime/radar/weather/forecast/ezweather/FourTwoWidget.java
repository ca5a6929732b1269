/*
 * A separate provider class with no members, so all behavior comes from BaseWidgetProvider.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon.BaseWidgetProvider;

public class FourTwoWidget extends BaseWidgetProvider {

}
