package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Parses the dates of the forecast XML: a day's obsdate ("4/27/2024") and an hour's obsdate joined
 * to its time ("4/27/2024T14:00"). Both are the city's wall-clock values, read in the device's
 * time zone.
 */
public class DateParser {

    /**
     * Returns the start of that day in milliseconds as text, or "" when the date does not parse.
     */
    public static String parseDate(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("M/d/yyyy", Locale.ENGLISH).parse(date.trim()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the start of that hour in milliseconds, or 0 when the text does not parse.
     */
    public static long parseDateTime(String dateTime) {
        try {
            return new SimpleDateFormat("M/d/yyyy'T'HH:mm", Locale.ENGLISH).parse(dateTime.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
