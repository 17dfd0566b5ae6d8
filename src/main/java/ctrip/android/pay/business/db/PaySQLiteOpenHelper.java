/*
 * An abstract SQLiteOpenHelper that owns one writable connection to a named database and hands it
 * out through get(), with subclasses supplying the table SQL via createTable. ensureDatabase opens
 * the connection lazily, retries once after deleting the database file when opening fails, and
 * caps the file size. get, ensureDatabase, deleteDatabase and closeDatabase are all synchronized
 * on the helper, so opening and closing mDb never interleave.
 */
package ctrip.android.pay.business.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

/**
 * 操作数据库基础类
 */
public abstract class PaySQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Pause in milliseconds after each failed open attempt.
     */
    private static final int SLEEP_TIME_MS = 30;

    /**
     * Default cap of 1024 * 1024 = 1,048,576 bytes, used unless the constructor receives a
     * positive maximumSize.
     */
    private long mMaximumDatabaseSize = 1024 * 1024;

    /**
     * Set only by ensureDatabase and cleared only by closeDatabase.
     */
    @Nullable
    private SQLiteDatabase mDb;

    //数据库名
    private String mDBName = "";

    /**
     *public SQLiteOpenHelper(Context context：上下文
     *String name：数据库名字
     *SQLiteDatabase.CursorFactory factory：游标工厂，一般传递null，表示使用默认
     *int version：版本号
     */
    public PaySQLiteOpenHelper(String dbName, int version, long maximumSize) {
        super(FoundationContextHolder.getApplication(), dbName, null, version);
        mDBName = dbName;
        // A zero or negative size keeps the default.
        if (maximumSize > 0) {
            mMaximumDatabaseSize = maximumSize;
        }
    }

    /**
     * 创建表，除此以外啥操作都不做，这样其实只会在首次创建表，也就是需要升级的时候没地方跑了=-=
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 1) != null) {
            ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 1).accessFunc(1, new Object[]{db}, this); 
            return;
        }
        // execSQL runs a single statement, so createTable must return exactly one.
        db.execSQL(createTable());
    }

    public abstract String createTable();

    /**
     * 升级扩展
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 2) != null) {
            ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 2).accessFunc(2, new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this);
            // Apart from the handler path, a version change leaves the schema as it is.
            return;
        }
    }

    /****************************** 同步控制 DB 开启、关闭 ********************************/
    public synchronized boolean ensureDatabase() {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 3).accessFunc(3, new Object[0], this)).booleanValue();
        }
        if (mDb != null && mDb.isOpen()) {
            return true;
        }
        // Makes at most two attempts. The first opens the existing file; the second deletes it,
        // losing its data, and opens a fresh one. A success breaks out before the sleep, so the 30
        // ms wait follows only failures.
        SQLiteException lastException = null;
        for (int i = 0; i < 2; i++) {
            try {
                if (i > 0) {
                    deleteDatabase();
                }
                mDb = getWritableDatabase();
                break;
            } catch (SQLiteException e) {
                lastException = e;
            }
            // Sleep for some time after a failed attempt
            try {
                Thread.sleep(SLEEP_TIME_MS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and carries on to the next attempt rather than
                // aborting.
                Thread.currentThread().interrupt();
            }
        }
        if (mDb == null) {
            // Both attempts failed, so the last SQLiteException is thrown. This method never
            // returns false.
            throw lastException;
        } else {
            mDb.setMaximumSize(mMaximumDatabaseSize);
            return true;
        }
    }

    public synchronized SQLiteDatabase get() {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 4) != null) {
            return (SQLiteDatabase) ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 4).accessFunc(4, new Object[0], this);
        }
        // Every BaseDBDao operation reaches the database here, so it can throw the same
        // SQLiteException as ensureDatabase.
        ensureDatabase();
        return mDb;
    }

    private synchronized boolean deleteDatabase() {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }
        closeDatabase();
        // Returns whether the file was removed. ensureDatabase ignores this result.
        return FoundationContextHolder.getApplication().deleteDatabase(mDBName);
    }

    private synchronized void closeDatabase() {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 6) != null) {
            ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // mDb is set to null only when it was open.
        if (mDb != null && mDb.isOpen()) {
            mDb.close();
            mDb = null;
        }
    }

    /****************************** end ********************************/
}
