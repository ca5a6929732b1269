package unnamed;

/**
 * Stand-in for the billing state (outside code, not served): the remove-ads purchase is never
 * made, so ads are never removed.
 */
public final class AppFlags {

    /** The remove-ads purchase was made. */
    public static boolean isAdFree = false;

    private AppFlags() {
    }
}
