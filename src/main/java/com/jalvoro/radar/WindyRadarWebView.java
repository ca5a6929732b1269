/*
 * Shows the Windy map in a WebView, with a left menu that slides in to pick the map layer.
 * initView inflates windy_radar, binds it, wires the RadioGroup and the menu toggle, creates the
 * WebView at once and parks mMenuContainer off-screen by the menu width. refresh loads the embed
 * page while the WebView has no URL, and afterwards only passes the current overlay and
 * coordinates to WindyHelper. animateMenu slides the container between minus the width and 0 and
 * sets menuOpen, while thumb mode (thumb != 0) hides the toggle, closes the menu and makes a short
 * tap open RadarActivity.
 */
package com.jalvoro.radar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ThreadUtils;

import com.solvelix.realtime.radar.weather.forecast.pro.R;
import unnamed.WindyHelper;

public class WindyRadarWebView extends AbsRadarWebView {

    /**
     * Radio buttons must be direct children of rgMenu in this order, because the checked button's
     * child index picks the entry.
     */
    public static final String[] LAYERS = new String[]{"wind", "temp", "pressure", "rain", "clouds", "waves", "currents"};
    public RadioGroup rgMenu;
    public FrameLayout mMenuContainer;
    public ImageView leftMenu;

    /**
     * Layer that refresh applies after the first load; starts as wind.
     */
    public String overlay = LAYERS[0];
    /**
     * Set at the start of animateMenu to the target state, so it flips before the slide finishes.
     */
    public boolean menuOpen = false;

    public WindyRadarWebView(Context context) {
        super(context);
    }

