/*
 * Maps TyphoonForecast objects to rows of the TYPHOON_FORECAST SQLite table for greenDAO's
 * AbstractDao, which runs inserts, updates and queries and calls back into the methods here. One
 * column order runs through all of them: Properties ordinal n is cursor column offset + n,
 * statement parameter n + 1 in bindValues, position n in the CREATE TABLE list and argument n + 1
 * of the entity's full constructor. The _id key and the text columns may be NULL, while every
 * numeric column is NOT NULL and is always bound and read as a primitive. When an entity with a
 * null id is inserted, SQLite assigns the row id and updateKeyAfterInsert copies it back into the
 * entity.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/** 
 * DAO for table "TYPHOON_FORECAST".
*/
public class TyphoonForecastDao extends AbstractDao<TyphoonForecast, Long> {

    /**
     * The DDL and DROP statements below spell the table name out again instead of reading this
     * constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "TYPHOON_FORECAST";

    /**
     * Properties of entity TyphoonForecast.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records its ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal must equal the column's position in createTable and in
         * readEntity, because cursors are read by that index. Only Id is flagged as the key, and
         * it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
        public final static Property Category = new Property(2, int.class, "category", false, "CATEGORY");
        public final static Property Lat = new Property(3, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(4, double.class, "lon", false, "LON");
        public final static Property WindSpeedKts = new Property(5, int.class, "windSpeedKts", false, "WIND_SPEED_KTS");
        public final static Property WindSpeedKph = new Property(6, int.class, "windSpeedKph", false, "WIND_SPEED_KPH");
        public final static Property WindSpeedMph = new Property(7, int.class, "windSpeedMph", false, "WIND_SPEED_MPH");
        public final static Property GustSpeedKts = new Property(8, int.class, "gustSpeedKts", false, "GUST_SPEED_KTS");
        public final static Property GustSpeedKph = new Property(9, int.class, "gustSpeedKph", false, "GUST_SPEED_KPH");
        public final static Property GustSpeedMph = new Property(10, int.class, "gustSpeedMph", false, "GUST_SPEED_MPH");
        public final static Property MoveSpeedKts = new Property(11, int.class, "moveSpeedKts", false, "MOVE_SPEED_KTS");
        public final static Property MoveSpeedKph = new Property(12, int.class, "moveSpeedKph", false, "MOVE_SPEED_KPH");
        public final static Property MoveSpeedMph = new Property(13, int.class, "moveSpeedMph", false, "MOVE_SPEED_MPH");
        public final static Property Hour = new Property(14, String.class, "hour", false, "HOUR");
        public final static Property Civil = new Property(15, String.class, "civil", false, "CIVIL");
        public final static Property MonthAbbrev = new Property(16, String.class, "monthAbbrev", false, "MONTH_ABBREV");
        public final static Property Date = new Property(17, String.class, "date", false, "DATE");
        public final static Property Year = new Property(18, String.class, "year", false, "YEAR");
        public final static Property MoveDirection = new Property(19, String.class, "moveDirection", false, "MOVE_DIRECTION");
        public final static Property Description = new Property(20, String.class, "description", false, "DESCRIPTION");
        public final static Property ForecastHour = new Property(21, String.class, "forecastHour", false, "FORECAST_HOUR");
        public final static Property KmDistance = new Property(22, int.class, "kmDistance", false, "KM_DISTANCE");
        public final static Property MpDistance = new Property(23, int.class, "mpDistance", false, "MP_DISTANCE");
        /**
         * Epoch has the last ordinal, 24, giving 25 columns in all; the fields distance and iconId
         * have no Property and are never stored.
         */
        public final static Property Epoch = new Property(24, long.class, "epoch", false, "EPOCH");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session given to AbstractDao.
     */
    public TyphoonForecastDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the owning DaoSession to AbstractDao together with the config.
     */
    public TyphoonForecastDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in the prefix keeps it apart from the table name. With ifNotExists
        // false the statement begins CREATE TABLE "TYPHOON_FORECAST" ( and SQLite rejects it if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a NULL bound there makes SQLite
        // generate a new id. Columns marked NOT NULL hold primitive Java fields, and TEXT columns
        // without that mark hold String fields that may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"TYPHOON_FORECAST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NUMBER\" TEXT," + // 1: number
                "\"CATEGORY\" INTEGER NOT NULL ," + // 2: category
                "\"LAT\" REAL NOT NULL ," + // 3: lat
                "\"LON\" REAL NOT NULL ," + // 4: lon
                "\"WIND_SPEED_KTS\" INTEGER NOT NULL ," + // 5: windSpeedKts
                "\"WIND_SPEED_KPH\" INTEGER NOT NULL ," + // 6: windSpeedKph
                "\"WIND_SPEED_MPH\" INTEGER NOT NULL ," + // 7: windSpeedMph
                "\"GUST_SPEED_KTS\" INTEGER NOT NULL ," + // 8: gustSpeedKts
                "\"GUST_SPEED_KPH\" INTEGER NOT NULL ," + // 9: gustSpeedKph
                "\"GUST_SPEED_MPH\" INTEGER NOT NULL ," + // 10: gustSpeedMph
                "\"MOVE_SPEED_KTS\" INTEGER NOT NULL ," + // 11: moveSpeedKts
                "\"MOVE_SPEED_KPH\" INTEGER NOT NULL ," + // 12: moveSpeedKph
                "\"MOVE_SPEED_MPH\" INTEGER NOT NULL ," + // 13: moveSpeedMph
                "\"HOUR\" TEXT," + // 14: hour
                "\"CIVIL\" TEXT," + // 15: civil
                "\"MONTH_ABBREV\" TEXT," + // 16: monthAbbrev
                "\"DATE\" TEXT," + // 17: date
                "\"YEAR\" TEXT," + // 18: year
                "\"MOVE_DIRECTION\" TEXT," + // 19: moveDirection
                "\"DESCRIPTION\" TEXT," + // 20: description
                "\"FORECAST_HOUR\" TEXT," + // 21: forecastHour
                "\"KM_DISTANCE\" INTEGER NOT NULL ," + // 22: kmDistance
                "\"MP_DISTANCE\" INTEGER NOT NULL ," + // 23: mpDistance
                "\"EPOCH\" INTEGER NOT NULL );"); // 24: epoch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL reads DROP TABLE IF EXISTS "TYPHOON_FORECAST" and succeeds
        // when the table is absent. With false, SQLite reports an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TYPHOON_FORECAST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, TyphoonForecast entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound, so clearing first resets every parameter to NULL. Without it, inserting an entity
        // whose number is set and then one whose number is null would store the first entity's
        // number in the second row.
        stmt.clearBindings();
 
        // A null id is left unbound, so parameter 1 stays NULL and the AUTOINCREMENT key supplies
        // the value on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
        // Primitive fields are bound with no null check: ints are widened to long for bindLong,
        // and doubles are bound as REAL. Each index is the property ordinal + 1 because SQLite
        // parameters start at 1.
        stmt.bindLong(3, entity.getCategory());
        stmt.bindDouble(4, entity.getLat());
        stmt.bindDouble(5, entity.getLon());
        stmt.bindLong(6, entity.getWindSpeedKts());
        stmt.bindLong(7, entity.getWindSpeedKph());
        stmt.bindLong(8, entity.getWindSpeedMph());
        stmt.bindLong(9, entity.getGustSpeedKts());
        stmt.bindLong(10, entity.getGustSpeedKph());
        stmt.bindLong(11, entity.getGustSpeedMph());
        stmt.bindLong(12, entity.getMoveSpeedKts());
        stmt.bindLong(13, entity.getMoveSpeedKph());
        stmt.bindLong(14, entity.getMoveSpeedMph());
 
        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(15, hour);
        }
 
        String civil = entity.getCivil();
        if (civil != null) {
            stmt.bindString(16, civil);
        }
 
        String monthAbbrev = entity.getMonthAbbrev();
        if (monthAbbrev != null) {
            stmt.bindString(17, monthAbbrev);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(18, date);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(19, year);
        }
 
        String moveDirection = entity.getMoveDirection();
        if (moveDirection != null) {
            stmt.bindString(20, moveDirection);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(21, description);
        }
 
        String forecastHour = entity.getForecastHour();
        if (forecastHour != null) {
            stmt.bindString(22, forecastHour);
        }
        stmt.bindLong(23, entity.getKmDistance());
        stmt.bindLong(24, entity.getMpDistance());
        // Parameter 25 is the last one; distance and iconId have no parameter, so their values are
        // dropped on write.
        stmt.bindLong(25, entity.getEpoch());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TyphoonForecast entity) {
        // Binds the same values as the DatabaseStatement overload, but directly on Android's
        // SQLiteStatement. Both bodies must keep identical indexes and null handling, or rows
        // written through the two paths will differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
        stmt.bindLong(3, entity.getCategory());
        stmt.bindDouble(4, entity.getLat());
        stmt.bindDouble(5, entity.getLon());
        stmt.bindLong(6, entity.getWindSpeedKts());
        stmt.bindLong(7, entity.getWindSpeedKph());
        stmt.bindLong(8, entity.getWindSpeedMph());
        stmt.bindLong(9, entity.getGustSpeedKts());
        stmt.bindLong(10, entity.getGustSpeedKph());
        stmt.bindLong(11, entity.getGustSpeedMph());
        stmt.bindLong(12, entity.getMoveSpeedKts());
        stmt.bindLong(13, entity.getMoveSpeedKph());
        stmt.bindLong(14, entity.getMoveSpeedMph());
 
        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(15, hour);
        }
 
        String civil = entity.getCivil();
        if (civil != null) {
            stmt.bindString(16, civil);
        }
 
        String monthAbbrev = entity.getMonthAbbrev();
        if (monthAbbrev != null) {
            stmt.bindString(17, monthAbbrev);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(18, date);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(19, year);
        }
 
        String moveDirection = entity.getMoveDirection();
        if (moveDirection != null) {
            stmt.bindString(20, moveDirection);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(21, description);
        }
 
        String forecastHour = entity.getForecastHour();
        if (forecastHour != null) {
            stmt.bindString(22, forecastHour);
        }
        stmt.bindLong(23, entity.getKmDistance());
        stmt.bindLong(24, entity.getMpDistance());
        stmt.bindLong(25, entity.getEpoch());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key sits at
        // offset + 0. With offset 3, for example, _id is column 3 and epoch is column 27. A NULL
        // _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TyphoonForecast readEntity(Cursor cursor, int offset) {
        // Calls the 25-argument constructor by position, so the argument order must match the
        // column order. Nullable columns go through isNull so that SQL NULL becomes Java null,
        // while NOT NULL columns are read directly as primitives. The new entity has distance and
        // iconId at 0 because no column feeds them.
        TyphoonForecast entity = new TyphoonForecast(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // number
            cursor.getInt(offset + 2), // category
            cursor.getDouble(offset + 3), // lat
            cursor.getDouble(offset + 4), // lon
            cursor.getInt(offset + 5), // windSpeedKts
            cursor.getInt(offset + 6), // windSpeedKph
            cursor.getInt(offset + 7), // windSpeedMph
            cursor.getInt(offset + 8), // gustSpeedKts
            cursor.getInt(offset + 9), // gustSpeedKph
            cursor.getInt(offset + 10), // gustSpeedMph
            cursor.getInt(offset + 11), // moveSpeedKts
            cursor.getInt(offset + 12), // moveSpeedKph
            cursor.getInt(offset + 13), // moveSpeedMph
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // hour
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // civil
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // monthAbbrev
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // date
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // year
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // moveDirection
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // description
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // forecastHour
            cursor.getInt(offset + 22), // kmDistance
            cursor.getInt(offset + 23), // mpDistance
            cursor.getLong(offset + 24) // epoch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TyphoonForecast entity, int offset) {
        // Fills an existing entity through its setters instead of building a new one. distance and
        // iconId are not touched, so they keep whatever the passed object already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.getInt(offset + 2));
        entity.setLat(cursor.getDouble(offset + 3));
        entity.setLon(cursor.getDouble(offset + 4));
        entity.setWindSpeedKts(cursor.getInt(offset + 5));
        entity.setWindSpeedKph(cursor.getInt(offset + 6));
        entity.setWindSpeedMph(cursor.getInt(offset + 7));
        entity.setGustSpeedKts(cursor.getInt(offset + 8));
        entity.setGustSpeedKph(cursor.getInt(offset + 9));
        entity.setGustSpeedMph(cursor.getInt(offset + 10));
        entity.setMoveSpeedKts(cursor.getInt(offset + 11));
        entity.setMoveSpeedKph(cursor.getInt(offset + 12));
        entity.setMoveSpeedMph(cursor.getInt(offset + 13));
        entity.setHour(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCivil(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMonthAbbrev(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setYear(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMoveDirection(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDescription(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setForecastHour(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setKmDistance(cursor.getInt(offset + 22));
        entity.setMpDistance(cursor.getInt(offset + 23));
        entity.setEpoch(cursor.getLong(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(TyphoonForecast entity, long rowId) {
        // Receives the row id SQLite assigned on insert and writes it into the entity. With rowId
        // 42, for example, getKey then returns 42 and hasKey reports true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TyphoonForecast entity) {
        // Returns null both for a null entity and for one not yet inserted, so the result alone
        // cannot tell those two cases apart.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TyphoonForecast entity) {
        // Becomes true once an id has been set, either by the caller or by updateKeyAfterInsert
        // after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that existing TYPHOON_FORECAST rows may be updated in place, keyed by
        // the _id that getKey returns.
        return true;
    }
    
}
