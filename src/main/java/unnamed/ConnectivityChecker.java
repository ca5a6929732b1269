package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvelix.realtime.radar.weather.forecast.AmberApplication;

/**
 * Network state of the whole app, read through the application context.
 */
public class ConnectivityChecker {

    /**
     * A null active network counts as offline, and so does a call made before the application
     * context is set.
     */
    public static boolean isConnected() {
        Context context = AmberApplication.getAppContext();
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
