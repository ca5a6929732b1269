/*
 * Scrolls a view automatically while a touch stays near its edges. onTouch turns the pointer
 * position on each axis into a signed velocity (computeAxisVelocity, computeScrollDelta,
 * computeEdgeScale) and stores it in the shared ScrollAnimator. startScrolling then runs or posts
 * a ScrollRunnable, which reposts itself on every animation frame and passes per-frame deltas to
 * the abstract scrollBy. On ACTION_UP or ACTION_CANCEL the animator ramps the speed down, and the
 * runnable stops once that ramp ends or no axis can scroll. The flags isActive, inProgress,
 * needsStart and delayed carry state between onTouch and the runnable.
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import androidx.core.view.ViewCompat;

public abstract class AutoScroller implements View.OnTouchListener {

    /**
     * Default activation delay. A tap that lifts before the delayed runnable runs clears isActive,
     * so the runnable returns without scrolling.
     */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();

    /**
     * onTouch reports the event as consumed only when this is set and scrolling is active; it
     * starts false.
     */
    public boolean consumeTouch;
    /**
     * Starts false, so onTouch ignores every event until setEnabled(true).
     */
    public boolean enabled;
    /**
     * Set on ACTION_DOWN and cleared by the first scrolling frame, which sends ACTION_CANCEL to
     * the view once per gesture.
     */
    public boolean needsStart;
    /**
     * False until the first startScrolling of a gesture; after that, restarts skip the activation
     * delay.
     */
    public boolean delayed;

    public int activationDelay;
    /**
     * Picks the mode in computeEdgeScale: 0 and 1 scale inside the margin, 2 only when the pointer
     * is outside the view, and any other value gives no scroll.
     */
    public int edgeType;

    public final Interpolator interpolator;
    public Runnable runnable;

    public final View view;
    public final ScrollAnimator scroller = new ScrollAnimator();

    /**
     * Also lets edge type 1 keep full speed once the pointer leaves the view.
     */
    public boolean isActive;
    /**
     * True from startScrolling until the runnable's first frame starts the animator; stopScrolling
     * uses it to choose between cancelling and releasing.
     */
    public boolean inProgress;
    /**
     * Per-axis arrays, index 0 for x and 1 for y. Margins are fractions of the size, limits cap
     * margins in pixels, and speeds and acceleration are stored per millisecond.
     */
    public float[] edgeMargin;
    public float[] edgeLimit;
    public float[] acceleration;
    public float[] minSpeed;
    public float[] maxSpeed;

    /**
     * Tracks a speed factor that rises while the touch is held and falls after release; update
     * turns it into pixel deltas using the velocity set by onTouch.
     */
    public static class ScrollAnimator {
        public int duration;
        public int currentX;
        public int currentY;
        public int maxDuration;
        public int releaseDuration;
        public long startTime;
        public long releaseTime;
        public long lastTime;
        public float velocityX;
        public float velocityY;
        public float releaseFraction;

        /**
         * lastTime 0 makes update throw until start is called.
         */
        public ScrollAnimator() {
            startTime = Long.MIN_VALUE;
            releaseTime = -1;
            lastTime = 0;
            currentX = 0;
            currentY = 0;
        }

        /**
         * The release lasts as long as the hold so far, capped at maxDuration; for example,
         * releasing 300 ms after start with a 500 ms cap gives a 300 ms ramp-down.
         */
        public void startRelease() {
            final long currentTime = AnimationUtils.currentAnimationTimeMillis();
            releaseDuration = clampInt((int)(currentTime - startTime), 0, maxDuration);
            releaseFraction = computeProgress(currentTime);
            releaseTime = currentTime;
        }

        /**
         * Returns 0 to 0.5 linearly over duration while held, then rises from 1 - releaseFraction
         * to 1 during the release. Example: duration 500 and 250 ms held gives 0.25.
         */
        public final float computeProgress(final long currentTime) {
            if(currentTime < startTime) {
                return 0;
            }
            final float progress;
            if(releaseTime < 0 || currentTime < releaseTime) {
                progress = 0.5f * clampFloat((currentTime - startTime) / (float) duration, 0, 1);
            } else {
                final float scaledTime = clampFloat((currentTime - releaseTime) / (float) releaseDuration, 0, 1);
                progress = 1 - releaseFraction + releaseFraction * scaledTime;
            }
            return progress;
        }

        /**
         * A parabola that is 0 at 0 and 1 and peaks at 1 for 0.5. It is symmetric about 0.5, so
         * jumping from f to 1 - f at release keeps the speed; 0.25 and 0.75 both map to 0.75.
         */
        public final float easeOut(final float d) {
            return 4 * d - 4 * d * d;
        }

        public boolean isFinished() {
            // releaseTime is -1 during the hold, so this stays false until startRelease.
            return releaseTime > 0 && AnimationUtils.currentAnimationTimeMillis() > releaseTime + releaseDuration;
        }

        public void start() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            releaseTime = -1;
            lastTime = startTime;
            // 0.5 matches a fully completed ramp-up.
            releaseFraction = 0.5f;
            currentX = 0;
            currentY = 0;
        }

        public void update() {
            if(lastTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            float scrollFraction;
            long elapsed;
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            scrollFraction = computeProgress(currentTime);
            scrollFraction = easeOut(scrollFraction);
            elapsed = currentTime - lastTime;
            lastTime = currentTime;
            // Elapsed milliseconds times the eased factor, multiplied by velocity in px/ms.
            // Example: 16 ms at factor 1 and 3.15 px/ms gives 50 px. The int cast drops the
            // fraction on every frame.
            float deltaDistance = elapsed * scrollFraction;
            currentX = (int)(deltaDistance * velocityX);
            currentY = (int)(deltaDistance * velocityY);
        }

        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setVelocity(float x, float y) {
            velocityX = x;
            velocityY = y;
        }

        public int signY() {
            // Yields -1, 0 or 1; a zero velocity gives 0/0, which is NaN and casts to 0.
            return (int)(velocityY / Math.abs(velocityY));
        }

        public int signX() {
            return (int)(velocityX / Math.abs(velocityX));
        }

        public int getCurrentY() {
            return currentY;
        }

        public int getCurrentX() {
            return currentX;
        }
    }

    /**
     * Defaults: speeds of 315 to 1575 dp per second, a margin of 20% of the size per axis, no
     * margin cap, edge type 1, a 500 ms ramp-up and a release of at most 500 ms.
     */
    public AutoScroller(View view) {
        acceleration = new float[]{0, 0};
        edgeMargin = new float[]{0, 0};
        edgeLimit = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        minSpeed = new float[]{0, 0};
        maxSpeed = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.interpolator = new AccelerateInterpolator();
        this.view = view;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Converts dp to rounded pixels per second; at density 2 this gives 3150, stored as 3.15
        // px/ms.
        final float maxVelocity = (int)(1575 * density + 0.5f);
        setMaxSpeed(maxVelocity, maxVelocity);
        final float minVelocity = (int)(315 * density + 0.5f);
        setMinSpeed(minVelocity, minVelocity);
        setEdgeType(1);
        setEdgeLimit(Float.MAX_VALUE, Float.MAX_VALUE);
        setEdgeMargin(0.2f, 0.2f);
        setAcceleration(1, 1);
        setActivationDelay(tapTimeout);
        setDuration(500);
        setMaxDuration(500);
    }

    public AutoScroller setEnabled(boolean enabled) {
        // Disabling while scrolling first stops the scroll, so the runnable winds down.
        if(this.enabled && !enabled) {
            stopScrolling();
        }
        this.enabled = enabled;
        return this;
    }

    public AutoScroller setEdgeLimit(float limitX, float limitY) {
        edgeLimit[0] = limitX;
        edgeLimit[1] = limitY;
        return this;
    }

    public AutoScroller setMaxSpeed(float maxSpeedX, float maxSpeedY) {
        // Values given per second are stored per millisecond to match the millisecond timing in
        // update.
        maxSpeed[0] = maxSpeedX / 1000;
        maxSpeed[1] = maxSpeedY / 1000;
        return this;
    }

    public AutoScroller setMinSpeed(float speedX, float speedY) {
        minSpeed[0] = speedX / 1000;
        minSpeed[1] = speedY / 1000;
        return this;
    }

    public AutoScroller setEdgeMargin(float marginX, float marginY) {
        edgeMargin[0] = marginX;
        edgeMargin[1] = marginY;
        return this;
    }

    public AutoScroller setAcceleration(float accelX, float accelY) {
        // Also stored per millisecond, then multiplied by the view size in computeAxisVelocity.
        acceleration[0] = accelX / 1000;
        acceleration[1] = accelY / 1000;
        return this;
    }

    public abstract boolean canScrollVertically(int direction);

    public abstract boolean canScrollHorizontally(int direction);

    public abstract void scrollBy(int dx, int dy);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touchConsumed = false;
        if(!enabled) {
            return false;
        }

        int actionMasked = event.getActionMasked();
        switch(actionMasked) {
        case MotionEvent.ACTION_DOWN:
            // Resets per-gesture state, then falls through so the first touch can start scrolling
            // at once.
            needsStart = true;
            delayed = false;
            // fall through
        case MotionEvent.ACTION_MOVE:
            // The position is measured against the touched view v, while acceleration scales with
            // the scrolled view.
            float axisVelX = computeAxisVelocity(0, event.getX(), v.getWidth(), view.getWidth());
            float axisVelY = computeAxisVelocity(1, event.getY(), v.getHeight(), view.getHeight());
            scroller.setVelocity(axisVelX, axisVelY);
            // Starts only when not already running and some axis can actually scroll in its
            // direction.
            if(!isActive && hasScrollDirection()) {
                startScrolling();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            stopScrolling();
            break;
        }
        touchConsumed = consumeTouch && isActive;
        return touchConsumed;
    }

    public boolean hasScrollDirection() {
        int y = scroller.signY();
        int x = scroller.signX();
        // Also checked on every frame, so scrolling stops when the content reaches its end.
        return (y != 0 && canScrollVertically(y)) || (x != 0 && canScrollHorizontally(x));
    }

    public final void stopScrolling() {
        // Before the first frame only isActive is cleared so the runnable exits; afterwards the
        // animator begins its ramp-down and the runnable keeps scrolling until isFinished.
        if(inProgress) {
            isActive = false;
        } else {
            scroller.startRelease();
        }
    }

    public final void startScrolling() {
        if(runnable == null) {
            runnable = new ScrollRunnable();
        }
        isActive = true;
        inProgress = true;
        // Only the first start of a gesture waits for activationDelay; later starts run the first
        // frame immediately.
        if(!delayed && (activationDelay > 0)) {
            ViewCompat.postOnAnimationDelayed(view, runnable, activationDelay);
        } else {
            runnable.run();
        }
        delayed = true;
    }

    public AutoScroller setActivationDelay(int delay) {
        activationDelay = delay;
        return this;
    }

    public AutoScroller setEdgeType(int edgeType) {
        this.edgeType = edgeType;
        return this;
    }

    public AutoScroller setMaxDuration(int maxDuration) {
        scroller.setMaxDuration(maxDuration);
        return this;
    }

    public AutoScroller setDuration(int duration) {
        scroller.setDuration(duration);
        return this;
    }

    /**
     * Example: size 1000, margin 0.2, position 50 gives a delta of -0.5625. With view size 1000
     * the acceleration is 1.0, so 0.5625 is clamped up to the 0.63 px/ms minimum at density 2, and
     * the result is -0.63.
     */
    public final float computeAxisVelocity(int axis, float position, float size, float viewSize) {
        float margin = edgeMargin[axis];
        float limit = edgeLimit[axis];
        float scrollDelta = computeScrollDelta(margin, size, limit, position);
        if(scrollDelta == 0) {
            return 0;
        }
        float globalAccel = acceleration[axis];
        float axisAccel = globalAccel * viewSize;
        float axisMin = minSpeed[axis];
        float axisMax = maxSpeed[axis];
        if(scrollDelta > 0) {
            return clampFloat(scrollDelta * axisAccel, axisMin, axisMax);
        } else {
            return -clampFloat(-scrollDelta * axisAccel, axisMin, axisMax);
        }
    }

    public static float clampFloat(float value, float min, float max) {
        // max is checked first, so if min exceeds max, large values return max and small ones
        // return min.
        if(value > max) {
            return max;
        }
        if(value < min) {
            return min;
        }
        return value;
    }

    public static int clampInt(int value, int min, int max) {
        if(value > max) {
            return max;
        }
        if(value < min) {
            return min;
        }
        return value;
    }

    public final float computeScrollDelta(float margin, float size, float limit, float position) {
        // Turns the margin fraction into pixels, capped by the limit. The net of the start-edge
        // and end-edge scales gives the sign: negative near the start and positive near the end.
        margin = clampFloat(margin * size, 0, limit);
        final float scrollDelta;
        float startEdge = computeEdgeScale(position, margin);
        float edgeDown = computeEdgeScale(size - position, margin);
        float deltaDown = edgeDown - startEdge;
        if(deltaDown < 0) {
            // The interpolator squares the magnitude, so speed grows faster nearer the edge.
            scrollDelta = -interpolator.getInterpolation(-deltaDown);
        } else if(deltaDown > 0) {
            scrollDelta = interpolator.getInterpolation(deltaDown);
        } else {
            return 0;
        }
        // Clamped because edge type 2 can give scales above 1 far outside the view.
        return clampFloat(scrollDelta, -1, 1);
    }

    public final float computeEdgeScale(float position, float margin) {
        // A zero margin returns 0, which also avoids dividing by zero.
        if(margin == 0) {
            return 0;
        }
        float scale = 0;
        switch(edgeType) {
        case 0:
        case 1:
            if(position < margin) {
                if(position >= 0) {
                    // Linear from 1 at the edge to 0 at the inner margin boundary.
                    scale = 1 - position / margin;
                } else if(isActive && edgeType == 1) {
                    return 1;
                }
            }
            break;
        case 2:
            if(position < 0) {
                // Grows with the distance outside the view; -100 with a 200 px margin gives 0.5.
                scale = position / -margin;
            }
        }
        return scale;
    }

    public class ScrollRunnable implements Runnable {

        @Override
        public void run() {
            if(!isActive) {
                return;
            }
            // The first frame starts the animator, so ramp-up time is counted from when scrolling
            // actually begins.
            if(inProgress) {
                inProgress = false;
                scroller.start();
            }
            ScrollAnimator localScroller = scroller;
            // Clearing isActive here is the only way a running scroll ends.
            if(localScroller.isFinished() || !hasScrollDirection()) {
                isActive = false;
                return;
            }
            if(needsStart) {
                needsStart = false;
                sendCancelEvent();
            }
            localScroller.update();
            int deltaX = localScroller.getCurrentX();
            int deltaY = localScroller.getCurrentY();
            scrollBy(deltaX, deltaY);
            // Reposts for the next animation frame, continuing until isActive is cleared.
            ViewCompat.postOnAnimation(view, this);
        }
    }

    public void sendCancelEvent() {
        long now = SystemClock.uptimeMillis();
        // A synthetic cancel at (0, 0) from the pool, recycled once the view has handled it.
        final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
        view.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }


}
