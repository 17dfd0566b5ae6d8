/*
 * Passes database and transaction calls straight to one BaseDBDao and adds no logic beyond the
 * ASMUtils handler check each method makes first. Results and exceptions come back from the DAO
 * unchanged. The transaction order is therefore that of BaseDBDao: beginTransaction,
 * setTransactionSuccessful, then endTransaction.
 */
package ctrip.android.pay.business.db;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * baseDao管理类
 */
public class BaseDBManger {

    /**
     * The DAO that every call goes to. It is set only by the constructor, so a null DAO makes
     * every method throw NullPointerException.
     */
    private BaseDBDao mBaseDBDao = null;

    public BaseDBManger(BaseDBDao baseDBDao) {
        mBaseDBDao = baseDBDao;
    }

    public boolean ensureDatabase() {
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }
        return mBaseDBDao.ensureDatabase();
    }

    public void beginTransaction() {
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 1) != null) {
            ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Starts the sequence completed by the next two methods. isTransactionSuccessful reports
        // whether the middle step ran.
        mBaseDBDao.beginTransaction();
    }

    public void setTransactionSuccessful() {
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 2) != null) {
            ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 2).accessFunc(2, new Object[0], this);
            return;
        }
        mBaseDBDao.setTransactionSuccessful();
    }

    public void endTransaction() {
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 3) != null) {
            ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 3).accessFunc(3, new Object[0], this);
            return;
        }
        mBaseDBDao.endTransaction();
    }

    public boolean isTransactionSuccessful() {
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 4).accessFunc(4, new Object[0], this)).booleanValue();
        }
        return mBaseDBDao.isTransactionSuccessful();
    }

    public boolean isTableExist(String tabName) {
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 6).accessFunc(6, new Object[]{tabName}, this)).booleanValue();
        }
        return mBaseDBDao.isTableExist(tabName);
    }
}
