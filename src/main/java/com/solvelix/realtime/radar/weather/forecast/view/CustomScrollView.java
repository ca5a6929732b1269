package com.solvelix.realtime.radar.weather.forecast.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * ScrollView that reports scroll states and reaching the bottom to a ScrollListener. It also runs
 * its own Scroller and leaves horizontal drags to its children.
 */
public class CustomScrollView extends ScrollView {
    public static final String TAG = CustomScrollView.class.getSimpleName();
    public Handler handler = new Handler();
    public boolean touching = false;
    public ScrollListener scrollListener;
    /**
     * Last vertical scroll position recorded on touch release or during a fling. The idle check
     * compares it with getScrollY().
     */
    public int savedScrollY = 0;

    /**
     * Reports idle (0), and reaching the bottom, when the position has not changed since
     * savedScrollY was recorded.
     */
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (scrollListener != null && savedScrollY == getScrollY()) {
                scrollListener.onScrollStateChanged(CustomScrollView.this, 0);
                // Bottom reached when scrollY + height reaches the content range,
                // e.g. 1200 + 800 >= 2000.
                if (getScrollY() + getHeight() >= computeVerticalScrollRange()) {
                    scrollListener.onBottomReached();
                }
            }
        }
    };

    public boolean dragging;
    public float downX;
    public float downY;
    /**
     * Minimum finger travel in pixels before a move counts as a horizontal drag.
     */
    public final int touchSlop;

    public Scroller scroller;

    public CustomScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        disableOverScroll();
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        disableOverScroll();
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        disableOverScroll();

    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Final because the constructors call it, so a subclass cannot override it.
     */
    public final void disableOverScroll() {
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Unlike the platform smoothScrollBy, this takes a duration in milliseconds and animates
     * through the class's own Scroller.
     */
    public void smoothScrollBy(int dx, int dy, int duration) {
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();
    }

    public int getSavedScrollY() {
        return savedScrollY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            // Releasing the finger records the position and replaces any pending what=0 message
            // with a new one due in 50 ms, after a fling's first frame.
            case MotionEvent.ACTION_UP:
                touching = false;
                savedScrollY = this.getScrollY();
                handler.removeMessages(0);
                handler.postDelayed(idleCheck, 50);
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            default:
                break;
        }
        String s = "inTouch = " + touching;


        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a horizontal drag is detected, every later move in the gesture returns
                // false so the child keeps the events.
                if (dragging) {
                    return false;
                }
                float y = ev.getY();
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(y - downY);
                // Horizontal only when x travel passes the slop and beats y travel. With slop 8,
                // dx 20 and dy 5 count as a drag, but dx 20 and dy 25 do not.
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

        return super.onInterceptTouchEvent(ev);
    }

    public void setOnScrollListener(ScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    // Scroll states passed to the listener: 0 = idle, 1 = touch scroll, 2 = fling
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            String s = "t = " + t + ", oldt = " + oldt;
            // While a finger is down, state 1 is reported only if the vertical position actually
            // moved.
            if (touching) {
                if (t != oldt) {
                    scrollListener.onScrollStateChanged(this, 1);
                }
            } else {
                if (t == oldt) {
                    scrollListener.onScrollStateChanged(this, 0);
                } else {
                    scrollListener.onScrollStateChanged(this, 2);
                    this.savedScrollY = t;
                    // Each fling step cancels the previous pending check. Idle (0) is then
                    // reported only when the position has not changed 50 ms after the last step,
                    // longer than the time between two frames.
                    handler.removeMessages(0);
                    handler.postDelayed(idleCheck, 50);
                }
            }
            scrollListener.onScrollPositionChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {

        void onBottomReached();

        /**
         * Called when the scroll position of this view changes.
         *
         * @param l Current horizontal scroll origin.
         * @param t Current vertical scroll origin.
         * @param oldl Previous horizontal scroll origin.
         * @param oldt Previous vertical scroll origin.
         */
        void onScrollPositionChanged(int l, int t, int oldl, int oldt);

        /**
         * Called when the scroll state of this view changes.
         *
         * @param view               the scroll view.
         * @param scrollingViewState scroll state
         */
        void onScrollStateChanged(CustomScrollView view, int scrollingViewState);
    }
}
