/*
 * Refreshes the saved location on a worker thread named "UpdateAddressData" and reports the
 * outcome through a callback. With isLocated set, it reads the device's last known position,
 * stores the coordinates in WeatherPrefs and saves a location record under id 1 whose three levels
 * all carry the current-location string. Otherwise it builds location info from locationStr. Both
 * callbacks run on that worker thread.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

public class AddressUpdater {


    /**
     * onFailure always receives 0, whether the device has no last known position or locationStr
     * cannot be resolved. Callers that touch views must switch to the main thread themselves.
     */
    public static void updateAddress(final Context context, final String locationStr, final boolean isLocated, final LocationCallback callback) {
        new Thread(null, new Runnable() {
            @Override
            public void run() {
                if (isLocated) {
                    Location location = LocationHelper.getLastKnownLocation(context);
                    if (location == null) {
                        callback.onFailure(0);
                    } else {
                        // The coordinates reach both the located-city preferences under slot 1 and
                        // the cached location record before onSuccess runs, so the callback
                        // already sees them stored.
                        WeatherPrefs.setLatLongLastUpdate(context, System.currentTimeMillis());
                        IpJson result = new IpJson();
                        result.setLatitude(location.getLatitude());
                        result.setLongitude(location.getLongitude());
                        WeatherPrefs.setLocatedCityLat(context, location.getLatitude(), 1);
                        WeatherPrefs.setLocatedCityLon(context, location.getLongitude(), 1);
                        com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location savedLocation = new com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location();
                        savedLocation.setLevel0(context.getString(R.string.current_location));
                        savedLocation.setLevel1(context.getString(R.string.current_location));
                        savedLocation.setLevel2(context.getString(R.string.current_location));
                        savedLocation.setLat(location.getLatitude());
                        savedLocation.setLon(location.getLongitude());
                        savedLocation.setId(1L);
                        CacheCleaner.from(context).saveLocation(savedLocation);
                        callback.onSuccess();
                    }
                } else {
                    if (WeatherLocationHelper.buildLocationInfo(context, locationStr) == null) {
                        callback.onFailure(0);
                    } else {
                        callback.onSuccess();
                    }
                }

            }

        }, "UpdateAddressData").start();
    }

}
