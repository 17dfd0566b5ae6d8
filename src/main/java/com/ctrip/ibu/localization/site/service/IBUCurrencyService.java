/*
 * Reads and replaces the currency table through a greenDAO IBUCurrencyDao, which getDao fetches
 * from the site session on every call. Queries return the whole table, or the first row whose Name
 * equals a given code. The public insert replaces the table's contents inside one transaction and
 * tries once more if that fails. Each method can be redirected to an ASMUtils handler under its
 * own index before its body runs.
 */
package com.ctrip.ibu.localization.site.service;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.dao.IBUCurrencyDao;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

/**
 * 货币表的简单操作
 */

public class IBUCurrencyService {

    private IBUCurrencyDao getDao() {
        if (ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 5) != null) return (IBUCurrencyDao) ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 5).accessFunc(5, new Object[0], this);
        // The session is looked up through SessionManager each time rather than the DAO being kept
        // in a field, so every method uses whatever session is current.
        return SessionManager.obtainSiteDaoSession(Shark.getContext()).getIBUCurrencyDao();
    }

    public boolean insertCurrencyList(List<IBUCurrency> list) {
        if (ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 3) != null) return (boolean) ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 3).accessFunc(3, new Object[]{list}, this);
        // Starts at retry count 0, which allows exactly one more attempt.
        return insertCurrencyList(list, 0);
    }

    public List<IBUCurrency> queryAllCurrency() {
        if (ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 2) != null) return (List<IBUCurrency>) ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 2).accessFunc(2, new Object[0], this);
        return getDao().queryBuilder().list();
    }

    public IBUCurrency queryCurrencyByCode(String code) {
        if (ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 1) != null) return (IBUCurrency) ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 1).accessFunc(1, new Object[]{code}, this);
        // The code is matched against the Name property; if several rows match only the first is
        // returned, and no match gives null.
        List<IBUCurrency> currencies = getDao().queryBuilder().where(IBUCurrencyDao.Properties.Name.eq(code)).build().list();
        if (currencies == null || currencies.isEmpty()) {
            return null;
        }
        return currencies.get(0);
    }

    private boolean insertCurrencyList(List<IBUCurrency> list, int retryCount) {
        if (ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 4) != null) return (boolean) ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 4).accessFunc(4, new Object[]{list, new Integer(retryCount)}, this);
        Database db = null;
        try {
            IBUCurrencyDao dao = getDao();
            // Declared before the try so finally can end the transaction; if getDao throws, db
            // stays null and nothing is ended.
            db = dao.getDatabase();
            db.beginTransaction();
            // Existing rows are deleted one by one inside the same transaction as the inserts, so
            // a failure part way through leaves the old contents after rollback.
            List<IBUCurrency> currencies = dao.queryBuilder().list();
            if (currencies != null && !currencies.isEmpty()) {
                //清空之前的数据
                for (IBUCurrency currency : currencies) {
                    dao.delete(currency);
                }
                currencies.clear();
            }
            for (IBUCurrency currency : list) {
                dao.insert(currency);
            }
            // Reached only when every delete and insert succeeded; without this mark,
            // endTransaction rolls all of them back.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Map<String, Object> map = new HashMap<>();
            map.put("retryCount", retryCount);
            Shark.getConfiguration().getLog().report("ibu.l10n.site.currency.insert.db.fail", e, map);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        // Retry once: a failed first call (retryCount 0) calls again with 1, and a failure there
        // stops with no further attempt.
        if (retryCount < 1) {
            return insertCurrencyList(list, retryCount + 1);
        }
        return false;
    }

}
