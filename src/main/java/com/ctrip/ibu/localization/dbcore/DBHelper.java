/*
 * Static helpers for the localization database: they make sure its directory exists, build its
 * file name from the configured environment suffix, and open a database with a fallback from
 * read-write to read-only. Each helper first defers to an ASMUtils handler when one is registered
 * for it.
 */
package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;

public class DBHelper {

    private static final String STATIC_SHARK_DB = "ctripenglish";

    /**
     * make sure database directory is ready
     *
     * @param context  ctx
     * @param dbName   db name
     */
    public static boolean ensureDatabaseDir(Context context, String dbName) {
        if (ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 2).accessFunc(2, new Object[]{context, dbName}, null)).booleanValue();
        } else {
            boolean success = true;
            final File databaseFileInTheDirectory = context.getDatabasePath(dbName);
            final File dir = databaseFileInTheDirectory.getParentFile();
            // The directory is created only when it is missing; an existing directory counts as
            // success without further checks.
            if (!dir.exists()) {
                success = dir.mkdirs();
            }
            return success;
        }
    }

    /**
     * get shark DB name depending on env.
     *
     * @return real shark db name.
     */
    public static String getSharkDBName() {
        if (ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 3) != null) {
            return (String) ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 3).accessFunc(3, new Object[0], null);
        } else {
            // The name is the fixed prefix, then the environment suffix, then ".db", so a suffix
            // "X" gives "ctripenglishX.db".
            return STATIC_SHARK_DB + Shark.getConfiguration().getNameSuffixForEnv() + ".db";
        }
    }

    public static SQLiteDatabase openDatabaseSafely(String path, boolean readOnly, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        if (ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 1) != null) {
            return (SQLiteDatabase) ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 1).accessFunc(1, new Object[]{path, new Byte(readOnly ? (byte) 1 : (byte) 0), factory, errorHandler}, null);
        } else {
            SQLiteDatabase result = null;
            try {
                // Read-write is tried first unless readOnly is true, in which case read-only is opened.
                result = SQLiteDatabase.openDatabase(path, factory, readOnly ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.OPEN_READWRITE, errorHandler);
            } catch (Throwable error) {
                // With readOnly set there is no second attempt: a failed read-only open returns
                // null.
                if (readOnly) {
                    return null;
                }

                String tips = "couldn't open db " + path + " for writing ";

                try {
                    tips += ",try read-only";
                    // Falls back to read-only; if this also throws, result stays null and no
                    // exception escapes.
                    result = SQLiteDatabase.openDatabase(path, factory, SQLiteDatabase.OPEN_READONLY, errorHandler);
                } catch (Throwable readOnlyError) {
                    tips = "couldn't open db " + path + " for reading and writing !";
                    Log.e("DBHelper", tips, readOnlyError);
                }


            }
            return result;
        }
    }
}
