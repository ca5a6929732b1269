/*
 * A toggle button that squares itself: after normal measuring, the longer side is cut to the
 * shorter one unless that side's spec is EXACTLY.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class WeekButton extends ToggleButton {
    /**
     * Does nothing; the width argument is ignored.
     */
    public static void setSuggestedWidth(final int suggestedWidth) {
    }

    public WeekButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeekButton(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Zero or negative sizes pass through unchanged.
        if (width <= 0 || height <= 0) {
            setMeasuredDimension(width, height);
            return;
        }
        // E.g. measured 40×60 with a wrap_content height becomes 40×40; with an exact height it
        // stays 40×60.
        if (width < height) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            if (mode != MeasureSpec.EXACTLY) {
                height = width;
            }
        } else if (height < width) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            if (mode != MeasureSpec.EXACTLY) {
                width = height;
            }
        }
        setMeasuredDimension(width, height);
    }
}
