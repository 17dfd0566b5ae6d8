/*
 * Maps SenderStatistic to the two-column "Statistic" SQLite table for greenDAO's AbstractDao.
 * AbstractDao calls bindValues to fill insert and update statements, readKey and readEntity to
 * turn cursor rows back into entities, and updateKeyAfterInsert, getKey and hasKey to manage the
 * Long primary key. The static createTable and dropTable act directly on a Database, and the table
 * must exist before any DAO instance reads or writes it. Each method first asks ASMUtils for a
 * handler under this class's key and the method's index, and if one exists it returns that
 * handler's result instead of running the body.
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
 * DAO for table "Statistic".
*/
public class SenderStatisticDao extends AbstractDao<SenderStatistic, Long> {

    public static final String TABLENAME = "Statistic";

    /**
     * Properties of entity SenderStatistic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the column positions that readKey and readEntity add to the cursor
         * offset; only "id" is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property LastSendTimeStamp = new Property(1, long.class, "lastSendTimeStamp", false, "LastSendTimeStamp");
    }


    public SenderStatisticDao(DaoConfig config) {
        super(config);
    }
    
    public SenderStatisticDao(DaoConfig config, UsageDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 1) != null) {
            // The method is static, so the receiver is null, and the boolean is passed boxed as a
            // Byte: 1 for true, 0 for false.
            ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's row-id alias, so a row inserted with id
        // unbound gets an id chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"Statistic\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LastSendTimeStamp\" INTEGER NOT NULL );"); // 1: lastSendTimeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 2) != null) {
            ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Statistic\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, SenderStatistic entity) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 3) != null) {
            ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // greenDAO reuses compiled statements, so clearing first makes an unbound parameter 1 NULL
        // rather than the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, one more than the property ordinal: id binds to 1
            // and LastSendTimeStamp to 2.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLastSendTimeStamp());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SenderStatistic entity) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 4) != null) {
            ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLastSendTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 5) != null) {
            return (Long) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
        }
        // offset is where this entity's columns begin in the cursor row; id is the first of them,
        // and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public SenderStatistic readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 6) != null) {
            return (SenderStatistic) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
        }
        // With offset 3, id is read from column 3 and the timestamp from column 4. The timestamp
        // column is NOT NULL, so it is read without a null check.
        SenderStatistic entity = new SenderStatistic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // lastSendTimeStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SenderStatistic entity, int offset) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 7) != null) {
            ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
            return;
        }
        // Fills an existing entity in place through its setters, using the same columns and null
        // rules as the two-argument readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastSendTimeStamp(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SenderStatistic entity, long rowId) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 8) != null) {
            return (Long) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
        }
        // For this table the row id equals the id column, so the entity now carries the key its
        // insert produced.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SenderStatistic entity) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 9) != null) {
            return (Long) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 9).accessFunc(9, new Object[]{entity}, this);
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
    public boolean hasKey(SenderStatistic entity) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 10) != null) {
            return (Boolean) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 10).accessFunc(10, new Object[]{entity}, this);
        }
        // Unlike getKey, this throws on a null entity; a null id means no key has been assigned
        // yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 11) != null) {
            return (Boolean) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 11).accessFunc(11, new Object[0], this);
        }
        return true;
    }
    
}
