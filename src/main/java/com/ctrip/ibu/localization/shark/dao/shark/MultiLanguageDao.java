/*
 * Maps MultiLanguage objects to the multi_language SQLite table for greenDAO. createTable and
 * dropTable manage the table, bindValues turns an entity into statement parameters, readKey and
 * readEntity turn a cursor row back into an entity, and updateKeyAfterInsert writes the generated
 * row id back. All of these share one column layout: ordinal n in Properties is cursor column
 * offset+n and bind index n+1, so the table text, Properties and these methods must change
 * together. Each method first checks ASMUtils for a dispatcher under this class's string and a
 * method index, and if one is found it returns that result instead of running the body.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "multi_language".
*/
public class MultiLanguageDao extends AbstractDao<MultiLanguage, Long> {

    public static final String TABLENAME = "multi_language";

    /**
     * Properties of entity MultiLanguage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, type, field name, primary-key flag and column name. Language is
         * stored as "lang" and app id as "appid", and these column names must match the CREATE
         * TABLE text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Language = new Property(3, String.class, "language", false, "lang");
        public final static Property SharkApplicationId = new Property(4, Integer.class, "sharkApplicationId", false, "appid");
    }


    public MultiLanguageDao(DaoConfig config) {
        super(config);
    }
    
    public MultiLanguageDao(DaoConfig config, SharkDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 1) != null) {
            // The boolean goes to the dispatcher boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "id" is INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so an insert with a
        // null id lets SQLite assign one.
        db.execSQL("CREATE TABLE " + constraint + "\"multi_language\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"VALUE\" TEXT NOT NULL ," + // 2: value
                "\"lang\" TEXT," + // 3: language
                "\"appid\" INTEGER);"); // 4: sharkApplicationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 2) != null) {
            ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"multi_language\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MultiLanguage entity) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 3) != null) {
            ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // A statement may be reused across rows, and its bindings stay until cleared. Without
        // this, a null language or app id would keep the previous entity's value instead of
        // binding NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indices are 1-based: id 1, key 2, value 3, language 4, app id 5. A null id
            // leaves parameter 1 as NULL, so SQLite assigns the rowid.
            stmt.bindLong(1, id);
        }
        // Key and value are bound unconditionally, matching their NOT NULL columns.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getValue());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        Integer sharkApplicationId = entity.getSharkApplicationId();
        if (sharkApplicationId != null) {
            // The Integer app id is widened to long for bindLong.
            stmt.bindLong(5, sharkApplicationId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MultiLanguage entity) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 4) != null) {
            ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two bodies must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getValue());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        Integer sharkApplicationId = entity.getSharkApplicationId();
        if (sharkApplicationId != null) {
            stmt.bindLong(5, sharkApplicationId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 5) != null) {
            return (Long)ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
        }
        // offset is where this entity's columns start in the row, and id is column offset+0. A
        // NULL there gives null instead of a primitive value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MultiLanguage readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 6) != null) {
            return (MultiLanguage)ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
        }
        // Example with offset 0: a row (7, "k", "v", NULL, 3) becomes id 7, key "k", value "v",
        // language null, app id 3. Key and value are read without a null test because their
        // columns are NOT NULL.
        MultiLanguage entity = new MultiLanguage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // language
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // sharkApplicationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MultiLanguage entity, int offset) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 7) != null) {
            ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
            return;
        }
        // Refills an existing instance in place through its setters, using the same column mapping
        // as the two-argument form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setValue(cursor.getString(offset + 2));
        entity.setLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSharkApplicationId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MultiLanguage entity, long rowId) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 8) != null) {
            return (Long)ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
        }
        // Because id is the rowid alias, the insert's rowid is the id; e.g. rowId 42 sets id to 42
        // and returns 42 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MultiLanguage entity) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 9) != null) {
            return (Long)ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 9).accessFunc(9, new Object[]{entity}, this);
        }
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 11) != null) {
            return (Boolean)ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 11).accessFunc(11, new Object[0], this);
        }
        // Returning true tells the base DAO that instances can be refilled in place, which the
        // three-argument readEntity supports.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(MultiLanguage entity) {
        // The dispatcher is fetched once for the null test and again for the call.
        IChangeDispatcher localizationSharkDaosharkMultiLanguageDao = ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 10);
        if(localizationSharkDaosharkMultiLanguageDao != null) {
            return (Boolean)ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 10).accessFunc(10, new Object[]{entity}, this);
        } else {
            // An entity counts as keyed only once its id is set, for example after
            // updateKeyAfterInsert.
            return entity.getId() != null;
        }
    }

}
