/*
 * Converts time text and timestamps: 12-hour text to 24-hour text, epoch-millisecond strings to
 * upper-case weekday abbreviations, and a millisecond offset to a midnight.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatUtils {

    /**
     * Parses with English AM/PM markers, so "02:30PM" becomes "14:30"; returns null if parsing
     * fails.
     */
    public static String formatTime12To24(String time){
        String format12h = "hh:mmaa";
        String format24h = "HH:mm";
        SimpleDateFormat displayFormat = new SimpleDateFormat(format24h);
        SimpleDateFormat parseFormat = new SimpleDateFormat(format12h, Locale.ENGLISH);
        String newTime = null;

        try{
            newTime = displayFormat.format(parseFormat.parse(time));
        } catch (ParseException e){
            e.printStackTrace();
        }

        return newTime;
    }

    /**
     * Passes "--" through; otherwise expects epoch milliseconds and formats the default-locale
     * weekday abbreviation, such as "MON", returning "--" on any failure.
     */
    public static String formatDayOfWeek(String day){
        if ("--".equals(day)) return day;

        try {
            Date dt = new Date(Long.parseLong(day));
            return String.format("%ta", dt).toUpperCase();
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return "--";
    }

    public static long startOfDay(long time) {
        Calendar instance = Calendar.getInstance();
        // time is added to the current moment minus the zone's raw offset, so at 01:00 local in
        // UTC+2, time 0 gives the previous day's midnight.
        instance.setTimeInMillis((instance.getTimeInMillis() - TimeZone.getDefault().getRawOffset()) + time);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }
}
