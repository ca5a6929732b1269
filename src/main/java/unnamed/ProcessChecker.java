package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether a process of the given package is among the running app processes.
 */
public class ProcessChecker {

    public static boolean isRunning(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList == null) return false;
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            // Only the main process counts: its name equals the package name.
            if (packageName.equals(processInfo.processName)) {
                return true;
            }
        }
        return false;
    }
}
