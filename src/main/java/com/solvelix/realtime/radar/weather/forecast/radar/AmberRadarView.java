/*
 * A full-size radar view. It reports that it is not a thumbnail, so the base class inflates the
 * interactive layout and leaves touch enabled. Construction and the callback pass straight through
 * to the base class.
 */
package com.solvelix.realtime.radar.weather.forecast.radar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.RadarCallBack;

public class AmberRadarView extends BaseAmberRadarView {
    public AmberRadarView(Context context) {
        super(context);
    }

    public AmberRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmberRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isThumbnail() {
        return false;
    }

    @Override
    public void setRadarCallBack(RadarCallBack radarCallBack) {
        super.setRadarCallBack(radarCallBack);
    }
}
