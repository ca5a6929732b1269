/*
 * Builds a widget's RemoteViews from code in another installed package. The WIDGET_RENDER_TYPE
 * meta-data value of that package picks the call. The code then loads that package's MainActivity
 * through a context created for the package, creates an instance, and invokes getBaseRemoteViews
 * on it by reflection. getPackageContext is the shared first step for both invoke methods.
 * Failures are printed rather than thrown, so most lookup or reflection errors end up as a null or
 * a fallback value.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RemoteWidgetLoader {

    public static Context getPackageContext(Context context, String packageName) {
        // A package asking for itself gets its own context back, with no signature check and no
        // new context.
        boolean isHostContext = context.getPackageName().equals(packageName);
        if (isHostContext) {
            return context;
        }
        try {
            // A mismatch throws SecurityException, which the catch below handles like any other
            // failure: the trace is printed and the caller's own context is returned unchanged.
            if (context.getPackageManager().checkSignatures(context.getPackageName(), packageName)
                    != PackageManager.SIGNATURE_MATCH) {
                throw new SecurityException("Package signature does not match: " + packageName);
            }
            // CONTEXT_INCLUDE_CODE gives the new context a class loader for the package's code,
            // which the reflective loadClass calls below depend on.
            int flags = Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY;
            context = context.createPackageContext(packageName, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    public static RemoteViews createRemoteViews(Context context, String packageName) {
        int renderType = getRenderType(context, packageName);
        RemoteViews remoteViews;
        // Render type 1 and any unknown value, including the default 0 when the meta-data is
        // absent, use the one-context call. Only type 2 passes both the host and the package
        // context.
        switch (renderType) {
            case 1:
                remoteViews = (RemoteViews) invokeMethod(context, packageName, "MainActivity",
                        "getBaseRemoteViews");
                break;
            case 2:
                remoteViews = (RemoteViews) invokeMethodWithHostContext(context, packageName,
                        "MainActivity", "getBaseRemoteViews");
                break;
            default:
                remoteViews = (RemoteViews) invokeMethod(context, packageName, "MainActivity",
                        "getBaseRemoteViews");
        }
        // Null when reflection failed; a method returning something other than RemoteViews makes
        // the cast above throw ClassCastException.
        return remoteViews;
    }

    /**
     * className is passed as getIdentifier's resource type, for example "drawable". The result is
     * 0 both when the package is not installed and when no such resource exists.
     */
    public static int getResourceId(Context context, String name, String className,
                                    String packageName) throws PluginResourceException {
        int resourceId = 0;
        try {
            resourceId = context.getPackageManager().getResourcesForApplication(packageName)
                    .getIdentifier(name, className, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resourceId;
    }

    public static int getRenderType(Context context, String packageName) {
        // Missing meta-data gives 0, which createRemoteViews treats like type 1.
        return ShellStorageUtils.getMetaDataInt(context, packageName, "WIDGET_RENDER_TYPE", 0);
    }

    public static Object invokeMethod(Context context, String packageName, String className,
                            String methodName) {
        try {
            context = getPackageContext(context, packageName);
            // The class name is formed as package plus simple name, e.g. "com.example.widget" +
            // ".MainActivity" gives "com.example.widget.MainActivity".
            Class<?> loadClass = context.getClassLoader().loadClass(packageName + "." + className);
            // Needs an accessible no-argument constructor; otherwise InstantiationException or
            // IllegalAccessException is caught and null is returned.
            Object instance = loadClass.newInstance();
            // getDeclaredMethod finds only methods declared on this class itself, not inherited
            // ones; setAccessible lets a private method be called too.
            Method declaredMethod = loadClass.getDeclaredMethod(methodName, Context.class);
            declaredMethod.setAccessible(true);
            // The package context, not the caller's, is the only argument, so the plugin's code
            // resolves its own resources.
            return declaredMethod.invoke(instance, context);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeMethodWithHostContext(Context context, String packageName,
                                                      String className, String methodName) {
        try {
            Context packageContext = getPackageContext(context, packageName);
            Class<?> loadClass = packageContext.getClassLoader().loadClass(packageName + "." + className);
            Object instance = loadClass.newInstance();
            // The target must take two Context parameters. It receives the caller's context first
            // and the package context second.
            Method declaredMethod = loadClass.getDeclaredMethod(methodName, Context.class, Context.class);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(instance, context, packageContext);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
