/*
 * Implements the widget status manager using the platform AppWidgetManager and a private
 * SharedPreferences file. onInit loads the preferences, fixes up the stored theme, picks a widget
 * provider class name and starts a background handler thread. Widget counts are not stored; they
 * come from a live query of the provider's widget IDs. Theme and widget-count changes are posted
 * to the handler thread, which calls every registered observer while holding the observer list's
 * lock.
 */
package com.solvelix.realtime.radar.weather.forecast.lib.widget.status;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Iterator;
import java.util.Vector;

import unnamed.DisplayUtils;

@Keep
public final class WidgetStatusManagerImpl extends WidgetStatusManager {
    public static final String KEY_WIDGET_THEME = "key_widget_theme";

    public String SP_NAME = "sp_for_sdcard_config";
    public SharedPreferences mSp;
    /**
     * Started only in onInit; mHandle stays null until then.
     */
    public HandlerThread mHandleThread = new HandlerThread("widget_status_server_thread");
    public Handler mHandle;
    public String mProviderName; // Widget提供者类名
    public String mMainWidgetPkg;
    public Context mApplicationContext;
    public MainWidgetController mMainWidgetController;

    /**
     * A Vector, but iteration and add-if-absent are also wrapped in synchronized blocks on it,
     * because those compound steps are not atomic on their own.
     */
    public final Vector<WidgetStatusObserver> mList = new Vector<>();

    private int[] getUseWidgetIds() {
        int[] widgetIds = new int[0];
        // Any RuntimeException from the lookup yields an empty array, so the count reads as zero
        // rather than failing.
        try {
            widgetIds = AppWidgetManager.getInstance(mApplicationContext).getAppWidgetIds(new
                    ComponentName(mApplicationContext, mProviderName));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return widgetIds;
    }

    private void initUsingTheme() {
        // Resets the theme to this app's package only when the stored value is non-empty, is not
        // this package, and DisplayUtils.isPackageInstalled reports it missing.
        if (!TextUtils.isEmpty(getUsingTheme()) && !getUsingTheme()
                .equals(mApplicationContext.getPackageName()) && !DisplayUtils.isPackageInstalled
                (mApplicationContext, getUsingTheme
                        ())) {
            setUsingTheme(mApplicationContext.getPackageName());
        }
    }

    @Override
    public boolean isUsingWidget() {
        return getUsingWidgetNumber() > 0;
    }

    @Override
    public boolean isUsingTheme() {
        return !TextUtils.isEmpty(getUsingTheme());
    }

    @Override
    public int getUsingWidgetNumber() {
        return getUseWidgetIds().length;
    }

    @Override
    public void setUsingTheme(String theme) {
        // This read defaults to empty, unlike getUsingTheme, which defaults to the package name.
        // On a fresh store, setting the package name therefore still counts as a change, with
        // lastTheme empty.
        final String lastTheme = mSp.getString(KEY_WIDGET_THEME, "");
        final String currentTheme = theme;
        mSp.edit()
                .putString(KEY_WIDGET_THEME, currentTheme)
                .apply();

        if (!TextUtils.equals(lastTheme, currentTheme)) {
            // During onInit, initUsingTheme runs before mHandle exists, so a theme reset there
            // updates preferences without notifying observers.
            if (mHandle != null) {
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mList) {
                            Iterator<WidgetStatusObserver> iterator = mList.iterator();
                            while (iterator.hasNext()) {
                                WidgetStatusObserver statusObserver = iterator.next();
                                statusObserver.onThemeChanged(lastTheme, currentTheme);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public String getUsingTheme() {
        // Falls back to the package name, so isUsingTheme is false only when an empty string has
        // actually been stored.
        return mSp.getString(KEY_WIDGET_THEME, mApplicationContext.getPackageName());
    }

    @Override
    public void onInit(MainWidgetController controller) {
        // This class declares its own mApplicationContext, which hides the base field, so the
        // value set by init is copied here first.
        mApplicationContext = getApplicationContext();
        mSp = mApplicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        initUsingTheme();
        mMainWidgetController = controller;

        // Tries the first provider class and then the second; if neither loads, the first name is
        // used anyway.
        try {
            Class.forName("com.solvelix.realtime.radar.weather.forecast.ezweather.widget.common" +
                    ".mulWidget.WidgetProvider");
            mProviderName =
                    "com.solvelix.realtime.radar.weather.forecast.ezweather.widget.common" +
                            ".mulWidget.WidgetProvider";
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(mProviderName)) {
            try {
                Class.forName("com.solvelix.realtime.radar.weather.forecast.lib.widget" +
                        ".WidgetProvider");
                mProviderName =
                        "com.solvelix.realtime.radar.weather.forecast.lib.widget.WidgetProvider";
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(mProviderName)) {
            mProviderName =
                    "com.solvelix.realtime.radar.weather.forecast.ezweather.widget.common" + "" +
                            ".mulWidget.WidgetProvider";
        }

        // onInit is reached once per process through init's guard, so the thread is started only
        // once.
        mHandleThread.start();
        mHandle = new Handler(mHandleThread.getLooper());
        if (mMainWidgetController != null) {
            // Read once here; getMainWidget consults the controller directly whenever one exists.
            mMainWidgetPkg = mMainWidgetController.getMainWidgetPkg();
        }
    }

    @Override
    public void registerObserver(WidgetStatusObserver observer) {
        if (observer != null) {
            synchronized (mList) {
                // Duplicate registrations are ignored, so an observer is notified once per change.
                if (!mList.contains(observer)) {
                    mList.add(observer);
                }
            }
        }
    }

    @Override
    public synchronized void setMainWidget(String widgetCls) {
        if (mMainWidgetController != null) {
            mMainWidgetController.setMainWidgetPkg(widgetCls);
        }
    }

    @Override
    public synchronized String getMainWidget() {
        if (mMainWidgetController != null) {
            return mMainWidgetController.getMainWidgetPkg();
        }

        // Without a controller, mMainWidgetPkg is never set, so this returns the package name.
        return TextUtils.isEmpty(mMainWidgetPkg) ? mApplicationContext.getPackageName() :
                mMainWidgetPkg;
    }

    @Override
    public void unregisterObserver(WidgetStatusObserver observer) {
        if (observer != null) {
            synchronized (mList) {
                mList.remove(observer);
            }
        }
    }

    @Override
    public void updateUsingWidgetNumber(int diffNumber) {
        final int[] useWidgetIds = getUseWidgetIds();
        // The previous count is derived, not stored: with 3 widgets now and diffNumber 1,
        // observers get 2 and 3.
        final int lastNumber = useWidgetIds.length - diffNumber;
        final int newNumber = useWidgetIds.length;

        // mHandle is only assigned in onInit, so this must be called after init.
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mList) {
                    Iterator<WidgetStatusObserver> iterator = mList.iterator();
                    while (iterator.hasNext()) {
                        WidgetStatusObserver statusObserver = iterator.next();
                        statusObserver.onWidgetNumberChanged(lastNumber, newNumber);
                    }
                }
            }
        });
    }
}
