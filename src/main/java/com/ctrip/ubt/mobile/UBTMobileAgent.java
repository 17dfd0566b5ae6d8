/*
 * Collects app telemetry and turns it into protobuf payloads for a collector queue. The telemetry
 * covers page views, traces, metrics, monitors, exposures, malfunctions, user actions and hybrid
 * or React-Native JS logs. A public call checks its key, passes the throttle in checkEvent, and
 * builds a body whose pvid and page come from the latest page-view state. isContextCorrelationSend
 * then either holds the body for a section page view or wraps it in a Message. addPackProtobuf
 * buffers that Message until init finishes; after that it stamps payload meta and enqueues it with
 * a TTL-based expiry. init runs pre_init, then fast_init once, whose background task sets
 * everything up, registers the network receiver and drains the buffer. The page-view fields, the
 * prevPageViewID counter and the shared glcommonBuilder are mutable state that many methods read
 * and write.
 */
package com.ctrip.ubt.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.common.CacheMsgDataModel;
import com.ctrip.ubt.mobile.common.DeltaMetricModel;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.IRecordCaseListener;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.MsgDataModel;
import com.ctrip.ubt.mobile.common.UBTCacheLRU;
import com.ctrip.ubt.mobile.common.UBTDataType;
import com.ctrip.ubt.mobile.common.UBTObject;
import com.ctrip.ubt.mobile.common.WriteSequence;
import com.ctrip.ubt.mobile.metric.CDNCheck;
import com.ctrip.ubt.mobile.metric.LoadTimeMetric;
import com.ctrip.ubt.mobile.metric.SystemInfoMetric;
import com.ctrip.ubt.mobile.metric.worm.GPSCheck;
import com.ctrip.ubt.mobile.metric.worm.SensorCheck;
import com.ctrip.ubt.mobile.metric.worm.WormsCheck;
import com.ctrip.ubt.mobile.service.CoreConfigInfoManager;
import com.ctrip.ubt.mobile.util.AppStatus;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.EmulatorUtils;
import com.ctrip.ubt.mobile.util.JsonUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.PxDipUtil;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.ctrip.ubt.mobile.util.TypeConvertUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;
import com.ctrip.ubt.mobile.util.UUIDUtil;
import com.ctrip.ubt.mobilev2.collect.Collector;
import com.ctrip.ubt.protobuf.Common;
import com.ctrip.ubt.protobuf.Exposure;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Malfunction;
import com.ctrip.ubt.protobuf.MapFieldEntry;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.Payload;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A single agent per process: the constructor is private, and the one instance is held by the
 * nested InstanceEnum holder and returned by getInstance.
 */
public class UBTMobileAgent implements UBTAgent {
    // Every method first hands off to an installed hotfix patch, if any, via ASMUtils.
    private static final int CacheListLimitSize = 500;
    /**
     * Added to the receiver's IntentFilter next to the connectivity action, so one receiver sees
     * both kinds of broadcast; onReceive compares the intent action with it to tell a USB
     * broadcast apart.
     */
    private static final String USBACTION = "android.hardware.usb.action.USB_STATE";
    //vid
    public String vid = "";
    /**
     * Null means "not yet decided". isRunInMainProcess(Context) stores the first answer it can
     * compute here, and fast_init replaces it with the caller's flag when detection fails or is
     * blocked.
     */
    private Boolean runInMainProcess = null;
    private String clientCode;
    private String appID;
    /**
     * Kept from fast_init, passed on to UBTInitiator.initializeUBT, and reported as text by
     * getCommonDataForDebug.
     */
    private Environment currentEnv;

    //关闭事件限流检查
    private boolean closeUBTLimit = false;

