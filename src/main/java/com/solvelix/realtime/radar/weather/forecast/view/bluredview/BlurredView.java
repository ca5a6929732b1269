/*
 * Stacks three full-size children in a frame to show a softened background image. setBlurredImg
 * turns any drawable into a bitmap and gives that sharp bitmap to the bottom view, and a blurred
 * copy to the view above it. The blurred copy is made by shrinking the bitmap and scaling it back
 * up. setBlurredLevel fades the blurred copy in over the sharp one, and setBlackTint colours the
 * top view with translucent black.
 */
package com.solvelix.realtime.radar.weather.forecast.view.bluredview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Background image that can be blurred step by step: a sharp copy, a blurred copy above it whose
 * opacity is the blur level (0 sharp .. 100 fully blurred), and a black tint on top (0..100 %).
 */
public class BlurredView extends FrameLayout {

    /**
     * The blurred copy is drawn at 1/BLUR_FACTOR of the size and scaled back up with filtering.
     */
    public static final int BLUR_FACTOR = 8;
    /**
     * Side length used when a drawable reports no positive intrinsic size, so it is rendered at 64
     * by 64.
     */
    public static final int DEFAULT_SIZE = 64;

    public ImageView originImage;
    public ImageView blurredImage;
    public View tintView;
    public int blurredLevel;
    public int blackTint;

    public BlurredView(Context context) {
        this(context, null);
    }

    public BlurredView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurredView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        originImage = newImage(context);
        blurredImage = newImage(context);
        tintView = new View(context);
        // The order of the addView calls sets the stacking: the sharp image at the bottom, the
        // blurred copy above it, and the tint on top.
        addView(originImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(blurredImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts with the blurred copy and the tint fully transparent, so only the sharp image
        // shows.
        setBlurredLevel(0);
        setBlackTint(0);
    }

    public final ImageView newImage(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    public void setBlurredImg(Drawable drawable) {
        Bitmap origin = toBitmap(drawable);
        originImage.setImageBitmap(origin);
        blurredImage.setImageBitmap(blur(origin));
    }

    /**
     * 0 shows the sharp image, 100 the blurred one; values outside 0..100 are clamped.
     */
    public void setBlurredLevel(int level) {
        blurredLevel = Math.max(0, Math.min(100, level));
        // For example, level 40 gives alpha 0.4.
        blurredImage.setAlpha(blurredLevel / 100f);
    }

    /**
     * Darkens the image by tint percent (0..100, clamped).
     */
    public void setBlackTint(int tint) {
        blackTint = Math.max(0, Math.min(100, tint));
        // Integer arithmetic: tint 50 gives 50 * 255 / 100 = 127 alpha.
        tintView.setBackgroundColor(Color.argb(blackTint * 255 / 100, 0, 0, 0));
    }

    public final Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public final Bitmap blur(Bitmap origin) {
        // For example, 1080 by 1920 shrinks to 135 by 240. Math.max keeps a side under 8 pixels at
        // 1 instead of 0.
        int width = Math.max(1, origin.getWidth() / BLUR_FACTOR);
        int height = Math.max(1, origin.getHeight() / BLUR_FACTOR);
        Bitmap small = Bitmap.createScaledBitmap(origin, width, height, true);
        // Scaling back to the exact source size lets both images crop identically under
        // CENTER_CROP.
        return Bitmap.createScaledBitmap(small, origin.getWidth(), origin.getHeight(), true);
    }
}
