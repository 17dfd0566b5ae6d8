/*
 * Stores each video URL's byte length and MIME type in one SQLite table, so completeness checks
 * survive app restarts; put inserts or replaces a row, and get reads one row.
 */
package ctrip.android.adlib.nativead.video.cache.sourcestorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ctrip.android.adlib.nativead.video.cache.AdSourceInfo;

/**
 * Source infos kept in a small SQLite table (url, length, mime).
 */
public class AdDatabaseAdSourceInfoStorage extends SQLiteOpenHelper implements AdSourceInfoStorage {
    private static final String TABLE = "SourceInfo";

    public AdDatabaseAdSourceInfoStorage(Context context) {
        super(context, "AdVideoCache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is UNIQUE, which lets put's CONFLICT_REPLACE swap an older row for the same URL
        // instead of adding a duplicate.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL UNIQUE, length INTEGER, mime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public AdSourceInfo get(String url) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, new String[]{"url", "length", "mime"}, "url=?", new String[]{url}, null, null, null);
            // No matching row yields null, which getProxyUrl treats as not cached.
            if (cursor != null && cursor.moveToFirst()) {
                return new AdSourceInfo(cursor.getString(0), cursor.getLong(1), cursor.getString(2));
            }
            return null;
        } finally {
            // Closed in finally, so the cursor is released on the found, not-found and exception
            // paths alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void put(String url, AdSourceInfo sourceInfo) {
        ContentValues values = new ContentValues();
        values.put("url", sourceInfo.url);
        values.put("length", sourceInfo.length);
        values.put("mime", sourceInfo.mime);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void release() {
        // Closes the helper's open database; a later get or put reopens it through
        // getReadableDatabase or getWritableDatabase.
        close();
    }
}
