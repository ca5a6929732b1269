package unnamed;

/**
 * Stand-in (ad SDK, outside code, not served): holds the one AdManagerFactory.
 */
public final class AdManagerFactoryProvider {

    private static final AdManagerFactory INSTANCE = new AdManagerFactory() {
    };

    private AdManagerFactoryProvider() {
    }

    public static AdManagerFactory getInstance() {
        return INSTANCE;
    }
}
