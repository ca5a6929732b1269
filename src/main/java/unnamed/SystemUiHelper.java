package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Applies the system-bar mode chosen in WeatherPrefs.getWeatherDetailStyle to a screen: style 2
 * lays the content out under a hidden navigation bar (the Now card adds the navigation bar height
 * for it), the other styles keep only the layout under the transparent status bar.
 */
public class SystemUiHelper {

    public static void applySystemUiMode(Context context, View rootView, Activity activity) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (WeatherPrefs.getWeatherDetailStyle(context) == 2) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        if (rootView != null) {
            rootView.setFitsSystemWindows(false);
        }
    }
}
