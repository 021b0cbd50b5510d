/*
 * Maps PrivateDataCacheEntryBean objects to the SQLite table "privateDataCache", whose columns are
 * a row id, a text key, an optional byte-array value and a text member number. It follows the same
 * pattern as BalanceHomeBeanDao, except that key and memberNo are NOT NULL columns. Those two are
 * therefore bound and read without the null checks used for id and value. Inserts write the new
 * row id back into the bean.
 */
package com.alrebex.center.privatedb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.privatedb.bean.PrivateDataCacheEntryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "privateDataCache".
*/
public class PrivateDataCacheEntryBeanDao extends AbstractDao<PrivateDataCacheEntryBean, Long> {

    public static final String TABLENAME = "privateDataCache";

    /**
     * Properties of entity PrivateDataCacheEntryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        /**
         * Value is the only BLOB column; it is bound with bindBlob and read with getBlob.
         */
        public final static Property Value = new Property(2, byte[].class, "value", false, "VALUE");
        public final static Property MemberNo = new Property(3, String.class, "memberNo", false, "MEMBER_NO");
    };


    public PrivateDataCacheEntryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PrivateDataCacheEntryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY and MEMBER_NO are declared NOT NULL, so SQLite rejects a row missing either one,
        // while VALUE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"privateDataCache\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"VALUE\" BLOB," + // 2: value
                "\"MEMBER_NO\" TEXT NOT NULL );"); // 3: memberNo
        db.execSQL("CREATE INDEX " + constraint + "IDX_privateDataCache_ID ON \"privateDataCache\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"privateDataCache\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivateDataCacheEntryBean entity) {
        // Clearing matters here too: a null value leaves parameter 3 unbound, so it is stored as
        // NULL rather than the previous entity's bytes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The key is bound without a null check, and Android's bindString throws
        // IllegalArgumentException on null. Callers must therefore set the key before any insert
        // or update.
        stmt.bindString(2, entity.getKey());
 
        byte[] value = entity.getValue();
        if (value != null) {
            stmt.bindBlob(3, value);
        }
        // The same precondition applies to memberNo, which must also be non-null when bound.
        stmt.bindString(4, entity.getMemberNo());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivateDataCacheEntryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Performs the same binding as the DatabaseStatement overload, so the two must be changed
        // in step.
        stmt.bindString(2, entity.getKey());
 
        byte[] value = entity.getValue();
        if (value != null) {
            stmt.bindBlob(3, value);
        }
        stmt.bindString(4, entity.getMemberNo());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrivateDataCacheEntryBean readEntity(Cursor cursor, int offset) {
        // Key and memberNo are read with plain getString because the schema forbids NULL there.
        // With offset 0, the value comes from column 2 and memberNo from column 3.
        PrivateDataCacheEntryBean entity = new PrivateDataCacheEntryBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // value
            cursor.getString(offset + 3) // memberNo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrivateDataCacheEntryBean entity, int offset) {
        // Refills an existing bean with the same column mapping, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setMemberNo(cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PrivateDataCacheEntryBean entity, long rowId) {
        // Stores the row id SQLite assigned, so a bean inserted with a null id holds its key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PrivateDataCacheEntryBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PrivateDataCacheEntryBean entity) {
        // Returns true only once an id has been set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
