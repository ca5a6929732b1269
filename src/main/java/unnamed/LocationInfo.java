package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A place as the location code fills it in (city, region and country names, coordinates as
 * strings), and, for a name search, the candidates to offer: their names and, at the same index,
 * their full addresses.
 */
public class LocationInfo {

    public String cityName = "";
    public String regionName = "";
    public String countryName = "";
    public String latitude;
    public String longitude;
    public List<String> names = new ArrayList<>();
    public List<String> addresses = new ArrayList<>();

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<String> getNames() {
        return names;
    }

    public List<String> getAddresses() {
        return addresses;
    }
}
