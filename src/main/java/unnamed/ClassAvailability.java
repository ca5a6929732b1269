/*
 * Checks by reflection, once when the class initialises, whether libcore.io.Memory and Robolectric
 * load; native memory counts as available only when the first loads and the second does not.
 */
package unnamed;

public final class ClassAvailability {
    public static final Class<?> memoryClass = loadClass("libcore.io.Memory");
    public static final boolean robolectricPresent = loadClass("org.robolectric.Robolectric") != null;

    public static boolean isNativeMemoryAvailable() {
        return (memoryClass == null || robolectricPresent) ? false : true;
    }

    public static Class<?> getMemoryClass() {
        return memoryClass;
    }

    public static <T> Class<T> loadClass(String className) {
        try {
            // Any Throwable from loading, linkage errors included, gives null; the cast is
            // unchecked.
            return (Class<T>) Class.forName(className);
        } catch (Throwable th) {
            return null;
        }
    }
}
