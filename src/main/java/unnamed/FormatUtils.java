package unnamed;

import android.content.Context;

/**
 * Display texts for the widget slots.
 */
public class FormatUtils {

    /**
     * The UV index as its level (low, moderate, high, very high, extreme); text that is not a
     * number, such as the "--" of a missing value, is shown as it is.
     */
    public static String formatUvIndex(Context context, String uvIndex) {
        try {
            return DisplayUtils.getUvIndexLabel(context, (int) Math.round(Double.parseDouble(uvIndex)));
        } catch (NumberFormatException e) {
            return uvIndex;
        }
    }
}
