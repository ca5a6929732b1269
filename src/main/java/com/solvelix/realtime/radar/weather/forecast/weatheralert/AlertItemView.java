/*
 * Builds a grid of tappable weather-icon circles, one per entry of
 * WeatherIconResources.iconIndexes, and reports which are selected. The constructor first creates
 * the circles, marking as selected those whose icon index appears in the comma-separated days
 * string, then sets padding and arranges them into rows of five, five and one. Tapping a circle
 * flips its selected state and background, and getSelectedDays turns the current selection back
 * into the same comma-separated form. The attribute-set constructor creates no circles.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;

import unnamed.WeatherIconResources;
import unnamed.WeatherPrefs;

public class AlertItemView extends LinearLayout {
    /**
     * Ordered like WeatherIconResources.iconIndexes, so position i maps back to iconIndexes[i] in
     * getSelectedDays.
     */
    public ArrayList<WeatherCircleBgView> weatherCircles = new ArrayList<WeatherCircleBgView>();

    public AlertItemView(Context context, String days) {
        super(context);

        createCircles(days, context);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        int paddingLeft = this.getContext().getResources().getDimensionPixelSize(R.dimen.alert_bad_weather_view_padding_left);
        int paddingTop = this.getContext().getResources().getDimensionPixelSize(R.dimen.alert_bad_weather_view_padding_top);
        setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);

        layoutCircles();
    }

    /**
     * Reads positions 0 to 10, so it needs at least eleven circles; any circle after position 10
     * is not added to the layout.
     */
    public final void layoutCircles() {
        LinearLayout firstRow = new LinearLayout(this.getContext());
        firstRow.setOrientation(LinearLayout.HORIZONTAL);
        firstRow.addView(weatherCircles.get(0));
        firstRow.addView(weatherCircles.get(1));
        firstRow.addView(weatherCircles.get(2));
        firstRow.addView(weatherCircles.get(3));
        firstRow.addView(weatherCircles.get(4));
        this.addView(firstRow);

        LinearLayout secondRow = new LinearLayout(this.getContext());
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        secondRow.addView(weatherCircles.get(5));
        secondRow.addView(weatherCircles.get(6));
        secondRow.addView(weatherCircles.get(7));
        secondRow.addView(weatherCircles.get(8));
        secondRow.addView(weatherCircles.get(9));
        this.addView(secondRow);

        LinearLayout thirdRow = new LinearLayout(this.getContext());
        thirdRow.setOrientation(LinearLayout.HORIZONTAL);
        thirdRow.addView(weatherCircles.get(10));
        this.addView(thirdRow);
    }

    public final void createCircles(String days, Context context) {
        for (int i : WeatherIconResources.iconIndexes) {
            boolean findDay = false;
            int[] resourceIds;
            // An empty days string splits into one empty token that matches no index, so every
            // circle starts unselected. Example: days "2,5" marks only the circles whose icon
            // index is 2 or 5.
            for(String day : days.split(",")){
                if(day.equals(String.valueOf(i)))
                    findDay = true;
            }
            // The preference picks the icon set, and the icon index itself, not the loop position,
            // indexes into that array.
            if(WeatherPrefs.isNewWeatherIcon(context)){
                resourceIds = WeatherIconResources.alternateIconResIds;
            }else{
                resourceIds = WeatherIconResources.weatherIconResIds;
            }
            final WeatherCircleBgView circle = new WeatherCircleBgView(this.getContext(), findDay, resourceIds[i]);
            int weatherIconSize = this.getContext().getResources().getDimensionPixelSize(R.dimen.alert_bad_weather_icon_size);
            LayoutParams iconParams = new LayoutParams(weatherIconSize, weatherIconSize);
            int margin = this.getContext().getResources().getDimensionPixelSize(R.dimen.alert_bad_weather_view_margin_right);
            iconParams.setMargins(margin, margin, margin, margin);
            circle.setLayoutParams(iconParams);

            circle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The selected flag drives the background drawable, and setIconColor is called
                    // after each change; getSelectedDays reads only that flag.
                    if (circle.isSelected()) {
                        circle.setBackgroundResource(R.drawable.circle_white);
                        circle.setSelected(false);
                        circle.setIconColor();
                    } else {
                        circle.setBackgroundResource(R.drawable.circle_fill);
                        circle.setSelected(true);
                        circle.setIconColor();
                    }
                }
            });
            weatherCircles.add(circle);
        }
    }

    /**
     * Example: if the circles at positions 0 and 3 are selected, the result is iconIndexes[0], a
     * comma, then iconIndexes[3]; with none selected it returns an empty string.
     */
    public String getSelectedDays() {
        String result = "";
        for (int i = 0; i < weatherCircles.size(); i++) {
            WeatherCircleBgView view = weatherCircles.get(i);
            if (view.isSelected()) {
                result += WeatherIconResources.iconIndexes[i] + ",";
            }
        }
        // Drops the comma added after the last index.
        if (result.length() > 0) {
            return result.substring(0, result.length() - 1);
        } else {
            return result;
        }
    }

    /**
     * Leaves weatherCircles empty, so getSelectedDays returns an empty string for views built this
     * way.
     */
    public AlertItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
