/*
 * Keeps one shared list of saved Location objects, loaded from LocationCache, and the index of the
 * selected one, restored from the id last saved in WeatherPrefs. Removing a location deletes its
 * weather data, caches and stored JSON, then calls each LocationsListener; selecting saves the id
 * and calls the single SelectionListener. The constructor must load the list before restoring the
 * selection, because the id is looked up in that list.
 */
package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationManager2 {
    /**
     * Created by the first getInstance call and reused until clearInstance nulls it; the Context
     * passed to later calls is ignored.
     */
    public static LocationManager2 instance;
    public List<Location> locations;
    public Context context;
    public int selectedIndex = 0;

    public List<LocationsListener> listeners;
    public SelectionListener listener;

    public LocationManager2(Context context) {
        locations = new ArrayList<>();
        listeners = new ArrayList<>();
        this.context = context;
        loadLocations();
        restoreSelection(context);
    }

    public static LocationManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManager2(context);
        }
        return instance;
    }

    public int removeLocation(int index) {
        int removeId = locations.remove(index).getId();
        WeatherData.getInstance(context).removeLocation(removeId);
        CacheCleaner.from(context).clearDailyCache(removeId);
        CacheCleaner.from(context).clearHourlyCache(removeId);
        WeatherPrefs.removeYesterdayWeatherJson(context, removeId);
        WeatherPrefs.removeTodayWeatherJson(context, removeId);
        notifyListeners();
        return removeId;
    }

    // Falls back to the cached list when the in-memory list has no entry at the selected index
    public Location getCurrentLocation() {
        // Example: with selectedIndex 2 and two entries in memory, the cached list is read, and if
        // it also has two or fewer entries, null is returned.
        if (locations.size() > selectedIndex) {
            return locations.get(selectedIndex);
        }
        List<Location> savedLocations = LocationCache.init(context).loadLocations();
        if (savedLocations.size() > selectedIndex) {
            return savedLocations.get(selectedIndex);
        }
        return null;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public final void notifyListeners() {
        for (LocationsListener listener : listeners) {
            listener.onLocationsChanged();
        }
    }

    public final void loadLocations() {
        locations = LocationCache.init(context).loadLocations();
    }

    public void refresh() {
        loadLocations();
        notifyListeners();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // selectedIndex is assigned before this lookup, so an out-of-range index throws here with
        // the field already changed and nothing saved. The id is saved twice, as an int and as its
        // decimal string.
        WeatherPrefs.setLastChosen(context, locations.get(selectedIndex).getId().intValue());
        WeatherPrefs.setLastChosen(context, String.valueOf(locations.get(selectedIndex).getId().intValue()));
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    public int indexOfId(Integer id) {
        int retVal = -1;
        // The loop never stops early, so with ids [5, 7, 5] a search for 5 gives 2, the last
        // match; no match gives -1.
        for (int i = 0; i < locations.size(); i++) {
            if (id.intValue() == locations.get(i).getId().intValue())
                retVal = i;
        }
        return retVal;
    }

    public void addListener(LocationsListener listener) {
        listeners.add(listener);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void clearInstance() {
        LocationManager2.instance = null;
    }

    public interface LocationsListener {
        void onLocationsChanged();
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public final void restoreSelection(Context context) {
        int id = WeatherPrefs.getLastChosen(context);
        int pos = indexOfId(id);
        // indexOfId only returns -1 or an index inside the list, so an id that is not found, such
        // as 9 when the list holds 5 and 7, resets the selection to 0.
        if (pos != -1 && pos <= locations.size() - 1) {
            this.selectedIndex = pos;
        } else {
            this.selectedIndex = 0;
        }
    }
}
