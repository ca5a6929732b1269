/*
 * Lazily created shared holder for connection timeouts: connect uses shortTimeout (10000), while
 * write and read use longTimeout (60000).
 */
package unnamed;

public final class TimeoutConfig {
    /**
     * These statics are mutable and read on each getter call, so changing them also affects the
     * existing instance.
     */
    public static int longTimeout = 60000;
    public static int shortTimeout = 10000;

    public static TimeoutConfig instance;

    /**
     * The context argument is not used.
     */
    public static TimeoutConfig getInstance(android.content.Context context) {
        if (instance == null) {
            instance = new TimeoutConfig();
        }
        return instance;
    }

    public long getConnectTimeout() {
        return shortTimeout;
    }

    public long getWriteTimeout() {
        return longTimeout;
    }

    public long getReadTimeout() {
        return longTimeout;
    }
}
