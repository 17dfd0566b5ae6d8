/*
 * Stores message records and key/value settings in one SQLite database file, using a realtime
 * message table, a normal message table and a settings table. Callers get the singleton through
 * getInstance, write batches with save, read the newest rows with query, acknowledge them with
 * remove or raise their retry counter with update, and trim tables with the removeIf methods. Most
 * entry points go through dbisOpen, which reruns dbInit until the database has opened once, so the
 * instance can be created before an application context exists. Failures are caught and routed
 * through catchError, and callers see false, zero, empty or default results instead of exceptions.
 * Every method first asks ASMUtils.getInterface for a handler under its own index; when one
 * exists, the arguments go to its accessFunc and the body is skipped.
 */
package com.ctrip.ubt.mobilev2.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTDataType;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.mobilev2.common.ErrorHandler;
import com.ctrip.ubt.protobuf.Payload;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * save, remove and saveConfig lock on the instance, and dbInit is a synchronized instance method,
 * so all of them share one monitor and a delete can't interleave with an open save transaction.
 */
public class DBManagerHelper {
    private static final String DB_ERROR_DISKFULL = "database or disk is full";
    private static final String DB_ERROR_SIZE_LIMIT = "database size is overflow";
    private static final String DB_ERROR_SQLITEERR = "SQLiteException in ";
    /**
     * Only the two _V1 statements are used, by saveMsg; they also write ext, which
     * createMsgFromCursor reads to decide whether msg_data holds a Payload (ext 1) or a SubPack.
     */
    private static final String  INSERT_RT_SQL_V1 = "INSERT INTO ubt_msg_rt (type,ts,msg_data,ext) VALUES(?,?,?,?)";
    private static final String  INSERT_RT_SQL = "INSERT INTO ubt_msg_rt (type,ts,msg_data) VALUES(?,?,?)";
    private static final String  INSERT_SQL = "INSERT INTO ubt_msg (type,priority,ts,msg_data) VALUES(?,?,?,?)";
    private static final String  INSERT_SQL_V1 = "INSERT INTO ubt_msg (type,priority,ts,msg_data,ext) VALUES(?,?,?,?,?)";
    private static final String INSERT_CONFIG_SQL = "INSERT INTO ubt_config (configkey,configvalue) VALUES(?,?)";
    private static final String LOG_TAG = "UBTMobileAgent-DBManagerHelper";
    private static final long M_UNIT = 1048576L;
    private static final int CLEAN_ROW_COUNT = 100;
    /**
     * Set by dbInit from the context's database path; until then getDBFileKBytes reports 0.
     */
    private File dataBaseFile;
    private SqliteDBHelper sqliteHelper;
    /**
     * Writable handle used by every query; set back to null when dbInit fails so dbisOpen retries.
     */
    private SQLiteDatabase sqlitedb;
    private static boolean dbInitSucceed;
    /**
     * Set when save hits SQLiteFullException; nothing in this class clears it, so getDBIsFull
     * stays true for the rest of the process.
     */
    private static boolean dbIsFull;

    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, and JVM class
     * initialization guarantees the constructor runs once even with concurrent first callers.
     */
    public static class DBManagerHelperHolder {
        private static final DBManagerHelper INSTANCE = new DBManagerHelper();

        private DBManagerHelperHolder() {}

