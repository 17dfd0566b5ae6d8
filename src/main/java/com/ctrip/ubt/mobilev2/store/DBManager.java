/*
 * Static front over DBManagerHelper for stored messages and key/value configuration. Messages are
 * kept by UBTPriorityType. Callers save batches, read up to a configured count, then either raise
 * retry counts or delete rows by id. Config values are stored as strings: defaults are passed in
 * string form and results are parsed back to int or long. checkLocalDBForAppBoot trims rows while
 * the database file is over its configured size and reports how much it removed as a metric. Each
 * method first checks ASMUtils.getInterface for a registered replacement and delegates to it if
 * one exists.
 */
package com.ctrip.ubt.mobilev2.store;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.util.Debug;
import com.ctrip.ubt.mobilev2.collect.Collector;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBManager {
    public static void saveMessages(List<Message> messages) {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 1) != null) {
            ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 1).accessFunc(1, new Object[]{messages}, null);
            return;
        }
        if (messages == null || messages.isEmpty()) {
            return;
        }

        // The helper gets its own copy of the list. If saving fails, the caller's original list
        // goes to Collector.addSaveFailMessage.
        ArrayList<Message> list = new ArrayList<>(messages);
        boolean bSaveResult = DBManagerHelper.getInstance().save(list);
        if (!bSaveResult) {
            Collector.getInstance().addSaveFailMessage(messages);
        }
    }

    public static boolean increaseMessageRetryCount(List<Long> idList, UBTPriorityType priority) {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 2) != null) {
            return (boolean) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 2).accessFunc(2, new Object[]{idList, priority}, null);
        }
        // A null or empty id list counts as success and leaves the database untouched.
        return idList == null || idList.isEmpty() ? true : DBManagerHelper.getInstance().update(idList, priority);
    }

    public static boolean deleteMessages(List<Long> idList, UBTPriorityType priority) {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 3) != null) {
            return (boolean) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 3).accessFunc(3, new Object[]{idList, priority}, null);
        }
        // Same rule as increaseMessageRetryCount: nothing to delete is reported as success.
        return idList == null || idList.isEmpty() ? true : DBManagerHelper.getInstance().remove(idList, priority);
    }

    public static List<Message> getMessages(UBTPriorityType priority) {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 4) != null) {
            return (List) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 4).accessFunc(4, new Object[]{priority}, null);
        }
        // With no count given, the batch size comes from ConfigManager.getMaxQueryCount.
        int nMax = ConfigManager.getInstance().getMaxQueryCount();
        return getMessages(nMax, priority);
    }

    public static List<Message> getMessages(int count, UBTPriorityType priority) {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 5) != null) {
            return (List) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 5).accessFunc(5, new Object[]{count, priority}, null);
        }

        // priority must not be null, since its toString is called before the query.
        Debug.getInstance().addLog(priority.toString() + " load message count is:" + count);
        return DBManagerHelper.getInstance().query(count, priority);
    }

    public static void saveConfig(Map<String, String> map) {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 6) != null) {
            ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 6).accessFunc(6, new Object[]{map}, null);
            return;
        }
        if (map == null || map.isEmpty()) {
            return;
        }

        // The helper receives a HashMap copy. Null or empty maps were already skipped above.
        HashMap<String, String> temp = new HashMap<>(map);
        DBManagerHelper.getInstance().saveConfig(temp);
    }

    public static boolean updateConfig(String strKey, String strValue) {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 7) != null) {
            return (boolean) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 7).accessFunc(7, new Object[]{strKey, strValue}, null);
        }
        // An empty key returns true without writing anything.
        return TextUtils.isEmpty(strKey) ? true : DBManagerHelper.getInstance().updateConfig(strKey, strValue);
    }

    public static int getConfigInt(String strKey, int defaultValue) {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 8) != null) {
            return (int) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 8).accessFunc(8, new Object[]{strKey, defaultValue}, null);
        }
        // The default goes in as a string and the result is parsed, so 10 becomes "10" and comes
        // back as 10. A stored value that is not an int makes parseInt throw NumberFormatException
        // to the caller.
        String result = DBManagerHelper.getInstance().queryConfigByKey(strKey, String.valueOf(defaultValue));
        return Integer.parseInt(result);
    }

    public static long getConfigLong(String strKey, long defaultValue) {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 9) != null) {
            return (long) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 9).accessFunc(9, new Object[]{strKey, defaultValue}, null);
        }
        // Same string round trip as getConfigInt, parsed as a long.
        String result =  DBManagerHelper.getInstance().queryConfigByKey(strKey, String.valueOf(defaultValue));
        return Long.parseLong(result);
    }

    public static String getConfigString(String strKey, String defaultValue) {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 10) != null) {
            return (String) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 10).accessFunc(10, new Object[]{strKey, defaultValue}, null);
        }
        return DBManagerHelper.getInstance().queryConfigByKey(strKey, defaultValue);
    }

    public static Map<String, String> getAllConfig() {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 11) != null) {
            return (Map<String, String>) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 11).accessFunc(11, new Object[0], null);
        }
        return DBManagerHelper.getInstance().queryAllConfig();
    }

    public static void checkLocalDBForAppBoot() {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 12) != null) {
            ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 12).accessFunc(12, new Object[0], null);
            return;
        }

        // Row-count threshold. Trimming stops once the realtime and normal rows together fall
        // below it.
        int capacity = ConfigManager.getInstance().getDBCapacity();
        int count = 0;
        // At most five rounds. Because of short-circuit evaluation, count++ < 5 runs only while
        // the file is still over the size limit.
        while (outofMaxSpace() && count++ < 5) {

            long realCount = getRowCount(UBTPriorityType.REALTIME);
            long normalCount = getRowCount(UBTPriorityType.NORMAL);
            // A file over the size limit with rows under capacity ends trimming, so size alone
            // never causes deletes.
            if (realCount + normalCount < capacity) {
                Debug.getInstance().addLog("Clean DB over, current realtime count:" + realCount + ";normal count:" + normalCount);
                break;
            }

            // Each round removes a quarter of each table, truncated: 10 realtime and 103 normal
            // rows give 2 and 25.
            int realCleanCount = (int) (realCount / 4.0);
            int normalCleanCount = (int) (normalCount / 4.0);
            // With fewer than 4 rows in each table both shares are 0. The round deletes nothing
            // but still uses one of the five attempts.
            if (realCleanCount < 1 && normalCleanCount < 1) {
                continue;
            }

            DBManagerHelper.getInstance().removeIfOverMax(realCleanCount, UBTPriorityType.REALTIME);
            DBManagerHelper.getInstance().removeIfOverMax(normalCleanCount, UBTPriorityType.NORMAL);
            Debug.getInstance().addLog("DB out of Max space, "+"delete realtime count:" + realCleanCount + ",normal count:" + normalCleanCount);

            // Metric value is the total rows requested for removal. The custom values record
            // counts before and after the trim request.
            Map<String, String> customValues = new HashMap<>();
            customValues.put("realtimecount", String.valueOf(realCount));
            customValues.put("normalcount", String.valueOf(normalCount));
            customValues.put("del_realtimecount", String.valueOf(realCleanCount));
            customValues.put("del_normalcount", String.valueOf(normalCleanCount));
            UBTMobileAgent.getInstance().sendMetric("sdk_storage_trim", realCleanCount + normalCleanCount, customValues);
        }
    }

    private static boolean outofMaxSpace() {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 13) != null) {
            return (boolean) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 13).accessFunc(13, new Object[0], null);
        }
        double currentDBSize = DBManagerHelper.getInstance().getDBFileKBytes();
        long maxFileSize = ConfigManager.getInstance().getDBMaxFileSize();
        // maxFileSize is divided by 1024 with integer division to compare against the helper's
        // kilobyte size; 10485760 gives 10240.
        return currentDBSize >= (maxFileSize / 1024);
    }

    public static Map getInDBMessageStatisticsForDev(){
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 14) != null) {
            return (Map) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 14).accessFunc(14, new Object[0], null);
        }
        Map result = new HashMap();
        result.put("NormalMsgCount", "" + DBManager.getRowCount(UBTPriorityType.NORMAL));
        result.put("RealTimeMsgCount", "" + DBManager.getRowCount(UBTPriorityType.REALTIME));
        // Kilobytes are converted back to bytes so CurrentDBSize can be compared with DBSize.
        result.put("CurrentDBSize", "" + DBManagerHelper.getInstance().getDBFileKBytes() * 1024.0);
        result.put("DBSize", "" + ConfigManager.getInstance().getDBMaxFileSize());
        return result;
    }

    /**
     * Row count for one priority, read directly from the helper.
     */
    public static long getRowCount(UBTPriorityType priority) {
        if (ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 15) != null) {
            return (long) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35", 15).accessFunc(15, new Object[]{priority}, null);
        }
        return  DBManagerHelper.getInstance().getRowCount(priority);
    }
}
