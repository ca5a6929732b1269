package unnamed;

import android.widget.Toast;

import com.solvelix.realtime.radar.weather.forecast.AmberApplication;

/**
 * Short toasts shown with the application context, so callers need no context of their own.
 */
public class ToastUtils {

    public static void show(int resId) {
        Toast.makeText(AmberApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
