/*
 * Maps Typhoon objects to the TYPHOON SQLite table through greenDAO. Four layouts must agree: the
 * ordinals in Properties, the column order in createTable, the statement bind positions (ordinal
 * plus one) and the cursor offsets in readEntity. When writing, bindValues fills a compiled
 * statement from the entity. When reading, readEntity or readKey takes consecutive columns
 * starting at a cursor offset. After an insert, updateKeyAfterInsert copies the generated row id
 * back into the entity. Null fields are left unbound, so SQLite stores them as NULL.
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
 * DAO for table "TYPHOON".
*/
public class TyphoonDao extends AbstractDao<Typhoon, Long> {

    public static final String TABLENAME = "TYPHOON";

    /**
     * Properties of entity Typhoon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, kept in the "_id" column. Each ordinal is also the cursor
         * offset, relative to the start offset, that readEntity uses for that field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public TyphoonDao(DaoConfig config) {
        super(config);
    }
    
    public TyphoonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets an insert with a null id get a new key. NUMBER and NAME have no NOT
        // NULL constraint, which matches their nullable String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TYPHOON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NUMBER\" TEXT," + // 1: number
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes SQLite report an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TYPHOON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Typhoon entity) {
        // greenDAO reuses compiled statements, so this clear is needed. Without it, a null field
        // would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQL parameters are 1-based, so the field with ordinal n binds at n + 1. For example,
            // id (ordinal 0) binds at 1 and name (ordinal 2) binds at 3.
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement variant, but to a raw Android statement. The
     * two methods must stay identical, or rows will differ depending on which path greenDAO takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Typhoon entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at offset itself. A NULL _id yields null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Typhoon readEntity(Cursor cursor, int offset) {
        // Reads three consecutive columns starting at offset. Each SQL NULL becomes a Java null,
        // not 0 or an empty string.
        Typhoon entity = new Typhoon( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Typhoon entity, int offset) {
        // Refills an existing entity in place, using the same column layout as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Typhoon entity, long rowId) {
        // Stores the assigned row id in the entity, so later updates and deletes of this object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Typhoon entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Typhoon entity) {
        // Decides by the id alone; the number and name play no part.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
