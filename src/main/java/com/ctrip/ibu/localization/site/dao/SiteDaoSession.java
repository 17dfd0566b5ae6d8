/*
 * Builds the data-access objects for the currency and locale tables over one open database. The
 * constructor copies each table's config from the map the master hands in, gives the copy an
 * identity scope of the requested type, builds the DAO on it and registers it under its entity
 * class, so generic session calls and the two getters reach the same instances.
 */
package com.ctrip.ibu.localization.site.dao;

import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session over the site database: currencies and locales.
 */
public class SiteDaoSession extends AbstractDaoSession {
    private final DaoConfig ibuCurrencyDaoConfig;
    private final DaoConfig ibuLocaleDaoConfig;

    private final IBUCurrencyDao ibuCurrencyDao;
    private final IBULocaleDao ibuLocaleDao;

    public SiteDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each session works on its own copy of the config, so its identity scope is not shared
        // with other sessions built from the same map. A map without an entry for the DAO class
        // makes get return null and the constructor throw.
        ibuCurrencyDaoConfig = daoConfigMap.get(IBUCurrencyDao.class).clone();
        ibuCurrencyDaoConfig.initIdentityScope(type);
        ibuLocaleDaoConfig = daoConfigMap.get(IBULocaleDao.class).clone();
        ibuLocaleDaoConfig.initIdentityScope(type);

        // The scopes are set first because each DAO takes its identity scope from the config when
        // it is built.
        ibuCurrencyDao = new IBUCurrencyDao(ibuCurrencyDaoConfig, this);
        ibuLocaleDao = new IBULocaleDao(ibuLocaleDaoConfig, this);

        registerDao(IBUCurrency.class, ibuCurrencyDao);
        registerDao(IBULocale.class, ibuLocaleDao);
    }

    public IBUCurrencyDao getIBUCurrencyDao() {
        return ibuCurrencyDao;
    }

    public IBULocaleDao getIBULocaleDao() {
        return ibuLocaleDao;
    }
}
