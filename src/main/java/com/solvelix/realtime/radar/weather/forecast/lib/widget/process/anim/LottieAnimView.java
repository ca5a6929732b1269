/*
 * A Lottie animation view that ignores touches and relays its animator's start and end to one
 * LifecycleCallbacks listener. At start the listener first gets onAnimationBegin and then
 * onProcessStart, but onProcessStart only fires once bindAnimation has set a non-empty path and
 * name. At end it gets onAnimationFinish and then onProcessEnd, with no such condition.
 */
package com.solvelix.realtime.radar.weather.forecast.lib.widget.process.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.solvelix.realtime.radar.weather.forecast.lib.widget.process.WidgetProcess;

import unnamed.LifecycleCallbacks;

public class LottieAnimView extends LottieAnimationView {
    /**
     * Set only by bindAnimation; together with animName it decides whether notifyStart fires
     * onProcessStart.
     */
    public String animPath;
    public String animName;
    public LifecycleCallbacks listener;

    public LottieAnimView(Context context) {
        this(context, null);
    }

    public LottieAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initListeners(Context context) {
        // Swallow all touch events
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // With no listener set, this callback and the end callback below do nothing.
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onAnimationBegin();
                }
                // Runs after onAnimationBegin, so the listener always sees the begin callback
                // before the process-start callback.
                notifyStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onAnimationFinish();
                }
                notifyEnd();
            }
        });
    }

    public void setListener(LifecycleCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Storing the path and name before playAnimation matters, because playAnimation is what leads
     * to onAnimationStart and notifyStart checks both values.
     */
    public void bindAnimation(String dataPath, String bindName, WidgetProcess.ProcessViewListener listener) {
        animPath = dataPath;
        animName = bindName;

        playAnimation();
    }

    public final void notifyStart() {
        // An empty or null path or name suppresses onProcessStart, for example when playAnimation
        // was called directly instead of through bindAnimation.
        if (!TextUtils.isEmpty(animPath) && !TextUtils.isEmpty(animName)) {
            if (listener != null) {
                listener.onProcessStart();
            }
        }
    }

    public final void notifyEnd() {
        // Unlike notifyStart, this has no path or name check, so onProcessEnd follows every
        // animation end while a listener is set.
        if (listener != null) {
            listener.onProcessEnd();
        }
    }
}
