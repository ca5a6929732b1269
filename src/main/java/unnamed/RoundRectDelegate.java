/*
 * Implements the card-view delegate with a RoundRectDrawable as the card background, and that
 * drawable also holds the state: every getter and setter reaches it through getState. Setters that
 * change radius, max elevation or corner-overlap settings then call updatePadding, which pushes
 * minimum size and shadow padding back to the card. initDrawer separately installs a static helper
 * that paints rounded rectangles from quarter arcs and rectangles.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundRectDelegate implements RectDelegate {
    /**
     * Scratch rectangle reused by the drawing helper on every call instead of allocating one per
     * draw.
     */
    public final RectF cornerRect = new RectF();

    @Override
    public void initialize(CardViewDelegate cardView, Context context,
            ColorStateList backgroundColor, float radius,
            float elevation, float maxElevation) {
        // Order matters: the drawable must be the card background before updatePadding runs,
        // because updatePadding reads it back through getState.
        RoundRectDrawable background = createDrawable(context, backgroundColor,
                radius, elevation, maxElevation);
        background.setAddPaddingForCorners(cardView.getPreventCornerOverlap());
        cardView.setCardBackground(background);
        updatePadding(cardView);
    }

    @Override
    public void initDrawer() {
        // Assigns a static field, so each call replaces any helper set earlier; the helper draws
        // into this instance's cornerRect.
        RoundRectDrawable.roundRectHelper = new RoundRectDrawable.RoundRectHelper() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                final float twoRadius = cornerRadius * 2;
                // For 100 by 60 bounds and radius 8: twoRadius is 16, innerWidth 83 and
                // innerHeight 43.
                final float innerWidth = bounds.width() - twoRadius - 1;
                final float innerHeight = bounds.height() - twoRadius - 1;
                // Below a radius of 1 the corners are skipped and only the center rectangle is
                // drawn.
                if (cornerRadius >= 1f) {
                    // increment corner radius to account for half pixels.
                    float roundedCornerRadius = cornerRadius + 0.5f;
                    cornerRect.set(-roundedCornerRadius, -roundedCornerRadius, roundedCornerRadius,
                            roundedCornerRadius);
                    // The origin moves to the top-left arc center; each quarter arc starts at 180°
                    // and sweeps 90°, then the frame shifts along the current edge and turns 90°
                    // to the next corner. With radius 8.5 and width 100, shifting by 83 lands at
                    // right minus 8.5.
                    int saved = canvas.save();
                    canvas.translate(bounds.left + roundedCornerRadius, bounds.top + roundedCornerRadius);
                    canvas.drawArc(cornerRect, 180, 90, true, paint);
                    canvas.translate(innerWidth, 0);
                    canvas.rotate(90);
                    canvas.drawArc(cornerRect, 180, 90, true, paint);
                    canvas.translate(innerHeight, 0);
                    canvas.rotate(90);
                    canvas.drawArc(cornerRect, 180, 90, true, paint);
                    canvas.translate(innerWidth, 0);
                    canvas.rotate(90);
                    canvas.drawArc(cornerRect, 180, 90, true, paint);
                    canvas.restoreToCount(saved);
                    //draw top and bottom pieces
                    canvas.drawRect(bounds.left + roundedCornerRadius - 1f, bounds.top,
                            bounds.right - roundedCornerRadius + 1f,
                            bounds.top + roundedCornerRadius, paint);

                    canvas.drawRect(bounds.left + roundedCornerRadius - 1f,
                            bounds.bottom - roundedCornerRadius,
                            bounds.right - roundedCornerRadius + 1f, bounds.bottom, paint);
                }
                // center
                canvas.drawRect(bounds.left, bounds.top + cornerRadius, bounds.right,
                        bounds.bottom - cornerRadius, paint);
            }
        };
    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardView, ColorStateList color) {
        getState(cardView).setColor(color);
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewDelegate cardView) {
        return getState(cardView).getColor();
    }

    @Override
    public void setRadius(CardViewDelegate cardView, float radius) {
        getState(cardView).setCornerRadius(radius);
        // Padding is recomputed right after the radius changes, since updatePadding reads the
        // minimum size and padding back from the drawable.
        updatePadding(cardView);
    }

    @Override
    public float getRadius(CardViewDelegate cardView) {
        return getState(cardView).getCornerRadius();
    }

    @Override
    public void setElevation(CardViewDelegate cardView, float elevation) {
        getState(cardView).setShadowSize(elevation);
    }

    @Override
    public float getElevation(CardViewDelegate cardView) {
        return getState(cardView).getShadowSize();
    }

    @Override
    public void updatePadding(CardViewDelegate cardView) {
        Rect shadowPadding = new Rect();
        getState(cardView).getMaxShadowAndCornerPadding(shadowPadding);
        // Fractional minimums are rounded up, so 20.2 becomes 21 and the card is never set smaller
        // than the drawable reports.
        cardView.setMinWidthHeightInternal((int) Math.ceil(getMinWidth(cardView)),
                (int) Math.ceil(getMinHeight(cardView)));
        cardView.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right,
                shadowPadding.bottom);
    }

    @Override
    public void setMaxElevation(CardViewDelegate cardView, float maxElevation) {
        getState(cardView).setMaxShadowSize(maxElevation);
        updatePadding(cardView);
    }

    @Override
    public float getMaxElevation(CardViewDelegate cardView) {
        return getState(cardView).getMaxShadowSize();
    }

    @Override
    public float getMinWidth(CardViewDelegate cardView) {
        return getState(cardView).getMinWidth();
    }

    @Override
    public float getMinHeight(CardViewDelegate cardView) {
        return getState(cardView).getMinHeight();
    }

    @Override
    public void setPaddingFromRadius(CardViewDelegate cardView) {
        getState(cardView).setAddPaddingForCorners(cardView.getPreventCornerOverlap());
        updatePadding(cardView);
    }

    @Override
    public void release(CardViewDelegate cardView) {
    }

    public final RoundRectDrawable getState(CardViewDelegate cardView) {
        // Throws ClassCastException if the card background is not a RoundRectDrawable, so
        // initialize must run before any other call.
        return (RoundRectDrawable) cardView.getCardBackground();
    }

    public final RoundRectDrawable createDrawable(Context context,
            ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        return new RoundRectDrawable(context.getResources(), backgroundColor,
                radius, elevation, maxElevation);
    }

}
