package com.solvelix.realtime.radar.weather.forecast.view.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import unnamed.CoverFlowAdapterBase;

/**
 * A Gallery that draws its items as a cover flow: the further an item is from the centre, the
 * more it is turned about its vertical axis, faded, greyed and scaled down. Items come from a
 * CoverFlowAdapterBase, whose wrappers carry the saturation.
 */
public class FancyCoverFlow extends Gallery {

    /**
     * Effects reach their full amount half a cover flow width (plus half an item) from the
     * centre.
     */
    public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    public float unselectedAlpha = 0.3f;
    public float unselectedSaturation = 0.0f;
    public float unselectedScale = 0.75f;
    public float scaleDownGravity = 0.5f;
    public int maxRotation = 75;
    public int actionDistance = ACTION_DISTANCE_AUTO;
    public Camera transformationCamera = new Camera();

    public FancyCoverFlow(Context context) {
        super(context);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        setStaticTransformationsEnabled(true);
        setSpacing(0);
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    /**
     * Alpha of an item at the full effect distance; the centre item is opaque.
     */
    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        this.unselectedAlpha = unselectedAlpha;
    }

    /**
     * Colour saturation of an item at the full effect distance (0 grey, 1 unchanged).
     */
    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    /**
     * Scale of an item at the full effect distance; the centre item keeps its size.
     */
    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    /**
     * Where on an item's height the scaling is anchored: 0 top, 0.5 middle, 1 bottom.
     */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int coverFlowWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int coverFlowCenter = getPaddingLeft() + coverFlowWidth / 2;
        int childWidth = child.getWidth();
        int childHeight = child.getHeight();
        int childCenter = child.getLeft() + childWidth / 2;

        int distance = actionDistance == ACTION_DISTANCE_AUTO
                ? (coverFlowWidth + childWidth) / 2 : actionDistance;
        float effects = distance == 0 ? 0f : (float) (childCenter - coverFlowCenter) / distance;
        effects = Math.max(-1f, Math.min(1f, effects));
        float amount = Math.abs(effects);

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - (1f - unselectedAlpha) * amount);

        if (child instanceof CoverFlowAdapterBase.ItemWrapper) {
            ((CoverFlowAdapterBase.ItemWrapper) child)
                    .setSaturation(1f - (1f - unselectedSaturation) * amount);
        }

        Matrix matrix = t.getMatrix();
        if (maxRotation != 0) {
            transformationCamera.save();
            transformationCamera.rotateY(-maxRotation * effects);
            transformationCamera.getMatrix(matrix);
            transformationCamera.restore();
            matrix.preTranslate(-childWidth / 2f, -childHeight / 2f);
            matrix.postTranslate(childWidth / 2f, childHeight / 2f);
        }
        if (unselectedScale != 1f) {
            float scale = 1f - (1f - unselectedScale) * amount;
            float pivotX = childWidth / 2f;
            float pivotY = childHeight * scaleDownGravity;
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postScale(scale, scale);
            matrix.postTranslate(pivotX, pivotY);
        }
        return true;
    }

    public static class LayoutParams extends Gallery.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
