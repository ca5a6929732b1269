package unnamed;

/**
 * One candidate city of a name search, as CityListParser reads it from the geocoding answer.
 * Latitude and longitude are kept as the strings of the answer. From a geocode XML answer
 * (GoogleResultParser) the city name is the locality, the area name the first-level administrative
 * area, the long name the country, and the display, localized and short names the second- and
 * third-level areas and the sublocality; NominatimResultParser fills it from a reverse answer.
 */
public class City2 {

    public String cityName;
    public String displayName;
    public String localizedName;
    public String shortName;
    public String areaName;
    public String longName;
    public String latitude;
    public String longitude;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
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
}
