/*
 * Gives a card view its rounded look and shadow by using the view's own elevation and outline
 * clipping. A RoundedBackground installed as the card background holds the radius, the color and
 * the maximum elevation, which is kept as its padding. Every method except setUp and initialize
 * reaches that background by casting, so initialize must run first. Changes to the maximum
 * elevation go through setMaxElevation, which updates the background and then recomputes the
 * card's shadow padding.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

public class CardElevationDelegate implements RectDelegate {

    @Override
    public void setUp() {

    }

    @Override
    public void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        RoundedBackground bg = new RoundedBackground(backgroundColor, radius);
        cardView.setCardBackground(bg);
        View view = cardView.getCardView();
        view.setClipToOutline(true);
        view.setElevation(elevation);
        // Must follow setCardBackground, because setMaxElevation reads the new background and also
        // runs updatePadding.
        setMaxElevation(cardView, maxElevation);
    }

    @Override
    public void setCornerRadius(CardViewDelegate cardView, float radius) {
        getCardBackground(cardView).setRadius(radius);
    }

    @Override
    public float getMaxElevation(CardViewDelegate cardView) {
        // The maximum elevation is not stored separately; it is read back from the background's
        // padding.
        return getCardBackground(cardView).getPadding();
    }

    @Override
    public void refreshMaxElevation(CardViewDelegate cardView) {
        // Re-applies the stored value so that background and shadow padding are recomputed with
        // the card's current compat-padding and corner-overlap flags.
        setMaxElevation(cardView, getMaxElevation(cardView));
    }

    @Override
    public void setElevation2(CardViewDelegate cardView, float elevation) {
        cardView.getCardView().setElevation(elevation);
    }

    @Override
    public float getElevation2(CardViewDelegate cardView) {
        return cardView.getCardView().getElevation();
    }

    @Override
    public void updatePadding(CardViewDelegate cardView) {
        if (!cardView.getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float elevation = getMaxElevation(cardView);
        float radius = getCornerRadius(cardView);
        // Rounding up keeps the inset at least as large as the computed value, e.g. 3.2 becomes 4
        // pixels.
        int hPadding = (int) Math.ceil(RoundRectDrawable.calculateHorizontalPadding(elevation, radius, cardView.getPreventCornerOverlap()));
        int vPadding = (int) Math.ceil(RoundRectDrawable.calculateVerticalPadding(elevation, radius, cardView.getPreventCornerOverlap()));
        cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardView, ColorStateList color) {
        getCardBackground(cardView).setColor(color);

    }

    @Override
    public ColorStateList getBackgroundColor(CardViewDelegate cardView) {
        return getCardBackground(cardView).getColor();
    }

    @Override
    public void setMaxElevation(CardViewDelegate cardView, float maxElevation) {
        getCardBackground(cardView).setPadding(maxElevation, cardView.getUseCompatPadding(), cardView.getPreventCornerOverlap());
        updatePadding(cardView);
    }

    @Override
    public float getCornerRadius(CardViewDelegate cardView) {
        return getCardBackground(cardView).getRadius();
    }

    @Override
    public float getMinWidth(CardViewDelegate cardView) {
        // Two radii make room for both opposite rounded corners, so a radius of 8 gives a minimum
        // of 16.
        return getCornerRadius(cardView) * 2;
    }

    @Override
    public float getMinHeight(CardViewDelegate cardView) {
        return getCornerRadius(cardView) * 2;
    }

    @Override
    public void reapplyMaxElevation(CardViewDelegate cardView) {
        setMaxElevation(cardView, getMaxElevation(cardView));
    }

    /**
     * Throws ClassCastException if the card background is not a RoundedBackground, such as before
     * initialize has run.
     */
    public final RoundedBackground getCardBackground(CardViewDelegate cardView) {
        return (RoundedBackground) cardView.getCardBackground();
    }
}
