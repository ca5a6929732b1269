package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Calendar;
import java.util.List;

/**
 * One day of the daily forecast as the daily views draw it (the daily counterpart of the hourly
 * ForecastItem): names, temperatures as numbers and as text, icon, precipitation and wind, and the
 * chart positions the trend views compute. Also parses the numbers of the forecast texts.
 */
public class NumberParser {

    /**
     * Background of a day's slot in the shared daily picture, by the day's weather category
     * (ForecastItem.parseWeatherCategory: 0 dry, 1 rain, 2 snow).
     */
    public static final int[] CATEGORY_COLORS = {
            Color.parseColor("#FFF5A623"),
            Color.parseColor("#FF4A90E2"),
            Color.parseColor("#FF9BB7D4")
    };

    public String dayName;
    public String date;
    public long dayMillis;
    public int highTemp;
    public int lowTemp;
    public String highText;
    public String lowText;
    public int highY;
    public int lowY;
    public int iconResId;
    public Bitmap iconBitmap;
    public String precipProbability;
    public String windText;
    public String condition;
    public String sunrise;
    public String sunset;
    public boolean today;
    public boolean past;
    public int backgroundColor;

    /**
     * The leading number of text ("21°" gives 21, "-3.6" gives -3); fallback when there is none.
     */
    public static int parseInt(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return (int) Math.round(Double.parseDouble(text.replace("°", "").trim()));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Fills items with the stored days of weatherData, oldest first. Day names and dates come from
     * the day's start ("EEE", "MM.dd"); icons are resolved in the chosen icon set.
     */
    public static void loadDailyList(Context context, WeatherData weatherData, int locationId, List<NumberParser> items) {
        WeatherPluginLoader iconLoader = new WeatherPluginLoader(context, WeatherPrefs.getIconSets(context));
        long todayStart = startOfDay(System.currentTimeMillis());
        for (int i = 0; i < weatherData.getDayCount(); i++) {
            NumberParser item = new NumberParser();
            item.dayMillis = (long) WeatherData.number(weatherData.getDayTime(i));
            item.dayName = weatherData.formatDayDate(i, "EEE");
            item.date = weatherData.formatDayDate(i, "MM.dd");
            item.highText = weatherData.getDailyHighTemp(i);
            item.lowText = weatherData.getDailyLowTemp(i);
            item.highTemp = parseInt(item.highText, ConversionDefaults.invalidValue);
            item.lowTemp = parseInt(item.lowText, ConversionDefaults.invalidValue);
            item.iconResId = iconLoader.getWeatherIcon(weatherData.getDayConditionCode(i), false, true);
            item.precipProbability = weatherData.getDayRainProb(i);
            String wind = weatherData.getDayWindSpeed(i);
            // An unknown wind speed shows as the empty mark, which hides the wind row.
            item.windText = ConversionDefaults.MISSING.equals(wind) ? ConversionDefaults.EMPTY : wind;
            item.condition = weatherData.getDayCondition(i);
            item.backgroundColor = CATEGORY_COLORS[ForecastItem.parseWeatherCategory(weatherData.getDayConditionCode(i))];
            item.sunrise = weatherData.getDaySunrise(i);
            item.sunset = weatherData.getDaySunset(i);
            item.today = item.dayMillis > 0 && startOfDay(item.dayMillis) == todayStart;
            item.past = item.dayMillis > 0 && startOfDay(item.dayMillis) < todayStart;
            items.add(item);
        }
    }

    public static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public boolean isToday() {
        return today;
    }

    public boolean isPast() {
        return past;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(int highTemp) {
        this.highTemp = highTemp;
    }

    public int getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(int lowTemp) {
        this.lowTemp = lowTemp;
    }

    public String getHighText() {
        return highText;
    }

    public String getLowText() {
        return lowText;
    }

    public String getHighLowTemp() {
        return highText + "/" + lowText;
    }

    public int getHighY() {
        return highY;
    }

    public void setHighY(int highY) {
        this.highY = highY;
    }

    public int getLowY() {
        return lowY;
    }

    public void setLowY(int lowY) {
        this.lowY = lowY;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public String getPrecipProbability() {
        return precipProbability;
    }

    public String getWindText() {
        return windText;
    }

    public String getCondition() {
        return condition;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
