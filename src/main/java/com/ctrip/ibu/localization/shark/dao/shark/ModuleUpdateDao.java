/*
 * Converts ModuleUpdate objects to and from rows of the module_update table through greenDAO's
 * AbstractDao hooks. createTable and dropTable manage the schema. The two bindValues overloads
 * fill an insert or update statement in the column order fixed by Properties, and the readEntity
 * methods read the same five columns back from a cursor, starting at a given offset. Dates are
 * stored as epoch milliseconds in INTEGER columns. After an insert, the row id that SQLite assigns
 * is written back into the entity.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.ibu.localization.site.model.ModuleUpdate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ModuleUpdate to the module_update table for greenDAO.
 */
public class ModuleUpdateDao extends AbstractDao<ModuleUpdate, Long> {

    /**
     * Table name greenDAO uses in its generated statements; it must match the literal in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "module_update";

    /**
     * Each ordinal is both the 0-based cursor column read in readEntity and, plus one, the 1-based
     * bind index in bindValues, so reordering a column means changing createTable, bindValues and
     * readEntity together.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property LocaleName = new Property(1, String.class, "localeName", false, "locale_name");
        public final static Property LocaleVersion = new Property(2, String.class, "localeVersion", false, "locale_version");
        public final static Property CreateTime = new Property(3, java.util.Date.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(4, java.util.Date.class, "updateTime", false, "update_time");
    }

    public ModuleUpdateDao(DaoConfig config) {
        super(config);
    }

    public ModuleUpdateDao(DaoConfig config, SharkDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists the statement gets IF NOT EXISTS, so calling it on an existing table does
     * nothing. The id INTEGER PRIMARY KEY column aliases SQLite's rowid. Because locale_name is
     * UNIQUE, inserting a second row with the same non-null name fails with a constraint error,
     * while several NULL names are allowed.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"module_update\" (" +
                "\"id\" INTEGER PRIMARY KEY," +
                "\"locale_name\" TEXT UNIQUE," +
                "\"locale_version\" TEXT," +
                "\"create_time\" INTEGER," +
                "\"update_time\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"module_update\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ModuleUpdate entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String localeName = entity.getLocaleName();
        if (localeName != null) {
            stmt.bindString(2, localeName);
        }
        String localeVersion = entity.getLocaleVersion();
        if (localeVersion != null) {
            stmt.bindString(3, localeVersion);
        }
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime.getTime());
        }
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(5, updateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ModuleUpdate entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String localeName = entity.getLocaleName();
        if (localeName != null) {
            stmt.bindString(2, localeName);
        }
        String localeVersion = entity.getLocaleVersion();
        if (localeVersion != null) {
            stmt.bindString(3, localeVersion);
        }
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime.getTime());
        }
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(5, updateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row at offset; a NULL id gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ModuleUpdate readEntity(Cursor cursor, int offset) {
        return new ModuleUpdate(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)),
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
    }

    @Override
    public void readEntity(Cursor cursor, ModuleUpdate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocaleName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocaleVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ModuleUpdate entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ModuleUpdate entity) {
        // A null entity gives null instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ModuleUpdate entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on stored entities.
        return true;
    }
}
