/*
 * The IM SDK's SQLite database (messages, conversations, group members, contacts). One file per
 * app; the stores in this package share the helper.
 */
package ctrip.android.imlib.sdk.db.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Package-private, so only the stores of this package reach the database.
 */
class IMDatabase extends SQLiteOpenHelper {

    private static final String NAME = "ctrip_im.db";
    /**
     * When this number is raised, SQLiteOpenHelper calls onUpgrade on an existing file instead of
     * onCreate.
     */
    private static final int VERSION = 1;
    /**
     * Holds the cached helper, replaced by db() when the application context differs; it is read
     * and written only under db()'s class lock.
     */
    private static IMDatabase instance;
    /**
     * Kept only so db() can compare it with the current application context.
     */
    private final Context context;

    private IMDatabase(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    /**
     * The open database; a new application context (the SDK initialised again) opens it anew.
     */
    static synchronized SQLiteDatabase db() {
        Context context = BaseContextUtil.getApplicationContext();
        // The comparison is by identity, so any different context object builds a new helper for
        // the same file name.
        if (instance == null || instance.context != context) {
            instance = new IMDatabase(context);
        }
        // getWritableDatabase opens the file, and creates it and runs onCreate the first time.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema of version 1: all four tables and the index are created together on the first
        // open.
        db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, conversationID TEXT, localID TEXT, "
                + "messageID TEXT, msgFrom TEXT, conversationType INTEGER, contentClass TEXT, msgBody TEXT, bizType TEXT, "
                + "sentTime INTEGER, receivedTime INTEGER, isRead INTEGER, status INTEGER, direction INTEGER, "
                + "playStatus INTEGER, threadID TEXT, extend TEXT)");
        // Index on conversationID for queries of one conversation's messages.
        db.execSQL("CREATE INDEX message_conversation ON message (conversationID)");
        db.execSQL("CREATE TABLE conversation (partnerId TEXT PRIMARY KEY, type TEXT, title TEXT, avatarUrl TEXT, "
                + "bizType INTEGER, lastActivityTime TEXT, topAtTime TEXT, isBlock INTEGER, ownerId TEXT)");
        // The composite key allows one row per user per group, so a user in two groups has two
        // rows.
        db.execSQL("CREATE TABLE group_member (groupId TEXT, userId TEXT, nick TEXT, portraitUrl TEXT, userRole INTEGER, "
                + "userJoinTime TEXT, PRIMARY KEY (groupId, userId))");
        db.execSQL("CREATE TABLE contact (userId TEXT PRIMARY KEY, memoName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
