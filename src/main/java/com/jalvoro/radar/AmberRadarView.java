/*
 * Hosts the radar for one screen and chooses between a static animated image and a live WebView
 * radar, based on the thumb attribute and the radarType from AdConfigHelper's config. Construction
 * reads the isThumb attribute; setIsThumb then inflates the matching layout, binds its views and
 * calls updateRadarView, which creates, replaces or skips the RadarView implementation. Loading,
 * retry and thumbnail overlays are switched by the RadarStatusListener installed on the radar, and
 * each event is also passed to radarCallBack when one is set. pause, resume, setLocation and
 * destroyRadar forward to the current radar and do nothing when there is none.
 */
package com.jalvoro.radar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import unnamed.AdConfigHelper;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import unnamed.RadarStatusListener;
import unnamed.RadarView;

public class AmberRadarView extends FrameLayout{

    public RelativeLayout mLayersLoading;
    public RelativeLayout mLayersRetry;
    public ImageView mLayersThumb;
    public Button mBtnRetry;

    public ViewGroup mWebViewContainer;
    public ImageView radarImageView;

    /**
     * 0 selects the WebView layout and 1 the image layout; any other value falls back to the
     * WebView layout.
     */
    public int thumbType = 0;
    public Context context;
    public RadarView radarView;
    /**
     * Records which radarType the current radarView was built for, so updateRadarView rebuilds it
     * only when the config value differs.
     */
    public String radarSource = "darksky";
    public RadarStatusListener radarCallBack;

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AmberRadarView, defStyleAttr, 0);

        // A missing attribute yields 0, so a view declared without isThumb uses the WebView layout
        // unless radarType is noradar.
        thumbType = typedArray.getInteger(R.styleable.AmberRadarView_isThumb, 0);
        typedArray.recycle();
        setIsThumb(thumbType);
    }

    public AmberRadarView(Context context) {
        this(context, null);
    }

    public AmberRadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmberRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public void updateRadarView() {
        // Image path: the background is replaced with radar_animation and started. Returning here
        // keeps this path away from the web container and retry views, whose optional bindings are
        // null when the inflated layout lacks them.
        if (thumbType == 1 || "noradar".equals(AdConfigHelper.getInstance().getConfig().radarType)) {
            radarImageView.setBackgroundResource(R.drawable.radar_animation);
            try {
                // If the drawable is not an AnimationDrawable the cast throws; the exception is
                // printed and the image stays still.
                AnimationDrawable anim = (AnimationDrawable) radarImageView.getBackground();
                anim.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Rebuild when there is no radar yet or the configured source has changed. For example, a
        // stored darksky with a config of windy destroys the DarkSky view and creates a
        // WindyRadarWebView.
        if (radarView == null || !TextUtils.equals(radarSource, AdConfigHelper.getInstance().getConfig().radarType)) {
            if (radarView != null) {
                mWebViewContainer.removeAllViews();
                radarView.destroy();
            }
            radarSource = AdConfigHelper.getInstance().getConfig().radarType;
            // A null radarType becomes the empty string so the switch does not throw; like any
            // unknown value, it then falls to the DarkSky default.
            switch (radarSource == null ? "" : radarSource) {
                case "windy":
                    radarView = new WindyRadarWebView(context);
                    break;
                case "ventu":
                    radarView = new VentuSkyRadarWebView(context);
                    break;
                case "darksky":
                    radarView = new DarkSkyRadarWebView(context);
                    break;
                default:
                    radarView = new DarkSkyRadarWebView(context);
                    break;
            }
            radarView.setThumb(thumbType);
            // Only a View can be added to the container, so the retry button and the status
            // listener are wired only in that case.
            if (radarView instanceof View) {
                mWebViewContainer.removeAllViews();
                mWebViewContainer.addView((View) radarView);
                radarView.setVisibility(VISIBLE);
                mBtnRetry.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLayersRetry.setVisibility(GONE);
                        mLayersThumb.setVisibility(VISIBLE);
                        mLayersLoading.setVisibility(VISIBLE);
                        // The radar is read through the accessor at click time, so retry acts on
                        // whichever radar is current, not the one present when the listener was
                        // set.
                        getRadarView(AmberRadarView.this).setVisibility(VISIBLE);
                        getRadarView(AmberRadarView.this).refresh();
                    }
                });
                bindStatusListener();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void bindStatusListener() {
        // Overlay states per event: start shows loading and thumbnail; finish hides all three
        // overlays; error hides loading and shows the thumbnail plus retry.
        radarView.setStatusChangeListener(new RadarStatusListener() {
            @Override
            public void onError(int errorCode) {
                if (getRadarCallBack(AmberRadarView.this) != null) {
                    getRadarCallBack(AmberRadarView.this).onError(errorCode);
                }
                mLayersLoading.setVisibility(GONE);
                mLayersThumb.setVisibility(VISIBLE);
                mLayersRetry.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadFinished() {
                mLayersRetry.setVisibility(GONE);
                mLayersLoading.setVisibility(GONE);
                mLayersThumb.setVisibility(GONE);
                if (getRadarCallBack(AmberRadarView.this) != null) {
                    getRadarCallBack(AmberRadarView.this).onLoadFinished();
                }
            }

            @Override
            public void onLoadStarted() {
                mLayersRetry.setVisibility(GONE);
                mLayersLoading.setVisibility(VISIBLE);
                mLayersThumb.setVisibility(VISIBLE);
                if (getRadarCallBack(AmberRadarView.this) != null) {
                    getRadarCallBack(AmberRadarView.this).onLoadStarted();
                }
            }
        });
    }

    public void pause() {
        if (radarView != null) {
            radarView.onPause();
        }
    }

    public void setLocation(String location, double latitude, double longitude) {
        if (radarView != null) {
            radarView.setLocation(location, latitude, longitude);
        }
    }

    /**
     * Inflation appends to this FrameLayout. ButterKnife.bind must follow it so the bindings see
     * the new views, and updateRadarView needs those bindings.
     */
    public void setIsThumb(int thumb) {
        this.thumbType = thumb;
        if ("noradar".equals(AdConfigHelper.getInstance().getConfig().radarType)) {
            LayoutInflater.from(context).inflate(R.layout.radar_image_layout, this);
        } else {
            switch (thumb) {
                case 0:
                    LayoutInflater.from(context).inflate(R.layout.radar_web_layout, this);
                    break;
                case 1:
                    LayoutInflater.from(context).inflate(R.layout.radar_image_layout, this);
                    break;
                default:
                    LayoutInflater.from(context).inflate(R.layout.radar_web_layout, this);
                    break;
            }
        }

        ButterKnife.bind(this);
        updateRadarView();
    }

    public void setRadarCallBack(RadarStatusListener radarCallBack) {
        this.radarCallBack = radarCallBack;
    }

    /**
     * Static accessors that the anonymous listeners use to read the current field values of the
     * given instance.
     */
    public static RadarStatusListener getRadarCallBack(AmberRadarView instance) {
        return instance.radarCallBack;
    }

    public static RadarView getRadarView(AmberRadarView instance) {
        return instance.radarView;
    }

    public void resume() {
        if (radarView != null) {
            radarView.onResume();
        }
    }

    public void destroyRadar() {
        if (radarView != null) {
            // Nulling the reference lets a later updateRadarView create a fresh radar.
            radarView.destroy();
            radarView = null;
        }
    }
}
