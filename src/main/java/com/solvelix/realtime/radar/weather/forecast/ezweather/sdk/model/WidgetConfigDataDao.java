/*
 * Maps WidgetConfigData objects to and from the three-column WIDGET_CONFIG_DATA table for
 * greenDAO's AbstractDao, which calls these hooks during insert, update, load and key lookup. The
 * column order fixed by the Properties ordinals is shared by createTable, both bindValues
 * overloads (bind index = ordinal + 1) and both readEntity overloads (cursor column = offset +
 * ordinal), so a column change must touch all of them. The Long _id is the key: it is null until
 * the row is inserted, and then updateKeyAfterInsert copies the generated row id back into the
 * entity.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class WidgetConfigDataDao extends AbstractDao<WidgetConfigData, Long> {

    public static final String TABLENAME = "WIDGET_CONFIG_DATA";

    /**
     * Properties of entity WidgetConfigData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, and the code below depends on it: Id is bind
         * index 1 and cursor column offset + 0, and WidgetCityId is bind index 3 and cursor column
         * offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WidgetPackageName = new Property(1, String.class, "widgetPackageName", false, "WIDGET_PACKAGE_NAME");
        public final static Property WidgetCityId = new Property(2, String.class, "widgetCityId", false, "WIDGET_CITY_ID");
    }


    public WidgetConfigDataDao(DaoConfig config) {
        super(config);
    }

    public WidgetConfigDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out a fresh _id whenever the inserted id is NULL, and it
        // never reuses the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"WIDGET_CONFIG_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WIDGET_PACKAGE_NAME\" TEXT," + // 1: widgetPackageName
                "\"WIDGET_CITY_ID\" TEXT);"); // 2: widgetCityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIDGET_CONFIG_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, WidgetConfigData entity) {
        // The statement is reused between entities and null fields skip their bind, so the old
        // bindings must be cleared first; a cleared parameter is written as NULL rather than as
        // the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite generates the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String widgetPackageName = entity.getWidgetPackageName();
        if (widgetPackageName != null) {
            stmt.bindString(2, widgetPackageName);
        }
 
        String widgetCityId = entity.getWidgetCityId();
        if (widgetCityId != null) {
            stmt.bindString(3, widgetCityId);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, WidgetConfigData entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the
        // two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String widgetPackageName = entity.getWidgetPackageName();
        if (widgetPackageName != null) {
            stmt.bindString(2, widgetPackageName);
        }
 
        String widgetCityId = entity.getWidgetCityId();
        if (widgetCityId != null) {
            stmt.bindString(3, widgetCityId);
        }
    }

    @Override
    public Long getKey(WidgetConfigData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WidgetConfigData entity) {
        // Unlike getKey, this calls entity.getId() with no null check, so the entity must not be
        // null; a null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base DAO write the generated key back into the entity after an
        // insert.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public WidgetConfigData readEntity(Cursor cursor, int offset) {
        // The offset lets the entity be read from a cursor whose columns begin later, for example
        // offset 3 reads columns 3, 4 and 5; each isNull check keeps an SQL NULL as a Java null
        // instead of 0 or an empty string.
        WidgetConfigData entity = new WidgetConfigData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // widgetPackageName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // widgetCityId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WidgetConfigData entity, int offset) {
        // Fills an existing instance in place, with the same column layout as the
        // constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWidgetPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWidgetCityId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(WidgetConfigData entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so hasKey then returns true and later
        // updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset + 0 position that readEntity uses for the
        // id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
