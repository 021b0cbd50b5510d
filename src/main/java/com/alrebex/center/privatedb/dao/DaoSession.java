/*
 * Holds one DAO for each of thirteen entity types over one shared Database, built from a map of
 * per-DAO configs supplied by the caller. For each entity, the constructor clones the config and
 * initialises its identity scope from the given type. It then constructs the DAO with that clone
 * and this session, and registers the DAO under its entity class so AbstractDaoSession's generic
 * entity methods can find it. The clones are kept as fields because clear() reaches each DAO's
 * identity cache through them. The getters hand out the same DAO instances for the life of the
 * session.
 */
package com.alrebex.center.privatedb.dao;

import com.alrebex.center.privatedb.bean.AssetsBean;
import com.alrebex.center.privatedb.bean.BalanceHomeBean;
import com.alrebex.center.privatedb.bean.CouponBean;
import com.alrebex.center.privatedb.bean.GroupPurchaseBean;
import com.alrebex.center.privatedb.bean.MessageBean;
import com.alrebex.center.privatedb.bean.PopupInfoBean;
import com.alrebex.center.privatedb.bean.PrivateAdvertisementBean;
import com.alrebex.center.privatedb.bean.PrivateCacheBean;
import com.alrebex.center.privatedb.bean.PrivateDataCacheEntryBean;
import com.alrebex.center.privatedb.bean.PrivateFundAsset;
import com.alrebex.center.privatedb.bean.SettingBean;
import com.alrebex.center.privatedb.bean.TradeRecordBean;
import com.alrebex.center.privatedb.bean.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * There is one cloned config per DAO, and each holds that DAO's identity scope, which is why
     * they are fields rather than locals.
     */
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig assetsBeanDaoConfig;
    private final DaoConfig settingBeanDaoConfig;
    private final DaoConfig tradeRecordBeanDaoConfig;
    private final DaoConfig couponBeanDaoConfig;
    private final DaoConfig messageBeanDaoConfig;
    private final DaoConfig privateFundAssetDaoConfig;
    private final DaoConfig balanceHomeBeanDaoConfig;
    private final DaoConfig privateDataCacheEntryBeanDaoConfig;
    private final DaoConfig groupPurchaseBeanDaoConfig;
    private final DaoConfig popupInfoBeanDaoConfig;
    private final DaoConfig privateAdvertisementBeanDaoConfig;
    private final DaoConfig privateCacheBeanDaoConfig;

    /**
     * Each DAO is created once in the constructor and never replaced.
     */
    private final UserBeanDao userBeanDao;
    private final AssetsBeanDao assetsBeanDao;
    private final SettingBeanDao settingBeanDao;
    private final TradeRecordBeanDao tradeRecordBeanDao;
    private final CouponBeanDao couponBeanDao;
    private final MessageBeanDao messageBeanDao;
    private final PrivateFundAssetDao privateFundAssetDao;
    private final BalanceHomeBeanDao balanceHomeBeanDao;
    private final PrivateDataCacheEntryBeanDao privateDataCacheEntryBeanDao;
    private final GroupPurchaseBeanDao groupPurchaseBeanDao;
    private final PopupInfoBeanDao popupInfoBeanDao;
    private final PrivateAdvertisementBeanDao privateAdvertisementBeanDao;
    private final PrivateCacheBeanDao privateCacheBeanDao;

    /**
     * The map must contain an entry for each of the thirteen DAO classes below. If one is missing,
     * get returns null and the clone call on it throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db as the one database all thirteen DAOs work against.
        super(db);

        // Working on a clone ties the identity scope set up here to this session rather than to
        // the map entry that other sessions may also be built from.
        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        // The scope type controls identity caching for this DAO. This step must run before the DAO
        // is constructed below, because AbstractDao takes the identity scope from its config when
        // it is built.
        userBeanDaoConfig.initIdentityScope(type);

        assetsBeanDaoConfig = daoConfigMap.get(AssetsBeanDao.class).clone();
        assetsBeanDaoConfig.initIdentityScope(type);

        settingBeanDaoConfig = daoConfigMap.get(SettingBeanDao.class).clone();
        settingBeanDaoConfig.initIdentityScope(type);

        tradeRecordBeanDaoConfig = daoConfigMap.get(TradeRecordBeanDao.class).clone();
        tradeRecordBeanDaoConfig.initIdentityScope(type);

        couponBeanDaoConfig = daoConfigMap.get(CouponBeanDao.class).clone();
        couponBeanDaoConfig.initIdentityScope(type);

        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        privateFundAssetDaoConfig = daoConfigMap.get(PrivateFundAssetDao.class).clone();
        privateFundAssetDaoConfig.initIdentityScope(type);

        balanceHomeBeanDaoConfig = daoConfigMap.get(BalanceHomeBeanDao.class).clone();
        balanceHomeBeanDaoConfig.initIdentityScope(type);

        privateDataCacheEntryBeanDaoConfig = daoConfigMap.get(PrivateDataCacheEntryBeanDao.class).clone();
        privateDataCacheEntryBeanDaoConfig.initIdentityScope(type);

        groupPurchaseBeanDaoConfig = daoConfigMap.get(GroupPurchaseBeanDao.class).clone();
        groupPurchaseBeanDaoConfig.initIdentityScope(type);

        popupInfoBeanDaoConfig = daoConfigMap.get(PopupInfoBeanDao.class).clone();
        popupInfoBeanDaoConfig.initIdentityScope(type);

        privateAdvertisementBeanDaoConfig = daoConfigMap.get(PrivateAdvertisementBeanDao.class).clone();
        privateAdvertisementBeanDaoConfig.initIdentityScope(type);

        privateCacheBeanDaoConfig = daoConfigMap.get(PrivateCacheBeanDao.class).clone();
        privateCacheBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives its own cloned config plus this session, so its identity cache is the
        // one clear() empties.
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        assetsBeanDao = new AssetsBeanDao(assetsBeanDaoConfig, this);
        settingBeanDao = new SettingBeanDao(settingBeanDaoConfig, this);
        tradeRecordBeanDao = new TradeRecordBeanDao(tradeRecordBeanDaoConfig, this);
        couponBeanDao = new CouponBeanDao(couponBeanDaoConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);
        privateFundAssetDao = new PrivateFundAssetDao(privateFundAssetDaoConfig, this);
        balanceHomeBeanDao = new BalanceHomeBeanDao(balanceHomeBeanDaoConfig, this);
        privateDataCacheEntryBeanDao = new PrivateDataCacheEntryBeanDao(privateDataCacheEntryBeanDaoConfig, this);
        groupPurchaseBeanDao = new GroupPurchaseBeanDao(groupPurchaseBeanDaoConfig, this);
        popupInfoBeanDao = new PopupInfoBeanDao(popupInfoBeanDaoConfig, this);
        privateAdvertisementBeanDao = new PrivateAdvertisementBeanDao(privateAdvertisementBeanDaoConfig, this);
        privateCacheBeanDao = new PrivateCacheBeanDao(privateCacheBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, so session calls that take an entity or
        // an entity class dispatch to the right DAO.
        registerDao(UserBean.class, userBeanDao);
        registerDao(AssetsBean.class, assetsBeanDao);
        registerDao(SettingBean.class, settingBeanDao);
        registerDao(TradeRecordBean.class, tradeRecordBeanDao);
        registerDao(CouponBean.class, couponBeanDao);
        registerDao(MessageBean.class, messageBeanDao);
        registerDao(PrivateFundAsset.class, privateFundAssetDao);
        registerDao(BalanceHomeBean.class, balanceHomeBeanDao);
        registerDao(PrivateDataCacheEntryBean.class, privateDataCacheEntryBeanDao);
        registerDao(GroupPurchaseBean.class, groupPurchaseBeanDao);
        registerDao(PopupInfoBean.class, popupInfoBeanDao);
        registerDao(PrivateAdvertisementBean.class, privateAdvertisementBeanDao);
        registerDao(PrivateCacheBean.class, privateCacheBeanDao);
    }
    
    /**
     * Empties the identity cache of every DAO in this session, so later loads read rows from the
     * database again instead of returning cached objects. The stored rows are not touched.
     */
    public void clear() {
        userBeanDaoConfig.clearIdentityScope();
        assetsBeanDaoConfig.clearIdentityScope();
        settingBeanDaoConfig.clearIdentityScope();
        tradeRecordBeanDaoConfig.clearIdentityScope();
        couponBeanDaoConfig.clearIdentityScope();
        messageBeanDaoConfig.clearIdentityScope();
        privateFundAssetDaoConfig.clearIdentityScope();
        balanceHomeBeanDaoConfig.clearIdentityScope();
        privateDataCacheEntryBeanDaoConfig.clearIdentityScope();
        groupPurchaseBeanDaoConfig.clearIdentityScope();
        popupInfoBeanDaoConfig.clearIdentityScope();
        privateAdvertisementBeanDaoConfig.clearIdentityScope();
        privateCacheBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each accessor returns the final field set in the constructor, so repeated calls give the
     * same instance.
     */
    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public AssetsBeanDao getAssetsBeanDao() {
        return assetsBeanDao;
    }

    public SettingBeanDao getSettingBeanDao() {
        return settingBeanDao;
    }

    public TradeRecordBeanDao getTradeRecordBeanDao() {
        return tradeRecordBeanDao;
    }

    public CouponBeanDao getCouponBeanDao() {
        return couponBeanDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public PrivateFundAssetDao getPrivateFundAssetDao() {
        return privateFundAssetDao;
    }

    /**
     * The balance DAO returned here was built with balanceHomeBeanDaoConfig, so clear() empties
     * its cache along with the others.
     */
    public BalanceHomeBeanDao getBalanceHomeBeanDao() {
        return balanceHomeBeanDao;
    }

    /**
     * This DAO and the one from getPrivateCacheBeanDao serve different entity classes, each with
     * its own config and cache.
     */
    public PrivateDataCacheEntryBeanDao getPrivateDataCacheEntryBeanDao() {
        return privateDataCacheEntryBeanDao;
    }

    public GroupPurchaseBeanDao getGroupPurchaseBeanDao() {
        return groupPurchaseBeanDao;
    }

    public PopupInfoBeanDao getPopupInfoBeanDao() {
        return popupInfoBeanDao;
    }

    public PrivateAdvertisementBeanDao getPrivateAdvertisementBeanDao() {
        return privateAdvertisementBeanDao;
    }

    public PrivateCacheBeanDao getPrivateCacheBeanDao() {
        return privateCacheBeanDao;
    }

}
