package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;

/**
 * Saves a resolved place as one of the saved locations (the located city is id 1): its country,
 * region and city names as the location's levels 0 to 2, its coordinates, and the city name and
 * coordinates in WeatherPrefs, where the screens and services read the located city. The place
 * last saved for id 1 is also kept, with the time, for getCached.
 */
public class LocationStorage {

    public static IpJson lastPlace;
    public static long lastPlaceTime;

    /**
     * A picked or geocoded city: its name, with no region or country.
     */
    public static void store(Context context, int id, City city) {
        if (city == null) {
            return;
        }
        LocationInfo info = new LocationInfo();
        info.setCityName(city.getName());
        info.setLatitude(city.getLatitude());
        info.setLongitude(city.getLongitude());
        store(context, id, info);
    }

    public static void store(Context context, int id, LocationInfo info) {
        if (info == null) {
            return;
        }
        Location location = LocationCache.init(context).getLocation(id);
        if (location == null) {
            location = new Location();
            location.setId((long) id);
        }
        location.setLevel0(info.getCountryName());
        location.setLevel1(info.getRegionName());
        location.setLevel2(info.getCityName());
        location.setLevel3("");
        // Coordinates that are missing or not numbers leave the stored ones as they were.
        try {
            location.setLat(Double.parseDouble(info.getLatitude().replace(" ", "")));
            location.setLon(Double.parseDouble(info.getLongitude().replace(" ", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CacheCleaner.from(context).saveLocation(location);
        WeatherPrefs.setLocatedCity(context, info.getCityName(), id);
        WeatherPrefs.setLocatedCityLat(context, location.getLat(), id);
        WeatherPrefs.setLocatedCityLon(context, location.getLon(), id);
        LocationCache.init(context).loadLocations();
        if (id == 1) {
            IpJson place = new IpJson();
            place.setCountryName(info.getCountryName());
            place.setRegionName(info.getRegionName());
            place.setCityName(info.getCityName());
            place.setLatitude(location.getLat());
            place.setLongitude(location.getLon());
            lastPlace = place;
            lastPlaceTime = System.currentTimeMillis();
        }
    }

    /**
     * The place last saved for the located city, when it was saved less than maxAgeMillis ago;
     * null otherwise.
     */
    public static IpJson getCached(Context context, long maxAgeMillis) {
        if (lastPlace == null || System.currentTimeMillis() - lastPlaceTime > maxAgeMillis) {
            return null;
        }
        return lastPlace;
    }
}
