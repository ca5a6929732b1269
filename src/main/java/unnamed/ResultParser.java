package unnamed;

import java.util.List;

/**
 * Turns the candidates of a name search into what the screens use: the list of names to offer, and
 * the one picked candidate as a City that ForecastLoader can save.
 */
public class ResultParser {

    /**
     * The candidate at index as a City; null when there is no such candidate. locationId is the
     * location the city is meant for (-1 for a new one); it does not change the city.
     */
    public static City build(int locationId, int index, List<City2> cities) {
        if (cities == null || index < 0 || index >= cities.size()) {
            return null;
        }
        City2 candidate = cities.get(index);
        City city = new City();
        city.setName(candidate.getCityName());
        city.setLatitude(candidate.getLatitude());
        city.setLongitude(candidate.getLongitude());
        return city;
    }

    /**
     * Per candidate, in order: its city name and its full address (the long name, e.g. "Paris,
     * Ile-de-France, France", or the area name when the answer has no long name). Null for no
     * candidates.
     */
    public static LocationInfo parseLocationInfo(List<City2> cities) {
        if (cities == null || cities.isEmpty()) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        for (City2 city : cities) {
            String longName = city.getLongName();
            info.getNames().add(city.getCityName());
            info.getAddresses().add(longName != null && longName.length() > 0 ? longName : city.getAreaName());
        }
        return info;
    }
}
