/*
 * Draws a single dashed line through the centre of the view, either horizontally or vertically.
 * Style values are read from layout attributes, then baked into a stroke Paint with a repeating
 * dash pattern. The path is rebuilt from the current size on every draw.
 */
package com.solvelix.realtime.radar.weather.forecast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Styleables;

/**
 * loadAttributes must run before initPaint, because the paint is built from the fields it fills.
 */
public class DotLineView extends View
{
  public int gapLength;
  public int lineColor;
  public int orientation;
  public Paint paint;
  public Path path;
  public int dashLength;
  public int lineWidth;
  public Context context;

  public DotLineView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    this.context = context;
    loadAttributes(attributeSet);
    initPaint();
  }

  public final void loadAttributes(AttributeSet attributeSet)
  {
    // Values are read by index from the styleable array, and the array is recycled once all five
    // are copied into fields.
    TypedArray typedArray = this.context.obtainStyledAttributes(attributeSet, Styleables.DotLineView);
    this.lineColor = typedArray.getColor(0, Color.GRAY);
    // Defaults passed here are raw pixels, so with no attributes set the line is 4 px on, 3 px off
    // and 2 px thick.
    this.dashLength = typedArray.getDimensionPixelSize(3, 4);
    this.gapLength = typedArray.getDimensionPixelSize(1, 3);
    this.lineWidth = typedArray.getDimensionPixelSize(4, 2);
    this.orientation = typedArray.getInt(2, 0);
    typedArray.recycle();
  }

  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Resetting clears the previous frame's segment, so a resize never leaves a stale line behind.
    this.path.reset();
    // Orientation 0 draws a horizontal line and 1 draws a vertical one; any other value leaves the
    // path empty, so nothing is drawn.
    switch (this.orientation)
    {
    case 0:
      this.path.moveTo(0.0F, getHeight() / 2.0F);
      this.path.lineTo(getWidth(), getHeight() / 2.0F);
      break;
    case 1:
      this.path.moveTo(getWidth() / 2.0F, 0.0F);
      this.path.lineTo(getWidth() / 2.0F, getHeight());
    }
    canvas.drawPath(this.path, this.paint);
  }

  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Only UNSPECIFIED is overridden; EXACTLY and AT_MOST both take the offered size as is.
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    // Unspecified dimensions fall back to the line width
    if (widthMode == View.MeasureSpec.UNSPECIFIED)
      width = this.lineWidth;
    if (heightMode == View.MeasureSpec.UNSPECIFIED)
      height = this.lineWidth;
    setMeasuredDimension(width, height);
  }

  public void setLineColor(int color)
  {
    // Only the paint changes here; the lineColor field keeps its attribute value.
    this.paint.setColor(color);
    invalidate();
  }

  public final void initPaint()
  {
    this.paint = new Paint();
    this.paint.setStyle(Paint.Style.STROKE);
    // The pattern alternates dash and gap, repeating every dash+gap pixels, for example 7 px with
    // the defaults.
    this.paint.setPathEffect(new DashPathEffect(new float[] { this.dashLength, this.gapLength, this.dashLength, this.gapLength }, 0.0F));
    this.paint.setColor(this.lineColor);
    this.paint.setStrokeWidth(this.lineWidth);
    this.path = new Path();
  }
}
