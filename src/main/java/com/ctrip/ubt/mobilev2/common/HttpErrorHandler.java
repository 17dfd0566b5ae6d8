/*
 * Reports HTTP sender failures as sdk_internal_error user metrics, at most once per minute for
 * each kind. Generic response errors and all-connect-IP failures each keep their own last-report
 * timestamp. A report is built into a Message by UBTMobileAgent, passed through FillSid, turned
 * into an m_metric UBTData and sent at once through HTTPSendData. If that send fails, the message
 * is stored with DBManager.saveMessages for later upload. Every method first checks
 * ASMUtils.getInterface for a registered replacement and delegates to it if one is present.
 */
package com.ctrip.ubt.mobilev2.common;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTData;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.TypeConvertUtil;
import com.ctrip.ubt.mobilev2.collect.FillSid;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.mobilev2.upload.HTTPSendData;
import com.ctrip.ubt.protobuf.Payload;
import com.ctrip.ubt.protobuf.UserMetric;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpErrorHandler {

    private static final String LOG_TAG = "UBTMobileAgent-" +HttpErrorHandler.class.getSimpleName();

    /**
     * Time in ms of the last logTCPResponseError report. Starting at 0 means the first error
     * always passes, because now - 0 >= 60000.
     */
    private long tcpResponseErrorTs = 0;

    /**
     * Throttle window in milliseconds (one minute), shared by both report kinds.
     */
    private static final long TIME_LIMIT = 60000;

    private int errorCount = 0;

    private long firstRecordErrorTs = 0;

    /**
     * Time in ms of the last logAllConnectIpFail report, throttled apart from tcpResponseErrorTs.
     */
    private long allConnectIpFailTs = 0;

    public HttpErrorHandler() {

    }

    public static HttpErrorHandler getInstance() {
        if (ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 1) != null) {
            return (HttpErrorHandler) ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 1).accessFunc(1, new Object[0], null);
        }
        // One lazily built instance, from the holder class's static initialiser.
        return HttpErrorHandlerHolder.getInstance7();
    }

    private void httpSendError(Message message) {
        if (ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 5) != null) {
            ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 5).accessFunc(5, new Object[]{message}, this);
            return;
        }
        try {
            // A null message, or sending switched off in DispatcherContext, drops the report
            // without storing anything.
            if (message == null || !DispatcherContext.getInstance().useHttpSendError()) {
                return;
            }
            UBTData ubtData;
            List<Message> list = new ArrayList<>();
            list.add(message);
            // The first message returned by FillSid.fillSid is used when there is one. Otherwise
            // the original message is converted as it is.
            List<Message> fillList = FillSid.fillSid(list);
            if (fillList != null && fillList.size() >= 1) {
                ubtData = makeMetricUBTData(fillList.get(0));
            } else {
                ubtData = makeMetricUBTData(message);
            }
            // On a failed real-time send, fillList is stored. DBManager.saveMessages returns early
            // on a null or empty list, so nothing is persisted in that case.
            if(!HTTPSendData.getInstance().realTimeSendUBTData(ubtData)){
                DBManager.saveMessages(fillList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null message or payload. A payload without a metric gives a UBTData that
     * has only its type arguments and no common or body values. Body order is pvid, ts, page,
     * metric_name, metric_value, tags map, sequence. Common order is agent, appid, cid, vid, sid,
     * custvars.
     */
    public static UBTData makeMetricUBTData(Message message) {
        if (ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 6) != null) {
            return (UBTData) ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 6).accessFunc(6, new Object[]{message}, null);
        }
        if (message == null || message.getPayload() == null) {
            return null;
        }
        UBTData ubtData = new UBTData("m_metric", "3");
        UserMetric metric = message.getPayload().metric;
        if (metric != null) {
            List content = new ArrayList();
            content.add(metric.pvid);
            content.add(metric.ts);
            content.add(metric.page);
            content.add(metric.metric_name);
            content.add(metric.metric_value);
            content.add(TypeConvertUtil.mapFieldEntryToMap(metric.tags));
            content.add(metric.sequence);
            Payload.PayloadMeta meta = message.getPayload().payload_meta;
            if (meta != null) {
                ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(meta.agent));
                ubtData.addCommon(meta.appid);
                ubtData.addCommon(meta.cid);
                ubtData.addCommon(meta.vid);
                ubtData.addCommon(metric.sid);
                ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(meta.custvars));
            } else {
                ubtData.addCommon(new HashMap<String, String>());
                ubtData.addCommon(UBTMobileAgent.getInstance().getAppID());
                ubtData.addCommon(UBTMobileAgent.getInstance().getClientCode());
                ubtData.addCommon(UBTMobileAgent.getInstance().getVid());
                ubtData.addCommon(metric.sid);
                ubtData.addCommon(new HashMap<String, String>());
            }
            ubtData.putBody(content);
        }
        return ubtData;
    }

    /**
     * Wraps the connection details in an Error: conn becomes the code and contentSize the customer
     * message. It goes through the shared instance's logTCPResponseError, so it obeys the same
     * one-minute throttle.
     */
    public void httpErrorCollect(String conn, String contentType, String contentSize){
        if (ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 2) != null) {
            ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 2).accessFunc(2, new Object[]{conn, contentType, contentSize}, this);
            return;
        }
        Error error = new Error("sender." + "http",  contentType);
        error.setCode(conn);
        error.setCustomerMessage(contentSize);
        HttpErrorHandler.getInstance().logTCPResponseError(error);
    }

    public void logAllConnectIpFail(Error error) {
        if (ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 4) != null) {
            ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 4).accessFunc(4, new Object[]{error}, this);
            return;
        }
        try {
            if (error == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // Example: a report at t=0 suppresses an error at t=30000 ms, and the next error at
            // t>=60000 ms is sent.
            if (now - allConnectIpFailTs >= TIME_LIMIT) {
                Map<String, String> customValues = new HashMap<>();
                // Code and domain are fixed values here, not read from the error. Only its message
                // and customer message are carried over.
                customValues.put("code", "-204");
                customValues.put("domain", "sender.http");
                customValues.put("message", error.getMessage());
                customValues.put("errorInfo", error.getCustomerMessage());
                Message message = UBTMobileAgent.getInstance().makeCustomerUserMetricMsg("sdk_internal_error", 1, customValues);
                httpSendError(message);
                // The timestamp is set after httpSendError returns. httpSendError catches its own
                // exceptions and returns quietly when disabled, so the window restarts even when
                // nothing was sent.
                allConnectIpFailTs = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logTCPResponseError(Error error) {
        if (ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 3) != null) {
            ASMUtils.getInterface("8d574b92a59d3139f5740d2382b5c2ba", 3).accessFunc(3, new Object[]{error}, this);
            return;
        }
        try {
            if (error == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // Same one-minute throttle as logAllConnectIpFail, but using the error's own code and
            // domain.
            if (now - tcpResponseErrorTs >= TIME_LIMIT) {
                Map<String, String> customValues = new HashMap<>();
                customValues.put("code", error.getCode());
                customValues.put("domain", error.getDomain());
                customValues.put("message", error.getMessage());
                customValues.put("errorInfo", error.getCustomerMessage());
                // Metric value 1 counts one occurrence. Errors suppressed within the window are
                // not added to it.
                Message message = UBTMobileAgent.getInstance().makeCustomerUserMetricMsg("sdk_internal_error", 1, customValues);
                httpSendError(message);
                tcpResponseErrorTs = System.currentTimeMillis();
            }
        } catch (Throwable throwable) {
            LogCatUtil.e(LOG_TAG, throwable.getMessage(),  throwable);
        }
    }

    public static class HttpErrorHandlerHolder {
        private static final HttpErrorHandler INSTANCE = new HttpErrorHandler();

        private HttpErrorHandlerHolder() {
        }

        public static HttpErrorHandler getInstance7() {
            return INSTANCE;
        }
    }
}
