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

    /**
     * A wind direction in degrees as the nearest of the 16 compass points, written the way
     * NotificationHelper2.getWindDirectionLabel looks it up ("0", "22.5", ..., "337.5"); the
     * unknown value ("-999.0") and text that is not a number are returned as they are.
     */
    public static String formatWindDirection(Context context, String degrees) {
        double value;
        try {
            value = Double.parseDouble(degrees);
        } catch (NumberFormatException e) {
            return degrees;
        }
        if (value == ConversionDefaults.DEFAULT_VALUE) {
            return degrees;
        }
        double point = (Math.round((((value % 360) + 360) % 360) / 22.5) % 16) * 22.5;
        return point == Math.floor(point) ? String.valueOf((int) point) : String.valueOf(point);
    }
}
