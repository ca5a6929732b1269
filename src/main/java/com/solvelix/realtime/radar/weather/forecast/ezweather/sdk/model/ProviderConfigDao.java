/*
 * Maps ProviderConfig objects to rows of the PROVIDER_CONFIG table for greenDAO, using three
 * columns: a Long key in _id and two nullable text fields. createTable fixes the column order, the
 * bindValues methods write fields at the ordinal plus one, and the readers take them at offset
 * plus the ordinal. The entity's id is already a Long, so keys pass through without conversion.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "PROVIDER_CONFIG".
*/
public class ProviderConfigDao extends AbstractDao<ProviderConfig, Long> {

    public static final String TABLENAME = "PROVIDER_CONFIG";

    /**
     * Properties of entity ProviderConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 give the table's column order and, plus one, the bind positions used
         * below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LastChooseCityId = new Property(1, String.class, "lastChooseCityId", false, "LAST_CHOOSE_CITY_ID");
        public final static Property UpdateTime = new Property(2, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public ProviderConfigDao(DaoConfig config) {
        super(config);
    }
    
    public ProviderConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both text columns allow NULL, which matches the fields that bindValues leaves unbound
        // when they are null.
        db.execSQL("CREATE TABLE " + constraint + "\"PROVIDER_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LAST_CHOOSE_CITY_ID\" TEXT," + // 1: lastChooseCityId
                "\"UPDATE_TIME\" TEXT);"); // 2: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVIDER_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProviderConfig entity) {
        // Clearing first stops values from the previous row carrying over when a field here is
        // null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lastChooseCityId = entity.getLastChooseCityId();
        if (lastChooseCityId != null) {
            stmt.bindString(2, lastChooseCityId);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(3, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProviderConfig entity) {
        // Same steps as the DatabaseStatement overload, so a change to one must be made to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lastChooseCityId = entity.getLastChooseCityId();
        if (lastChooseCityId != null) {
            stmt.bindString(2, lastChooseCityId);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(3, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProviderConfig readEntity(Cursor cursor, int offset) {
        // Each column is null-checked, since all three can hold NULL.
        ProviderConfig entity = new ProviderConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lastChooseCityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProviderConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastChooseCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProviderConfig entity, long rowId) {
        // Stores the new row id on the entity, so a later save of the same object updates that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProviderConfig entity) {
        if(entity != null) {
            // Returns the stored Long directly, which is null when the id is unset.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProviderConfig entity) {
        // Unlike getKey, a null entity here throws instead of returning false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
