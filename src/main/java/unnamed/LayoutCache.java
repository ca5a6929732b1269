package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import java.util.HashMap;

/**
 * Draws one widget: looks up the widget's theme package and layout name, and fills that layout
 * through WidgetViewUpdater, either as RemoteViews for the launcher or as a view tree for a
 * preview on screen.
 * Per widget id, layouts keeps the layout's resource id, ObjectCache.cache the theme's
 * PluginResources and states the WidgetState with the drawn text bitmaps. Putting null for an id
 * makes the next draw look them up again (after a theme, layout, font or clock change).
 */
public class LayoutCache {

    public static HashMap<Integer, Integer> layouts = new HashMap<>();
    public static HashMap<Integer, WidgetState> states = new HashMap<>();

    public Context context;
    public int widgetId;
    public String packageName;
    public String layoutName;
    public int size;

    public LayoutCache(Context context, int widgetId) {
        this(context, WeatherPrefs.getWidgetPackageName(context, widgetId),
                WeatherPrefs.getWidgetLayout(context, widgetId), WeatherPrefs.getWidgetSize(context, widgetId));
        this.widgetId = widgetId;
    }

    /**
     * For a layout not bound to a placed widget (widget id 0); nothing is cached for it.
     */
    public LayoutCache(Context context, String packageName, String layoutName, int size) {
        this.context = context;
        this.packageName = packageName;
        this.layoutName = layoutName;
        this.size = size;
        this.widgetId = 0;
    }

    /**
     * Fills the given base RemoteViews (from a theme that builds its own), or a new RemoteViews of
     * the widget's layout when none is given. A layout that the theme lacks throws
     * IllegalResourceStateException.
     */
    public RemoteViews getRemoteViews(RemoteViews... base) {
        try {
            PluginResources resources = getResources();
            int layoutId = getLayoutId(resources);
            RemoteViews remoteViews = base.length > 0 ? base[0] : new RemoteViews(packageName, layoutId);
            update(new RemoteViewsWrapper(remoteViews), resources, layoutId);
            return remoteViews;
        } catch (PluginResourceException e) {
            // Unchecked, so WidgetUpdater's catch leaves the widget as it was.
            throw new IllegalResourceStateException(e.getMessage());
        }
    }

    /**
     * Null when the theme lacks the layout.
     */
    public View getView() {
        try {
            PluginResources resources = getResources();
            int layoutId = getLayoutId(resources);
            View view = LayoutInflater.from(resources.getPackageContext()).inflate(layoutId, null);
            update(new RemoteViewsUpdater(view, view), resources, layoutId);
            return view;
        } catch (PluginResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void update(RemoteViewsWrapper views, PluginResources resources, int layoutId) {
        // The text styles are read fresh for each draw, because WidgetViewUpdater scales the
        // clock text size in place.
        LayoutTextViewParser parser = new LayoutTextViewParser(layoutId, resources.getPackageContext());
        parser.parse();
        WidgetViewUpdater updater = new WidgetViewUpdater(context, views, widgetId, parser);
        updater.setResourceMap(resources);
        updater.setThemePackage(packageName);
        updater.setDefaultStyle(size);
        updater.updateAll();
    }

    public final PluginResources getResources() {
        PluginResources resources = null;
        if (widgetId != 0) {
            resources = (PluginResources) ObjectCache.cache.get(widgetId);
        }
        if (resources == null) {
            resources = new PluginResources(context, packageName);
            if (widgetId != 0) {
                ObjectCache.cache.put(widgetId, resources);
            }
        }
        return resources;
    }

    public final int getLayoutId(PluginResources resources) throws PluginResourceException {
        Integer layoutId = null;
        if (widgetId != 0) {
            layoutId = layouts.get(widgetId);
        }
        if (layoutId == null) {
            layoutId = resources.getLayoutId(layoutName);
            if (layoutId == 0) {
                throw new PluginResourceException("No layout " + layoutName + " in " + packageName);
            }
            if (widgetId != 0) {
                layouts.put(widgetId, layoutId);
            }
        }
        return layoutId;
    }
}
