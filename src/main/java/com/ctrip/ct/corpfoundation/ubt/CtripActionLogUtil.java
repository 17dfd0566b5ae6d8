/*
 * Sends app analytics to the UBTMobileAgent singleton, which is initialised once per process by
 * initAppEnvironment. Every public logging call tags its data with platform=android and hands it
 * on as a page view, event, metric, monitor or trace. Per-app network traffic is read from
 * TrafficStats; initNativeDataFlow sets a baseline and later calls report fresh totals against it.
 * Each method first asks ASMUtils.getInterface for a handler under its own index. When one exists,
 * the arguments are boxed into an Object array and the body below is skipped.
 */
package com.ctrip.ct.corpfoundation.ubt;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CtripActionLogUtil {

    /**
     * Only initAppEnvironment reads this flag, so setting it stops agent initialisation but leaves
     * every logging method active.
     */
    private static boolean needBlock = false;
    public static void setNeedBlock(boolean block){
        // The boolean travels to the handler as a Byte of 1 or 0, because the handler takes only
        // an Object array. The same encoding is used in initAppEnvironment.
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 1) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 1).accessFunc(1, new Object[]{new Byte(block ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        needBlock = block;
    }

    public static void initAppEnvironment(String clientID, boolean isFat) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 2) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 2).accessFunc(2, new Object[]{clientID, new Byte(isFat ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // When blocked, the agent is never initialised and no traffic baseline is recorded.
        if (needBlock)
            return;
        CorpLog.d("initAppEnvironment", "clientID = " + clientID);
        UBTInitiator.getInstance().setBlockMainProcessCheck(true);

        // The loop below finds the name of this process by matching its pid in the running-process
        // list. If the list is null or has no match, processName stays empty, which makes the
        // main-process check below false.
        int pid = android.os.Process.myPid();
        String processName = "";

        Context context = FoundationContextHolder.getContext();
        ActivityManager activityManager = (ActivityManager) (context
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                }
            }
        }
        // 当前进程是否为主进程
        boolean debug = processName.equals(context.getPackageName());

        // The agent must be initialised before the two traffic calls at the end of this method,
        // because both go through the same agent instance.
        if (isFat)
            UBTMobileAgent.getInstance().init(context, AppID, clientID, debug, Environment.FAT);
        else
            UBTMobileAgent.getInstance().init(context, AppID, clientID, debug, Environment.PRD);

        // 关闭ubt日志输出
        UBTInitiator.getInstance().setNeedDebugLog(false);
        UBTInitiator.getInstance().setNeedDebugLogWarning(false);
        // The baseline is recorded first and then reported straight away, so the first report
        // covers only the traffic since that baseline.
        initNativeDataFlow();
        logNativeDataFlow();
    }

    /**
     * The identifier comes straight from the agent. When a handler is present, its Object result
     * is cast to int.
     */
    public static int createPageviewIdentify() {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 3) != null ) {
            return (int) ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 3).accessFunc(3, new Object[]{}, null);
        }
        return UBTMobileAgent.getInstance().createPageviewIdentify();
    }

    /**
     * Both counters are cumulative per-uid totals, and they are stored under the two metric keys
     * defined at the bottom of the class.
     */
    private static void initNativeDataFlow() {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 4) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 4).accessFunc(4, new Object[]{}, null);
            return;
        }
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        // 将当前数据流量的值置入缓存，作为增量计算的起点
        UBTMobileAgent.getInstance().initDeltaMetric(ACTION_DATA_RECEIVE_BYTES, receivedBytes);
        UBTMobileAgent.getInstance().initDeltaMetric(ACTION_DATA_SENT_BYTES, sentBytes);
    }

    /**
     * Passes the current cumulative totals, not differences. For example, if 1000 bytes were
     * received at init and the counter now reads 1500, the value handed to sendDeltaMetric is
     * 1500, and the agent works against the stored baseline. No tags are attached.
     */
    public static void logNativeDataFlow() {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 5) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 5).accessFunc(5, new Object[]{}, null);
            return;
        }
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        // 获取从上次到现在的增量
        UBTMobileAgent.getInstance().sendDeltaMetric(ACTION_DATA_RECEIVE_BYTES, receivedBytes, null);
        UBTMobileAgent.getInstance().sendDeltaMetric(ACTION_DATA_SENT_BYTES, sentBytes, null);
    }

    /**
     * Same as logNativeDataFlow, except that the caller's tag map goes with both metrics.
     */
    public static void logHybridDataFlowWithTags(HashMap<String, String> tags) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 8) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 8).accessFunc(8, new Object[]{tags}, null);
            return;
        }
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        // 获取从上次到现在的增量
        UBTMobileAgent.getInstance().sendDeltaMetric(ACTION_DATA_RECEIVE_BYTES, receivedBytes, tags);
        UBTMobileAgent.getInstance().sendDeltaMetric(ACTION_DATA_SENT_BYTES, sentBytes, tags);
    }

    private static long getReceivedBytes() {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 6) != null ) {
            return (long) ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 6).accessFunc(6, new Object[]{}, null);
        }
        // TrafficStats returns -1 when per-uid counts are unavailable, and that is mapped to 0
        // here. The counter is read twice, so the returned value may be newer than the one that
        // was compared.
        int uid = android.os.Process.myUid();
        return TrafficStats.getUidRxBytes(uid) == -1 ? 0
                : TrafficStats.getUidRxBytes(uid);
    }

    private static long getSentBytes() {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 7) != null ) {
            return (long) ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 7).accessFunc(7, new Object[]{}, null);
        }
        // Mirrors getReceivedBytes for transmitted bytes, with the same -1 to 0 mapping.
        int uid = android.os.Process.myUid();
        return TrafficStats.getUidTxBytes(uid) == -1 ? 0
                : TrafficStats.getUidTxBytes(uid);
    }

    /**
     * Tells the agent that the app is terminating.
     */
    public static void freeUBTEnv() {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 9) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 9).accessFunc(9, new Object[]{}, null);
            return;
        }
        UBTMobileAgent.getInstance().appTerminated();
    }

    /**
     * The whole map is passed to the agent as global variables, with no platform tag added.
     */
    public static void setEnvironmentWithParams(Map<String, Object> params) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 10) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 10).accessFunc(10, new Object[]{params}, null);
            return;
        }
        UBTMobileAgent.getInstance().setGlobalVars(params);
    }

    /**
     * Builds a fresh map holding only the platform tag and delegates to the two-argument overload.
     * That overload puts the same key again, which simply overwrites it.
     */
    public static void logPage(String page) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 11) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 11).accessFunc(11, new Object[]{page}, null);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_PLATFORM, VALUE_ANDROID);
        CtripActionLogUtil.logPage(page, params);
    }

    /**
     * A null or empty page name makes this return before anything is logged. Otherwise the
     * caller's map is changed in place to gain the platform key.
     */
    public static void logPage(String page, Map<String, Object> params) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 12) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 12).accessFunc(12, new Object[]{page, params}, null);
            return;
        }
        if (page == null || page.length() == 0) return;
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(KEY_PLATFORM, VALUE_ANDROID);
        // Traffic totals are reported on every page view from this overload, before the new page
        // view starts. The three-argument overload does not do this.
        logNativeDataFlow();
        //new新会话
        UBTMobileAgent.getInstance().startPageView(page, params);
    }

    /**
     * Like the two-argument logPage but also passes a tag map. It reports no traffic and does not
     * catch exceptions.
     */
    public static void logPage(String page, Map<String, Object> params, Map<String, String> tag) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 13) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 13).accessFunc(13, new Object[]{page, params, tag}, null);
            return;
        }
        if (page == null || page.length() == 0) return;
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(KEY_PLATFORM, VALUE_ANDROID);
        //new新会话
        UBTMobileAgent.getInstance().startPageView(page, params, tag);
    }

    public static void logCode(String code) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 14) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 14).accessFunc(14, new Object[]{code}, null);
            return;
        }
        // A null params map is replaced with a new map by the overload.
        logCode(code, null);
    }

    /**
     * Sends the code as an event with the fixed type strings "control" and "click". A non-null map
     * gets the platform key added in place. Any exception, including one from an unmodifiable map,
     * is printed and swallowed.
     */
    public static void logCode(String code, Map<String, Object> params) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 15) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 15).accessFunc(15, new Object[]{code, params}, null);
            return;
        }
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(KEY_PLATFORM, VALUE_ANDROID);
            UBTMobileAgent.getInstance().sendEvent(code, "control", "click", params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works the same way as logCode but sends a numeric metric. The number is forwarded unchanged,
     * null included.
     */
    public static void logMetrics(String code, Double number, Map<String, String> params) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 16) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 16).accessFunc(16, new Object[]{code, number, params}, null);
            return;
        }
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(KEY_PLATFORM, VALUE_ANDROID);
            UBTMobileAgent.getInstance().sendMetric(code, number, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same handling as logMetrics, but the value goes to trackMonitor instead.
     */
    public static void logMonitor(String code, Double number, Map<String, String> params) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 17) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 17).accessFunc(17, new Object[]{code, number, params}, null);
            return;
        }
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(KEY_PLATFORM, VALUE_ANDROID);
            UBTMobileAgent.getInstance().trackMonitor(code, number, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the payload from the runtime type of logData. Null becomes a map holding only the
     * platform tag. A Map, an org.json JSONObject or a fastjson JSONObject gets the platform key
     * added in place and is sent as is. Any other object is serialised with JsonUtils under the
     * key "param".
     */
    public static void logTrace(String logCode, Object logData) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 18) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 18).accessFunc(18, new Object[]{logCode, logData}, null);
            return;
        }
        try {
            if (logData == null) {
                HashMap<String, String> extra = new HashMap<>();
                extra.put(KEY_PLATFORM, VALUE_ANDROID);
                UBTMobileAgent.getInstance().trace(logCode, extra);
            } else {
                if (logData instanceof Map) {
                    Map map = (Map) logData;
                    map.put(KEY_PLATFORM, VALUE_ANDROID);
                } else if (logData instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) logData;
                    // org.json's put declares a checked JSONException, which the surrounding catch
                    // absorbs.
                    jsonObject.put(KEY_PLATFORM, VALUE_ANDROID);
                } else if (logData instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) logData;
                    jsonObject.put(KEY_PLATFORM, VALUE_ANDROID);
                } else {
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put(KEY_PLATFORM, VALUE_ANDROID);
                    extra.put("param", JsonUtils.toJson(logData));
                    UBTMobileAgent.getInstance().trace(logCode, extra);
                    // Returns early so that the original object is not also sent by the shared
                    // call below.
                    return;
                }
                UBTMobileAgent.getInstance().trace(logCode, logData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the two-argument logTrace, logData is sent untouched and the platform key goes into
     * the tag map, which is created when null. Exceptions are not caught here.
     */
    public static void logTrace(String logCode, Object logData, Map<String, String> tag) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 19) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 19).accessFunc(19, new Object[]{logCode, logData, tag}, null);
            return;
        }
        if (tag == null)
            tag = new HashMap<>();
        tag.put(KEY_PLATFORM, VALUE_ANDROID);
        UBTMobileAgent.getInstance().trace(logCode, logData, tag);
    }

    public static void logDevTrace(String logCode) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 20) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 20).accessFunc(20, new Object[]{logCode}, null);
            return;
        }
        // A bare null matches both the Map and the Object overloads, and Java picks the more
        // specific Map overload. So this call ends in the copy loop below, which is skipped for
        // null.
        CtripActionLogUtil.logDevTrace(logCode, null);
    }

    /**
     * Copies into a new map, so the caller's map is not changed. Entries are copied after the
     * platform key, so a "platform" entry in the tag replaces the default value.
     */
    public static void logDevTrace(String logCode, Map<String, ?> tag) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 21) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 21).accessFunc(21, new Object[]{logCode, tag}, null);
            return;
        }
        try {
            Map<String, Object> extra = new HashMap<>();
            extra.put(KEY_PLATFORM, VALUE_ANDROID);
            if (tag != null) {
                for (Map.Entry<String, ?> entry : tag.entrySet()) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
            UBTLogUtil.logDevTrace(logCode, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only chosen when the static type of the argument is not a Map. The object is serialised
     * under "param", and the platform key is always present, including when logData is null.
     */
    public static void logDevTrace(String logCode, Object logData) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 22) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 22).accessFunc(22, new Object[]{logCode, logData}, null);
            return;
        }
        try {
            Map<String, Object> extra = new HashMap<>();
            if (logData != null) {
                extra.put("param", JsonUtils.toJson(logData));
            }
            extra.put(KEY_PLATFORM, VALUE_ANDROID);
            UBTLogUtil.logDevTrace(logCode, extra);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds the platform and order id to the caller's map, then logs it as a page view. An empty or
     * null page therefore drops the order entry silently, and a logged order also triggers a
     * traffic report.
     */
    public static void logOrder(String orderId, String page, Map<String, Object> params) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 23) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 23).accessFunc(23, new Object[]{orderId, page, params}, null);
            return;
        }
        if (params == null)
            params = new HashMap<>();
        params.put(KEY_PLATFORM, VALUE_ANDROID);
        params.put(KEY_ORDER, orderId);
        logPage(page, params);
    }

    /**
     * The key argument is stored under "deviceNo" and the value argument under "channel". This
     * order is easy to swap when calling.
     */
    public static void addGlobalVars(String value, String key) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 24) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 24).accessFunc(24, new Object[]{value, key}, null);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("deviceNo", key);
        params.put("channel", value);
        UBTMobileAgent.getInstance().setGlobalVars(params);
    }

    public static void updateUBTClientID() {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 25) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 25).accessFunc(25, new Object[]{}, null);
            return;
        }
        // Reads the current client id at call time and pushes it to the agent.
        String ubtClientID = ClientID.getClientID();
        UBTMobileAgent.getInstance().updateClientCode(ubtClientID);
    }

    public static void updateUBTUserID(String uid) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 26) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 26).accessFunc(26, new Object[]{uid}, null);
            return;
        }
        // The new map holds a single entry, so only the user id variable is passed to
        // setGlobalVars.
        Map<String, Object> vars = new HashMap<>(1);
        vars.put(USER_ID, uid);
        UBTMobileAgent.getInstance().setGlobalVars(vars);
    }

    public static void handleUBTQRScanUrl(String url) {
        if( ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 27) != null ) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 27).accessFunc(27, new Object[]{url}, null);
            return;
        }
        // The URL is passed through to the agent without any checks.
        UBTMobileAgent.getInstance().processURL(url);
    }

    /**
     * Fixed app id handed to the agent in both environments by initAppEnvironment.
     */
    private final static String AppID = "5112";
    private final static String KEY_PLATFORM = "platform";
    private final static String VALUE_ANDROID = "android";
    private final static String KEY_ORDER = "orderID";
    private final static String USER_ID = "UID";
    /**
     * Metric names for the two traffic counters. The baseline and every later report must use the
     * same names.
     */
    private final static String ACTION_DATA_RECEIVE_BYTES = "fx.ubt.mobile.pv.receivedBytes";
    private final static String ACTION_DATA_SENT_BYTES = "fx.ubt.mobile.pv.sentBytes";
}
