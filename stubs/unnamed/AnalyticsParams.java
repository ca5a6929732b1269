package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in (ad SDK analytics, outside code, not served): the common parameters sent with each
 * analytics event.
 */
public final class AnalyticsParams {

    private AnalyticsParams() {
    }

    public static Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("package", context.getPackageName());
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("language", Locale.getDefault().getLanguage());
        return params;
    }
}
