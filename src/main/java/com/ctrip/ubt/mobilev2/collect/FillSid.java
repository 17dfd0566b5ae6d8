/*
 * Stamps every message in a batch with a sid from WriteSequence before storage and replaces
 * oversized user data with a one-entry warning. fillSid copies and sorts the batch by Message's
 * natural ordering, resets each id to 0 and swaps in the payload rebuilt by fillSidInPayload,
 * which chooses a branch by the message's type string. Page views take their sid from
 * createSidNumForPV, and the other types take theirs from getSidSequenceNum. Page-view names also
 * feed the static pvFlowList, which keeps the first five per process and writes them to settings,
 * so that list is shared by every caller.
 */
package com.ctrip.ubt.mobilev2.collect;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.WriteSequence;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FillSid {
    private static final String LOG_TAG = "UBTMobileAgent-FillSid";
    // 记录前5个Pageview
    private static List<String> pvFlowList = new ArrayList<String>(5);


    /**
     * orginalMsgs must not be null, because the ArrayList copy constructor reads it before any
     * check. An empty batch returns null rather than an empty list.
     */
    public static List<Message> fillSid(List<Message> orginalMsgs) {
        List<Message> result = null;
        List<Message> orginalMsgsCopy = new ArrayList<>(orginalMsgs);

        if (orginalMsgsCopy != null && orginalMsgsCopy.size() >= 1) {
        } else {
            return result;
        }



        result = new ArrayList<Message>(orginalMsgsCopy.size());

        // Only the copy is sorted, so the caller's list keeps its order, but the Message objects
        // are shared and are changed in place below; sids are handed out in sorted order.
        Collections.sort(orginalMsgsCopy);
        for (int i = 0; i < orginalMsgsCopy.size(); i++) {
            final Message msg = orginalMsgsCopy.get(i);

            if (msg != null) {
                // Every message leaving here has id 0, whatever id it arrived with.
                msg.setId(0);
                String type = msg.getType();
                // A null result (unknown type, or the matching sub-payload absent) leaves the
                // message's original payload in place, and the message is still added.
                final Payload payload = fillSidInPayload(msg.getPayload(), type);

                if (payload != null) {
                    msg.setPayload(payload);
                }
                // Null entries are skipped, so the result can be shorter than the input.
                result.add(msg);

            }
        }

        return result;
    }


    private static Payload fillSidInPayload(Payload payload, String type) {
        Payload ret = null;

        // Looked up on every call, so a change to the configured limit applies from the next
        // message on.
        long MAX_DATA = ConfigManager.getInstance().getUserDataMaxLength();

        if (payload != null) {
            if ("m_pv".equals(type)) {
                if (payload.pv != null) {
                    // The builder starts from the existing page view, so only sid and, if
                    // oversized, extra_data differ.
                    PageView.Builder pVBuilder = payload.pv.newBuilder();
                    pVBuilder.sid(WriteSequence.createSidNumForPV());
                    // Measured as the length of the JSON text of the entries: with a limit of
                    // 1000, a 1200-character serialization is replaced by a single UBT_WARN entry.
                    if (getUserDataLength(payload.pv.extra_data) > MAX_DATA) {
                        List<MapFieldEntry> tempMap = makeDefaultLongUserData("pv_" + pVBuilder.page);
                        pVBuilder.extra_data(tempMap);
                    }
                    // The rebuilt payload carries only the page view and payload_meta; any other
                    // field set on the original payload is not copied.
                    ret = new Payload.Builder().pv(pVBuilder.build()).payload_meta(payload.payload_meta).build();
                    // Recorded after the sid is assigned, and only when the pv branch runs.
                    savePvFlow(pVBuilder.page);
                }
            } else if ("m_action".equals(type)) {
                if (payload.action != null) {
                    UserAction.Builder userActionBuilder = payload.action.newBuilder();
                    userActionBuilder.sid(WriteSequence.getSidSequenceNum());
                    if (getUserDataLength(payload.action.extra_data) > MAX_DATA) {
                        List<MapFieldEntry> tempMap = makeDefaultLongUserData("action_" + userActionBuilder.action_code);
                        userActionBuilder.extra_data(tempMap);
                    }
                    ret = new Payload.Builder().action(userActionBuilder.build()).payload_meta(payload.payload_meta).build();
                }
            } else if ("m_trace".equals(type)) {
                if (payload.trace != null) {
                    UserTrace.Builder userTraceBuilder = payload.trace.newBuilder();
                    userTraceBuilder.sid(WriteSequence.getSidSequenceNum());
                    if (getUserDataLength(payload.trace.extra_data) > MAX_DATA) {
                        List<MapFieldEntry> tempMap = makeDefaultLongUserData("trace_" + userTraceBuilder.trace_code);
                        userTraceBuilder.extra_data(tempMap);
                    }
                    ret = new Payload.Builder().trace(userTraceBuilder.build()).payload_meta(payload.payload_meta).build();
                } else if (payload.privateTrace != null) {
                    UserTrace.Builder userTraceBuilder = payload.privateTrace.newBuilder();
                    userTraceBuilder.sid(WriteSequence.getSidSequenceNum());

                    if (getUserDataLength(payload.privateTrace.extra_data) > MAX_DATA) {
                        List<MapFieldEntry> tempMap = makeDefaultLongUserData("privateTrace_" + userTraceBuilder.trace_code);
                        userTraceBuilder.extra_data(tempMap);
                    }
                    ret = new Payload.Builder().privateTrace(userTraceBuilder.build()).payload_meta(payload.payload_meta).build();
                }
            } else if ("m_metric".equals(type)) {
                if (payload.metric != null) {
                    UserMetric.Builder userMetricBuilder = payload.metric.newBuilder();
                    userMetricBuilder.sid(WriteSequence.getSidSequenceNum());
                    // Metrics and monitors are size-checked on their tags, not on extra_data, and
                    // the tags are what get replaced.
                    if (getUserDataLength(payload.metric.tags) > MAX_DATA) {
                        List<MapFieldEntry> tempMap = makeDefaultLongUserData("metric_" + userMetricBuilder.metric_name);
                        userMetricBuilder.tags(tempMap);
                    }
                    ret = new Payload.Builder().metric(userMetricBuilder.build()).payload_meta(payload.payload_meta).build();
                }
            } else if ("m_hybrid".equals(type)) {
                // add sid
                if (payload.hybrid != null) {
                    Hybrid.Builder sidBuilder = payload.hybrid.newBuilder();
                    sidBuilder.sid(WriteSequence.getSidSequenceNum());
                    // Hybrid and exposure data are plain strings, so their character count is
                    // compared directly and the whole string is swapped for a fixed message.
                    if (payload.hybrid.data != null && payload.hybrid.data.length() > MAX_DATA) {
                        sidBuilder.data("user data too long.");
                    }
                    ret = new Payload.Builder().hybrid(sidBuilder.build()).payload_meta(payload.payload_meta).build();
                }
            } else if ("m_monitor".equals(type)) {
                if (payload.monitor != null) {
                    Monitor.Builder monitorBuilder = payload.monitor.newBuilder();
                    monitorBuilder.sid(WriteSequence.getSidSequenceNum());

                    if (getUserDataLength(payload.monitor.tags) > MAX_DATA) {
                        List<MapFieldEntry> tempMap = makeDefaultLongUserData("monitor_" + monitorBuilder.metric_name);
                        monitorBuilder.tags(tempMap);
                    }
                    ret = new Payload.Builder().monitor(monitorBuilder.build()).payload_meta(payload.payload_meta).build();
                }
            } else if ("m_malfunction".equals(type)) {
                if (payload.malfunction != null) {
                    // Malfunction payloads get a sid but no size check.
                    Malfunction.Builder sidBuilder = payload.malfunction.newBuilder();
                    sidBuilder.sid(WriteSequence.getSidSequenceNum());
                    ret = new Payload.Builder().malfunction(sidBuilder.build()).payload_meta(payload.payload_meta).build();
                }
            } else if ("m_exposure".equals(type)) {
                // add sid
                if (payload.exposure != null) {
                    Exposure.Builder sidBuilder = payload.exposure.newBuilder();
                    sidBuilder.sid(WriteSequence.getSidSequenceNum());
                    if (payload.exposure.data != null && payload.exposure.data.length() > MAX_DATA) {
                        sidBuilder.data("user data too long.");
                    }
                    ret = new Payload.Builder().exposure(sidBuilder.build()).payload_meta(payload.payload_meta).build();
                }
            }
        }
        return ret;
    }

    /**
     * Null entries count as length 0, so absent user data is never replaced.
     */
    private static long getUserDataLength(List<MapFieldEntry> extra_data) {
        long ret = 0;
        if (extra_data == null) {
            return ret;
        }
        ret = JSON.toJSONString(extra_data).length();
        return ret;
    }

    /**
     * Despite the name, this only logs, and only in the UAT environment; elsewhere it does
     * nothing.
     */
    private static void longMsgThrowError(String key) {
        if (Environment.UAT == UBTMobileAgent.getInstance().getCurrentEnv()) {
            LogCatUtil.e(LOG_TAG, "UBT user data too long, please update. long type key is:" + key);
        }
    }

    private static List<MapFieldEntry> makeDefaultLongUserData(String key) {
        longMsgThrowError(key);
        List<MapFieldEntry> tempMap = new ArrayList<MapFieldEntry>();
        // The replacement list always holds exactly this one entry, whatever the original
        // contained.
        MapFieldEntry entity = new MapFieldEntry("UBT_WARN", "user data too long.");
        tempMap.add(entity);
        return tempMap;
    }

    private static synchronized void savePvFlow(String pageName) {
        // Empty names and the app-launch page are not recorded.
        if (TextUtils.isEmpty(pageName) || "sdk_app_launch".equals(pageName)) {
            return;
        }
        // Once five names are stored, further pages are ignored until the process restarts; each
        // add rewrites the whole list to settings.
        if (pvFlowList.size() < 5) {
            pvFlowList.add(pageName);
            // With boot count 7 the key is "pvflow1", so successive boots rotate through three
            // keys and each boot overwrites the one it lands on.
            long index = DispatcherContext.getInstance().getCurrentBootCount() % 3;
            ConfigService.updateSettings(DispatcherContext.getInstance().getContext(), ("pvflow" + index),
                    pvFlowList.toString());
        }

    }
}
