/*
 * A LinearLayout that acts as one Checkable and mirrors its state onto the Checkable views found
 * beneath it. onFinishInflate walks the inflated children recursively and collects those views;
 * setChecked copies the new state to each, while toggle flips each one. Only views present when
 * inflation finishes are collected.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    public boolean checked;
    public List<Checkable> checkables;

    public CheckableLinearLayout(Context context) {
        super(context);
        initialize(null);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    @SuppressWarnings("ucd")
    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(attrs);
    }

    /**
     * The attribute set is not read; every constructor ends here with an unchecked state and an
     * empty list.
     */
    public void initialize(AttributeSet attrs) {
        checked = false;
        checkables = new ArrayList<Checkable>();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @SuppressWarnings("all")
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        final int childCount = this.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            addCheckableChildren(this.getChildAt(i));
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        checked = isChecked;
        for (Checkable c : checkables) {
            c.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        // Each child is flipped on its own instead of being set to checked, so children match the
        // container only if they matched before.
        checked = !checked;
        for (Checkable c : checkables) {
            c.toggle();
        }
    }

    /**
     * A Checkable that is also a ViewGroup is both collected and searched, so nested Checkables
     * are reached at any depth.
     */
    public final void addCheckableChildren(View v) {
        if (v instanceof Checkable) {
            this.checkables.add((Checkable) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            final int childCount = g.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                addCheckableChildren(g.getChildAt(i));
            }
        }
    }
}
