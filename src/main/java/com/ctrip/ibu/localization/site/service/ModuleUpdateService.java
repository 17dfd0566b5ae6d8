/*
 * Reads and writes the per-locale version rows kept in the shark database's ModuleUpdate table,
 * keying each row by the locale converted with LocaleUtil.wrapLocaleToSharkLang. getLocaleVersion
 * falls back to the current time when no row exists. getLocaleVersionSafe wraps it and, on an
 * SQLException, runs I18nDBTransfer on the shark database once before querying again.
 * updateLocaleVersion inserts or replaces the row for a locale and reports failure as false. Each
 * method can be redirected to an ASMUtils handler under its own index.
 */
package com.ctrip.ibu.localization.site.service;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DBHelper;
import com.ctrip.ibu.localization.shark.dao.shark.ModuleUpdateDao;
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig;
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.model.ModuleUpdate;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储和更新locale版本信息的service
 */
public class ModuleUpdateService {

    /**
     * 失败重试次数
     */
    private int retry_count = 1;

    public List<ModuleUpdate> getAllLocationVersion() {
        if (ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 2) != null) return (List<ModuleUpdate>) ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 2).accessFunc(2, new Object[0], this);
        // Returns every stored row of the table with no filtering or ordering.
        return SessionManager.obtainSharkDaoSession(Shark.getContext()).getModuleUpdateDao().queryBuilder().list();
    }

    public String getLocaleVersion(String locale) {
        if (ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 3) != null) return (String) ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 3).accessFunc(3, new Object[]{locale}, this);
        // The locale is converted the same way as in updateLocaleVersion, so a version written
        // there is found here under the same name.
        List<ModuleUpdate> list = SessionManager.obtainSharkDaoSession(Shark.getContext()).getModuleUpdateDao().queryBuilder().where(
                ModuleUpdateDao.Properties.LocaleName.eq(LocaleUtil.wrapLocaleToSharkLang(locale))
        ).build().list();

        if (list == null || list.isEmpty()) {
            // With no row, the current time in milliseconds is returned as a string, so the
            // version differs from call to call until a real one is stored.
            return "" + System.currentTimeMillis();//兜底的版本号
        }
        // With several matching rows only the first is used.
        return list.get(0).getLocaleVersion();
    }

    /**
     * Synchronized so concurrent callers don't interleave the repair below or race on retry_count.
     */
    synchronized public String getLocaleVersionSafe(String locale) {
        if (ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 4) != null) return (String) ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 4).accessFunc(4, new Object[]{locale}, this);
        try {
            return getLocaleVersion(locale);
        } catch (SQLException e) {

            // retry_count starts at 1 and is never reset, so the repair and second query run at
            // most once for the lifetime of this service instance.
            if (retry_count < 2) {
                Map<String, Object> retry_log = new HashMap<>();
                retry_log.put("retry_count", "" + retry_count);
                retry_log.put("locale", locale);

                try {
                    //强制修改shark的版本号,来进行transfer
                    Shark.getContext().getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE).edit().putInt("shark_db_version", 1).apply();
                    // The session is released before the transfer runs, so the repeated query
                    // below obtains a session again through SessionManager.
                    SessionManager.releaseSharkSession();
                    // Transfers the shark database to the latest version from DBVersionConfig; any
                    // failure is logged, and the retry still goes ahead.
                    I18nDBTransfer.transfer(Shark.getContext(), DBHelper.getSharkDBName(), DBVersionConfig.getVersionConfig().getLatestVersion());
                    Shark.getConfiguration().getLog().trace("ibu.l10n.site.locale.version.get.fail.retry.success", retry_log);
                } catch (Exception e2) {
                    Shark.getConfiguration().getLog().boom("ibu.l10n.site.locale.version.get.fail.retry.fail", e2, retry_log);
                }

                Log.e("ModuleUpdateService", "get locale version fail");
                Shark.getConfiguration().getLog().boom("ibu.l10n.site.locale.version.get.fail", e, retry_log);
                // Incremented before the recursive call so the nested call can't enter this branch
                // again.
                retry_count++;
                return getLocaleVersionSafe(locale);
            }
            // Null is returned after a caught SQLException once the retry has been used; only
            // android.database.SQLException is caught, and other exceptions propagate.
            return null;
        }
    }

    public boolean updateLocaleVersion(String locale, String version) {
        if (ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 1) != null) return (boolean) ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 1).accessFunc(1, new Object[]{locale, version}, this);
        boolean result = true;
        try {
            ModuleUpdate moduleUpdate = new ModuleUpdate();
            moduleUpdate.setLocaleName(LocaleUtil.wrapLocaleToSharkLang(locale));
            moduleUpdate.setLocaleVersion(version);
            // The row carries no id, only the wrapped locale name and the version; the
            // insert-or-replace runs in its own transaction, and any exception is reported and
            // turns the result to false.
            SessionManager.obtainSharkDaoSession(Shark.getContext()).getModuleUpdateDao().insertOrReplaceInTx(moduleUpdate);
        } catch (Exception e) {
            result = false;
            Log.e("ModuleUpdateService", "update locale version fail");
            Map<String, Object> map = new HashMap<>();
            map.put("locale", locale);
            Shark.getConfiguration().getLog().report("ibu.l10n.site.locale.version.update.fail", e, map);
        }
        return result;
    }
}
