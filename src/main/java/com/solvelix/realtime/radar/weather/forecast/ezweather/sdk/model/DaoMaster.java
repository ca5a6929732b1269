/*
 * Ties the seven model DAOs to one database at schema version 1. The constructor registers every
 * DAO class, which fills the daoConfigMap that newSession passes to each DaoSession.
 * createAllTables and dropAllTables call each DAO's static table method in the same order.
 * OpenHelper creates all tables when a database file is first created, and DevOpenHelper adds an
 * upgrade step that rebuilds the schema.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to the open helpers, so raising it makes an existing database
     * go through onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android database in greenDAO's Database type and then uses the same
        // registration path as the other constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO must be registered here for newSession to create it; its table must also appear in
        // createAllTables and dropAllTables.
        registerDaoClass(WidgetConfigDataDao.class);
        registerDaoClass(ProviderConfigDao.class);
        registerDaoClass(ConfigDataDao.class);
        registerDaoClass(TyphoonDao.class);
        registerDaoClass(WeatherRawInfoDao.class);
        registerDaoClass(TyphoonForecastDao.class);
        registerDaoClass(LocationDao.class);
    }

    /**
     * With ifNotExists true, tables that already exist are left alone instead of making the call
     * fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        WidgetConfigDataDao.createTable(db, ifNotExists);
        ProviderConfigDao.createTable(db, ifNotExists);
        ConfigDataDao.createTable(db, ifNotExists);
        TyphoonDao.createTable(db, ifNotExists);
        WeatherRawInfoDao.createTable(db, ifNotExists);
        TyphoonForecastDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        WidgetConfigDataDao.dropTable(db, ifExists);
        ProviderConfigDao.dropTable(db, ifExists);
        ConfigDataDao.dropTable(db, ifExists);
        TyphoonDao.dropTable(db, ifExists);
        WeatherRawInfoDao.dropTable(db, ifExists);
        TyphoonForecastDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database creates the file if needed, which runs onCreate, or runs
        // onUpgrade if the stored version is older than SCHEMA_VERSION.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    @Override
    public DaoSession newSession() {
        // Session scope makes loads of the same key within one session return the same cached
        // entity object.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only for a newly created database, so the plain CREATE TABLE without IF NOT
            // EXISTS cannot meet an existing table.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        // Any upgrade discards all data and recreates the schema.
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the drop go through even if some tables were never created in the old
            // version.
            DaoMaster.dropAllTables(db, true);
            // Rebuilds the tables at the new version, leaving the database empty.
            onCreate(db);
        }
    }
}
