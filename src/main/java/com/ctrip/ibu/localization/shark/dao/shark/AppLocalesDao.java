/*
 * Lets greenDAO store and load AppLocales rows. createTable and dropTable manage the table, the
 * two bindValues methods write an entity into an insert or update statement, and readKey and the
 * two readEntity methods turn a cursor row back into fields. All of these share the same column
 * positions: id is bind index 1 and cursor offset+0, appid is 2 and offset+1, and locales is 3 and
 * offset+2. Any change to the table must update every one of these methods in step.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AppLocales to the app_locales table for greenDAO.
 */
public class AppLocalesDao extends AbstractDao<AppLocales, Long> {

    public static final String TABLENAME = "app_locales";

    /**
     * Property ordinals match those positions, and the last argument is the column name, so appId
     * maps to column appid.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "appid");
        public final static Property Locales = new Property(2, String.class, "locales", false, "locales");
    }

    public AppLocalesDao(DaoConfig config) {
        super(config);
    }

    public AppLocalesDao(DaoConfig config, SharkDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // id is INTEGER PRIMARY KEY, so SQLite fills it with the rowid when an insert leaves it
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"app_locales\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"appid\" TEXT," +
                "\"locales\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_locales\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppLocales entity) {
        // Clearing first stops a reused statement from keeping a previous entity's values. Null
        // fields are left unbound and are therefore stored as SQL NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
        String locales = entity.getLocales();
        if (locales != null) {
            stmt.bindString(3, locales);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; the two methods must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppLocales entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
        String locales = entity.getLocales();
        if (locales != null) {
            stmt.bindString(3, locales);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AppLocales readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so SQL NULL becomes a Java null instead of 0.
        return new AppLocales(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, AppLocales entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocales(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppLocales entity, long rowId) {
        // The generated rowid is written back into the entity, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppLocales entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AppLocales entity) {
        // A null id marks an entity that has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }
}
