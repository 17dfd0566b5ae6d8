/*
 * Recovers the Shark localization database after SQLite reports corruption. onCorruption runs
 * handleCorruption under a lock supplied by the creator. handleCorruption resets the stored
 * shark_db_version to 1, traces the event, deletes the damaged file, releases the Shark session
 * and rebuilds the database through I18nDBTransfer at the latest configured version. Deletion goes
 * through Android's default handler when a database object is given and through deleteDatabaseFile
 * otherwise.
 */
package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig;
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IBUSharkDatabaseErrorHandler implements DatabaseErrorHandler {

    private DefaultDatabaseErrorHandler defaultDatabaseErrorHandler;
    /**
     * Shared with the creator, so recovery cannot run while other work synchronized on the same
     * object is in progress.
     */
    private final Object mLock;

    public IBUSharkDatabaseErrorHandler(Object lock) {
        this.defaultDatabaseErrorHandler = new DefaultDatabaseErrorHandler();
        this.mLock = lock;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        if (ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 1) != null) {
            ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 1).accessFunc(1, new Object[]{dbObj}, this);
        } else {
            handleCorruption(dbObj);
        }
    }

    private void deleteDatabaseFile(String fileName) {
        if (ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 3) != null) {
            ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 3).accessFunc(3, new Object[]{fileName}, this);
        } else {
            // In-memory databases and blank paths have no file to delete and are skipped.
            if (fileName.equalsIgnoreCase(":memory:") || fileName.trim().length() == 0) {
                return;
            }
            Log.e("SharkDB", "deleting the database file: " + fileName);
            try {
                // deleteDatabase also removes the journal and other side files; a failure here is
                // caught and not rethrown.
                SQLiteDatabase.deleteDatabase(new File(fileName));
            } catch (Exception e) {
                //ignore
                String errorMsg = "delete failed: " + e.getMessage();
            }
        }
    }

    public void handleCorruption(SQLiteDatabase dbObj) {
        if (ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 2) != null) {
            ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 2).accessFunc(2, new Object[]{dbObj}, this);
        } else {
            // The whole recovery is one critical section, so a second corruption report waits and
            // then runs it again.
            synchronized (mLock) {
                try {
                    //That means db file can not be opened by SQLite, wo shall delete it
                    Map<String, Object> map = new HashMap<>();
                    //first we shall reset shark db version
                    Shark.getContext().getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE).edit().putInt("shark_db_version", 1).apply();

                    Shark.getConfiguration().getLog().trace("key.database.corruption.error", map);
                    //let the default handler delete the db
                    if (dbObj != null) {
                        // The default handler deletes the file behind the open database object.
                        defaultDatabaseErrorHandler.onCorruption(dbObj);
                    }
                    //no database object, delete the file directly
                    else {
                        // The path is rebuilt from the current environment's name, the same one
                        // DBHelper hands out.
                        deleteDatabaseFile(Shark.getContext().getDatabasePath(DBHelper.getSharkDBName()).toString());
                    }

                    //release now, if any
                    SessionManager.releaseSharkSession();

                    //we should run transfer here to recover db connection
                    I18nDBTransfer.transfer(Shark.getContext(), DBHelper.getSharkDBName(), DBVersionConfig.getVersionConfig().getLatestVersion());

                    // Success is traced only when every step above has completed; any exception
                    // skips it and is only logged.
                    Shark.getConfiguration().getLog().trace("key.database.corruption.transfer.retry.success", map);
                } catch (Exception e) {
                    //ignore
                    Log.e("SharkDB", e.getMessage(), e);
                }
            }
        }
    }
}
