/*
 * Tells whether a service of this app with the given class is running, by scanning the running
 * services that ActivityManager reports. Any missing ActivityManager or service list gives false
 * rather than an error.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether one of the app's services is running, from the running services that
 * ActivityManager reports.
 */
public class ServiceChecker {

    public Context context;

    public ServiceChecker(Context context) {
        this.context = context;
    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry, so no running service is cut off the list.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Class name and package must both match, so a service with the same class name in
            // another app does not count.
            if (info.service != null && serviceClass.getName().equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
