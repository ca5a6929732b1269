/*
 * Runs a one-way sequence of start-up stages, each identified by an int status that only
 * increases. Status 0 inflates the host view and starts loading an ad, then the flow goes to the
 * location page (2) or straight to the main animation (5), then to an ad stage (6), and finally to
 * completion. nextProcess picks the next status from the current one, and toStatus performs the
 * switch: it ends the old stage, removes its views, starts the new stage and runs its handler.
 * Handlers and listeners drive the flow by calling nextProcess again, sometimes re-entrantly from
 * inside toStatus.
 */
package com.solvelix.realtime.radar.weather.forecast.lib.widget.process;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.airbnb.lottie.RenderMode;

import com.solvelix.realtime.radar.weather.forecast.lib.widget.process.anim.LottieAnimView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.AdController;
import unnamed.AdLoadCallback;
import unnamed.LifecycleCallbacks;
import unnamed.PrefsStore;

@Keep
public class WidgetProcessImpl extends WidgetProcess {
    /**
     * Transitions depend on numeric order, because toStatus only moves to a larger value; a new
     * status must be numbered between the stages it falls between.
     */
    public static final int STATUS_INIT = -1;
    public static final int STATUS_INIT_COMPLETE = Integer.MAX_VALUE;
    public static final int STATUS_INIT_GDPR = 1;
    public static final int STATUS_INIT_LOCATION = 2;
    public static final int STATUS_INIT_MAIN = 6;
    public static final int STATUS_INIT_MAIN_ANIM = 5;
    public static final int STATUS_INIT_RECOVERY = 3;
    public static final int STATUS_INIT_START = 0;
    /**
     * Set by the ad load callback whenever it arrives; the ad stage reads it only once, so an ad
     * that loads after that point is not shown by this flow.
     */
    public boolean isAdLoaded = false;
    public boolean mLocationShown;
    public View mIncludeLocation;
    public LottieAnimView mIncludeMainAnim;
    /**
     * Starts at -1, so the first nextProcess always moves to status 0.
     */
    public int mStatus = -1;
    public View mView;

    public WidgetProcessImpl(Context context, WidgetProcess.ProcessViewListener processViewListener) {
        super(context, processViewListener);
    }

    @Override
    public void startProcess() {
        nextProcess();
    }

    @Override
    public void nextProcess() {
        int status = this.mStatus;
        // Default for the -1 case. Trace: -1 gives 0; 0 gives 5 if the privacy flag is stored,
        // otherwise 2; 2 and 3 give 5; 5 gives 6; 6 and any other value give the complete value.
        int next = STATUS_INIT_START;
        if (status != STATUS_INIT) {
            if (status == STATUS_INIT_START) {
                // The flag is written when the location page's button is pressed, so later runs
                // skip that page and go straight to the animation.
                if (PrefsStore.getInstance().getBoolean("has_show_privacy_dialog", false)) {
                    next = getNextMainOrSkin();
                } else {
                    next = STATUS_INIT_LOCATION;
                }
            } else if (status == STATUS_INIT_LOCATION) {
                next = getNextMainOrSkin();
            } else if (status == STATUS_INIT_RECOVERY) {
                next = getNextMainOrSkin();
            } else if (status == STATUS_INIT_MAIN_ANIM) {
                next = STATUS_INIT_MAIN;
            } else {
                // From complete this yields complete again, which toStatus ignores, so calls made
                // after the end do nothing.
                next = STATUS_INIT_COMPLETE;
            }
        }
        toStatus(next);
    }

    @Override
    public boolean isComplete() {
        return this.mStatus == STATUS_INIT_COMPLETE;
    }

    @Override
    public int getProcess() {
        return this.mStatus;
    }

    private int getNextMainOrSkin() {
        return STATUS_INIT_MAIN_ANIM;
    }

    /**
     * Synchronized, and re-entered on the same thread when a stage handler calls nextProcess
     * directly, as onStart does; Java's reentrant monitor allows this.
     */
    private synchronized void toStatus(int status) {
        String timeLog = "time:" + status + "==>" + System.currentTimeMillis();
        // A target that is not above the current status is ignored, so a duplicate call can't
        // repeat or rewind a stage.
        if (this.mStatus < status) {
            // The old stage's end callback and view removal receive the status before the next
            // lines overwrite it.
            callEnd(this.mStatus, this.mLocationShown);
            clearRes(this.mStatus);
            this.mStatus = status;
            callStart(this.mStatus);
            if (this.mStatus == STATUS_INIT_START) {
                onStart();
            } else if (this.mStatus == STATUS_INIT_LOCATION) {
                onLocation();
            } else if (this.mStatus == STATUS_INIT_MAIN_ANIM) {
                onMainAnim();
            } else if (this.mStatus == STATUS_INIT_MAIN) {
                onShowAd();
            } else if (this.mStatus == STATUS_INIT_COMPLETE) {
                // Complete has no handler of its own, so onProcessComplete fires right after the
                // switch.
                callEnd(STATUS_INIT_COMPLETE, this.mLocationShown);
            }
        }
    }

    private void clearRes(int status) {
        if (status == STATUS_INIT_LOCATION) {
            if (this.mIncludeLocation != null) {
                ((ViewGroup) this.mIncludeLocation.getParent()).removeView(this.mIncludeLocation);
            }
        } else if (status == STATUS_INIT_MAIN_ANIM) {
            if (this.mIncludeMainAnim != null) {
                ((ViewGroup) this.mIncludeMainAnim.getParent()).removeView(this.mIncludeMainAnim);
            }
        }
    }

