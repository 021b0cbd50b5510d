/*
 * Maps BalanceHomeBean objects to rows of the SQLite table "balance" through greenDAO's
 * AbstractDao, keyed by a Long row id. Four places describe the same nine columns in the same
 * order: the Properties ordinals, the column order in createTable, the 1-based bind positions and
 * the 0-based cursor offsets. Adding or moving a field therefore means changing all four together.
 * Writes go through bindValues, and reads go through readEntity and readKey. After an insert,
 * updateKeyAfterInsert copies the new row id back into the bean. Most fields are stored as TEXT;
 * only id and isMore are integers.
 */
package com.alrebex.center.privatedb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.privatedb.bean.BalanceHomeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "balance".
*/
public class BalanceHomeBeanDao extends AbstractDao<BalanceHomeBean, Long> {

    /**
     * This is the table name used by the SQL below, but the quoted literals there repeat the name
     * instead of reading this constant, so a rename must change both.
     */
    public static final String TABLENAME = "balance";

    /**
     * Properties of entity BalanceHomeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position within this entity's part of a row, from Id at 0 to
         * BalanceFaqs at 8; the true flag marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MemberNo = new Property(1, String.class, "memberNo", false, "MEMBER_NO");
        public final static Property Available = new Property(2, String.class, "available", false, "AVAILABLE");
        public final static Property Frozen = new Property(3, String.class, "frozen", false, "FROZEN");
        public final static Property TransitAmount = new Property(4, String.class, "transitAmount", false, "TRANSIT_AMOUNT");
        public final static Property Details = new Property(5, String.class, "details", false, "DETAILS");
        /**
         * IsMore is the only non-key numeric column: it is stored as INTEGER, bound with bindLong
         * and read back with getInt.
         */
        public final static Property IsMore = new Property(6, Integer.class, "isMore", false, "IS_MORE");
        public final static Property Banners = new Property(7, String.class, "banners", false, "BANNERS");
        public final static Property BalanceFaqs = new Property(8, String.class, "balanceFaqs", false, "BALANCE_FAQS");
    };


    public BalanceHomeBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form, passing its own cloned config and itself.
     */
    public BalanceHomeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table and index statements get "IF NOT EXISTS ", so
        // running this against an existing schema does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"balance\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBER_NO\" TEXT," + // 1: memberNo
                "\"AVAILABLE\" TEXT," + // 2: available
                "\"FROZEN\" TEXT," + // 3: frozen
                "\"TRANSIT_AMOUNT\" TEXT," + // 4: transitAmount
                "\"DETAILS\" TEXT," + // 5: details
                "\"IS_MORE\" INTEGER," + // 6: isMore
                "\"BANNERS\" TEXT," + // 7: banners
                "\"BALANCE_FAQS\" TEXT);"); // 8: balanceFaqs
        db.execSQL("CREATE INDEX " + constraint + "IDX_balance_ID ON \"balance\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"balance\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BalanceHomeBean entity) {
        // The statement is reused, so clearing comes first. A field that is null below is then
        // left unbound and goes in as SQL NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are the Property ordinal plus one, because SQLite parameters are
            // 1-based; for example IsMore, ordinal 6, binds at position 7. A null id leaves
            // parameter 1 NULL, so AUTOINCREMENT chooses the key.
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        String available = entity.getAvailable();
        if (available != null) {
            stmt.bindString(3, available);
        }
 
        String frozen = entity.getFrozen();
        if (frozen != null) {
            stmt.bindString(4, frozen);
        }
 
        String transitAmount = entity.getTransitAmount();
        if (transitAmount != null) {
            stmt.bindString(5, transitAmount);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(6, details);
        }
 
        Integer isMore = entity.getIsMore();
        if (isMore != null) {
            // Only a non-null Integer reaches this line, and it widens to long for bindLong.
            stmt.bindLong(7, isMore);
        }
 
        String banners = entity.getBanners();
        if (banners != null) {
            stmt.bindString(8, banners);
        }
 
        String balanceFaqs = entity.getBalanceFaqs();
        if (balanceFaqs != null) {
            stmt.bindString(9, balanceFaqs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BalanceHomeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        String available = entity.getAvailable();
        if (available != null) {
            stmt.bindString(3, available);
        }
 
        String frozen = entity.getFrozen();
        if (frozen != null) {
            stmt.bindString(4, frozen);
        }
 
        String transitAmount = entity.getTransitAmount();
        if (transitAmount != null) {
            stmt.bindString(5, transitAmount);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(6, details);
        }
 
        Integer isMore = entity.getIsMore();
        if (isMore != null) {
            stmt.bindLong(7, isMore);
        }
 
        String banners = entity.getBanners();
        if (banners != null) {
            stmt.bindString(8, banners);
        }
 
        String balanceFaqs = entity.getBalanceFaqs();
        if (balanceFaqs != null) {
            stmt.bindString(9, balanceFaqs);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns. The offset lets those columns
        // start later in a wider cursor: with offset 3, the id comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BalanceHomeBean readEntity(Cursor cursor, int offset) {
        // Every column is null-checked before it is read, so a NULL cell becomes a null field
        // rather than 0. Column offset + n matches Property ordinal n, so with offset 0 isMore
        // comes from column 6 and balanceFaqs from column 8.
        BalanceHomeBean entity = new BalanceHomeBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // available
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // frozen
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // transitAmount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // details
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isMore
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // banners
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // balanceFaqs
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BalanceHomeBean entity, int offset) {
        // Fills an existing bean in place with the same column mapping as the constructor path
        // above, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvailable(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrozen(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTransitAmount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetails(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsMore(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBanners(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBalanceFaqs(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BalanceHomeBean entity, long rowId) {
        // The bean's id becomes the SQLite row id of the insert, so a bean inserted with a null id
        // carries its assigned key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BalanceHomeBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BalanceHomeBean entity) {
        // Returns true only once an id is set, either by the caller or by updateKeyAfterInsert;
        // unlike getKey, it has no null check on the entity itself.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
