/*
 * Converts IBUCurrency objects to and from rows of the ibu_currency table for greenDAO. The
 * Properties ordinals fix the column order: createTable declares it, bindValues binds each column
 * at its ordinal plus one, and readEntity reads it at offset plus ordinal. All four columns accept
 * NULL. The id SQLite assigns on insert is copied back into the entity.
 */
package com.ctrip.ibu.localization.site.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.ibu.localization.site.model.IBUCurrency;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps IBUCurrency to the ibu_currency table for greenDAO.
 */
public class IBUCurrencyDao extends AbstractDao<IBUCurrency, Long> {

    /**
     * Must match the table literal in createTable and dropTable.
     */
    public static final String TABLENAME = "ibu_currency";

    /**
     * Each ordinal is the 0-based cursor column and, plus one, the bind index, so changing the
     * order means changing createTable, bindValues and readEntity together.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Symbol = new Property(2, String.class, "symbol", false, "symbol");
        public final static Property SharkKey = new Property(3, String.class, "sharkKey", false, "shark_key");
    }

    public IBUCurrencyDao(DaoConfig config) {
        super(config);
    }

    public IBUCurrencyDao(DaoConfig config, SiteDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS, when requested, makes a repeated call do nothing. id INTEGER PRIMARY KEY
     * aliases SQLite's rowid, and no other column has a constraint, so duplicate names are
     * allowed.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ibu_currency\" (" +
                "\"id\" INTEGER PRIMARY KEY," +
                "\"name\" TEXT," +
                "\"symbol\" TEXT," +
                "\"shark_key\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ibu_currency\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IBUCurrency entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(3, symbol);
        }
        String sharkKey = entity.getSharkKey();
        if (sharkKey != null) {
            stmt.bindString(4, sharkKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IBUCurrency entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(3, symbol);
        }
        String sharkKey = entity.getSharkKey();
        if (sharkKey != null) {
            stmt.bindString(4, sharkKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the key; NULL gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public IBUCurrency readEntity(Cursor cursor, int offset) {
        return new IBUCurrency(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, IBUCurrency entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSymbol(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSharkKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(IBUCurrency entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IBUCurrency entity) {
        // A null entity gives null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(IBUCurrency entity) {
        // No id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update stored currencies.
        return true;
    }
}
