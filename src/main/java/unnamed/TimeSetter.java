package unnamed;

import java.util.Date;

/**
 * Moves a date by a city's GMT offset, given in hours as text ("5.5", "-3").
 */
public class TimeSetter {

    /**
     * A null date or an offset that is not a number leaves the date unchanged.
     */
    public static void apply(Date date, String gmtOffset) {
        if (date == null) {
            return;
        }
        try {
            date.setTime(date.getTime() + Math.round(Double.parseDouble(gmtOffset) * 60 * 60 * 1000));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
