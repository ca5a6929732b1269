/*
 * Adapts an SQLiteDatabase to DatabaseHelper.DatabaseCallable. Each call passes the stored
 * database to DatabaseHelper.beginTransaction and returns that method's result.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SqliteDatabaseCallable implements DatabaseHelper.DatabaseCallable {
public static DatabaseHelper.DatabaseCallable create(SQLiteDatabase database) {
        return new SqliteDatabaseCallable(database);
}
    public final SQLiteDatabase database;

    public SqliteDatabaseCallable(SQLiteDatabase database) {
        this.database =   database;
    }
    
    @Override
    public Object call() {
        return DatabaseHelper.beginTransaction(database);
    }
}
