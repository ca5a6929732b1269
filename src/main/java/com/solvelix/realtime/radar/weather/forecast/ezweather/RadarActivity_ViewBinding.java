/*
 * Binds RadarActivity's view fields and its reload click handlers to views in the inflated layout,
 * and clears them again on unbind. Each required lookup throws if its id is missing. Both reload
 * controls pass through DebouncingOnClickListener to RadarActivity.onClick, which tells them apart
 * by view id.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RadarActivity_ViewBinding implements Unbinder {

	private RadarActivity target;
	/**
	 * These views are kept so that unbind can remove their click listeners.
	 */
	private View btnRadarReload;
	private View ivRadarReload;

	public RadarActivity_ViewBinding(RadarActivity target, View source) {
		this.target = target;
		// RadarActivity uses these fields in initView() without null checks, so they must be
		// bound before it runs.
		target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
		target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenuContainer'", FrameLayout.class);
		target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", FrameLayout.class);
		target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
		target.leftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu, "field 'leftMenu'", ImageView.class);
		target.viewFailed = Utils.findRequiredViewAsType(source, R.id.view_fail, "field 'viewFailed'", LinearLayout.class);
		target.touchOverlay = Utils.findRequiredViewAsType(source, R.id.touch_overlay, "field 'touchOverlay'", FrameLayout.class);
		// One onClick method receives clicks from both views and switches on the view id.
		View view = Utils.findRequiredView(source, R.id.btn_radar_reload, "method 'onClick'");
		btnRadarReload = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_radar_reload, "method 'onClick'");
		ivRadarReload = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		RadarActivity target = this.target;
		// A second unbind throws, since the first one set target to null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.rgMenu = null;
		target.mMenuContainer = null;
		target.mMapContainer = null;
		target.loadingView = null;
		target.leftMenu = null;
		target.viewFailed = null;
		target.touchOverlay = null;

		// Removing the listeners stops these views from calling into the activity after unbind.
		btnRadarReload.setOnClickListener(null);
		btnRadarReload = null;
		ivRadarReload.setOnClickListener(null);
		ivRadarReload = null;
	}
}
