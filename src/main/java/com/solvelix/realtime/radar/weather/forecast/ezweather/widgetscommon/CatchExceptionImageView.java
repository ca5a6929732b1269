package com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for preview bitmaps that the configure screen recycles when it closes: drawing a
 * bitmap that is already recycled throws, and here that only leaves the view empty for the frame.
 */
public class CatchExceptionImageView extends ImageView {

    public CatchExceptionImageView(Context context) {
        super(context);
    }

    public CatchExceptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchExceptionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
