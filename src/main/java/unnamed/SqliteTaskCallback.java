/*
 * Adapts a Futures store and a TransportContext to the ErrorHandler interface. handle treats its
 * argument as an SQLiteDatabase and passes all three to Futures.executeTransaction, returning that
 * call's result.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SqliteTaskCallback implements Futures.ErrorHandler {
    public final Futures store;
    public final TransportContext config;

    public SqliteTaskCallback(Futures futures, TransportContext transportContext) {
        this.store = futures;
        this.config = transportContext;
    }

    public static Futures.ErrorHandler create(Futures futures, TransportContext transportContext) {
        return new SqliteTaskCallback(futures, transportContext);
    }

    @Override
    public final Object handle(Object obj) {
        // An argument that is not an SQLiteDatabase fails here with a ClassCastException.
        return Futures.executeTransaction(this.store, this.config, (SQLiteDatabase) obj);
    }
}
