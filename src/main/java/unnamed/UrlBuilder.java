package unnamed;

import android.text.TextUtils;

public class UrlBuilder {

    /**
     * The one setting that points every host the app names at another server: the system property
     * "weather.server", for example "http://127.0.0.1:8080". When it is set, scheme, host and port
     * of each requested URL are replaced by it and the path and query are kept; when it is unset,
     * URLs go to the hosts as written.
     */
    public static final String SERVER_PROPERTY = "weather.server";

    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = hostStart + 3;
        while (pathStart < url.length() && url.charAt(pathStart) != '/' && url.charAt(pathStart) != '?') {
            pathStart++;
        }
        String path = url.substring(pathStart);
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
    }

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