    public WindyRadarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindyRadarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refresh() {
        if (this.webView != null) {
            //first time load
            if (TextUtils.isEmpty(this.webView.getUrl())) {
                // Latitude 48.2 and longitude 16.4 give the query 48.2,16.4,10.
                webView.loadUrl("https://embed.windy.com/embed2.html?" + this.latitude + "," + this.longitude + ",10");
            } else {
                WindyHelper.setOverlay(this.webView, this.overlay,this.latitude,this.longitude);
            }
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initView(Context context) {

        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.windy_radar, this, true);
            ButterKnife.bind(this);
            // menuOpen is still false here, so only thumb decides: the toggle is hidden in thumb
            // mode and shown otherwise.
            leftMenu.setVisibility(thumb != 0 || menuOpen ? GONE : VISIBLE);
            rgMenu.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                // pick the layer of the checked button
                overlay = LAYERS[rgMenu.indexOfChild(rgMenu.findViewById(checkedId))];
                // Picking a layer closes the menu and switches the page's overlay by script
                // without reloading; overlay is also kept for the next refresh.
                animateMenu(false);
                if (webView != null) {
                    webView.loadUrl("javascript: W.store.set('overlay', '" + overlay + "')");
                }
            });
            // Translation is tested, not menuOpen, so a tap during a closing slide, while the
            // container is still between 0 and minus the width, asks to open again.
            leftMenu.setOnClickListener(view -> animateMenu(mMenuContainer.getTranslationX() < 0));  // from closed to open
            // Runs directly rather than being handed off; its closing animateMenu(false) does
            // nothing because menuOpen is false.
            createWebView();
            // Comes after createWebView, which catches its own exceptions, so the menu still
            // starts hidden off the left edge even if WebView setup failed.
            mMenuContainer.setTranslationX(-getResources().getDimensionPixelSize(R.dimen.radar_left_menu_width));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public final void createWebView() {
        try {
            // At most one WebView per view; later calls change nothing.
            if (webView == null) {
                webView = new WebView(context);
                // Kept invisible until onPageFinished sees a load without error.
                webView.setVisibility(INVISIBLE);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {//4.4
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setAppCachePath(context.getDir("cache", Context.MODE_PRIVATE).getPath());
                //根据cache-control决定是否从网络上取数据。
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                //缓存大小
                webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
                //允许WebView使用File协议 文件
                webSettings.setAllowFileAccess(true);
                // 开启WebView渲染优先级
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                //HTML5的数据库。
                webSettings.setDatabaseEnabled(true);
                String dir = context.getDir("database", Context.MODE_PRIVATE).getPath();
                webSettings.setDatabasePath(dir);
                //HTML5的Geolocation标准。
                webSettings.setGeolocationEnabled(false);
                // Geolocation is off, yet its database path is set to the same directory as the
                // HTML5 database.
                webSettings.setGeolocationDatabasePath(dir);
                //button zoom
                webSettings.setBuiltInZoomControls(false);
                webSettings.setSupportZoom(false);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                //html assets wide view
                webSettings.setUseWideViewPort(true);
                //对于宽图 吧图片缩小到适应屏幕大小
                webSettings.setLoadWithOverviewMode(true);
                webView.setOnTouchListener(new View.OnTouchListener() {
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
                                // A tap is a down and an up within 500 ms with no move in between.
                                // In thumb mode it opens RadarActivity; otherwise, if the menu is
                                // open, it closes the menu. Both cases consume the up, and
                                // everything else goes on to the WebView.
                                if (pressed && System.currentTimeMillis() - downTime < 500) {
                                    if (thumb != 0) {
                                        //jump
                                        RadarActivity.launch(context, locationName, latitude, longitude);
                                        return true;
                                    } else if (menuOpen) {
                                        animateMenu(false);
                                        return true;
                                    }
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
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Blocks navigation that the page starts itself; the loadUrl calls below
                        // are not affected.
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Hidden before the null check, so the loading view goes away even if
                        // webView is null.
                        loadingView.setVisibility(GONE);
                        if (webView != null) {
                            if (hasError) {
                                webView.setVisibility(INVISIBLE);
                            } else {
                                webView.setVisibility(VISIBLE);
                                // remove the page's logo, notice and plugin elements
                                webView.loadUrl("javascript:var con = document.getElementById('logo'); con.parentNode.removeChild(con); ");
                                webView.loadUrl("javascript:var con = document.getElementById('note-message'); con.parentNode.removeChild(con); ");
                                webView.loadUrl("javascript:var con = document.getElementById('plugins'); con.parentNode.removeChild(con); ");
                                // getUrl() is set by now, so refresh applies the current overlay
                                // through WindyHelper. The same runs again in the call handed to
                                // ThreadUtils.runOnUiThreadDelayed with 3000L.
                                refresh();
                                // The listener is read when this delayed call runs, not when the
                                // page finished.
                                ThreadUtils.runOnUiThreadDelayed(() -> {
                                    //force refresh when page loaded
                                    refresh();
                                    if (statusListener != null) {
                                        statusListener.onLoadFinished();
                                    }
                                }, 3000L);
                            }
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Reset at each page start so an earlier error does not hide the new load.
                        hasError = false;
                        if (webView != null) {
                            webView.setVisibility(INVISIBLE);
                        }
                        loadingView.setVisibility(VISIBLE);
                        if (statusListener != null) {
                            statusListener.onLoadStarted();
                        }
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // Keeps the page hidden when onPageFinished runs for this load;
                        // onPageStarted clears it again.
                        hasError = true;
                        if (statusListener != null)
                            statusListener.onError(errorCode);
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                });
                // The WebView becomes the container's only child.
                mMapContainer.removeAllViews();
                mMapContainer.addView(webView);
                // getUrl() is still empty, so this first refresh loads the embed page;
                // animateMenu(false) after it does nothing while menuOpen is false.
                refresh();
                animateMenu(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setThumb(int thumb) {
        // Only the menu reacts and the page is not reloaded. Going from 0 to 1 hides the toggle
        // and closes the menu. Going from 1 to 0 shows the toggle and slides the menu open, and
        // onAnimationEnd then hides the toggle again because menuOpen is true.
        if (this.thumb != thumb) {
            this.thumb = thumb;
            if (leftMenu != null) {
                leftMenu.setVisibility(this.thumb != 0 ? GONE : VISIBLE);
            }
            animateMenu(this.thumb == 0);
        }
    }

    /**
     * Does nothing if the menu already has the requested state. With a width of 240 px, opening
     * animates translationX from -240 to 0, and closing animates it from 0 to -240.
     */
    public void animateMenu(boolean open) {
        if (menuOpen != open) {
            menuOpen = open;
            int width = getResources().getDimensionPixelSize(R.dimen.radar_left_menu_width);
            ValueAnimator menuAnimator = ValueAnimator.ofFloat(menuOpen ? -width : 0, menuOpen ? 0 : -width);
            menuAnimator.addUpdateListener(valueAnimator -> {
                float value = (Float) valueAnimator.getAnimatedValue();
                // unbind can null mMenuContainer while a slide runs, so each frame checks it.
                if (mMenuContainer != null) {
                    mMenuContainer.setTranslationX(value);
                }
            });
            menuAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (leftMenu != null) {
                        // thumb and menuOpen are read when the slide ends, so the toggle follows
                        // the latest state: it is shown only outside thumb mode with the menu
                        // closed.
                        leftMenu.setVisibility(thumb == 0 && !menuOpen ? VISIBLE : GONE);
                    }
                }
            });
            menuAnimator.start();
        }
    }
}
