/*
 * Holds a context and two Clock instances and builds a SessionConfig from them for each session
 * id, so callers pass only the id while the shared dependencies stay fixed.
 */
package unnamed;

import android.content.Context;

public class DataSourceFactory {

    public final Context context;
    public final Clock primaryProvider;
    public final Clock secondaryProvider;

    public DataSourceFactory(Context context, Clock primaryProvider, Clock secondaryProvider) {
        this.context = context;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    public SessionConfig createSession(String sessionId) {
        return SessionConfig.create(context, primaryProvider, secondaryProvider, sessionId);
    }
}
