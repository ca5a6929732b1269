/*
 * Maps Location objects to rows of the LOCATION table and back for greenDAO. Properties gives each
 * column an ordinal. createTable lays out the columns in that order, bindValues writes them at the
 * ordinal plus one, and the readers take them at offset plus the ordinal. The entity keeps its id
 * as an Integer while the DAO key is a Long, so every key path converts between the two.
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
 * DAO for table "LOCATION".
*/
public class LocationDao extends AbstractDao<Location, Long> {

    public static final String TABLENAME = "LOCATION";

    /**
     * Properties of entity Location.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column _id; the fourth argument marks it as the
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Level0 = new Property(1, String.class, "level0", false, "LEVEL0");
        public final static Property Level1 = new Property(2, String.class, "level1", false, "LEVEL1");
        public final static Property Level2 = new Property(3, String.class, "level2", false, "LEVEL2");
        public final static Property Level3 = new Property(4, String.class, "level3", false, "LEVEL3");
        public final static Property Lat = new Property(5, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(6, double.class, "lon", false, "LON");
        public final static Property GmtOffset = new Property(7, long.class, "gmtOffset", false, "GMT_OFFSET");
        public final static Property DayLightOffset = new Property(8, long.class, "dayLightOffset", false, "DAY_LIGHT_OFFSET");
    }


    public LocationDao(DaoConfig config) {
        super(config);
    }
    
    public LocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // E.g. with ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "LOCATION"
        // (..., so a second call does not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEVEL0\" TEXT," + // 1: level0
                "\"LEVEL1\" TEXT," + // 2: level1
                "\"LEVEL2\" TEXT," + // 3: level2
                "\"LEVEL3\" TEXT," + // 4: level3
                "\"LAT\" REAL NOT NULL ," + // 5: lat
                "\"LON\" REAL NOT NULL ," + // 6: lon
                "\"GMT_OFFSET\" INTEGER NOT NULL ," + // 7: gmtOffset
                "\"DAY_LIGHT_OFFSET\" INTEGER NOT NULL );"); // 8: dayLightOffset
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Location entity) {
        // The statement is reused across rows, so old values are cleared first. A null field that
        // is left unbound is then written as NULL.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        // With no id, _id stays NULL and SQLite assigns the next AUTOINCREMENT value on insert.
        if (id != null) {
            // Position 1 is ordinal 0 plus one; the Integer widens to a long.
            stmt.bindLong(1, id);
        }
 
        String level0 = entity.getLevel0();
        if (level0 != null) {
            stmt.bindString(2, level0);
        }
 
        String level1 = entity.getLevel1();
        if (level1 != null) {
            stmt.bindString(3, level1);
        }
 
        String level2 = entity.getLevel2();
        if (level2 != null) {
            stmt.bindString(4, level2);
        }
 
        String level3 = entity.getLevel3();
        if (level3 != null) {
            stmt.bindString(5, level3);
        }
        // Coordinates and offsets are primitives, so they are always bound, which matches the NOT
        // NULL columns.
        stmt.bindDouble(6, entity.getLat());
        stmt.bindDouble(7, entity.getLon());
        stmt.bindLong(8, entity.getGmtOffset());
        stmt.bindLong(9, entity.getDayLightOffset());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Location entity) {
        // Same binding as the DatabaseStatement version above, for a raw SQLiteStatement; the two
        // must stay in step.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String level0 = entity.getLevel0();
        if (level0 != null) {
            stmt.bindString(2, level0);
        }
 
        String level1 = entity.getLevel1();
        if (level1 != null) {
            stmt.bindString(3, level1);
        }
 
        String level2 = entity.getLevel2();
        if (level2 != null) {
            stmt.bindString(4, level2);
        }
 
        String level3 = entity.getLevel3();
        if (level3 != null) {
            stmt.bindString(5, level3);
        }
        stmt.bindDouble(6, entity.getLat());
        stmt.bindDouble(7, entity.getLon());
        stmt.bindLong(8, entity.getGmtOffset());
        stmt.bindLong(9, entity.getDayLightOffset());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Location readEntity(Cursor cursor, int offset) {
        // The id column is read with getInt to fit the Integer field. The numeric columns skip the
        // null check because the table forbids NULL there.
        Location entity = new Location( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // level0
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // level1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // level2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // level3
            cursor.getDouble(offset + 5), // lat
            cursor.getDouble(offset + 6), // lon
            cursor.getLong(offset + 7), // gmtOffset
            cursor.getLong(offset + 8) // dayLightOffset
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Location entity, int offset) {
        // getLong yields a Long here, so setId(Long) runs and narrows it with intValue, keeping
        // null as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel0(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel3(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLat(cursor.getDouble(offset + 5));
        entity.setLon(cursor.getDouble(offset + 6));
        entity.setGmtOffset(cursor.getLong(offset + 7));
        entity.setDayLightOffset(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Location entity, long rowId) {
        // rowId is a primitive long, so setId(long) runs and casts it to int, e.g. rowId 42 gives
        // id 42. The full rowId is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Location entity) {
        if(entity != null) {
            Integer id = entity.getId();
            // Widens the Integer id to the Long key type; a null id stays null.
            return id != null ? Long.valueOf(id.longValue()) : null;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Location entity) {
        // Unlike getKey, this throws on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Location has setters for every column, and readEntity(cursor, entity, offset) and
        // updateKeyAfterInsert use them to change an existing object.
        return true;
    }
    
}
