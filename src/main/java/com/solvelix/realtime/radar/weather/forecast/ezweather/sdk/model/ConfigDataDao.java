/*
 * A greenDAO DAO that stores ConfigData entities in the CONFIG_DATA table with thirteen columns.
 * Each Properties ordinal is that column's position in the CREATE TABLE statement and its offset
 * in a cursor row. The bind position for a column is its ordinal plus one, because SQL statement
 * parameters count from 1. Boolean flags are stored as INTEGER 0 or 1. The four unit-name columns
 * are nullable TEXT, and every other column is NOT NULL. Both bindValues overloads and both
 * readEntity methods must follow the same column order as the schema string.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

public class ConfigDataDao extends AbstractDao<ConfigData, Long> {
    public static final String TABLENAME = "CONFIG_DATA";

    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name; Id is the only property with the primary-key flag set, and it maps to _id.
         */
        public static final Property Id = new Property(0, Long.TYPE, "id", true, "_id");
        /**
         * Declared with Boolean.TYPE but stored as INTEGER, so it is converted to and from 1 and 0
         * when binding and reading.
         */
        public static final Property IsClock24Formate = new Property(1, Boolean.TYPE, "isClock24Formate", false, "IS_CLOCK24_FORMATE");
        public static final Property DateFormate = new Property(2, Integer.TYPE, "dateFormate", false, "DATE_FORMATE");
        public static final Property TempUnit = new Property(3, Integer.TYPE, "tempUnit", false, "TEMP_UNIT");
        /**
         * The String-typed properties are the only ones whose columns allow NULL in the schema.
         */
        public static final Property TempUnitName = new Property(4, String.class, "tempUnitName", false, "TEMP_UNIT_NAME");
        public static final Property DistanceUnit = new Property(5, Integer.TYPE, "distanceUnit", false, "DISTANCE_UNIT");
        public static final Property DistanceUnitName = new Property(6, String.class, "distanceUnitName", false, "DISTANCE_UNIT_NAME");
        public static final Property SpeedUnit = new Property(7, Integer.TYPE, "speedUnit", false, "SPEED_UNIT");
        public static final Property SpeedUnitName = new Property(8, String.class, "speedUnitName", false, "SPEED_UNIT_NAME");
        public static final Property PressureUnit = new Property(9, Integer.TYPE, "pressureUnit", false, "PRESSURE_UNIT");
        public static final Property PressureUnitName = new Property(10, String.class, "pressureUnitName", false, "PRESSURE_UNIT_NAME");
        public static final Property IsUseWorldClock = new Property(11, Boolean.TYPE, "isUseWorldClock", false, "IS_USE_WORLD_CLOCK");
        public static final Property IsLocalTime = new Property(12, Boolean.TYPE, "isLocalTime", false, "IS_LOCAL_TIME");
    }

    public ConfigDataDao(DaoConfig config) {
        super(config);
    }

    public ConfigDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Column order here sets the cursor offsets used by readEntity, so inserting a column in
        // the middle would shift every later offset and ordinal.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CONFIG_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,\"IS_CLOCK24_FORMATE\" INTEGER NOT NULL ,\"DATE_FORMATE\" INTEGER NOT NULL ,\"TEMP_UNIT\" INTEGER NOT NULL ,\"TEMP_UNIT_NAME\" TEXT,\"DISTANCE_UNIT\" INTEGER NOT NULL ,\"DISTANCE_UNIT_NAME\" TEXT,\"SPEED_UNIT\" INTEGER NOT NULL ,\"SPEED_UNIT_NAME\" TEXT,\"PRESSURE_UNIT\" INTEGER NOT NULL ,\"PRESSURE_UNIT_NAME\" TEXT,\"IS_USE_WORLD_CLOCK\" INTEGER NOT NULL ,\"IS_LOCAL_TIME\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a table that does not exist makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"CONFIG_DATA\"");
        db.execSQL(sb.toString());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ConfigData entity) {
        // Statements can be reused, so clearing first makes a skipped null name bind as NULL
        // rather than keep the previous entity's value.
        stmt.clearBindings();
        // The id is always bound, since it is a primitive long with no absent state.
        stmt.bindLong(1, entity.getId());
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(2, entity.getIsClock24Formate() ? 1L : 0L);
        stmt.bindLong(3, entity.getDateFormate());
        stmt.bindLong(4, entity.getTempUnit());
        String tempUnitName = entity.getTempUnitName();
        // A null name is simply not bound, which leaves parameter 5 as NULL after the clear above.
        if (tempUnitName != null) {
            stmt.bindString(5, tempUnitName);
        }
        stmt.bindLong(6, entity.getDistanceUnit());
        String distanceUnitName = entity.getDistanceUnitName();
        if (distanceUnitName != null) {
            stmt.bindString(7, distanceUnitName);
        }
        stmt.bindLong(8, entity.getSpeedUnit());
        String speedUnitName = entity.getSpeedUnitName();
        if (speedUnitName != null) {
            stmt.bindString(9, speedUnitName);
        }
        stmt.bindLong(10, entity.getPressureUnit());
        String pressureUnitName = entity.getPressureUnitName();
        if (pressureUnitName != null) {
            stmt.bindString(11, pressureUnitName);
        }
        stmt.bindLong(12, entity.getIsUseWorldClock() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsLocalTime() ? 1L : 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ConfigData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getIsClock24Formate() ? 1L : 0L);
        stmt.bindLong(3, entity.getDateFormate());
        stmt.bindLong(4, entity.getTempUnit());
        String tempUnitName = entity.getTempUnitName();
        if (tempUnitName != null) {
            stmt.bindString(5, tempUnitName);
        }
        stmt.bindLong(6, entity.getDistanceUnit());
        String distanceUnitName = entity.getDistanceUnitName();
        if (distanceUnitName != null) {
            stmt.bindString(7, distanceUnitName);
        }
        stmt.bindLong(8, entity.getSpeedUnit());
        String speedUnitName = entity.getSpeedUnitName();
        if (speedUnitName != null) {
            stmt.bindString(9, speedUnitName);
        }
        stmt.bindLong(10, entity.getPressureUnit());
        String pressureUnitName = entity.getPressureUnitName();
        if (pressureUnitName != null) {
            stmt.bindString(11, pressureUnitName);
        }
        stmt.bindLong(12, entity.getIsUseWorldClock() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsLocalTime() ? 1L : 0L);
    }

    @Override
    public Long getKey(ConfigData entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    // The id is a primitive long, so presence of a key cannot be told apart.
    @Override
    public boolean hasKey(ConfigData entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Rows in this table may be updated in place by key.
        return true;
    }

    @Override
    public ConfigData readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+12 in schema order; offset is 0 for a plain query
        // and larger when these columns follow others in the row. For example, with offset 3 the
        // temperature unit name is at column 7. The isNull checks keep NULL name columns as null
        // instead of reading them as strings.
        ConfigData entity = new ConfigData(cursor.getLong(offset + 0), cursor.getShort(offset + 1) != 0, cursor.getInt(offset + 2), cursor.getInt(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.getInt(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.getInt(offset + 7), cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), cursor.getInt(offset + 9), cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), cursor.getShort(offset + 11) != 0, cursor.getShort(offset + 12) != 0);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConfigData entity, int offset) {
        // Overwrites every field of an existing entity, including the id, with the row's values
        // instead of creating a new object.
        entity.setId(cursor.getLong(offset + 0));
        entity.setIsClock24Formate(cursor.getShort(offset + 1) != 0);
        entity.setDateFormate(cursor.getInt(offset + 2));
        entity.setTempUnit(cursor.getInt(offset + 3));
        entity.setTempUnitName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistanceUnit(cursor.getInt(offset + 5));
        entity.setDistanceUnitName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpeedUnit(cursor.getInt(offset + 7));
        entity.setSpeedUnitName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPressureUnit(cursor.getInt(offset + 9));
        entity.setPressureUnitName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsUseWorldClock(cursor.getShort(offset + 11) != 0);
        entity.setIsLocalTime(cursor.getShort(offset + 12) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first column of this table's block, the same one readEntity uses
        // for the id.
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public final Long updateKeyAfterInsert(ConfigData entity, long rowId) {
        // Copies the new row id into the entity, so an insert that gets row 7 leaves the entity
        // with id 7.
        entity.setId(rowId);
        return Long.valueOf(rowId);
    }
}
