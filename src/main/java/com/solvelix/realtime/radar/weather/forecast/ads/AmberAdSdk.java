package com.solvelix.realtime.radar.weather.forecast.ads;

import android.content.Context;

import androidx.annotation.Keep;

import com.solvelix.realtime.radar.weather.forecast.ads.analytics.AdPvAnalytics;

import java.util.logging.Level;

import unnamed.AdManagerFactory;

@Keep
public abstract class AmberAdSdk {

    /**
     * Resolves the class named AmberAdSdkImpl in this package, creates it once, and caches it.
     * Throws NullPointerException if that class cannot be loaded or built.
     */
    public static AmberAdSdk getInstance() {
        return ImplUtil.getInstance(AmberAdSdk.class);
    }

    /**
     * 初始化SDK
     *
     * @param context       context
     * @param appID         appID
     * @param firstOpenTime 首次打开时间戳 long
     * @param isDebug       是否打开调试  debug模式下打印log
     * @return AmberAdSdk
     */
    public abstract AmberAdSdk initSDK(Context context, String appID, long firstOpenTime, boolean isDebug);


    /**
     * 初始化SDK
     *
     * @param context       context
     * @param appID         appID
     * @param firstOpenTime 首次打开时间戳
     * @return AmberAdSdk
     */
    public abstract AmberAdSdk initSDK(Context context, String appID, long firstOpenTime);

    /**
     * 设置是否开启log
     *
     * @param level log level
     */
    public abstract void logLevel(Level level);

    /**
     * @return 获取context
     */
    public abstract Context getContext();

    /**
     * 设置AdChoices图标的位置
     */
    public abstract void setAdChoicesPlacement(int adChoicesPlacement);

    /**
     * 获取adChoices图标的位置
     */
    public abstract int getAdChoicesPlacement();

    /**
     * 获取appid
     *
     * @return appid
     */
    public abstract String getAppID();

    /**
     * 获取首次打开时间
     *
     * @return 首次打开时间
     */
    public abstract long getFirstOpenTime();
    /**
     * 获取给外部使用时返回的AdManagerFactory
     *
     * @return AdManagerFactory
     */
    public abstract AdManagerFactory getAdManagerFactory();

    /**
     * 解除绑定
     */
    public abstract void unInit();

    /**
     * 获取ADPV用于把数据上传
     *
     * @return AdPvAnalytics
     */
    public abstract AdPvAnalytics getAdPvAnalytics();

}
