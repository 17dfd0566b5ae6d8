/*
 * Listens to HTTP request events and reports each finished request to GodEye's network monitor. On
 * success the response body is decoded as UTF-8 and kept in the request's extLogInfo under
 * RESPONSE_BODY_DATA. On finish, the passed-in log info, cache and error details and the request's
 * timing fields are gathered into a NetworkInfo and handed to GodEyeHelper.onNetworkEnd. The two
 * callbacks share state only through requestDetail.extLogInfo, so the response payload is filled
 * only when the success callback ran first for the same RequestDetail. Each method first asks
 * ASMUtils for a handler and, when one exists, passes it the boxed arguments instead of running
 * its own body.
 */
package com.ctrip.ibu.lib_toolbox;

import android.text.TextUtils;

import cn.hikyson.android.godeye.okhttp.HttpContent;
import cn.hikyson.godeye.core.GodEyeHelper;
import cn.hikyson.godeye.core.internal.modules.network.NetworkInfo;
import cn.hikyson.godeye.core.internal.modules.network.NetworkTime;

import com.ctrip.apm.lib.Log4Apm;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPEventManager;
import ctrip.android.httpv2.CTHTTPException;
import ctrip.android.httpv2.CTHTTPOverTcpException;
import ctrip.android.httpv2.CTHTTPResponse;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CTHttpPlugin extends CTHTTPEventManager.CTHTTPEventListener {

    /**
     * Key under which the decoded response body travels from the success callback to the finish
     * callback.
     */
    private static final String RESPONSE_BODY_DATA = "RESPONSE_BODY_DATA";

    @Override
    public void performRequestSuccess(
            CTHTTPClient.RequestDetail requestDetail,
            boolean isCache,
            int statusCode,
            String url,
            byte[] data) {
        // When ASMUtils returns a handler, it receives the arguments boxed, with the boolean as a
        // Byte of 1 or 0, and the local body is skipped.
        if (ASMUtils.getInterface("f099a49bcd677f8af46579e98b53d222", 1) != null) {
            ASMUtils.getInterface("f099a49bcd677f8af46579e98b53d222", 1)
                    .accessFunc(1, new Object[]{requestDetail, new Byte(isCache ? (byte) 1 : (byte) 0), new Integer(statusCode), url, data}, this);
        } else {
            super.performRequestSuccess(requestDetail, isCache, statusCode, url, data);
            if (requestDetail != null) {
                if (requestDetail.extLogInfo == null) {
                    // Created on demand so the body can be kept even when no log info was attached
                    // to the request.
                    requestDetail.extLogInfo = new HashMap<>();
                }
                // The String constructor replaces byte sequences that are not valid UTF-8 instead
                // of rejecting them.
                requestDetail.extLogInfo.put(RESPONSE_BODY_DATA, new String(data, Charset.forName("utf-8")));
            }
        }
    }

    @Override
    public void performRequestFinish(
            CTHTTPClient.RequestDetail requestDetail,
            boolean isSuccess,
            int statusCode,
            CTHTTPResponse response,
            CTHTTPError error,
            Map<String, String> extLogInfo) {
        if (ASMUtils.getInterface("f099a49bcd677f8af46579e98b53d222", 2) != null) {
            ASMUtils.getInterface("f099a49bcd677f8af46579e98b53d222", 2)
                    .accessFunc(2, new Object[]{requestDetail, new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(statusCode), response, error, extLogInfo}, this);
        } else {
            super.performRequestFinish(requestDetail, isSuccess, statusCode, response, error, extLogInfo);
            // The whole report is wrapped so that any failure while building it is logged through
            // Log4Apm and never reaches the HTTP layer.
            try {
                // Starts as a copy of extLogInfo and is then extended with cache, status, header,
                // error and timing keys; later puts overwrite copied keys of the same name.
                final Map<String, Object> traceInfo = new HashMap<>();
                if (extLogInfo != null) {
                    for (Map.Entry<String, String> entry : extLogInfo.entrySet()) {
                        traceInfo.put(entry.getKey(), entry.getValue());
                    }
                }

                // Starts at 0 and changes to 1 only for a cached response, so the key is present
                // even when there is no response object.
                traceInfo.put("isFromCache", "0");
                if (response != null) {
                    if (response.fromCache) {
                        traceInfo.put("isFromCache", "1");
                        traceInfo.put("cacheFromLocation", response.isCacheFromDisk ? "Disk" : "Memory");
                    }
                    if (response.fromOnRoad) {
                        traceInfo.put("isFromOnRoad", "1");
                    }
                    if (response.cachedTime != -1) {
                        // Divided by 1000, so a cachedTime of 2500 is reported as "2.5"; -1 marks
                        // a missing value and adds no key.
                        traceInfo.put("cachedTime", String.valueOf(response.cachedTime / 1000.0F));
                    }
                    // Zero or negative codes are reported as "Unknown"; the status is recorded
                    // only when a response object exists.
                    if (statusCode > 0) {
                        traceInfo.put("statusCode", String.valueOf(statusCode));
                    } else {
                        traceInfo.put("statusCode", "Unknown");
                    }
                    if (response.headers != null) {
                        // Response headers are merged last among the response fields and can
                        // overwrite any earlier key with the same name.
                        traceInfo.putAll(response.headers);
                    }
                }

                String tcpErrorCode = "";
                String errorMessage = "";
                // Error
                if (error != null) {
                    // Error code -9002 is handled on its own: it only sets repsonseAckFailure to
                    // true and leaves tcpErrorCode and errorMessage empty, so the request can
                    // still count as successful.
                    if (error.exception.errorCode != -9002) {
                        traceInfo.put("repsonseAckFailure", "false");
                        // TCP errors take their code and message from CTHTTPOverTcpException;
                        // other errors use the numeric errorCode as text and a fixed placeholder
                        // when the message is empty.
                        if (CTHTTPException.isTCPError(error.exception)) {
                            CTHTTPOverTcpException exception = (CTHTTPOverTcpException) error.exception;
                            tcpErrorCode = exception.tcpErrorCode;
                            errorMessage = exception.getMessage();
                        } else {
                            errorMessage = error.exception.getMessage();
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = "fail-with-no-message";
                            }

                            tcpErrorCode = String.valueOf(error.exception.errorCode);
                        }
                    } else {
                        traceInfo.put("repsonseAckFailure", "true");
                    }
                }
                // Request
                if (requestDetail != null) {
                    // Differences are divided by 1000 for the trace map, so a start of 100 and an
                    // end of 350 give "0.25", while networkTimeMillisMap below keeps the raw
                    // difference of 250.
                    traceInfo.put("deserialTime", String.valueOf((requestDetail.deserializeEndTime - requestDetail.deserializeStartTime) / 1000.0F));
                    traceInfo.put("serializeTime", String.valueOf((requestDetail.serializeEndTime - requestDetail.serializeStartTime) / 1000.0F));
                    traceInfo.put("isPreload", requestDetail.isPreload ? "1" : "0");
                    traceInfo.put("from", requestDetail.from);

                    final NetworkInfo<HttpContent> networkInfo = new NetworkInfo<>();
                    networkInfo.summary = requestDetail.method.name() + " " + requestDetail.url;
                    networkInfo.extraInfo = new HashMap<>(traceInfo);
                    // Success needs both the callback's flag and an empty error code; a non-TCP
                    // error always sets tcpErrorCode and so marks the request failed.
                    networkInfo.isSuccessful = isSuccess && TextUtils.isEmpty(tcpErrorCode);
                    networkInfo.message = errorMessage;
                    //networkTime
                    networkInfo.networkTime = new NetworkTime();
                    // Total time runs from requestDetail.startTime up to this callback.
                    networkInfo.networkTime.totalTimeMillis = System.currentTimeMillis() - requestDetail.startTime;
                    networkInfo.networkTime.networkTimeMillisMap = new LinkedHashMap<>();
                    networkInfo.networkTime.networkTimeMillisMap.put("serializeTime", requestDetail.serializeEndTime - requestDetail.serializeStartTime);
                    networkInfo.networkTime.networkTimeMillisMap.put("deserializeTime", requestDetail.deserializeEndTime - requestDetail.deserializeStartTime);
                    // queueTime is the gap between the request's start and the start of its
                    // execution.
                    networkInfo.networkTime.networkTimeMillisMap.put("queueTime", requestDetail.startExecuteTime - requestDetail.startTime);
                    //networkContent
                    networkInfo.networkContent = new HttpContent();
                    networkInfo.networkContent.httpRequest.headers = requestDetail.httpHeaders;
                    networkInfo.networkContent.httpRequest.method = requestDetail.method.toString();
                    networkInfo.networkContent.httpRequest.url = requestDetail.url;
                    networkInfo.networkContent.httpRequest.protocol = requestDetail.pipeType.toString();
                    networkInfo.networkContent.httpRequest.payload = new String(requestDetail.bodyBytes, Charset.forName("utf-8"));
                    networkInfo.networkContent.httpResponse.code = statusCode;
                    networkInfo.networkContent.httpResponse.message = errorMessage;
                    networkInfo.networkContent.httpResponse.protocol = requestDetail.pipeType.toString();
                    if (response != null) {
                        networkInfo.networkContent.httpResponse.headers = response.headers;
                    }
                    if (requestDetail.extLogInfo != null) {
                        networkInfo.networkContent.httpResponse.payload = requestDetail.extLogInfo.get(RESPONSE_BODY_DATA);
                    }
                    GodEyeHelper.onNetworkEnd(networkInfo);
                }
            } catch (final Throwable e) {
                Log4Apm.e("Error: %s", e);
            }
        }
    }
}
