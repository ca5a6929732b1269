/*
 * Draws a weather icon centred inside a circular background, filled when selected and outlined
 * otherwise. The icon is tinted white or grey unless the new-icon preference is on. The
 * three-argument constructor builds the icon view and adds it through setIcon; setSelected only
 * stores the flag, and setIconColor reapplies the tint for it.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvelix.realtime.radar.weather.forecast.AmberApplication;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.WeatherPrefs;

public class WeatherCircleBgView extends LinearLayout {
    public boolean selected = false;
    public ImageView iconView = null;
    /**
     * weatherType is used directly as a drawable resource ID; padding on all sides comes from
     * alert_circle_bg_padding.
     */
    public WeatherCircleBgView(Context context, boolean selected, int
            weatherType) {

        super(context);
        iconView = new ImageView(getContext());
        setBackgroundResource(R.drawable.circle_white);
        this.selected = selected;
        if (selected) {
            setBackgroundResource(R.drawable.circle_fill);
            if (!WeatherPrefs.isNewWeatherIcon(context))
                iconView.setColorFilter(Color.parseColor("#ffffff"));
        } else {
            setBackgroundResource(R.drawable.circle_white);
            if (!WeatherPrefs.isNewWeatherIcon(context))
                iconView.setColorFilter(Color.parseColor("#828282"));
        }

        int padding = context.getResources().getDimensionPixelSize(R.dimen
                .alert_circle_bg_padding);
        setPadding(padding, padding, padding, padding);
        setIcon(weatherType);
    }
    /**
     * Layout-inflated form: iconView stays null, so setIcon and setIconColor need the other
     * constructor.
     */
    public WeatherCircleBgView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * 设置图标
     * @param iconRes 图标资源ID
     */
    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
        setGravity(Gravity.CENTER);
        // Adds iconView on each call; a second call on the same view adds a child that already has
        // a parent, which addView rejects with IllegalStateException.
        addView(iconView);
    }

    /**
     * Changes only the tint, not the background drawable.
     */
    public void setIconColor() {
        if (selected) {
            if (!WeatherPrefs.isNewWeatherIcon(AmberApplication.getAppContext()))
                iconView.setColorFilter(Color.parseColor("#ffffff"));
        } else {
            if (!WeatherPrefs.isNewWeatherIcon(AmberApplication.getAppContext()))
                iconView.setColorFilter(Color.parseColor("#828282"));
        }
    }
    /**
     * @param selected 是否选中
     */
    @Override
    public void setSelected(boolean selected) {
        // Stores the flag without calling super or changing the background, so View's own selected
        // state is untouched; isSelected returns this field.
        this.selected = selected;

    }
}
