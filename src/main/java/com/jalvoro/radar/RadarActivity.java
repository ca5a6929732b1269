/*
 * Full-screen screen that shows an AmberRadarView for one location. launch packs a name and
 * coordinates into the Intent; initView installs mToolbar as the action bar, turns its title into
 * a single-line marquee through reflection, and hands the Intent extras to the radar view.
 * onPause, onResume and onDestroy forward to the radar view's pause, resume and destroyRadar, and
 * the three RadarStatusListener callbacks are left empty.
 */
package com.jalvoro.radar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.language.LBaseSupportActivity;

import java.lang.reflect.Field;

import com.solvelix.realtime.radar.weather.forecast.pro.R;
import unnamed.RadarStatusListener;

/**
 * Full-screen radar for one location. getLayoutId() supplies the activity_radar layout.
 */
public class RadarActivity extends LBaseSupportActivity
        implements RadarStatusListener {

    /**
     * Public so RadarActivity_ViewBinding can assign both from R.id.radar_detail and R.id.toolbar;
     * its unbind sets them back to null, a case the null checks in the lifecycle methods below
     * cover.
     */
    public AmberRadarView mAmberRadarView;
    public Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_radar;
    }

    /**
     * The extra keys "name", "lat" and "lng" must match the reads in initView(Bundle). A coordinate that
     * was not passed reads back there as -999.
     */
    public static void launch(Context ctx, String locationName, double lat, double lng) {
        Intent intent = new Intent(ctx, RadarActivity.class);
        intent.putExtra("name", locationName);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        ctx.startActivity(intent);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        // Must come before the next line, which calls getSupportActionBar() without a null check.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAmberRadarView.setRadarCallBack(this);

        Intent intent = getIntent();
        if (intent != null) {

            // If the private field is missing or is not a TextView, the exception also skips the
            // setTitle call, but setLocation below still runs.
            try {
                // reach the toolbar's private title view to make the title scroll
                Field titleField = mToolbar.getClass().getDeclaredField("mTitleTextView");
                titleField.setAccessible(true);
                TextView title = (TextView) titleField.get(mToolbar);
                title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                title.setFocusable(true);
                title.setFocusableInTouchMode(true);
                title.requestFocus();
                title.setSingleLine(true);
                title.setSelected(true);
                title.setTextSize(16);
                // A repeat limit of -1 keeps the marquee scrolling without end.
                title.setMarqueeRepeatLimit(-1);
                getSupportActionBar().setTitle(intent.getStringExtra("name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the reflection block failed; a launch without a name extra
            // passes a null name.
            mAmberRadarView.setLocation(intent.getStringExtra("name"),
                    intent.getDoubleExtra("lat", -999),
                    intent.getDoubleExtra("lng", -999));
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAmberRadarView != null) {
            mAmberRadarView.destroyRadar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAmberRadarView != null) {
            mAmberRadarView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAmberRadarView != null) {
            mAmberRadarView.resume();
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onError(int errorCode) {

    }
}
