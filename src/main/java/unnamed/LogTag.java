package unnamed;

public final class LogTag {
    static {
        // The logger is created once at class load and then discarded.
        new JobLogger("PersistableBundleCompat");
    }

    public String getTag() {
        // Always throws NullPointerException.
        throw null;
    }
}
