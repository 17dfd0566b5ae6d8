/*
 * Gives callers one session holding a SharkUsageDao and a SenderStatisticDao for the usage
 * database. The constructor clones each DAO config from the master's map, so the identity-scope
 * cache set up here belongs to this session alone. clear empties both caches, and the getters
 * return the DAOs built in the constructor.
 */
package com.ctrip.ibu.localization.shark.dao.usage;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class UsageDaoSession extends AbstractDaoSession {

    private final DaoConfig sharkUsageDaoConfig;
    private final DaoConfig senderStatisticDaoConfig;

    private final SharkUsageDao sharkUsageDao;
    private final SenderStatisticDao senderStatisticDao;

    public UsageDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched before initIdentityScope attaches a
        // cache of the given type. The map must hold both DAO classes, as UsageDaoMaster registers
        // them; a missing entry makes get return null and clone throw NullPointerException.
        sharkUsageDaoConfig = daoConfigMap.get(SharkUsageDao.class).clone();
        sharkUsageDaoConfig.initIdentityScope(type);

        senderStatisticDaoConfig = daoConfigMap.get(SenderStatisticDao.class).clone();
        senderStatisticDaoConfig.initIdentityScope(type);

        sharkUsageDao = new SharkUsageDao(sharkUsageDaoConfig, this);
        senderStatisticDao = new SenderStatisticDao(senderStatisticDaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the right DAO
        // for a SharkUsage or SenderStatistic object.
        registerDao(SharkUsage.class, sharkUsageDao);
        registerDao(SenderStatistic.class, senderStatisticDao);
    }

    public void clear() {
        if (ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 1) != null) {
            ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Only the in-memory caches are emptied; rows in the database stay, and later loads read
        // them again from the database.
        sharkUsageDaoConfig.clearIdentityScope();
        senderStatisticDaoConfig.clearIdentityScope();
    }

    public SharkUsageDao getSharkUsageDao() {
        if (ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 2) != null) {
            return (SharkUsageDao) ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 2).accessFunc(2, new Object[0], this);
        }
        return sharkUsageDao;
    }

    public SenderStatisticDao getSenderStatisticDao() {
        if (ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 3) != null) {
            return (SenderStatisticDao) ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 3).accessFunc(3, new Object[0], this);
        }
        return senderStatisticDao;
    }

}
