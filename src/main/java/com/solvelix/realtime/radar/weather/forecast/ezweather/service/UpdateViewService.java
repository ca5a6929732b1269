/*
 * Refreshes home-screen weather widgets each time the service handles an intent. It stamps the
 * update time, checks whether the pro package is installed, and then walks the FourTwoWidget,
 * FourOneWidget and OneOneWidget ids. Each of those ids passes through needsUpdate, which also
 * resolves and stores a missing layout name. When the pro package is installed, weather data for
 * the widget's location is loaded first and the redraw is posted to the handler. Otherwise the
 * widget is redrawn directly. context is set in onCreate, and every other method reads it, so none
 * of them may run before onCreate.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.calnovik.ilanguage.language.base.LBaseIntentService;

import unnamed.DisplayUtils;
import unnamed.LocationCache;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;
import unnamed.WidgetUpdater;
import unnamed.WidgetUtils;

public class UpdateViewService extends LBaseIntentService {
    public static final String CLASS_NAME = UpdateViewService.class.getName();
    public Context context;

    /**
     * Set on each handled intent and read by updateWidgets to choose between loading data first
     * and redrawing at once.
     */
    public boolean proInstalled = false;

    public UpdateViewService() {
        super("UpdateViewService");
    }

    /**
     * Reads the widget's location id; if the cached location list lacks it, falls back to location
     * 1 and saves that for the widget, so later runs do not repeat the miss. After the load,
     * message 1 carries the widget id in arg1 and the size code in arg2.
     */
    public final void updateWidget(final int widgetId, final int size) {
        int locId = WeatherPrefs.getWidgetData(context, widgetId);

        if (!LocationCache.init(context).getLocationIds().contains(locId)) {
            locId = 1;
            WeatherPrefs.setWidgetData(context, 1, widgetId);
        }

        // Only when the running package is not the pro package is the shared WeatherData instance
        // pointed at this location.
        if (!context.getPackageName().equals("com.solvelix.realtime.radar.weather.forecast.pro")) {
            WeatherData.getInstance(context).setLocationId(locId);
        }

        WeatherData.getInstance(context, locId).load(new WeatherData.Callback() {
            @Override
            public void onSuccess() {
                // Both callbacks clear the refresh flag and post the same message, so the widget
                // is redrawn whether the load succeeded or failed.
                WeatherPrefs.setWidgetRefresh(context, widgetId, false);
                Message msg = handler.obtainMessage(1);

                msg.arg1 = widgetId;
                msg.arg2 = size;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
                WeatherPrefs.setWidgetRefresh(context, widgetId, false);
                Message msg = handler.obtainMessage(1);

                msg.arg1 = widgetId;
                msg.arg2 = size;
                handler.sendMessage(msg);
            }

        }, context, locId);
    }

    /**
     * Created along with the service, so it handles messages on the looper of the thread that
     * built the service rather than on the intent worker thread. Only message code 1 is handled.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int widgetId = msg.arg1;
                int size = msg.arg2;
                WidgetUpdater updater = new WidgetUpdater(context, widgetId);
                updater.refreshWidget(size);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Stamped before any widget work, so the time is recorded even if an update later throws.
        WeatherPrefs.setWidgetViewUpdateTime(context,
                System.currentTimeMillis());
        proInstalled = DisplayUtils.isPackageInstalled(context.getApplicationContext(),
                "com.solvelix.realtime.radar.weather.forecast.pro");
        updateAllWidgets();
    }

    /**
     * The size codes passed here (5, 1, 2) are the cases that resolveWidgetLayout switches on.
     */
    public final void updateAllWidgets() {
        int[] fourOneIds = WidgetUtils.getWidgetIds(context, "FourOneWidget");
        int[] fourTwoIds = WidgetUtils.getWidgetIds(context, "FourTwoWidget");
        int[] oneOneIds = WidgetUtils.getWidgetIds(context, "OneOneWidget");

        updateWidgets(fourTwoIds, 5);
        updateWidgets(fourOneIds, 1);
        updateWidgets(oneOneIds, 2);
    }

    /**
     * Themes 3, 4 and 5 map to types 1, 2 and 3. Any other theme, and any widget package other
     * than the pro one, gets type1.
     */
    public final String getFourWidgetLayout(int themeId, final String widgetPkg) {
        if (!"com.solvelix.realtime.radar.weather.forecast.pro".equals(widgetPkg))
            return "widget_fw_type1";

        if (themeId == 3)
            return "widget_fw_type1";
        else if (themeId == 4)
            return "widget_fw_type2";
        else if (themeId == 5)
            return "widget_fw_type3";

        return "widget_fw_type1";
    }

    /**
     * Returns false only when the widget's new-window flag is set and its clock time is at most
     * 10000 ms old. For example, a clock time set 4000 ms ago skips the widget. As a side effect,
     * a widget with no stored layout gets one resolved and saved here.
     */
    public final boolean needsUpdate(int widgetId, int size) {
        boolean result = true;
        String layout = WeatherPrefs.getWidgetLayout(context, widgetId);
        if (layout == null) {
            layout = resolveWidgetLayout(widgetId, size);
            WeatherPrefs.setWidgetLayout(context, widgetId, layout);
        }
        boolean isNewWindow = WeatherPrefs.isWidgetInNewWindow(context,
                widgetId);
        boolean isUpdating = (System.currentTimeMillis() - WeatherPrefs
                .getWidgetClockTime(context, widgetId)) <= 10000L;

        if (isNewWindow && isUpdating)
            result = false;

        return result;
    }

    public final void updateWidgets(int[] mAppWidgetIds, int size) {
        for (int appWidgetId : mAppWidgetIds) {
            if (needsUpdate(appWidgetId, size)) {
                if (proInstalled) {
                    updateWidget(appWidgetId, size);
                } else {
                    WidgetUpdater updater = new WidgetUpdater(context, appWidgetId);
                    updater.refreshWidget(size);
                }
            }
        }
    }

    /**
     * Themes 0, 1 and 2 map to types 1, 2 and 3. Other themes and non-pro packages fall back to
     * type1.
     */
    public final String getClockWidgetLayout(int themeId, final String widgetPkg) {
        if (!"com.solvelix.realtime.radar.weather.forecast.pro".equals(widgetPkg))
            return "widget_cw_type1";
        if (themeId == 0)
            return "widget_cw_type1";
        if (themeId == 1)
            return "widget_cw_type2";
        else if (themeId == 2)
            return "widget_cw_type3";

        return "widget_cw_type1";
    }

    /**
     * Maps a size code to a layout name using the widget's stored package, theme and style, and
     * saves the resolved size for the known codes.
     */
    public final String resolveWidgetLayout(int widgetId, int size) {
        String layout = null;
        final String widgetPkg = WeatherPrefs.getWidgetPackageName(context, widgetId);
        int themeId = WeatherPrefs.getWidgetTheme(context, widgetId);
        int style = WeatherPrefs.getWidgetStyle(context, widgetId);

        String debugInfo = "widgetSize:" + size + ",themeId:" + themeId + ",styleId:" + style + ",widgetId:" + widgetId;
        switch (size) {
            case 1:
                // Themes 0–2 for the pro package pick the matching "fo" layout. Other themes fall
                // to the clock layout name.
                if ("com.solvelix.realtime.radar.weather.forecast.pro".equals(widgetPkg)) {
                    if (themeId == 0)
                        layout = "widget_fo_type1";
                    else if (themeId == 1)
                        layout = "widget_fo_type2";
                    else if (themeId == 2)
                        layout = "widget_fo_type3";
                    else layout = "widget_cw_type1";
                } else {
                    layout = "widget_fo_type1";
                }
                WeatherPrefs.setWidgetSize(context, widgetId, 1);
                break;
            case 5:
                // Style 0 keeps size 5 and a clock layout; any other style is stored as size 6
                // with a "fw" layout. For example, pro package, style 2, theme 4 → size 6 and
                // "widget_fw_type2".
                if (style == 0) {
                    WeatherPrefs.setWidgetSize(context, widgetId, 5);
                    layout = getClockWidgetLayout(themeId, widgetPkg);
                } else {
                    WeatherPrefs.setWidgetSize(context, widgetId, 6);
                    layout = getFourWidgetLayout(themeId, widgetPkg);
                }

                break;
            case 2:
                if (themeId == 0)
                    layout = "widget_oo_type1";
                else
                    layout = "widget_oo_type2";
                WeatherPrefs.setWidgetSize(context, widgetId, 2);
                break;
            // Unknown size codes return the clock layout without storing a size.
            default:
                layout = "widget_cw_type1";
                break;
        }

        return layout;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
