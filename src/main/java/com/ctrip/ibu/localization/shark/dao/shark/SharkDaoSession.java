/*
 * Groups the three shark DAOs over one database, each with its own identity scope. The constructor
 * clones the DaoConfig that SharkDaoMaster registered for each DAO and initializes its scope with
 * the requested type. It then builds the DAO on that config and registers it by entity class, so
 * session-level operations can find the DAO for an entity. Getters hand out those DAO instances,
 * and clear empties all three identity scopes. Accessors delegate to an ASMUtils dispatcher when
 * one is returned.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import com.ctrip.ibu.localization.site.model.ModuleUpdate;
import com.hotfix.patchdispatcher.ASMUtils;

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
public class SharkDaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs, and their identity scopes are what
     * clear empties.
     */
    private final DaoConfig moduleUpdateDaoConfig;
    private final DaoConfig multiLanguageDaoConfig;
    private final DaoConfig appLocalesDaoConfig;

    private final ModuleUpdateDao moduleUpdateDao;
    private final MultiLanguageDao multiLanguageDao;
    private final AppLocalesDao appLocalesDao;

    public SharkDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. If SharkDaoMaster did not register the DAO class, get returns null and the
        // clone call throws NullPointerException.
        moduleUpdateDaoConfig = daoConfigMap.get(ModuleUpdateDao.class).clone();
        moduleUpdateDaoConfig.initIdentityScope(type);

        multiLanguageDaoConfig = daoConfigMap.get(MultiLanguageDao.class).clone();
        multiLanguageDaoConfig.initIdentityScope(type);

        appLocalesDaoConfig = daoConfigMap.get(AppLocalesDao.class).clone();
        appLocalesDaoConfig.initIdentityScope(type);

        // Each DAO is built on its config, so the configs must be cloned and initialized before
        // this point.
        moduleUpdateDao = new ModuleUpdateDao(moduleUpdateDaoConfig, this);
        multiLanguageDao = new MultiLanguageDao(multiLanguageDaoConfig, this);
        appLocalesDao = new AppLocalesDao(appLocalesDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls given an entity object reach
        // the right DAO.
        registerDao(ModuleUpdate.class, moduleUpdateDao);
        registerDao(MultiLanguage.class, multiLanguageDao);
        registerDao(AppLocales.class, appLocalesDao);
    }
    
    public void clear() {
        if (ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 1) != null) {
            ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Empties the cached entities so later loads read from the database again; stored rows are
        // not touched.
        moduleUpdateDaoConfig.clearIdentityScope();
        multiLanguageDaoConfig.clearIdentityScope();
        appLocalesDaoConfig.clearIdentityScope();
    }

    public ModuleUpdateDao getModuleUpdateDao() {
        if (ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 2) != null) {
            return (ModuleUpdateDao)ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 2).accessFunc(2, new Object[0], this);
        }
        // Returns the same instance on every call for the life of the session.
        return moduleUpdateDao;
    }

    public MultiLanguageDao getMultiLanguageDao() {
        if (ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 3) != null) {
            return (MultiLanguageDao)ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 3).accessFunc(3, new Object[0], this);
        }
        return multiLanguageDao;
    }

    public AppLocalesDao getAppLocalesDao() {
        if (ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 4) != null) {
            return (AppLocalesDao)ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 4).accessFunc(4, new Object[0], this);
        }
        return appLocalesDao;
    }

}
