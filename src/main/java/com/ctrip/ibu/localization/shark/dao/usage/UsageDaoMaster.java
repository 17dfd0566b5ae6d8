/*
 * Defines the greenDAO master for the usage schema at version 1, covering SharkUsageDao and
 * SenderStatisticDao. The constructor registers both DAO classes so that sessions from newSession
 * get a config for each. The static helpers create or drop both tables together. OpenHelper builds
 * the tables when a database is first created, and DevOpenHelper drops and rebuilds them on any
 * upgrade, losing stored rows. Each method first asks ASMUtils for a handler; when one exists it
 * delegates to that handler's accessFunc and skips its own body.
 */
package com.ctrip.ibu.localization.shark.dao.usage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ctrip.ibu.localization.dbcore.IBUDatabaseOpenHelper;
import com.ctrip.ibu.localization.dbcore.IBUStandardDatabase;
import com.hotfix.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class UsageDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The key and index 1 select the handler for this method; a non-null handler gets the flag
        // packed as a Byte of 1 or 0 in place of the boolean.
        if (ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 1) != null) {
            ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Both tables are always created together, SharkUsage first, with the same flag passed to
        // each DAO.
        SharkUsageDao.createTable(db, ifNotExists);
        SenderStatisticDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 2) != null) {
            ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Both tables are dropped together in the same order; the ifExists flag is passed
        // unchanged to each DAO.
        SharkUsageDao.dropTable(db, ifExists);
        SenderStatisticDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static UsageDaoSession newDevSession(
            Context context, String name) {
        if (ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 3) != null) {
            return (UsageDaoSession) ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 3).accessFunc(3, new Object[]{context, name}, null);
        }
        // Opening through DevOpenHelper means a stored database with another schema version is
        // dropped and recreated before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new UsageDaoMaster(db).newSession();
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)}
     */
    public static abstract class OpenHelper extends IBUDatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Both constructors pass SCHEMA_VERSION, the number the helper compares with the
            // version stored in the database file to decide on create or upgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            if (ASMUtils.getInterface("90eae9e76eed1ca1a72671dda4e06b79", 1) != null) {
                ASMUtils.getInterface("90eae9e76eed1ca1a72671dda4e06b79", 1).accessFunc(1, new Object[]{db}, this);
                return;
            }
            // The flag is false because creation runs only for a new database file, where neither
            // table can exist yet.
            createAllTables(db, false);
        }
    }

    public UsageDaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLiteDatabase in IBUStandardDatabase, so both constructors end in the
        // Database-based one.
        this(new IBUStandardDatabase(db));
    }

    public UsageDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts a DaoConfig for each DAO into daoConfigMap; UsageDaoSession looks up
        // exactly these two classes there.
        registerDaoClass(SharkUsageDao.class);
        registerDaoClass(SenderStatisticDao.class);
    }

    @Override
    public UsageDaoSession newSession() {
        if (ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 4) != null) {
            return (UsageDaoSession) ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 4).accessFunc(4, new Object[0], this);
        }
        // The no-argument form uses IdentityScopeType.Session, so entities loaded by key are
        // cached and reused within that session.
        return new UsageDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public UsageDaoSession newSession(IdentityScopeType type) {
        if (ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 5) != null) {
            return (UsageDaoSession) ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 5).accessFunc(5, new Object[]{type}, this);
        }
        return new UsageDaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            if (ASMUtils.getInterface("cbfdc8cc67bdf67901ccc53741d0f9ff", 1) != null) {
                ASMUtils.getInterface("cbfdc8cc67bdf67901ccc53741d0f9ff", 1).accessFunc(1, new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this);
                return;
            }
            String logMsg = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // Dropping with ifExists true avoids failing on a partly built schema; onCreate then
            // rebuilds. All rows are lost whatever oldVersion and newVersion are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
