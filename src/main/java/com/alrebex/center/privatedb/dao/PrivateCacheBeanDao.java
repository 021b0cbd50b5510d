package com.alrebex.center.privatedb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.privatedb.bean.PrivateCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "privateCache".
 * IDENTITY is UNIQUE, so insertOrReplace of an entry for an identity that is already
 * cached replaces that row, and a query by identity finds at most one.
*/
public class PrivateCacheBeanDao extends AbstractDao<PrivateCacheBean, Long> {

    public static final String TABLENAME = "privateCache";

    /**
     * Properties of entity PrivateCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Identity = new Property(1, String.class, "identity", false, "IDENTITY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Json = new Property(3, String.class, "json", false, "JSON");
        public final static Property VersionName = new Property(4, String.class, "versionName", false, "VERSION_NAME");
    }


    public PrivateCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"privateCache\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IDENTITY\" TEXT UNIQUE ," + // 1: identity
                "\"NAME\" TEXT," + // 2: name
                "\"JSON\" TEXT," + // 3: json
                "\"VERSION_NAME\" TEXT);"); // 4: versionName
        db.execSQL("CREATE INDEX " + constraint + "IDX_privateCache_ID ON \"privateCache\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"privateCache\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivateCacheBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(2, identity);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(4, json);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(5, versionName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivateCacheBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(2, identity);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(4, json);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(5, versionName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PrivateCacheBean readEntity(Cursor cursor, int offset) {
        PrivateCacheBean entity = new PrivateCacheBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // identity
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // json
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // versionName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PrivateCacheBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PrivateCacheBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PrivateCacheBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PrivateCacheBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
