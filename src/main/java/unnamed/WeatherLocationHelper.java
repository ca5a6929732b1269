package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

/**
 * Locating the located city (location 1) for AddressUpdater when no fix has been taken yet.
 */
public class WeatherLocationHelper {

    /**
     * Takes the device's latest fix, stores it as location 1 and resolves its address (geocoder,
     * then the geocoding hosts, then the "current location" label) and, once resolved, tells the
     * screens ("Current Location Geo Finish"); source names the screen that asked
     * ("amber_weather_main_page", "amber_weather_time_ticker"). Runs on the caller's background
     * thread. Returns the saved location 1, or null when the device has no fix.
     */
    public static com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location buildLocationInfo(Context context, String source) {
        Location fix = LocationHelper.getLastKnownLocation(context);
        if (fix == null) {
            return null;
        }
        WeatherPrefs.setLatLongLastUpdate(context, System.currentTimeMillis());
        LocationHelper.saveLocation(context, fix);
        if (LocationHelper.resolveLocation(fix.getLatitude(), fix.getLongitude(), context)) {
            context.sendBroadcast(new Intent("Current Location Geo Finish"));
        }
        return LocationCache.init(context).getLocation(1);
    }
}
