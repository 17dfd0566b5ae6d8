/*
 * Wraps a PaySQLiteOpenHelper with basic table operations: an existence check, query, delete,
 * insert-or-replace, and transaction control. Every operation fetches the database through
 * mSQLiteOpenHelper.get(), which opens it on demand, so callers need not open it first.
 * Transactions follow the begin, mark successful, end order, and mTransactionFlag records whether
 * the mark was reached. Each method first hands off to an ASMUtils handler for its index when one
 * exists.
 */
package ctrip.android.pay.business.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Dao类基础类
 * 主要是用来增删改查基础操作
 */
public class BaseDBDao {
    
    //数据库管理类
    public PaySQLiteOpenHelper mSQLiteOpenHelper = null;
    /**
     * Cleared by beginTransaction and set by setTransactionSuccessful. endTransaction leaves it
     * alone, so after the end it still reports how the last transaction was marked.
     */
    private boolean mTransactionFlag = false;

    public BaseDBDao(PaySQLiteOpenHelper paySQLiteOpenHelper) {
        mSQLiteOpenHelper = paySQLiteOpenHelper;
    }

    /**
     * Opens the database if needed. It returns true or throws, exactly as
     * PaySQLiteOpenHelper.ensureDatabase does.
     */
    public boolean ensureDatabase() {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }
        return mSQLiteOpenHelper.ensureDatabase();
    }

    /**
     * 是否存在
     */
    public boolean isTableExist(String tabName) {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 6).accessFunc(6, new Object[]{tabName}, this)).booleanValue();
        }
        // Errors thrown by this query call lie outside the try below and reach the caller.
        Cursor cursor = mSQLiteOpenHelper.get().query("sqlite_master", new String[]{"count(*)"}, "type = ? AND name = ?",
                new String[]{"table", tabName}, null, null, null);
        if (cursor != null) {
            try {
                // Returns true only when the first row's first column holds an integer above 0. No
                // row, a zero, or any exception caught here gives false, and the finally block
                // closes the cursor on every path.
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    public void beginTransaction() {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 1) != null) {
            ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Reset here so that a transaction never marked successful reports false.
        mTransactionFlag = false;
        mSQLiteOpenHelper.get().beginTransaction();
    }

    public void setTransactionSuccessful() {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 2) != null) {
            ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 2).accessFunc(2, new Object[0], this);
            return;
        }
        mTransactionFlag = true;
        mSQLiteOpenHelper.get().setTransactionSuccessful();
    }

    public void endTransaction() {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 3) != null) {
            ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // SQLiteDatabase commits only if setTransactionSuccessful ran after beginTransaction;
        // otherwise the work is rolled back.
        mSQLiteOpenHelper.get().endTransaction();
    }

    public boolean isTransactionSuccessful() {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 4).accessFunc(4, new Object[0], this)).booleanValue();
        }
        return mTransactionFlag;
    }

    /**
     *表名，需要查询的字段名列表，sql查询语句筛选条件，对于“？”号参数填充的值，分组语句，对分组进行进一步筛选的语句，排序方式
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 7) != null) {
            return (Cursor) ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 7).accessFunc(7, new Object[]{table, columns, selection, selectionArgs, groupBy, having, orderBy}, this);
        }
        // A null or empty table name returns null instead of a cursor, so callers must check for
        // null. A returned cursor is theirs to close.
        if (TextUtils.isEmpty(table)) {
            return null;
        }
        return mSQLiteOpenHelper.get().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public void delete(String tableName, String selection, String[] selectionArgs) {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 8) != null) {
            ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 8).accessFunc(8, new Object[]{tableName, selection, selectionArgs}, this);
            return;
        }
        // An empty table name is a silent no-op. A null selection deletes every row of the table.
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        mSQLiteOpenHelper.get().delete(tableName, selection, selectionArgs);
    }

    public void insertOrReplace(String table, String[] arrContentValue) {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 9) != null) {
            ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 9).accessFunc(9, new Object[]{table, arrContentValue}, this);
            return;
        }
        // A null or empty table, or no values, does nothing.
        if (TextUtils.isEmpty(table) || arrContentValue == null || arrContentValue.length == 0) {
            return;
        }
        StringBuilder insertBuilder = new StringBuilder();
        // Builds one placeholder per value, separated by commas. For three values the SQL becomes
        // "INSERT OR REPLACE INTO t VALUES (?,?,?);".
        for (int contentValuIndex = 0; contentValuIndex
                < arrContentValue.length; contentValuIndex++) {
            if (contentValuIndex == arrContentValue.length - 1) {
                insertBuilder.append("?");
            } else {
                insertBuilder.append("?,");
            }
        }

        String sql = "INSERT OR REPLACE INTO " + table + " VALUES (" + insertBuilder.toString()
                + ");";
        SQLiteStatement sqLiteStatement = mSQLiteOpenHelper.get().compileStatement(sql);
        // Values are bound as text in table column order, so the array must list every column in
        // that order. A row that clashes on a unique key is replaced.
        try {
            sqLiteStatement.bindAllArgsAsStrings(arrContentValue);
            sqLiteStatement.execute();
        } finally {
            sqLiteStatement.close();
        }
    }
}
