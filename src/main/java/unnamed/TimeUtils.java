/*
 * Builds Dates and hour labels shifted by a city's GMT offset, which WeatherPrefs stores as a
 * string. getStoredDate starts from getCurrentUtcDate and hands that Date to TimeSetter.apply
 * unless the offset is "0", then returns the same Date object.
 */
package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static Date getStoredDate(Context context, int cityId) {
        String gmtOffset = WeatherPrefs.getGmtOffset(context, cityId);
        Date currentUtcDate = getCurrentUtcDate();
        if (!"0".equals(gmtOffset)) {
            TimeSetter.apply(currentUtcDate, gmtOffset);
        }
        return currentUtcDate;
    }

    // The UTC wall-clock time is parsed back in the default time zone
    public static Date getCurrentUtcDate() {
        SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdfFrom.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            // Example: at 12:00 UTC on a device in UTC+2, the text "12:00:00" is read as 12:00
            // local, a Date whose instant is 10:00 UTC.
            return sdfTo.parse(sdfFrom.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatHourOffset(Context context, String formattedTime, int cityId) {
        Date date = new Date();
        try {
            // If parsing fails, date keeps the current time.
            date = new SimpleDateFormat("hh a", Locale.ENGLISH).parse(formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String gmtOffset = WeatherPrefs.getGmtOffset(context, cityId);
        if (gmtOffset.contains("."))
            gmtOffset = gmtOffset.substring(0, gmtOffset.indexOf("."));
        try {
            // Date normalises overflow, so "10 PM" with offset 5 formats as "03 AM"; a non-numeric
            // offset is caught and leaves the hour unchanged.
            date.setHours(date.getHours() + Integer.parseInt(gmtOffset));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat format = new SimpleDateFormat("hh a", Locale.ENGLISH);
        return format.format(date);
    }
}
