package com.ctrip.ibu.localization.site.dao;

import android.content.Context;

import com.ctrip.ibu.localization.dbcore.DBHelper;
import com.ctrip.ibu.localization.dbcore.IBUSharkDatabaseErrorHandler;
import com.ctrip.ibu.localization.shark.dao.shark.AppLocalesDao;
import com.ctrip.ibu.localization.shark.dao.shark.ModuleUpdateDao;
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao;
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoMaster;
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Hands out the greenDAO sessions of the shark database (translations, locale versions; copied
 * from the app's assets, see I18nDBTransfer) and of the site database (currencies, locales). Each
 * session is opened once and kept; the shark one is released after corruption or a new copy so
 * the next caller reopens the file. Tables missing from the file are created empty.
 */
public class SessionManager {
    private static final String SITE_DB_NAME = "ibu_site.db";
    private static final Object sharkLock = new Object();

    private static SharkDaoSession sharkDaoSession;
    private static SiteDaoSession siteDaoSession;

    public static SharkDaoSession obtainSharkDaoSession(Context context) {
        synchronized (sharkLock) {
            if (sharkDaoSession == null) {
                SharkDaoMaster.OpenHelper helper = new SharkDaoMaster.OpenHelper(context.getApplicationContext(),
                        DBHelper.getSharkDBName(), null, new IBUSharkDatabaseErrorHandler(sharkLock));
                Database db = helper.getWritableDb();
                MultiLanguageDao.createTable(db, true);
                ModuleUpdateDao.createTable(db, true);
                AppLocalesDao.createTable(db, true);
                sharkDaoSession = new SharkDaoMaster(db).newSession();
            }
            return sharkDaoSession;
        }
    }

    public static void releaseSharkSession() {
        synchronized (sharkLock) {
            if (sharkDaoSession != null) {
                sharkDaoSession.clear();
                try {
                    sharkDaoSession.getDatabase().close();
                } catch (Exception ignored) {
                }
                sharkDaoSession = null;
            }
        }
    }

    public static synchronized SiteDaoSession obtainSiteDaoSession(Context context) {
        if (siteDaoSession == null) {
            Database db = new SiteDaoMaster.OpenHelper(context.getApplicationContext(), SITE_DB_NAME).getWritableDb();
            SiteDaoMaster.createAllTables(db, true);
            siteDaoSession = new SiteDaoMaster(db).newSession();
        }
        return siteDaoSession;
    }
}
