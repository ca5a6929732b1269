/*
 * A horizontal list for forecast items that sizes its items from the screen width. Once inflation
 * finishes, it picks the sizing for the current screen orientation. Each constructor stores the
 * context and creates a switch listener, which getSwitchForecastListener returns.
 */
package com.solvelix.realtime.radar.weather.forecast.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

import unnamed.AdapterHolder;
import unnamed.LayoutConfig;
import unnamed.WeatherData;

public class HListForecastView extends HListView{

    public CurrentInfoFragment.CurrentInfoListener switchListener;
    public Context context;
    public LayoutConfig layoutConfig;

    public void setWeatherInfoLader(WeatherData weatherData, int indexTemp) {
    }

    private void setAdapterForListView(AdapterHolder adapterHolder) {
        if (adapterHolder != null) {
            adapterHolder.enable(true);
            throw null;
        }
    };

    public final void initSwitchListener() {
        this.switchListener = new CurrentInfoFragment.CurrentInfoListener(){
        };
    }

    // Item width and visible column count depend on screen orientation
    public final void updateLayoutConfig() {
        // The context field must already be set, which every constructor does before inflation
        // completes.
        Display display = ((WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Multiplying before dividing keeps integer precision; a 1920 px wide landscape
            // display gives 19200 / 57 = 336 with 6 items.
            this.layoutConfig = new LayoutConfig(10 * display.getWidth() / 57, 6);
        }
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // A 1080 px wide portrait display gives 10800 / 37 = 291 with 4 items.
            this.layoutConfig = new LayoutConfig(10 * display.getWidth() / 37, 4);
        }

    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // This runs once after inflation, so a later orientation change keeps the old config
        // unless this method is called again.
        updateLayoutConfig();
    }


    public CurrentInfoFragment.CurrentInfoListener getSwitchForecastListener() {
        return this.switchListener;
    }

    public void setHiFontTypeface(Typeface typeface) {
    }

    public HListForecastView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        new ArrayList<>();
        new ArrayList<>();
        this.context = context;
        initSwitchListener();
    }

    public HListForecastView(Context context, AttributeSet attrs){
        super(context, attrs);
        new ArrayList<>();
        new ArrayList<>();
        this.context = context;
        initSwitchListener();
    }

    public HListForecastView(Context context){
        super(context);
        new ArrayList<>();
        new ArrayList<>();
        this.context = context;
        initSwitchListener();
    }
}
