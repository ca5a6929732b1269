/*
 * Maps WeatherRawInfo objects to the WEATHER_RAW_INFO SQLite table through greenDAO. The ordinals
 * in Properties, the column order in createTable, the bind positions in bindValues (ordinal plus
 * one) and the cursor offsets in readEntity must all agree; adding or moving a field means
 * changing all four together. Only id and icon can be NULL. Every primitive field is always bound
 * and always read without a null check. After an insert, updateKeyAfterInsert puts the new row id
 * into the entity so it can be updated or deleted later.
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
 * DAO for table "WEATHER_RAW_INFO".
*/
public class WeatherRawInfoDao extends AbstractDao<WeatherRawInfo, Long> {

    public static final String TABLENAME = "WEATHER_RAW_INFO";

    /**
     * Properties of entity WeatherRawInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 give both the column position in createTable and the offset readEntity
         * uses. The properties with primitive types are exactly the NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WeatherDataId = new Property(1, int.class, "weatherDataId", false, "WEATHER_DATA_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property NameMillis = new Property(3, long.class, "nameMillis", false, "NAME_MILLIS");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property HighTemp = new Property(5, double.class, "highTemp", false, "HIGH_TEMP");
        public final static Property LowTemp = new Property(6, double.class, "lowTemp", false, "LOW_TEMP");
        public final static Property RainProbility = new Property(7, int.class, "rainProbility", false, "RAIN_PROBILITY");
    }


    public WeatherRawInfoDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherRawInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns correspond to the primitive fields. Only _id and ICON may hold
        // NULL, and a null _id on insert gets a new AUTOINCREMENT key.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_RAW_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEATHER_DATA_ID\" INTEGER NOT NULL ," + // 1: weatherDataId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"NAME_MILLIS\" INTEGER NOT NULL ," + // 3: nameMillis
                "\"ICON\" TEXT," + // 4: icon
                "\"HIGH_TEMP\" REAL NOT NULL ," + // 5: highTemp
                "\"LOW_TEMP\" REAL NOT NULL ," + // 6: lowTemp
                "\"RAIN_PROBILITY\" INTEGER NOT NULL );"); // 7: rainProbility
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes SQLite report an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_RAW_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherRawInfo entity) {
        // Compiled statements are reused, so earlier bindings must be cleared. Otherwise a null id
        // or icon would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally, so the NOT NULL columns always get a value.
        // The int fields are widened to long for bindLong.
        stmt.bindLong(2, entity.getWeatherDataId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getNameMillis());
 
        String icon = entity.getIcon();
        if (icon != null) {
            // A null icon stays unbound after clearBindings and is stored as NULL.
            stmt.bindString(5, icon);
        }
        // The temperatures bind as REAL doubles, so no precision is lost between the entity and
        // the row.
        stmt.bindDouble(6, entity.getHighTemp());
        stmt.bindDouble(7, entity.getLowTemp());
        stmt.bindLong(8, entity.getRainProbility());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherRawInfo entity) {
        // Same binding as the DatabaseStatement variant, for the raw Android statement. The
        // positions here must match those above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getWeatherDataId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getNameMillis());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindDouble(6, entity.getHighTemp());
        stmt.bindDouble(7, entity.getLowTemp());
        stmt.bindLong(8, entity.getRainProbility());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at offset itself. A NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeatherRawInfo readEntity(Cursor cursor, int offset) {
        // Reads eight consecutive columns starting at offset. Only id and icon get a null check,
        // because the other columns are NOT NULL. For example, with offset 3, id is read at column
        // 3, icon at 7 and rainProbility at 10.
        WeatherRawInfo entity = new WeatherRawInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // weatherDataId
            cursor.getInt(offset + 2), // type
            cursor.getLong(offset + 3), // nameMillis
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.getDouble(offset + 5), // highTemp
            cursor.getDouble(offset + 6), // lowTemp
            cursor.getInt(offset + 7) // rainProbility
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeatherRawInfo entity, int offset) {
        // Refills an existing entity in place, with the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeatherDataId(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setNameMillis(cursor.getLong(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHighTemp(cursor.getDouble(offset + 5));
        entity.setLowTemp(cursor.getDouble(offset + 6));
        entity.setRainProbility(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeatherRawInfo entity, long rowId) {
        // Records the row id SQLite assigned, so later updates and deletes of this object target
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeatherRawInfo entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherRawInfo entity) {
        // The key is judged by id alone: a row read from the table or just inserted has one, a
        // newly built entity does not.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
