/*
 * Drives a widget's app-picker screen. reloadApps loads the app list and icon bitmaps on a worker
 * thread and then notifies the listener. When an index is chosen, an installed app is applied to
 * the widget, while an app that is not installed only has its package passed to
 * AppHelper2.openAppStore. Applying an app writes theme, style, size, layout and package into
 * WeatherPrefs for widgetId, finishes the activity with RESULT_OK and starts a weather data load.
 * Either outcome of that load makes addWidget refresh the widget and start the weather service.
 * setActivity must be called before icons load or an app is applied, because both of those steps
 * use activity.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppPickerPresenter implements AppPicker {

    public interface PickerListener {
        void onLoaded();
        void onSelectionRestored(int selectedIndex);
        void onFinished();
    }

    public Context context;
    public List<AppItem> apps;
    public int widgetId;
    public int widgetType;
    public int selectedIndex;
    public String selectedPackage = "";
    public PickerListener listener;
    public Activity activity;
    public AppLoader loader;
    public Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that creates this presenter. Messages 1 and 3 come from the load callbacks in
     * saveWidgetConfig.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 数据加载成功
                    addWidget();
                    break;
                case 2:
                    listener.onFinished();
                    break;
                // A failed load still refreshes the widget, and then shows a short
                // load_data_failed toast.
                case 3:
                    // 数据加载失败
                    addWidget();
                    Toast.makeText(context, context.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    public AppPickerPresenter(Context context, PickerListener listener, int widgetId, int widgetType) {
        this.context = context;
        this.widgetId = widgetId;
        this.widgetType = widgetType;
        this.listener = listener;
    }

    /**
     * Each call builds a fresh AppLoader for the current widgetType. The old list is cleared in
     * place, so anyone holding it sees it empty until the worker assigns the new list.
     */
    public void reloadApps() {
        loader = new AppLoader(context, widgetType);
        if (apps != null) {
            apps.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                apps = queryApps();
                try {
                    // An exception from any icon ends the loop early, but the listener is still
                    // notified, so later apps may have no cache entry.
                    loadBitmaps();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These callbacks run on the worker thread, not on the caller's thread.
                // onSelectionRestored receives the position of selectedPackage in the new list.
                listener.onLoaded();
                listener.onSelectionRestored(findSelectedIndex());
            }
        }).start();
    }

    public final List<AppItem> queryApps() {
        return loader.loadApps();
    }

    public void selectApp() {
        onAppSelected(selectedIndex);
    }

    /**
     * Tries icon sources in this order: a file on disk, then the installed package's own resources
     * through PluginResources, then this app's resources under the same icon id. A plugin failure
     * leaves the bitmap null, and that null is still cached.
     */
    public void loadBitmaps() {
        for (AppItem item : apps) {
            File iconFile = item.getIconFile();
            Bitmap bitmap = null;
            if (iconFile != null) {
                bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
            } else {
                if (DisplayUtils.isPackageInstalled(activity.getApplicationContext(), item.getPackageName())) {
                    try {
                        PluginResources pluginResources = new PluginResources(activity, item
                                .getPackageName());
                        // The cast assumes a BitmapDrawable. Any other drawable type throws
                        // ClassCastException, which the catch below handles, leaving the bitmap
                        // null.
                        BitmapDrawable drawable = (BitmapDrawable) pluginResources.getDrawableById(item.getIconRes());
                        if (drawable != null) {
                            bitmap = drawable.getBitmap();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), item.getIconRes());
                }
            }
            // The key joins package, icon name and widget type, as the adapters read it. An
            // existing non-null bitmap is kept, while a null one is replaced.
            String key = item.getPackageName() + item.getIconName() + widgetType;
            if (!bitmapCache.containsKey(key) || bitmapCache.get(key) == null) {
                bitmapCache.put(key, bitmap);
            }
        }
    }

    public Map<String, Bitmap> getBitmapCache() {
        return bitmapCache;
    }

    public List<AppItem> getApps() {
        return apps;
    }

    public String getPackageName(int position) {
        return apps.get(position).getPackageName();
    }

    public boolean isAppInstalled(int position) {
        return DisplayUtils.isPackageInstalled(context.getApplicationContext(), apps.get(position).getPackageName());
    }

    public void setSelectedPackage(String packageName) {
        this.selectedPackage = packageName;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns 0 both for an empty list and when no package matches, so the first item is the
     * default selection.
     */
    public final int findSelectedIndex() {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackageName().equals(selectedPackage)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only an installed app is saved to prefs. For an app that is not installed, openPreview
     * receives the package, and previewName goes unused there.
     */
    public final void onAppSelected(int index) {
        if (isAppInstalled(index)) {
            WeatherPrefs.setWidgetPackageName(context, getPackageName(index), widgetId);
            showSuccess(apps.get(index));
            return;
        }
        openPreview(getPackageName(index), apps.get(index).getPreviewName());
    }

    /**
     * showFinishPage is invoked with a null receiver, so it must be static. If the class or method
     * is absent, the exception is printed and applying continues.
     */
    public void showSuccess(AppItem appItem) {
        try {
            Class<?> appWallCls = Class.forName("com.appro.weather.forecast.ads.ApplySuccessActivity");
            Method method = appWallCls.getMethod("showFinishPage", Context.class, String.class);
            method.invoke(null, context, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveWidgetSelection();
        saveWidgetConfig(appItem);
        // The activity finishes here, before the weather load started in saveWidgetConfig reports
        // back.
        finishWithResult(activity);
    }

    /**
     * Reads selectedIndex rather than the index passed to onAppSelected, so setSelectedIndex must
     * match the chosen app. Preinstalled apps get style 1; all others get style 0.
     */
    public final void saveWidgetSelection() {
        WeatherPrefs.setWidgetTheme(context, selectedIndex, widgetId);
        if (apps.get(selectedIndex).isPreinstalled()) {
            WeatherPrefs.setWidgetStyle(context, 1, widgetId);
        } else {
            WeatherPrefs.setWidgetStyle(context, 0, widgetId);
        }
    }

    public void finishWithResult(Activity activity) {
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        activity.setResult(Activity.RESULT_OK, resultValue);
        activity.finish();
    }

    /**
     * A widgetType of -1 skips configuration and the weather load, so addWidget is never reached
     * through the handler.
     */
    public void saveWidgetConfig(AppItem appItem) {
        if (widgetType != -1) {
            // 完成widget组件的样式选择，配置
            String pkgName = appItem.getPackageName();
            if (widgetType == 5 && appItem.isPreinstalled()){// 类型5的预装项改用类型6
                WeatherPrefs.setWidgetSize(context, widgetId, 6);
            } else {
                WeatherPrefs.setWidgetSize(context, widgetId, widgetType);
            }
            WeatherPrefs.setWidgetLayout(context, widgetId, appItem.getLayoutName());
            WeatherPrefs.setWidgetPackageName(context, pkgName, widgetId);
            // Replaces any cached layout and object for this widget with null.
            LayoutCache.layouts.put(widgetId, null);
            ObjectCache.cache.put(widgetId, null);

            // The weather record id stored for this widget decides which WeatherData instance is
            // loaded.
            int weatherId = WeatherPrefs.getWidgetData(context, widgetId);

            WeatherData.getInstance(context, weatherId).load(new WeatherData.Callback() {
                @Override
                public void onSuccess() {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onFailure(String message) {
                    handler.sendEmptyMessage(3);
                }
            }, context, weatherId);
        }

    }

    public void openPreview(String pkgName, String previewName) {
        AppHelper2.openAppStore(pkgName, true);
    }

    /**
     * Recycles each cached bitmap that is not yet recycled, then empties the cache and the list.
     * Any view still showing one of those bitmaps can no longer draw it.
     */
    public void release() {
        if (bitmapCache != null) {
            for (String key : bitmapCache.keySet()) {
                Bitmap bitmap = bitmapCache.get(key);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapCache.clear();
        }
        if (apps != null) {
            apps.clear();
        }
    }

    /**
     * Redraws the widget for widgetType, then starts the weather service tagged addWidget.
     */
    public final void addWidget() {
        WidgetUpdater updater = new WidgetUpdater(context, widgetId);
        updater.refreshWidget(widgetType);
        WidgetUtils.startWeatherService(context, "addWidget");
    }

}
