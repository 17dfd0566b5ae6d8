/*
 * Resolves A/B experiment results by experiment code and keeps them in memory maps and two
 * SharedPreferences files: one filled from a periodic HTTP fetch, one holding locally kept
 * overrides. sendGetABTestModels posts a GetABTestRequest, and parseResponse stores the returned
 * models in abTestMap and the remote preferences. It then notifies registered OnABResultCallbacks,
 * sends a local broadcast, and reschedules itself every 300000 ms. Lookups try the optional
 * ABTestFilter first, then local overrides, then cached remote results, and log a trace once per
 * code. getInstance must run before other members, because it creates the shared static sets and
 * abTestMap. Nearly every method first asks ASMUtils.getInterface for a replacement and, when one
 * is returned, hands it the arguments and returns its result instead of running the body.
 */
package ctrip.android.service.abtest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.service.ServiceLog;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.TaskController;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CtripABTestingManager {
    /**
     * Action of the local broadcast sent after every fetch attempt, whether it succeeded or
     * failed.
     */
    public static final String ABTEST_REQ_FINISH = "ABTEST_REQ_FINISH";
    /**
     * Preference key holding the JSON array of experiment codes that were looked up but not found;
     * it is sent back as supplementList on the next fetch.
     */
    private static final String STORAGEKEY_SUB = "__abCachedSub__";
    /**
     * Preference key holding the server's lastUpdateTime from the last non-empty response; it is
     * sent as lastUpdateTime in the next request.
     */
    private static final String STORAGEKEY_TIME = "__abCachedUpdateTime__";
    private static final String TAG = "CtripABTestingManager";
    /**
     * Optional filter set by init; when it returns a model for a code, that model wins over every
     * cache.
     */
    private static ABTestFilter abTestFilter;
    /**
     * Results from the server or from remote preferences, keyed by expCode; created only in
     * getInstance.
     */
    private static ConcurrentHashMap<String, CtripABTestResultModel> abTestMap;
    private static volatile CtripABTestingManager abTestingManager;
    private static SharedPreferences abtestingLocalSP;
    private static SharedPreferences abtestingSP;
    /**
     * Minimum gap in milliseconds (300000, five minutes) between fetches, checked by
     * isValidTimeInterval.
     */
    private static final long intervalTime = 300000;
    /**
     * Wall-clock time of the last successful response; -1 means no response has arrived yet, and
     * addABTestResultCallback relies on that value.
     */
    private static long lastReqTimeStamp = -1;
    /**
     * Locally kept override models, keyed by expCode; filled by addKeepAbTestItem(s) and reads of
     * the local preferences.
     */
    private static ConcurrentHashMap<String, CtripABTestResultModel> localAbTestMap;
    /**
     * Codes asked for but found nowhere; created in getInstance and persisted under
     * STORAGEKEY_SUB.
     */
    private static Set supplementSet;
    /**
     * Codes whose result has already been logged as o_abtest_expresult, so each is logged at most
     * once per process.
     */
    private static Set ubtCached;
    /**
     * Copy-on-write so that parseResponse can iterate while callbacks are added or removed on
     * other threads.
     */
    private List<OnABResultCallback> onABResultCallbacks = new CopyOnWriteArrayList<>();

    public interface AsyncABResultCallback {
        /**
         * Receives null when no model is found for the code.
         */
        void onResult(@Nullable CtripABTestResultModel ctripABTestResultModel);
    }

    public interface OnABResultCallback {
        void onResult();
    }

    /**
     * Filled and serialized by fastjson through its public fields; the constructor gives empty
     * strings, state false and null attrs for any field missing from the JSON.
     */
    @ProguardKeep
    public static class CtripABTestResultModel {
        public JSONObject attrs;
        public String beginTime;
        public String end;
        public String endTime;
        public String expCode;
        public String expDefaultVersion;
        public String expResult;
        public String expVersion;
        public boolean state;

        public CtripABTestResultModel() {
            this.expCode = "";
            this.beginTime = "";
            this.endTime = "";
            this.end = "";
            this.expVersion = "";
            this.expDefaultVersion = "";
            this.state = false;
            this.attrs = null;
            this.expResult = "";
        }
    }

    /**
     * Request body serialized for the fetch; the constructor reads its state from the remote
     * preferences, so it must be built after a context is available.
     */
    @ProguardKeep
    public static class GetABTestRequest {
        public String expCodes = null;
        public String clientID = null;
        public String appId = null;
        public String lastUpdateTime = null;
        public JSONArray supplementList = null;

        public GetABTestRequest() {
            this.expCodes = "";
            this.appId = AppInfoConfig.getAppId();
            // An empty string is sent when no earlier response has stored an update time.
            this.lastUpdateTime = CtripABTestingManager.getSP().getString(CtripABTestingManager.STORAGEKEY_TIME, "");
            String cachedSubStr = CtripABTestingManager.getSP().getString(CtripABTestingManager.STORAGEKEY_SUB, "");
            // supplementList stays null when no missing codes have been recorded.
            if (!TextUtils.isEmpty(cachedSubStr)) {
                this.supplementList = JSON.parseArray(cachedSubStr);
            }
            // If the client ID call throws, clientID stays null and the request is still built.
            try {
                this.clientID = ClientID.getClientID();
            } catch (Exception e) {
                LogUtil.e("error when get clientId", e);
            }
            LogUtil.e("current clientId:" + this.clientID);
        }

        public String getPath() {
            if (ASMUtils.getInterface("3f768741fe924400f3ec618f44e797c9", 1) != null) {
                return (String) ASMUtils.getInterface("3f768741fe924400f3ec618f44e797c9", 1).accessFunc(1, new Object[0], this);
            }
            // Relative path passed to CTHTTPRequest.buildHTTPRequest.
            return "16647/getABTestData.json";
        }
    }

    @ProguardKeep
    public static class GetABTestResponse {
        public String lastUpdateTime;
        public String result;
    }

    /**
     * Mutable box so the final local captured by the lookup runnables can be reassigned when a
     * model is found later.
     */
    public static class GetABTestHolder {
        public CtripABTestResultModel model;
    }

    public static SharedPreferences getSP() {
        return getAbtestingSP();
    }

    /**
     * Adds the code, then rewrites the whole set as one JSON array, so a duplicate code still
     * triggers a rewrite. If getInstance has not created supplementSet, the resulting exception is
     * caught and only logged.
     */
    private void addIntoSupplement(String expCode) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 15) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 15).accessFunc(15, new Object[]{expCode}, this);
            return;
        }
        try {
            supplementSet.add(expCode);
            String cachedStr = JSON.toJSONString(supplementSet.toArray());
            getAbtestingSP().edit().putString(STORAGEKEY_SUB, cachedStr).apply();
        } catch (Exception e) {
            LogUtil.e("error when addIntoSupplement");
        }
    }

    /**
     * Returns the stored value so the call can be used inline.
     */
    public static long setLastReqTimeStamp(long timeStamp) {
        long stamp = timeStamp;
        lastReqTimeStamp = stamp;
        return stamp;
    }

    /**
     * Static bridges so the anonymous runnables and HTTP callbacks can reach private instance
     * methods.
     */
    public static void invokeParseResponse(CtripABTestingManager ctripABTestingManager, GetABTestResponse getABTestResponse) {
        ctripABTestingManager.parseResponse(getABTestResponse);
    }

    public static void invokeSendABTestFinishMsg(CtripABTestingManager ctripABTestingManager) {
        ctripABTestingManager.sendABTestFinishMsg();
    }

    public static CtripABTestResultModel invokeGetABTestingResultFromSP(CtripABTestingManager ctripABTestingManager, String expCode) {
        return ctripABTestingManager.getABTestingResultFromSP(expCode);
    }

    public static void invokeAddIntoSupplement(CtripABTestingManager ctripABTestingManager, String expCode) {
        ctripABTestingManager.addIntoSupplement(expCode);
    }

    public static Set getUbtCached() {
        return ubtCached;
    }

    /**
     * Shared lookup for the sync and async entry points. With a null callback it runs everything
     * on the caller thread and returns the model. Otherwise the preference fallback and logging
     * run on a background thread, the callback gets the model, and this method returns null at
     * once.
     */
    private CtripABTestResultModel getABTestResultModelByExpCodeInner(final String expCode, final Map<String, Object> map, final AsyncABResultCallback callback) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 11) != null) {
            return (CtripABTestResultModel) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 11).accessFunc(11, new Object[]{expCode, map, callback}, this);
        }
        // Monotonic start time for the cost logs, captured by the runnables below.
        long abStart = SystemClock.elapsedRealtime();
        CtripABTestResultModel expModel = null;
        // With an empty client ID or the all-zero one, nothing is looked up and null is returned
        // even if caches hold data.
        if (!isValidClientID()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return null;
        }
        if (StringUtil.emptyOrNull(expCode)) {
            if (callback != null) {
                callback.onResult(null);
            }
            return null;
        }
        // The filter's answer is returned straight away, with no trace logging; in async mode the
        // callback receives it on the caller thread.
        if (abTestFilter != null && (expModel = abTestFilter.extABTestfilter(expCode, map)) != null) {
            if (callback != null) {
                callback.onResult(expModel);
            }
            return expModel;
        }
        // A local override hides the remote result. For example, if both maps hold code A, the
        // localAbTestMap entry is used and the remote preferences are never read for A.
        if (localAbTestMap != null && localAbTestMap.containsKey(expCode)) {
            expModel = localAbTestMap.get(expCode);
        } else {
            // The local preferences are read directly only when xlg logging is enabled or the
            // package is not an MCD release package; otherwise only the in-memory maps are used at
            // this point.
            if (LogUtil.xlgEnabled() || !ctrip.android.basebusiness.env.Package.isMCDReleasePackage()) {
                expModel = getABTestingResultFromLocalSP(expCode);
            }
            if (expModel == null) {
                expModel = abTestMap.get(expCode);
            }
        }
        // Whatever was found so far may still be null; the runnable then falls back to the
        // preferences.
        final GetABTestHolder abHolder = new GetABTestHolder();
        abHolder.model = expModel;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("f3f870e90db51d19abc4cad40b9abe7f", 1) != null) {
                    ASMUtils.getInterface("f3f870e90db51d19abc4cad40b9abe7f", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Memory missed, so both preference files are read; this also refills abTestMap
                // and localAbTestMap for later calls.
                if (abHolder.model == null) {
                    abHolder.model = CtripABTestingManager.invokeGetABTestingResultFromSP(CtripABTestingManager.this, expCode);
                }
                // A code found nowhere is recorded so the next fetch asks the server for it as a
                // supplement.
                if (abHolder.model == null) {
                    CtripABTestingManager.invokeAddIntoSupplement(CtripABTestingManager.this, expCode);
                } else {
                    // Copies the caller's params into a fresh map so adding the standard keys
                    // never changes the caller's map.
                    Map<String, Object> map2 = new HashMap<>();
                    Map<String, Object> map3 = map;
                    if (map3 != null) {
                        for (Map.Entry<String, Object> entry : map3.entrySet()) {
                            map2.put(entry.getKey(), entry.getValue());
                        }
                    }
                    map2.put("ExpCode", abHolder.model.expCode);
                    map2.put("ExpResult", abHolder.model.expResult);
                    map2.put("AppId", AppInfoConfig.getAppId());
                    map2.put("SystemCode", AppInfoConfig.getSystemCode());
                    map2.put("ClientVersion", AppInfoConfig.getAppInnerVersionCode());
                    map2.put("SourceID", AppInfoConfig.getSourceId());
                    map2.put("UserID", AppInfoConfig.getUserId());
                    map2.put("ClientCode", AppInfoConfig.getClientId());
                    // log the experiment result only once per expCode
                    if (!TextUtils.isEmpty(abHolder.model.expCode) && !CtripABTestingManager.getUbtCached().contains(abHolder.model.expCode)) {
                        CtripABTestingManager.getUbtCached().add(abHolder.model.expCode);
                        UBTLogUtil.logTrace("o_abtest_expresult", map2);
                    }
                    // Unlike the trace above, this dev trace is logged on every successful lookup.
                    UBTLogUtil.logDevTrace("o_abtest_success", map2);
                }
                ServiceLog.e("timeClock_ab", "ab get from sp cost:" + (SystemClock.elapsedRealtime() - abStart));
            }
        };
        // Synchronous path: the preference read, supplement recording and logging all happen
        // before the model is returned.
        if (callback == null) {
            runnable.run();
            return abHolder.model;
        }
        // Async path: callback.onResult runs on the background thread, not the caller's.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("4595789d1ffde7930bec81b235ae19ce", 1) != null) {
                    ASMUtils.getInterface("4595789d1ffde7930bec81b235ae19ce", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                runnable.run();
                ServiceLog.e("timeClock_ab", "ab get key async cost:" + (SystemClock.elapsedRealtime() - abStart));
                callback.onResult(abHolder.model);
            }
        });
        // Measures only the scheduling time; the lookup itself is timed inside the background
        // runnable.
        ServiceLog.e("timeClock_ab", "ab get key cost:" + (SystemClock.elapsedRealtime() - abStart));
        return null;
    }

    /**
     * Reads the code from both preference files. A remote hit is cached in abTestMap, but a
     * non-empty local entry replaces the returned model, so a local override wins. If the local
     * entry fails to parse, null is returned even when the remote one parsed.
     */
    private CtripABTestResultModel getABTestingResultFromSP(String expCode) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 12) != null) {
            return (CtripABTestResultModel) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 12).accessFunc(12, new Object[]{expCode}, this);
        }
        if (expCode == null) {
            return null;
        }
        String exResultLocal = getAbtestingLocalSP().getString(expCode, "");
        String exResult = getAbtestingSP().getString(expCode, "");
        CtripABTestResultModel expModel = null;
        if (!TextUtils.isEmpty(exResult) && (expModel = parseModelFromJson(exResult)) != null) {
            abTestMap.put(expCode, expModel);
        }
        if (!TextUtils.isEmpty(exResultLocal)) {
            expModel = parseModelFromJson(exResultLocal);
            if (getLocalAbTestMap() != null && expModel != null) {
                getLocalAbTestMap().put(expCode, expModel);
            }
        }
        return expModel;
    }

    /**
     * Lazily opens the local-overrides preference file; synchronized so concurrent first calls
     * create only one instance. Mode 0 is private mode.
     */
    private static synchronized SharedPreferences getAbtestingLocalSP() {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 4) != null) {
            return (SharedPreferences) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 4).accessFunc(4, new Object[0], null);
        }
        if (abtestingLocalSP == null) {
            abtestingLocalSP = FoundationContextHolder.getContext().getSharedPreferences("BaseABTestingLocalStorageSP", 0);
        }
        return abtestingLocalSP;
    }

    /**
     * Lazily opens the remote-results preference file, with the same locking and mode as the local
     * one.
     */
    private static synchronized SharedPreferences getAbtestingSP() {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 3) != null) {
            return (SharedPreferences) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 3).accessFunc(3, new Object[0], null);
        }
        if (abtestingSP == null) {
            abtestingSP = FoundationContextHolder.getContext().getSharedPreferences("BaseABTesingStorageSP", 0);
        }
        return abtestingSP;
    }

    /**
     * Double-checked creation; supplementSet, ubtCached and abTestMap are created in the same
     * locked block, so they exist only after this has run once.
     */
    public static CtripABTestingManager getInstance() {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 1) != null) {
            return (CtripABTestingManager) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 1).accessFunc(1, new Object[0], null);
        }
        if (abTestingManager == null) {
            synchronized (CtripABTestingManager.class) {
                if (abTestingManager == null) {
                    supplementSet = Collections.synchronizedSet(new HashSet());
                    ubtCached = Collections.synchronizedSet(new HashSet());
                    abTestMap = new ConcurrentHashMap<>();
                    abTestingManager = new CtripABTestingManager();
                }
            }
        }
        return abTestingManager;
    }

    /**
     * Created on first use; unlike the other shared maps it does not depend on getInstance.
     */
    public static ConcurrentHashMap<String, CtripABTestResultModel> getLocalAbTestMap() {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 7) != null) {
            return (ConcurrentHashMap) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 7).accessFunc(7, new Object[0], null);
        }
        if (localAbTestMap == null) {
            localAbTestMap = new ConcurrentHashMap<>();
        }
        return localAbTestMap;
    }

    private boolean isValidClientID() {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 24) != null) {
            return ((Boolean) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 24).accessFunc(24, new Object[0], this)).booleanValue();
        }
        String clientID = AppInfoConfig.getClientId();
        // Rejects null, empty, or the fixed all-zero string.
        return (StringUtil.emptyOrNull(clientID) || "00000000000000000000".equals(clientID)) ? false : true;
    }

    private static boolean isValidTimeInterval() {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 26) != null) {
            return ((Boolean) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 26).accessFunc(26, new Object[0], null)).booleanValue();
        }
        // Allows a fetch when none has succeeded yet or when at least 300000 ms have passed.
        // Example: last success at 1000000 and now 1200000 gives 200000, so the fetch is refused;
        // at 1300000 it is allowed. abs also allows a fetch if the clock moved back by 300000 ms
        // or more.
        return lastReqTimeStamp == -1 || Math.abs(System.currentTimeMillis() - lastReqTimeStamp) >= intervalTime;
    }

    /**
     * Returns null instead of throwing for malformed JSON, so callers treat bad entries as absent.
     */
    private CtripABTestResultModel parseModelFromJson(String jsonStr) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 14) != null) {
            return (CtripABTestResultModel) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 14).accessFunc(14, new Object[]{jsonStr}, this);
        }
        try {
            return JSON.parseObject(jsonStr, CtripABTestResultModel.class);
        } catch (Exception e) {
            ServiceLog.e("timeClock_ab", e.getMessage());
            return null;
        }
    }

    /**
     * Runs on a worker thread after a successful response. Any exception, including a null
     * response bean, is caught and only logged, and the callbacks are then skipped.
     */
    private void parseResponse(GetABTestResponse response) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 6) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 6).accessFunc(6, new Object[]{response}, this);
            return;
        }
        try {
            // Replaces every occurrence of True and False in the text with lowercase, so
            // capitalized boolean values parse as JSON booleans.
            String json = StringUtil.replaceStr(StringUtil.replaceStr(response.result, "True", "true"), "False", "false");
            List<CtripABTestResultModel> modelList = JSON.parseArray(json, CtripABTestResultModel.class);
            SharedPreferences.Editor editor = null;
            // Models are cached and persisted in one editor. Entries with an empty expCode are
            // skipped, and the update time is saved only when the list is non-empty.
            if (modelList != null && modelList.size() > 0) {
                editor = getAbtestingSP().edit();
                for (int i = 0; i < modelList.size(); i++) {
                    CtripABTestResultModel model = modelList.get(i);
                    if (!TextUtils.isEmpty(model.expCode)) {
                        abTestMap.put(model.expCode, model);
                        editor.putString(model.expCode, JSON.toJSONString(model));
                    }
                }
                editor.putString(STORAGEKEY_TIME, response.lastUpdateTime);
                editor.apply();
            }
            // Callbacks fire on every parsed response, even an empty one, and stay registered; one
            // callback throwing does not stop the rest.
            for (OnABResultCallback call : this.onABResultCallbacks) {
                try {
                    call.onResult();
                } catch (Exception e) {
                    ServiceLog.e("abtest", e.getMessage());
                }
            }
            Map<String, String> map = new HashMap<>();
            // increaseCnt counts every model in the response, including skipped ones; totalCnt is
            // the size of abTestMap after merging.
            long increaseCnt = modelList != null ? modelList.size() : 0;
            long totalCnt = abTestMap != null ? abTestMap.size() : 0;
            map.put("increaseCnt", "" + increaseCnt);
            map.put("totalCnt", "" + totalCnt);
            UBTLogUtil.logDevTrace("o_abtest_req_success", map);
        } catch (Exception e2) {
            e2.printStackTrace();
            ServiceLog.e(TAG, "ABTest onFinish error:" + e2);
        }
    }

    /**
     * Sent on both success and error so listeners never wait forever for a fetch.
     */
    private void sendABTestFinishMsg() {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 25) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 25).accessFunc(25, new Object[0], this);
            return;
        }
        Intent intent = new Intent(ABTEST_REQ_FINISH);
        LocalBroadcastManager.getInstance(FoundationContextHolder.getContext()).sendBroadcast(intent);
    }

    /**
     * Once a response has been handled (lastReqTimeStamp is not -1), the callback runs at once on
     * the caller thread and is not kept. Before that it is queued for parseResponse. A null
     * callback is ignored.
     */
    public void addABTestResultCallback(OnABResultCallback callback) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 22) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 22).accessFunc(22, new Object[]{callback}, this);
        } else if (callback == null) {
        } else {
            // a request already finished: notify immediately
            if (lastReqTimeStamp != -1) {
                callback.onResult();
            } else {
                this.onABResultCallbacks.add(callback);
            }
        }
    }

    /**
     * Stores an override that wins over server results in later lookups; it persists across
     * restarts through the local preference file. A model with an empty expCode is ignored.
     */
    public void addKeepAbTestItem(CtripABTestResultModel model) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 19) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 19).accessFunc(19, new Object[]{model}, this);
        } else if (StringUtil.isEmpty(model.expCode)) {
        } else {
            if (getLocalAbTestMap() != null) {
                getLocalAbTestMap().put(model.expCode, model);
            }
            if (getAbtestingLocalSP() != null) {
                getAbtestingLocalSP().edit().putString(model.expCode, JSON.toJSONString(model)).apply();
            }
        }
    }

    /**
     * Like addKeepAbTestItem for many models, with a single apply; expCode is not checked for
     * emptiness here.
     */
    public void addKeepAbTestItems(List<CtripABTestResultModel> models) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 20) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 20).accessFunc(20, new Object[]{models}, this);
        } else if (models == null || models.isEmpty()) {
        } else {
            SharedPreferences.Editor editor = getAbtestingLocalSP().edit();
            Iterator<CtripABTestResultModel> it = models.iterator();
            while (it.hasNext()) {
                CtripABTestResultModel model = it.next();
                if (getLocalAbTestMap() != null) {
                    getLocalAbTestMap().put(model.expCode, model);
                }
                editor.putString(model.expCode, JSON.toJSONString(model));
            }
            editor.apply();
        }
    }

    /**
     * Synchronous lookup; it may read preferences and log on the calling thread.
     */
    public CtripABTestResultModel getABTestResultModelByExpCode(String expCode, Map<String, Object> extParams) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 9) != null) {
            return (CtripABTestResultModel) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 9).accessFunc(9, new Object[]{expCode, extParams}, this);
        }
        return getABTestResultModelByExpCodeInner(expCode, extParams, null);
    }

    /**
     * Reads only the local-overrides file and caches a hit in localAbTestMap; returns null for a
     * missing or malformed entry.
     */
    public CtripABTestResultModel getABTestingResultFromLocalSP(String expCode) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 13) != null) {
            return (CtripABTestResultModel) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 13).accessFunc(13, new Object[]{expCode}, this);
        }
        CtripABTestResultModel expModel = null;
        String exResult = getAbtestingLocalSP().getString(expCode, "");
        if (!TextUtils.isEmpty(exResult) && (expModel = parseModelFromJson(exResult)) != null && getLocalAbTestMap() != null) {
            getLocalAbTestMap().put(expCode, expModel);
        }
        return expModel;
    }

    /**
     * Rebuilds the list from the remote preference file each time, not from abTestMap.
     */
    public ArrayList<CtripABTestResultModel> getAbtestResultList() {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 16) != null) {
            return (ArrayList) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 16).accessFunc(16, new Object[0], this);
        }
        return getCachedABTestExpArray();
    }

    /**
     * Keeps the order and membership of the cached server list but swaps in a local override where
     * one exists. Codes that exist only as local overrides are not included.
     */
    public ArrayList<CtripABTestResultModel> getAbtestResultListMixLocal() {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 17) != null) {
            return (ArrayList) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 17).accessFunc(17, new Object[0], this);
        }
        ArrayList<CtripABTestResultModel> cacheList = getCachedABTestExpArray();
        ArrayList<CtripABTestResultModel> localList = new ArrayList<>();
        Map<String, CtripABTestResultModel> localMap = getLocalAbTestMap();
        Iterator<CtripABTestResultModel> it = cacheList.iterator();
        while (it.hasNext()) {
            CtripABTestResultModel model = it.next();
            if (model != null) {
                // locally kept items override cached ones
                if (localMap.containsKey(model.expCode)) {
                    localList.add(localMap.get(model.expCode));
                } else {
                    localList.add(model);
                }
            }
        }
        return localList;
    }

    /**
     * Parses every stored remote entry and refreshes abTestMap; synchronized so concurrent callers
     * do not interleave the rebuild.
     */
    public synchronized ArrayList<CtripABTestResultModel> getCachedABTestExpArray() {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 8) != null) {
            return (ArrayList) ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 8).accessFunc(8, new Object[0], this);
        }
        getAbtestingSP().getAll();
        Map<String, ?> cache2 = getAbtestingSP().getAll();
        ArrayList<CtripABTestResultModel> abtestArray = new ArrayList<>();
        for (Map.Entry<String, ?> entry : cache2.entrySet()) {
            // keys starting with "__" are internal bookkeeping entries
            if (entry.getKey() != null && !entry.getKey().startsWith("__")) {
                String jsonStr = getAbtestingSP().getString(entry.getKey(), "");
                if (!TextUtils.isEmpty(jsonStr)) {
                    CtripABTestResultModel model = parseModelFromJson(jsonStr);
                    if (model != null) {
                        abTestMap.put(entry.getKey(), model);
                        abtestArray.add(model);
                    }
                }
            }
        }
        return abtestArray;
    }

    /**
     * Only stores the filter; it may be called before or after getInstance's first fetch.
     */
    public void init(ABTestFilter filter) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 2) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 2).accessFunc(2, new Object[]{filter}, this);
        } else {
            abTestFilter = filter;
        }
    }

    /**
     * Logs a caller-supplied result marked IsManual=1. It is logged on every call, unlike the
     * once-per-code trace in lookups. The standard keys overwrite any same-named keys from
     * extParams.
     */
    public void logCustomerABTestInfo(String expCode, String expResult, Map<String, String> extParams) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 27) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 27).accessFunc(27, new Object[]{expCode, expResult, extParams}, this);
        } else if (TextUtils.isEmpty(expCode)) {
        } else {
            Map<String, String> map = new HashMap<>();
            if (extParams != null && !extParams.isEmpty()) {
                map.putAll(extParams);
            }
            map.put("ExpCode", expCode);
            map.put("ExpResult", expResult);
            map.put("AppId", AppInfoConfig.getAppId());
            map.put("SystemCode", AppInfoConfig.getSystemCode());
            map.put("ClientVersion", AppInfoConfig.getAppInnerVersionCode());
            map.put("SourceID", AppInfoConfig.getSourceId());
            map.put("UserID", AppInfoConfig.getUserId());
            map.put("ClientCode", AppInfoConfig.getClientId());
            map.put("IsManual", "1");
            UBTLogUtil.logTrace("o_abtest_expresult", map);
        }
    }

    public void removeABTestResultCallback(OnABResultCallback callback) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 23) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 23).accessFunc(23, new Object[]{callback}, this);
        } else {
            // Removing a callback that was never added has no effect.
            this.onABResultCallbacks.remove(callback);
        }
    }

    /**
     * Removes the override from memory and the local preference file, whether or not the code
     * was already loaded into localAbTestMap.
     */
    public void removeKeepAbTestItem(CtripABTestResultModel model) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 21) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 21).accessFunc(21, new Object[]{model}, this);
        } else if (StringUtil.isEmpty(model.expCode)) {
        } else {
            if (getLocalAbTestMap() != null) {
                getLocalAbTestMap().remove(model.expCode);
            }
            if (getAbtestingLocalSP() != null) {
                getAbtestingLocalSP().edit().remove(model.expCode).apply();
            }
        }
    }

    /**
     * Fetches all results, then keeps re-fetching every 300000 ms. It returns early without a
     * valid client ID, within the interval after the last success, or outside the main process.
     */
    public void sendGetABTestModels() {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 5) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 5).accessFunc(5, new Object[0], this);
            return;
        }
        long abReqStart = SystemClock.elapsedRealtime();
        if (!isValidClientID() || !isValidTimeInterval()) {
            return;
        }
        if (!AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            return;
        }
        GetABTestRequest requestModel = new GetABTestRequest();
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, GetABTestResponse.class);
        // Turns off the bad-network handling for this request; the timeout is 45000 ms.
        httpRequest.setBadNetworkConfig(new BadNetworkConfig(false));
        CTHTTPClient.getInstance().sendRequest(httpRequest.timeout(45000L), new CTHTTPCallback<GetABTestResponse>() {
            @Override
            public void onError(CTHTTPError errorEntity) {
                if (ASMUtils.getInterface("64b6bf0661b4a91f7374b7ced952b532", 2) != null) {
                    ASMUtils.getInterface("64b6bf0661b4a91f7374b7ced952b532", 2).accessFunc(2, new Object[]{errorEntity}, this);
                    return;
                }
                // Errors do not update lastReqTimeStamp, so the retry below passes the interval
                // check whenever no earlier fetch had succeeded.
                CtripABTestingManager.invokeSendABTestFinishMsg(CtripABTestingManager.this);
                // retry after the request interval
                ThreadUtils.runOnTimerThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("db0ddcc27c1688f1bb16004309b3f467", 1) != null) {
                            ASMUtils.getInterface("db0ddcc27c1688f1bb16004309b3f467", 1).accessFunc(1, new Object[0], this);
                        } else {
                            CtripABTestingManager.this.sendGetABTestModels();
                        }
                    }
                }, 300000);
            }

            @Override
            public void onResponse(final CTHTTPResponse<GetABTestResponse> response) {
                if (ASMUtils.getInterface("64b6bf0661b4a91f7374b7ced952b532", 1) != null) {
                    ASMUtils.getInterface("64b6bf0661b4a91f7374b7ced952b532", 1).accessFunc(1, new Object[]{response}, this);
                } else {
                    TaskController.get().executeRunnableOnThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("0b1f47681928eeab437b47fbd5bd1dac", 1) != null) {
                                ASMUtils.getInterface("0b1f47681928eeab437b47fbd5bd1dac", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Set before parsing, so a callback added during parsing runs at once
                            // instead of being queued and missed.
                            CtripABTestingManager.setLastReqTimeStamp(System.currentTimeMillis());
                            CtripABTestingManager.invokeParseResponse(CtripABTestingManager.this, response.responseBean);
                            CtripABTestingManager.invokeSendABTestFinishMsg(CtripABTestingManager.this);
                            // schedule the next refresh
                            ThreadUtils.runOnTimerThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("56b5e3b597c4852ef4df9b0f3f1cc860", 1) != null) {
                                        ASMUtils.getInterface("56b5e3b597c4852ef4df9b0f3f1cc860", 1).accessFunc(1, new Object[0], this);
                                    } else {
                                        CtripABTestingManager.this.sendGetABTestModels();
                                    }
                                }
                            }, 300000);
                        }
                    });
                }
            }
        });
        ServiceLog.e("timeClock_ab", "ab send abtest:" + (SystemClock.elapsedRealtime() - abReqStart));
    }

    /**
     * Merges models into memory only; unlike parseResponse it writes nothing to preferences, so
     * the merged entries are lost on restart.
     */
    public void setAbtestResultList(List<CtripABTestResultModel> modelList) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 18) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 18).accessFunc(18, new Object[]{modelList}, this);
        } else if (modelList != null && modelList.size() > 0) {
            for (int i = 0; i < modelList.size(); i++) {
                CtripABTestResultModel model = modelList.get(i);
                if (!TextUtils.isEmpty(model.expCode)) {
                    abTestMap.put(model.expCode, model);
                }
            }
        }
    }

    /**
     * Async lookup; with a null callback or null code it does nothing and no callback is ever
     * made.
     */
    public void getABTestResultModelByExpCode(String expCode, Map<String, Object> extParams, AsyncABResultCallback callback) {
        if (ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 10) != null) {
            ASMUtils.getInterface("92cde95ed412898d773c8d7d6e25c257", 10).accessFunc(10, new Object[]{expCode, extParams, callback}, this);
        } else if (callback == null || expCode == null) {
        } else {
            getABTestResultModelByExpCodeInner(expCode, extParams, callback);
        }
    }
}
