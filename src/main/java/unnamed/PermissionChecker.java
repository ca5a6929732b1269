/*
 * Holds two lists of permission names and tells, through ContextCompat, whether every permission
 * in a given list is granted; needsRuntimePermissions separates newer API levels from older ones.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

    /**
     * The getters return these same arrays, so a caller that changes an element also changes later
     * checks.
     */
    public String[] storagePermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
    };
    public String[] cameraPermissions = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    public boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // The first permission not granted ends the
            // check, and an empty array passes.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public String[] getCameraPermissions() {
        return cameraPermissions;
    }

    public String[] getStoragePermissions() {
        return storagePermissions;
    }

    public boolean needsRuntimePermissions() {
        // True from API 23 up; on API 22 it returns false.
        return Build.VERSION.SDK_INT > 22;
    }
}
