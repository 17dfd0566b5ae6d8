/*
 * Reads and writes the h5_history table of the common database through DbManage, with rows holding
 * a product name and the downloaded package's URL, type and id. Writes go through
 * executeSqlWithBooleanResult, which runs one statement in a single transaction and turns any
 * exception into false plus a metric. Reads catch exceptions and return null or an empty list.
 * Each method first forwards to an ASMUtils replacement when one is registered for its index.
 */
package ctrip.android.pkg;

import android.database.sqlite.SQLiteDatabase;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.business.orm.SqliteException;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PackageDBUtil {
    public PackageDBUtil() {
    }

    public static PackageModel getLastDownloadPackageModelForProduct(String productCode) {
        if (ASMUtils.getInterface("85a19249d7de49564b621e2f9ef44ba9", 5) != null) {
            return (PackageModel) ASMUtils.getInterface("85a19249d7de49564b621e2f9ef44ba9", 5).accessFunc(5, new Object[] {productCode}, null);
        }

        if (StringUtil.emptyOrNull(productCode)) {
            return null;
        }
        // The product code goes through StringUtil.escapeSql before it is placed between the
        // quotes.
        String dbSql = "select pkgURL,pkgId,pkgType from h5_history where productName=\'" + StringUtil.escapeSql(productCode) + "\'";
        try {
            ArrayList<HashMap> modelList = DbManage.getInstance(DbManage.DBType.DB_Common).queryBySql(dbSql);
            if (modelList != null && modelList.size() > 0) {
                // Only the first row becomes a model, because the loop returns on its first pass.
                // productCode is set from the argument because this query does not select
                // productName.
                for (HashMap map : modelList) {
                    PackageModel packageModel = new PackageModel(map);
                    packageModel.productCode = productCode;
                    return packageModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean saveDownloadedHybridPackageModel(PackageModel packageModel) {
        if (ASMUtils.getInterface("85a19249d7de49564b621e2f9ef44ba9", 2) != null) {
            return (boolean) ASMUtils.getInterface("85a19249d7de49564b621e2f9ef44ba9", 2).accessFunc(2, new Object[] {packageModel}, null);
        }

        // A null model returns false without touching the database.
        if (packageModel == null) {
            return false;
        }
        // single quotes are doubled so the values cannot break out of the SQL literals
        String sql = "replace into h5_history(productName, pkgURL, pkgType, pkgId) values('" +
                String.valueOf(packageModel.productCode).replace("'", "''")
                + "','"
                + String.valueOf(packageModel.pkgURL).replace("'", "''")
                + "','"
                + String.valueOf(packageModel.packageType).replace("'", "''")
                + "','"
                + String.valueOf(packageModel.getPkgId()).replace("'", "''")
                + "')";
        // String.valueOf stores a null field as the text null rather than SQL NULL, and SQLite's
        // replace into overwrites a row that clashes with an existing unique key instead of
        // failing.
        return executeSqlWithBooleanResult(sql);
    }

    private static boolean executeSqlWithBooleanResult(final String sql) {
        if (ASMUtils.getInterface("85a19249d7de49564b621e2f9ef44ba9", 1) != null) {
            return (boolean) ASMUtils.getInterface("85a19249d7de49564b621e2f9ef44ba9", 1).accessFunc(1, new Object[] {sql}, null);
        }

        // A null or empty statement returns false without opening a transaction; otherwise result
        // stays true unless doInOneTx throws.
        if (StringUtil.emptyOrNull(sql)) {
            return false;
        }
        boolean result = true;
        // doInOneTx supplies the open database to this callback, and its doInTx checks its own
        // ASMUtils key before running the statement.
        DB.IDoInTx tx = new DB.IDoInTx() {
            @Override
            public void doInTx(SQLiteDatabase db) throws SqliteException {
                if (ASMUtils.getInterface("5a3c0075640245409ce2cb3e756819c3", 1) != null) {
                    ASMUtils.getInterface("5a3c0075640245409ce2cb3e756819c3", 1).accessFunc(1, new Object[] {db}, this);
                    return;
                }
                //do something in one transaction such as query,insert and others.
                //sql defines insert,delete, sql statement.
                DbManage.getInstance(DbManage.DBType.DB_Common).excuteBySql(db, sql);
            }
        };
        try {
            // Any exception from the statement or the transaction is printed, counted in
            // o_pkg_execute_sql_fail with its message, and reported as false.
            DbManage.getInstance(DbManage.DBType.DB_Common).doInOneTx(tx);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;

            Map<String, String> tags = new HashMap<>();
            tags.put("errMsg", e.getMessage());
            UBTLogUtil.logMetric("o_pkg_execute_sql_fail", 1, tags);
        }
        return result;
    }

    public static boolean deleteH5History() {
        if (ASMUtils.getInterface("85a19249d7de49564b621e2f9ef44ba9", 3) != null) {
            return (boolean) ASMUtils.getInterface("85a19249d7de49564b621e2f9ef44ba9", 3).accessFunc(3, new Object[0], null);
        }

        // Empties the whole table for every product.
        String sql = "delete from h5_history;";
        return executeSqlWithBooleanResult(sql);
    }

    public static ArrayList<PackageModel> getAllDownloadedHistoryModelList() {
        if (ASMUtils.getInterface("85a19249d7de49564b621e2f9ef44ba9", 4) != null) {
            return (ArrayList<PackageModel>) ASMUtils.getInterface("85a19249d7de49564b621e2f9ef44ba9", 4).accessFunc(4, new Object[0], null);
        }

        // The list is returned even when the query fails, holding whatever rows were read so far,
        // so callers get an empty list rather than null.
        ArrayList<PackageModel> modelList = new ArrayList<>();
        String sql = "select pkgURL,productName, pkgType, pkgId from h5_history";
        try {
            ArrayList<HashMap> dbResultList = DbManage.getInstance(DbManage.DBType.DB_Common).queryBySql(sql);
            if (dbResultList != null) {
                for (HashMap map : dbResultList) {
                    PackageModel packageModel = new PackageModel(map);
                    modelList.add(packageModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }
}
