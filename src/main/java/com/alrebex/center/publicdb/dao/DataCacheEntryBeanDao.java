/*
 * Maps DataCacheEntryBean objects to the dataCache table, whose TEXT primary key KEY holds the
 * entry's key and whose VALUE column holds its bytes as a BLOB. createTable and dropTable manage
 * the schema. The bind methods write an entity into an insert or update statement, and the read
 * methods build or refill an entity from a cursor row starting at a given column offset. Because
 * the key is a string supplied by the entity, the SQLite row id is not used as the key.
 */
package com.alrebex.center.publicdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.publicdb.bean.DataCacheEntryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "dataCache".
*/
public class DataCacheEntryBeanDao extends AbstractDao<DataCacheEntryBean, String> {

    public static final String TABLENAME = "dataCache";

    /**
     * Properties of entity DataCacheEntryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the entity key column, matching bind index
         * 1 and cursor offset+0.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, byte[].class, "value", false, "VALUE");
    }


    public DataCacheEntryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DataCacheEntryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so with ifNotExists true a repeated
        // call leaves an existing schema untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"dataCache\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" BLOB);"); // 1: value
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_dataCache_KEY" +
                " ON \"dataCache\"" +
                " (\"KEY\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dataCache\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataCacheEntryBean entity) {
        // Clearing first matters because the statement is reused: a null key or value is simply
        // not bound and so goes in as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        byte[] value = entity.getValue();
        if (value != null) {
            stmt.bindBlob(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataCacheEntryBean entity) {
        // Same clear-then-bind order as the DatabaseStatement variant: index 1 takes the key and
        // index 2 the blob, and null fields stay unbound.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        byte[] value = entity.getValue();
        if (value != null) {
            stmt.bindBlob(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key sits at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DataCacheEntryBean readEntity(Cursor cursor, int offset) {
        DataCacheEntryBean entity = new DataCacheEntryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataCacheEntryBean entity, int offset) {
        // Refills an existing object in place, so a null column overwrites a previously set field
        // with null.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DataCacheEntryBean entity, long rowId) {
        // The rowId that SQLite assigned is ignored, because the string key already came from the
        // entity.
        return entity.getKey();
    }
    
    @Override
    public String getKey(DataCacheEntryBean entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataCacheEntryBean entity) {
        // Unlike getKey, this reads the entity without a null check, so the entity must not be
        // null.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite an existing row matched by its key.
        return true;
    }
    
}
