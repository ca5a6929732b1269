/*
 * Full-screen radar screen. Its layout holds an AmberRadarView that is bound into mAmberRadarView;
 * initView starts loading the radar page, and onDestroy destroys that view's web view after the
 * base class's own teardown.
 */
package com.solvelix.realtime.radar.weather.forecast.radar;

import android.os.Bundle;

import butterknife.BindView;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

public class RadarDetailActivity extends LBaseSupportActivity {
    @BindView(R.id.radar_detail)
    public AmberRadarView mAmberRadarView;

    @Override
    public void initView(final Bundle savedInstanceState) {
        mAmberRadarView.loadRadar();
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_radar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAmberRadarView != null) {
            mAmberRadarView.releaseWebView();
        }
    }

}
