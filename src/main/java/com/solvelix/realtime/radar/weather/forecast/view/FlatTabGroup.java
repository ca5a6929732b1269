package com.solvelix.realtime.radar.weather.forecast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of flat tabs, one of which is checked: a horizontal RadioGroup whose RadioButton children
 * (declared in the layout) are the choices. Positions are child indexes.
 */
public class FlatTabGroup extends RadioGroup {

    public FlatTabGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FlatTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Checks the tab at position; a position without a tab leaves the group unchanged.
     */
    public void setSelection(int position) {
        View child = getChildAt(position);
        if (child instanceof RadioButton) {
            check(child.getId());
        }
    }

    /**
     * Index of the checked tab, -1 when none is checked.
     */
    public int getCheckedPosition() {
        int checkedId = getCheckedRadioButtonId();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }
}
