/*
 * Maps UserRecordBean objects to rows of the SQLite table user_record through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema. bindValues
 * writes an entity's fields into an insert or update statement, and readKey and the two readEntity
 * methods turn a cursor row back into fields. The column positions 0 to 7 in Properties, the
 * statement indices 1 to 8 and the cursor offsets offset+0 to offset+7 follow one sequence, so
 * adding or moving a column means changing all of them together. After an insert,
 * updateKeyAfterInsert copies the assigned row id into the entity.
 */
package com.alrebex.center.publicdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.publicdb.bean.UserRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "user_record".
*/
public class UserRecordBeanDao extends AbstractDao<UserRecordBean, Long> {

    public static final String TABLENAME = "user_record";

    /**
     * Properties of entity UserRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position. It equals the cursor offset used
         * in readEntity and is one less than the statement index used in bindValues. Id is the
         * only property marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property MemberNo = new Property(2, String.class, "memberNo", false, "MEMBER_NO");
        public final static Property AvatarURL = new Property(3, String.class, "avatarURL", false, "AVATAR_URL");
        public final static Property GestureLockStatus = new Property(4, Integer.class, "gestureLockStatus", false, "GESTURE_LOCK_STATUS");
        public final static Property Gesture = new Property(5, String.class, "gesture", false, "GESTURE");
        public final static Property PrivateDBKey = new Property(6, String.class, "privateDBKey", false, "PRIVATE_DBKEY");
        /**
         * LoginTime is a Date in Java but an INTEGER column holding epoch milliseconds taken from
         * Date.getTime.
         */
        public final static Property LoginTime = new Property(7, java.util.Date.class, "loginTime", false, "LOGIN_TIME");
    }


    public UserRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, each of the three statements gets IF NOT EXISTS, so running this
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PHONE is NOT NULL and UNIQUE, so inserting a second row with the same phone fails.
        // MEMBER_NO is UNIQUE but nullable, and SQLite lets any number of rows hold NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"user_record\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONE\" TEXT NOT NULL UNIQUE ," + // 1: phone
                "\"MEMBER_NO\" TEXT UNIQUE ," + // 2: memberNo
                "\"AVATAR_URL\" TEXT," + // 3: avatarURL
                "\"GESTURE_LOCK_STATUS\" INTEGER," + // 4: gestureLockStatus
                "\"GESTURE\" TEXT," + // 5: gesture
                "\"PRIVATE_DBKEY\" TEXT," + // 6: privateDBKey
                "\"LOGIN_TIME\" INTEGER);"); // 7: loginTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_record_ID ON \"user_record\"" +
                " (\"ID\");");
        // The LOGIN_TIME index serves queries that filter or order records by login time.
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_record_LOGIN_TIME ON \"user_record\"" +
                " (\"LOGIN_TIME\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRecordBean entity) {
        // Clearing first matters because null fields below are left unbound. An unbound parameter
        // is NULL, whereas without the clear it would keep the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds nothing, so the INTEGER PRIMARY KEY AUTOINCREMENT column receives a
        // fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Phone is bound without a null check, so the entity must carry a phone, matching the NOT
        // NULL column.
        stmt.bindString(2, entity.getPhone());
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(3, memberNo);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(4, avatarURL);
        }
 
        Integer gestureLockStatus = entity.getGestureLockStatus();
        if (gestureLockStatus != null) {
            // The Integer is widened to long; SQLite stores it as INTEGER either way.
            stmt.bindLong(5, gestureLockStatus);
        }
 
        String gesture = entity.getGesture();
        if (gesture != null) {
            stmt.bindString(6, gesture);
        }
 
        String privateDBKey = entity.getPrivateDBKey();
        if (privateDBKey != null) {
            stmt.bindString(7, privateDBKey);
        }
 
        java.util.Date loginTime = entity.getLoginTime();
        if (loginTime != null) {
            // Stored as milliseconds since the epoch; for example, a Date 1000 ms after the epoch
            // is stored as 1000.
            stmt.bindLong(8, loginTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRecordBean entity) {
        // Performs the same bindings as the DatabaseStatement overload, for greenDAO paths that
        // pass a raw Android SQLiteStatement. The two overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPhone());
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(3, memberNo);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(4, avatarURL);
        }
 
        Integer gestureLockStatus = entity.getGestureLockStatus();
        if (gestureLockStatus != null) {
            stmt.bindLong(5, gestureLockStatus);
        }
 
        String gesture = entity.getGesture();
        if (gesture != null) {
            stmt.bindString(6, gesture);
        }
 
        String privateDBKey = entity.getPrivateDBKey();
        if (privateDBKey != null) {
            stmt.bindString(7, privateDBKey);
        }
 
        java.util.Date loginTime = entity.getLoginTime();
        if (loginTime != null) {
            stmt.bindLong(8, loginTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a query that places other
        // columns first can still be read. A NULL ID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserRecordBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the constructor arguments in column order. Each nullable column
        // is checked with isNull first, because getLong, getInt and similar calls cannot return
        // null.
        UserRecordBean entity = new UserRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // phone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // memberNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatarURL
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // gestureLockStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gesture
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // privateDBKey
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // loginTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserRecordBean entity, int offset) {
        // Refills an existing entity in place, using the same column-to-field mapping as the
        // constructor version above. Any column change must be made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Phone is read without an isNull check, relying on the NOT NULL column.
        entity.setPhone(cursor.getString(offset + 1));
        entity.setMemberNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatarURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGestureLockStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setGesture(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrivateDBKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLoginTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserRecordBean entity, long rowId) {
        // rowId is SQLite's row id for the inserted row, which for an INTEGER PRIMARY KEY column
        // is the ID value itself. Writing it back lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserRecordBean entity) {
        // Accepts a null entity and returns null, whereas hasKey below expects a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserRecordBean entity) {
        // False for an entity that has not been inserted yet or whose id was cleared.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for this entity type.
        return true;
    }
    
}
