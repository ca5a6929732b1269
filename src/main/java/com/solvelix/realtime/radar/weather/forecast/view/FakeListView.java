/*
 * Shows an adapter's rows as plain children of a LinearLayout, with no scrolling or view
 * recycling. Setting an adapter or calling refresh rebuilds every row from scratch.
 */
package com.solvelix.realtime.radar.weather.forecast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

public class FakeListView extends LinearLayout
{
  public BaseAdapter adapter;

  public FakeListView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.fake_listview, this);
  }

  public final void populateViews()
  {
    // A null adapter counts as zero rows, so the layout is simply emptied.
    int count = this.adapter == null ? 0 : this.adapter.getCount();
    // Removes every child, including anything inflated in the constructor.
    removeAllViews();
    for (int position = 0; position < count; position++)
      addView(this.adapter.getView(position, null, null));
    invalidate();
  }

  public void refresh()
  {
    populateViews();
  }

  public void setAdapter(BaseAdapter adapter)
  {
    this.adapter = adapter;
    populateViews();
  }
}
