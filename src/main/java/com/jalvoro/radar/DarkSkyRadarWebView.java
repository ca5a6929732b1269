/*
 * Shows a DarkSky map page in a WebView, with a slide-in menu of map fields in full mode and
 * tap-to-open behaviour in thumbnail mode. initView inflates and binds the layout, wires the menu,
 * builds and configures the WebView, then loads the first page through refresh. refresh turns
 * currentField, the coordinates and unitIndex into the page address, and choosing a menu entry
 * changes currentField and reloads. The WebViewClient drives loadingView, WebView visibility,
 * hasError and statusListener across page start, error and finish, while setMenuOpen animates the
 * menu container's horizontal offset.
 */
package com.jalvoro.radar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ThreadUtils;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * Desction: DarkSky雷达View类
 */

public class DarkSkyRadarWebView extends AbsRadarWebView {

    /**
     * Menu entries map to these values by position: the nth radio child in rgMenu selects
     * fieldNames[n]. The chosen value is used both in the address path and as defaultField.
     */
    public static final String[] fieldNames = {
            "temperature",
            "apparent_temperature",
            "radar",
            "precipitation_rate",
            "wind_speed",
            "wind_gust",
            "dew_point",
            "uv_index",
            "sea_level_pressure",
            "ozone",
            "emoji"
    };


    public FrameLayout mMenuContainer;
    public RadioGroup rgMenu;
    public ImageView leftMenu;


    public int unitIndex = 0;
    public String currentField = fieldNames[0];
    /**
     * Records the intended menu state; setMenuOpen compares against it, so repeated calls with the
     * same value start no animation.
     */
    public boolean menuOpen = false;

    public DarkSkyRadarWebView(Context context) {
        super(context);
    }

