/*
 * Turns one UBTData record into a compact JSON array, encrypts it with AESCipherUtil, compresses
 * the cipher bytes into a string with LZ77Util, and uploads that string as the d query parameter
 * through HttpDownUtil. realTimeSendUBTData drives the whole path: getEndPoint picks the URL,
 * sendData builds the query and retries once when needRetryToSendData asks for it, and
 * convertSendDataReturnCode maps the HTTP code to a boolean. UBTPackage carries the JSON and the
 * hybrid flag between these steps. As in the other upload classes, each method hands off to an
 * ASMUtils handler when one is present for its index.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.common.Constant;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Header;
import com.ctrip.ubt.mobile.common.UBTData;
import com.ctrip.ubt.mobile.util.AESCipherUtil;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.HttpDownUtil;
import com.ctrip.ubt.mobile.util.LZ77Util;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.SystemUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class HTTPSendData {
    /**
     * Only Delete is ever assigned in this class, as UBTPackage's default.
     */
    public enum Flag {
        OK, FAIL, Delete
    }

    /**
     * realTimeSendUBTData sets json and isHybrid directly, since the enclosing class can reach
     * private fields. ids stays an empty list and flag stays Delete in the code here.
     */
    public static class UBTPackage {
        private List<Integer> ids;
        private String json;
        private Flag flag;
        private boolean isHybrid;

        public boolean getIsHybrid() {
            if (ASMUtils.getInterface("fccec04998385f7c72d919f019318c10", 4) != null) {
                return (boolean) ASMUtils.getInterface("fccec04998385f7c72d919f019318c10", 4).accessFunc(4, new Object[]{}, this);
            }
            return isHybrid;
        }

        public String getJson() {
            if (ASMUtils.getInterface("fccec04998385f7c72d919f019318c10", 2) != null) {
                return (String) ASMUtils.getInterface("fccec04998385f7c72d919f019318c10", 2).accessFunc(2, new Object[]{}, this);
            }
            return json;
        }

        public Flag getFlag() {
            if (ASMUtils.getInterface("fccec04998385f7c72d919f019318c10", 3) != null) {
                return (Flag) ASMUtils.getInterface("fccec04998385f7c72d919f019318c10", 3).accessFunc(3, new Object[]{}, this);
            }
            return flag;
        }

        public List<Integer> getIds() {
            if (ASMUtils.getInterface("fccec04998385f7c72d919f019318c10", 1) != null) {
                return (List<Integer>) ASMUtils.getInterface("fccec04998385f7c72d919f019318c10", 1).accessFunc(1, new Object[]{}, this);
            }
            return ids;
        }

        /**
         * Private, so only HTTPSendData can create packages.
         */
        private UBTPackage() {
            this.ids = new ArrayList<Integer>();
            flag = Flag.Delete;
            this.isHybrid = false;
        }
    }

    private static final String LOG_TAG = "UBTMobileAgent-HTTPSendData";

    private static final HTTPSendData INSTANCE = new HTTPSendData();

    public static HTTPSendData getInstance() {

        if (ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 1) != null)
            return (HTTPSendData) ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 1).accessFunc(1, new Object[]{}, null);

        return INSTANCE;
    }

    /**
     * Lookup order: a non-empty debug URL, then the DISPATCH_URL config with its built-in default,
     * then the initiator's default, and finally "" with an error log. The initiator fallback runs
     * only if getConfigString returns an empty string despite its non-empty default.
     */
    private String getEndPoint() {
        if (ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 2) != null) {
            return (String) ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 2).accessFunc(2, new Object[]{}, this);
        }
        String debugUrl = DebugUtil.getHTTPDebugUrl();
        if (!TextUtils.isEmpty(debugUrl))
            return debugUrl;

        String url = DispatcherContext.getInstance().getConfigString(
                "DISPATCH_URL", "https://s.dispatch.example/bf.gif");
        if (TextUtils.isEmpty(url)) {
            url = UBTInitiator.getInstance().getDefaultDispatchURL();
        }

        if (TextUtils.isEmpty(url)) {
            LogCatUtil.e(LOG_TAG,
                    "Cannot Got DISPATCH_URL, And Default DISPATCH_URL is Empty.");
            url = "";
        }

        // the default endpoint is swapped for the overseas one when enabled
        if (UBTInitiator.getInstance().isOverseaUrlTranform()) {
            // Only an exact match with the built-in default is swapped. A debug URL has already
            // returned above, and any other configured URL is left unchanged.
            if ("https://s.dispatch.example/bf.gif".equals(url)) {
                url = "https://ubt.cdn.example/bf.gif";
            }
        }
        return url;
    }


    /**
     * The query is ac=h for hybrid or ac=p otherwise, d for the compressed payload, t for the
     * current time in ms so each built URL differs, and realtime=1 or 0. Any Throwable returns 0,
     * which convertSendDataReturnCode counts as a failure. The finally block logs the elapsed time
     * on both paths.
     */
    private int sendData(String url, String data, boolean realTime, boolean isHybrid) {
        if (ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 4) != null) {
            return (int) ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 4).accessFunc(4, new Object[]{url, data, Byte.valueOf(realTime ? (byte) 1 : (byte) 0), Byte.valueOf(isHybrid ? (byte) 1 : (byte) 0)}, this);
        }
        long start = System.currentTimeMillis();
        String realTimeStr = realTime ? "1" : "0";
        String ac = isHybrid ? "h" : "p";
        int result = 0;
        try {

            String realUrl = url + "?ac=" + ac + "&d=" + data + "&t=" + System.currentTimeMillis() + "&realtime=" + realTimeStr;
            result = HttpDownUtil.upload(realUrl);
            // There is at most one retry, and it reuses the same realUrl including its t value.
            if (needRetryToSendData(result)) {
                result = HttpDownUtil.upload(realUrl);
            }
        } catch (Throwable e) {
            LogCatUtil.d(LOG_TAG, SystemUtil.getStackTrace(e));
            return 0;
        } finally {
            LogCatUtil.d(LOG_TAG, "try send data cost:" + (System.currentTimeMillis() - start));
        }

        return result;
    }

    /**
     * A 2xx code needs no retry. 414 (URI Too Long) is also skipped, because the retry would
     * resend the identical URL. For example, 500 triggers one retry and 204 triggers none.
     */
    private boolean needRetryToSendData(int resultCode) {
        if (ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 6) != null) {
            return (boolean) ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 6).accessFunc(6, new Object[]{resultCode}, this);
        }
        if (resultCode >= 200 && resultCode < 300) {
            return false;
        }

        if (resultCode == 414) {
            return false;
        }

        LogCatUtil.i(LOG_TAG, "Send Fail, Need Retry ToSendData. HTTP ResponseCode: " + resultCode);
        return true;
    }

    /**
     * Only codes 200 to 299 count as success. The 0 that sendData returns after an exception is
     * logged here and yields false.
     */
    private boolean convertSendDataReturnCode(int code) {
        if (ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 5) != null) {
            return (boolean) ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 5).accessFunc(5, new Object[]{code}, this);
        }
        if (code >= 200 && code < 300) {
            return true;
        } else {
            LogCatUtil.i(LOG_TAG, "HttpURLConnection upload responseCode: " + code);
        }

        return false;
    }

    /**
     * Returns false for an empty endpoint, a non-2xx or thrown send, or null compressed data.
     * Returns true for a null record and also when encryption or compression throws, so true does
     * not always mean a request went out.
     */
    public boolean realTimeSendUBTData(UBTData data) {
        if (ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 3) != null) {
            return (boolean) ASMUtils.getInterface("2caa06e21ae9102be0e94b5004c14b73", 3).accessFunc(3, new Object[]{data}, this);
        }
        String post_host = getEndPoint();
        if (TextUtils.isEmpty(post_host)) {
            return false;
        }

        if (data == null) {
            return true;
        }

        UBTPackage pkg = new UBTPackage();

        List<Object> payload = new ArrayList<Object>();
        // For hybrid records the body list is sent as-is only when it holds exactly one element.
        // Otherwise payload stays empty and "[]" is serialised.
        if ("m_hybrid".equals(data.getHeader().getType())) {
            List<Object> dispatcherJSONArry = data.getBody().getData();
            if (dispatcherJSONArry.size() == 1)
                payload.add(dispatcherJSONArry.get(0));
            pkg.isHybrid = true;
        } else {

            // The non-hybrid layout is [[type, version], common, [bodyData]]. For example, type
            // "x" and version "1" give [["x","1"], common, [data]].
            List<Object> typeAndVersion = new ArrayList<Object>();
            payload.add(typeAndVersion);

            Header header = data.getHeader();

            typeAndVersion.add(header.getType());
            typeAndVersion.add(header.getVersion());
            payload.add(header.getCommon());
            List<Object> bodyData = new ArrayList<Object>();
            payload.add(bodyData);
            bodyData.add(data.getBody().getData());
        }

        String json = JSON.toJSONString(payload);
        pkg.json = json;
        // An oversize package only produces a warning with the full JSON and is still encrypted
        // and sent.
        if (pkg.json.length() > Constant.PACK_MAX_SIZE) {
            LogCatUtil.w(LOG_TAG,
                    "Http RealTimeSend pkg is too long:" + pkg.json);
        }

        byte[] encrypted_bytes = null;
        String compressed_data = null;
        try {
            // getBytes() uses the platform default charset, and the JSON is encrypted before
            // compression, so LZ77Util works on cipher bytes.
            encrypted_bytes = AESCipherUtil.encrypt(pkg.json.getBytes());
            long start = System.currentTimeMillis();
            compressed_data = LZ77Util.getInstance().compress(encrypted_bytes);

            LogCatUtil.d(LOG_TAG,
                    "Http RealTimeSend compress cost:" + (System.currentTimeMillis() - start));
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "Http RealTimeSend compress or encrypt error!" + e.getMessage());
            return true;
        }

        try {
            if (compressed_data != null) {
                return convertSendDataReturnCode(sendData(post_host, compressed_data, true, pkg.isHybrid));
            } else {
                LogCatUtil.e(LOG_TAG,
                        "Http After encrypt and compress, the data is null!");
            }
        } catch (Throwable e) {
            // any failure while sending counts as not sent
        }
        return false;
    }
}
