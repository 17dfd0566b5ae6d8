/*
 * Holds process-wide tag maps and counters for the data-loss metric named by METRIC_NAME, one map
 * and one counter per drop cause: no page view, bad arguments, repeats and the per-second cap.
 * initTag fills every map with the same appId and appVer plus its own reason, taken from the enum
 * name. The maps stay empty until initTag has run with usable values. The counters are
 * AtomicInteger, so increments from different threads are not lost.
 */
package com.ctrip.ubt.mobile;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MsgLoseMetric {

    public static final String METRIC_NAME = "sdk_fx_ubt_mobile_dataloss";
    /**
     * Private constructor; the class is used only through its static members.
     */
    private MsgLoseMetric() {
    }

    public static Map<String, String> NOPVMetricTag = new HashMap<String, String>();
    public static Map<String, String> ErrorArgMetricTag = new HashMap<String, String>();
    public static Map<String, String> RepeatMetricTag = new HashMap<String, String>();
    public static Map<String, String> MaxPerSecMetricTag = new HashMap<String, String>();
    /**
     * Nothing in this class increments these counters.
     */
    public static AtomicInteger NOPV_Num = new AtomicInteger(0);
    public static AtomicInteger ERRORArg_Num = new AtomicInteger(0);
    public static AtomicInteger Repeat_Num = new AtomicInteger(0);
    public static AtomicInteger MaxPerSec_Num = new AtomicInteger(0);

    /**
     * Enum names become the reason tag text through name(); initTag uses only four of the eight.
     */
    public enum LoseReason {
        insert_failed, drop_by_prior, drop_by_expire, drop_by_force
        ,drop_by_args,drop_by_nopv,drop_by_repeat,drop_by_maxpersec
    };

    public static void initTag(String appID, String appVer) {
        // 存在热修复补丁时交由补丁执行
        if (ASMUtils.getInterface("a9d5994889ae16d77e33e3d5c3e205ae", 1) != null) {
            ASMUtils.getInterface("a9d5994889ae16d77e33e3d5c3e205ae", 1).accessFunc(1, new Object[]{appID, appVer}, null);
            return;
        }
        // Both values must be non-null and non-blank after trimming, yet the untrimmed strings are
        // stored; otherwise the maps keep whatever they held before, and a repeat call overwrites
        // the same three keys.
        if(null != appID && null != appVer && appID.trim().length() >= 1 && appVer.trim().length() >=1) {
            NOPVMetricTag.put("appId", appID);
            NOPVMetricTag.put("appVer", appVer);
            NOPVMetricTag.put("reason", LoseReason.drop_by_nopv.name());
            ErrorArgMetricTag.put("appId", appID);
            ErrorArgMetricTag.put("appVer", appVer);
            ErrorArgMetricTag.put("reason", LoseReason.drop_by_args.name());
            RepeatMetricTag.put("appId", appID);
            RepeatMetricTag.put("appVer", appVer);
            RepeatMetricTag.put("reason", LoseReason.drop_by_repeat.name());
            MaxPerSecMetricTag.put("appId", appID);
            MaxPerSecMetricTag.put("appVer", appVer);
            MaxPerSecMetricTag.put("reason", LoseReason.drop_by_maxpersec.name());
        }
    }

}