    public DarkSkyRadarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DarkSkyRadarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setThumb(int thumb) {
        // Only a change has an effect: thumbnail mode hides the menu button and closes the menu,
        // while full mode shows the button and opens the menu.
        if (this.thumb != thumb) {
            this.thumb = thumb;
            if (leftMenu != null)
                leftMenu.setVisibility(this.thumb == 0 ? VISIBLE : GONE);
            setMenuOpen(this.thumb == 0);
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initView(Context context) {
        try {
            LayoutInflater.from(context).inflate(R.layout.darksky_radar, this, true);
            ButterKnife.bind(this);
            // The menu button is shown only in full mode while the menu is closed.
            leftMenu.setVisibility((thumb == 0 && !menuOpen) ? VISIBLE : GONE);
            // Toggles by position: a negative translation means the menu is off-screen, so the
            // click opens it; otherwise the click closes it.
            leftMenu.setOnClickListener(v -> setMenuOpen(mMenuContainer.getTranslationX() < 0));
            rgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The checked radio's child index selects the field, so the radio order in the
                    // layout must match fieldNames. An id outside the group gives index -1 and
                    // throws.
                    currentField = fieldNames[group.indexOfChild(group.findViewById(checkedId))];
                    setMenuOpen(false);
                    refresh();
                }
            });
            // The guard means the WebView and its settings are created only when none exists yet.
            if (webView == null) {
                webView = new WebView(context);
                // Uses a hardware layer above API 19 (KitKat) and a software layer on KitKat and
                // older.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setAppCachePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                // 1024 * 1024 * 10 = 10,485,760 bytes.
                webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
                webSettings.setAllowFileAccess(true);
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                webSettings.setDatabaseEnabled(true);
                final String dbPath = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
                webSettings.setDatabasePath(dbPath);
                webSettings.setGeolocationEnabled(false);
                webSettings.setGeolocationDatabasePath(dbPath);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setSupportZoom(false);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                // Detects a tap: a down event followed by an up event within 500 ms with no move
                // event in between. Any ACTION_MOVE cancels the tap, however small.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean pressed = false;
                    public long downTime = System.currentTimeMillis();

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                pressed = true;
                                downTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                pressed = false;
                                break;
                            case MotionEvent.ACTION_UP:
                                if (pressed && System.currentTimeMillis() - downTime < 500) {
                                    // In thumbnail mode the tap is consumed and the full radar
                                    // screen opens with the current location. In full mode the tap
                                    // is consumed only to close an open menu; otherwise the
                                    // WebView handles it.
                                    if (thumb != 0) {
                                        RadarActivity.launch(context, locationName, latitude, longitude);
                                        return true;
                                    } else {
                                        if (isMenuOpen(DarkSkyRadarWebView.this)) {
                                            setMenuOpen(false);
                                            return true;
                                        }
                                        return false;
                                    }
                                }
                                break;
                            default:
                        }
                        return false;
                    }
                });
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // When a load fails this runs after onReceivedError, so hasError decides
                        // whether the page is shown.
                        loadingView.setVisibility(GONE);
                        if (webView != null) {
                            if (hasError) {
                                webView.setVisibility(INVISIBLE);
                            } else {
                                // Each snippet hides page controls by selector; the second
                                // redefines css before calling it, so each call runs its own body.
                                webView.loadUrl("javascript:function css(){  document.querySelectorAll('#controls')[0].style.display = 'none'; document.querySelectorAll('.ol-zoom')[0].style.display = 'none';} css();");
                                webView.loadUrl("javascript:function css(){  document.querySelectorAll('.ol-attribution.ol-unselectable.ol-control.ol-collapsed')[0].style.display = 'none'; document.querySelectorAll('.ol-zoom')[0].style.display = 'none';} css();");
                                webView.setVisibility(View.VISIBLE);
                                // The listener hears of the finish 3000 ms later on the UI thread,
                                // so AmberRadarView's overlays stay up until then.
                                ThreadUtils.runOnUiThreadDelayed(() -> {
                                    if (null != statusListener) statusListener.onLoadFinished();
                                }, 3000);
                            }
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Each new load clears the previous error and hides the WebView behind the
                        // loading indicator until onPageFinished decides what to show.
                        hasError = false;
                        webView.setVisibility(View.INVISIBLE);
                        loadingView.setVisibility(View.VISIBLE);
                        if (null != statusListener) statusListener.onLoadStarted();
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true with no further action drops any navigation started
                        // inside the page, so only this class's loadUrl calls change the page.
                        return true;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // Marks the load as failed for onPageFinished and passes the WebView error
                        // code to the listener.
                        hasError = true;
                        if (statusListener != null) statusListener.onError(errorCode);
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                });
                mMapContainer.removeAllViews();
                mMapContainer.addView(webView);
                // setMenuOpen(false) does nothing while menuOpen is already false, so the next
                // line moves the container off-screen directly, without animation.
                refresh();
                setMenuOpen(false);
                mMenuContainer.setTranslationX(-getResources().getDimensionPixelSize(R.dimen.radar_left_menu_width));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMenuOpen(boolean open) {
        if (menuOpen != open) {
            menuOpen = open;
            // Example with a 200 px menu width: opening animates translationX from -200 to 0, and
            // closing animates it from 0 to -200.
            int translateX = -getResources().getDimensionPixelSize(R.dimen.radar_left_menu_width);
            final ValueAnimator menuAnim = ValueAnimator.ofFloat(menuOpen ? translateX : 0, !menuOpen ? translateX : 0);
            menuAnim.addUpdateListener((ValueAnimator animation) -> {
                float offset = (float) animation.getAnimatedValue();
                if (mMenuContainer != null)
                    mMenuContainer.setTranslationX(offset);
            });

            menuAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The button's visibility is settled when the animation ends and reads
                    // menuOpen at that moment, so a later toggle wins.
                    if (leftMenu != null) {
                        leftMenu.setVisibility((thumb == 0 && !isMenuOpen(DarkSkyRadarWebView.this)) ? VISIBLE : GONE);
                    }
                }
            });
            menuAnim.start();
        }
    }

    public static boolean isMenuOpen(DarkSkyRadarWebView instance) {
        return instance.menuOpen;
    }

    @Override
    public void refresh() {
        // A local copy makes the null check and loadUrl use the same reference.
        WebView wv = webView;
        if (null != wv) {
            StringBuilder urlBuilder = new StringBuilder();
            // Example: currentField radar at 31.34, 121.29 with unitIndex 0 gives the path
            // @radar,31.34,121.29,20 and defaultUnits=_c; any nonzero unitIndex selects _f.
            String url = urlBuilder.append("https://maps.darksky.net/@")
                    .append(currentField)
                    .append(",")
                    .append(latitude)
                    .append(",")
                    .append(longitude)
                    .append(",")
                    .append(20)
                    .append("?embed=true&timeControl=false&fieldControl=false&defaultField=")
                    .append(currentField)
                    .append("&defaultUnits=_")
                    .append(unitIndex == 0 ? "c" : "f")
                    .toString();
            wv.loadUrl(url);
        }
    }

    /**
     * Assigns and returns the new value without reloading, so a caller must call refresh to show
     * it.
     */
    public static String setCurrentField(DarkSkyRadarWebView instance, String currentField) {
        return instance.currentField = currentField;
    }

    /**
     * Returns the shared array itself, so a caller that changes it also changes the menu mapping.
     */
    public static String[] getFieldNames() {
        return fieldNames;
    }
}
