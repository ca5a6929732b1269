/*
 * Declares a process-wide widget status manager that tracks how many home-screen widgets are
 * placed, which theme is in use and which widget is the main one. Observers receive widget-count
 * and theme changes, and an optional MainWidgetController stores and returns the main widget
 * package. Callers must call init with a context before relying on the other methods, since init
 * captures the application context and then runs the subclass's onInit exactly once.
 */
package com.solvelix.realtime.radar.weather.forecast.lib.widget.status;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

/**
 * widget状态管理器
 */
@Keep
public abstract class WidgetStatusManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null; the concrete
     * behaviour lives in WidgetStatusManagerImpl.
     */
    @SuppressLint("StaticFieldLeak")
    public static WidgetStatusManager sInstance = new WidgetStatusManagerImpl();
    public Context mApplicationContext;

    public static WidgetStatusManager getInstance() {
        return sInstance;
    }

    public abstract boolean isUsingWidget();

    public abstract boolean isUsingTheme();

    /**
     * 检测改变了桌面widget的数量
     *
     * @param diffNumber 变化的数量
     */
    public abstract void updateUsingWidgetNumber(int diffNumber);

    public abstract int getUsingWidgetNumber();

    public abstract void setUsingTheme(String theme);

    public abstract String getUsingTheme();

    public abstract void setMainWidget(String widgetCls);

    public abstract String getMainWidget();

    public abstract void onInit(MainWidgetController controller);

    public abstract void registerObserver(WidgetStatusObserver observer);

    public abstract void unregisterObserver(WidgetStatusObserver observer);

    public void init(Context context) {
        init(context, null);
    }

    public void init(Context context, MainWidgetController controller) {
        // Only the first call with a non-null context has any effect; later calls, including ones
        // passing a controller, are ignored.
        if (mApplicationContext == null && context != null) {
            // For any other context, getApplicationContext is used instead, so the singleton keeps
            // an application context rather than an Activity.
            if (context instanceof Application) {
                mApplicationContext = context;
            } else {
                mApplicationContext = context.getApplicationContext();
            }
            // onInit runs after the context is stored, so the subclass can read it through
            // getApplicationContext.
            onInit(controller);
        }
    }

    /**
     * Final and returns this base-class field, which is how a subclass with a same-named field
     * still reaches the value set in init.
     */
    public final Context getApplicationContext() {
        return mApplicationContext;
    }

    public interface WidgetStatusObserver {
        void onWidgetNumberChanged(int lastNumber, int currentNumber);

        void onThemeChanged(String lastTheme, String currentTheme);
    }

    public interface MainWidgetController {
        void setMainWidgetPkg(String pkg);

        String getMainWidgetPkg();
    }
}
