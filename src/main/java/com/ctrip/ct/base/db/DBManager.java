package com.ctrip.ct.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.ctrip.ct.corpfoundation.base.CorpLog;

import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;

/**
 * Brings the app's tables in the common database up to the schema this version uses. Runs at
 * start-up after DbManage has its context; a version already upgraded is skipped.
 */
public class DBManager {

    private static final String TAG = "DBManager";
    private static final String PREF_NAME = "corp_db_manager";
    private static final String KEY_VERSION = "db_version";
    /** Schema version of this app build. */
    private static final int DB_VERSION = 1;

    /** Offline package history read and written by PackageDBUtil. */
    private static final String CREATE_H5_HISTORY = "create table if not exists h5_history("
            + "productName text primary key, pkgURL text, pkgType text, pkgId text)";

    public static void doDatabaseUpgrade(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (sp.getInt(KEY_VERSION, 0) >= DB_VERSION) {
            return;
        }
        try {
            final DbManage dbManage = DbManage.getInstance(DbManage.DBType.DB_Common);
            dbManage.doInOneTx(new DB.IDoInTx() {
                @Override
                public void doInTx(android.database.sqlite.SQLiteDatabase db) throws ctrip.business.orm.SqliteException {
                    dbManage.excuteBySql(db, CREATE_H5_HISTORY);
                }
            });
            sp.edit().putInt(KEY_VERSION, DB_VERSION).apply();
        } catch (Exception e) {
            CorpLog.e(TAG, "database upgrade failed: " + e);
        }
    }
}
