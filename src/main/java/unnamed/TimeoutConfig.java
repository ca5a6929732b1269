package unnamed;

public final class TimeoutConfig {
    /**
     * These statics are mutable, so a change applies to every later reader in the process.
     */
    public static int longTimeout = 60000;
    public static int shortTimeout = 10000;
}
