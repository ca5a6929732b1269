/*
 * Gathers device and package helpers. It runs a command and captures its standard output, which
 * getStoragePath uses to decide whether an external_sd subdirectory is really mounted before
 * preferring it. It also reads a package's manifest meta-data with a default value, and holds a
 * fixed URL.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ShellStorageUtils {

    public static String execCommand(String command) {
        String result = "";
        Process proc = null;
        try {
            // Runtime.exec(String) splits the command on whitespace and runs it with no shell, so
            // pipes or redirections in the string are not interpreted.
            proc = Runtime.getRuntime().exec(command);
            InputStream in = proc.getInputStream();
            byte[] re = new byte[1024];
            int len = 0;
            StringBuilder sb = new StringBuilder();
            // Standard output is read in 1024-byte chunks until read returns -1 at end of stream;
            // standard error is not collected.
            while ((len = in.read(re, 0, re.length)) != -1) {
                sb.append(new String(re, 0, len));
            }
            result = sb.toString();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (proc != null) {
                proc.destroy();
            }
        }
        return result;
    }

    public static String getStoragePath() {
        // There are three outcomes. If there is no external_sd directory, the result is the base
        // path. If the directory exists and the mount output mentions it, the result is e.g.
        // "/storage/emulated/0/external_sd". If it exists but is not mounted, the result is the
        // base path.
        if (!hasExternalSdDir()) {
            return getExternalStoragePath();
        }
        if (isExternalSdMounted()) {
            return getExternalStoragePath() + "/external_sd";
        } else {
            return getExternalStoragePath();
        }
    }

    public static boolean hasExternalSdDir() {
        return new File(getExternalStoragePath() + "/external_sd").exists();
    }

    public static boolean isExternalSdMounted() {
        String cmdMount = "mount";
        // A plain substring test over the whole mount output, so any line containing external_sd
        // counts.
        return execCommand(cmdMount).contains("external_sd");
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static Object getMetaData(Context context, String packageName, String name) {
        Object value = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // metaData is null for a package without meta-data; the resulting exception, like
            // NameNotFoundException, is caught and null is returned.
            value = applicationInfo.metaData.get(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getMetaDataInt(Context context, String packageName, String name, int defValue) {
        Object metaData = getMetaData(context, packageName, name);
        // A value of another type, such as a string, makes the Integer cast throw
        // ClassCastException, which is not caught here.
        return metaData == null ? defValue : (Integer) metaData;
    }

    public static String getGeoTranslationUrl() {
        return "http://f.geo-lookup.example/geo_translation.php?address=";
    }

    public static void ignore(String cmd) {
        // Intentionally does nothing.
    }
}
