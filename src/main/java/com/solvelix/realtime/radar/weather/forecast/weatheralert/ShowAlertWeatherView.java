/*
 * A LinearLayout that shows weather icons parsed from a comma-separated code string, limited to
 * what fits the screen width.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvelix.realtime.radar.weather.forecast.AmberApplication;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.WeatherIconResources;
import unnamed.WeatherPrefs;

public class ShowAlertWeatherView extends LinearLayout {

    public ShowAlertWeatherView(Context context) {
        super(context);
    }

    public ShowAlertWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pixel width of the activity's default display.
     */
    public final int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void setImages(Activity activity, String codeIcon) {
        removeAllViews();
        String codeIcons[] = codeIcon.split(",");
        int screenWidth = getScreenWidth(activity);
        int iconWidth = getContext().getResources().getDimensionPixelSize(R.dimen.alert_bad_weather_icon_size);
        // Example: width 1080 and icon 90 give 990 / 90 - 4 = 7, and the loop up to 7 inclusive
        // allows 8 icons.
        int maximum = (screenWidth - iconWidth) / iconWidth - 4;
        for (int i = 0; i <= maximum; i++) {
            // An empty string still splits into one empty item, so it is checked separately.
            if (i >= codeIcons.length || "".equals(codeIcon)) {
                break;
            } else {
                int code = 0;
                try {
                    // Codes that are not numbers stay 0.
                    code = Integer.parseInt(codeIcons[i]);
                } catch (Exception e) {
                }
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new LayoutParams(iconWidth, iconWidth));
                boolean isNewIcon = WeatherPrefs.isNewWeatherIcon(AmberApplication.getAppContext());
                // The code indexes the icon set chosen by the preference, and only the older set
                // gets the gray tint.
                int[] resIds = isNewIcon ? WeatherIconResources.alternateIconResIds : WeatherIconResources.weatherIconResIds;
                int resId = resIds[code];
                imageView.setImageResource(resId);
                if (!isNewIcon) {
                    imageView.setColorFilter(Color.parseColor("#828282"));
                }
                this.addView(imageView);
            }
        }
    }
}
