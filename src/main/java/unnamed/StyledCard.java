package unnamed;

import android.graphics.Typeface;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;

/**
 * A card that draws a location's weather: the location id, its forecast, an optional typeface and
 * the unit settings.
 */
public interface StyledCard {
    void applyStyle(int locationId, WeatherData weatherData, Typeface typeface, ConfigData config);

    void setTypeface(Typeface typeface);
}
