/*
 * Converts IBULocale objects to and from rows of the ibu_locale table for greenDAO. The nine
 * columns follow the Properties ordinals in three places: in createTable, in bindValues at ordinal
 * plus one, and in readEntity at offset plus ordinal. The top currency list is packed into a
 * single TEXT column by a ToManyStringConvert that the DAO holds. Rank is always bound and is read
 * without a null check. After an insert, the row id that SQLite assigns is written back into the
 * entity.
 */
package com.ctrip.ibu.localization.site.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.ibu.localization.dbcore.ToManyStringConvert;
import com.ctrip.ibu.localization.site.model.IBULocale;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps IBULocale to the ibu_locale table for greenDAO.
 */
public class IBULocaleDao extends AbstractDao<IBULocale, Long> {

    /**
     * Must match the table literal in createTable and dropTable.
     */
    public static final String TABLENAME = "ibu_locale";

    /**
     * Each ordinal is the 0-based cursor column and, plus one, the bind index; keep Properties,
     * createTable, bindValues and readEntity in step.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Host = new Property(1, String.class, "host", false, "host");
        public final static Property Locale = new Property(2, String.class, "locale", false, "locale");
        public final static Property LocaleName = new Property(3, String.class, "localeName", false, "locale_name");
        public final static Property TopCurrency = new Property(4, String.class, "topCurrency", false, "top_currency");
        public final static Property FlagUrl = new Property(5, String.class, "flagUrl", false, "flag_url");
        public final static Property Language = new Property(6, String.class, "language", false, "language");
        public final static Property Site = new Property(7, String.class, "site", false, "site");
        /**
         * Declared as Integer here, but the column is NOT NULL, and the entity methods bind and
         * read it as an int.
         */
        public final static Property Rank = new Property(8, Integer.class, "rank", false, "rank");
    }

    /**
     * One converter serves both writes and reads, so a stored string is turned back into a list by
     * the same rules that produced it; changing the converter would misread existing rows.
     */
    private final ToManyStringConvert topCurrencyConverter = new ToManyStringConvert();

    public IBULocaleDao(DaoConfig config) {
        super(config);
    }

    public IBULocaleDao(DaoConfig config, SiteDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * rank is NOT NULL, so every insert must bind it, which bindValues does. id aliases SQLite's
     * rowid. locale has no UNIQUE constraint, so several rows may share a name, and
     * IBULocaleManager.getIBULocale takes the first match.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ibu_locale\" (" +
                "\"id\" INTEGER PRIMARY KEY," +
                "\"host\" TEXT," +
                "\"locale\" TEXT," +
                "\"locale_name\" TEXT," +
                "\"top_currency\" TEXT," +
                "\"flag_url\" TEXT," +
                "\"language\" TEXT," +
                "\"site\" TEXT," +
                "\"rank\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ibu_locale\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IBULocale entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }
        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(3, locale);
        }
        String localeName = entity.getLocaleName();
        if (localeName != null) {
            stmt.bindString(4, localeName);
        }
        java.util.List<String> topCurrency = entity.getTopCurrency();
        if (topCurrency != null) {
            // Index 5 holds the converter's string form of the list.
            stmt.bindString(5, topCurrencyConverter.convertToDatabaseValue(topCurrency));
        }
        String flagUrl = entity.getFlagUrl();
        if (flagUrl != null) {
            stmt.bindString(6, flagUrl);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, language);
        }
        String site = entity.getSite();
        if (site != null) {
            stmt.bindString(8, site);
        }
        // Bound with no null branch because the column is NOT NULL.
        int rank = entity.getRank();
        stmt.bindLong(9, rank);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IBULocale entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }
        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(3, locale);
        }
        String localeName = entity.getLocaleName();
        if (localeName != null) {
            stmt.bindString(4, localeName);
        }
        java.util.List<String> topCurrency = entity.getTopCurrency();
        if (topCurrency != null) {
            stmt.bindString(5, topCurrencyConverter.convertToDatabaseValue(topCurrency));
        }
        String flagUrl = entity.getFlagUrl();
        if (flagUrl != null) {
            stmt.bindString(6, flagUrl);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, language);
        }
        String site = entity.getSite();
        if (site != null) {
            stmt.bindString(8, site);
        }
        int rank = entity.getRank();
        stmt.bindLong(9, rank);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the key; NULL gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public IBULocale readEntity(Cursor cursor, int offset) {
        return new IBULocale(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : topCurrencyConverter.convertToEntityProperty(cursor.getString(offset + 4)),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getInt(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, IBULocale entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocale(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocaleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Same converter as on write, so the list comes back in the form it was packed from.
        entity.setTopCurrency(cursor.isNull(offset + 4) ? null : topCurrencyConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setFlagUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLanguage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSite(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRank(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(IBULocale entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IBULocale entity) {
        // A null entity gives null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(IBULocale entity) {
        // No id means the locale has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update stored locales.
        return true;
    }
}
