package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Language and clock-format checks used when alert times are shown.
 */
public class ConnectivityUtils {

    public static boolean isChineseLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /**
     * True when the user chose the 24-hour clock, so 12-hour times are converted.
     */
    public static boolean shouldConvertTime(Context context) {
        return UserSettings.getConfig(context, false).isClock24Formate();
    }
}
