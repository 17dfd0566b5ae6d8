/*
 * Times SQL statements and transactions with System.nanoTime. A monitor comes from one of two
 * factories, one for a statement with its arguments and one for a transaction key with an item
 * count. The begin method must be called before the matching end method, because the end method
 * reads beginTimeStamp. transactionEnd traces the key, the elapsed milliseconds and the item count
 * through the Shark log.
 */
package com.ctrip.ibu.localization.dbcore;

import com.ctrip.ibu.localization.Shark;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * sql performance monitor.
 */

public class DatabaseMonitor {

    /**
     * Set only by the statement constructor; in that case the transaction fields stay null and 0.
     */
    private String sql;
    private Object[] selectionArgs;
    private long beginTimeStamp;
    private long endTimeStamp;

    /**
     * Set only by the transaction constructor; in that case sql and selectionArgs stay null.
     */
    private String transactionKey;
    private int itemsCount;

    public DatabaseMonitor(String sql, Object[] selectionArgs) {
        this.sql = sql;
        this.selectionArgs = selectionArgs;
    }

    public static DatabaseMonitor createSqlPerformanceMonitor(String sql, Object[] selectionArgs) {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 1) != null) {
            return (DatabaseMonitor) ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 1).accessFunc(1, new Object[]{sql, selectionArgs}, null);
        } else {
            return new DatabaseMonitor(sql, selectionArgs);
        }
    }

    public static DatabaseMonitor createTransactionPerformanceMonitor(String transactionKey, int itemsCount) {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 2) != null) {
            return (DatabaseMonitor) ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 2).accessFunc(2, new Object[]{transactionKey, new Integer(itemsCount)}, null);
        } else {
            return new DatabaseMonitor(transactionKey, itemsCount);
        }
    }

    public DatabaseMonitor(String transactionKey, int itemsCount) {
        this.transactionKey = transactionKey;
        this.itemsCount = itemsCount;
    }

    public void sqlBegin() {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 3) != null) {
            ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 3).accessFunc(3, new Object[0], this);
        } else {
            // The statement start time is recorded only in the debug configuration.
            if (Shark.getConfiguration().isDebug()) {
                beginTimeStamp = System.nanoTime();
            }
        }
    }

    public void sqlEnd() {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 4) != null) {
            ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 4).accessFunc(4, new Object[0], this);
        }
    }

    public void transactionBegin() {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 5) != null) {
            ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 5).accessFunc(5, new Object[0], this);
        } else {
            // Transaction timing is recorded whether or not debug mode is on.
            beginTimeStamp = System.nanoTime();
        }
    }

    public void transactionEnd() {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 6) != null) {
            ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 6).accessFunc(6, new Object[0], this);
        } else {
            endTimeStamp = System.nanoTime();
            // The nanosecond difference is converted to milliseconds, so 2,500,000 ns gives 2.5; a
            // zero difference stays 0.0.
            double elapsedTimeMillis = endTimeStamp - beginTimeStamp;
            if (elapsedTimeMillis != 0) {
                elapsedTimeMillis /= 1000000.0;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("transactionKey", transactionKey);
            map.put("elapsedTimeMillis", elapsedTimeMillis);
            map.put("itemsCount", itemsCount);
            // In the traced map the elapsed value is boxed as a Double and itemsCount as an
            // Integer.
            Shark.getConfiguration().getLog().trace("key.database.transaction.performance", map);
        }
    }
}
