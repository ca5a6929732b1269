/*
 * Static helpers that convert weather readings between units and convert times between 12-hour and
 * 24-hour text. Each unit converter switches on an int unit code, and codes it does not handle
 * yield ConversionDefaults.DEFAULT_VALUE. The Safe wrappers also turn any thrown exception into
 * that default. The time helpers log a parse failure and return the input string or 0. Some
 * results are rounded to one decimal by formatting them and parsing the text back.
 */
package unnamed;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherUnits {

    public static long hoursToMillis(double hours) {
        // 3,600,000 ms per hour, and the cast truncates: 1.5 h gives 5,400,000.
        return (long) (hours * 3600000);
    }

    /**
     * "13:05" becomes "01:05 PM"; input that cannot be parsed is returned unchanged.
     */
    public static String to12HourFormat(String time) {
        SimpleDateFormat format24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        SimpleDateFormat format12 = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        try {
            Date date = format24.parse(time);
            return format12.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static double parseWindDirection(String directionStr) {
        double direction = ConversionDefaults.DEFAULT_VALUE;
        // An empty string gives the default. Text that is not numeric goes to the compass lookup,
        // which returns 0 for unknown words. Numeric text such as "-12.5" is parsed directly.
        if (directionStr.length() <= 0)
            return direction;
        else if (!isNumeric(directionStr))
            return compassToDegrees(directionStr);
        else {
            try {
                direction = Double.parseDouble(directionStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return direction;
    }

    /**
     * Shifts the value by the device's local hour mod 3: at 9 it is unchanged, at 10 it gains 1,
     * and at 11 it loses 1.
     */
    public static double hourlyOffset(double temp) {
        Date date = new Date();
        switch (date.getHours() % 3) {
            case 0:
                return temp;
            case 1:
                return temp + 1;
            default:
                return temp - 1;
        }
    }

    public static double fahrenheitToCelsius(double temperature) {
        // 212 becomes 100.
        return (temperature - 32) / 1.8;
    }

    public static double mphToKmh(double speed) {
        // Dividing by 0.62 gives km/h, and unit code 0 then converts that to m/s rounded to one
        // decimal: 10 mph gives 16.13 km/h and then 4.5.
        return convertSpeed(0, speed / 0.62);
    }

    public static double convertTemperature(double tempInFahrenheit, int type) {
        return applyTemperatureUnit(type, tempInFahrenheit);
    }

    public static double convertTemperatureAdjusted(double tempInFahrenheit, int type) {
        return applyTemperatureUnit(type, hourlyOffset(tempInFahrenheit));
    }

    public static String formatTime(String input, boolean use24Hour) {
        if (use24Hour) return to24HourFormat(input);
        return to12HourFormat(input);
    }

    /**
     * Code 0 returns the value as is, and code 1 applies ×1.8 + 32, so 20 becomes 68.
     */
    public static double applyTemperatureUnit(int unitType, double tempF) {
        switch (unitType) {
            case 0:
                return tempF;
            case 1:
                return tempF * 1.8 + 32;
            default:
                return ConversionDefaults.DEFAULT_VALUE;
        }
    }

    /**
     * Code 0 multiplies by 10 (1013 gives 10130). Code 1 multiplies by 7.5 and rounds to one
     * decimal (7597.5). Code 2 multiplies by 0.2953 and rounds (299.1).
     */
    public static double convertPressure(int unitType, double pressureMb) {
        switch (unitType) {
            case 0:
                return pressureMb * 10;
            case 1: {
                Double result = pressureMb * 7.5;
                NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
                // Turning grouping off keeps results of 1000 or more free of commas, so
                // parseDouble can read them back.
                format.setGroupingUsed(false);
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                try {
                    return Double.parseDouble(format.format(result));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // A failed parse falls through to the default return below.
                break;
            }
            case 2:
                Double result = pressureMb * .2953;
                NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                try {
                    return Double.parseDouble(format.format(result));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
        }
        return ConversionDefaults.DEFAULT_VALUE;
    }

    /**
     * A local time is returned as parsed; otherwise offset milliseconds are added.
     */
    public static long timeMillisWithOffset(String timeStr, boolean isLocal, long offset) {
        long base = parseTimeToMillis(timeStr);
        if (isLocal) return base;
        return base + offset;
    }

    /**
     * Code 0 converts km/h to m/s at one decimal (36 gives 10.0). Code 1 returns the value
     * unchanged, and code 2 multiplies by 0.62 (100 gives 62). Any other code keeps the default.
     */
    public static double convertSpeed(int unitType, double speedKmh) {
        double value = ConversionDefaults.DEFAULT_VALUE;
        switch (unitType) {
            case 0:
                Double result = speedKmh * .277777778;
                NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                try {
                    value = Double.parseDouble(format.format(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                value = speedKmh;
                break;
            case 2:
                value = speedKmh * .62;
                break;
        }
        // An exact 0, which includes a 0 input, is reported as 0.1.
        if (value == 0) return .1;
        else return value;
    }

    // 1: speed given in km/h, 2: speed given in mph, otherwise returned unchanged
    public static double toMetersPerSecond(int sourceUnit, double speed) {
        switch (sourceUnit) {
            case 1:
                return convertSpeed(0, speed);
            case 2:
                // mphToKmh already returns m/s, so both cases give the same unit.
                return mphToKmh(speed);
            default:
                return speed;
        }
    }

    /**
     * Sixteen-point compass in 22.5° steps, matched exactly and case-sensitively. Any other text
     * returns 0, the same as "N".
     */
    public static double compassToDegrees(String direction) {
        if (TextUtils.equals(direction, "N")) return 0;
        if (TextUtils.equals(direction, "NNE")) return 22.5;
        if (TextUtils.equals(direction, "NE")) return 45;
        if (TextUtils.equals(direction, "ENE")) return 67.5;
        if (TextUtils.equals(direction, "E")) return 90;
        if (TextUtils.equals(direction, "ESE")) return 112.5;
        if (TextUtils.equals(direction, "SE")) return 135;
        if (TextUtils.equals(direction, "SSE")) return 157.5;
        if (TextUtils.equals(direction, "S")) return 180;
        if (TextUtils.equals(direction, "SSW")) return 202.5;
        if (TextUtils.equals(direction, "SW")) return 225;
        if (TextUtils.equals(direction, "WSW")) return 247.5;
        if (TextUtils.equals(direction, "W")) return 270;
        if (TextUtils.equals(direction, "WNW")) return 292.5;
        if (TextUtils.equals(direction, "NW")) return 315;
        if (TextUtils.equals(direction, "NNW")) return 337.5;
        return 0;
    }

    public static boolean isNumeric(final String str) {
        // Accepts an optional sign, then digits with at most one dot, and the text must end in a
        // digit. "5", "-2.5" and ".5" match; "5." does not.
        return str.matches("[-+]?\\d*\\.?\\d+");
    }

    /**
     * "01:05 PM" becomes "13:05"; input that cannot be parsed is returned unchanged.
     */
    public static String to24HourFormat(String time) {
        SimpleDateFormat format12 = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat format24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        try {
            Date date = format12.parse(time);
            return format24.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Puts the parsed hour and minute on today's date. Seconds and milliseconds are kept from the
     * current time, and a parse failure returns 0.
     */
    public static long parseTimeToMillis(String timeStr) {
        Date resultDate = new Date();
        SimpleDateFormat format12 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            Date parsedTime = format12.parse(timeStr);
            resultDate.setHours(parsedTime.getHours());
            resultDate.setMinutes(parsedTime.getMinutes());
            return resultDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double convertPressureSafe(double pressure, int unit) {
        try {
            return convertPressure(unit, pressure);
        } catch (Exception e) {
            e.printStackTrace();
            return ConversionDefaults.DEFAULT_VALUE;
        }
    }

    public static double convertTemperatureSafe(double temp, int unit) {
        try {
            return applyTemperatureUnit(unit, temp);
        } catch (Exception e) {
            e.printStackTrace();
            return ConversionDefaults.DEFAULT_VALUE;
        }
    }

    public static double convertSpeedSafe(double wind, int unit) {
        try {
            return convertSpeed(unit, wind);
        } catch (Exception e) {
            e.printStackTrace();
            return ConversionDefaults.DEFAULT_VALUE;
        }
    }

    /**
     * Code 0 returns the value unchanged, and code 1 multiplies by 0.62 (100 gives 62). Other
     * codes keep the default, and an exact 0 becomes 1 rather than the 0.1 used by convertSpeed.
     */
    public static double convertSpeedToMph(int unitType, double speed) {
        double result = ConversionDefaults.DEFAULT_VALUE;
        switch (unitType) {
            case 0:
                result = speed;
                break;
            case 1:
                result = speed * .62;
                break;
        }
        if (result == 0) return 1;
        else return result;
    }

    /**
     * Swaps the argument order to call convertSpeedToMph.
     */
    public static double convertSpeedValue(double value, int unit) {
        return convertSpeedToMph(unit, value);
    }
}
