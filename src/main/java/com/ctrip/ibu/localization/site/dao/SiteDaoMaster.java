/*
 * Defines a greenDAO schema, version 1, with two tables backed by IBUCurrencyDao and IBULocaleDao.
 * Both constructors register those two DAO classes with AbstractDaoMaster, and newSession passes
 * the database and the resulting daoConfigMap to a SiteDaoSession. OpenHelper opens the database
 * file and creates both tables in onCreate. On an upgrade it drops and recreates them, so every
 * stored row is lost. Each method first asks ASMUtils for a handler under its class key and slot
 * number, and when one is returned the call goes to that handler and the body below is skipped.
 */
package com.ctrip.ibu.localization.site.dao;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.ctrip.ibu.localization.dbcore.IBUDatabaseOpenHelper;
import com.ctrip.ibu.localization.dbcore.IBUStandardDatabase;
import com.hotfix.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class SiteDaoMaster extends AbstractDaoMaster {
    /**
     * The same value goes to AbstractDaoMaster and to OpenHelper's superclass, so the master and
     * the helper work with one schema version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A non-null handler for slot 1 takes over the call, with ifNotExists passed as a Byte of
        // 1 for true or 0 for false in the argument array.
        if (ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 1) != null) {
            ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // The currency table is created before the locale table. With ifNotExists false, a table
        // that already exists makes the create statement fail.
        IBUCurrencyDao.createTable(db, ifNotExists);
        IBULocaleDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 2) != null) {
            ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // With ifExists true, a missing table is skipped instead of raising an error, and
        // onUpgrade always passes true.
        IBUCurrencyDao.dropTable(db, ifExists);
        IBULocaleDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link OpenHelper}.
     */
    public static SiteDaoSession newDevSession(Context context, String name) {
        if (ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 3) != null) {
            return (SiteDaoSession) ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 3).accessFunc(3, new Object[]{context, name}, null);
        }

        // Each call builds a new OpenHelper and a new master. The session comes from newSession(),
        // so it uses Session identity scope.
        Database db = new OpenHelper(context, name).getWritableDb();
        SiteDaoMaster daoMaster = new SiteDaoMaster(db);
        return daoMaster.newSession();
    }

    public SiteDaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in IBUStandardDatabase, so the Database constructor
        // below does the DAO registration for both entry points.
        this(new IBUStandardDatabase(db));
    }

    public SiteDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which both newSession overloads hand to the session. A
        // DAO class that is not registered here has no config in any session.
        registerDaoClass(IBUCurrencyDao.class);
        registerDaoClass(IBULocaleDao.class);
    }

    @Override
    public SiteDaoSession newSession() {
        if (ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 4) != null) {
            return (SiteDaoSession) ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 4).accessFunc(4, new Object[0], this);
        }

        // With Session identity scope the session caches the entities it loads, so reading the
        // same row twice in one session gives back the same object.
        return new SiteDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public SiteDaoSession newSession(IdentityScopeType type) {
        if (ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 5) != null) {
            return (SiteDaoSession) ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 5).accessFunc(5, new Object[]{type}, this);
        }

        // The caller chooses the scope here; for example, IdentityScopeType.None turns off entity
        // caching for the session.
        return new SiteDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static class OpenHelper extends IBUDatabaseOpenHelper {
        /**
         * The shorter constructors pass null for the cursor factory and the error handler, then
         * reach the four-argument constructor.
         */
        public OpenHelper(Context context, String name) {
            this(context, name, null);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            this(context, name, factory, null);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            super(context, name, factory, SCHEMA_VERSION, errorHandler);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Uses slot 2 of the helper's own class key. Without a handler, the raw SQLiteDatabase
            // goes to IBUDatabaseOpenHelper unchanged.
            if (ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 2) != null) {
                ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 2).accessFunc(2, new Object[]{sqLiteDatabase}, this);
                return;
            }

            super.onCreate(sqLiteDatabase);
        }

        @Override
        public void onCreate(Database db) {
            if (ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 3) != null) {
                ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 3).accessFunc(3, new Object[]{db}, this);
                return;
            }

            // Passing false is safe here: on first creation the tables don't exist yet, and
            // onUpgrade calls this only after dropping them.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            if (ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 1) != null) {
                ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 1).accessFunc(1, new Object[]{db, oldVersion, newVersion}, this);
                return;
            }

            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // Example: going from version 1 to 2 drops both tables, with ifExists true so that a
            // table that was never created causes no error, then rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
