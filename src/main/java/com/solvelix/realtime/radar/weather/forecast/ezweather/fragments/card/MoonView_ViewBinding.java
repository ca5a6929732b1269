/*
 * ButterKnife binding for MoonView that looks up the two date texts, the description text and the
 * moon image as optional views. Any id absent from the layout leaves its field null instead of
 * failing. unbind nulls the target first, so a second call throws, and then clears all four
 * fields.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class MoonView_ViewBinding implements Unbinder {
  public MoonView target;

  public MoonView_ViewBinding(MoonView target, View source) {
    this.target = target;

    target.mNextFullDate = Utils.findOptionalViewAsType(source, R.id.text_next_full_moon_date, "field 'mNextFullDate'", TextView.class);
    target.mNextNewDate = Utils.findOptionalViewAsType(source, R.id.text_next_new_moon_date, "field 'mNextNewDate'", TextView.class);
    target.mTodayDesc = Utils.findOptionalViewAsType(source, R.id.text_today_moon, "field 'mTodayDesc'", TextView.class);
    target.mTodayMoonImg = Utils.findOptionalViewAsType(source, R.id.img_today_moon, "field 'mTodayMoonImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MoonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextFullDate = null;
    target.mNextNewDate = null;
    target.mTodayDesc = null;
    target.mTodayMoonImg = null;
  }
}
