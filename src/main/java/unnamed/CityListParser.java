/*
 * Turns a JSON string whose "data" array holds city objects into a list of City2, and also keeps
 * that list in the public cities field.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListParser {

    public ArrayList<City2> cities;

    public CityListParser() {
        this.cities = new ArrayList<City2>();
    }

    /**
     * Returns null when the text is not valid JSON or has no "data" array, and cities then keeps
     * its previous list; entries that are not objects are skipped, so [{...}, 5] yields one city.
     */
    public ArrayList<City2> parseCities(String string) {
        try {
            JSONObject object = new JSONObject(string);

            JSONArray cityArray = object.optJSONArray("data");

            if (cityArray == null) {
                return null;
            }

            cities = new ArrayList<City2>();

            for (int count = 0; count < cityArray.length(); count++) {
                JSONObject cityObject = cityArray.optJSONObject(count);

                if (cityObject == null) {
                    continue;
                }

                City2 city = new City2();

                // optString yields an empty string for a missing key, so absent fields become ""
                // rather than null; the single city_name value fills all five name fields.
                String cityName = cityObject.optString("city_name");

                city.setCityName(cityName);
                city.setDisplayName(cityName);
                city.setLocalizedName(cityName);
                city.setShortName(cityName);
                city.setAreaName(cityName);

                city.setLatitude(cityObject.optString("lat"));
                city.setLongitude(cityObject.optString("lng"));
                city.setLongName(cityObject.optString("long_name"));

                cities.add(city);
            }

            return cities;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
