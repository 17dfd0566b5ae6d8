/*
 * Lazily creates one shared instance per DBType. Each instance wraps a SQLiteOpenHelper on
 * ctrip_common.db at version 1, and the type does not change which file is opened. Reads go
 * through queryBySql, which returns rows as string maps. Writes run inside doInOneTx, whose
 * database is passed on to excuteBySql.
 */
package ctrip.business.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

/**
 * The app's shared SQLite databases. DB_Common holds h5_history (which offline package version a
 * product's pages were last served from).
 */
public class DbManage {

    public enum DBType {
        DB_Common
    }

    private static Context context;
    private static final EnumMap<DBType, DbManage> instances = new EnumMap<>(DBType.class);

    private final SQLiteOpenHelper helper;

    private DbManage(Context context, DBType type) {
        // onCreate runs only when the database file is first created, and it makes h5_history with
        // productName as the primary key.
        helper = new SQLiteOpenHelper(context, "ctrip_common.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS h5_history (productName TEXT PRIMARY KEY, pkgURL TEXT, pkgType TEXT, pkgId TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static void setContext(Context ctx) {
        // Stores the application context, so the static field holds no activity. A null argument
        // clears the field.
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static synchronized DbManage getInstance(DBType type) {
        DbManage manage = instances.get(type);
        if (manage == null) {
            if (context == null) {
                // When setContext was never called, this context is used and then kept for every
                // later type.
                context = ctrip.foundation.FoundationContextHolder.getContext();
            }
            manage = new DbManage(context, type);
            instances.put(type, manage);
        }
        return manage;
    }

    /** Every row of the query as a column-name map. */
    public ArrayList<HashMap> queryBySql(String sql) throws SqliteException {
        ArrayList<HashMap> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when reading fails. Each column is read with
        // getString, so numbers come back as text and NULLs as null.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        } catch (Exception e) {
            // Any failure, including opening the database, is rethrown wrapped in a
            // SqliteException.
            throw new SqliteException(e);
        }
        return rows;
    }

    public void excuteBySql(SQLiteDatabase db, String sql) throws SqliteException {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            throw new SqliteException(e);
        }
    }

    /** Runs the work in one transaction, committed only when it does not throw. */
    public void doInOneTx(DB.IDoInTx tx) throws SqliteException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            tx.doInTx(db);
            // The transaction is marked successful only after doInTx returns. If doInTx throws,
            // endTransaction in the finally block rolls back and the exception propagates
            // unwrapped.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
