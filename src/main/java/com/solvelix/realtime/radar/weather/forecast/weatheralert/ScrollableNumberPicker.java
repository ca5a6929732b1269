package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Scroll wheel over a list of texts (the rule thresholds "2".."30"). The selected index is the
 * picker value.
 */
public class ScrollableNumberPicker extends NumberPicker {
    public ArrayList<String> data = new ArrayList<String>();

    public ScrollableNumberPicker(Context context) {
        super(context);
    }

    public ScrollableNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        // The displayed values must be cleared before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(data.size() - 1);
        setDisplayedValues(data.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public void setDefault(int index) {
        setValue(index);
    }

    public String getSelectedText() {
        return data.get(getValue());
    }
}
