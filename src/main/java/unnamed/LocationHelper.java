/*
 * Turns device coordinates into a stored located city: it writes the coordinates to WeatherPrefs
 * and to the location record with id 1, and resolves a place name for them. resolveLocation runs a
 * fallback chain: the platform Geocoder, then four web geocoding URLs, then a cached result from
 * LocationStorage, and finally a placeholder named with the current-location string. Each
 * successful stage stores its result via LocationStorage.store with argument 1. The URL stage
 * depends on fetchJsonResponse saving each response body in CityDataStore under getDataKey before
 * the matching parser is built with that key. The async methods run the chain on a new thread; two
 * of them first use isNearSavedLocation to skip the lookup when the position has barely moved, and
 * the listener-taking ones pass a city name to the listener's onFailure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * All members are static and there are no fields; shared state lives in WeatherPrefs, the location
 * DAO, LocationStorage and CityDataStore.
 */
public class LocationHelper {
    /**
     * Returns the freshest last-known fix across all providers, including disabled ones, by
     * keeping the fix with the smallest age (now minus fix time). diff starts at now, so the first
     * fix with a positive timestamp is accepted, and on a tie the earlier provider wins. Example
     * with now = 10,000: a fix at 9,000 (age 1,000) is taken, one at 9,500 (age 500) replaces it,
     * and one at 8,000 (age 2,000) is skipped.
     */
    public static Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        List providers = locationManager.getAllProviders();
        if (providers == null) {
            return null;
        }
        Location bestLocation = null;
        long now = System.currentTimeMillis();
        long diff = now;
        for (int i = 0; i < providers.size(); i++) {
            try {
                Location location = locationManager.getLastKnownLocation((String)providers.get(i));
                if (location == null || (now - location.getTime()) >= diff) continue;
                bestLocation = location;
                diff = now - location.getTime();
                continue;
            }
            catch (SecurityException e) {
                e.printStackTrace();
                return null;
            }
        }
        return bestLocation;
    }

    /**
     * Coordinates are narrowed to float first, so every write carries float precision. Each setter
     * is called once with the widened double and once with the float, reaching whichever
     * WeatherPrefs overloads take those types, all with index 1.
     */
    public static void cacheLocation(Context context, Location currentLocation) {
        float lat = (float)currentLocation.getLatitude();
        float lon = (float)currentLocation.getLongitude();
        WeatherPrefs.setLocatedCityLat(context, (double)lat, 1);
        WeatherPrefs.setLocatedCityLon(context, (double)lon, 1);
        WeatherPrefs.setLocatedCityLat(context, lat, 1);
        WeatherPrefs.setLocatedCityLon(context, lon, 1);
    }

    /**
     * Tries the four geocoding URLs in order and stops at the first one whose response is fetched,
     * parsed into at least one city and stored via ResultParser.build(1, 0, addresses). language
     * is the default locale string, such as "en_US". A failed fetch, or a null or empty parse,
     * leaves isLoad false and moves on, so the method returns true only after a store.
     */
    public static boolean queryCityFromUrls(double latitude, double longitude, Context context) {
        boolean isLoad = false;
        String language = Locale.getDefault().toString();
        ArrayList<City2> addresses = null;
        String[] urls = new String[]{
                UrlBuilder.getGeocodeUrl(true) + latitude + "," + longitude + "&sensor=false&language=" + language,
                UrlBuilder.getGeocodeUrl(false) + latitude + "," + longitude + "&sensor=false&callback=parseme&language=" + language,
                UrlBuilder.getNominatimUrl() + latitude + "&lon=" + longitude + "&zoom=18&addressdetails=1&accept-language=" + language,
                UrlBuilder.getGeoTranslationJsonUrl() + latitude + "," + longitude + "&sensor=false&callback=parseme&language=" + language,
        };
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            ShellStorageUtils.ignore("load city url = " + url);
            // the third (Nominatim) response carries no "status" field
            isLoad = LocationHelper.fetchJsonResponse(context, url, !url.equals(urls[2]));
            // data is the key from CityDataStore.getDataKey(), the same key fetchJsonResponse
            // saved the body under, not the body itself; the parsers receive that key.
            String data = CityDataStore.getDataKey();
            if (!isLoad) continue;
            addresses = null;
            // Index decides the parser: 0, 1 and 3 share GoogleResultParser, and 2 uses
            // NominatimResultParser. Reordering the URL array must keep these branches in step.
            if (i == 0 || i == 1) {
                GoogleResultParser parser = new GoogleResultParser(context, data);
                addresses = parser.addresses;
            } else if (i == 2) {
                NominatimResultParser parser = new NominatimResultParser(context, data);
                addresses = parser.cities;
            } else if (i == 3) {
                GoogleResultParser parser = new GoogleResultParser(context, data);
                addresses = parser.addresses;
            }
            if (addresses == null || addresses.size() == 0) {
                isLoad = false;
                continue;
            }
            // Only the first non-empty result set is stored; the break keeps the later URLs from
            // being requested.
            LocationStorage.store(context, 1, ResultParser.build(1, 0, addresses));
            break;
        }
        return isLoad;
    }

    /**
     * Falls back to the result LocationStorage.getCached returns for the argument 60000. That
     * result is used only if it matches these coordinates and carries a region or city name; it is
     * then stored via toLocation with argument 1.
     */
    public static boolean queryCityFromCache(double latitude, double longitude, Context context) {
        IpJson resultInfo = LocationStorage.getCached(context, 60000);
        if (resultInfo != null && resultInfo.matchesCoordinates(latitude, longitude)) {
            if (resultInfo.getRegionName() == null && resultInfo.getCityName() == null) {
                return false;
            }
            LocationStorage.store(context, 1, resultInfo.toLocation());
            return true;
        }
        return false;
    }

    /**
     * Last resort of resolveLocation, and it always succeeds. It stores the raw coordinates as
     * strings, so 40.7128 becomes "40.7128" through string concatenation, with the localized
     * current-location label as the city name.
     */
    public static boolean useCurrentLocationFallback(double latitude, double longitude, Context context) {
        LocationInfo resultInfo = new LocationInfo();
        resultInfo.setLatitude("" + latitude);
        resultInfo.setLongitude("" + longitude);
        resultInfo.setCityName(context.getString(R.string.current_location));
        LocationStorage.store(context, 1, resultInfo);
        return true;
    }

    /**
     * Resolves the address on a new thread so the Geocoder and network calls stay off the caller's
     * thread. A null location returns at once without calling the listener.
     */
    public static void reverseGeocodeAsync(final Location location, final Context context, final Cancellable.Listener listener, final boolean useGps) {
        if (location == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ShellStorageUtils.ignore("start get address..");
                if (LocationHelper.resolveLocation(location.getLatitude(), location.getLongitude(), context)) {
                    ShellStorageUtils.ignore("finish get address..");
                }
                // After resolving, the name comes from the level2 field of the first entry
                // LocationCache loads. It falls back to the WeatherPrefs located city when that
                // list is empty or its first entry is null.
                String cityname = "";
                List<com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location> saveds = LocationCache.getInstance(context).loadLocations();
                if (saveds.size() > 0) {
                    com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location loc = saveds.get(0);
                    if (loc != null) {
                        cityname = loc.getLevel2();
                    } else {
                        cityname = WeatherPrefs.getLocatedCity(context, 1);
                    }
                } else {
                    cityname = WeatherPrefs.getLocatedCity(context, 1);
                }
                // NotificationHelper2.startService runs first, and then the listener gets the name
                // through onFailure whatever the lookup outcome.
                NotificationHelper2.startService(context);
                if (listener != null) {
                    listener.onFailure(cityname);
                }
            }
        }).start();
    }

    /**
     * Makes the same float-narrowed prefs writes as cacheLocation, then copies the coordinates
     * into the DAO record with id 1 if it exists. Unlike updateCurrentLocation, it never creates
     * that record.
     */
    public static void saveLocation(Context context, Location currentLocation) {
        float lat = (float)currentLocation.getLatitude();
        float lon = (float)currentLocation.getLongitude();
        WeatherPrefs.setLocatedCityLat(context, (double)lat, 1);
        WeatherPrefs.setLocatedCityLon(context, (double)lon, 1);
        WeatherPrefs.setLocatedCityLat(context, lat, 1);
        WeatherPrefs.setLocatedCityLon(context, lon, 1);
        com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location loc = CacheCleaner.getDao(context).load(1L);
        if (loc != null) {
            loc.setLat(lat);
            loc.setLon(lon);
            CacheCleaner.getDao(context).update(loc);
        }
    }

    /**
     * Uses the platform Geocoder with the default locale and keeps only the first match. Country,
     * admin area and locality are each copied only when they are non-empty.
     */
    public static boolean queryGeocoder(double latitude, double longitude, Context context) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                String countryName = address.getCountryName();
                String adminArea = address.getAdminArea();
                String district = address.getLocality();
                LocationInfo resultInfo = new LocationInfo();
                if (countryName != null && countryName.length() > 0) {
                    resultInfo.setCountryName(countryName);
                }
                if (adminArea != null && adminArea.length() > 0) {
                    resultInfo.setRegionName(adminArea);
                }
                if (district != null && district.length() > 0) {
                    resultInfo.setCityName(district);
                }
                // A result counts only if it has a city or a region. When only the region is set,
                // it is moved into the city and the region is cleared: a null locality with admin
                // area "Bavaria" stores city "Bavaria" and an empty region.
                if (resultInfo.getCityName().length() > 0 || resultInfo.getRegionName().length() > 0) {
                    resultInfo.setLatitude("" + latitude);
                    resultInfo.setLongitude("" + longitude);
                    if (resultInfo.getCityName().length() == 0 && resultInfo.getRegionName().length() > 0) {
                        resultInfo.setCityName(resultInfo.getRegionName());
                        resultInfo.setRegionName("");
                    }
                    LocationStorage.store(context, 1, resultInfo);
                    return true;
                }
            }
            return false;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parses the City's string coordinates after removing spaces, so "40. 7128" reads as 40.7128.
     * A null or non-numeric value throws out of this method before any write; otherwise it writes
     * prefs and the id 1 record exactly as saveLocation does.
     */
    public static void saveTextLocation(Context context, City city) {
        float lat = Float.parseFloat(city.getLatitude().replace(" ", ""));
        float lon = Float.parseFloat(city.getLongitude().replace(" ", ""));
        WeatherPrefs.setLocatedCityLat(context, (double)lat, 1);
        WeatherPrefs.setLocatedCityLon(context, (double)lon, 1);
        WeatherPrefs.setLocatedCityLat(context, lat, 1);
        WeatherPrefs.setLocatedCityLon(context, lon, 1);
        com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location loc = CacheCleaner.getDao(context).load(1L);
        if (loc != null) {
            loc.setLat(lat);
            loc.setLon(lon);
            CacheCleaner.getDao(context).update(loc);
        }
    }

    /**
     * Runs on a new thread. When useGps is true, or the fix is not near the saved coordinates, it
     * resolves the address; otherwise it skips the lookup and only reads a stored name. A null
     * location returns without calling the listener.
     */
    public static void reverseGeocodeAsyncWithGps(final Location location, final Context context, final Cancellable.Listener listener, final boolean useGps) {
        if (location == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cityname = "";

                if (useGps || !LocationHelper.isNearSavedLocation(context, location.getLatitude(), location.getLongitude())) {
                    ShellStorageUtils.ignore("start get address..");
                    if (LocationHelper.resolveLocation(location.getLatitude(), location.getLongitude(), context)) {
                        // resolveLocation always returns true, so this broadcast is sent after
                        // every lookup in this branch.
                        context.sendBroadcast(new Intent("Current Location Geo Finish"));
                        ShellStorageUtils.ignore("finish get address..");
                    }
                    // In this branch the name comes from WeatherPrefs, not from the LocationCache
                    // list used in the other branch.
                    cityname = WeatherPrefs.getLocatedCity(context, 1);
                } else {
                    List<com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location> saveds = LocationCache.getInstance(context).loadLocations();
                    if (saveds.size() > 0) {
                        com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location loc = saveds.get(0);
                        if (loc != null) {
                            cityname = loc.getLevel2();
                        } else {
                            cityname = WeatherPrefs.getLocatedCity(context, 1);
                        }
                    } else {
                        cityname = WeatherPrefs.getLocatedCity(context, 1);
                    }
                }

                // Unlike reverseGeocodeAsync, this path does not start NotificationHelper2 before
                // handing the name to onFailure.
                if (listener != null) {
                    listener.onFailure(cityname);
                }
            }
        }).start();
    }

    /**
     * Re-resolves a saved city's address on a new thread, but only when its coordinates lie
     * outside the 0.04 range around the stored ones; nothing is reported back. The coordinate
     * strings are parsed with Double.parseDouble inside the thread, so a malformed value throws
     * there, not to the caller.
     */
    public static void updateAddressIfMoved(City savedCity, Context context) {
        if (savedCity == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!LocationHelper.isNearSavedLocation(context, Double.parseDouble(savedCity.getLatitude()), Double.parseDouble(savedCity.getLongitude()))) {
                    ShellStorageUtils.ignore("start get address..");
                    if (LocationHelper.resolveLocation(Double.parseDouble(savedCity.getLatitude()), Double.parseDouble(savedCity.getLongitude()), context)) {
                        ShellStorageUtils.ignore("finish get address..");
                    }
                }
            }
        }).start();
    }

    /**
     * Compares each axis separately against the float coordinates held in WeatherPrefs at index 1,
     * and both differences must be under 0.04 degrees. Example: saved 48.10, 11.50 and new 48.13,
     * 11.55 give 0.03 (near) and 0.05 (not near). The result is false, and callers re-resolve.
     */
    public static boolean isNearSavedLocation(Context context, double lat, double lon) {
        float savedLat = WeatherPrefs.getLocatedCityLat(context, 1);
        float savedLon = WeatherPrefs.getLocatedCityLon(context, 1);
        boolean isNearLat = Math.abs(savedLat - lat) < 0.04;
        boolean isNearLon = Math.abs(savedLon - lon) < 0.04;
        return isNearLon && isNearLat;
    }

    /**
     * Fetches url after UrlBuilder.resolve, using a desktop browser User-Agent and 5,000 ms
     * connect and read timeouts. It returns true only when the body has been saved to
     * CityDataStore under getDataKey(). A non-200 response, a read or parse error, or any
     * exception from opening the connection returns false and saves nothing.
     */
    public static boolean fetchJsonResponse(Context context, String url, boolean isParseme) {
        try {
            URL apiUrl = new URL(UrlBuilder.resolve(url));
            HttpURLConnection conn = (HttpURLConnection)apiUrl.openConnection();
            String userAgent = "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.80 Safari/537.36";
            conn.setRequestProperty("User-Agent", userAgent);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            StringBuilder sb = new StringBuilder();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
                try {
                    BufferedReader reader = new BufferedReader(in);
                    String line = null;
                    // readLine drops line terminators, so a multi-line body is joined into one
                    // string without newlines.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    conn.disconnect();
                    String resultString = sb.toString();
                    // When isParseme is false, the body is saved without inspection. Otherwise it
                    // must be a JSON object whose "status" is exactly "OK"; optString gives an
                    // empty string for a missing status, so that case fails too.
                    if (!isParseme) {
                        CityDataStore.saveData(context, resultString, CityDataStore.getDataKey());
                    } else {
                        JSONObject jsonObj = new JSONObject(resultString);
                        String status = jsonObj.optString("status");
                        if (!status.equals("OK")) {
                            return false;
                        }
                        CityDataStore.saveData(context, resultString, CityDataStore.getDataKey());
                    }
                    return true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    in.close();
                }
            }
            conn.disconnect();
            return false;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs the stages in order and stops at the first success, each stage storing its own result.
     * useCurrentLocationFallback always returns true, so this method always returns true; a false
     * from an earlier stage only changes which data ends up stored.
     */
    public static boolean resolveLocation(double latitude, double longitude, Context context) {
        boolean result = LocationHelper.queryGeocoder(latitude, longitude, context);
        if (!result) {
            result = LocationHelper.queryCityFromUrls(latitude, longitude, context);
        }
        if (!result) {
            result = LocationHelper.queryCityFromCache(latitude, longitude, context);
        }
        if (result) {
            return true;
        }
        return LocationHelper.useCurrentLocationFallback(latitude, longitude, context);
    }

    /**
     * Calls AqiUpdater.fetchForLocation and writes the float-narrowed prefs. It then gives the id
     * 1 record the full double coordinates and the current-location label for level1 and level2.
     * All of this finishes synchronously before reverseGeocodeAsync starts its thread with useGps
     * false.
     */
    public static void updateCurrentLocation(Context context, Location location, Cancellable.Listener listener) {
        AqiUpdater.fetchForLocation(context, location);
        LocationHelper.cacheLocation(context, location);
        com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location loc = CacheCleaner.getDao(context).load(1L);
        if (loc != null) {
            loc.setLat(location.getLatitude());
            loc.setLon(location.getLongitude());
            loc.setLevel1(context.getString(R.string.current_location));
            loc.setLevel2(context.getString(R.string.current_location));
        } else {
            loc = new com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location();
            // Id 1 is the slot that the other methods here read back through load(1L).
            loc.setId(Long.valueOf(1));
            loc.setLat(location.getLatitude());
            loc.setLon(location.getLongitude());
            loc.setLevel1(context.getString(R.string.current_location));
            loc.setLevel2(context.getString(R.string.current_location));
            CacheCleaner.getDao(context).insertOrReplace(loc);
        }
        // update runs on both paths, so a freshly inserted record is written a second time with
        // the same values.
        CacheCleaner.getDao(context).update(loc);
        LocationHelper.reverseGeocodeAsync(location, context, listener, false);
    }
}
