/*
 * Reads resources and weather icon ids from another installed package by name. It holds the
 * caller's context, a context for the named package (null if it can't be made) and the package
 * name. Named resources resolve through RemoteWidgetLoader.getResourceId and are read through the
 * package context. Icon and background ids come from reflective calls on a fixed WidgetUtils class
 * in that package, or on a MainActivity in an icon-set package chosen in WeatherPrefs. Most
 * lookups return 0, false or null after printing the stack trace, but the layout, view id and
 * string lookups let PluginResourceException propagate.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.reflect.InvocationTargetException;

public class PluginResources {
    public Context baseContext;
    public Context packageContext;
    public String  packageName;

    public PluginResources(Context context, String name) {
        baseContext = context;
        // May be null; the string, boolean, drawable and reflective lookups check for that first.
        packageContext = DisplayUtils.createPackageContextOrNull(context, name);
        packageName = name;
    }

    public Context getPackageContext() {
        return packageContext;
    }

    public int getDrawableId(String name){
        try {
            // Returns only the id; 0 when the lookup throws PluginResourceException.
            return RemoteWidgetLoader.getResourceId(this.baseContext, name, "drawable", this.packageName);
        } catch (PluginResourceException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getIntegerResource(String name){
        try {
            // Catches every exception, including a null package context, and returns 0.
            return this.packageContext.getResources().getInteger(RemoteWidgetLoader.getResourceId(this.baseContext, name, "integer", this.packageName));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getLayoutId(String name) throws PluginResourceException {
        return RemoteWidgetLoader.getResourceId(this.baseContext, name, "layout", this.packageName);
    }

    /**
     * Returns null when the package context is missing or the resource is not found.
     */
    public String getStringResource(String name) throws PluginResourceException {
        if (packageContext == null){
            return null;
        }

        try {
            return packageContext.getResources().getString(RemoteWidgetLoader.getResourceId(this.baseContext, name, "string", this.packageName));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getViewId(String name) throws PluginResourceException {
        return RemoteWidgetLoader.getResourceId(this.baseContext, name, "id", this.packageName);
    }

    public boolean getBooleanResource(String name) {
        if (packageContext == null){
            return false;
        }

        try {
            return packageContext.getResources().getBoolean(RemoteWidgetLoader.getResourceId(this.baseContext, name, "bool", this.packageName));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (PluginResourceException e3) {
            e3.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the stored icon-set package when it differs and a context can be made for it. Otherwise
     * it falls back to this package's context and resets the stored icon set to this package. If
     * the icon-set id is 0, it falls back to WidgetUtils and draws from the package context.
     */
    public Drawable getWeatherIcon(String iconName, boolean isDay) {
        String iconSet = WeatherPrefs.getWidgetIconSetPackageName(baseContext, packageName);
        Context ctx = null;

        String iconSetMessage = "-----iconSetPackageName------ " + iconSet;

        if (!iconSet.equals(packageName)) {
            ctx = createPackageContext2(baseContext, iconSet);
        }

        // Fall back to this package's own icons when the chosen icon set is unavailable
        if (ctx == null) {
            ctx = packageContext;
            WeatherPrefs.setWidgetIconSetPackageName(baseContext, packageName, packageName);
        }
        String packageMessage = "-----package---- " + packageName;
        String iconIndexMessage = "------iconIndex----- " + iconName;
        // The icon-set provider is asked only when a different package's context was obtained.
        int iconId = ctx != packageContext ? invokeIconProvider(iconName, isDay, iconSet) : 0;
        if (iconId == 0) {
            ctx = packageContext;
            iconId = invokeWeatherUtils(iconName, isDay, "getIconIdByWeatherString");
        }
        // Reached as null only when the package context is missing, since a nonzero provider id
        // leaves a non-null foreign context.
        if (ctx == null) {
            return null;
        }
        return ctx.getResources().getDrawable(iconId);
    }

    /**
     * The background lookups each call a differently named WidgetUtils method with the same
     * signature.
     */
    public int getBgIdByWeather(String name, boolean isDay) {
        return invokeWeatherUtils(name, isDay, "get42BgIdByWeatherString");
    }

    public int getForecastBgId(String name, boolean isDay) {
        return invokeWeatherUtils(name, isDay, "get42ForecastBgIdByWeatherString");
    }

    // Calls the named static-style helper on the package's WidgetUtils class via reflection
    public final int invokeWeatherUtils(String weatherCode, boolean isDay, String methodName) {
        String packageMessage = "PACKAGE NAME : " + this.packageName;
        try {
            Context packageContext = getPackageContext();
            if (packageContext == null) {
                return 0;
            }
            // Each call loads the class, builds a new instance with its no-argument constructor
            // and invokes methodName(String, boolean), unboxing the Integer result.
            Class weatherClass = packageContext.getClassLoader().loadClass("com.solvelix.realtime.radar.weather.forecast.weather.WidgetUtils");
            Object newInstance = weatherClass.newInstance();
            return (Integer) weatherClass.getMethod(methodName, new Class[]{String.class, Boolean.TYPE}).invoke(newInstance, new Object[]{weatherCode, isDay});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (InstantiationException e2) {
            e2.printStackTrace();
            return 0;
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return 0;
        } catch (IllegalArgumentException e4) {
            e4.printStackTrace();
            return 0;
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
            return 0;
        } catch (NoSuchMethodException e6) {
            e6.printStackTrace();
            return 0;
        }
    }

    /**
     * Makes the same icon-set-then-WidgetUtils choice as getWeatherIcon, but changes no preference
     * and returns only the id.
     */
    public int getIconId(String iconName, boolean isDay) {
        String iconSet = WeatherPrefs.getWidgetIconSetPackageName(baseContext, packageName);
        int iconId = 0;
        if (!iconSet.equals(packageName)) {
            iconId = invokeIconProvider(iconName, isDay, iconSet);
        }
        if (iconId == 0) {
            return invokeWeatherUtils(iconName, isDay, "getIconIdByWeatherString");
        }
        return iconId;
    }

    public Drawable getDrawableById(int resid){
        if (packageContext == null){
            return null;
        }
        return packageContext.getResources().getDrawable(resid);
    }


    public static Context createPackageContext2(Context context, String packageName) {
        try {
            // The flags let the returned context's class loader load that package's code; a
            // missing package returns null.
            return context.getApplicationContext().createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int get41BgId(String name, boolean isDay) {
        return invokeWeatherUtils(name, isDay, "get41BgIdByWeatherString");
    }

    // Asks the icon set package's MainActivity for the icon id via reflection
    public final int invokeIconProvider(String iconName, boolean isDay, String iconSetPackageName) {
        Context createPackageContext;
        String iconPackageMessage = "ICON PACKAGE NAME :" + iconSetPackageName;
        try {
            // Here the context comes from DisplayUtils rather than createPackageContext2; a null
            // context gives 0, which callers treat as a cue to fall back to WidgetUtils.
            createPackageContext = DisplayUtils.createPackageContextOrNull(this.baseContext, iconSetPackageName);
            if (createPackageContext == null) {
                return 0;
            }
            // The class name is the icon-set package name followed by ".MainActivity".
            Class loadClass = createPackageContext.getClassLoader().loadClass(iconSetPackageName + ".MainActivity");
            Object newInstance = loadClass.newInstance();
            return (Integer) loadClass.getMethod("getWeatherIconString", new Class[]{String.class, Boolean.TYPE}).invoke(newInstance, new Object[]{iconName, isDay});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (InstantiationException e2) {
            e2.printStackTrace();
            return 0;
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return 0;
        } catch (IllegalArgumentException e4) {
            e4.printStackTrace();
            return 0;
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
            return 0;
        } catch (NoSuchMethodException e6) {
            e6.printStackTrace();
            return 0;
        }
    }

}