    /**
     * locationShown comes from mLocationShown, which becomes true once the location page has been
     * inflated.
     */
    private void callEnd(int status, boolean locationShown) {
        ProcessCallBack processCallBack = this.mCallBack;
        if (processCallBack != null) {
            if (status == STATUS_INIT_LOCATION) {
                processCallBack.onLocationEnd(locationShown);
            } else if (status == STATUS_INIT_MAIN_ANIM) {
                processCallBack.onMainAnimEnd();
            } else if (status == STATUS_INIT_COMPLETE) {
                processCallBack.onProcessComplete();
            }
        }
    }

    private void callStart(int status) {
        ProcessCallBack processCallBack = this.mCallBack;
        if (processCallBack != null) {
            if (status == STATUS_INIT_START) {
                processCallBack.onInitStart();
            } else if (status == STATUS_INIT_LOCATION) {
                processCallBack.onLocationStart();
            } else if (status == STATUS_INIT_MAIN_ANIM) {
                processCallBack.onMainAnimStart();
            }
        }
    }

    private void callDoing(int status) {
        ProcessCallBack processCallBack = this.mCallBack;
        if (processCallBack != null) {
            if (status == STATUS_INIT_LOCATION) {
                processCallBack.onLocationDoing();
            } else if (status == STATUS_INIT_MAIN_ANIM) {
                processCallBack.onMainAnimDoing();
            }
        }
    }

    private void onStart() {
        // The layout is inflated without a parent and passed to the listener, which must attach
        // it; the later stages inflate their view stubs from this view.
        this.mView = LayoutInflater.from(this.mContext).inflate(R.layout._layout_process_all, null);
        this.mWidgetProcessActivity.onAddProcessView(this.mView);
        // The ad only starts loading here; the result is read later, at status 6, through
        // isAdLoaded.
        AdController.showAdByType(true, this.mContext, 0, new AdLoadCallback() {
            @Override
            public void onAdLoaded() {
                WidgetProcessImpl.this.isAdLoaded = true;
            }
        });
        // Advances immediately while toStatus for status 0 is still on the stack; the nested
        // switch runs fully before this call returns.
        nextProcess();
    }

    private void onShowAd() {
        // With a loaded ad, the flow waits for the ad to close before completing; otherwise it
        // completes at once.
        if (this.isAdLoaded) {
            AdController.showAd(this.mContext, 0, new AdLoadCallback() {
                @Override
                public void onAdClosed(int code) {
                    WidgetProcessImpl.this.nextProcess();
                }
            });
        } else {
            nextProcess();
        }
    }

    private void onLocation() {
        this.mLocationShown = true;
        this.mIncludeLocation = ((ViewStub) this.mView.findViewById(R.id.view_stub_location)).inflate();
        ImageView iconView = (ImageView) this.mIncludeLocation.findViewById(R.id.location_iv_icon);
        TextView nameText = (TextView) this.mIncludeLocation.findViewById(R.id.location_tv_name);
        TextView permissionsText = (TextView) this.mIncludeLocation.findViewById(R.id.location_tv_permissions);
        Button requestButton = (Button) this.mIncludeLocation.findViewById(R.id.location_btn_request);
        String pluginName = this.mContext.getString(R.string.pluginName);
        // An empty plugin name keeps the layout's own name text, but the permission line is still
        // prefixed with the empty name and a space, giving " " followed by the description.
        if (!TextUtils.isEmpty(pluginName)) {
            nameText.setText(pluginName);
        }
        iconView.setImageResource(R.drawable.app_icon);
        permissionsText.setText(pluginName + " " + this.mContext.getString(R.string.first_open_guide_desc_p1));
        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.getInstance().putBoolean("has_show_privacy_dialog", true);
                // Requires mContext to be an Activity; a plain context fails this cast on the
                // first button press.
                Activity activity = (Activity) WidgetProcessImpl.this.mContext;
                // Below API 23, permissions are granted at install, so the flow advances at once.
                // From API 23 on, this only requests them, and the status stays at 2 until
                // nextProcess is called again.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    WidgetProcessImpl.this.nextProcess();
                } else {
                    activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_CODE_REQUEST_PERMISSION);
                }
            }
        });
        callDoing(this.mStatus);
    }

    private void onMainAnim() {
        this.mIncludeMainAnim = (LottieAnimView) ((ViewStub) this.mView.findViewById(R.id.view_stub_main_anim)).inflate();
        this.mIncludeMainAnim.setBackgroundResource(R.drawable._lottie_animation_view_background);
        this.mIncludeMainAnim.setAnimation("skin_initialize_anim.json");
        this.mIncludeMainAnim.setRenderMode(RenderMode.HARDWARE);
        this.mIncludeMainAnim.enableMergePathsForKitKatAndAbove(true);
        this.mIncludeMainAnim.setListener(new LifecycleCallbacks() {
            @Override
            public void onProcessEnd() {
                // Moves on to status 6 when the animation ends. Leaving status 5 removes this view
                // in clearRes.
                WidgetProcessImpl.this.nextProcess();
            }

            @Override
            public void onAnimationBegin() {
            }

            @Override
            public void onAnimationFinish() {
            }

            @Override
            public void onProcessStart() {
            }
        });
        // Passes the ids set through the base class setters; any id not set before the flow
        // reaches this stage is passed as null.
        this.mIncludeMainAnim.bindAnimation(this.mAppId, this.mMainAdId, this.mWidgetProcessActivity);
        callDoing(this.mStatus);
    }
}
