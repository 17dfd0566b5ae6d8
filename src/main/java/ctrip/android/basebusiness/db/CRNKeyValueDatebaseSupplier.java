package ctrip.android.basebusiness.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The key-value SQLite database behind CTStorage: one table CtripKeyValueStorage(key, value). */
public class CRNKeyValueDatebaseSupplier extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "CtripKeyValueStorage.db";
    private static CRNKeyValueDatebaseSupplier instance;
    private SQLiteDatabase database;

    private CRNKeyValueDatebaseSupplier(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    public static synchronized CRNKeyValueDatebaseSupplier getInstance(Context context) {
        if (instance == null) {
            instance = new CRNKeyValueDatebaseSupplier(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS CtripKeyValueStorage (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Opens the database when it is not open yet. */
    public synchronized boolean ensureDatabase() {
        if (database != null && database.isOpen()) {
            return true;
        }
        database = getWritableDatabase();
        return database != null;
    }

    /** Deletes every stored entry. */
    public synchronized void clear() {
        getDatabase().delete("CtripKeyValueStorage", null, null);
    }

    /** Deletes every stored entry and closes the database (it reopens on the next use). */
    public synchronized void clearAndCloseDatabase() {
        clear();
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }

    public synchronized SQLiteDatabase getDatabase() {
        ensureDatabase();
        return database;
    }
}
