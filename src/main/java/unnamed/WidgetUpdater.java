/*
 * Builds the views for one home screen widget and pushes them to it. It uses layouts from a stored
 * package when that package supplies them, and the app's default layouts otherwise. The package
 * name is read from WeatherPrefs for the widget id at construction and may be replaced in
 * buildRemoteViews. refreshWidget builds the views and hands them to AppWidgetManager.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

public class WidgetUpdater {

    public int widgetId;
    public Context context;

    public String packageName;

    public WidgetUpdater(Context context, int widgetId) {
        this.context = context;
        this.widgetId = widgetId;

        packageName = WeatherPrefs.getWidgetPackageName(this.context, widgetId);
        String message = "-----pkgName-----" + packageName;

    }

    public View createView(int type, String packageName) {
        return createViewForType(type);


    }

    /**
     * If the stored package is no longer installed, the app's own package is saved for this widget and
     * re-read, so this and later calls render with it.
     */
    public final RemoteViews buildRemoteViews(int type) {
        String message = "------getRemoteViews-----" + packageName;
        if (!DisplayUtils.isPackageInstalled(context, packageName)) {
            WeatherPrefs.setWidgetPackageName(context, context.getPackageName(), widgetId);
            packageName = WeatherPrefs.getWidgetPackageName(context, widgetId);
        }
        int widgetRenderType = RemoteWidgetLoader.getRenderType(context, packageName);

        String renderMessage = "RENDER TYPE :: " + widgetRenderType;
        // if renderType > 0, then launch with RemoteViews, else use the default views
        RemoteViews remoteViews = null;
        if (widgetRenderType > 0) {
            remoteViews = RemoteWidgetLoader.createRemoteViews(context, packageName);
        }
        LayoutCache layoutCache = new LayoutCache(context, widgetId);
        // When no remote views were produced, LayoutCache receives an empty array instead of null.
        return remoteViews == null ? layoutCache.getRemoteViews(new RemoteViews[0]) : layoutCache.getRemoteViews(remoteViews);
    }

    public void refreshWidget(int type) {

        // Any exception while building or pushing the views is printed and swallowed, so a failed
        // refresh leaves the widget without an update and does not reach the caller.
        try {
            RemoteViews views = buildRemoteViews(type);
            //Instance of AppWidgetManager
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            widgetManager.updateAppWidget(widgetId, views);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final View createViewForType(int type) {
        LayoutCache layoutCache;
        // A non-zero widget id always selects the widget's own layout. Otherwise type 1 or types 5
        // and 6 select a named layout from the package, and any other type returns null.
        if (widgetId != 0) {
            layoutCache = new LayoutCache(context, widgetId);
        } else if (type == 1) {
            layoutCache = new LayoutCache(context, packageName, "widget_fo_type1", 1);
        } else if (type == 5 || type == 6) {
            layoutCache = new LayoutCache(context, packageName, "widget_cw_type1", 5);
        } else {
            layoutCache = null;
        }

        return layoutCache != null ? layoutCache.getView() : null;
    }
}
