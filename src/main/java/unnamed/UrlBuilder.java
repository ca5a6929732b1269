package unnamed;

public class UrlBuilder {

    public static String getGeocodeUrl(boolean integratedGms) {
        String googleApi;
        if (integratedGms) {
            googleApi = getScheme(true) + "maps.goo" + "gleap" + "is.com/ma"
                    + "ps/api/geocode/xml?latlng=";
        } else {
            googleApi = getScheme(true) + "maps.goo" + "gle.com/" + "maps/api/geo"
                    + "code/xml?latlng=";
        }
        return googleApi;
    }

    public static String getGoogleGeocodeUrl() {
        return getScheme(true)
                + "maps.googleapis.com/maps/api/geocode/xml?address=";
    }

    public static String getPm25Url() {
        return getScheme(false) + "search.pm-data.example/pm25.php?";
    }

    public static String getAccuWeatherWidgetUrl() {
        return getScheme(false) + "accuwxturbo.accu-weather.com/widget/htc2/weather-data.asp?langid=";
    }

    public static String getAccuWeatherUrl() {
        return getScheme(false) + "htc2.accu-weather.com/widget/htc2/weather-data.asp?langid=";
    }

    public static String getScheme(boolean isHttps) {
        return isHttps ? "https://" : "http://";
    }

    public static String getGeoTranslationJsonUrl() {
        return getScheme(false) + "f.geo-lookup.example/2/geo_translation.php?f=json&latlng=";
    }

    public static String getNominatimUrl() {
        return "http://nominatim.openstreetmap.org/reverse?format=xml&lat=";
    }

}
