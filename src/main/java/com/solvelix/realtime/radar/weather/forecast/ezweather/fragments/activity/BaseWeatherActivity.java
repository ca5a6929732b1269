/*
 * Base activity that makes the status bar transparent, runs a WidgetProcess first-run flow and
 * then hands over to a subclass to load its content. initView starts the process with this
 * activity as both view listener and callback. The process view it supplies goes into
 * mFrameLayout, which the view binding must have set first. When the process completes,
 * beginProcess calls loadContent once, guarded by processStarted, and any later call goes to
 * onProcessSkipped instead.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.lib.widget.process.WidgetProcess;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

public abstract class BaseWeatherActivity extends LBaseSupportActivity implements WidgetProcess.ProcessViewListener, WidgetProcess.ProcessCallBack {

    /**
     * Created in startWidgetProcess, so it is null until initView has run.
     */
    public WidgetProcess widgetProcess;

    public FrameLayout mFrameLayout;
    public Context activityContext;

    /**
     * Set to true on the first beginProcess and never cleared here, so loadContent runs at most
     * once per activity instance.
     */
    public boolean processStarted = false;

    @Override
    public int getLayoutId() {
        return R.layout._lib_abs_main_view;
    }


    public void setTransparentStatusBar() {
        // Below API 21 nothing changes. The layout flags let content draw under the status bar,
        // and clearing its colour lets that content show through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentStatusBar();
        activityContext = this;
        startWidgetProcess();
    }


    public final void startWidgetProcess() {
        // The activity is passed as both host and view listener, and setCallBack registers it
        // again for ProcessCallBack. The ad ids are set before startProcess is called.
        widgetProcess = WidgetProcess.createWidgetProcess(this, this);
        widgetProcess.setCallBack(this)
                .setAdAppId("YOUR_AD_APP_ID")
                .setMainInitAnimAd("YOUR_AD_UNIT_ID")
                .setSkinInitAnimAd("0");
        widgetProcess.startProcess();
    }

    public void addContentView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 makes the view the first child, so it is drawn beneath any children already in
        // the frame, and it fills the frame both ways.
        mFrameLayout.addView(view, 0, params);
    }

    /**
     * skinRefresh goes straight to loadContent. onProcessFinish always passes true.
     */
    public final void beginProcess(boolean skinRefresh) {
        if (processStarted) {
            onProcessSkipped();
        } else {
            processStarted = true;
            loadContent(skinRefresh);
        }
    }

    public void onProcessFinish() {
        beginProcess(true);
    }

    public abstract void onProcessStart();

    /**
     * The first-run flow (location page, intro animation, start ad) has ended: load the content.
     */
    @Override
    public void onProcessComplete() {
        onProcessFinish();
    }

    public abstract void onProcessSkipped();


    @Override
    public void onInitStart() {

    }

    @Override
    public void onMainAnimStart() {

    }

    @Override
    public void onMainAnimDoing() {

    }

    @Override
    public void onMainAnimEnd() {

    }


    @Override
    public void onLocationStart() {

    }

    @Override
    public void onLocationDoing() {

    }

    @Override
    public void onLocationEnd(boolean locationSpSwitcher) {

    }


    public abstract void onAdLoaded();

    public abstract void onAdClosed();

    public abstract void loadContent(boolean skinRefresh);

    @Override
    public void onAddProcessView(View processView) {
        addContentView(processView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1001 moves the process on after a permission result. widgetProcess is set
        // in initView, so it must run before this.
        if (requestCode == 1001) {
            widgetProcess.nextProcess();
        }
    }
}
