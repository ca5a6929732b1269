/*
 * Swipe-to-refresh container that stops claiming a touch once it turns mostly horizontal, so
 * sideways swipes reach child views. It records the down point, compares later moves against the
 * system touch slop, and keeps that decision in dragging until the finger lifts or the gesture is
 * cancelled.
 */
package com.solvelix.realtime.radar.weather.forecast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public boolean isAttached;

    public boolean dragging;

    public float downX;
    public float downY;

    public final int touchSlop ;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    return false;
                }
                float y = event.getY();
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(y - downY);
                // With a slop of 8 px, a move of dx 20, dy 5 sets dragging, and every later move
                // of that gesture returns false. A move of dx 10, dy 15 falls through to the
                // normal check.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }



        // While detached, every event is intercepted without consulting the base class.
        return !isAttached || super.onInterceptTouchEvent(event);
    }

}
