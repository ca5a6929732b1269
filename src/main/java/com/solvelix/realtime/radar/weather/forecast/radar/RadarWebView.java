/*
 * A WebView that loads a radar web page and, once the page finishes, calls the page's init and
 * reloadLatLng scripts with the stored latitude and longitude. Each page start raises loadCount,
 * and each main-frame error or page finish updates pageState under lock. All three events are
 * passed with the current count to the optional RadarCallBack. Every constructor runs initWebView,
 * which turns on JavaScript, DOM storage and an app cache, and touch can be switched off for
 * thumbnail use.
 */
package com.solvelix.realtime.radar.weather.forecast.radar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.RadarCallBack;
import unnamed.RadarUtils;

public class RadarWebView extends WebView {

    /**
     * Guards the writes to pageState made from the page callbacks.
     */
    public final Object lock = new Object();
    /**
     * Set to 1 on page start, to 3 on a main-frame error, and to 2 on finish unless an error
     * already set 3, so a failed load stays at 3 until the next start.
     */
    public int pageState;
    public RadarCallBack callBack;

    /**
     * Coordinates passed to the page's init and reloadLatLng scripts in onPageFinished.
     */
    public double latitude = 31.34;
    public double longitude = 121.29;
    public boolean touchEnabled = true;
    public boolean thumbnailMode = false;
    // Incremented on every page start, so the first load reports 0
    public int loadCount = -1;

    public RadarWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public RadarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public RadarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch switched off, the && short-circuits, so the WebView never sees the event and
        // cannot pan or zoom, and the event is left unconsumed.
        return touchEnabled && super.onTouchEvent(event);
    }

    public void setCallBack(RadarCallBack callBack) {
        this.callBack = callBack;
    }

    public void setThumbnailMode(boolean thumbnailMode) {
        this.thumbnailMode = thumbnailMode;
    }

    public void loadRadarUrl() {
        if (thumbnailMode) {
            loadUrl("https://embed.windy.com/embed2.html");
        } else {
            loadUrl("https://embed.windy.com/embed2.html");
        }
    }

    public final void initWebView(Context context) {

        setBackgroundColor(Color.parseColor("#88888888"));

        WebSettings ws = getSettings();
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // JavaScript must be on for the javascript: calls made in onPageFinished.
        ws.setJavaScriptEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache, stored in the app-private cache
        // directory returned by getDir.
        ws.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = context.getDir("cache", Context.MODE_PRIVATE).getPath();
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        ws.setAppCachePath(appCachePath);
        ws.setDomStorageEnabled(true);
        // A cached copy is used whenever one exists, even if it has expired, and the network is
        // used only on a miss.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setDefaultTextEncodingName("utf-8");
        String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_5) AppleWebKit/537.36 (KHTML, like Gecko)" +
                " Chrome/73.0.3683.103 Safari/537.36";
        ws.setUserAgentString(userAgent);

        this.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed images, scripts and other sub-resources are ignored; only a main-frame
                // failure marks the load as failed and notifies the callback.
                if (!request.isForMainFrame()) {
                    return;
                }
                synchronized (lock) {
                    pageState = 3;
                }
                if (callBack != null) {
                    callBack.onLoadError(loadCount);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The count rises before onLoadStarted, and that same count is later passed to
                // onLoadError and onLoadFinished for this load.
                loadCount++;
                synchronized (lock) {
                    pageState = 1;
                }
                if (callBack != null) {
                    callBack.onLoadStarted(loadCount);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the radar page itself gets the init script, which receives the coordinates
                // and RadarUtils.getInitParam; with the default coordinates it runs
                // init(31.34,121.29,'...').
                if (TextUtils.equals(url, "https://embed.windy.com/embed2.html")||TextUtils.equals(url, "https://embed.windy.com/embed2.html")) {
                    loadUrl("javascript: init(" + latitude + "," + longitude + ",'" + RadarUtils.getInitParam(getContext()) + "')");
                }
                synchronized (lock) {
                    // An error recorded during this load is kept rather than overwritten by the
                    // finished state.
                    if (pageState != 3) {
                        pageState = 2;
                    }
                }
                // Sent after every finished page, so the page receives the current coordinates
                // each time.
                loadUrl("javascript: reloadLatLng(" + latitude + "," + longitude + ")");
                if (callBack != null) {
                    // onLoadFinished is reported whatever value pageState ended with.
                    callBack.onLoadFinished(loadCount);
                }
            }

        });
        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                StringBuilder str = new StringBuilder();
                str.append("\n");
                str.append(consoleMessage.message());
                str.append("\n       From line ");
                str.append(consoleMessage.lineNumber());
                str.append("\n      of ");
                str.append(consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }
}
