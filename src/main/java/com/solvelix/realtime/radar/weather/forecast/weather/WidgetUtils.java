/*
 * Maps a numeric weather code, passed as a string, to an icon resource for the desktop widget. The
 * new-icon preference chooses one of two WeatherIconResources arrays. Codes are grouped into cases
 * that each return a fixed slot of the chosen array; two groups pick a different slot for day or
 * night. Any exception, including a code that is not a number, returns slot 13 of the old icon
 * array.
 */
package com.solvelix.realtime.radar.weather.forecast.weather;

import androidx.annotation.Keep;

import com.solvelix.realtime.radar.weather.forecast.AmberApplication;

import unnamed.WeatherIconResources;
import unnamed.WeatherPrefs;

/**
 * function : 桌面中天气图标的具体显示
 */
@Keep
public class WidgetUtils {

    public int getIconIdByWeatherString(String weatherCodeStr, boolean day) {
        try {
            // parseInt throws for null, empty or non-numeric text, and the catch turns that into
            // the default icon; for example, "abc" gives weatherIconResIds[13].
            int weatherIndex = Integer.parseInt(weatherCodeStr);
            //桌面天气图标文件夹下的天气索引数组
            int[] iconResIds;
            if (WeatherPrefs.isNewWeatherIcon(AmberApplication.getAppContext())) {//新图标
                iconResIds = WeatherIconResources.alternateIconResIds;
            } else {//旧图标
                iconResIds = WeatherIconResources.weatherIconResIds;
            }
            switch (weatherIndex) {
                case 7:
                case 8:
                case 35:
                case 38:
                    return iconResIds[0];
                case 12:
                case 13:
                case 14:
                case 15:
                case 18:
                case 40:
                case 41:
                case 42:
                    if (day) {
                        return iconResIds[1];
                    }
                    return iconResIds[1];
                case 11:
                case 5:
                case 37:
                    return iconResIds[7];
                case 16:
                case 17:
                    return iconResIds[12];
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 43:
                case 44:
                    if (day) {
                        return iconResIds[10];
                    } else {
                        return iconResIds[10];
                    }
                case 25:
                    return iconResIds[8];
                case 26:
                    return iconResIds[9];
                case 29:
                    return iconResIds[16];
                case 30:
                    return iconResIds[15];
                // This group and the 33/1 group below are the only ones whose result depends on
                // day; here day gives slot 4 and night gives slot 5, so code 3 at night returns
                // iconResIds[5].
                case 2:
                case 3:
                case 4:
                case 6:
                case 34:
                case 36:
                    if (day) {
                        return iconResIds[4];
                    }
                    return iconResIds[5];
                case 32:
                    return iconResIds[11];
                case 39:
                    return iconResIds[6];
                case 33:
                case 1:
                    if (day) {
                        return iconResIds[2];
                    } else {
                        return iconResIds[3];
                    }
                // Any number not listed, such as 0, 9 or 99, gets slot 13 of the chosen array,
                // while the catch below always uses the old array.
                default:
                    return iconResIds[13];
            }
        } catch (Exception e) {
            e.printStackTrace();
            //出现问题，返回默认天气图标
            return WeatherIconResources.weatherIconResIds[13];
        }
    }

}