    //BroadcastReceiver,listening network change
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        // Runs for connectivity changes and USB state broadcasts once fast_init's task has
        // registered it. Each value is compared with its saved copy and written only on change. A
        // write goes both to the meta map and to the agent list inside glcommonBuilder, so
        // payloads built afterwards by makePayloadMeta carry the new value.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ASMUtils.getInterface("4b6d1c2926c31455aa417a4ba7d93158", 1) != null) {
                ASMUtils.getInterface("4b6d1c2926c31455aa417a4ba7d93158", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            try {
                String netType = SystemInfoMetric.getNetType(context);
                // saveAccess starts as "", so the first broadcast always records the network type.
                // For example, "wifi" is stored and later broadcasts that still report "wifi" are
                // skipped.
                if (!saveAccess.equals(netType)) {
                    meta.put("access", netType);
                    glcommonBuilder = updateCommonBuilderMeta(glcommonBuilder, "access", netType);
                    saveAccess = netType;
                }

                String proxy = SystemInfoMetric.getProxy(context);
                if (!saveProxy.equals(proxy)) {
                    meta.put("proxy", proxy);
                    glcommonBuilder = updateCommonBuilderMeta(glcommonBuilder, "proxy", proxy);
                    saveProxy = proxy;
                }
                // add usb status
                String usbStatusValue = "0";
                // For plain connectivity broadcasts usbStatusValue stays "0" for logging only;
                // usbStatus changes only inside this branch, so a network change never resets the
                // USB flag.
                if (USBACTION.equals(intent.getAction())) {
                    if (intent.getExtras() != null) {
                        Bundle bundle = intent.getExtras();
                        // getBoolean returns false when "connected" is missing, so a USB broadcast
                        // without that extra is treated as disconnected ("0").
                        if (bundle.getBoolean("connected")) {
                            usbStatusValue = "1";
                        }

                        // Only a real change touches meta and the agent list, for example going
                        // from "0" to "1" when a cable is attached.
                        if (!usbStatus.equals(usbStatusValue)) {
                            meta.put("usb", usbStatusValue);
                            glcommonBuilder = updateCommonBuilderMeta(glcommonBuilder, "usb", usbStatusValue);
                            usbStatus = usbStatusValue;
                        }
                    }
                }

                LogCatUtil.i("UBTMobileAgent", "networkChangeReceiver on receive, network change to:" + netType +
                        ";proxy change to:" + proxy + ";usb:" + usbStatusValue);
            } catch (Throwable e) {
                LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
            }
        }
    };

    /**
     * The page ID of the current page, with "undefine" until the first page view. pageViewSend,
     * track_ubt_js_sdk and startHybridPage overwrite it. Events use it as the page when no
     * PageView object is available.
     */
    private volatile String prevPageID = "undefine";
    /**
     * The page-view counter. It holds the most recently issued pvid, and each new native, hybrid
     * or JS page view increments it. pre_init and initBaseParameter seed it from
     * CoreConfigInfoManager, and the new value is written back through updatePVID after each page
     * view.
     */
    private AtomicInteger prevPageViewID = new AtomicInteger(0);

    //eventTyep 过滤
    private volatile String prevEventType = "";
    /**
     * Counts consecutive events of the same data type for checkEvent; maxPerSecondStat counts
     * events within the second held in currentStatSecond.
     */
    private AtomicLong maxRepeatStat = new AtomicLong(0);
    private AtomicLong maxPerSecondStat = new AtomicLong(0);
    /**
     * The epoch second that maxPerSecondStat belongs to. It starts at construction time and moves
     * forward whenever checkEvent sees a later second.
     */
    private long currentStatSecond = System.currentTimeMillis() / 1000;

    //env info
    private Map<String, Object> envMap = new HashMap<>();
    //agent info
    private Map<String, String> meta = new HashMap<>();
    //存储graph中的共有部分
    private Common.Builder glcommonBuilder = new Common.Builder();

    /**
     * The latest page view from each source. Traces, metrics, monitors and actions pick one of
     * them by their "log_from" tag ("hybrid", "crn" or other), and getCurrentPage reports from
     * them.
     */
    private PageView nativePv = null;
    private PageView hybridPv = null;
    private PageView reactPv = null;

    /**
     * The page view that section-correlated data is attached to. setCurrentPageViewBySection sets
     * it only while it is null, and endPageView clears it. While it is null,
     * isContextCorrelationSend caches such data in sectionCacheList.
     */
    private PageView currentPageViewBySection = null;
    /**
     * The last page view of any source. It is the default owner of events whose log_from does not
     * pick a more specific one, and the only owner used by exposures and malfunctions.
     */
    private PageView latestPv = null;
    /**
     * JSON of the attributes of the latest page view: the custom tags of a native page view, or
     * element 36 of a JS "uinfo" data array. getCurrentPage returns it under "info".
     */
    private String pvAttrMapJson = "";

    //check PV & metric page_duration
    private Stack<Payload> pvUBTDataHolder = new Stack<>();

    //pre Attr data
    private Map<String, Object> preAttrMap = new HashMap<>();

    //当前页面是否为hybrid页面
    private AtomicBoolean isHybridPageView = new AtomicBoolean(false);

    //当前页面是否为crn页面
    private AtomicBoolean isReactPageView = new AtomicBoolean(false);

    //存储hybrid上报的nativeInfo数据，排重使用
    private UBTCacheLRU<String, String> hybridPvMapping = new UBTCacheLRU<>(5, 5);

    /**
     * Source of createPageviewIdentify; starts at 0, so the first identity handed out is 1.
     */
    private AtomicInteger pvIdentify = new AtomicInteger(0);

    /**
     * Maps a caller's PVSpecify value to the page-view builder sent for it. Traces and metrics
     * that carry the same PVSpecify option look it up by scanning the entries. When no entry
     * matches, they wait in pvTopicDataCacheList.
     */
    private UBTCacheLRU<String, PageView.Builder> pvIdentityPvMapping = new UBTCacheLRU<>(5, 5);

    //临时缓存列表
    private List<CacheMsgDataModel> pvTopicDataCacheList = new ArrayList<>(10);

    //拆分section时，section未创建时，缓存数据列表
    private List<CacheMsgDataModel> sectionCacheList = new ArrayList<>(20);

    //标记SDK Init初始化动作是否执行完毕
    private AtomicBoolean initialized = new AtomicBoolean(false);
    //标记SDK初始化Context是否执行完毕
    private volatile boolean ubtInitSucceed = false;

    /**
     * Synchronized list of messages that addPackProtobuf received before ubtInitSucceed became
     * true. They get payload meta only when handleNotInitMessage drains the list.
     */
    private List<Message> noInitMessageList = Collections.synchronizedList(new ArrayList<Message>(CacheListLimitSize));

    //为true时跳过初始化，且不主动生成VID
    private boolean blockUBT = false;

    //默认不是限制模式
    private boolean restrictMode = false;

    /**
     * Last network type and proxy that networkChangeReceiver recorded; the empty starting values
     * make the first broadcast always record both.
     */
    private String saveAccess = "";
    private String saveProxy = "";
    //保存USB连接状态，connected:on;unconnected:off；默认是0，1代表：on
    private String usbStatus = "0";

    //save app first startup time stamp
    private long ubtStartTs = 0;

    //save pre app actionTime
    public volatile long lastActionTime;

    /*------------------------------- UBT业务支持 -----------------------------------*/
    private void addMeta(Context context) {
        // Fills the agent meta map. It runs only from initBaseParameter and must run before
        // makeCommonBuilder, because makeCommonAgent turns this map into the agent list and
        // returns null while the map is empty. persist_vid reads the field vid, which fast_init
        // has already set.
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 14) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 14).accessFunc(14, new Object[]{context}, this);
            return;
        }
        meta.put("launchId", String.valueOf(WriteSequence.createLaunchId()));
        meta.putAll(SystemInfoMetric.getSystemInfo(context));
        meta.put("persist_vid", LoadTimeMetric.getInstance().updateVidToPersist(vid));
        meta.put("os", "Android");
    }

    private void addMetricEvent(String key, double value, Map<String, String> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 69) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 69).accessFunc(69, new Object[]{key, value, tags}, this);
            return;
        }
        // The default metric priority comes from configuration, falling back to 3. It is read up
        // front because both branches below use it.
        short prior = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_metric.name(), (short) 3);
        long stampTs = System.currentTimeMillis();

        // There are two routes. If the tags lack any of sid, pvid, page or vid, the metric is tied
        // to the app's current page and may be section-cached. If all four are present, those tag
        // values define pvid, page and sid, and the message is built and queued directly. Neither
        // route calls checkEvent, so sendMonitorMetric's drop reports are not throttled by the
        // limiter that produced them.
        if (isNativeDeltaMetric(tags)) {
            PageView tmpPv = latestPv;

            // log_from "hybrid" or "crn" moves the metric to the hybrid or React page view. Any
            // other value, or no tags at all, keeps latestPv.
            if (tags != null && tags.size() > 0) {
                String fromValue = String.valueOf(tags.get("log_from"));
                if ("hybrid".equals(fromValue)) {
                    tmpPv = hybridPv;
                } else if ("crn".equals(fromValue)) {
                    tmpPv = reactPv;
                }
            }

            //get lastest PageViewID
            UserMetric userMetric;
            if (tmpPv != null) {
                userMetric = genMetricBodyData(tmpPv.pvid, tmpPv.page, key, value, tags);
            } else {
                // With no page view yet, the cached core pvid wins unless it is 0. For example, a
                // cache of 0 and a counter of 12 give pvid 12, and the page becomes prevPageID.
                long cacheCorePVID = CoreConfigInfoManager.getInstance().getPVID(0);
                long lastestPVID = cacheCorePVID == 0 ? prevPageViewID.get() : cacheCorePVID;
                userMetric = genMetricBodyData(lastestPVID, prevPageID, key, value, tags);
            }

            UserMetric.Builder umBuilder = userMetric == null ? new UserMetric.Builder() : userMetric.newBuilder();

            MsgDataModel dataModel = new MsgDataModel(UBTDataType.m_metric, prior, umBuilder, "");

            // This returns null while the data waits in sectionCacheList, and then nothing is
            // queued here; sendAllSectionDataCache sends it later.
            Message mobMessage = isContextCorrelationSend(dataModel, false);
            if (mobMessage != null) {
                addPackProtobuf(mobMessage);
            }
        } else {
            // Reached only when all four tags are non-empty. A non-numeric pvid or sid makes
            // parseInt throw, and the callers' catch blocks log the exception.
            int pvid = TextUtils.isEmpty(tags.get("pvid")) ? -1 : Integer.parseInt(tags.get("pvid"));
            String page = TextUtils.isEmpty(tags.get("page")) ? "-1" : tags.get("page");
            String vid = TextUtils.isEmpty(tags.get("vid")) ? "" : tags.get("vid");
            int sid = TextUtils.isEmpty(tags.get("sid")) ? -1 : Integer.parseInt(tags.get("sid"));
            UserMetric inner = genMetricBodyData(pvid, page, key, value, tags);
            if (inner == null)
                return;

            // The sid taken from the tags is written over whatever sid the body had, so the metric
            // is filed under the sender's session sequence.
            UserMetric um = inner.newBuilder().sid(Long.valueOf(sid)).build();
            Payload.Builder payload = new Payload.Builder();
            Payload pl = payload.metric(um).build();

            Message message = new Message("m_metric", UBTDataType.m_metric.ordinal(), "3", prior, stampTs, pl, "");
            addPackProtobuf(message);
        }
    }

    private void addPackProtobuf(Message message) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 15) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 15).accessFunc(15, new Object[]{message}, this);
            return;
        }
        // In restrict mode every message is dropped here, before any buffering.
        if (restrictMode)
            return;

        // Before init completes, glcommonBuilder and vid may still be unset. So buffered messages
        // are stored bare and get their payload meta when handleNotInitMessage drains them.
        synchronized (noInitMessageList) {
            if (ubtInitSucceed) {
                message.setPayload(fillPayLoadMeta(message.getPayload(), message.getRouting_key()));
                addToProtobufSend(message, false);
            } else {
                noInitMessageList.add(message);
                LogCatUtil.d("UBTMobileAgent", "ubt init not complete, add message to temp list. size:" + noInitMessageList.size());
            }
        }
    }

    private void addToProtobufSend(Message message, boolean mode) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 17) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 17).accessFunc(17, new Object[]{message, (byte) (mode ? 1 : 0)}, this);
            return;
        }
        if (restrictMode)
            return;

        // Expiry is offer time plus the type's TTL. For example, an offer time of 1000 and a TTL
        // of 500 expire at 1500. mode only shows up in the log line.
        long ttl = DispatcherContext.getInstance().getTTLByType(message.getType());
        message.setExpireTime(message.getOfferTime() + ttl);
        Collector.getInstance().enqueue(message);

        LogCatUtil.d("UBTMobileAgent", "addToProtobufSend saveToDB:" + mode);
    }

    private Map appendLogFromNative(Map map) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 107) != null) {
            return (Map) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 107).accessFunc(107, new Object[]{map}, this);
        }
        // The map is changed in place. A null map is replaced by a new one holding log_from
        // "native", and an existing "log_from" key is never overwritten, so tags from hybrid or
        // React callers keep their origin.
        try {
            if (map != null) {
                if (!map.containsKey("log_from")) {
                    map.put("log_from", "native");
                }
            } else {
                map = new HashMap();
                map.put("log_from", "native");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private boolean checkEvent(String dataType, String eventType) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 3) != null) {
            return (Boolean) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 3).accessFunc(3, new Object[]{dataType, eventType}, this);
        }
        // closeUBTLimit short-cuts everything, including the context-ready check below.
        if (closeUBTLimit)
            return true;

        // Events are refused until the dispatcher context has finished initialising, and whenever
        // server configuration turns event adding off.
        if (!DispatcherContext.getInstance().contextInitHasComplete() || DispatcherContext.getInstance().addEventDisabled()) {
            LogCatUtil.e("UBTMobileAgent", "Context Init not Complete or Server Set UBT-SDK DISABLED.....Event type:" + dataType);
            return false;
        }

        boolean canAdd = true;

        long threshold;
        long nowValue = -1;
        long thresholdValue = -1;
        //连续同类型事件计数
        if (prevEventType != null && prevEventType.equalsIgnoreCase(dataType)) {
            long actualValue = maxRepeatStat.incrementAndGet();
            threshold = DispatcherContext.getInstance().getConfigLong("EVENT_THRESHOLD_MAXREPEAT", 200);
            if (actualValue > threshold) {
                canAdd = false;
                nowValue = actualValue;
                thresholdValue = threshold;

                //回传监控数据
                if (actualValue <= threshold + 10) {
                    Map<String, String> result = makeDropDataInfo(dataType, eventType, String.valueOf(actualValue), MsgLoseMetric.LoseReason.drop_by_repeat.name(), true);
                    sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.Repeat_Num.incrementAndGet(), result);
                }
            }
        } else {
            prevEventType = dataType;
            maxRepeatStat.getAndSet(1);
        }

        // Per-second rule: the first event in a new second resets both counters and sets canAdd
        // back to true, which overrides a repeat drop decided just above. Later events in the same
        // second count from 1. With the default limit of 300, the 302nd event of a second (count
        // 301) is dropped, and counts 301 to 310 are reported.
        long currentSecond = System.currentTimeMillis() / 1000;
        if (currentSecond > currentStatSecond) {
            currentStatSecond = currentSecond;
            maxPerSecondStat.getAndSet(0);
            maxRepeatStat.getAndSet(1);
            canAdd = true;
        } else {
            threshold = DispatcherContext.getInstance().getConfigLong("EVENT_THRESHOLD_MAXPERSECOND", 300);
            long actualValue = maxPerSecondStat.incrementAndGet();
            if (actualValue > threshold) {
                canAdd = false;
                nowValue = actualValue;
                thresholdValue = threshold;

                //回传监控数据
                if (actualValue <= threshold + 10) {
                    Map<String, String> result = makeDropDataInfo(dataType, eventType, String.valueOf(actualValue), MsgLoseMetric.LoseReason.drop_by_maxpersec.name(), true);
                    sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.MaxPerSec_Num.incrementAndGet(), result);
                }
            }
        }

        //写入限流日志文件
        if (!canAdd) {
            String message = "用户操作频率达到的限流配置," +
                    "actualValue:" + nowValue + ";limitedValue:" + thresholdValue;
            LogCatUtil.logWarningForLimitedFrequency(eventType, dataType, message);
            LogCatUtil.w("UBTMobileAgent", message);
        }

        return canAdd;
    }

    private short checkPriority(String type, short priority) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 47) != null) {
            return (Short) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 47).accessFunc(47, new Object[]{type, priority}, this);
        }
        // A priority below 1, such as 0 from a hybrid "priority":"0", is replaced by the
        // configured priority for the data type; any other value is kept as given.
        if (priority < 1) {
            return DispatcherContext.getInstance().getPriorByType(type);
        }

        return priority;
    }

    //使用原子标记防止重复调用初始化
    private void fast_init(Context context, String appID, String clientCode, boolean runInMainProcess, Environment env, Executor ex) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 10) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 10).accessFunc(10, new Object[]{context, appID, clientCode, (byte) (runInMainProcess ? 1 : 0), env, ex}, this);
            return;
        }
        // Only the first call, or the first after setRestrictMode(false) clears the flag, runs the
        // full init. Later calls only update the client code, both in the field and in the shared
        // common builder.
        if (!initialized.compareAndSet(false, true)) {
            this.clientCode = clientCode;
            glcommonBuilder.cid(clientCode);
            return;
        }

        ubtStartTs = System.currentTimeMillis();
        this.appID = appID;
        // The config app ID is taken from this call only if nothing has set it before.
        if (TextUtils.isEmpty(UBTInitiator.getInstance().getMcdConfigAPPID()))
            UBTInitiator.getInstance().setMcdConfigAPPID(appID);

        this.clientCode = clientCode;
        // The application context is kept so the background task and the receiver registration do
        // not hold on to an activity.
        if (context != null && context.getApplicationContext() != null)
            context = context.getApplicationContext();

        // Detection runs first. The caller's flag is used only when detection gives no answer or
        // UBTInitiator blocks the main-process check.
        this.runInMainProcess = this.isRunInMainProcess(context);
        if (this.runInMainProcess == null || UBTInitiator.getInstance().isBlockMainProcessCheck())
            this.runInMainProcess = runInMainProcess;

        currentEnv = env;
        // The vid is generated synchronously, before the task starts, so addMeta's persist_vid and
        // makeCommonBuilder inside the task see it.
        vid = getInnerVid(context);

        final Context finalContext = context;
        Runnable initMobileTask = new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a11c3e6b64fbabb08dbc2cbc59c5d71c", 1) != null) {
                    ASMUtils.getInterface("a11c3e6b64fbabb08dbc2cbc59c5d71c", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                try {
                    // The order matters. initializeUBT comes first; initBaseParameter then reads
                    // the field runInMainProcess rather than its own second argument; the receiver
                    // is registered next. Only then is ubtInitSucceed set and the buffer drained,
                    // so nothing is enqueued before meta exists.
                    UBTInitiator.getInstance().initializeUBT(finalContext, UBTMobileAgent.this.runInMainProcess, env, true);
                    initBaseParameter(finalContext, true);
                    /*-- register network change receiver --*/
                    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    intentFilter.addAction(USBACTION);
                    finalContext.registerReceiver(networkChangeReceiver, intentFilter);
                    // The flag must be set before handleNotInitMessage runs. Messages added after
                    // this line go straight to the queue, and the drain handles everything added
                    // before it.
                    ubtInitSucceed = true;
                    handleNotInitMessage();
                } catch (Throwable e) {
                    //为防止因报错导致的上报进程未启动，添加try..catch
                    ubtInitSucceed = true;
                    handleNotInitMessage();
                    LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
                }
            }
        };

        // A caller-supplied executor runs the task; otherwise UBTThreadPool's high-priority path
        // runs it.
        if (ex != null) {
            ex.execute(initMobileTask);
        } else {
            UBTThreadPool.executeHighPriority(initMobileTask, 8);
        }
    }

    private Message fillMetaInMessage(Message message) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 16) != null) {
            return (Message) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 16).accessFunc(16, new Object[]{message}, this);
        }
        // Before init completes the message is returned without payload meta. Callers that only
        // build messages, such as makeCustomerUserMetricMsg, then get a bare payload.
        if (null != message && ubtInitSucceed) {
            message.setPayload(fillPayLoadMeta(message.getPayload(), message.getRouting_key()));
        }
        return message;
    }

    private Payload fillPayLoadMeta(Payload payload, String appendKey) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 19) != null) {
            return (Payload) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 19).accessFunc(19, new Object[]{payload, appendKey}, this);
        }
        // Returns null for a null payload. It also returns null when building the meta throws, and
        // the caller then stores that null as the message payload.
        if (null == payload)
            return null;

        Payload innerPayload = null;
        try {
            Payload.PayloadMeta pm = makePayloadMeta(vid, appendKey).build();
            innerPayload = payload.newBuilder().payload_meta(pm).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return innerPayload;
    }

    private Exposure.Builder genExposureBuilder(String key, int duration, String data, short priority) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 95) != null) {
            return (Exposure.Builder) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 95).accessFunc(95, new Object[]{key, duration, data, priority}, this);
        }
        Exposure.Builder exposeBuilder = new Exposure.Builder();
        try {
            long curTs = System.currentTimeMillis();
            exposeBuilder.ts(curTs);
            // Exposures always belong to latestPv, whatever their origin. Without one, they use
            // the cached core pvid, or the counter when that cache is 0.
            PageView tmpPv = latestPv;
            if (tmpPv != null) {
                //get latest pvid and page from nativePV
                exposeBuilder.pvid(tmpPv.pvid);
                exposeBuilder.page(latestPv.page);
            } else {
                int cacheCorePVID = CoreConfigInfoManager.getInstance().getPVID(0);
                long lastestPVID = cacheCorePVID == 0 ? prevPageViewID.get() : cacheCorePVID;
                exposeBuilder.pvid(lastestPVID);
                exposeBuilder.page(prevPageID);
            }
            exposeBuilder.key(key);
            exposeBuilder.duration(duration);
            // Priority 99 (the monitor strategy) marks the exposure as realtime.
            exposeBuilder.realtime((priority == 99));
            exposeBuilder.data(data);
        } catch (Exception e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return exposeBuilder;
    }

    private UserMetric genMetricBodyData(long pvid, String page, String key, double value, Map<String, String> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 70) != null) {
            return (UserMetric) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 70).accessFunc(70, new Object[]{pvid, page, key, value, tags}, this);
        }
        // The tags are copied so the caller's map is untouched when "log_from" is added. Tag
        // values are cast to String, and realtime is always 0 on this path.
        Map<String, String> tempTags = tags == null ? new HashMap<String, String>() : new HashMap<String, String>(tags);
        UserMetric.Builder umBuilder;
        long curTs = System.currentTimeMillis();

        umBuilder = new UserMetric.Builder();
        umBuilder.ts(curTs);
        umBuilder.pvid(pvid);
        umBuilder.page(page);
        umBuilder.metric_name(key);
        umBuilder.metric_value(value);
        umBuilder.realtime(0);
        List<MapFieldEntry> list = new ArrayList<>();
        Map tagMap = appendLogFromNative(tempTags);
        for (String tempKey : (Set<String>) tagMap.keySet()) {
            list.add(new MapFieldEntry(tempKey, (String) tagMap.get(tempKey)));
        }
        umBuilder.tags(list);
        return umBuilder.build();
    }

    private PageView.Builder genPVBuilder(String pageID, Map<String, Object> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 50) != null) {
            return (PageView.Builder) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 50).accessFunc(50, new Object[]{pageID, tags}, this);
        }
        PageView.Builder pvBuilder = new PageView.Builder();
        try {
            // Three gates each return null without touching any state: a blank or invalid page ID
            // (which sends a data-loss metric), a call from outside the main process, and a
            // refusal by checkEvent.
            if (pageID == null
                    || pageID.trim().length() < 1
                    || !LogCatUtil.validateKey(pageID)) {
                LogCatUtil.e("UBTMobileAgent", "pageID为空,忽略 m_pv");

                //回传监控数据
                Map<String, String> result = makeDropDataInfo(UBTDataType.m_pv.name(), pageID, "", "", false);
                sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(), result);
                return null;
            }

            if (!isRunInMainProcess()) {
                LogCatUtil.w("UBTMobileAgent", "pageView只能主进程进行调用...");
                return null;
            }

            if (!checkEvent(UBTDataType.m_pv.name(), pageID))
                return null;

            DebugUtil.showPageId(pageID);
            //重置状态为false
            isHybridPageView.compareAndSet(true, false);
            isReactPageView.compareAndSet(true, false);

            // The previous page's duration is sent before the new page view exists. pageViewSend
            // pushes the new payload later, so the pop inside removes the page that is ending.
            sendPVDurationMetric();

            Map<String, Object> tempTags = tags == null ? new HashMap<String, Object>() : new HashMap<String, Object>(tags);
            // Null tags give an empty attribute string, while an empty map gives "{}".
            pvAttrMapJson = tags == null ? "" : JSON.toJSONString(tempTags);

            // The counter moves forward here, before anything is sent. For example, a counter at 7
            // gives prevpvid 7 and pvid 8. The counter stays at 8 even if the caller later drops
            // the builder.
            int prevPVID = prevPageViewID.get();
            int pvid = prevPageViewID.incrementAndGet();
            long curTs = System.currentTimeMillis();

            pvBuilder.ts(curTs);
            pvBuilder.page(pageID);
            pvBuilder.pvid((long) pvid);
            pvBuilder.prevpvid((long) prevPVID);
            pvBuilder.prevpage(prevPageID);
            pvBuilder.realtime(0);
            pvBuilder.duration(0L);
            Map tagMap = appendLogFromNative(tempTags);
            List<MapFieldEntry> list = new ArrayList<>();
            for (String tempKey : (Set<String>) tagMap.keySet()) {
                list.add(new MapFieldEntry(tempKey, TypeConvertUtil.objectToString(tagMap.get(tempKey))));
            }
            pvBuilder.extra_data(list);

            // log_from decides which per-source page view is replaced. latestPv is always
            // replaced, so later native-tagged events follow this page whatever its origin.
            String fromTag = String.valueOf(tagMap.get("log_from"));
            if ("hybrid".equals(fromTag)) {
                isHybridPageView.compareAndSet(false, true);
                hybridPv = pvBuilder.build();
            } else if ("crn".equals(fromTag)) {
                isReactPageView.compareAndSet(false, true);
                reactPv = pvBuilder.build();
            } else {
                nativePv = pvBuilder.build();
            }
            latestPv = pvBuilder.build();
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        // The builder is returned even after a caught exception, so a partly filled page view can
        // still be sent.
        return pvBuilder;
    }

    private UserTrace.Builder genTraceBuilder(String key, Object payload, short priority, String appendKey) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 36) != null) {
            return (UserTrace.Builder) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 36).accessFunc(36, new Object[]{key, payload, priority, appendKey}, this);
        }
        UserTrace.Builder traceBuilder = new UserTrace.Builder();
        try {
            // A blank or invalid key sends a data-loss metric and returns null. If checkEvent
            // refuses the trace, the builder becomes null but the routing-key default and the key
            // warning below still run.
            if (key == null
                    || key.trim().length() < 1
                    || !LogCatUtil.validateKey(key)) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:key为空.Ignore trace event.");

                //回传监控数据
                Map<String, String> result = makeDropDataInfo(UBTDataType.m_trace.name(), key, "", "", false);
                sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(), result);
                return null;
            }

            if (checkEvent(UBTDataType.m_trace.name(), key)) {
                String logFrom = "";
                boolean isEmbedded = false;
                // A Map payload gets log_from added in place, and that changes the caller's own
                // map. The embedded flag keeps the trace on latestPv even when log_from is hybrid
                // or crn.
                if (payload != null && payload instanceof Map) {
                    payload = appendLogFromNative((Map) payload);
                    logFrom = (String) ((Map) payload).get("log_from");
                    isEmbedded = isEmbedded((Map) payload);
                }
                Map<String, String> data = TypeConvertUtil.objectConvertToJsonFix(payload);
                // The priority goes through checkPriority, so 0 turns into the configured value;
                // priority 99 then makes the trace realtime.
                priority = checkPriority(UBTDataType.m_trace.name(), priority);
                int realtime = priority == 99 ? 1 : 0;

                long curTs = System.currentTimeMillis();
                PageView tmpPv = latestPv;
                if (!isEmbedded) {
                    if ("hybrid".equals(logFrom)) {
                        tmpPv = hybridPv;
                    } else if ("crn".equals(logFrom)) {
                        tmpPv = reactPv;
                    }
                }
                if (tmpPv != null) {
                    //get latest pvid and page from nativePV
                    traceBuilder.pvid(tmpPv.pvid);
                    traceBuilder.page(tmpPv.page);
                } else {
                    int cacheCorePVID = CoreConfigInfoManager.getInstance().getPVID(0);
                    long lastestPVID = cacheCorePVID == 0 ? prevPageViewID.get() : cacheCorePVID;

                    traceBuilder.pvid(lastestPVID);
                    traceBuilder.page(prevPageID);
                }
                traceBuilder.ts(curTs);
                traceBuilder.trace_code(key);
                traceBuilder.realtime(realtime);
                List<MapFieldEntry> list = new ArrayList<>();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    list.add(new MapFieldEntry(entry.getKey(), entry.getValue()));
                }
                traceBuilder.extra_data(list);
            } else {
                LogCatUtil.w("UBTMobileAgent", "lose trace data, trace key is:" + key);
                traceBuilder = null;
            }

            // An empty appendKey is resolved here only for logWarningForKey. A payload carrying
            // the hermes topic classifier logs as "DEV_TRACE" and any other as "TRACE"; the
            // message's real routing key is set elsewhere.
            if (TextUtils.isEmpty(appendKey)) {
                if (payload != null && payload instanceof Map && ((Map) payload).containsKey("$.ubt.hermes.topic.classifier")) {
                    appendKey = "DEV_TRACE";
                } else {
                    appendKey = "TRACE";
                }
            }

            LogCatUtil.logWarningForKey(key, appendKey);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return traceBuilder;
    }

    private Message genTraceMessage(String key, Object payload) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 40) != null) {
            return (Message) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 40).accessFunc(40, new Object[]{key, payload}, this);
        }
        Message message = null;
        try {
            // Builds a complete trace Message in one step without queueing it. The sid comes from
            // WriteSequence, and the payload meta is made at once with no routing key, so the
            // message does not depend on the init buffer.
            short prior = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_trace.name(), (short) 6);
            UserTrace.Builder ut = genTraceBuilder(key, payload, prior, "TRACE");
            if (ut != null) {
                ut.sid(WriteSequence.getSidSequenceNum());
                Payload.PayloadMeta.Builder pm = makePayloadMeta(vid, null);
                Payload pl = new Payload.Builder().trace(ut.build()).payload_meta(pm.build()).build();
                message = new Message(UBTDataType.m_trace.name(), UBTDataType.m_trace.ordinal(), "3", prior, ut.ts, pl, "");
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return message;
    }

    private String getInnerVid(Context context) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 72) != null) {
            return (String) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 72).accessFunc(72, new Object[]{context}, this);
        }
        // The vid is generated and saved once, the first time it is empty, unless UBT is blocked;
        // while blocked, the empty string is returned. A null context falls back to the
        // dispatcher's context.
        if (TextUtils.isEmpty(vid) && !blockUBT) {
            if (null == context)
                context = DispatcherContext.getInstance().getContext();

            vid = UUIDUtil.generateAndSaveUUID(context, isRunInMainProcess(context));
        }
        return vid;
    }

    /****************************
     * UBT new api start
     *****************************/
    public static UBTMobileAgent getInstance() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 1) != null) {
            return (UBTMobileAgent) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 1).accessFunc(1, new Object[0], null);
        }
        // The static holder is initialised on first access, so the instance is created on the
        // first getInstance call.
        return InstanceEnum.instance;
    }

    private String getMappingNativePvid(String key) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 84) != null) {
            return (String) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 84).accessFunc(84, new Object[]{key}, this);
        }
        // Scans the hybrid page-key mapping that track_ubt_js_sdk fills on "uinfo". It returns ""
        // for a null or empty key, for a key that is not present, and when the scan throws.
        String value = "";
        if (null == key || key.length() < 1)
            return value;

        try {
            for (Map.Entry<String, String> entry : hybridPvMapping.entrySet()) {
                if (key.equals(entry.getKey())) {
                    value = entry.getValue();
                    break;
                }
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage());
        }
        return value;
    }

    private void handleNotInitMessage() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 18) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 18).accessFunc(18, new Object[0], this);
            return;
        }
        LogCatUtil.d("UBTMobileAgent", "handleNotInitMessage size:" + noInitMessageList.size() + ";initSucceed:" + ubtInitSucceed);
        // Each buffered message gets payload meta from the now-ready common builder and is then
        // enqueued. The size is read again on every pass, and the list is cleared only after all
        // of them are sent.
        synchronized (noInitMessageList) {
            if (noInitMessageList.size() > 0) {
                for (int i = 0; i < noInitMessageList.size(); i++) {
                    Message message = noInitMessageList.get(i);
                    message.setPayload(fillPayLoadMeta(message.getPayload(), message.getRouting_key()));
                    addToProtobufSend(message, false);
                }
                noInitMessageList.clear();
            }
        }
    }

    private String handleOptionsDataRoutingKeys(Map<String, String> options) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 87) != null) {
            return (String) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 87).accessFunc(87, new Object[]{options}, this);
        }
        // Returns "" for null or empty options; when options exist but lack "Routing_keys", the
        // result is null.
        return null == options || options.isEmpty() ? "" : options.get("Routing_keys");
    }

    private void initBaseParameter(Context context, boolean runInMainProcess) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 12) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 12).accessFunc(12, new Object[]{context, (byte) (runInMainProcess ? 1 : 0)}, this);
            return;
        }
        try {
            // Sets up the sid file and the data-loss tags, then seeds the counter from the
            // persisted pvid if it is still 0. It also reads the last action time from config,
            // which updateSessionInfo wrote in an earlier session.
            WriteSequence.sidFileInit(context);
            MsgLoseMetric.initTag(appID, "3.0");

            //初始化PVID
            if (prevPageViewID.get() == 0) {
                prevPageViewID = new AtomicInteger(CoreConfigInfoManager.getInstance().getPVID(0));
            }

            lastActionTime = DispatcherContext.getInstance().getConfigLong("UBT_LAST_ACTIONTIME", 0);

            //restrict模式下不再添加meta等信息
            if (restrictMode)
                return;

            // addMeta must run before makeCommonBuilder, because the common builder's agent list
            // is made from the meta map.
            addMeta(context);
            glcommonBuilder = makeCommonBuilder();

            WriteSequence.createLaunchId();
            if (this.runInMainProcess) {
                try {
                    // This page view is built while ubtInitSucceed is still false, so it waits in
                    // noInitMessageList. fast_init's task sends it with meta right after this
                    // method returns.
                    UBTMobileAgent.getInstance().startPageView("sdk_app_launch");
                    updateMetaInThread(context);
                    DispatcherContext.getInstance().genUBTRandom();
                    //首页打开时间
                    LoadTimeMetric.getInstance().check(context, ubtStartTs, lastActionTime);
                    WormsCheck.getInstance().check(DispatcherContext.getInstance().getContext());
                    SensorCheck.getInstance().startCheck(context);
                } catch (Throwable e) {
                    LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
                }

                UBTQRDebug.getInstance().debugModelAlert();
            }
        } catch (Throwable e) {
            // If setup fails part-way, the vid and the common builder's agent list are still
            // filled in, so later payloads are not missing them.
            if (TextUtils.isEmpty(vid)) {
                vid = getInnerVid(context.getApplicationContext());
            }

            if (glcommonBuilder.agent == null) {
                glcommonBuilder = makeCommonBuilder();
            }

            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    private int innerStartPageView(String pageID, Map<String, Object> customMap, String appendKey) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 53) != null) {
            return (Integer) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 53).accessFunc(53, new Object[]{pageID, customMap, appendKey}, this);
        }
        // Returns the counter. After a successful page view that is the new pvid; after a rejected
        // one it is unchanged. For example, with the counter at 4, a valid page returns 5 and an
        // invalid page returns 4.
        try {
            PageView.Builder pvBuilder = genPVBuilder(pageID, customMap);
            if (pvBuilder != null) {
                pageViewSend(pvBuilder, pageID, pvBuilder.ts, appendKey);
                LogCatUtil.i("UBTMobileAgent", Process.myPid() + " invoke send pageView. pageID is:" + pageID);
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return prevPageViewID.get();
    }

    /**
     * 检查对应记录是否contextType=Section，是否需要缓存和拷贝
     */
    private Message isContextCorrelationSend(MsgDataModel dataModel, boolean mode) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 96) != null) {
            return (Message) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 96).accessFunc(96, new Object[]{dataModel, (byte) (mode ? 1 : 0)}, this);
        }
        Message mobMessage = null;
        // Section correlation applies when it is switched on globally or the caller asks for it
        // (ContextTypeSection). Once a section page view exists, data is tied to it. Before that,
        // data is cached and null is returned, and callers then send nothing. Once 500 items are
        // cached, new data goes out unlinked.
        if (UBTInitiator.getInstance().isContextCorrelation() || mode) {
            if (currentPageViewBySection != null) {
                mobMessage = dataModel.makeMessage(currentPageViewBySection);
            } else if (sectionCacheList.size() < CacheListLimitSize) {
                sectionCacheList.add(new CacheMsgDataModel(dataModel));
            } else {
                mobMessage = dataModel.makeMessage(null);
            }
        } else {
            mobMessage = dataModel.makeMessage(null);
        }
        return mobMessage;
    }

    private boolean isEmbedded(Map logMap) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 108) != null) {
            return (Boolean) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 108).accessFunc(108, new Object[]{logMap}, this);
        }
        // Counts only when configuration enables the embedded source. String.valueOf makes both
        // the string "1" and the integer 1 match "__ubtEmbedded".
        if (null != logMap && DispatcherContext.getInstance().useUbtEmbeddedSource()) {
            return "1".equals(String.valueOf(logMap.get("__ubtEmbedded")));
        } else {
            return false;
        }
    }

    /**
     * 指示是nativePV 对应的本地秒表，还是混合PV对应的本地秒表
     */
    private boolean isNativeDeltaMetric(Map<String, String> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 71) != null) {
            return (Boolean) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 71).accessFunc(71, new Object[]{tags}, this);
        }
        // True, meaning the metric is tied to the current page, when tags are null or empty or any
        // of sid, pvid, page or vid is empty. Only a full set of all four sends the metric under
        // the sender's own identifiers.
        return tags == null
                || tags.isEmpty()
                || TextUtils.isEmpty(tags.get("sid"))
                || TextUtils.isEmpty(tags.get("pvid"))
                || TextUtils.isEmpty(tags.get("page"))
                || TextUtils.isEmpty(tags.get("vid"));
    }

    /**
     * 获取agent组装List<MapFieldEntry>对象
     */
    private List<MapFieldEntry> makeCommonAgent() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 21) != null) {
            return (List<MapFieldEntry>) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 21).accessFunc(21, new Object[0], this);
        }
        List<MapFieldEntry> entryList = null;
        try {
            // Returns null, not an empty list, while meta is empty; makePayloadMeta relies on this
            // when it rebuilds the agent list later.
            if (meta == null || meta.isEmpty())
                return entryList;

            entryList = new ArrayList<MapFieldEntry>();
            for (Map.Entry<String, String> entry : meta.entrySet()) {
                if (null != entry) {
                    entryList.add(new MapFieldEntry(entry.getKey(), String.valueOf(entry.getValue())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entryList;
    }

    /**
     * 获取PB数据中，需要共用的部分
     */
    private Common.Builder makeCommonBuilder() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 22) != null) {
            return (Common.Builder) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 22).accessFunc(22, new Object[0], this);
        }
        // Builds a new common part from the current fields. custvars are added only when envMap
        // has entries, and an exception leaves a partly filled builder.
        Common.Builder builder = new Common.Builder();
        try {
            builder.appid(appID);
            builder.vid(vid);
            builder.cid(clientCode);
            builder.agent(makeCommonAgent());
            if (envMap != null && !envMap.isEmpty()) {
                builder.custvars(makeCommonEnv());
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return builder;
    }

    /**
     * 获取env组装List<MapFieldEntry>对象
     */
    private List<MapFieldEntry> makeCommonEnv() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 25) != null) {
            return (List<MapFieldEntry>) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 25).accessFunc(25, new Object[0], this);
        }
        // Unlike makeCommonAgent, this returns an empty list when envMap is empty.
        List<MapFieldEntry> entryList = new ArrayList<MapFieldEntry>();
        try {
            if (envMap == null || envMap.isEmpty())
                return entryList;

            for (Map.Entry<String, Object> entry : envMap.entrySet()) {
                if (null != entry) {
                    entryList.add(new MapFieldEntry(entry.getKey(), String.valueOf(entry.getValue())));
                }
            }
        } catch (Exception e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage());
            e.printStackTrace();
        }
        return entryList;
    }

    private Map<String, String> makeDropDataInfo(String type, String key, String value, String reason, boolean isContainValue) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 67) != null) {
            return (Map<String, String>) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 67).accessFunc(67, new Object[]{type, key, value, reason, (byte) (isContainValue ? 1 : 0)}, this);
        }
        // An empty reason defaults to drop_by_args, which the argument-check callers rely on by
        // passing "". The value goes in only when isContainValue is true.
        Map<String, String> result = new HashMap<String, String>();
        result.put("reason", TextUtils.isEmpty(reason) ? MsgLoseMetric.LoseReason.drop_by_args.name() : reason);
        result.put("type", type);
        result.put("key", key);

        if (isContainValue) {
            result.put("value", value);
        }
        return result;
    }

    private Message makeMalfunctionMessage(int type, String category, String message, String backTrace, String target, int repeat, Map<String, Object> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 88) != null) {
            return (Message) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 88).accessFunc(88, new Object[]{type, category, message, backTrace, target, repeat, tags}, this);
        }
        // The shorter form passes "" as the orgid.
        return makeMalfunctionMessage(type, category, message, backTrace, target, repeat, tags, "");
    }

    private Payload.PayloadMeta.Builder makePayloadMeta(String vid, String appendKey) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 20) != null) {
            return (Payload.PayloadMeta.Builder) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 20).accessFunc(20, new Object[]{vid, appendKey}, this);
        }
        // Repairs the shared common builder lazily. It is rebuilt if null; otherwise the vid,
        // agent list and custvars are filled in only where they are missing. Payloads made before
        // init or meta existed therefore fill in once the data appears.
        if (glcommonBuilder == null) {
            glcommonBuilder = makeCommonBuilder();
        } else {
            if (!TextUtils.isEmpty(vid) && TextUtils.isEmpty(glcommonBuilder.vid))
                glcommonBuilder.vid(vid);

            if (!meta.isEmpty() && (glcommonBuilder.agent == null || glcommonBuilder.agent.isEmpty()))
                glcommonBuilder.agent(makeCommonAgent());

            if (!envMap.isEmpty() && (glcommonBuilder.custvars == null || glcommonBuilder.custvars.isEmpty()))
                glcommonBuilder.custvars(makeCommonEnv());
        }

        // The app ID and client code come from the fields and the vid from the argument. Agent and
        // custvars are the builder's own list objects, assigned as they are.
        Payload.PayloadMeta.Builder pm = new Payload.PayloadMeta.Builder();
        pm.appid = appID;
        pm.vid = vid;
        pm.cid = clientCode;
        pm.agent = glcommonBuilder.agent;
        pm.custvars = glcommonBuilder.custvars;

        // A non-empty key becomes a single routing key; for example, "TRACE" gives routing_keys
        // ["TRACE"]. An empty or null key leaves routing_keys unset.
        if (!TextUtils.isEmpty(appendKey)) {
            List<String> routingKeyList = new ArrayList<String>();
            routingKeyList.add(appendKey);
            pm.routing_keys = routingKeyList;
        }
        return pm;
    }

    private void makePrivateTrace(String key, Map<String, String> tags, short priority, String appendKey) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 43) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 43).accessFunc(43, new Object[]{key, tags, priority, appendKey}, this);
            return;
        }
        try {
            // "PRIVATETRACE" here only labels the key warning. The message goes out as m_private
            // with the caller's routing key, and it may wait in the section cache.
            UserTrace.Builder ut = genTraceBuilder(key, tags, priority, "PRIVATETRACE");
            if (ut != null) {
                Message mobMessage = isContextCorrelationSend(new MsgDataModel(UBTDataType.m_private, priority, ut, appendKey), false);
                if (mobMessage != null) {
                    addPackProtobuf(mobMessage);
                }
                LogCatUtil.i("UBTMobileAgent", Process.myPid() + " invoke privateTrace." + "key:" + ut.trace_code + ";sended:" + (mobMessage != null));
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    /**********************
     * 消息发送入库处理
     **********************************/
    private void metricSend(UserMetric.Builder builder, short priority, String appendKey, boolean mode) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 31) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 31).accessFunc(31, new Object[]{builder, priority, appendKey, (byte) (mode ? 1 : 0)}, this);
            return;
        }
        // A null builder, which genUserMetricBuilder returns for invalid or throttled metrics,
        // ends the call quietly.
        if (builder == null)
            return;

        try {
            Message mobMessage = isContextCorrelationSend(new MsgDataModel(UBTDataType.m_metric, priority, builder, appendKey), mode);
            if (mobMessage != null) {
                addPackProtobuf(mobMessage);
            }
            LogCatUtil.i("UBTMobileAgent", Process.myPid() + " invoke metric send, key:" + builder.metric_name + ";sended:" + (mobMessage != null));
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    private void pageViewSend(PageView.Builder pvBuilder, String pageID, long ts, String appendKey) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 59) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 59).accessFunc(59, new Object[]{pvBuilder, pageID, ts, appendKey}, this);
            return;
        }
        if (pvBuilder == null)
            return;

        try {
            // The old page ID is saved before prevPageID moves on, so the business trigger below
            // can report it. The payload is pushed so the next page view or appTerminated can
            // measure how long this page lasted.
            Payload pl = new Payload.Builder().pv(pvBuilder.build()).build();
            String tmpPageID = prevPageID;
            prevPageID = pageID;
            pvUBTDataHolder.push(pl);

            // Page views default to priority 10, and they skip isContextCorrelationSend because
            // they are what section data attaches to.
            short prior = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_pv.name(), (short) 10);
            Message message = new Message(UBTDataType.m_pv.name(), UBTDataType.m_pv.ordinal(), "2", prior, ts, pl, appendKey);
            addPackProtobuf(message);

            //Trigger nativepv of UBTBusinessManager
            setCurrentPageViewBySection(pvBuilder.build());
            sendAllSectionDataCache();

            // The business manager receives the previous page ID, the origin "nativeAPI", the
            // timestamp and every custom tag of the page view.
            Map<String, String> pvExtraData = new HashMap<>();
            pvExtraData.put("__ubt_pre_pageID", tmpPageID);
            pvExtraData.put("__ubt_pageview_from", "nativeAPI");
            pvExtraData.put("__ubt_pageview_ts", String.valueOf(pvBuilder.ts));
            pvExtraData.putAll(TypeConvertUtil.mapFieldEntryToMap(pvBuilder.extra_data));

            UBTBusinessManager.getInstance().triggerPageViewAction(pvBuilder.page, pvExtraData);
            //save to local mem
            CoreConfigInfoManager.getInstance().updatePVID(String.valueOf(prevPageViewID.get()));
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage());
        }
    }

    private void processTopicDataCacheList(String identify, PageView.Builder pvBuilder) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 57) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 57).accessFunc(57, new Object[]{identify, pvBuilder}, this);
            return;
        }
        try {
            // Every cached entry is removed in this one pass. Entries with the matching identity
            // get this page view's page and pvid and are sent. Other entries are sent unchanged
            // only if older than five seconds, otherwise discarded. For example, at a curTs of
            // 20000, a trace with another identity and ts 14000 is sent, while one with ts 17000
            // is dropped.
            long curTs = System.currentTimeMillis();
            for (Iterator<CacheMsgDataModel> iter = pvTopicDataCacheList.iterator(); iter.hasNext(); ) {
                CacheMsgDataModel cachaDataModel = iter.next();
                if (identify.equals(cachaDataModel.getIdentify())) {
                    if (UBTDataType.m_trace == cachaDataModel.getDataType()) {
                        UserTrace.Builder tmpData = (UserTrace.Builder) cachaDataModel.getDataBuilder();
                        tmpData.page(pvBuilder.page);
                        tmpData.pvid(pvBuilder.pvid);
                        traceSend(tmpData, cachaDataModel.getPriority(), cachaDataModel.getRouting_key());
                    } else if (UBTDataType.m_metric == cachaDataModel.getDataType()) {
                        UserMetric.Builder tmpDate = (UserMetric.Builder) cachaDataModel.getDataBuilder();
                        tmpDate.page(pvBuilder.page);
                        tmpDate.pvid(pvBuilder.pvid);
                        metricSend(tmpDate, cachaDataModel.getPriority(), cachaDataModel.getRouting_key(), false);
                    }
                    iter.remove();
                } else {
                    //超过5秒的数据先发送，其余不匹配数据一并移除
                    if (UBTDataType.m_trace == cachaDataModel.getDataType()) {
                        UserTrace.Builder tmpData = (UserTrace.Builder) cachaDataModel.getDataBuilder();
                        if ((curTs - tmpData.ts) > 5 * 1000) {
                            traceSend(tmpData, cachaDataModel.getPriority(), cachaDataModel.getRouting_key());
                        }
                    } else if (UBTDataType.m_metric == cachaDataModel.getDataType()) {
                        UserMetric.Builder tmpDate = (UserMetric.Builder) cachaDataModel.getDataBuilder();
                        if ((curTs - tmpDate.ts) > 5 * 1000) {
                            metricSend(tmpDate, cachaDataModel.getPriority(), cachaDataModel.getRouting_key(), false);
                        }
                    }
                    iter.remove();
                }
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage());
        }
    }

    private void sendAllSectionDataCache() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 97) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 97).accessFunc(97, new Object[0], this);
            return;
        }
        try {
            // The cache is copied and cleared before sending, so it is already empty while the
            // copies are linked to the current section page view and queued.
            if (sectionCacheList == null || sectionCacheList.isEmpty())
                return;

            List<CacheMsgDataModel> cloneList = new ArrayList<>();
            cloneList.addAll(sectionCacheList);
            sectionCacheList.clear();

            for (CacheMsgDataModel model : cloneList) {
                Message temp = null;
                if (model != null) {
                    MsgDataModel dataModel = model.getMsgDataModel();
                    if (dataModel != null) {
                        temp = dataModel.makeMessage(currentPageViewBySection);
                    }

                    if (temp != null) {
                        addPackProtobuf(temp);
                    }
                }
            }
        } catch (Exception e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
            e.printStackTrace();
        }
    }

    private void sendAllTopicDataCache() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 58) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 58).accessFunc(58, new Object[0], this);
            return;
        }
        // Sends every cached PVSpecify trace and metric with whatever page fields it already has,
        // then empties the cache. This runs when the cache reaches 10 entries and when the app
        // terminates.
        for (Iterator<CacheMsgDataModel> iter = pvTopicDataCacheList.iterator(); iter.hasNext(); ) {
            CacheMsgDataModel cachaDataModel = iter.next();
            if (cachaDataModel != null) {
                if (UBTDataType.m_trace == cachaDataModel.getDataType()) {
                    UserTrace.Builder tmpData = (UserTrace.Builder) cachaDataModel.getDataBuilder();
                    traceSend(tmpData, cachaDataModel.getPriority(), cachaDataModel.getRouting_key());
                } else if (UBTDataType.m_metric == cachaDataModel.getDataType()) {
                    UserMetric.Builder tmpData = (UserMetric.Builder) cachaDataModel.getDataBuilder();
                    metricSend(tmpData, cachaDataModel.getPriority(), cachaDataModel.getRouting_key(), false);
                }
            }
            iter.remove();
        }
    }

    private void sendMonitorMetric(String key, double value, Map<String, String> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 68) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 68).accessFunc(68, new Object[]{key, value, tags}, this);
            return;
        }
        try {
            // A blank key is ignored. addMetricEvent does not go through checkEvent, so data-loss
            // reports neither count toward the limiter nor loop back into it.
            if (key == null
                    || key.trim().length() < 1) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:name为空.Ignore sendMonitorMetric event.");
                return;
            }
            addMetricEvent(key, value, tags);
            LogCatUtil.i("UBTMobileAgent", Process.myPid() + " invoke sendMonitorMetric.");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    private void sendPVDurationMetric() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 66) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 66).accessFunc(66, new Object[0], this);
            return;
        }
        try {
            // Pops at most one page view. The duration is now minus the page's ts, in seconds; for
            // example, a ts of 10000 and a now of 13500 give 3.5. The pop means each page's
            // duration is sent only once.
            if (!pvUBTDataHolder.isEmpty()) {
                long curTs = System.currentTimeMillis();
                Payload pl = pvUBTDataHolder.pop();
                if (pl.pv != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("page", pl.pv.page);
                    long duration = curTs - pl.pv.ts;

                    List<MapFieldEntry> list = pl.pv.extra_data;
                    if (null != list && !list.isEmpty()) {
                        // Only the page-flow tags kept by filterPageFlowMapFieldEntryToMap go with
                        // the duration, next to the page name.
                        map.putAll(TypeConvertUtil.filterPageFlowMapFieldEntryToMap(pl.pv.extra_data));
                    }

                    sendMetric("sdk_app_pv_duration", Double.valueOf(duration / 1000.0f), map);
                }
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage());
        }
    }

    private void setCurrentPageViewBySection(PageView pv) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 56) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 56).accessFunc(56, new Object[]{pv}, this);
            return;
        }
        //界面拆分section创建,pageview只记录第一次返回的pv
        if (currentPageViewBySection == null) {
            currentPageViewBySection = pv;
        }
    }

    private void traceSend(UserTrace.Builder traceBuilder, short priority, String appendKey) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 41) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 41).accessFunc(41, new Object[]{traceBuilder, priority, appendKey}, this);
            return;
        }
        // A null builder, which genTraceBuilder returns for invalid or throttled traces, ends the
        // call quietly.
        if (traceBuilder == null)
            return;

        try {
            Message mobMessage = isContextCorrelationSend(new MsgDataModel(UBTDataType.m_trace, priority, traceBuilder, appendKey), false);
            if (mobMessage != null) {
                addPackProtobuf(mobMessage);
            }
            LogCatUtil.i("UBTMobileAgent", Process.myPid() + " invoke trace, key:" + traceBuilder.trace_code + ";sended:" + (mobMessage != null));
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    private boolean track_ubt_js_sdk(String code, Map data) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 82) != null) {
            return (Boolean) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 82).accessFunc(82, new Object[]{code, data}, this);
        }
        // Handles one JS log record: "c" is a JSON array of common fields and "d" the data. A
        // "uinfo" type is a JS page view, which gets a new pvid. Every other type is filed under
        // the current hybrid or React page view. This path does not call checkEvent.
        try {
            isHybridPageView.compareAndSet(false, true);
            Map<String, Object> logMap = data == null ? new HashMap<String, Object>() : new HashMap<String, Object>(data);

            String pageJSVid = "";
            String pageJSPvid = "";
            String jsPageID = "";
            String pageJSData = "";

            int cacheCorePVID = CoreConfigInfoManager.getInstance().getPVID(0);
            String priority = TypeConvertUtil.objectToString(logMap.get("priority"));
            short prior;
            // A "priority" string is rounded to a short, for example "3.6" to 4, and then checked,
            // so "0" becomes the configured value. A missing priority gives 4.
            if (!"".equals(priority)) {
                prior = checkPriority(UBTDataType.m_hybrid.name(), (short) Math.round(Float.parseFloat(priority)));
            } else {
                prior = 4;
            }
            long ts = System.currentTimeMillis();
            int realtime = prior == 99 ? 1 : 0;
            String type = TypeConvertUtil.objectToString(logMap.get("dataType"));
            String c = TypeConvertUtil.objectToString(logMap.get("c"));
            String category = TypeConvertUtil.objectToString(logMap.get("category"));
            boolean isReact = "crn".equals(category);

            pageJSPvid = cacheCorePVID == 0 ? String.valueOf(prevPageViewID.get()) : String.valueOf(cacheCorePVID);

            //replace cid to vid
            pageJSVid = vid;

            String sid = String.valueOf(WriteSequence.getSidSequenceNum());
            pageJSData = TypeConvertUtil.objectToString(logMap.get("d"));
            Hybrid.Builder builder = new Hybrid.Builder();
            builder.ts(ts);
            builder.type(type);
            builder.realtime(realtime);
            // The common array must have at least four entries: 0 is the JS page ID and 3 the JS
            // page key. If it does not parse that way, the exception is caught and the method
            // returns false. Entries 1 to 3 are rewritten before sending.
            JSONArray cdArray = JSON.parseArray(c);
            jsPageID = cdArray.getString(0);
            String pvKey = cdArray.getString(3);
            // For a JS page view, the sid comes from the page-view sequence. Entries 1 and 2 of
            // the data array are overwritten with the previous page and the current pvid before
            // the counter moves. For example, a counter at 20 writes "20" into entry 2 and gives
            // the new page pvid 21.
            if ("uinfo".equals(type)) {
                sid = String.valueOf(WriteSequence.createSidNumForPV());
                JSONArray dataArray = JSON.parseArray(pageJSData);
                int currentPVID = getPrevPageViewID();
                dataArray.set(1, prevPageID);
                dataArray.set(2, String.valueOf(currentPVID));
                pageJSData = dataArray.toJSONString();

                int addPVID = this.prevPageViewID.incrementAndGet();
                // Remembers JS page key to native pvid, so later records with the same key are
                // tagged with this pvid through getMappingNativePvid.
                hybridPvMapping.put(pvKey, String.valueOf(addPVID));

                cdArray.set(3, String.valueOf(addPVID));
                pageJSPvid = String.valueOf(addPVID);

                PageView.Builder pvBuilder = new PageView.Builder();
                pvBuilder.page(jsPageID);
                pvBuilder.pvid((long) addPVID);
                pvBuilder.prevpvid((long) currentPVID);
                pvBuilder.prevpage(prevPageID);
                // Category "crn" replaces reactPv; anything else replaces hybridPv and clears the
                // React flag. latestPv follows either way.
                if (isReact) {
                    isReactPageView.compareAndSet(false, true);
                    reactPv = pvBuilder.build();
                } else {
                    isReactPageView.compareAndSet(true, false);
                    hybridPv = pvBuilder.build();
                }
                latestPv = pvBuilder.build();

                // Entry 36 is kept as the page attributes only when the data array is long enough,
                // that is 37 or more entries; otherwise the attributes are reset to "".
                if (dataArray != null && dataArray.size() >= 37) {
                    pvAttrMapJson = dataArray.getString(36);
                } else {
                    pvAttrMapJson = "";
                }

                setCurrentPageViewBySection(pvBuilder.build());
                sendAllSectionDataCache();
                DebugUtil.showPageId(jsPageID);

                //tigger UBTBusinessManager
                Map<String, String> pvExtraData = new HashMap<>();
                pvExtraData.put("jsData", pageJSData);
                pvExtraData.put("__ubt_pre_pageID", prevPageID);
                pvExtraData.put("__ubt_pageview_from", "hybridAPI");
                pvExtraData.put("__ubt_pageview_ts", String.valueOf(ts));
                UBTBusinessManager.getInstance().triggerPageViewAction(jsPageID, pvExtraData);
                // prevPageID moves on only after it has been used as the previous page in the data
                // array, the page view and the business trigger.
                prevPageID = jsPageID;
            } else {
                // For other records, the pvid comes from the React or hybrid page view when it
                // exists, otherwise from the cached or counter pvid worked out above.
                String fixedPVID = pageJSPvid;
                if (isReact) {
                    if (reactPv != null) {
                        fixedPVID = String.valueOf(reactPv.pvid);
                    }
                } else if (hybridPv != null) {
                    fixedPVID = String.valueOf(hybridPv.pvid);
                }
                // A "t" record becomes a one-element list whose "pv" joins vid, sid and pvid with
                // dots; for example, "v1", 5 and 12 give "v1.5.12". "pi" holds the JS page ID. A
                // "restiming" record is wrapped in a list unchanged.
                if ("t".equals(type)) {
                    Map log = JSON.parseObject(pageJSData);
                    String linkPv = StringUtil.formatToUSString("%s.%s.%s", vid, String.valueOf(sid), fixedPVID);
                    log.put("pv", linkPv);
                    log.put("pi", jsPageID);

                    List<Map> list = new ArrayList<>();
                    list.add(log);
                    pageJSData = JSON.toJSONString(list);
                } else if ("restiming".equals(type)) {
                    JSONObject object = JSON.parseObject(pageJSData);
                    List<JSONObject> list = new ArrayList<>();
                    list.add(object);
                    pageJSData = JSON.toJSONString(list);
                }

                // A pvid mapped from a JS "uinfo" for the same page key wins over the current
                // hybrid or React pvid.
                String mappingPvid = getMappingNativePvid(pvKey);
                if (!"".equals(mappingPvid)) {
                    cdArray.set(3, mappingPvid);
                } else {
                    cdArray.set(3, fixedPVID);
                }
            }

            // Entry 1 of the common array becomes the native vid and entry 2 the sid chosen above,
            // so the server sees the app's identifiers, not the JS ones.
            cdArray.set(1, pageJSVid);
            cdArray.set(2, sid);
            builder.common(cdArray.toJSONString());

            // The pvid starts from the cached or counter value and is replaced by the React or
            // hybrid page view when present; after a "uinfo" that is the page view just built.
            long targetPVID = Long.parseLong(pageJSPvid);
            if (isReact) {
                if (reactPv != null) {
                    targetPVID = reactPv.pvid;
                }
            } else if (hybridPv != null) {
                targetPVID = hybridPv.pvid;
            }
            builder.pvid(targetPVID);
            builder.page(jsPageID);
            builder.data(pageJSData);
            List<Hybrid> hybridList = new ArrayList<>();
            hybridList.add(builder.build());
            Payload pl = new Payload.Builder().hybrid(builder.build()).build();
            // Hybrid messages go straight to addPackProtobuf, skipping section correlation.
            Message message = new Message(UBTDataType.m_hybrid.name(), UBTDataType.m_hybrid.ordinal(), "1", prior, ts, pl, "");
            addPackProtobuf(message);

            //save pvid to local memory
            CoreConfigInfoManager.getInstance().updatePVID(String.valueOf(prevPageViewID.get()));

            return true;
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
            return false;
        }
    }

    private Common.Builder updateCommonBuilderEnv(Common.Builder glcommonBuilder) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 26) != null) {
            return (Common.Builder) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 26).accessFunc(26, new Object[]{glcommonBuilder}, this);
        }
        try {
            // Rewrites the IDs and the custvars list from the fields, leaving the agent list as it
            // is; setGlobalVars calls it after each envMap change.
            glcommonBuilder.appid(appID);
            glcommonBuilder.vid(vid);
            glcommonBuilder.cid(clientCode);
            glcommonBuilder.custvars(makeCommonEnv());
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return glcommonBuilder;
    }

    private Common.Builder updateCommonBuilderMeta(Common.Builder glcommonBuilder, String key, String value) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 23) != null) {
            return (Common.Builder) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 23).accessFunc(23, new Object[]{glcommonBuilder, key, value}, this);
        }
        try {
            // Drops the existing entry with this key (the last match found) and appends the new
            // pair at the end. For example, [access=wifi, os=Android] updated with access=4G
            // becomes [os=Android, access=4G]. With no agent list yet, nothing is added.
            if (!TextUtils.isEmpty(key)) {
                List<MapFieldEntry> entryList = glcommonBuilder.agent;
                if (entryList != null) {
                    int index = -1;
                    for (int i = 0; i < entryList.size(); i++) {
                        if (key.equals(entryList.get(i).key)) {
                            index = i;
                        }
                    }

                    if (index >= 0) {
                        entryList.remove(index);
                    }
                    entryList.add(new MapFieldEntry(key, value));
                }
                glcommonBuilder.agent(entryList);
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return glcommonBuilder;
    }

    private Common.Builder updateCommonBuilderMeta(Common.Builder glcommonBuilder, Map<String, String> meta) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 24) != null) {
            return (Common.Builder) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 24).accessFunc(24, new Object[]{glcommonBuilder, meta}, this);
        }
        try {
            // The same replace-and-append as the single-key form, applied to each map entry in
            // turn against the builder's live agent list.
            if (null != meta && !meta.isEmpty()) {
                List<MapFieldEntry> entryList = glcommonBuilder.agent;
                if (entryList != null) {
                    for (Map.Entry<String, String> entry : meta.entrySet()) {
                        if (null != entry) {
                            int index = -1;
                            for (int i = 0; i < entryList.size(); i++) {
                                if (entry.getKey().equals(entryList.get(i).key)) {
                                    index = i;
                                }
                            }

                            if (index >= 0) {
                                entryList.remove(index);
                            }
                            entryList.add(new MapFieldEntry(entry.getKey(), entry.getValue()));
                        }
                    }
                }

                glcommonBuilder.agent(entryList);
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return glcommonBuilder;
    }

    private void updateMetaInThread(Context context) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 13) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 13).accessFunc(13, new Object[]{context}, this);
            return;
        }
        // Emulator and proxy details are collected after the common builder exists, so they are
        // written both into the meta field and into the builder's agent list.
        Map<String, String> meta = new HashMap<>();
        meta.put("emu", String.valueOf(EmulatorUtils.isEmulator(context)));
        meta.put("proxy", SystemInfoMetric.getProxy(context));
        this.meta.putAll(meta);
        //添加有风险的Agent信息，emu；
        glcommonBuilder = updateCommonBuilderMeta(glcommonBuilder, meta);
    }

    private void updateSessionInfo() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 65) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 65).accessFunc(65, new Object[0], this);
            return;
        }
        //save to local mem
        CoreConfigInfoManager.getInstance().updatePVID(String.valueOf(prevPageViewID.get()));

        Map<String, String> map = new HashMap<>(8);
        map.put("UBT_LAST_ACTIONTIME", String.valueOf(lastActionTime));

        //更新最新的上一次用户act操作时间
        DispatcherContext.getInstance().updateConfig(map);
    }

    /****************************
     * UBT new api end
     *****************************/

    @Override
    public void appTerminated() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 62) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 62).accessFunc(62, new Object[0], this);
            return;
        }
        try {
            //sendData
            sendAllTopicDataCache();
            if (isRunInMainProcess()) {
                updateSessionInfo();
                //发送最后一次pvduration
                sendPVDurationMetric();
                WriteSequence.sequenceFileClose();
                DispatcherContext.getInstance().getContext().unregisterReceiver(networkChangeReceiver);
            }

            LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke appTerminated.");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    @Deprecated
    @Override
    public void appendCurrentPVAttributes(Map<String, Object> customMap) {
        // Merges non-empty maps into preAttrMap; null or empty maps are ignored.
        try {
            if (customMap != null && !customMap.isEmpty()) {
                preAttrMap.putAll(customMap);
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    @Override
    public int createPageviewIdentify() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 49) != null) {
            return (Integer) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 49).accessFunc(49, new Object[0], this);
        }
        // Returns 1, 2, 3 and so on per process, for callers to pass later as a PVSpecify value.
        return pvIdentify.incrementAndGet();
    }

    public void debugTrace(String key, Map<String, ?> tags, Map<String, String> options) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 44) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 44).accessFunc(44, new Object[]{key, tags, options}, this);
            return;
        }
        // The tags are copied and tagged with the "DebugCustom" classifier, so the trace is logged
        // as DEV_TRACE. The "$.event.option.gdpr" option set to "1" sends it as a private trace
        // with string values; otherwise it goes through the options form of trace.
        Map<String, Object> dataMap = tags == null ? new HashMap<String, Object>() : new HashMap<String, Object>(tags);
        dataMap.put("$.ubt.hermes.topic.classifier", "DebugCustom");
        try {
            String v = options == null || options.isEmpty() ? "" : options.get("$.event.option.gdpr");

            if ("1".equals(v)) {
                privateTrace(key, TypeConvertUtil.objectMapConvertToStringMap(dataMap), options);
            } else {
                trace(key, dataMap, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Message directlySendMalfunction(int type, String category, String message, String backTrace, String target, int repeat, Map<String, Object> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 90) != null) {
            return (Message) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 90).accessFunc(90, new Object[]{type, category, message, backTrace, target, repeat, tags}, this);
        }
        // Builds the malfunction without queueing it. The result is null for invalid or throttled
        // input, or while it waits in the section cache.
        return makeMalfunctionMessage(type, category, message, backTrace, target, repeat, tags);
    }

    @Override
    public void endPageView() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 55) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 55).accessFunc(55, new Object[0], this);
            return;
        }
        // Clearing lets the next native page view or JS "uinfo" become the section page view
        // again.
        currentPageViewBySection = null;
    }

    public UserMetric.Builder genUserMetricBuilder(String key, Number value, Map<String, ?> tags, short priority, String appendKey) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 33) != null) {
            return (UserMetric.Builder) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 33).accessFunc(33, new Object[]{key, value, tags, priority, appendKey}, this);
        }
        // A null key or value, or a blank or invalid key, sends a data-loss metric and returns
        // null. A refusal by checkEvent also returns null; only the warning differs.
        UserMetric.Builder umBuilder = null;
        try {
            if (key == null
                    || value == null
                    || key.trim().length() < 1
                    || !LogCatUtil.validateKey(key)) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:name,value为空.Ignore sendMetric event.");

                //回传监控数据
                Map<String, String> result = makeDropDataInfo(UBTDataType.m_metric.name(), key, String.valueOf(value), "", true);
                sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(), result);
                return null;
            }

            if (checkEvent(UBTDataType.m_metric.name(), key)) {
                priority = checkPriority(UBTDataType.m_metric.name(), priority);
                int realtime = priority == 99 ? 1 : 0;
                Map<String, Object> customMap = tags == null ? new HashMap<String, Object>() : new HashMap<String, Object>(tags);
                long curTs = System.currentTimeMillis();

                umBuilder = new UserMetric.Builder();
                umBuilder.ts(curTs);

                PageView tmpPv = latestPv;
                // The caller's tags are copied before log_from is added. Origin and embedded flag
                // then pick the page view, as for traces.
                Map tagMap = appendLogFromNative(customMap);
                String fromValue = String.valueOf(tagMap.get("log_from"));
                if (!isEmbedded(tagMap)) {
                    if ("hybrid".equals(fromValue)) {
                        tmpPv = hybridPv;
                    } else if ("crn".equals(fromValue)) {
                        tmpPv = reactPv;
                    }
                }
                if (tmpPv != null) {
                    //get latest pvid and page from nativePV
                    umBuilder.pvid(tmpPv.pvid);
                    umBuilder.page(tmpPv.page);
                    // 刚进入后台10秒内的crash归到前一个页面
                    if ("o_crash_happened".equals(key) && "sdk_enter_background".equals(tmpPv.page) && (curTs - tmpPv.ts) < 10 * 1000) {
                        umBuilder.pvid(tmpPv.prevpvid);
                        umBuilder.page(tmpPv.prevpage);
                    }
                } else {
                    int cacheCorePVID = CoreConfigInfoManager.getInstance().getPVID(0);
                    long lastestPVID = cacheCorePVID == 0 ? prevPageViewID.get() : cacheCorePVID;

                    umBuilder.pvid(lastestPVID);
                    umBuilder.page(prevPageID);
                }
                umBuilder.metric_name(key);
                umBuilder.metric_value(value.doubleValue());
                umBuilder.realtime(realtime);
                List<MapFieldEntry> list = new ArrayList<>();
                for (String tempKey : (Set<String>) tagMap.keySet()) {
                    list.add(new MapFieldEntry(tempKey, TypeConvertUtil.objectToString(tagMap.get(tempKey))));
                }
                umBuilder.tags(list);
                LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke sendMetric." + "name:" + key + " value:" + value + " priority:" + priority);
            } else {
                LogCatUtil.w("UBTMobileAgent", "lose sendMetric data, Metric key is:" + key);
            }

            LogCatUtil.logWarningForKey(key, "METRIC");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return umBuilder;
    }

    public String getAppID() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 75) != null) {
            return (String) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 75).accessFunc(75, new Object[0], this);
        }
        return appID;
    }

    public String getClientCode() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 74) != null) {
            return (String) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 74).accessFunc(74, new Object[0], this);
        }
        return clientCode;
    }

    public HashMap<String, Object> getCommonDataForDebug() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 85) != null) {
            return (HashMap<String, Object>) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 85).accessFunc(85, new Object[0], this);
        }
        // A snapshot for debug display. "meta" is the live meta map itself, and "UID" comes from
        // the global vars, with "" when absent.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        Object uid = envMap.get("UID");
        if (uid == null || uid == "")
            uid = "";

        hashMap.put("vid", vid);
        hashMap.put("cid", clientCode);
        hashMap.put("uid", uid.toString());
        hashMap.put("meta", meta);
        hashMap.put("env", currentEnv != null ? currentEnv.toString() : "");
        hashMap.put("debug", "1");
        hashMap.put("appid", appID);
        hashMap.put("desity", PxDipUtil.getDesity(DispatcherContext.getInstance().getContext()));

        return hashMap;
    }

    public Environment getCurrentEnv() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 98) != null) {
            return (Environment) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 98).accessFunc(98, new Object[0], this);
        }
        return currentEnv;
    }

    @Override
    public Map<String, String> getCurrentPage() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 78) != null) {
            return (Map<String, String>) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 78).accessFunc(78, new Object[0], this);
        }
        return getCurrentPage(false);
    }

    public String getCurrentUSBStatus() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 100) != null) {
            return (String) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 100).accessFunc(100, new Object[0], this);
        }
        return usbStatus;
    }

    public Map<String, String> getCustomerAggregateMap(String[] dims, String[] dimAlts) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 109) != null) {
            return (Map<String, String>) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 109).accessFunc(109, new Object[]{dims, dimAlts}, this);
        }
        // Up to four dims go to _extra_dim1 to _extra_dim4 and up to four alternates to
        // _extra_dimA to _extra_dimD; later items are ignored. For example, dims ["a","b"] give
        // _extra_dim1=a and _extra_dim2=b. Null or empty arrays add nothing.
        Map<String, String> customerAggregateMap = new HashMap<>();
        if (null == dims) {
            // ignore
        } else if (dims.length >= 1) {
            customerAggregateMap.put("_extra_dim1", dims[0]);
            if (dims.length >= 2) {
                customerAggregateMap.put("_extra_dim2", dims[1]);
            }
            if (dims.length >= 3) {
                customerAggregateMap.put("_extra_dim3", dims[2]);
            }
            if (dims.length >= 4) {
                customerAggregateMap.put("_extra_dim4", dims[3]);
            }
        }

        if (null == dimAlts) {
            //ignore
        } else if (dimAlts.length >= 1) {
            customerAggregateMap.put("_extra_dimA", dimAlts[0]);
            if (dimAlts.length >= 2) {
                customerAggregateMap.put("_extra_dimB", dimAlts[1]);
            }
            if (dimAlts.length >= 3) {
                customerAggregateMap.put("_extra_dimC", dimAlts[2]);
            }
            if (dimAlts.length >= 4) {
                customerAggregateMap.put("_extra_dimD", dimAlts[3]);
            }
        }

        return customerAggregateMap;
    }

    public Map<String, Object> getGlobalInfo() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 86) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 86).accessFunc(86, new Object[0], this);
        }
        // Later puts win: a key in both envMap and meta takes the meta value, and either map can
        // replace "cid".
        Map<String, Object> info = new HashMap<String, Object>();

        info.put("cid", clientCode);
        if (envMap != null && !envMap.isEmpty()) {
            info.putAll(envMap);
        }

        if (meta != null && !meta.isEmpty()) {
            info.putAll(meta);
        }
        return info;
    }

    public String getPageID() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 77) != null) {
            return (String) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 77).accessFunc(77, new Object[0], this);
        }
        return prevPageID;
    }

    public int getPrevPageViewID() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 76) != null) {
            return (Integer) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 76).accessFunc(76, new Object[0], this);
        }
        // Outside the main process the counter is not advanced locally, so the persisted pvid from
        // CoreConfigInfoManager is returned instead.
        if (!isRunInMainProcess()) {
            return CoreConfigInfoManager.getInstance().getPVID(0);
        } else {
            return prevPageViewID.get();
        }
    }

    public String getVid() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 73) != null) {
            return (String) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 73).accessFunc(73, new Object[0], this);
        }
        // Reading the vid may generate and save it, using the dispatcher's context.
        return getInnerVid(DispatcherContext.getInstance().getContext());
    }

    @Override
    public void init(Context context, String appID, String clientCode, boolean runInMainProcess, Environment env) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 8) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 8).accessFunc(8, new Object[]{context, appID, clientCode, (byte) (runInMainProcess ? 1 : 0), env}, this);
            return;
        }
        // pre_init runs even when UBT is blocked, so the context and counter are ready; blockUBT
        // must be set before this call to skip fast_init.
        pre_init(context);

        if (blockUBT)
            return;

        fast_init(context, appID, clientCode, runInMainProcess, env, null);
    }

    @Override
    public void initDeltaMetric(String name, double value) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 60) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 60).accessFunc(60, new Object[]{name, value}, this);
            return;
        }
        try {
            // Math.abs(x) > Double.MAX_VALUE is true only for infinities (NaN compares false), so
            // infinite values are rejected along with empty or invalid names.
            if (TextUtils.isEmpty(name)
                    || Math.abs(value) > Double.MAX_VALUE
                    || !LogCatUtil.validateKey(name)) {
                LogCatUtil.e("UBTMobileAgent", "metricName为空或者initValue值溢出,忽略 initDeltaMetric");

                //回传监控数据
                Map<String, String> result = makeDropDataInfo(UBTDataType.m_metric.name(), name, String.valueOf(value), "", true);
                sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(), result);
                return;
            }
            DeltaMetricModel.initOrUpdateDeltaMetric(name, value);
            LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke initDeltaMetric.");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    public boolean isRestrictMode() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 5) != null) {
            return (Boolean) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 5).accessFunc(5, new Object[0], this);
        }
        return restrictMode;
    }

    public boolean isRunInMainProcess() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 63) != null) {
            return (Boolean) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 63).accessFunc(63, new Object[0], this);
        }
        // Uses the cached answer when one exists, otherwise detects it from the dispatcher's
        // context.
        return isRunInMainProcess(DispatcherContext.getInstance().getContext());
    }

    public Message makeCustomerUserMetricMsg(String key, Number value, Map<String, ?> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 32) != null) {
            return (Message) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 32).accessFunc(32, new Object[]{key, value, tags}, this);
        }
        // Builds a metric message at fixed priority 4 that skips section caching. It gets payload
        // meta only if init has finished, and it is returned rather than queued.
        Message mobMessage = null;
        try {
            UserMetric.Builder builder = genUserMetricBuilder(key, value, tags, (short) 4, "");
            if (builder != null) {
                mobMessage = new MsgDataModel(UBTDataType.m_metric, (short) 4, builder, "").makeMessage(null);
                if (mobMessage != null) {
                    mobMessage = fillMetaInMessage(mobMessage);
                }
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return mobMessage;
    }

    public void pre_init(Context context) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 6) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 6).accessFunc(6, new Object[]{context}, this);
            return;
        }
        // A null context is only logged; the contexts are still handed on, and the counter is
        // reseeded from the persisted pvid. Each call therefore resets the counter, for example
        // from 9 back to a saved 7.
        if (null == context) {
            Log.e("UBTMobileAgent", "FATAL ERROR, UBT init context is null");
        }

        DispatcherContext.getInstance().initUBTContext(context);
        AppStatus.getInstance().setApplicationContext(context);

        //初始化PVID
        prevPageViewID = new AtomicInteger(CoreConfigInfoManager.getInstance().getPVID(0));
    }

    @Override
    public void privateTrace(String key, Map<String, String> tags, Map<String, String> options) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 42) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 42).accessFunc(42, new Object[]{key, tags, options}, this);
            return;
        }
        // The priority comes from configuration (default 6) and becomes 99 when "Strategy" is
        // "99". "Routing_keys" may be absent, which gives no routing key.
        short priority = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_trace.name(), (short) 6);
        if (options == null || options.isEmpty()) {
            makePrivateTrace(key, tags, priority, null);
        } else {
            String routingKeys = options.get("Routing_keys");
            String strategy = options.get("Strategy");

            if (strategy != null && "99".equals(strategy)) {//监控队列
                priority = (short) 99;
            }

            makePrivateTrace(key, tags, priority, (routingKeys));
        }
    }

    public boolean processURL(String url) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 101) != null) {
            return (Boolean) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 101).accessFunc(101, new Object[]{url}, this);
        }
        return UBTQRDebug.getInstance().processURL(url);
    }

    @Override
    public void sendDeltaMetric(String key, double curValue, Map<String, String> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 61) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 61).accessFunc(61, new Object[]{key, curValue, tags}, this);
            return;
        }
        try {
            // Math.abs(curValue) > Double.MAX_VALUE：无效
            if (TextUtils.isEmpty(key)
                    || Math.abs(curValue) > Double.MAX_VALUE
                    || !LogCatUtil.validateKey(key)) {
                LogCatUtil.e("UBTMobileAgent", "metricName为空或者curValue值溢出,忽略 sendDeltaMetric");

                //回传监控数据
                Map<String, String> result = makeDropDataInfo(UBTDataType.m_metric.name(), key, String.valueOf(curValue), "", true);
                sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(), result);
                return;
            }

            if (!checkEvent(UBTDataType.m_metric.name(), key))
                return;

            // The model returns the value to send for this key from the current reading; that
            // value is checked again for infinity before it is sent.
            double resetValue = DeltaMetricModel.initOrUpdateDeltaMetric(key, curValue);

            //KPI DeltaValue Max Length Float.MAX_VALUE:3.4028235e+38,Double.MAX_VALUE: 1.7976931348623157E308
            if (Math.abs(resetValue) > Double.MAX_VALUE) {
                LogCatUtil.e("UBTMobileAgent", "sendDeltaMetric deltaValue值溢出,忽略 sendDeltaMetric");

                //回传监控数据，deltaValue值溢出
                Map<String, String> result = makeDropDataInfo(UBTDataType.m_metric.name(), key, String.valueOf(resetValue), "", true);
                sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(), result);
                return;
            }

            // Whether the value attaches to the current page or to the tags' own pvid, page and
            // sid is decided inside addMetricEvent.
            addMetricEvent(key, resetValue, tags);
            LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke sendDeltaMetric.");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    @Override
    @Deprecated
    public void sendEvent(String type, String page, String info, Map<String, Object> customMap) {
        sendEvent(type, page, info, customMap, null);
    }

    public void sendMalfunction(int type, String category, String message, String backTrace, String target, int repeat, Map<String, Object> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 91) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 91).accessFunc(91, new Object[]{type, category, message, backTrace, target, repeat, tags}, this);
            return;
        }
        try {
            // A null message, from invalid input, throttling or section caching, queues nothing.
            Message message1 = makeMalfunctionMessage(type, category, message, backTrace, target, repeat, tags);
            if (message1 != null) {
                addPackProtobuf(message1);
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    @Override
    public void sendMetric(String key, Number value, Map<String, ?> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 27) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 27).accessFunc(27, new Object[]{key, value, tags}, this);
            return;
        }
        // The default metric priority comes from configuration, falling back to 3.
        short priority = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_metric.name(), (short) 3);
        sendMetric(key, value, tags, priority);
    }

    /**
     * 通用方法，作为sendMetric通道入口；如果需要在构建UserMetricBuilder之外做其他处理调用本方法
     */
    @Override
    public void sendMetric(String key, Number value, Map<String, ?> tags, Map<String, String> options) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 28) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 28).accessFunc(28, new Object[]{key, value, tags, options}, this);
            return;
        }
        short prior = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_metric.name(), (short) 3);
        // "Strategy" "99" sends on the monitor priority. A PVSpecify value, when configuration
        // allows it, ties the metric to that identity's page view. Otherwise a "ContextType" of
        // "ContextTypeSection" asks for section correlation.
        if (options != null && !options.isEmpty()) {
            String routingKeys = options.get("Routing_keys");
            String strategy = options.get("Strategy");
            String pvSpecify = options.get("PVSpecify");
            String contextType = options.get("ContextType");
            if (strategy != null && "99".equals(strategy)) {//监控队列
                prior = (short) 99;
            }

            if (!TextUtils.isEmpty(pvSpecify) && DispatcherContext.getInstance().usePVSpecify()) {
                UserMetric.Builder umBuilder = genUserMetricBuilder(key, value, tags, prior, routingKeys);
                if (umBuilder == null)
                    return;

                PageView.Builder pvBuilder = null;
                // If the identity's page view was already sent, its page and pvid are stamped on
                // the metric, which is sent at once. Otherwise the metric waits. Once 10 entries
                // are cached, all of them are flushed before this one is added as the first new
                // entry.
                for (Map.Entry<String, PageView.Builder> entry : pvIdentityPvMapping.entrySet()) {
                    if (pvSpecify.equals(entry.getKey())) {
                        pvBuilder = entry.getValue();
                        break;
                    }
                }
                if (pvBuilder != null) {
                    umBuilder.page(pvBuilder.page);
                    umBuilder.pvid(pvBuilder.pvid);
                    metricSend(umBuilder, prior, routingKeys, false);
                } else {//数据放入等待队列，等pv到了再发生
                    CacheMsgDataModel cacheModel = new CacheMsgDataModel(UBTDataType.m_metric, pvSpecify, umBuilder, prior, routingKeys);
                    if (pvTopicDataCacheList.size() >= 10) {
                        sendAllTopicDataCache();
                    }
                    pvTopicDataCacheList.add(cacheModel);
                }
            } else {
                sendMetric(key, value, tags, prior, routingKeys, "ContextTypeSection".equals(contextType));
            }
        } else {
            sendMetric(key, value, tags, prior, null, false);
        }
    }

    @Override
    public void sendMetric(String name, Number value, Map<String, ?> tags, short priority) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 29) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 29).accessFunc(29, new Object[]{name, value, tags, priority}, this);
            return;
        }
        sendMetric(name, value, tags, priority, null, false);
    }

    private void sendMetric(String key, Number value, Map<String, ?> tags, short priority, String appendKey, boolean mode) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 30) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 30).accessFunc(30, new Object[]{key, value, tags, priority, appendKey, (byte) (mode ? 1 : 0)}, this);
            return;
        }
        try {
            // A null builder from genUserMetricBuilder passes through and metricSend returns
            // without sending.
            UserMetric.Builder umBuilder = genUserMetricBuilder(key, value, tags, priority, appendKey);
            metricSend(umBuilder, priority, appendKey, mode);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    public String getSdkVersion() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 99) != null) {
            return (String) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 99).accessFunc(99, new Object[0], this);
        }
        // A fixed literal; wrapReactJSException puts the same literal in its common list.
        return "3.4.2.4";
    }

    @Override
    public void onCreate() {
        // Apart from the ASMUtils hand-off, this hook and onDestory, onPause, onResume and onStart
        // do nothing.
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 103) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 103).accessFunc(103, new Object[0], this);
        }
    }

    @Override
    public void onDestory() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 106) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 106).accessFunc(106, new Object[0], this);
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 105) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 105).accessFunc(105, new Object[0], this);
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 102) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 102).accessFunc(102, new Object[0], this);
        }
    }

    @Override
    public void onStart() {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 104) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 104).accessFunc(104, new Object[0], this);
        }
    }

    @Override
    public void setGlobalVars(Map<String, Object> customMap) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 48) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 48).accessFunc(48, new Object[]{customMap}, this);
            return;
        }
        try {
            // Entries with empty keys are skipped and values are kept as objects. "long" and "lat"
            // are passed on to GPSCheck as strings, or as "" when missing. For example, lat 31.2
            // and long 121.5 give saveGPS("121.5", "31.2"). The common builder's custvars are then
            // rebuilt.
            if (customMap != null && !customMap.isEmpty()) {
                String lat = "";
                String lang = "";
                for (Iterator<Map.Entry<String, Object>> it = customMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, Object> item = it.next();
                    if (!TextUtils.isEmpty(item.getKey())) {
                        envMap.put(item.getKey(), item.getValue());

                        //保存住GPS信息
                        if ("long".equals(item.getKey())) {
                            lang = String.valueOf(item.getValue());
                        } else if ("lat".equals(item.getKey())) {
                            lat = String.valueOf(item.getValue());
                        }
                    }
                }

                glcommonBuilder = updateCommonBuilderEnv(glcommonBuilder);
                GPSCheck.getInstance().saveGPS(lang, lat);
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    /**
     * 通过接口可更改配置，重置block UBT功能
     */
    public void setNeedBlockUBT(boolean blockUBT, Context context) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 7) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 7).accessFunc(7, new Object[]{(byte) (blockUBT ? 1 : 0), context}, this);
            return;
        }
        // Sets the flag that makes init stop after pre_init and getInnerVid leave the vid empty. A
        // non-null context is handed to the dispatcher.
        this.blockUBT = blockUBT;
        if (null == context) {
            Log.e("UBTMobileAgent", "FATAL ERROR, UBT init context is null");
        } else {
            DispatcherContext.getInstance().initUBTContext(context);
            String info = "need Block ubt:" + this.blockUBT;
        }
    }

    /**
     * 设定是否限制模式，库内默认是false；关闭限制模式时允许重新初始化
     */
    public void setRestrictMode(boolean isRestrict) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 4) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 4).accessFunc(4, new Object[]{(byte) (isRestrict ? 1 : 0)}, this);
            return;
        }
        // Restrict mode makes addPackProtobuf and addToProtobufSend drop everything and stops
        // initBaseParameter before meta. Turning it off clears the init flag, so the next init
        // runs fast_init in full again.
        restrictMode = isRestrict;
        if (!restrictMode) {
            initialized.compareAndSet(true, false);
        }
    }

    public void setCloseUBTLimit(boolean closeUBTLimit) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 2) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 2).accessFunc(2, new Object[]{(byte) (closeUBTLimit ? 1 : 0)}, this);
            return;
        }
        // While true, checkEvent accepts every event, even before the dispatcher context is ready.
        this.closeUBTLimit = closeUBTLimit;
    }

    @Override
    public String startHybridPage(String pageID) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 80) != null) {
            return (String) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 80).accessFunc(80, new Object[]{pageID}, this);
        }
        // Builds the JSON page properties handed to a hybrid page. ppv is read before the counter
        // moves and pvid after, so a counter at 5 gives ppv "5" and pvid "6" in the main process.
        // Only hybridPv, prevPageID and the persisted pvid change. No message is sent, and
        // latestPv is left alone.
        Map<String, String> map = new HashMap<String, String>();
        //标记为hybrid页面
        isHybridPageView.compareAndSet(false, true);
        isReactPageView.compareAndSet(true, false);

        //properties
        map.put("ver", "1.0");
        map.put("vid", vid);
        map.put("sid", String.valueOf(WriteSequence.createSidNumForPV()));
        map.put("ppi", prevPageID);
        map.put("ppv", String.valueOf(getPrevPageViewID()));
        //Calculate the value and save
        map.put("pvid", String.valueOf(prevPageViewID.incrementAndGet()));
        map.put("seq", String.valueOf(0));

        PageView.Builder pvBuilder = new PageView.Builder();
        pvBuilder.page(pageID);
        pvBuilder.pvid((long) prevPageViewID.get());
        pvBuilder.prevpvid(Long.parseLong(map.get("ppv")));
        pvBuilder.prevpage(prevPageID);

        hybridPv = pvBuilder.build();
        prevPageID = pageID;

        //save to local mem
        CoreConfigInfoManager.getInstance().updatePVID(String.valueOf(prevPageViewID.get()));

        String message = "Start Hybrid Page Json:" + JSON.toJSONString(map) + "\n";
        LogCatUtil.i("UBTMobileAgent", message);

        return JSON.toJSONString(map);
    }

    @Override
    public int startPageView(String pageID) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 51) != null) {
            return (Integer) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 51).accessFunc(51, new Object[]{pageID}, this);
        }
        return innerStartPageView(pageID, null, null);
    }

    @Override
    public void trace(String key, Object payload) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 37) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 37).accessFunc(37, new Object[]{key, payload}, this);
            return;
        }
        // The default trace priority comes from configuration, falling back to 6; the trace is
        // sent with no routing key.
        short priority = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_trace.name(), (short) 6);
        trace(key, payload, priority, null);
    }

    @Override
    public UBTObject traceWithCode(String key) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 46) != null) {
            return (UBTObject) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 46).accessFunc(46, new Object[]{key}, this);
        }
        // Returns an object carrying the key and the configured trace priority, or null if that
        // fails.
        try {
            short priority = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_trace.name(), (short) 6);
            return new UBTObject(key, priority);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return null;
    }

    public void trackExposure(final String exposureKey, final int duration, final Map<String, String> properties, final Map<String, String> options) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 93) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 93).accessFunc(93, new Object[]{exposureKey, duration, properties, options}, this);
            return;
        }
        // JSON serialisation and sending run on UBTThreadPool; null or empty properties become ""
        // before the string form is called.
        UBTThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a1ac96e6cc540392fef1483d34a50511", 1) != null) {
                    ASMUtils.getInterface("a1ac96e6cc540392fef1483d34a50511", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                String data = "";
                if (null != properties && !properties.isEmpty())
                    data = JsonUtil.toFastJsonString(properties);
                trackExposure(exposureKey, duration, data, options);
            }
        });
    }

    @Override
    public Map<String, String> trackJSLog(String type, Map dataMap) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 83) != null) {
            return (Map<String, String>) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 83).accessFunc(83, new Object[]{type, dataMap}, this);
        }
        // "ubt_js_sdk" returns status "true" or "false" from track_ubt_js_sdk. "domain_lookup"
        // returns the CDN lookup for "host", or "fail" when it is empty. "test_case_record" hands
        // a copy of the data to the record listener and returns an empty map. Any other type
        // returns "fail".
        Map<String, String> result = new HashMap<String, String>(8);
        if ("ubt_js_sdk".equals(type)) {
            String status = String.valueOf(track_ubt_js_sdk(type, dataMap));
            result.put("status", status);
        } else if ("domain_lookup".equals(type)) {
            Map<String, Object> data = dataMap == null ? new HashMap<String, Object>() : new HashMap<String, Object>(dataMap);
            String domain = (String) data.get("host");
            Map<String, String> cdnTempResult = CDNCheck.getInstance().domainLookup(domain);
            if (cdnTempResult != null && cdnTempResult.size() >= 1) {
                result.putAll(cdnTempResult);
            } else {
                result.put("status", "fail");
            }
        } else if ("test_case_record".equals(type)) {
            if (dataMap != null) {
                IRecordCaseListener listener = RecordCaseManager.getInstance().getRecordCaseListener();
                if (listener != null) {
                    Map<String, String> dataStringMap = dataMap == null ? new HashMap<String, String>() : new HashMap<String, String>(dataMap);
                    listener.startHybridRecord(dataStringMap);
                }
            }
        } else {
            result.put("status", "fail");
        }
        LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke trackJSLog. code is:" + type);
        return result;
    }

    /**
     * track monitor方法，标准接口入口，使用默认的属性集合
     */
    @Override
    public void trackMonitor(String key, Number value, Map<String, ?> tags) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 34) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 34).accessFunc(34, new Object[]{key, value, tags}, this);
            return;
        }
        trackMonitor(key, value, tags, null);
    }

    /**
     * 通用方法，作为trackMonitor通道入口；如果需要在构建trackMonitor之外做其他处理调用本方法
     */
    @Override
    public void trackMonitor(String key, Number value, Map<String, ?> tags, Map<String, String> options) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 35) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 35).accessFunc(35, new Object[]{key, value, tags, options}, this);
            return;
        }
        // A null key or value, or a blank or invalid key, sends a data-loss metric and stops.
        // Monitors default to priority 99 and are always realtime.
        try {
            if (key == null
                    || value == null
                    || key.trim().length() < 1
                    || !LogCatUtil.validateKey(key)) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:name,value为空.Ignore trackMonitor event.");

                //回传监控数据
                Map<String, String> result = makeDropDataInfo(UBTDataType.m_monitor.name(), key, String.valueOf(value), "", true);
                sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(), result);
                return;
            }

            if (checkEvent(UBTDataType.m_monitor.name(), key)) {
                short prior = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_monitor.name(), (short) 99);
                Map<String, Object> dataMap = tags == null ? new HashMap<String, Object>() : new HashMap<String, Object>(tags);
                long curTs = System.currentTimeMillis();

                Monitor.Builder builder = new Monitor.Builder();
                builder.ts(curTs);
                PageView tmpPv = latestPv;
                // The caller's tags are copied before log_from is added. Origin and embedded flag
                // then pick the page view, as for traces and metrics.
                Map tagMap = appendLogFromNative(dataMap);
                String fromValue = String.valueOf(tagMap.get("log_from"));
                if (!isEmbedded(tagMap)) {
                    if ("hybrid".equals(fromValue)) {
                        tmpPv = hybridPv;
                    } else if ("crn".equals(fromValue)) {
                        tmpPv = reactPv;
                    }
                }
                if (tmpPv != null) {
                    //get latest pvid and page from nativePV
                    builder.pvid(tmpPv.pvid);
                    builder.page(tmpPv.page);
                } else {
                    int cacheCorePVID = CoreConfigInfoManager.getInstance().getPVID(0);
                    long lastestPVID = cacheCorePVID == 0 ? prevPageViewID.get() : cacheCorePVID;

                    builder.pvid(lastestPVID);
                    builder.page(prevPageID);
                }
                builder.metric_name(key);
                builder.metric_value(value.doubleValue());
                builder.realtime(1);
                List<MapFieldEntry> list = new ArrayList<>();

                for (String tempKey : (Set<String>) tagMap.keySet()) {
                    list.add(new MapFieldEntry(tempKey, TypeConvertUtil.objectToString(tagMap.get(tempKey))));
                }
                builder.tags(list);
                // The routing key comes from "Routing_keys" in options, or "" with no options.
                // Monitors may still wait in the section cache when correlation is on globally.
                Message mobMessage = isContextCorrelationSend(new MsgDataModel(UBTDataType.m_monitor, prior, builder, handleOptionsDataRoutingKeys(options)), false);
                if (mobMessage != null) {
                    addPackProtobuf(mobMessage);
                }
                LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke trackMonitor. " + "name:" + key + " value:" + value + "; sended:" + (mobMessage != null));
            } else {
                LogCatUtil.w("UBTMobileAgent", "lose trackMonitor data, Monitor key is:" + key);
            }

            LogCatUtil.logWarningForKey(key, "MONITOR");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    @Override
    public void updateClientCode(String clientCode) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 11) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 11).accessFunc(11, new Object[]{clientCode}, this);
            return;
        }
        // Updates both the field and the shared common builder, so later payload meta carries the
        // new client code.
        this.clientCode = clientCode;
        glcommonBuilder.cid(clientCode);
    }

    @Override
    public void wrapReactJSException(Map rnData) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 81) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 81).accessFunc(81, new Object[]{rnData}, this);
            return;
        }
        // Turns a React-Native error map into a hybrid "error" record and sends it through
        // trackJSLog, so it takes the same path as JS logs. A null or empty map is logged and
        // ignored.
        String message = "";
        try {
            if (null != rnData && !rnData.isEmpty()) {
                Map<String, Object> jsDataMap = new HashMap<>(rnData);

                message = TypeConvertUtil.objectToString(jsDataMap.get("message"));
                String lineNumber = "";
                String column = "";
                String file = "";

                StringBuilder stackTrace = new StringBuilder();
                String stack = TypeConvertUtil.objectToString(jsDataMap.get("stack"));
                // The first stack frame gives the line, column and file. Every frame is then
                // written as "method @file :line :column" plus CRLF; for example, render in app.js
                // at 12:5 gives "render @app.js :12 :5".
                JSONArray jsonArray = JSON.parseArray(stack);
                if (null != jsonArray) {
                    if (jsonArray.size() >= 1) {
                        JSONObject object = (JSONObject) jsonArray.get(0);

                        lineNumber = StringUtil.formatNullString(object.getString("lineNumber"));
                        column = StringUtil.formatNullString(object.getString("column"));
                        file = StringUtil.formatNullString(object.getString("file"));
                    }
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        stackTrace.append(StringUtil.formatToUSString("%s" + " " + "@%s" + " " + ":%d" + " " + ":%d"
                                , object.getString("methodName"), object.getString("file")
                                , object.getIntValue("lineNumber"), object.getIntValue("column")));
                        stackTrace.append("\r\n");
                    }
                }

                //组装ubt参数送给ubt-sdk，crn-error：9；
                Map<String, Object> customMap = new HashMap<>(5);
                // Priority "0" makes track_ubt_js_sdk use the configured hybrid priority, and
                // category "crn" files the error under reactPv.
                customMap.put("category", "crn");
                customMap.put("dataType", "error");
                customMap.put("priority", "0");
                // The common list matches the layout track_ubt_js_sdk reads. Entry 0 is the React
                // page (or prevPageID), entry 1 the vid and entry 3 the current pvid, and entry 3
                // becomes the page key that getMappingNativePvid looks up.
                List<Object> cList = new ArrayList<Object>(12);
                cList.add(reactPv == null ? prevPageID : reactPv.page);
                cList.add(vid);
                cList.add("");
                cList.add(getPrevPageViewID());
                cList.add("");
                cList.add("");
                cList.add("");
                cList.add("3.4.2.4");
                cList.add("");
                cList.add("CRN");
                customMap.put("c", JSON.toJSONString(cList));

                List<Object> dList = new ArrayList<>(18);
                dList.add("9");
                dList.add(message);
                dList.add(lineNumber);
                dList.add(file);
                dList.add("Crn-error");
                dList.add("");
                dList.add(System.currentTimeMillis());
                dList.add("1");
                dList.add("0");
                dList.add(TypeConvertUtil.objectToString(jsDataMap.get("type")));
                dList.add(column);
                dList.add(stackTrace.toString());

                //其他参数附加在dList末尾
                Map<String, Object> jsClone = new HashMap<>(rnData);
                jsClone.remove("message");
                jsClone.remove("stack");
                jsClone.remove("type");
                dList.add(jsClone);

                customMap.put("d", JSON.toJSONString(dList));
                trackJSLog("ubt_js_sdk", customMap);
            } else {
                LogCatUtil.w("UBTMobileAgent", "wrapReactJSException rnData is null, will ignore.");
                return;
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke wrapReactJSException, errorName is:" + message);
    }

    private UBTMobileAgent() {
    }

    private boolean isRunInMainProcess(Context context) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 64) != null) {
            return (Boolean) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 64).accessFunc(64, new Object[]{context}, this);
        }
        // The first answer that could be computed is cached. It compares the package name with the
        // current process name; for example, a process "com.x:push" in package "com.x" is not the
        // main one. A null context, or a blocked check, returns false without caching.
        if (null != runInMainProcess) {
            return runInMainProcess;
        }

        if (context != null && !UBTInitiator.getInstance().isBlockMainProcessCheck()) {
            runInMainProcess = context.getPackageName().equals(SystemInfoMetric.getProcessName());
        }

        return (runInMainProcess == null ? false : runInMainProcess);
    }

    private Message makeMalfunctionMessage(int type, String category, String message, String backTrace, String target, int repeat, Map<String, Object> tags, String appendKey) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 89) != null) {
            return (Message) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 89).accessFunc(89, new Object[]{type, category, message, backTrace, target, repeat, tags, appendKey}, this);
        }
        Message mobMessage = null;
        try {
            // Type 0 or a blank category sends a data-loss metric and returns null. checkEvent
            // throttles on the category.
            if (type == 0
                    || category == null
                    || category.trim().length() < 1) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:type=0 或者 category为空.Ignore Malfunction.");
                //回传监控数据
                Map<String, String> result = makeDropDataInfo(UBTDataType.m_malfunction.name(), category, String.valueOf(type), "", false);
                sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(), result);
                return null;
            }
            if (checkEvent(UBTDataType.m_malfunction.name(), category)) {
                Map<String, Object> dataMap = tags == null ? new HashMap<String, Object>() : new HashMap<String, Object>(tags);
                short priority = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_malfunction.name(), (short) 4);
                long curTs = System.currentTimeMillis();

                Malfunction.Builder builder = new Malfunction.Builder();
                builder.ts(curTs);
                PageView tmpPv = latestPv;
                // Malfunctions always belong to latestPv, or to the cached core pvid (the counter
                // if that is 0) with prevPageID.
                if (tmpPv != null) {
                    //get latest pvid and page from nativePV
                    builder.pvid(tmpPv.pvid);
                    builder.page(latestPv.page);
                } else {
                    int cacheCorePVID = CoreConfigInfoManager.getInstance().getPVID(0);
                    long lastestPVID = cacheCorePVID == 0 ? prevPageViewID.get() : cacheCorePVID;

                    builder.pvid(lastestPVID);
                    builder.page(prevPageID);
                }

                builder.type(type);
                builder.category(category);
                builder.message(message);
                builder.backtrace(backTrace);
                builder.target(target);
                builder.repeated(repeat);
                builder.realtime(0);
                // The appendKey is stored as the orgid, not as a routing key; the message's
                // routing key is always "".
                builder.orgid(appendKey);

                Map tagMap = appendLogFromNative(dataMap);
                List<MapFieldEntry> list = new ArrayList<>();
                for (String tempKey : (Set<String>) tagMap.keySet()) {
                    list.add(new MapFieldEntry(tempKey, TypeConvertUtil.objectToString(tagMap.get(tempKey))));
                }
                builder.extra_data(list);

                // Goes through isContextCorrelationSend, so the result is null while the
                // malfunction waits in the section cache.
                mobMessage = isContextCorrelationSend(new MsgDataModel(UBTDataType.m_malfunction, priority, builder, ""), false);
                LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke sendMalfunction.");
            } else {
                LogCatUtil.w("UBTMobileAgent", "lose sendMalfunction data, Malfunction type is:" + type);
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return mobMessage;
    }

    public Map<String, String> getCurrentPage(boolean mode) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 79) != null) {
            return (Map<String, String>) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 79).accessFunc(79, new Object[]{(byte) (mode ? 1 : 0)}, this);
        }
        Map<String, String> result = new HashMap<>();
        try {
            result.put("clientcode", clientCode);
            result.put("vid", vid);
            // mode true reports WriteSequence's temporary sid, and false reports the cached
            // sequence sid.
            result.put("sid", String.valueOf(mode ? WriteSequence.getTempSid() : WriteSequence.getCacheSidSequenceNum()));
            result.put("pvid", String.valueOf(prevPageViewID.get()));

            String pageID = "";
            String prevpageID = "";
            // The React flag is checked first, then the hybrid flag, then the native page view.
            // "hybrid" is reported as "true" or "false" from the flag.
            if (isReactPageView.get()) {
                if (reactPv != null) {
                    pageID = reactPv.page;
                    prevpageID = reactPv.prevpage;
                }
            } else if (isHybridPageView.get()) {
                if (isReactPageView.get()) {
                    if (reactPv != null) {
                        pageID = reactPv.page;
                        prevpageID = reactPv.prevpage;
                    }
                } else if (hybridPv != null) {
                    pageID = hybridPv.page;
                    prevpageID = hybridPv.prevpage;
                }
            } else if (nativePv != null) {
                pageID = nativePv.page;
                prevpageID = nativePv.prevpage;
            }

            result.put("page", pageID);
            result.put("hybrid", String.valueOf(isHybridPageView));
            result.put("prevpage", prevpageID);
            result.put("info", pvAttrMapJson);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage());
        }
        return result;
    }

    @Override
    @Deprecated
    public void sendEvent(String type, String page, String info, Map<String, Object> customMap, Map<String, String> options) {
        // Unlike most methods, this one has no ASMUtils hand-off. A null, blank or invalid type
        // sends a data-loss metric and stops.
        try {
            //参数不为空字符串
            if (type == null
                    || type.trim().length() < 1
                    || !LogCatUtil.validateKey(type)) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:type为空.Ignore userAction event.");

                //回传监控数据
                Map<String, String> result = makeDropDataInfo(UBTDataType.m_action.name(), type, "", "", false);
                sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(), result);
                return;
            }

            if (checkEvent(UBTDataType.m_action.name(), type)) {
                Map<String, Object> dataMap = customMap == null ? new HashMap<String, Object>() : new HashMap<String, Object>(customMap);
                short priority = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_action.name(), (short) 4);
                long curTs = System.currentTimeMillis();

                UserAction.Builder builder = new UserAction.Builder();
                builder.ts(curTs);
                // The caller's map is copied before log_from is added. Origin and embedded flag
                // then pick the page view, as for traces.
                PageView tmpPv = latestPv;
                Map tagMap = appendLogFromNative(dataMap);
                String fromValue = String.valueOf(tagMap.get("log_from"));
                if (!isEmbedded(tagMap)) {
                    if ("hybrid".equals(fromValue)) {
                        tmpPv = hybridPv;
                    } else if ("crn".equals(fromValue)) {
                        tmpPv = reactPv;
                    }
                }

                if (tmpPv != null) {
                    //get latest pvid and page from nativePV
                    builder.pvid(tmpPv.pvid);
                    builder.page(tmpPv.page);
                } else {
                    int cacheCorePVID = CoreConfigInfoManager.getInstance().getPVID(0);
                    long lastestPVID = cacheCorePVID == 0 ? prevPageViewID.get() : cacheCorePVID;

                    builder.pvid(lastestPVID);
                    builder.page(prevPageID);
                }
                // type becomes the action code, page the target and info the category; the routing
                // key comes from options.
                builder.action_code(type);
                builder.target(page);
                builder.category(info);
                builder.realtime(0);

                List<MapFieldEntry> list = new ArrayList<>();
                for (String tempKey : (Set<String>) tagMap.keySet()) {
                    list.add(new MapFieldEntry(tempKey, TypeConvertUtil.objectToString(tagMap.get(tempKey))));
                }
                builder.extra_data(list);

                Message mobMessage = isContextCorrelationSend(new MsgDataModel(UBTDataType.m_action, priority, builder, handleOptionsDataRoutingKeys(options)), false);
                if (mobMessage != null) {
                    addPackProtobuf(mobMessage);
                }

                LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke sendEvent. sended:" + (mobMessage != null));
            } else {
                LogCatUtil.w("UBTMobileAgent", "lose sendEvent data, Event type is:" + type);
            }
            LogCatUtil.logWarningForKey(type, "ACTION");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    @Override
    public int startPageView(String pageID, Map<String, Object> customMap) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 52) != null) {
            return (Integer) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 52).accessFunc(52, new Object[]{pageID, customMap}, this);
        }
        // Returns the counter after the attempt, which is the new pvid only if the page view was
        // accepted.
        innerStartPageView(pageID, customMap, null);
        return prevPageViewID.get();
    }

    @Override
    public void trackExposure(String exposureKey, int duration, String properties, Map<String, String> options) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 94) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 94).accessFunc(94, new Object[]{exposureKey, duration, properties, options}, this);
            return;
        }
        // Keys that are blank, "undefined" in any case, or invalid are rejected with a data-loss
        // metric.
        try {
            if (exposureKey == null
                    || exposureKey.trim().length() < 1
                    || "undefined".equalsIgnoreCase(exposureKey)
                    || !LogCatUtil.validateKey(exposureKey)) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:key不合法. Ignore trackExposure event.");
                //回传监控数据
                Map<String, String> result = makeDropDataInfo(UBTDataType.m_exposure.name(), exposureKey, "", "", false);
                sendMonitorMetric("sdk_fx_ubt_mobile_dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(), result);
                return;
            }

            if (checkEvent(UBTDataType.m_exposure.name(), exposureKey)) {
                short priority = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_exposure.name(), (short) 3);

                // The options are copied. "Strategy" "99" raises the priority to the realtime
                // monitor level, and "ContextTypeSection" asks for section correlation even when
                // it is off globally.
                Map<String, String> tag = options == null ? new HashMap<String, String>() : new HashMap<String, String>(options);
                String routingKeys = tag.get("Routing_keys");
                String strategy = tag.get("Strategy");
                if (strategy != null && "99".equals(strategy)) {//监控队列
                    priority = (short) 99;
                }

                String contextType = tag.get("ContextType");
                Exposure.Builder builder = genExposureBuilder(exposureKey, duration, properties, priority);
                Message mobMessage = isContextCorrelationSend(new MsgDataModel(UBTDataType.m_exposure, priority, builder, routingKeys), "ContextTypeSection".equals(contextType));

                if (mobMessage != null)
                    addPackProtobuf(mobMessage);

                LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke trackExposure. key:" + exposureKey + " sended:" + (mobMessage != null));
            } else {
                LogCatUtil.w("UBTMobileAgent", "lose trackExposure data, Monitor key is:" + exposureKey);
            }

            LogCatUtil.logWarningForKey(exposureKey, "EXPOSURE");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    @Override
    public void trace(String key, Object payload, short priority) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 38) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 38).accessFunc(38, new Object[]{key, payload, priority}, this);
            return;
        }
        trace(key, payload, priority, null);
    }

    private void trace(String key, Object payload, short priority, String appendKey) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 39) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 39).accessFunc(39, new Object[]{key, payload, priority, appendKey}, this);
            return;
        }
        try {
            // genTraceBuilder gets "" only for its log label; the real routing key is passed to
            // traceSend.
            UserTrace.Builder traceBuilder = genTraceBuilder(key, payload, priority, "");
            traceSend(traceBuilder, priority, appendKey);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    public void init(Context context, String appID, String clientCode, boolean runInMainProcess, Environment env, Executor ex) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 9) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 9).accessFunc(9, new Object[]{context, appID, clientCode, (byte) (runInMainProcess ? 1 : 0), env, ex}, this);
            return;
        }
        // Same flow as the five-argument init, except that fast_init's task runs on the given
        // executor when it is not null.
        pre_init(context);
        if (blockUBT)
            return;

        fast_init(context, appID, clientCode, runInMainProcess, env, ex);
    }

    public void sendMalfunction(int type, String category, String message, String backTrace, String target, int repeat, Map<String, Object> tags, String appendKey) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 92) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 92).accessFunc(92, new Object[]{type, category, message, backTrace, target, repeat, tags, appendKey}, this);
            return;
        }
        try {
            // Here appendKey ends up in the malfunction's orgid field.
            Message message1 = makeMalfunctionMessage(type, category, message, backTrace, target, repeat, tags, appendKey);
            if (message1 != null) {
                addPackProtobuf(message1);
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    @Override
    public int startPageView(String pageID, Map<String, Object> customMap, Map<String, String> options) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 54) != null) {
            return (Integer) ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 54).accessFunc(54, new Object[]{pageID, customMap, options}, this);
        }
        try {
            // With a PVSpecify value, the builder is stored under that identity before sending.
            // Cached traces and metrics waiting for it are released only after the page view is
            // queued. This path does not check usePVSpecify.
            String appendKey = null;
            if (options != null && !options.isEmpty()) {
                appendKey = options.get("Routing_keys");
                String pvSpecify = options.get("PVSpecify");
                if (TextUtils.isEmpty(pvSpecify)) {
                    innerStartPageView(pageID, customMap, appendKey);
                } else {
                    PageView.Builder pvBuilder = genPVBuilder(pageID, customMap);
                    if (pvBuilder != null) {
                        pvIdentityPvMapping.put(pvSpecify, pvBuilder);
                        pageViewSend(pvBuilder, pageID, pvBuilder.ts, appendKey);
                        processTopicDataCacheList(pvSpecify, pvBuilder);
                        LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke pageView, specifyValue is:" + pvSpecify);
                    } else {
                        LogCatUtil.d("UBTMobileAgent", "genPVBuilder is null, so discard this pv, specifyValue is:" + pvSpecify);
                    }
                }
            } else {
                innerStartPageView(pageID, customMap, appendKey);
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return prevPageViewID.get();
    }

    @Override
    public void trace(String key, Object payload, Map<String, String> options) {
        if (ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 45) != null) {
            ASMUtils.getInterface("fa6960ea4a35edbde5bbb31763dbb0a1", 45).accessFunc(45, new Object[]{key, payload, options}, this);
            return;
        }
        try {
            // The options form mirrors sendMetric: "Strategy" "99" sets priority 99, and a
            // PVSpecify value, when configuration allows it, ties the trace to that identity's
            // page view.
            short priority = DispatcherContext.getInstance().getPriorByType(UBTDataType.m_trace.name(), (short) 6);
            String specifyValue = "";
            if (options == null || options.isEmpty()) {
                trace(key, payload, priority);
            } else {
                String routingKeys = options.get("Routing_keys");
                String strategy = options.get("Strategy");
                if (strategy != null && "99".equals(strategy)) {//监控队列
                    priority = (short) 99;
                }
                specifyValue = options.get("PVSpecify");
                if (TextUtils.isEmpty(specifyValue) || !DispatcherContext.getInstance().usePVSpecify()) {
                    trace(key, payload, priority, routingKeys);
                } else {
                    UserTrace.Builder traceBuilder = genTraceBuilder(key, payload, priority, "");
                    if (traceBuilder == null)
                        return;

                    PageView.Builder pvBuilder = null;
                    for (Map.Entry<String, PageView.Builder> entry : pvIdentityPvMapping.entrySet()) {
                        if (specifyValue.equals(entry.getKey())) {
                            pvBuilder = entry.getValue();
                            break;
                        }
                    }
                    // A found page view stamps page and pvid and sends at once without section
                    // caching. Otherwise the trace waits, and 10 cached entries are flushed before
                    // this one is added.
                    if (pvBuilder != null) {
                        traceBuilder.page(pvBuilder.page);
                        traceBuilder.pvid(pvBuilder.pvid);
                        Message mobMessage = new MsgDataModel(UBTDataType.m_trace, priority, traceBuilder, routingKeys).makeMessage(null);
                        if (mobMessage != null) {
                            addPackProtobuf(mobMessage);
                        }
                    } else {//数据放入等待队列，等pv到了再发生
                        CacheMsgDataModel cacheModel = new CacheMsgDataModel(UBTDataType.m_trace, specifyValue, traceBuilder, priority, routingKeys);
                        if (pvTopicDataCacheList.size() >= 10) {
                            sendAllTopicDataCache();
                        }
                        pvTopicDataCacheList.add(cacheModel);
                    }
                }
            }
            LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke trace, specifyValue is:" + specifyValue);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    /**
     * Holder whose static field is created when getInstance first reads it; the class itself has
     * no other use.
     */
    public static class InstanceEnum {
        private static final UBTMobileAgent instance = new UBTMobileAgent();
    }

}
