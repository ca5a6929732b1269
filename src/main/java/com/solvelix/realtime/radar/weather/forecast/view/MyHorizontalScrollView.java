/*
 * A HorizontalScrollView that reports each scroll position change to one optional listener. The
 * listener gets both the new and previous offsets.
 */
package com.solvelix.realtime.radar.weather.forecast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView
{
  /**
   * Only one listener is held; setting another replaces it, and null turns reporting off.
   */
  public OnScrollListener scrollListener = null;

  public MyHorizontalScrollView(Context context)
  {
    super(context);
  }

  public MyHorizontalScrollView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
  }

  public MyHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyle)
  {
    super(context, attributeSet, defStyle);
  }

  public void onScrollChanged(int left, int top, int oldLeft, int oldTop)
  {
    // The superclass runs first, so its own scroll handling is done before the listener sees the
    // change.
    super.onScrollChanged(left, top, oldLeft, oldTop);
    if (this.scrollListener != null)
      this.scrollListener.onScroll(this, left, top, oldLeft, oldTop);
  }

  public void setOnScrollListener(OnScrollListener scrollListener)
  {
    this.scrollListener = scrollListener;
  }

  public static abstract interface OnScrollListener
  {
    public abstract void onScroll(MyHorizontalScrollView scrollView, int left, int top, int oldLeft, int oldTop);
  }
}
