/*
 * Provides the shared state and lifecycle plumbing for WebView-backed radar views. Each
 * constructor calls the abstract initView, which subclasses use to inflate their layout and build
 * the WebView. After that, setLocation stores the coordinates and triggers refresh. The host's
 * pause, resume and destroy calls are forwarded to the WebView, and reload clicks arrive through
 * onClick from the generated binding. Status changes go to the single RadarStatusListener kept in
 * statusListener, which subclasses notify from their page callbacks.
 */
package com.jalvoro.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Field;

import unnamed.RadarStatusListener;
import unnamed.RadarView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * Desction: 雷达View的抽象类
 * 定义一些通用方法
 */

public abstract class AbsRadarWebView extends RelativeLayout implements RadarView {

    /**
     * Filled by the generated binding from map_container; subclasses place the WebView inside it,
     * and destroy empties it.
     */
    public FrameLayout mMapContainer;
    public AVLoadingIndicatorView loadingView;
    public WebView webView;
    public Context context;
    /**
     * In DarkSkyRadarWebView this is set on a load error and reset at each page start, so the
     * finished-page handler knows whether to keep the WebView hidden.
     */
    public boolean hasError = false;
    /**
     * Display mode: 0 is the full view; DarkSkyRadarWebView treats any other value as thumbnail
     * mode, where a tap opens the full radar screen.
     */
    public int thumb = 0;
    public RadarStatusListener statusListener;
    public String locationName = "Unknown";
    /**
     * These coordinates and the name are used until setLocation is called; subclass refresh builds
     * the page address from latitude and longitude.
     */
    public double latitude = 31.34;
    public double longitude = 121.29;
    /**
     * Held only while refresh runs from setLocation.
     */
    public final Object lock = new Object();


    public AbsRadarWebView(Context context) {
        super(context);
        // initView runs inside the superclass constructor, so a concrete subclass's fields that
        // have initializers still hold Java defaults while it runs and are assigned only
        // afterwards.
        initView(context);
    }

    public AbsRadarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AbsRadarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /***
     * init WebView
     * @param context 上下文
     */
    public abstract void initView(Context context);

    /***
     * 设置雷达显示样式
     * thumb 为缩略图和全屏两种模式
     * @param thumb 缩略图和全屏两种模式
     */
    @Override
    public void setThumb(int thumb) {
    }

    /***
     * 更新地址信息，改变后刷新雷达视图
     * @param location 当前地址
     * @param latitude 当前纬度
     * @param longitude 当前经度
     */
    @Override
    public void setLocation(String location, double latitude, double longitude) {
        // The three fields are written before the lock is taken; only refresh itself runs under
        // the lock.
        this.locationName = location;
        this.latitude = latitude;
        this.longitude = longitude;
        synchronized (lock) {
            refresh();
        }
    }

    /***
     * 刷新雷达视图
     */
    @Override
    public void refresh() {

    }

    /***
     * 销毁雷达视图
     */
    @Override
    public void destroy() {
        try {
            // Clears the WindowManager held by WebView internals before the WebView is torn down;
            // any failure inside is caught there.
            injectWindowManager(null);
            if (webView != null) {
                webView.setVisibility(GONE);
                webView.removeAllViews();
                webView.destroy();
                // The container is emptied only when a WebView exists; an exception anywhere in
                // this sequence is printed and the remaining steps are skipped.
                mMapContainer.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View view) {
        // The two reload controls differ: btn_radar_reload rebuilds the address through refresh,
        // while iv_radar_reload reloads whatever page the WebView currently shows; the checks are
        // independent ifs.
        if (view.getId() == R.id.btn_radar_reload) {
            refresh();
        }
        if (view.getId() == R.id.iv_radar_reload && webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void setStatusChangeListener(RadarStatusListener listener) {
        this.statusListener = listener;
    }

    /***
     * 通过反射设置 WebView 内部 sConfigCallback 持有的 WindowManager
     * @param wm 要设置的 WindowManager
     */
    public void injectWindowManager(WindowManager wm) {
        try {
            // Reflection walks private framework fields: the declared type of
            // WebView.mWebViewCore, then that type's mBrowserFrame type, then its static
            // sConfigCallback. Only the types of the first two fields are used; no instance is
            // read from them. If any field is absent on the running platform, the exception is
            // caught below and nothing changes.
            Field mWebViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
            Class<?> mWebViewCoreClass = mWebViewCoreField.getType();

            Field mBrowserFrameField = mWebViewCoreClass.getDeclaredField("mBrowserFrame");
            Class<?> mBrowserFrameClass = mBrowserFrameField.getType();

            Field sConfigCallbackField = mBrowserFrameClass.getDeclaredField("sConfigCallback");

            sConfigCallbackField.setAccessible(true);
            // The field is static, so it is read with a null receiver; when it holds no callback
            // there is nothing to update.
            Object sConfigCallback = sConfigCallbackField.get(null);
            if (sConfigCallback != null) {
                Class<?> sConfigCallbackClass = sConfigCallbackField.getType();
                Field mWindowManagerField = sConfigCallbackClass.getDeclaredField("mWindowManager");
                mWindowManagerField.setAccessible(true);
                mWindowManagerField.set(sConfigCallback, wm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
