package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved cities whose forecasts the app loads: first-run set-up, adding a picked city, and the
 * lists of ids and names in saved order.
 */
public class ForecastLoader {

    /**
     * Whether the saved locations exist, that is whether initialize has run.
     */
    public static boolean isLocationSetUp(Context context) {
        return !LocationCache.init(context).loadLocations().isEmpty();
    }

    /**
     * First run: saves location 1, the located city, which stays unknown until a fix or a pick.
     */
    public static void initialize(Context context) {
        LocationCache.init(context).addDefaultLocation();
        WeatherPrefs.setLocatedCity(context, context.getString(R.string.current_location), 1);
    }

    /**
     * Saves a picked city under locationId, or as a new location when locationId is -1, and returns
     * the id it was saved under; -1 when the city could not be saved.
     */
    public static int loadForecast(Context context, int locationId, City city) {
        try {
            double lat = Double.parseDouble(city.getLatitude().replace(" ", ""));
            double lon = Double.parseDouble(city.getLongitude().replace(" ", ""));
            Location location = locationId > 0 ? LocationCache.init(context).getLocation(locationId) : null;
            if (location == null) {
                location = new Location();
            }
            location.setLevel0("");
            location.setLevel1("");
            location.setLevel2(city.getName());
            location.setLat(lat);
            location.setLon(lon);
            if (location.getId() == null) {
                CacheCleaner.getDao(context).insert(location);
            } else {
                CacheCleaner.getDao(context).update(location);
            }
            int id = location.getId();
            WeatherPrefs.setLocatedCity(context, city.getName(), id);
            WeatherPrefs.setLocatedCityLat(context, lat, id);
            WeatherPrefs.setLocatedCityLon(context, lon, id);
            LocationCache.init(context).loadLocations();
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static List<Integer> getCityIds(Context context) {
        return new ArrayList<>(LocationCache.init(context).refreshLocationIds());
    }

    /**
     * The saved cities' names, in the order of getCityIds.
     */
    public static ArrayList<String> getCityNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        for (Integer id : getCityIds(context)) {
            names.add(WeatherPrefs.getLocatedCity(context, id));
        }
        return names;
    }
}
