/*
 * Reflective lookup that maps an abstract type to a cached instance of the class named like it
 * with Impl appended, built through that class's no-argument constructor. Results are cached per
 * requested class in a synchronized map. The lock taken on the class object means only one thread
 * builds each instance.
 */
package com.solvelix.realtime.radar.weather.forecast.ads;

import androidx.annotation.Keep;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Keep
public class ImplUtil {
    private static final Map<Class, Object> sMap = Collections.synchronizedMap(new HashMap<>());

    public static <T> T getInstance(Class<T> clazz) {
        return getInstance(clazz, false);
    }

    public static <T>T getInstance (Class<T> clazz, boolean allowNull) {
        /**
         * 判断instance是否存在，避免重复new实例
         */
        if (sMap.containsKey(clazz)) {
            return (T) sMap.get(clazz);
        }
        T instance = null;
        /**
         * 保证线程安全
         */
        synchronized (clazz) {
            // Checked again under the lock because another thread may have stored the instance
            // while this one waited.
            if (sMap.containsKey(clazz)) {
                return (T) sMap.get(clazz);
            }
            //得到全类名
            String clazzName = clazz.getName();
            //得到子类计算的类名
            String clazzNameImpl = clazz.getSimpleName();
            // Example: for AmberAdSdk, the name ending in ads.AmberAdSdk becomes
            // ads.AmberAdSdkImpl; replace changes every occurrence of the simple name inside the
            // full name.
            String implName = clazzName.replace(clazzNameImpl, clazzNameImpl + "Impl");
            try {
                Class<?> implClass = ImplUtil.class.getClassLoader().loadClass(implName);
                Constructor<?> constructor = implClass.getDeclaredConstructor();
                // Allows a private no-argument constructor to be used.
                constructor.setAccessible(true);
                instance = (T) constructor.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // With allowNull, a failed build stores null, and because containsKey then holds,
            // later calls return that null without retrying.
            if (instance == null && !allowNull) {
                throw new NullPointerException(clazzNameImpl + "Impl不存在 需要检查有没有导入实现包");
            }

            synchronized (sMap) {
                sMap.put(clazz, instance);
            }
            return instance;
        }

    }
}
