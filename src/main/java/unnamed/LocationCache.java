/*
 * Caches Location records loaded through the DAO from CacheCleaner.getDao in two static lists kept
 * index-aligned: the locations and their ids as integers. init must run first, because only it
 * sets appContext, which every DAO call uses. The single instance is created lazily without
 * locking, and every instance shares the same static lists.
 */
package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationCache {

    public static LocationCache instance;
    public static Context appContext;
    public final static List<Integer> locationIds = new ArrayList<>();
    public final static List<Location> locations = new ArrayList<>();

    /**
     * The app version as a query parameter to append to request URLs, e.g. "&app_version=4.6.3".
     */
    public static String getAppVersion(Context context) {
        return "&app_version=" + AppInfo.getVersionName(context);
    }

    public static LocationCache getInstance(Context context) {
        if (LocationCache.instance == null) {
            LocationCache.instance = new LocationCache(context);
        }
        return LocationCache.instance;
    }

    public static LocationCache init(Context context) {
        appContext = context.getApplicationContext();
        return getInstance(appContext);
    }

    public LocationCache(Context context) {
        // The context is not stored; DAO access goes through the static appContext set by init.
        context.getApplicationContext();
    }

    public List<Location> loadLocations() {
        List<Location> list = CacheCleaner.getDao(appContext)
                .loadAll();
        // An empty DAO result leaves the previously cached entries in place instead of clearing
        // them.
        if (list.size() > 0) {
            locations.clear();
            locationIds.clear();
            for (Location location : list) {
                locations.add(location);
                // The Long id is narrowed to int, keeping locationIds in the same order as
                // locations.
                locationIds.add(Integer.valueOf(location.getId().intValue()));
            }
        }
        return locations;
    }

    public List<Integer> refreshLocationIds() {
        loadLocations();
        return locationIds;
    }

    public void addDefaultLocation() {
        Location location = new Location();
        location.setLevel0("Unknown");
        location.setLevel1("Unknown");
        location.setLevel2("Unknown");
        location.setLevel3("");
        location.setLat(0.0d);
        location.setLon(0.0d);
        location.setGmtOffset(0L);
        location.setDayLightOffset(0L);
        CacheCleaner.getDao(appContext).insert(location);
        // Both lists gain the entry so locationIds stays index-aligned with locations.
        locations.add(location);
        locationIds.add(Integer.valueOf(location.getId().intValue()));
    }

    public List<Integer> getLocationIds() {
        // An empty id list triggers one reload; if the DAO is empty too, the list stays empty.
        if (locationIds.isEmpty()) {
            refreshLocationIds();
        }
        return locationIds;
    }

    public Location getLocation(int id) {
        // The int id is widened to long for the DAO lookup, which bypasses the cached lists.
        return CacheCleaner.getDao(appContext).load((long) id);
    }

}
