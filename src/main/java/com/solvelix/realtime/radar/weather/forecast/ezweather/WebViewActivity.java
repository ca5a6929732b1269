/*
 * Shows a page in an in-app WebView. The URL comes from the url intent extra, and the WebView is
 * built in code and added to the layout's container. Navigation, pop-up windows and the back key
 * all stay inside that one view. The chrome client drives the progress bar, records the page title
 * and asks the user before granting geolocation, and onDestroy tears the WebView down.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.DisplayUtils;

public class WebViewActivity extends LBaseSupportActivity {

    public String url;

    public WebView webView;
    public LinearLayout container;
    public ProgressBar progressBar;

    /**
     * Holds the latest title the page reported; empty until one arrives.
     */
    public String title = "";

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 100 means fully loaded, so the bar is hidden; it is shown again when a link starts a
            // new load.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

            // Each prompt asks the user. OK grants access for this request only (retain is false),
            // while Cancel or dismissing the dialog denies it.
            new AlertDialog.Builder(WebViewActivity.this)
                    .setTitle(origin)
                    .setMessage("Allow this page to use your location?")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String pageTitle) {
            title = pageTitle;
            super.onReceivedTitle(view, pageTitle);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Pop-up requests get a throwaway WebView whose first navigation is loaded in the main
            // webView, so new-window pages open in place. Returning true reports the window as
            // created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            WebView popup = new WebView(view.getContext());
            popup.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView popupView, String popupUrl) {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.loadUrl(popupUrl);
                    return true;
                }
            });
            transport.setWebView(popup);
            resultMsg.sendToTarget();
            return true;
        }
    };

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }
    };


    @Override
    public void initView(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");

        // The layout from getLayoutId must provide ll_webview and pb_webview.
        container = (LinearLayout) findViewById(R.id.ll_webview);
        progressBar = (ProgressBar) findViewById(R.id.pb_webview);
        progressBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams webParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
        //添加webview配置
        webView = new WebView(getApplicationContext());
        // Created in code with the application context and added to the container, so onDestroy
        // can detach and destroy it without it referring to the activity.
        webView.setLayoutParams(webParams);
        container.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);

        // When offline, cached copies are used even if expired, and the network is used only when
        // nothing is cached.
        if (DisplayUtils.isNetworkAvailable(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Settings are applied before loadUrl so the first load already uses them.
        enableStorage(settings);
        enableMultiWindow(settings);

        //开始加载网页
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        webView.loadUrl(url);

        onPostLoad();
    }

    /**
     * Empty hook called right after the first load starts; subclasses may override it.
     */
    public void onPostLoad() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Turns on DOM, database and application cache storage, and keeps the application cache in the
     * app's cache directory.
     */
    public final void enableStorage(WebSettings settings) {
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        String cachePath = WebViewActivity.this.getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(cachePath);
    }

    /**
     * Allows multiple windows inside a web page.
     *
     * @param settings
     */
    public final void enableMultiWindow(WebSettings settings) {
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    //当用户点击返回按钮时，webView会返回历史记录，而不会结束Activity，这里进行处理。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //返回键退回
            webView.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // A blank page replaces the current one and history is cleared. The view is then
            // detached from its parent before destroy(), and the field is set to null so a
            // repeated call skips this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
