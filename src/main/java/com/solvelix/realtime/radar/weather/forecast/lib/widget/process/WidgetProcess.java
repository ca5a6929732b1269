/*
 * Defines the contract for a staged start-up flow shown inside a host screen. The host gets an
 * instance from createWidgetProcess, configures it through the chainable setters, then calls
 * startProcess. The implementation reports each stage to the ProcessCallBack and hands its views
 * to the ProcessViewListener. getProcess returns the current stage number, and isComplete tells
 * whether the flow has finished.
 */
package com.solvelix.realtime.radar.weather.forecast.lib.widget.process;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

@Keep
public abstract class WidgetProcess {
    /**
     * Request code sent with the runtime permission request, so the host's permission result
     * handler can recognise the reply.
     */
    public static final int REQUEST_CODE_REQUEST_PERMISSION = 1001;
    public String mAppId;
    public ProcessCallBack mCallBack;
    public Context mContext;
    public String mMainAdId;
    public String mSkinAdId;
    public ProcessViewListener mWidgetProcessActivity;

    public interface ProcessCallBack {
        void onInitStart();

        void onLocationDoing();

        void onLocationEnd(boolean locationShown);

        void onLocationStart();

        void onMainAnimDoing();

        void onMainAnimEnd();

        void onMainAnimStart();

        void onProcessComplete();
    }

    public interface ProcessViewListener {
        void onAddProcessView(View view);
    }

    public abstract int getProcess();

    public abstract boolean isComplete();

    public abstract void nextProcess();

    public abstract void startProcess();

    public static WidgetProcess createWidgetProcess(Context context, ProcessViewListener processViewListener) {
        return new WidgetProcessImpl(context, processViewListener);
    }

    public WidgetProcess(Context context, ProcessViewListener processViewListener) {
        this.mContext = context;
        this.mWidgetProcessActivity = processViewListener;
    }

    /**
     * These setters only store values, so they must run before startProcess for the implementation
     * to see them at the stages that read them.
     */
    public final WidgetProcess setMainInitAnimAd(String mainAdId) {
        this.mMainAdId = mainAdId;
        return this;
    }

    public final WidgetProcess setSkinInitAnimAd(String skinAdId) {
        this.mSkinAdId = skinAdId;
        return this;
    }

    public final WidgetProcess setAdAppId(String appId) {
        this.mAppId = appId;
        return this;
    }

    public final WidgetProcess setCallBack(ProcessCallBack processCallBack) {
        this.mCallBack = processCallBack;
        return this;
    }
}
