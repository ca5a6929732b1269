/*
 * Holds a city's name, coordinates as strings, hot and IP flags, time zone and header, filled
 * either through setters or from a JSON object. Equality and hash code depend only on the name,
 * and the natural ordering compares names ignoring case.
 */
package unnamed;

import org.json.JSONObject;

public class City implements Comparable<City>{

    public String name = null;
    public String longitude = null;
    public String latitude = null;
    public boolean hotCity = false;
    public boolean ipCity = false;
    public float timeZone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isHotCity() {
        return hotCity;
    }

    public void setHotCity(boolean hotCity) {
        this.hotCity = hotCity;
    }

    public boolean isIpCity() {
        return ipCity;
    }

    public void setIpCity(boolean ipCity) {
        this.ipCity = ipCity;
    }

    /**
     * optString yields an empty string and optBoolean yields false for a missing key, so these
     * fields are never null after this constructor. ipCity, timeZone and header keep their
     * defaults.
     */
    public City(JSONObject json) {
        this.name = json.optString("cityname");
        this.longitude = json.optString("longitude");
        this.latitude = json.optString("latitude");
        this.setHotCity(json.optBoolean("ishotcity"));
    }

    public City(){

    }

    @Override
    public int compareTo(City another) {
        // Case-insensitive, so "Beijing" and "beijing" compare as 0, while equals treats them as
        // different.
        return this.getName().compareToIgnoreCase(another.getName());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof City) {
            return this.getName().equals(((City) obj).getName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same name field as equals, so equal cities share a hash; a null name hashes to
        // 0.
        return name == null ? 0 : name.hashCode();
    }

    public void setTimeZone(float timeZone) {
        this.timeZone = timeZone;
    }

    public String header;
    @Override
    public String toString() {
        return "City{" +
                "timeZone=" + timeZone +
                ", name='" + name + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", header='" + header + '\'' +
                ", isHotCity=" + hotCity +
                ", isIpCity=" + ipCity +
                '}';
    }
}
