/*
 * Sets up the shark database schema for greenDAO. It registers the DAO classes for module updates,
 * localized strings and app locales, and creates sessions that expose them. OpenHelper opens the
 * named database at SCHEMA_VERSION, while SharkDaoMaster wraps an open database. Each newSession
 * call builds a SharkDaoSession from the DaoConfig map that registration filled, so every DAO the
 * session looks up must be registered in the constructor.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.ctrip.ibu.localization.dbcore.IBUDatabaseOpenHelper;
import com.ctrip.ibu.localization.dbcore.IBUStandardDatabase;
import com.hotfix.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SharkDaoMaster extends AbstractDaoMaster {
    /**
     * Both OpenHelper and SharkDaoMaster read this value when they are constructed, so both see
     * the same schema version.
     */
    public static int SCHEMA_VERSION = 1;

    public static class OpenHelper extends IBUDatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The shorter constructors pass null for the cursor factory and the error handler.
            this(context, name, null);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            this(context, name, factory, null);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler dbErrorHandler) {
            super(context, name, factory, SharkDaoMaster.SCHEMA_VERSION, dbErrorHandler);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // When a dispatcher exists, it handles the upgrade with both versions boxed as
            // Integers, and the method returns.
            if (ASMUtils.getInterface("27d4878137c6b4375d39d72725e54780", 1) != null) {
                ASMUtils.getInterface("27d4878137c6b4375d39d72725e54780", 1).accessFunc(1, new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this);
                return;
            }
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
        }
    }

    public SharkDaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLiteDatabase in IBUStandardDatabase so the Database-based constructor
        // can be used.
        this(new IBUStandardDatabase(db));
    }

    public SharkDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap, which newSession passes to every
        // session.
        registerDaoClass(ModuleUpdateDao.class);
        registerDaoClass(MultiLanguageDao.class);
        registerDaoClass(AppLocalesDao.class);
    }


    @Override
    public SharkDaoSession newSession() {
        if (ASMUtils.getInterface("7aa5acdf7f3c04d24bdd71e8115ff1fc", 1) != null) {
            return (SharkDaoSession)ASMUtils.getInterface("7aa5acdf7f3c04d24bdd71e8115ff1fc", 1).accessFunc(1, new Object[0], this);
        }
        // The default identity scope is Session, so each session caches the entities it loads by
        // key.
        return new SharkDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public SharkDaoSession newSession(IdentityScopeType type) {
        if (ASMUtils.getInterface("7aa5acdf7f3c04d24bdd71e8115ff1fc", 2) != null) {
            return (SharkDaoSession)ASMUtils.getInterface("7aa5acdf7f3c04d24bdd71e8115ff1fc", 2).accessFunc(2, new Object[]{type}, this);
        }
        // The caller picks the identity scope type, for example to turn caching off.
        return new SharkDaoSession(db, type, daoConfigMap);
    }

}
