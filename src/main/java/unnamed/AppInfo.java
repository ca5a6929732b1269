package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Facts about the installed app and small intent/stream helpers.
 */
public class AppInfo {

    /**
     * An unreadable package info gives an empty name.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setComponent(Intent intent, Context context, String packageName, String className) {
        intent.setComponent(new ComponentName(packageName, className));
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readFully(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            while ((count = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            inputStream.close();
        }
        return out.toByteArray();
    }
}
