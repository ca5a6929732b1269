/*
 * Connects WidgetSelectActivity's public view fields to views found in the layout through
 * butterknife's Utils, and nulls those fields again on unbind.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.utils.base.BaseActivity_ViewBinding;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.view.coverflow.FancyCoverFlow;

import butterknife.internal.Utils;

public class WidgetSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
    public WidgetSelectActivity activity;

    /**
     * Each lookup is required: findRequiredViewAsType throws if the id is absent or the view has a
     * different type. So the layout must contain all eight views before the activity uses them.
     */
    public WidgetSelectActivity_ViewBinding(WidgetSelectActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.mPreviewWidgetTopVp = Utils.findRequiredViewAsType(source, R.id.vp_preview_widget_top, "field 'mPreviewWidgetTopVp'", ViewPager.class);
        activity.mfPreviewWidgetBottomFc = Utils.findRequiredViewAsType(source, R.id.fcf_preview_widget_bottom, "field 'mfPreviewWidgetBottomFc'", FancyCoverFlow.class);
        activity.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", LinearLayout.class);
        activity.mResultLayerLayout = Utils.findRequiredViewAsType(source, R.id.layout_result_layer, "field 'mResultLayerLayout'", LinearLayout.class);
        activity.mResultCoverImage = Utils.findRequiredViewAsType(source, R.id.img_result_cover, "field 'mResultCoverImage'", ImageView.class);
        // initViews looks up this same button again with findViewById and assigns it a second
        // time.
        activity.mResultOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_result_ok, "field 'mResultOkBtn'", TextView.class);
        activity.mPreviewWidgetApplyBtn = Utils.findRequiredViewAsType(source, R.id.btn_preview_widget_apply, "field 'mPreviewWidgetApplyBtn'", Button.class);
        activity.mDiskBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mDiskBackground'", ImageView.class);
    }

    @Override
    public void unbind() {
        WidgetSelectActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.mPreviewWidgetTopVp = null;
            activity.mfPreviewWidgetBottomFc = null;
            activity.progressBar = null;
            activity.mResultLayerLayout = null;
            activity.mResultCoverImage = null;
            activity.mResultOkBtn = null;
            activity.mPreviewWidgetApplyBtn = null;
            activity.mDiskBackground = null;
            super.unbind();
        }
    }


}
