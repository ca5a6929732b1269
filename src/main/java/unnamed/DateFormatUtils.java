/*
 * Formats epoch-millisecond times into short date or time strings, reading the pattern choice from
 * the stored ConfigData on every call.
 */
package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;

import java.text.SimpleDateFormat;
import java.util.Locale;

/*
 * Used for formatting Date Strings
 */
public class DateFormatUtils
{
   
    public static String formatDate(Context context, long time)
    {
    	ConfigData internalStorage = UserSettings.getConfig(context, false);

        SimpleDateFormat smp;

        // A date format setting of 0 puts the day first, so 5 March gives 05/03; any other value
        // gives 03/05.
        if (internalStorage.getDateFormate() == 0) {
            smp = new SimpleDateFormat("dd/MM");
        } else {
            smp = new SimpleDateFormat("MM/dd");
        }
        return smp.format(time);
    }

    public static String formatTime(Context context, long time)
    {
    	ConfigData internalStorage = UserSettings.getConfig(context, false);

        SimpleDateFormat smp;

        if (internalStorage.isClock24Formate()) {
            smp = new SimpleDateFormat("HH:mm");
        } else {
            // 12-hour pattern with a marker, so 14:05 gives 02:05PM; the English locale keeps the
            // marker as AM or PM.
            smp = new SimpleDateFormat("hh:mmaa", Locale.ENGLISH);
        }
        return smp.format(time);
    }
}
