package com.alrebex.center.privatedb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.privatedb.bean.GroupPurchaseBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "group_purchase".
*/
public class GroupPurchaseBeanDao extends AbstractDao<GroupPurchaseBean, Long> {

    public static final String TABLENAME = "group_purchase";

    /**
     * Properties of entity GroupPurchaseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MemberNo = new Property(1, String.class, "memberNo", false, "MEMBER_NO");
        public final static Property LeaderAvatar = new Property(2, String.class, "leaderAvatar", false, "LEADER_AVATAR");
        public final static Property LeaderName = new Property(3, String.class, "leaderName", false, "LEADER_NAME");
        public final static Property Reward = new Property(4, String.class, "reward", false, "REWARD");
        public final static Property MyInvest = new Property(5, String.class, "myInvest", false, "MY_INVEST");
        public final static Property TotalInvest = new Property(6, String.class, "totalInvest", false, "TOTAL_INVEST");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property GroupId = new Property(8, Long.class, "groupId", false, "GROUP_ID");
        public final static Property UserJoinedTime = new Property(9, String.class, "userJoinedTime", false, "USER_JOINED_TIME");
        public final static Property IsNew = new Property(10, Integer.class, "isNew", false, "IS_NEW");
    }


    public GroupPurchaseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"group_purchase\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBER_NO\" TEXT," + // 1: memberNo
                "\"LEADER_AVATAR\" TEXT," + // 2: leaderAvatar
                "\"LEADER_NAME\" TEXT," + // 3: leaderName
                "\"REWARD\" TEXT," + // 4: reward
                "\"MY_INVEST\" TEXT," + // 5: myInvest
                "\"TOTAL_INVEST\" TEXT," + // 6: totalInvest
                "\"STATUS\" INTEGER," + // 7: status
                "\"GROUP_ID\" INTEGER," + // 8: groupId
                "\"USER_JOINED_TIME\" TEXT," + // 9: userJoinedTime
                "\"IS_NEW\" INTEGER);"); // 10: isNew
        db.execSQL("CREATE INDEX " + constraint + "IDX_group_purchase_ID ON \"group_purchase\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_purchase\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupPurchaseBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        String leaderAvatar = entity.getLeaderAvatar();
        if (leaderAvatar != null) {
            stmt.bindString(3, leaderAvatar);
        }
 
        String leaderName = entity.getLeaderName();
        if (leaderName != null) {
            stmt.bindString(4, leaderName);
        }
 
        String reward = entity.getReward();
        if (reward != null) {
            stmt.bindString(5, reward);
        }
 
        String myInvest = entity.getMyInvest();
        if (myInvest != null) {
            stmt.bindString(6, myInvest);
        }
 
        String totalInvest = entity.getTotalInvest();
        if (totalInvest != null) {
            stmt.bindString(7, totalInvest);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(9, groupId);
        }
 
        String userJoinedTime = entity.getUserJoinedTime();
        if (userJoinedTime != null) {
            stmt.bindString(10, userJoinedTime);
        }
 
        Integer isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(11, isNew);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupPurchaseBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        String leaderAvatar = entity.getLeaderAvatar();
        if (leaderAvatar != null) {
            stmt.bindString(3, leaderAvatar);
        }
 
        String leaderName = entity.getLeaderName();
        if (leaderName != null) {
            stmt.bindString(4, leaderName);
        }
 
        String reward = entity.getReward();
        if (reward != null) {
            stmt.bindString(5, reward);
        }
 
        String myInvest = entity.getMyInvest();
        if (myInvest != null) {
            stmt.bindString(6, myInvest);
        }
 
        String totalInvest = entity.getTotalInvest();
        if (totalInvest != null) {
            stmt.bindString(7, totalInvest);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(9, groupId);
        }
 
        String userJoinedTime = entity.getUserJoinedTime();
        if (userJoinedTime != null) {
            stmt.bindString(10, userJoinedTime);
        }
 
        Integer isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(11, isNew);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupPurchaseBean readEntity(Cursor cursor, int offset) {
        GroupPurchaseBean entity = new GroupPurchaseBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // leaderAvatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // leaderName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reward
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // myInvest
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // totalInvest
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // groupId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userJoinedTime
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // isNew
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupPurchaseBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLeaderAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLeaderName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReward(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMyInvest(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotalInvest(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGroupId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUserJoinedTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsNew(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupPurchaseBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupPurchaseBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupPurchaseBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
