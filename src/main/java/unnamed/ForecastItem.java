/*
 * Holds one forecast row as display strings and flags, and builds a list of such rows from
 * WeatherData. fillForecastList clears the caller's list, then creates one row for each hour index
 * up to 24. The row at the current-hour index is filled from current conditions, and every other
 * non-negative index from that hour's own data. parseWeatherCategory folds a numeric condition
 * code into group 0, 1 or 2 for the row type, and getTemperatureValue turns the stored temperature
 * string back into a number. setSummary, setTip and setLevel keep nothing.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class ForecastItem implements ForecastListItem {

    /**
     * fillForecastList sets 1 on the current-hour row and 0 on every other row.
     */
    public int weekday;
    /**
     * fillForecastList stores getDailyHighTemp(i) with "%" appended here, or EMPTY when that value
     * is EMPTY.
     */
    public String highTemp;
    /**
     * Icon value returned by WeatherPluginLoader.getWeatherIcon for the row's condition code.
     */
    public int icon;
    /**
     * Holds the group from parseWeatherCategory, so 0, 1 or 2 when set by fillForecastList.
     */
    public int type;
    public boolean isDefault = false;
    public String hourTime;
    public String windPower;
    public String humidity;
    public String precipitation;
    public boolean current;
    public String temperature;
    public int weatherCode;
    public boolean night;

    public ForecastItem() {
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    /**
     * Discards the summary; the day text built in fillForecastList is not kept on the item.
     */
    public void setSummary(String summary) {
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHighTemp(String temp) {
        this.highTemp = temp;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    /**
     * Discards its argument, so the tip values passed in fillForecastList are not kept.
     */
    public void setTip(String tip) {
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setPrecipitation(String precipitation) {
        this.precipitation = precipitation;
    }

    /**
     * Discards the level; parseLevel results are not stored.
     */
    public void setLevel(int level) {
    }

    public int getWeekday() {
        return weekday;
    }

    public String getHighTemp() {
        return highTemp;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getHourTime() {
        return hourTime;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPrecipitation() {
        return precipitation;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public int getType() {
        return type;
    }

    public boolean isCurrent() {
        return current;
    }

    public boolean isNight() {
        return night;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public void onTypeChanged(int type) {
    }

    @Override
    public void onPageChanged(int position) {

    }

    public int getIcon() {
        return icon;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setHourTime(String hourTime) {
        this.hourTime = hourTime;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * Clears forecastArray before anything else, so a null weatherData leaves the caller with an
     * empty list.
     */
    public static void fillForecastList(Context c, WeatherData weatherData, int type, List<ForecastItem> forecastArray) {
        forecastArray.clear();
        WeatherPluginLoader pl = new WeatherPluginLoader(c, WeatherPrefs.getIconSets(c));
        // The helper's index is shifted down by one and clamped at 0, so a result of 0 or 1 both
        // make index 0 the current row.
        int currentHourIndex = IconTimeHelper.getCurrentHourIndex(c, type, weatherData) - 1;

        if ( currentHourIndex < 0 )
            currentHourIndex = 0;

        if (weatherData != null) {

            // At most 24 rows: 30 hours of data give indices 0 to 23, 5 hours give 0 to 4, and 0
            // hours give no rows at all.
            int maxTotal = Math.min(weatherData.getHourCount(), 24);
            int min = 0;
            int max = maxTotal - 1;

            if (maxTotal > 24) {
                min = currentHourIndex;
                if (max - min < 23) {
                    min = maxTotal - 24;
                }
            }

            if (currentHourIndex == -1)
            {
                min = currentHourIndex;
            }

            if (max - min > 23) { // show at most 24 entries
                max = min + 23;
            }

            for (int i = min; i <= max; i++) {
                // Only the row whose index equals the current-hour index uses current conditions;
                // if that index lies past the last hour, no such row is made.
                if (i == currentHourIndex)
                {
                    ForecastItem current = new ForecastItem();
                    current.setDefault(false);
                    String day = weatherData.formatTime(0, "dd.MMMM");
                    // Drops a leading zero from the day of month, e.g. "05.March" becomes
                    // "5.March" while "15.March" is left alone.
                    if (day.startsWith("0")) {
                        day = day.replaceFirst("0", "");
                    }
                    // Prefixes the short weekday name from the "E" pattern, giving text like "Mon
                    // 5.March".
                    day = weatherData.formatTime(0, "E") + " " + day;
                    current.setWeekday(1);
                    current.setSummary(day);
                    current.setType(parseWeatherCategory(weatherData.getCurrentIconCode()));

                    // Row 0 takes its night flag from IconTimeHelper.isNight; a current row
                    // further in uses the negated isHourDaytime(i) of its hour.
                    if (currentHourIndex == 0) {
                        current.setIcon(pl.getWeatherIcon(weatherData.getCurrentIconCode(), IconTimeHelper.isNight(c, weatherData, type), true));
                        // A non-numeric code gives level 0, just as parseWeatherCategory falls
                        // back to 0.
                        current.setLevel(parseLevel(weatherData.getCurrentIconCode()));
                    } else {
                        current.setIcon(pl.getWeatherIcon(weatherData.getCurrentIconCode(), !weatherData.isHourDaytime(i), true));
                        current.setLevel(parseLevel(weatherData.getCurrentIconCode()));
                    }
                    // The current row shows the current temperature rather than getHourTemp(i).
                    current.setTemperature(weatherData.getCurrentTemp());

                    if (weatherData.getDailyHighTemp(i).equals(ConversionDefaults.EMPTY)) {
                        current.setHighTemp(ConversionDefaults.EMPTY);
                    } else {
                        current.setHighTemp(weatherData.getDailyHighTemp(i) + "%");
                    }

                    if (weatherData.getPrecipitation().equals(ConversionDefaults.EMPTY)) {
                        current.setTip(ConversionDefaults.EMPTY);
                    } else {
                        current.setTip(weatherData.getPrecipitation() + "%");
                    }

                    // The literal "-999.0" counts as missing just like EMPTY, and humidity and
                    // precipitation are then blanked together.
                    if (weatherData.getHumidity().equals(ConversionDefaults.EMPTY) || weatherData.getHumidity().equals("-999.0")) {
                        current.setHumidity(ConversionDefaults.EMPTY);
                        current.setPrecipitation(ConversionDefaults.EMPTY);
                    } else {
                        current.setHumidity(weatherData.getHumidity());
                        // Precipitation comes from the overall getPrecipitation(), not from hour
                        // i.
                        current.setPrecipitation(weatherData.getPrecipitation());
                    }

                    String windspeedTemp = FormatUtils.formatWindDirection(c, String.valueOf(weatherData.getWindSpeed()));
                    // A formatted wind value equal to MISSING or EMPTY leaves windPower blank;
                    // anything else is turned into a label by getWindDirectionLabel.
                    if (windspeedTemp.equals(ConversionDefaults.MISSING) || windspeedTemp.equals(ConversionDefaults.EMPTY)) {
                        current.setWindPower(ConversionDefaults.EMPTY);
                    } else {
                        current.setWindPower(NotificationHelper2.getWindDirectionLabel(c, windspeedTemp));
                    }
                    String hourTime = "";
                    if(i==-1){
                        hourTime =  weatherData.formatTime(0, "HH:mm").substring(0,2);
                        if(Integer.parseInt(hourTime)-1 < 0) {
                            hourTime = "23";
                        }else{
                            hourTime = String.valueOf(Integer.parseInt(hourTime)-1);
                        }
                    }else{
                        hourTime = weatherData.getHourTime(i);
                    }
                    current.setHourTime(hourTime);

                    if (weatherData.getTip(i + 2).equals(ConversionDefaults.EMPTY)) {
                        current.setTip(ConversionDefaults.EMPTY);
                    }

                    forecastArray.add(current);
                } else if (i >= 0) {
                    // Other rows use hour i's condition code for type, icon and level, and that
                    // hour's own temperature.
                    ForecastItem fmi = new ForecastItem();
                    fmi.setWeekday(0);
                    fmi.setDefault(false);
                    String day = weatherData.formatTime(i, "dd.MMMM");
                    if (day.startsWith("0")) {
                        day = day.replaceFirst("0", "");
                    }
                    day = weatherData.formatTime(i, "E") + " " + day;
                    fmi.setSummary(day.toUpperCase());
                    // Night here is simply the negation of the hour's daytime flag.
                    boolean night = !weatherData.isHourDaytime(i);
                    fmi.setType(parseWeatherCategory(weatherData.getHourConditionCode(i)));
                    fmi.setIcon(pl.getWeatherIcon(weatherData.getHourConditionCode(i), night, true));
                    fmi.setLevel(parseLevel(weatherData.getHourConditionCode(i)));
                    fmi.setTemperature(weatherData.getHourTemp(i));

                    if (weatherData.getDailyHighTemp(i).equals(ConversionDefaults.EMPTY)) {
                        fmi.setHighTemp(ConversionDefaults.EMPTY);
                    } else {
                        fmi.setHighTemp(weatherData.getDailyHighTemp(i) + "%");
                    }


                    if (weatherData.getTip(i).equals(ConversionDefaults.EMPTY)) {
                        fmi.setTip(ConversionDefaults.EMPTY);
                    } else {
                        fmi.setTip(weatherData.getTip(i) + "%");
                    }

                    // Same missing-value rule as the current row: EMPTY or "-999.0" humidity
                    // blanks precipitation too.
                    if (weatherData.getHumidity(i).equals(ConversionDefaults.EMPTY) || weatherData.getHumidity(i).equals("-999.0")) {
                        fmi.setHumidity(ConversionDefaults.EMPTY);
                        fmi.setPrecipitation(ConversionDefaults.EMPTY);
                    } else {
                        fmi.setHumidity(weatherData.getHumidity(i));
                        // Every hourly row copies the same overall getPrecipitation() value, not a
                        // per-hour figure.
                        fmi.setPrecipitation(weatherData.getPrecipitation());
                    }

                    String windspeed = "" + weatherData.getWindSpeed(i);
                    windspeed = FormatUtils.formatWindDirection(c, windspeed);
                    // Unlike the current row, which checks MISSING, hourly rows treat the literal
                    // "-999.0" or EMPTY as no wind.
                    if (windspeed.equals("-999.0") || windspeed.equals(ConversionDefaults.EMPTY)) {
                        fmi.setWindPower(ConversionDefaults.EMPTY);
                    } else {
                        fmi.setWindPower(NotificationHelper2.getWindDirectionLabel(c, windspeed));
                    }
                    fmi.setHourTime(weatherData.getHourTime(i));
                    forecastArray.add(fmi);
                }

            }
        }
    }

    /**
     * Maps a numeric condition code to group 0, 1 or 2: 12 to 18, 25, 26, 29 and 39 to 42 give 1;
     * 19 to 23, 43 and 44 give 2; every other number, negatives included, gives 0. A non-numeric
     * or null string fails parsing, prints its stack trace and keeps 999, which also gives 0; e.g.
     * "26" gives 1 and "abc" gives 0.
     */
    public static int parseWeatherCategory(String level) {
        int l = 999;
        try {
            l = Integer.parseInt(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (l) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return 0;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                return 1;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return 2;
            case 24:
                return 0;
            case 25:
            case 26:
            case 29:
                return 1;
            case 27:
            case 28:
                return 0;
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
                return 0;
            case 39:
            case 40:
            case 41:
            case 42:
                return 1;
            case 43:
            case 44:
                return 2;
            case 999:
            default:
                return 0;
        }
    }

    /**
     * Returns the code as an int, e.g. "7" gives 7; null also yields 0 because Integer.parseInt
     * throws NumberFormatException for it.
     */
    private static int parseLevel(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Removes only the degree sign and parses the rest, so "23°" gives 23 and "-4°" gives -4.
     * Anything else left over, such as "21.5°" or "23°C", or a null temperature, throws inside the
     * try, prints a stack trace and returns 0.
     */
    public int getTemperatureValue() {
        int value = 0;
        try {
            value = Integer.parseInt(temperature.replace("\u00b0", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
