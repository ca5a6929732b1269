/*
 * Shows the Ventusky weather map for the current latitude and longitude inside a WebView. initView
 * inflates ventu_radar, binds it and hands createWebView to the UI thread; createWebView builds
 * and configures the WebView once, installs touch and page clients, places it in mMapContainer and
 * calls refresh, which loads the page. The page clients share the hasError flag: onReceivedError
 * sets it, onPageStarted clears it, and onPageFinished reads it to choose between showing the page
 * and keeping it hidden. setThumb reloads the page on a change, since thumb decides whether a
 * short tap opens RadarActivity and which page elements are stripped.
 */
package com.jalvoro.radar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ThreadUtils;

import com.solvelix.realtime.radar.weather.forecast.pro.R;
import unnamed.RadarStatusListener;

public class VentuSkyRadarWebView extends AbsRadarWebView {

    public VentuSkyRadarWebView(Context context) {
        super(context);
    }

    public VentuSkyRadarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VentuSkyRadarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.ventu_radar, this, true);
            ButterKnife.bind(this);
            // createWebView runs from the Runnable handed to ThreadUtils.runOnUiThread (inline
            // when already on the UI thread). Until the WebView exists, refresh() does nothing.
            // Exceptions inside createWebView are caught there.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initWebView(VentuSkyRadarWebView.this);

                }
            });
        } catch (Exception e) {
            // Only failures in inflate, bind or the hand-off are caught here; such a failure
            // leaves webView null, so refresh stays a no-op.
            e.printStackTrace();
        }
    }

    /**
     * Static bridge that the Runnable calls; it only delegates to createWebView.
     */
    public static void initWebView(VentuSkyRadarWebView ventuSkyRadarWebView) {
        ventuSkyRadarWebView.createWebView();
    }

    @Override
    public void refresh() {
        if (webView != null) {
            // The p parameter is latitude and longitude joined by semicolons plus a trailing ;6,
            // so latitude 50.1 and longitude 14.4 give p=50.1;14.4;6.
            webView.loadUrl("https://www.ventusky.com/?p=" + latitude + ";" + longitude + ";6");
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public final void createWebView() {
        try {
            // The null check makes the setup run at most once; later calls change nothing while
            // webView stays set.
            if (webView == null) {
                webView = new WebView(context);
                // API levels above 19 get a hardware layer, while 19 and below get a software
                // layer.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUserAgentString("Mozilla/5.0 (Android; Tablet; rv:20.0) Gecko/20.0 Firefox/20.0");//这里使用火狐的UA标记自己，当然也可以去掉这行自己看看效果。
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setAppCachePath(context.getDir("cache", Context.MODE_PRIVATE).getPath());
                //根据cache-control决定是否从网络上取数据。
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                // 1024 * 1024 * 10 is 10,485,760 bytes.
                webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
                webSettings.setAllowFileAccess(true);
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                //HTML5的数据库。
                webSettings.setDatabaseEnabled(true);
                // The same private database directory also serves as the geolocation database
                // path, although geolocation is switched off below.
                String dir = context.getDir("database", Context.MODE_PRIVATE).getPath();
                webSettings.setDatabasePath(dir);
                //HTML5的Geolocation标准。
                webSettings.setGeolocationEnabled(false);
                webSettings.setGeolocationDatabasePath(dir);
                //button zoom
                webSettings.setBuiltInZoomControls(false);
                webSettings.setSupportZoom(false);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                //html assets wide view
                webSettings.setUseWideViewPort(true);
                //对于宽图 吧图片缩小到适应屏幕大小
                webSettings.setLoadWithOverviewMode(true);
                // a short tap on the thumbnail opens the full radar screen
                webView.setOnTouchListener(new View.OnTouchListener() {
                    // Start time of the current press; each ACTION_DOWN resets it, and any
                    // ACTION_MOVE clears pressed, so even a small drag does not count as a tap.
                    private long downTime = System.currentTimeMillis();
                    private boolean pressed = false;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downTime = System.currentTimeMillis();
                                pressed = true;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                pressed = false;
                                break;
                            case MotionEvent.ACTION_UP:
                                // Example: down at 1000 ms and up at 1400 ms with no move and
                                // thumb 1 gives 400 < 500 and launches; up at 1600 ms, or thumb 0,
                                // falls through. Returning false lets the WebView still handle the
                                // touch.
                                if (pressed && System.currentTimeMillis() - downTime < 500 && thumb != 0) {
                                    RadarActivity.launch(context, locationName, latitude, longitude);
                                    return true;
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new WebViewClient() {
                    // Returning true keeps the WebView from following navigation that the page
                    // starts itself; loadUrl calls from this class are not routed through here.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Cleared at each page start so an error from an earlier load does not
                        // hide the new page.
                        hasError = false;
                        if (webView != null)
                            webView.setVisibility(INVISIBLE);
                        loadingView.setVisibility(VISIBLE);
                        if (statusListener != null)
                            statusListener.onLoadStarted();
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (webView != null) {
                            loadingView.setVisibility(GONE);
                            // After an error the loading view is hidden but the page stays
                            // invisible, and no onLoadFinished is scheduled, so the listener has
                            // only received onError.
                            if (hasError) {
                                webView.setVisibility(INVISIBLE);
                            } else {
                                // hide the page's header and menus
                                webView.loadUrl("javascript:var con = document.getElementById('header'); con.parentNode.removeChild(con); ");
                                webView.loadUrl("javascript:(function() { document.getElementsByTagName('menu')[0].style.display=\"none\"; })()");
                                // Thumbnail mode also removes the elements with ids m and p. Each
                                // script runs in its own loadUrl, so if one id is absent only that
                                // script stops.
                                if (thumb != 0) {
                                    webView.loadUrl("javascript:var con = document.getElementById('m'); con.parentNode.removeChild(con); ");
                                    webView.loadUrl("javascript:var con = document.getElementById('p'); con.parentNode.removeChild(con); ");
                                }
                                webView.setVisibility(VISIBLE);
                                // onLoadFinished is not called directly; the call is handed to
                                // ThreadUtils.runOnUiThreadDelayed with 3000.
                                ThreadUtils.runOnUiThreadDelayed(() -> {
                                    // statusListener is read when the delayed call runs, so
                                    // whichever listener is set at that moment is the one
                                    // notified.
                                    if (statusListener != null)
                                        statusListener.onLoadFinished();
                                }, 3000);
                            }
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // Read by onPageFinished for the same load.
                        hasError = true;
                        if (statusListener != null)
                            statusListener.onError(errorCode);
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                });
                // Clearing first leaves the WebView as the container's only child.
                mMapContainer.removeAllViews();
                mMapContainer.addView(webView);
                // First load, using whatever latitude and longitude are set at this moment.
                refresh();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setThumb(int thumb) {
        // Reloads only on a real change: setThumb(1) while thumb is 0 reloads, and a second
        // setThumb(1) does nothing.
        if (this.thumb != thumb) {
            this.thumb = thumb;
            refresh();
        }
    }

    @Override
    public void setStatusChangeListener(RadarStatusListener statusChangeListener) {
        // This listener receives onLoadStarted, onError and the delayed onLoadFinished from the
        // page clients.
        this.statusListener = statusChangeListener;
    }

}
