package com.alrebex.center.privatedb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.privatedb.bean.PopupInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "popup_info".
*/
public class PopupInfoBeanDao extends AbstractDao<PopupInfoBean, Long> {

    public static final String TABLENAME = "popup_info";

    /**
     * Properties of entity PopupInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ImageURL = new Property(1, String.class, "imageURL", false, "IMAGE_URL");
        public final static Property PopupType = new Property(2, Integer.class, "popupType", false, "POPUP_TYPE");
        public final static Property BeginTime = new Property(3, Long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(4, Long.class, "endTime", false, "END_TIME");
        public final static Property IsPopup = new Property(5, Integer.class, "isPopup", false, "IS_POPUP");
        public final static Property PopupText = new Property(6, String.class, "popupText", false, "POPUP_TEXT");
        public final static Property MinVersion = new Property(7, String.class, "minVersion", false, "MIN_VERSION");
        public final static Property MaxVersion = new Property(8, String.class, "maxVersion", false, "MAX_VERSION");
        public final static Property IsH5 = new Property(9, Integer.class, "isH5", false, "IS_H5");
        public final static Property H5Title = new Property(10, String.class, "h5Title", false, "H5_TITLE");
        public final static Property IsNativeBar = new Property(11, Integer.class, "isNativeBar", false, "IS_NATIVE_BAR");
        public final static Property ForwardUrl = new Property(12, String.class, "forwardUrl", false, "FORWARD_URL");
        public final static Property TplParam = new Property(13, String.class, "tplParam", false, "TPL_PARAM");
        public final static Property NeedLogin = new Property(14, Integer.class, "needLogin", false, "NEED_LOGIN");
        public final static Property SafeDomain = new Property(15, String.class, "safeDomain", false, "SAFE_DOMAIN");
    }


    public PopupInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"popup_info\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMAGE_URL\" TEXT," + // 1: imageURL
                "\"POPUP_TYPE\" INTEGER," + // 2: popupType
                "\"BEGIN_TIME\" INTEGER," + // 3: beginTime
                "\"END_TIME\" INTEGER," + // 4: endTime
                "\"IS_POPUP\" INTEGER," + // 5: isPopup
                "\"POPUP_TEXT\" TEXT," + // 6: popupText
                "\"MIN_VERSION\" TEXT," + // 7: minVersion
                "\"MAX_VERSION\" TEXT," + // 8: maxVersion
                "\"IS_H5\" INTEGER," + // 9: isH5
                "\"H5_TITLE\" TEXT," + // 10: h5Title
                "\"IS_NATIVE_BAR\" INTEGER," + // 11: isNativeBar
                "\"FORWARD_URL\" TEXT," + // 12: forwardUrl
                "\"TPL_PARAM\" TEXT," + // 13: tplParam
                "\"NEED_LOGIN\" INTEGER," + // 14: needLogin
                "\"SAFE_DOMAIN\" TEXT);"); // 15: safeDomain
        db.execSQL("CREATE INDEX " + constraint + "IDX_popup_info_ID ON \"popup_info\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"popup_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PopupInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imageURL = entity.getImageURL();
        if (imageURL != null) {
            stmt.bindString(2, imageURL);
        }
 
        Integer popupType = entity.getPopupType();
        if (popupType != null) {
            stmt.bindLong(3, popupType);
        }
 
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(4, beginTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
 
        Integer isPopup = entity.getIsPopup();
        if (isPopup != null) {
            stmt.bindLong(6, isPopup);
        }
 
        String popupText = entity.getPopupText();
        if (popupText != null) {
            stmt.bindString(7, popupText);
        }
 
        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(8, minVersion);
        }
 
        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(9, maxVersion);
        }
 
        Integer isH5 = entity.getIsH5();
        if (isH5 != null) {
            stmt.bindLong(10, isH5);
        }
 
        String h5Title = entity.getH5Title();
        if (h5Title != null) {
            stmt.bindString(11, h5Title);
        }
 
        Integer isNativeBar = entity.getIsNativeBar();
        if (isNativeBar != null) {
            stmt.bindLong(12, isNativeBar);
        }
 
        String forwardUrl = entity.getForwardUrl();
        if (forwardUrl != null) {
            stmt.bindString(13, forwardUrl);
        }
 
        String tplParam = entity.getTplParam();
        if (tplParam != null) {
            stmt.bindString(14, tplParam);
        }
 
        Integer needLogin = entity.getNeedLogin();
        if (needLogin != null) {
            stmt.bindLong(15, needLogin);
        }
 
        String safeDomain = entity.getSafeDomain();
        if (safeDomain != null) {
            stmt.bindString(16, safeDomain);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PopupInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imageURL = entity.getImageURL();
        if (imageURL != null) {
            stmt.bindString(2, imageURL);
        }
 
        Integer popupType = entity.getPopupType();
        if (popupType != null) {
            stmt.bindLong(3, popupType);
        }
 
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(4, beginTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
 
        Integer isPopup = entity.getIsPopup();
        if (isPopup != null) {
            stmt.bindLong(6, isPopup);
        }
 
        String popupText = entity.getPopupText();
        if (popupText != null) {
            stmt.bindString(7, popupText);
        }
 
        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(8, minVersion);
        }
 
        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(9, maxVersion);
        }
 
        Integer isH5 = entity.getIsH5();
        if (isH5 != null) {
            stmt.bindLong(10, isH5);
        }
 
        String h5Title = entity.getH5Title();
        if (h5Title != null) {
            stmt.bindString(11, h5Title);
        }
 
        Integer isNativeBar = entity.getIsNativeBar();
        if (isNativeBar != null) {
            stmt.bindLong(12, isNativeBar);
        }
 
        String forwardUrl = entity.getForwardUrl();
        if (forwardUrl != null) {
            stmt.bindString(13, forwardUrl);
        }
 
        String tplParam = entity.getTplParam();
        if (tplParam != null) {
            stmt.bindString(14, tplParam);
        }
 
        Integer needLogin = entity.getNeedLogin();
        if (needLogin != null) {
            stmt.bindLong(15, needLogin);
        }
 
        String safeDomain = entity.getSafeDomain();
        if (safeDomain != null) {
            stmt.bindString(16, safeDomain);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PopupInfoBean readEntity(Cursor cursor, int offset) {
        PopupInfoBean entity = new PopupInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageURL
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // popupType
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // beginTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // isPopup
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // popupText
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // minVersion
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // maxVersion
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isH5
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // h5Title
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isNativeBar
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // forwardUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tplParam
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // needLogin
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // safeDomain
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PopupInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageURL(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPopupType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBeginTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsPopup(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPopupText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMinVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMaxVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsH5(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setH5Title(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsNativeBar(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setForwardUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTplParam(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNeedLogin(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSafeDomain(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PopupInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PopupInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PopupInfoBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
