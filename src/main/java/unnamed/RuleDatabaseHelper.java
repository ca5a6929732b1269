/*
 * Creates the SQLite schema: appid_table for location fields and rule_table for typed city rules.
 * On upgrade only rule_table is created if missing, then one row with type 7, city 1 and operation
 * 0 is inserted, so each version upgrade adds another such row.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RuleDatabaseHelper extends SQLiteOpenHelper {

    public RuleDatabaseHelper(Context context, String name,
                             SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table appid_table ("
                + "_id INTEGER primary key, country TEXT,"
                + "state TEXT,city TEXT,street TEXT," + "lat INTEGER,lon INTEGER)");
        // The if-not-exists form matches onUpgrade, which may run against a database already
        // holding this table.
        db.execSQL("create table if not exists rule_table ("
                + "_id INTEGER primary key autoincrement,"
                + "type INTEGER,city INTEGER,operation INTEGER,value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("create table if not exists rule_table ("
                + "_id INTEGER primary key autoincrement,"
                + "type INTEGER,city INTEGER,operation INTEGER,value TEXT)");
        db.execSQL("insert into rule_table(type,city,operation,value) values(7,1,0,?)");
    }
}
