/*
 * Creates a LocationFetcher for the context and listener, returned as a Cancellable.
 */
package unnamed;

import android.content.Context;

public class ContextFactory {
    public static Cancellable createSession(Context context, Cancellable.Listener listener) {
       return new LocationFetcher(context, listener);
    }
}
