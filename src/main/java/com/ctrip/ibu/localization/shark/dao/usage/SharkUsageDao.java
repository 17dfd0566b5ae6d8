/*
 * Maps SharkUsage to the five-column "Usage" SQLite table for greenDAO's AbstractDao. AbstractDao
 * calls bindValues to fill insert and update statements, readKey and readEntity to rebuild
 * entities from cursor rows, and updateKeyAfterInsert, getKey and hasKey to manage the Long
 * primary key. The static createTable must run before the DAO reads or writes, and dropTable
 * removes the table. The Boolean isRecentlySended is stored as INTEGER 1 or 0, or as NULL when
 * unset. Each method first asks ASMUtils for a handler under this class's key and the method's
 * index, and if one is returned it delegates and skips the body.
 */
package com.ctrip.ibu.localization.shark.dao.usage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.hotfix.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "Usage".
*/
public class SharkUsageDao extends AbstractDao<SharkUsage, Long> {

    public static final String TABLENAME = "Usage";

    /**
     * Properties of entity SharkUsage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are both the column order in createTable and the offsets added to the
         * cursor position in readKey and readEntity, so changing one requires changing the other.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "AppId");
        public final static Property Locale = new Property(2, String.class, "locale", false, "Locale");
        public final static Property Key = new Property(3, String.class, "key", false, "Key");
        public final static Property IsRecentlySended = new Property(4, Boolean.class, "isRecentlySended", false, "IsRecentlySended");
    }


    public SharkUsageDao(DaoConfig config) {
        super(config);
    }
    
    public SharkUsageDao(DaoConfig config, UsageDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 1) != null) {
            // The method is static, so the receiver is null, and the boolean is boxed as a Byte: 1
            // for true, 0 for false.
            ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AppId, Locale and Key are NOT NULL; the entity's equals and hashCode also require them.
        // id is INTEGER PRIMARY KEY, an alias of SQLite's row id, so a row inserted with id
        // unbound is given one.
        db.execSQL("CREATE TABLE " + constraint + "\"Usage\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AppId\" TEXT NOT NULL ," + // 1: appId
                "\"Locale\" TEXT NOT NULL ," + // 2: locale
                "\"Key\" TEXT NOT NULL ," + // 3: key
                "\"IsRecentlySended\" INTEGER);"); // 4: isRecentlySended
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 2) != null) {
            ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Usage\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, SharkUsage entity) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 3) != null) {
            ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // greenDAO reuses statements, so clearing first makes a null id or flag bind as NULL
        // instead of a prior entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The three strings are bound with no null check, and their columns are NOT NULL, so an
        // entity with any of them null cannot be stored.
        stmt.bindString(2, entity.getAppId());
        stmt.bindString(3, entity.getLocale());
        stmt.bindString(4, entity.getKey());
 
        Boolean isRecentlySended = entity.getIsRecentlySended();
        if (isRecentlySended != null) {
            // Parameter 5 gets 1 for true and 0 for false; a null flag leaves it unbound, so the
            // column stays NULL.
            stmt.bindLong(5, isRecentlySended ? 1L: 0L);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SharkUsage entity) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 4) != null) {
            ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getAppId());
        stmt.bindString(3, entity.getLocale());
        stmt.bindString(4, entity.getKey());
 
        Boolean isRecentlySended = entity.getIsRecentlySended();
        if (isRecentlySended != null) {
            stmt.bindLong(5, isRecentlySended ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 5) != null) {
            return (Long) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
        }
        // offset is the first column of this entity in the row; a NULL id there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public SharkUsage readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 6) != null) {
            return (SharkUsage) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
        }
        // Columns are read at offset plus the ordinal: with offset 0, id is column 0 and the flag
        // is column 4. Any non-zero stored flag reads as true and NULL reads as null, so a stored
        // 1 comes back as true.
        SharkUsage entity = new SharkUsage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // appId
            cursor.getString(offset + 2), // locale
            cursor.getString(offset + 3), // key
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isRecentlySended
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SharkUsage entity, int offset) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 7) != null) {
            ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
            return;
        }
        // Same mapping as the two-argument readEntity, written into an existing entity through its
        // setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.getString(offset + 1));
        entity.setLocale(cursor.getString(offset + 2));
        entity.setKey(cursor.getString(offset + 3));
        entity.setIsRecentlySended(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SharkUsage entity, long rowId) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 8) != null) {
            return (Long) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
        }
        // When an id was bound, rowId equals it; when the id was null, rowId is the id SQLite
        // chose, and the entity now holds it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SharkUsage entity) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 9) != null) {
            return (Long) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 9).accessFunc(9, new Object[]{entity}, this);
        }
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SharkUsage entity) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 10) != null) {
            return (Boolean) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 10).accessFunc(10, new Object[]{entity}, this);
        }
        // Unlike getKey, this throws on a null entity. It is true whenever an id is set, which the
        // three-string SharkUsage constructor always does.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 11) != null) {
            return (Boolean) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 11).accessFunc(11, new Object[0], this);
        }
        return true;
    }
    
}
