package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain GET of one URL. execute returns the response body, or "Unknown" when the request fails
 * or the server answers with an error status. The tag names the request for the caller.
 */
public class HttpRequest {

    public static final String UNKNOWN = "Unknown";

    public Context context;
    public String url;

    public HttpRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public String execute(String tag) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(UrlBuilder.resolve(url)).openConnection();
            connection.setConnectTimeout(TimeoutConfig.shortTimeout);
            connection.setReadTimeout(TimeoutConfig.longTimeout);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return UNKNOWN;
            }
            return new String(AppInfo.readFully(connection.getInputStream()), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return UNKNOWN;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The active network's type name (for example "WIFI" or "MOBILE"), or "NONE" when offline.
     */
    public static String getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
