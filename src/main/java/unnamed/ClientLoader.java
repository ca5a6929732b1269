/*
 * Picks an AsyncProvider from platform checks and returns the ClientTask that its load method
 * produces.
 */
package unnamed;

import android.content.Context;

public class ClientLoader {

    public static ClientTask<Client> load(Context context) {
        AsyncProvider asyncProvider;
        // Checks run in order: Android first, then network-callback support, otherwise the default
        // strategy.
        if (PlatformDetector.isAndroid()) {
            asyncProvider = new AndroidStrategy();
        } else if (PlatformDetector.supportsNetworkCallbacks()) {
            asyncProvider = new NetworkMonitor();
        } else {
            asyncProvider = new DefaultStrategy();
        }
        return loadWithStrategy(context, asyncProvider);
    }

    public static ClientTask<Client> loadWithStrategy(Context context, AsyncProvider asyncProvider) {
        // Both arguments are checked before load runs.
        PlatformDetector.checkNotNull(context, "context == null");
        PlatformDetector.checkNotNull(asyncProvider, "strategy == null");
        return asyncProvider.load(context);
    }
}
