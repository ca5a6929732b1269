/*
 * Screen that hosts the radar view and registers itself as the view's callback. It centres the
 * view on the main city's coordinates when a main city exists. The layout is set directly in
 * onCreate, and the base class's initView hook is left empty. The radar callbacks do nothing
 * except report radar as enabled.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.os.Bundle;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.R;
import com.solvelix.realtime.radar.weather.forecast.radar.AmberRadarView;

import unnamed.CityData;
import unnamed.CityDataManager;
import unnamed.RadarCallback;

public class RadarActvity2 extends LBaseSupportActivity implements RadarCallback {

    private AmberRadarView radarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_radar_city);
        radarView = (AmberRadarView) findViewById(R.id.radarView);
        radarView.setRadarCallBack(this);

        CityData mainCityData = CityDataManager.getInstance(this).getMainCity();
        // With no main city saved, no location is passed to the radar view.
        if(mainCityData!=null){
            radarView.setLocation(mainCityData.getLatitude(),mainCityData.getLongitude());
        }
    }

    // The layout is set in onCreate above, so the base class sets none.
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }



    @Override
    public void onRadarReady() {

    }

    @Override
    public void onRadarFrameChanged(int id) {

    }

    @Override
    public void onRadarLayerSelected(int id) {

    }

    @Override
    public void onRadarTypeSelected(int id) {

    }

    @Override
    public boolean isRadarEnabled() {
        // This returns true unconditionally, so the radar view is always told that radar is
        // enabled.
        return true;
    }
}
