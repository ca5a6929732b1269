/*
 * Wires a NewAQICardView to six views found by id under a given root view, and unwires them later.
 * The constructor stores the target and assigns each field through Utils.findRequiredViewAsType,
 * which throws if an id is absent or the view has another type. unbind then drops the target and
 * nulls the same six fields, so the card can no longer reach those views.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.solvelix.realtime.radar.weather.forecast.card.view.style.AmberTextView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import butterknife.internal.Utils;

public class NewAQICardView_ViewBinding implements Unbinder {
    public NewAQICardView target;

    public NewAQICardView_ViewBinding(NewAQICardView target, View view) {
        this.target = target;
        target.mAqiText = Utils.findRequiredViewAsType(view, R.id.text_aqi, "field 'mAqiText'", AmberTextView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom_anim, "field 'mLlBottom'", RelativeLayout.class);
        target.mManPic = Utils.findRequiredViewAsType(view, R.id.img_aqi_pic, "field 'mManPic'", ImageView.class);
        target.mPointerImg = Utils.findRequiredViewAsType(view, R.id.img_pointer, "field 'mPointerImg'", ImageView.class);
        target.mSensitiveTitleText = Utils.findRequiredViewAsType(view, R.id.text_sensitive_title, "field 'mSensitiveTitleText'", AmberTextView.class);
        target.mTable = Utils.findRequiredViewAsType(view, R.id.ll_aqi_table, "field 'mTable'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewAQICardView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the fields, so any second unbind call hits the null
            // check above and throws.
            this.target = null;
            target.mAqiText = null;
            target.mLlBottom = null;
            target.mManPic = null;
            target.mPointerImg = null;
            target.mSensitiveTitleText = null;
            target.mTable = null;
        }
    }
}