        public static DBManagerHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the holder's lazily created instance unless a handler is registered for this index.
     */
    public static DBManagerHelper getInstance() {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 1) != null) {
            return (DBManagerHelper) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 1).accessFunc(1, new Object[0], null);
        }
        return DBManagerHelperHolder.getInstance();
    }

    /**
     * Adds one to the retry column of a single row; ids of zero or below are skipped. It has no
     * error handling of its own, so SQL failures reach the catch blocks in update.
     */
    private void addRetryCount(Long id, UBTPriorityType priority) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 25) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 25).accessFunc(25, new Object[]{id, priority}, this);
        } else if (id > 0) {
            sqlitedb.execSQL("UPDATE " + getTableName(priority) + " SET retry = retry + 1 WHERE id = " + id);
        }
    }

    /**
     * Forwards with an empty attachment string.
     */
    private void catchError(String message, Throwable e, boolean isFatal) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 33) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 33).accessFunc(33, new Object[]{message, e, new Byte((byte) (isFatal ? 1 : 0))}, this);
            return;
        }
        catchError(message, e, isFatal, "");
    }

    /**
     * Fatal errors go to sendFatalErrors together with attachMsg (sizes or counts), non-fatal ones
     * to logError without it; both use the "$.error.sqlite" category and are also written to
     * logcat.
     */
    private void catchError(String message, Throwable e, boolean isFatal, String attachMsg) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 34) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 34).accessFunc(34, new Object[]{message, e, new Byte((byte) (isFatal ? 1 : 0)), attachMsg}, this);
            return;
        }
        if (isFatal) {
            ErrorHandler.getInstance().sendFatalErrors(new com.ctrip.ubt.mobilev2.common.Error("$.error.sqlite", message, e, attachMsg));
        } else {
            ErrorHandler.getInstance().logError(new com.ctrip.ubt.mobilev2.common.Error("$.error.sqlite", message, e));
        }
        LogCatUtil.e(LOG_TAG, "catch DBManagerHelper Error, isFatal:" + isFatal + ",message:" + message);
        if (e != null) {
            e.printStackTrace();
        }
    }

    /**
     * VACUUM rebuilds the file to release free pages; SQLite refuses it inside an open
     * transaction, so it is skipped while one is active, for example during save.
     */
    private void cleanDBSpace() {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 22) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 22).accessFunc(22, new Object[0], this);
        } else if (dbisOpen()) {
            try {
                if (!sqlitedb.inTransaction()) {
                    sqlitedb.execSQL("VACUUM");
                }
            } catch (Throwable e) {
                catchError("DB VACUUM Error", e, false);
            }
        }
    }

    /**
     * Same as cleanDBSpace but gated on the affected row count: 40 rows does nothing, 150 rows
     * triggers a VACUUM. A locked database is reported under its own message.
     */
    private void cleanDBSpaceWithCount(int affectRow) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 23) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 23).accessFunc(23, new Object[]{new Integer(affectRow)}, this);
        } else if (affectRow >= 100 && dbisOpen()) {
            try {
                if (!sqlitedb.inTransaction()) {
                    sqlitedb.execSQL("VACUUM");
                }
            } catch (SQLiteDatabaseLockedException e) {
                catchError("DB locked in cleanDBSpaceWithCount", e, false);
            } catch (Throwable e) {
                catchError("DB VACUUM Error", e, false);
            }
        }
    }

    /**
     * Takes any number of Closeables, including nulls, so callers can pass a cursor that was never
     * assigned; one failed close is logged and the rest are still closed.
     */
    private void close(Closeable... closeables) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 31) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 31).accessFunc(31, new Object[]{closeables}, this);
        } else if (closeables != null) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        catchError("DB Cursor Close Error", e, false);
                    }
                }
            }
        }
    }

    /**
     * Maps the cursor's current row without moving it; columns are looked up by name, so it works
     * with SELECT *. Only one of payload or subPack is filled, chosen by ext, and it stays null
     * when the blob is null or fails to decode, which query uses to find rows to discard.
     */
    private Message createMsgFromCursor(Cursor cursor) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 26) != null) {
            return (Message) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 26).accessFunc(26, new Object[]{cursor}, this);
        }
        Message message = new Message();
        message.setId(cursor.getLong(cursor.getColumnIndex("id")));
        message.setTypeId(cursor.getInt(cursor.getColumnIndex("type")));
        message.setPriority(cursor.getShort(cursor.getColumnIndex("priority")));
        message.setOfferTime(cursor.getLong(cursor.getColumnIndex("ts")));
        byte[] msgData = cursor.getBlob(cursor.getColumnIndex("msg_data"));
        int ext = cursor.getInt(cursor.getColumnIndex("ext"));
        if (ext == 1) {
            message.setPayload(createPayload(msgData));
        } else {
            message.setSubPack(createSubPack(msgData));
        }
        message.setRetry(cursor.getInt(cursor.getColumnIndex("retry")));
        message.setCompress(cursor.getInt(cursor.getColumnIndex("compress")));
        message.setExt(ext);
        message.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
        return message;
    }

    /**
     * A null blob gives null; a decode failure is logged and also gives null.
     */
    private Payload createPayload(byte[] msgData) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 28) != null) {
            return (Payload) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 28).accessFunc(28, new Object[]{msgData}, this);
        }
        Payload payload = null;
        if (msgData == null) {
            return null;
        }
        try {
            return Payload.ADAPTER.decode(msgData);
        } catch (Exception e) {
            catchError("PB Deserialize Payload Error", e, false);
            return payload;
        }
    }

    /**
     * Same contract as createPayload, for blobs stored without ext 1.
     */
    private com.ctrip.ubt.protobuf.Package.SubPack createSubPack(byte[] msgData) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 27) != null) {
            return (com.ctrip.ubt.protobuf.Package.SubPack) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 27).accessFunc(27, new Object[]{msgData}, this);
        }
        com.ctrip.ubt.protobuf.Package.SubPack msg = null;
        if (msgData == null) {
            return null;
        }
        try {
            return com.ctrip.ubt.protobuf.Package.SubPack.ADAPTER.decode(msgData);
        } catch (Exception e) {
            catchError("PB Deserialize SubPack Error", e, false);
            return msg;
        }
    }

    /**
     * Does nothing while no context is available or once a previous call succeeded. The size check
     * runs before opening so an oversized file is deleted and the helper opens a fresh one; the
     * success flag is set last, so any failure along the way leaves it false and the next dbisOpen
     * retries.
     */
    private synchronized void dbInit() {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 2) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 2).accessFunc(2, new Object[0], this);
            return;
        }
        try {
            if (DispatcherContext.getInstance().getContext() != null && !dbInitSucceed) {
                this.dataBaseFile = DispatcherContext.getInstance().getContext().getDatabasePath("UBTMSG.db");
                // Drop the database file once it grows beyond 200 MB
                if (this.dataBaseFile != null && this.dataBaseFile.exists()) {
                    long dbsize = this.dataBaseFile.length();
                    if (dbsize > 209715200) {
                        this.dataBaseFile.delete();
                        // Reported as fatal with the byte size attached, e.g. "db size
                        // is:262144000" for a 250 MB file.
                        catchError(DB_ERROR_SIZE_LIMIT, null, true, "db size is:" + dbsize);
                    }
                }
                this.sqliteHelper = new SqliteDBHelper(DispatcherContext.getInstance().getContext(), "UBTMSG.db", 2);
                this.sqlitedb = this.sqliteHelper.getWritableDatabase();
                // Write-ahead logging lets readers work while a write transaction is open.
                this.sqlitedb.enableWriteAheadLogging();
                initSQLitePragma();
                dbInitSucceed = true;
            }
        } catch (Throwable e) {
            // Cleared so dbisOpen treats the database as unavailable and retries init on the next
            // call.
            this.sqlitedb = null;
            catchError("Error occurred during DBManagerHelper Init", e, false);
        }
    }

    /**
     * Triggers init when the handle is missing or init never succeeded; true only for a non-null
     * handle that is still open.
     */
    private boolean dbisOpen() {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 18) != null) {
            return ((Boolean) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 18).accessFunc(18, new Object[0], this)).booleanValue();
        }
        if (this.sqlitedb == null || !dbInitSucceed) {
            dbInit();
        }
        return this.sqlitedb != null && this.sqlitedb.isOpen();
    }

    /**
     * Returns null when the database is unavailable; otherwise an open cursor the caller must
     * close. The limit is bound as a string, e.g. count 50 becomes "50".
     */
    private Cursor dispatchRawQuery(int count, UBTPriorityType priority) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 29) != null) {
            return (Cursor) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 29).accessFunc(29, new Object[]{new Integer(count), priority}, this);
        } else if (!dbisOpen()) {
            return null;
        } else {
            String tableName = getTableName(priority);
            // Newest rows first (largest id), capped at count.
            String rawQuerySql = "SELECT * FROM " + tableName + " ORDER BY id DESC,retry ASC LIMIT ?";
            String rawQueryConditionSql = hasCloseTopicSql();
            // When exclusions are configured, only the remaining type ids are selected.
            if (!TextUtils.isEmpty(rawQueryConditionSql)) {
                rawQuerySql = "SELECT * FROM " + tableName + " where type IN (" + rawQueryConditionSql + ") ORDER BY id DESC,retry ASC LIMIT ?";
            }
            return this.sqlitedb.rawQuery(rawQuerySql, new String[]{String.valueOf(count)});
        }
    }

    /**
     * Converts ids to decimal strings in list order so they line up with the placeholders from
     * makePlaceholders, e.g. [7, 12] gives {"7","12"}.
     */
    private String[] formatMsgIds(List<Long> ids) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 19) != null) {
            return (String[]) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 19).accessFunc(19, new Object[]{ids}, this);
        }
        String[] args = new String[ids.size()];
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            args[i] = String.valueOf(ids.get(i));
        }
        return args;
    }

    /**
     * Any other priority, including null, yields an empty string.
     */
    private String getTableName(UBTPriorityType priority) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 32) != null) {
            return (String) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 32).accessFunc(32, new Object[]{priority}, this);
        }
        if (UBTPriorityType.REALTIME == priority) {
            return "ubt_msg_rt";
        }
        if (UBTPriorityType.NORMAL == priority) {
            return "ubt_msg";
        }
        return "";
    }

    // Builds a comma-separated list of all data type ids except the configured excluded ones
    private String hasCloseTopicSql() {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 20) != null) {
            return (String) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 20).accessFunc(20, new Object[0], this);
        }
        String closeTopic = ConfigManager.getInstance().getQueryExcludeTypes();
        if (!TextUtils.isEmpty(closeTopic)) {
            // Example with five UBTDataType values and exclusions "1,3": builds "0,1,2,3,4,",
            // removes "1," and "3," to leave "0,2,4,", then trims the last comma to "0,2,4". No
            // configured exclusions give an empty string and no type filter.
            StringBuilder rawQuerySql = new StringBuilder();
            int length = UBTDataType.values().length;
            for (int i = 0; i < length; i++) {
                rawQuerySql.append(i).append(",");
            }
            String tmp = rawQuerySql.toString();
            for (String type : closeTopic.split(",")) {
                tmp = tmp.replace(type + ",", "");
            }
            if (tmp.endsWith(",")) {
                tmp = tmp.substring(0, tmp.length() - 1);
            }
            return tmp;
        }
        return "";
    }

    /**
     * One placeholder per id, e.g. three ids give "?,?,?".
     */
    private String makePlaceholders(List<Long> ids) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 21) != null) {
            return (String) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 21).accessFunc(21, new Object[]{ids}, this);
        }
        StringBuilder sb = new StringBuilder("?");
        int size = ids.size();
        for (int i = 1; i < size; i++) {
            sb.append(",?");
        }
        return sb.toString();
    }

    /**
     * Priority 99 goes to the realtime table, whose insert has no priority column; every other
     * priority goes to the normal table. The stored blob is always the Payload encoding, tagged
     * ext 1. A null message or one without a type is skipped, and SQL errors propagate so save
     * rolls back the whole batch.
     */
    private void saveMsg(Message msg) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 30) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 30).accessFunc(30, new Object[]{msg}, this);
        } else if (dbisOpen() && msg != null && msg.getType() != null) {
            if (msg.getPriority() == 99) {
                this.sqlitedb.execSQL(INSERT_RT_SQL_V1, new Object[]{Integer.valueOf(msg.getTypeId()), Long.valueOf(msg.getOfferTime()), msg.getPayload().encode(), Integer.valueOf(1)});
            } else {
                this.sqlitedb.execSQL(INSERT_SQL_V1, new Object[]{Integer.valueOf(msg.getTypeId()), Short.valueOf(msg.getPriority()), Long.valueOf(msg.getOfferTime()), msg.getPayload().encode(), Integer.valueOf(1)});
            }
        }
    }

    /**
     * Deletes sqlite_sequence rows whose seq is at least maxSeq and returns how many were deleted.
     */
    private int updateMaxSeq(long maxSeq) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 24) != null) {
            return ((Integer) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 24).accessFunc(24, new Object[]{new Long(maxSeq)}, this)).intValue();
        }
        return this.sqlitedb.delete("sqlite_sequence", " seq >= " + maxSeq, null);
    }

    /**
     * Closes the connection through its helper. Afterwards sqlitedb stays non-null and
     * dbInitSucceed stays true, so dbisOpen returns false without reopening.
     */
    public void closeDB() {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 17) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 17).accessFunc(17, new Object[0], this);
            return;
        }
        try {
            this.sqliteHelper.close();
        } catch (Throwable e) {
            catchError("DB close Error", e, false);
        }
    }

    /**
     * Example: a 3,145,728-byte file gives 3072.0.
     */
    public double getDBFileKBytes() {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 13) != null) {
            return ((Double) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 13).accessFunc(13, new Object[0], this)).doubleValue();
        }
        if (this.dataBaseFile == null || !this.dataBaseFile.exists()) {
            return 0.0d;
        }
        return ((double) this.dataBaseFile.length()) / 1024.0d;
    }

    public boolean getDBIsFull() {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 3).accessFunc(3, new Object[0], this)).booleanValue();
        }
        return dbIsFull;
    }

    /**
     * count(1) always yields one row; any failure, including an unopened database, leaves the
     * result at 0. Unlike most methods this one does not call dbisOpen first.
     */
    public long getRowCount(UBTPriorityType priority) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 4) != null) {
            return ((Long) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 4).accessFunc(4, new Object[]{priority}, this)).longValue();
        }
        long count = 0;
        String selectSql = "select count(1) from " + getTableName(priority);
        Cursor cursor = null;
        try {
            cursor = this.sqlitedb.rawQuery(selectSql, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                count = cursor.getLong(0);
            }
        } catch (SQLiteException e) {
            catchError("SQLiteException in getRowCount", e, false);
        } catch (Throwable e) {
            catchError("Error occurred during getRowCount", e, false);
        } finally {
            close(cursor);
        }
        return count;
    }

    /**
     * Returns up to count decodable messages, newest first, from the table for priority. Rows
     * whose body fails to decode are collected by id and deleted, so they aren't returned again;
     * if reading fails partway, the messages gathered so far are still returned.
     */
    public List<Message> query(int count, UBTPriorityType priority) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 7) != null) {
            return (List) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 7).accessFunc(7, new Object[]{new Integer(count), priority}, this);
        }
        List<Long> l = null;
        List<Message> msgList = new ArrayList();
        Message message = null;
        Cursor cursor = null;
        try {
            cursor = dispatchRawQuery(count, priority);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    message = createMsgFromCursor(cursor);
                    // A decoded row has exactly one of the two bodies set; a row with neither is
                    // treated as unparseable.
                    if (message.getPayload() != null || message.getSubPack() != null) {
                        msgList.add(message);
                    } else if (l == null) {
                        l = new ArrayList();
                        l.add(Long.valueOf(message.getId()));
                    } else {
                        l.add(Long.valueOf(message.getId()));
                    }
                }
                if (msgList.size() > 0) {
                    LogCatUtil.i(LOG_TAG, priority.toString() + " query effect mobile-msg from sqlite, rows: " + msgList.size());
                }
            }
        } catch (SQLiteException e) {
            catchError("SQLiteException in query", e, false);
        } catch (Throwable e) {
            catchError("Error occurred during query", e, false);
        } finally {
            close(cursor);
        }
        // Rows whose data could not be parsed are deleted
        if (l != null && l.size() > 0) {
            // Runs after the finally block has closed the cursor, so the delete does not overlap
            // an open read.
            remove(l, priority);
            LogCatUtil.d(LOG_TAG, priority.toString() + " parse failed mobile-msg will be removed, rows: " + l.size());
        }
        return msgList;
    }

    /**
     * Loads every setting into a map; rows with an empty key are skipped, and a repeated key keeps
     * the last row read. It does not call dbisOpen, so an unopened database gives an empty map
     * through the catch blocks.
     */
    public Map<String, String> queryAllConfig() {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 11) != null) {
            return (Map) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 11).accessFunc(11, new Object[0], this);
        }
        Map<String, String> configMap = new HashMap();
        Cursor cursor = null;
        try {
            cursor = this.sqlitedb.rawQuery("select * from ubt_config", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex("configkey"));
                    String value = cursor.getString(cursor.getColumnIndex("configvalue"));
                    if (!TextUtils.isEmpty(key)) {
                        configMap.put(key, value);
                    }
                }
                LogCatUtil.d(LOG_TAG, " queryAllConfig from sqlite, rows: " + configMap.size());
            }
        } catch (SQLiteException e) {
            catchError("SQLiteException in queryAllConfig", e, false);
        } catch (Throwable e) {
            catchError("Error occurred during queryAllConfig", e, false);
        } finally {
            close(cursor);
        }
        return configMap;
    }

    /**
     * Returns the stored value of the first matching row, or defaultValue when the key is empty,
     * the database is unavailable, no row matches or the query fails. A stored null value is
     * returned as null.
     */
    public String queryConfigByKey(String key, String defaultValue) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 10) != null) {
            return (String) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 10).accessFunc(10, new Object[]{key, defaultValue}, this);
        } else if (TextUtils.isEmpty(key) || !dbisOpen()) {
            return defaultValue;
        } else {
            Cursor cursor = null;
            try {
                cursor = this.sqlitedb.rawQuery("select configvalue from ubt_config where configkey = ?", new String[]{key});
                if (cursor != null) {
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        defaultValue = cursor.getString(0);
                    }
                }
            } catch (SQLiteException e) {
                catchError("SQLiteException in queryConfigByKey", e, false);
            } catch (Throwable e) {
                catchError("Error occurred during queryConfigByKey", e, false);
            } finally {
                close(cursor);
            }
            return defaultValue;
        }
    }

    /**
     * Deletes all given ids in one statement, e.g. [5, 9] becomes "id IN (?,?)" with {"5","9"}.
     * Returns true whenever the statement ran, even if no row matched; false when the database is
     * unavailable or the delete threw.
     */
    public boolean remove(List<Long> ids, UBTPriorityType priority) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 12) != null) {
            return ((Boolean) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 12).accessFunc(12, new Object[]{ids, priority}, this)).booleanValue();
        }
        if (dbisOpen()) {
            try {
                String tableName = getTableName(priority);
                String[] msgIdArray = formatMsgIds(ids);
                int affectRow = 0;
                // Holding the instance monitor keeps this delete out of a running save
                // transaction.
                synchronized (this) {
                    affectRow = this.sqlitedb.delete(tableName, " id IN (" + makePlaceholders(ids) + ")", msgIdArray);
                }
                LogCatUtil.i(LOG_TAG, priority.toString() + " ack remove mobile-msg from sqlite, rows: " + affectRow);
                return true;
            } catch (SQLiteDatabaseLockedException e) {
                catchError("DB locked in remove", e, false);
            } catch (SQLiteException e) {
                catchError("SQLiteException in remove", e, false);
            } catch (Throwable e) {
                catchError("Error occurred during remove", e, false);
            }
        }
        return false;
    }

    /**
     * Deletes every row whose priority is at or below the given value, e.g. 2 removes priorities 0
     * to 2 and keeps 3; the log shows the number actually deleted.
     */
    public void removeIfLackSpace(short priority, UBTPriorityType enumPriority) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 16) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 16).accessFunc(16, new Object[]{new Short(priority), enumPriority}, this);
        } else if (dbisOpen()) {
            try {
                LogCatUtil.i(LOG_TAG, "removeIfLackSpace mobile-msg from sqlite, rows: " + this.sqlitedb.delete(getTableName(enumPriority), " priority <= ?", new String[]{String.valueOf(priority)}));
            } catch (SQLiteDatabaseLockedException e) {
                catchError("DB locked in removeIfLackSpace", e, false);
            } catch (SQLiteException e) {
                catchError("SQLiteException in removeIfLackSpace", e, false);
            } catch (Throwable e) {
                catchError("Error occurred during removeIfLackSpace", e, false);
            }
        }
    }

    /**
     * Deletes the maxCount rows with the smallest ids, i.e. the oldest; e.g. 200 on a 1000-row
     * table leaves the 800 newest. Zero or a negative count does nothing, and the log shows the
     * requested count, not the deleted one.
     */
    public void removeIfOverMax(int maxCount, UBTPriorityType priority) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 15) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 15).accessFunc(15, new Object[]{new Integer(maxCount), priority}, this);
        } else if (dbisOpen() && maxCount > 0) {
            try {
                String tableName = getTableName(priority);
                this.sqlitedb.execSQL("DELETE FROM " + tableName + " WHERE id IN ( SELECT id FROM " + tableName + " ORDER BY id ASC LIMIT ?) ", new Object[]{Integer.valueOf(maxCount)});
                LogCatUtil.i(LOG_TAG, priority.toString() + " removeIfOverMax mobile-msg from sqlite, rows: " + maxCount);
            } catch (SQLiteDatabaseLockedException e) {
                catchError("DB locked in removeIfOverMax", e, false);
            } catch (SQLiteException e) {
                catchError("SQLiteException in removeIfOverMax", e, false);
            } catch (Throwable e) {
                catchError("Error occurred during removeIfOverMax", e, false);
            }
        }
    }

    /**
     * Writes the whole batch in one transaction under the instance monitor. If any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch. A
     * null or empty list counts as success; an unavailable database returns false.
     */
    public boolean save(List<Message> msgList) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 5).accessFunc(5, new Object[]{msgList}, this)).booleanValue();
        }
        if (msgList == null || msgList.isEmpty()) {
            return true;
        }
        if (!dbisOpen()) {
            return false;
        }
        synchronized (this) {
            boolean result = true;
            try {
                this.sqlitedb.beginTransaction();
                for (Message msg : msgList) {
                    saveMsg(msg);
                }
                this.sqlitedb.setTransactionSuccessful();
            } catch (SQLiteFullException e) {
                result = false;
                dbIsFull = true;
                catchError("database or disk is full in save", e, true, "save list size is:" + msgList.size());
                try {
                    // Roll back the batch first so the sequence delete is not undone with it.
                    if (this.sqlitedb.inTransaction()) {
                        this.sqlitedb.endTransaction();
                    }
                    if (updateMaxSeq(9223372036854775806L) > 0) {
                        LogCatUtil.e(LOG_TAG, "update to seq num to 0");
                    }
                } catch (Throwable recoveryError) {
                    catchError("Error occurred during updateMaxSeq in save", recoveryError, false);
                }
            } catch (SQLiteDatabaseLockedException e) {
                result = false;
                catchError("DB locked in save", e, false);
            } catch (SQLiteException e) {
                result = false;
                catchError("SQLiteException in save", e, false);
            } catch (IllegalStateException e) {
                result = false;
                catchError("DB begin transaction error in save", e, false);
            } catch (Throwable e) {
                result = false;
                catchError("Error occurred during save", e, false);
            } finally {
                try {
                    // Ends the transaction only if one is open, because beginTransaction may
                    // itself have failed.
                    if (this.sqlitedb != null && this.sqlitedb.inTransaction()) {
                        this.sqlitedb.endTransaction();
                    }
                } catch (Throwable e) {
                    catchError("DB end transaction error in save", e, false);
                }
            }
            return result;
        }
    }

    /**
     * Inserts each entry with a non-empty key as its own statement, with no transaction: entries
     * written before a failure stay stored and the rest are skipped. A full disk is reported as
     * fatal with the map size.
     */
    public void saveConfig(Map<String, String> configMap) {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 6) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 6).accessFunc(6, new Object[]{configMap}, this);
        } else if (configMap != null && !configMap.isEmpty() && dbisOpen()) {
            synchronized (this) {
                try {
                    for (Map.Entry<String, String> entry : configMap.entrySet()) {
                        String key = entry.getKey();
                        if (!TextUtils.isEmpty(key)) {
                            this.sqlitedb.execSQL("INSERT INTO ubt_config (configkey,configvalue) VALUES(?,?)", new Object[]{key, entry.getValue()});
                        }
                    }
                } catch (SQLiteFullException e) {
                    catchError("database or disk is full in saveConfig", e, true, "save config size is:" + configMap.size());
                } catch (SQLiteDatabaseLockedException e) {
                    catchError("DB locked in saveConfig", e, false);
                } catch (SQLiteException e) {
                    catchError("SQLiteException in saveConfig", e, false);
                } catch (Throwable e) {
                    catchError("Error occurred during saveConfig", e, false);
                }
            }
        }
    }

    /**
     * Raises the retry count of each id one statement at a time and returns true once all are
     * done. A failure partway returns false but keeps the increments already applied.
     */
    public boolean update(List<Long> ids, UBTPriorityType priority) {
        int count = 0;
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 8) != null) {
            return ((Boolean) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 8).accessFunc(8, new Object[]{ids, priority}, this)).booleanValue();
        }
        if (dbisOpen()) {
            try {
                for (Long updateId : ids) {
                    addRetryCount(updateId, priority);
                    count++;
                }
                LogCatUtil.d(LOG_TAG, priority.toString() + " batch update queue-msg retry count, rows: " + count);
                return true;
            } catch (SQLiteDatabaseLockedException e) {
                catchError("DB locked in update", e, false);
            } catch (SQLiteException e) {
                catchError("SQLiteException in update", e, false);
            } catch (Throwable e) {
                catchError("Error occurred during update", e, false);
            }
        }
        return false;
    }

    /**
     * replace performs INSERT OR REPLACE and returns -1 on failure, so any non-negative row id
     * means the value was stored.
     */
    public boolean updateConfig(String key, String value) {
        boolean stored = false;
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 9).accessFunc(9, new Object[]{key, value}, this)).booleanValue();
        }
        if (!TextUtils.isEmpty(key) && dbisOpen()) {
            try {
                ContentValues values = new ContentValues();
                values.put("configkey", key);
                values.put("configvalue", value);
                long rows = this.sqlitedb.replace("ubt_config", null, values);
                if (rows >= 0) {
                    stored = true;
                }
                LogCatUtil.d(LOG_TAG, " batch updateConfig, rows: " + rows);
            } catch (SQLiteDatabaseLockedException e) {
                catchError("DB locked in updateConfig", e, false);
            } catch (SQLiteException e) {
                catchError("SQLiteException in updateConfig", e, false);
            } catch (Throwable e) {
                catchError("Error occurred during updateConfig", e, false);
            }
        }
        return stored;
    }

    /**
     * Only the holder calls this. It opens the database eagerly; with no context yet, dbInit does
     * nothing and later dbisOpen calls retry.
     */
    private DBManagerHelper() {
        try {
            dbInit();
        } catch (Throwable e) {
            catchError("Error occurred during DBManagerHelper Init", e, false);
        }
    }

    private void initSQLitePragma() {
        if (ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 14) != null) {
            ASMUtils.getInterface("1ad2c03daba95e81b2ed8bcd36cabeb8", 14).accessFunc(14, new Object[0], this);
            return;
        }
        Cursor cursor = null;
        try {
            cursor = this.sqlitedb.rawQuery("PRAGMA journal_size_limit=4096", null);
        } catch (SQLiteException e) {
            catchError("SQLiteException in initSQLitePragma", e, false);
        } catch (Throwable e) {
            catchError("Error occurred during initSQLitePragma", e, false);
        } finally {
            close(cursor);
        }
    }
}
