/*
 * A frame layout that inflates either a full radar layout or a thumbnail layout and wires a
 * RadarWebView into it. As the page loads, fails or is retried, it switches which of the web view,
 * preview image, progress panel and reload panel is shown. Each constructor runs init, which asks
 * the subclass's isThumbnail which layout to use. Load events from the web view go through
 * bindWebCallbacks, which updates the panels and forwards the events to the optional outer
 * radarCallBack. Thumbnail taps go through onThumbnailClick to openDetailActivity, which starts
 * RadarDetailActivity unless the callback intercepts the tap.
 */
package com.solvelix.realtime.radar.weather.forecast.radar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.RadarCallBack;

public abstract class BaseAmberRadarView extends FrameLayout {
    public Context context;
    public RadarWebView radarWebView;
    public ImageView previewImage;
    public RelativeLayout progressLayout;
    public RelativeLayout reloadLayout;
    public Button retryButton;
    /**
     * Optional listener set by the owner; every use checks it for null, and it receives load
     * events and click notifications.
     */
    public RadarCallBack radarCallBack;

    public BaseAmberRadarView(Context context) {
        super(context);
        init(context);
    }

    public BaseAmberRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseAmberRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setRadarCallBack(RadarCallBack radarCallBack) {
        this.radarCallBack = radarCallBack;
    }

    /**
     * Runs inside the base constructor, so the subclass's isThumbnail is called before any
     * subclass field initialisers have run and must not depend on them.
     */
    public final void init(Context context) {
        boolean staticThumbnail = false;
        this.context = context;
        if (!isThumbnail()) {
            LayoutInflater.from(this.context).inflate(R.layout._amber_radar_layout, this);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Before Lollipop the thumbnail shows a static image instead of the web view
                staticThumbnail = true;
                LayoutInflater.from(this.context).inflate(R.layout._amber_radar_thumb_layout_img, this);
            } else {
                LayoutInflater.from(this.context).inflate(R.layout._amber_radar_thumb_layout, this);
            }
        }
        // The static layout has no web view, so the child fields stay null and a tap anywhere on
        // the view only opens the detail screen; loadRadar and releaseWebView null-check for this
        // case.
        if (staticThumbnail) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onThumbnailClick(BaseAmberRadarView.this);
                }
            });
        } else {
            radarWebView = findViewById(R.id.web_radar_forecast_pre);
            radarWebView.setThumbnailMode(isThumbnail());
            previewImage = findViewById(R.id.iv_radar_forecast_pre);
            progressLayout = findViewById(R.id.rl_frag_progressbar_layout);
            reloadLayout = findViewById(R.id.rl_frag_reload_layout);
            retryButton = findViewById(R.id.warther_fragment_radar_retry_button);
            // Start in the loading state: the preview and progress panels stay visible until
            // onLoadFinished hides them, and the reload panel appears only on error.
            radarWebView.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            reloadLayout.setVisibility(View.GONE);
            // Retry puts the panels back into the loading state before reloading, so a second
            // failure again goes through onLoadError.
            retryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadLayout.setVisibility(View.GONE);
                    previewImage.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    radarWebView.setVisibility(View.VISIBLE);
                    radarWebView.loadRadarUrl();
                }
            });
            // Thumbnails switch off touch on the web view, which then does not consume taps. Taps
            // on either the preview or the container open the detail screen.
            if (isThumbnail()) {
                radarWebView.setTouchEnabled(false);
                previewImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onThumbnailClick(BaseAmberRadarView.this);
                    }
                });
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onThumbnailClick(BaseAmberRadarView.this);
                    }
                });
            }
            bindWebCallbacks();
        }
    }

    public abstract boolean isThumbnail();

    @SuppressLint("SetJavaScriptEnabled")
    public final void bindWebCallbacks() {
        // Replaces any callback already set on the web view. The outer radarCallBack is read at
        // each event, so setting it after init still takes effect.
        this.radarWebView.setCallBack(new RadarCallBack() {
            @Override
            public void onRadarClicked() {

            }

            @Override
            public void onLoadStarted(int loadCount) {
                if (radarCallBack != null) {
                    radarCallBack.onLoadStarted(loadCount);
                }
            }

            @Override
            public void onLoadFinished(int loadCount) {
                // A finished load hides every overlay, including a reload panel left from an
                // earlier error.
                reloadLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                previewImage.setVisibility(View.GONE);
                if (radarCallBack != null) {
                    radarCallBack.onLoadFinished(loadCount);
                }
            }

            @Override
            public boolean interceptRadarClick() {
                return false;
            }

            @Override
            public void onLoadError(int loadCount) {
                // The outer callback hears of the error first; then the preview and reload panel
                // replace the progress panel.
                if (radarCallBack != null) {
                    radarCallBack.onLoadError(loadCount);
                }
                progressLayout.setVisibility(View.GONE);
                previewImage.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void onThumbnailClick(BaseAmberRadarView self) {
        self.openDetailActivity();
    }

    /**
     * The outer callback can veto the launch through interceptRadarClick, but onRadarClicked fires
     * whether or not the activity was started.
     */
    public final void openDetailActivity() {
        boolean canOpen = true;
        if (radarCallBack != null) {
            canOpen = !radarCallBack.interceptRadarClick();
        }
        if (canOpen) {
            Intent intent = new Intent(context, RadarDetailActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        if (radarCallBack != null) {
            radarCallBack.onRadarClicked();
        }
    }

    public void loadRadar() {
        if (radarWebView != null) {
            radarWebView.loadRadarUrl();
        }
    }

    /**
     * Destroys the web view and drops the reference, so later loadRadar calls do nothing and
     * repeated release calls do nothing.
     */
    public void releaseWebView() {
        if (radarWebView != null) {
            radarWebView.destroy();
            radarWebView = null;
        }
    }
}
