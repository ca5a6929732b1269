/*
 * Resolves weather icons from this app or from a separately installed icon-set package. Static
 * helpers read that package's metadata to report its status, colour-change support and API level,
 * and the app's own package gets fixed answers. getWeatherIcon uses the built-in WidgetUtils
 * mapping for the own package, or loadWeatherIcon, which calls the plugin's getWeatherIconString
 * by reflection. The packageName field is mutable, and getPluginContext can reset it.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public class WeatherPluginLoader {
    public Context context;
    public String packageName;

    public WeatherPluginLoader(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * Returns -1 for the own package and -2 when the EZWEATHER_PLUGIN metadata is missing. A
     * marker naming the icon-set type gives the DYNAMIC_ICON value (default -3); any other marker
     * gives -4.
     */
    public static int getPluginStatus(Context context, String packageName) {
        if (packageName.equals(context.getPackageName())) {
            return -1;
        }
        Object metaData = ShellStorageUtils.getMetaData(context, packageName, "EZWEATHER_PLUGIN");
        if (metaData == null) {
            return -2;
        }
        if ("com.solvelix.realtime.radar.weather.forecast.ezweather.plugin.iconset".equals(metaData)) {
            return ShellStorageUtils.getMetaDataInt(context, packageName, "DYNAMIC_ICON", -3);
        }
        return -4;
    }

    public Context getPluginContext() {
        if (!isExternalPackage()) {
            return this.context;
        }
        Context pluginContext = DisplayUtils.createPackageContextOrNull(this.context, this.packageName);
        if (pluginContext == null) {
            // The plugin package is gone: fall back to the built-in icon set.
            this.packageName = this.context.getPackageName();
            WeatherPrefs.setIconSets(this.context, this.context.getPackageName());
            WeatherPrefs.setWidgetIconSetPackageName(this.context, "com.solvelix.realtime.radar.weather.forecast.pro", this.context.getPackageName());
            pluginContext = this.context;
        }
        return pluginContext;
    }

    public final boolean isExternalPackage() {
        return !this.packageName.equals(this.context.getPackageName());
    }

    public final int loadWeatherIcon(String str, boolean z, boolean z2) {
        try {
            Context pluginContext = DisplayUtils.createPackageContextOrNull(this.context, this.packageName);
            // If no context can be created for the package, 0 is returned before any reflection.
            if (pluginContext == null) {
                return 0;
            }
            // The package must expose <package>.MainActivity with an accessible no-argument
            // constructor, since newInstance is used.
            Class loadClass = pluginContext.getClassLoader().loadClass(this.packageName + ".MainActivity");
            Object newInstance = loadClass.newInstance();
            // Plugins with API level 2 or higher and dynamic icon support take the extra flag.
            return getIconsetApiLevel(this.context, this.packageName) >= 2 && getPluginStatus(this.context, this.packageName) >= 1 ? ((Integer) loadClass.getMethod("getWeatherIconString", new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}).invoke(newInstance, new Object[]{str, Boolean.valueOf(z), Boolean.valueOf(z2)})).intValue() : ((Integer) loadClass.getMethod("getWeatherIconString", new Class[]{String.class, Boolean.TYPE}).invoke(newInstance, new Object[]{str, Boolean.valueOf(z)})).intValue();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (IllegalArgumentException e4) {
            e4.printStackTrace();
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
        } catch (NoSuchMethodException e6) {
            e6.printStackTrace();
        }
        // Each caught reflective failure is printed and ends here, so 0 is also the no-icon
        // result.
        return 0;
    }

    public int getWeatherIcon(String str, boolean z, boolean z2) {
        // On the built-in path the new-icon preference picks the alternate set, and the third
        // argument is used only on the plugin path.
        return isExternalPackage() ? loadWeatherIcon(str, z, z2) : WidgetUtils.getWeatherIconRes(str, z, WeatherPrefs.isNewWeatherIcon(this.context));
    }

    /**
     * The own package always reports 1. A plugin reports ICONSET_COLOR_CHANGE (default 0) only
     * when its marker names the icon-set type; otherwise the result is 0.
     */
    public static int getColorChangeSupport(Context context, String packageName) {
        if (packageName.equals(context.getPackageName())) {
            return 1;
        }
        Object metaData = ShellStorageUtils.getMetaData(context, packageName, "EZWEATHER_PLUGIN");
        if (metaData != null && "com.solvelix.realtime.radar.weather.forecast.ezweather.plugin.iconset".equals(metaData.toString())) {
            return ShellStorageUtils.getMetaDataInt(context, packageName, "ICONSET_COLOR_CHANGE", 0);
        }
        return 0;
    }

    /**
     * The own package is level 1 and a missing marker gives -2. An icon-set marker gives
     * ICONSET_API_LEVEL, default 1; any other marker stays at -2.
     */
    public static int getIconsetApiLevel(Context context, String packageName) {
        if (packageName.equals(context.getPackageName())) {
            return 1;
        }
        Object metaData = ShellStorageUtils.getMetaData(context, packageName, "EZWEATHER_PLUGIN");
        int apiLevel = -2;
        if (metaData == null) {
            return -2;
        }
        if ("com.solvelix.realtime.radar.weather.forecast.ezweather.plugin.iconset".equals(metaData.toString())) {
            apiLevel = ShellStorageUtils.getMetaDataInt(context, packageName, "ICONSET_API_LEVEL", 1);
        }
        return apiLevel;
    }
}
