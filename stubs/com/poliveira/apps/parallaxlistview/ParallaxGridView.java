/*
 * Stand-in for com.poliveira.apps.parallaxlistview.ParallaxGridView (the poliveira parallax list
 * library, not served by any registry here). Only what the app calls: a GridView with a header
 * view (setParallaxView). This replacement shows the header above the grid, in the grid's parent,
 * without the parallax scrolling.
 */
package com.poliveira.apps.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ParallaxGridView extends GridView {

    private View parallaxView;

    public ParallaxGridView(Context context) {
        super(context);
    }

    public ParallaxGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the view right above the grid, replacing the header set before.
     */
    public void setParallaxView(View view) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parallaxView != null && parallaxView.getParent() == parent) {
            parent.removeView(parallaxView);
        }
        parallaxView = view;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, parent.indexOfChild(this));
    }
}
