/*
 * Static helpers for an Android screen layer: toasts, package lookups, restarting the process,
 * opening the FAQ screen, right-to-left detection, dp-to-pixel conversion and a UV index label.
 * The class has no fields, so each method works only on the Context and arguments it is given. The
 * version and network checks hand off directly to LocationCache and ConnectivityChecker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.solvelix.realtime.radar.weather.forecast.ezweather.EmptyService;
import com.solvelix.realtime.radar.weather.forecast.ezweather.FAQWebViewActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.Locale;

public class DisplayUtils {
    public static String getAppVersion(Context context) {
        return LocationCache.getAppVersion(context);
    }

    //show toast
    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Any installed package gives true. An unknown name makes the package manager throw
     * NameNotFoundException, which is only logged and turned into false.
     */
    public static boolean isPackageInstalled(Context context, String name) {
        try {
            return context.getPackageManager().getPackageInfo(name, PackageManager.GET_META_DATA) != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * If the process check reports running, this only finishes the activity (context must then be
     * an Activity when finishActivity is true) and requests GC. Otherwise it starts EmptyService and kills its
     * own process.
     */
    public static void restartApp(Context context, boolean finishActivity) {
        String packageName = context.getPackageName();
        if (ProcessChecker.isRunning(context, packageName)) {
            if (finishActivity) {
                ((Activity) context).finish();
            }
            System.gc();
        } else {
            try {
                context.startService(new Intent(context, EmptyService.class));
            } catch (Exception e) {
                // A failed startService is only logged, so the process kill below runs in both
                // cases.
                e.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public static void openFaqActivity(Context context, int flag) {
        Intent intent = new Intent(context, FAQWebViewActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityChecker.isConnected();
    }

    public static Context createPackageContextOrNull(Context context, String name) {
        try {
            // Returns null if the package is not found.
            return context.getApplicationContext().createPackageContext(name,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when the configured locale is written right to left, judged by the first letter of its
     * own name; this also works below API 17, where views have no layout direction.
     */
    public static boolean isRtl(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String name = locale.getDisplayName(locale);
        // An empty display name would make charAt(0) throw, so it counts as left to right.
        if (name.isEmpty()) {
            return false;
        }
        // For example, an Arabic locale's own name starts with an Arabic letter, which reports
        // DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC, and Hebrew letters report
        // DIRECTIONALITY_RIGHT_TO_LEFT.
        byte directionality = Character.getDirectionality(name.charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) ((dp * context.getResources().getDisplayMetrics().density)
                + 0.5f);
    }

    public static String getUvIndexLabel(Context context, int uvIndex) {
        // Values 3 to 10 match explicit cases. The default branch gets everything else, so 0 to 2
        // give low, and anything below 0 or above 10 gives extreme (for example 1 gives low and 11
        // gives extreme).
        switch (uvIndex) {
            case 3:
            case 4:
            case 5:
                return context.getString(R.string.uv_index_moderate);
            case 6:
            case 7:
                return context.getString(R.string.uv_index_high);
            case 8:
            case 9:
            case 10:
                return context.getString(R.string.uv_index_very_high);
            default:
                if (uvIndex < 0 || uvIndex > 2) {
                    return context.getString(R.string.uv_index_extreme);
                }
                return context.getResources().getString(R.string.uv_index_low);
        }
    }
}
