package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up shared by the full-screen weather screens: the screen keeps its hardware
 * acceleration and the soft keyboard pans instead of resizing the weather layout.
 */
public class ActivityHelper {

    public static void init(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
