/*
 * Draws the drawable's color as a filled circle over a checker shader, ringed by a white stroke,
 * sizing every part from the canvas width on each draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

/*
 * Displays a solid circle of the color with a white ring around it, over a checker pattern
 */
public class RingColorDrawable extends ColorDrawable {
	/**
	 * Paints for drawing.
	 */
	public Paint shadowPaint;
	public Paint fillPaint;
	public Paint strokePaint;

	/**
	 * Size in pixels.
	 */
	public float strokeWidth;

	public RingColorDrawable(int color) {
		super(color);

		CheckerPattern.Builder strokePaintBuilder = CheckerPattern.newBuilder();
		strokePaintBuilder.style(Paint.Style.STROKE);
		// strokeWidth is still 0 here, so the real width is set in draw.
		strokePaintBuilder.strokeWidth(strokeWidth);
		strokePaintBuilder.color(Color.WHITE);
		strokePaint = strokePaintBuilder.getPaint();

		CheckerPattern.Builder fillPaintBuilder = CheckerPattern.newBuilder();
		fillPaintBuilder.style(Paint.Style.FILL);
		fillPaintBuilder.color(Color.TRANSPARENT);
		fillPaint = fillPaintBuilder.getPaint();

		CheckerPattern.Builder shadowPaintBuilder = CheckerPattern.newBuilder();
		shadowPaintBuilder.shader(CheckerPattern.createCheckerShader(16));
		shadowPaint = shadowPaintBuilder.getPaint();
	}

	/** {@inheritDoc} */
	@Override
	public void draw(Canvas canvas) {
		// Clear with transparency
		canvas.drawColor(Color.TRANSPARENT);

		// Center and radius come only from the width, e.g. width 240 gives radius 120 and
		// strokeWidth 10, so the circles have radius 105 and the ring radius 110.
		float radius = canvas.getWidth() / 2f;
		strokeWidth = radius / 12f;

		// Draw new circle
		strokePaint.setStrokeWidth(strokeWidth);
		// The fill color is read on every draw, so setColor never needs to touch the paints.
		fillPaint.setColor(getColor());
		// The checker is drawn first so a translucent color shows the pattern through it.
		canvas.drawCircle(radius, radius, radius - strokeWidth * 1.5f, shadowPaint);
		canvas.drawCircle(radius, radius, radius - strokeWidth * 1.5f, fillPaint);
		canvas.drawCircle(radius, radius, radius - strokeWidth, strokePaint);
	}

	/** {@inheritDoc} */
	@Override
	public void setColor(int color) {
		super.setColor(color);
		// Asks the host to redraw so the new color appears.
		invalidateSelf();
	}
}
