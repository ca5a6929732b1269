package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * What the location-error screen reads about the located city (location 1).
 */
public class LocationPrefs {

    /**
     * The background of the city cells on the location-error screen.
     */
    public static int getBackgroundRes(Context context) {
        return R.drawable.bg_location_city;
    }

    /**
     * The located city with its stored name and coordinates, or null while its name is not known
     * (never located, or only the "current location" label).
     */
    public static City getLocatedCity(Context context) {
        String name = WeatherPrefs.getLocatedCity(context, 1);
        if (name == null || name.length() == 0 || "Unknown".equals(name)
                || name.equals(context.getString(R.string.current_location))) {
            return null;
        }
        City city = new City();
        city.setName(name);
        city.setLatitude(String.valueOf(WeatherPrefs.getLocatedCityLat(context, 1)));
        city.setLongitude(String.valueOf(WeatherPrefs.getLocatedCityLon(context, 1)));
        return city;
    }
}
