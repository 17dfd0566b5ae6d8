package com.ctrip.ubt.mobilev2.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's message database: the realtime and normal message tables (one row per record, its
 * Payload blob in msg_data with ext = 1) and the key/value config table.
 */
public class SqliteDBHelper extends SQLiteOpenHelper {
    private static final String MSG_COLUMNS = "(id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, priority INTEGER DEFAULT 0, "
            + "ts INTEGER, msg_data BLOB, retry INTEGER DEFAULT 0, compress INTEGER DEFAULT 0, ext INTEGER DEFAULT 0, remark TEXT)";

    public SqliteDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ubt_msg " + MSG_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS ubt_msg_rt " + MSG_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS ubt_config (configkey TEXT PRIMARY KEY, configvalue TEXT)");
    }

    /**
     * Version 2 added the ext and remark columns; older message rows are dropped rather than
     * migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS ubt_msg");
        db.execSQL("DROP TABLE IF EXISTS ubt_msg_rt");
        onCreate(db);
    }
}
