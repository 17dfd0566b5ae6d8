/*
 * Reads and writes translation rows of the multi_language table through the shark session's
 * MultiLanguageDao, which dao() fetches on every call. Both lookups and stores first turn the
 * application id string into an Integer and the locale into the stored Shark language form via
 * LocaleUtil, so both sides match the same rows. addMultiLanguage replaces rows inside one
 * transaction, deleting any matching row before inserting the new one.
 */
package com.ctrip.ibu.localization.shark.datasource;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.component.entity.Translation;
import com.ctrip.ibu.localization.shark.component.entity.TranslationContent;
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage;
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.dao.SessionManager;

import org.greenrobot.greendao.database.Database;

import java.util.List;

/**
 * Reads and writes the translations of the shark database (table multi_language, languages
 * stored in Shark form such as "en-US").
 */
public class DBProvider {

    /**
     * Fetches the DAO from the session each time instead of keeping a reference.
     */
    private static MultiLanguageDao dao() {
        return SessionManager.obtainSharkDaoSession(Shark.getContext()).getMultiLanguageDao();
    }

    /**
     * The stored text of key for appId in isoLocale ("en_US"), or null.
     */
    public static String queryTranslation(String appId, String isoLocale, String key) {
        // A missing or non-numeric app id, or an empty key or locale, returns null before any
        // query runs.
        Integer app = toAppId(appId);
        if (app == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(isoLocale)) {
            return null;
        }
        // Matches on key, converted language and app id; limit(1) takes a single row if duplicates
        // exist.
        List<MultiLanguage> rows = dao().queryBuilder().where(
                MultiLanguageDao.Properties.Key.eq(key),
                MultiLanguageDao.Properties.Language.eq(LocaleUtil.wrapLocaleToSharkLang(isoLocale)),
                MultiLanguageDao.Properties.SharkApplicationId.eq(app)).limit(1).list();
        return rows == null || rows.isEmpty() ? null : rows.get(0).getValue();
    }

    /**
     * Every stored text of isoLocale, for the memory cache.
     */
    public static List<MultiLanguage> queryByLocale(String isoLocale) {
        // Only the language is matched, so rows of every application come back.
        return dao().queryBuilder().where(
                MultiLanguageDao.Properties.Language.eq(LocaleUtil.wrapLocaleToSharkLang(isoLocale))).list();
    }

    /**
     * Stores downloaded translations, each replacing the row of the same application, language
     * and key.
     */
    public static void addMultiLanguage(List<Translation> translations) {
        if (translations == null || translations.isEmpty()) {
            return;
        }
        MultiLanguageDao dao = dao();
        Database db = dao.getDatabase();
        // All deletes and inserts commit together. If any of them throws, endTransaction runs
        // without setTransactionSuccessful, so the whole batch is rolled back; the exception then
        // propagates and detachAll is not reached.
        db.beginTransaction();
        try {
            for (Translation translation : translations) {
                Integer app = toAppId(translation.getAppid());
                List<TranslationContent> contents = translation.getContentList();
                // A translation with an unparsable app id or no content list is skipped without
                // stopping the rest of the batch.
                if (app == null || contents == null) {
                    continue;
                }
                for (TranslationContent content : contents) {
                    String key = content.getTranslationContentKey();
                    String value = content.getTranslationContentValue();
                    String language = content.getLanguage();
                    // Entries without a key or language, or with a null value, are skipped; an
                    // empty value is still stored.
                    if (TextUtils.isEmpty(key) || value == null || TextUtils.isEmpty(language)) {
                        continue;
                    }
                    String lang = LocaleUtil.wrapLocaleToSharkLang(language);
                    // Deleting before inserting keeps at most one row per app id, language and
                    // key, without relying on a unique constraint.
                    dao.queryBuilder().where(
                            MultiLanguageDao.Properties.Key.eq(key),
                            MultiLanguageDao.Properties.Language.eq(lang),
                            MultiLanguageDao.Properties.SharkApplicationId.eq(app)).buildDelete().executeDeleteWithoutDetachingEntities();
                    // A null id lets the database assign one.
                    dao.insert(new MultiLanguage(null, key, value, lang, app));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The delete above leaves the DAO's cached entities for removed rows in place; clearing
        // them here keeps later queries from returning stale objects.
        dao.detachAll();
    }

    private static Integer toAppId(String appId) {
        try {
            // trim lets " 100 " parse as 100, while "abc" raises NumberFormatException and gives
            // null.
            return appId == null ? null : Integer.valueOf(appId.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
