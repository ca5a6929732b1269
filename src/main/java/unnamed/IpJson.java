/*
 * Holds an IP geolocation result and rates how useful it is. Coordinates start at 999, which lies
 * outside the valid latitude and longitude ranges, so hasCoordinates can tell unset values apart.
 * The name setters store blank input as null.
 */
package unnamed;

public class IpJson {
	public String statusCode;
	public String statusMessage;
	public String ipAddress;
	public String countryCode;
	public String countryName;
	public String regionName;
	public String cityName;
	public String zipCode;
	public double latitude = 999;
	public double longitude = 999;
	public String timeZone;
	
	/**
	 * Returns null for null or whitespace-only input and trims everything else. For example, "  "
	 * gives null and " Paris " gives "Paris".
	 */
	public final String trimToNull(String str){
		if(str == null){
			return str;
		}
		str = str.trim();
		if(str.length() == 0) return null;
		return str;
	}
	
	public String getCityName() {
		return cityName;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setRegionName(String regionName) {
		this.regionName = trimToNull(regionName);
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getRegionName() {
		return regionName;
	}
	/**
	 * True when the city and region names are both non-null. The country is not checked.
	 */
	public final boolean isComplete(){
		return getCityName() != null && getRegionName() != null && getCityName() != null;
	}
	
	public boolean hasCoordinates(){
		return getLatitude() != 999 && getLongitude() != 999;
	}
	@Override
	public String toString() {
		return "IpJson [statusCode=" + statusCode + ", statusMessage="
				+ statusMessage + ", ipAddress=" + ipAddress + ", countryCode="
				+ countryCode + ", countryName=" + countryName + ", regionName="
				+ regionName + ", cityName=" + cityName + ", zipCode="
				+ zipCode + ", latitude=" + latitude + ", longitude="
				+ longitude + ", timeZone=" + timeZone + "]";
	}
	
	
	public void setCityName(String cityName) {
		
		this.cityName = trimToNull(cityName);
	}
	public void setCountryName(String countryName) {
		this.countryName = trimToNull(countryName);
	}
	
	/**
	 * Scores 0 without coordinates, 2 with coordinates plus city and region, and 1 with
	 * coordinates only.
	 */
	public int getAccuracy(){
		if(!hasCoordinates()){
			return 0;
		}else if(isComplete()){
			return 2;
		}else{
			return 1;
		}
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public static IpJson pickBetter(IpJson ip1, IpJson ip2){
		if(ip1 == null) return ip2;
		if(ip2 == null) return ip1;
		// A tie goes to ip2, so two results with equal scores return the second argument.
		if(ip1.getAccuracy() > ip2.getAccuracy()){
			return ip1;
		}else{
			return ip2;
		}
	}
	
	public LocationInfo toLocation(){
		LocationInfo location = new LocationInfo();
		// Coordinates are copied as text even when unset, so a result without coordinates yields
		// "999.0".
		location.setLatitude("" + this.getLatitude());
		location.setLongitude("" + this.getLongitude());
		if(this.getCountryName() != null){
			location.setCountryName(this.getCountryName());
		}
		if(this.getRegionName() != null){
			location.setRegionName(this.getRegionName());
		}
		if(this.getCityName() != null){
			location.setCityName(this.getCityName());
		}
		return location;
	}
	public boolean matchesCoordinates(double lat, double lon) {
		// Each axis must differ by strictly less than 0.04 degrees. For example, 10.00 against
		// 10.03 matches, but 10.00 against 10.05 does not.
		boolean latitudeMatches = (Math.abs(getLatitude() - lat) < 0.04);
		boolean longitudeMatches = (Math.abs(getLongitude() - lon) < 0.04);
		return latitudeMatches && longitudeMatches;
	}
}
