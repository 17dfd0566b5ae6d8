/*
 * Posts a SendDataModel's request bytes to a server as a protobuf HTTP POST body, then writes the
 * status code, response body and X-Forwarded-For header back into that same model. httpPostSend
 * resolves the target through getPostEndPoint and passes it to sendPostBytes. One shared instance
 * is handed out through the nested holder. switchOpenHttpPost is only stored and read by its
 * accessors. Every method first asks ASMUtils for a handler under this class's key and method
 * index; when one exists, the call goes to its accessFunc and the local body is skipped.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.metric.SystemInfoMetric;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobilev2.common.SendDataModel;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPPostSendData {

    /**
     * The static INSTANCE is built when this holder class is first initialised, which the JVM does
     * on the first getInstance call and does exactly once.
     */
    public static class HTTPPostSendDataHolder {

        private static final HTTPPostSendData INSTANCE = new HTTPPostSendData();

        private HTTPPostSendDataHolder() {
        }

        public static HTTPPostSendData getInstance() {
            return INSTANCE;
        }
    }

    private static final String LOG_TAG = "UBTMobileAgent-HTTPPostSendData";
    /**
     * Starts false and is touched only by the accessor pair below; nothing in this class reads it
     * before sending.
     */
    private boolean switchOpenHttpPost = false;

    public static HTTPPostSendData getInstance() {

        if (ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 1) != null)
            return (HTTPPostSendData) ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 1).accessFunc(1, new Object[]{}, null);

        return HTTPPostSendDataHolder.getInstance();
    }

    /**
     * Lookup order: a non-empty debug URL wins, then the HTTP_SERVER config value, then the
     * initiator's default POST URL. If all are empty, an error is logged and "" is returned, which
     * makes sendPostBytes return null.
     */
    private String getPostEndPoint() {
        if (ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 5) != null) {
            return (String) ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 5).accessFunc(5, new Object[]{}, this);
        }
        String debugUrl = DebugUtil.getHTTP_POST_DebugUrl();
        if (!TextUtils.isEmpty(debugUrl))
            return debugUrl;

        String url = DispatcherContext.getInstance().getConfigString(
                "HTTP_SERVER", "");
        if (TextUtils.isEmpty(url)) {
            url = UBTInitiator.getInstance().getDefaultDispatchURL_HttpPost();
        }

        if (TextUtils.isEmpty(url)) {
            LogCatUtil.e(LOG_TAG,
                    "Cannot Got DISPATCH_URL, And Default DISPATCH_URL is Empty.");
            url = "";
        }

        return url;
    }

    public SendDataModel httpPostSend(SendDataModel data) {
        if (ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 2) != null) {
            return (SendDataModel) ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 2).accessFunc(2, new Object[]{data}, this);
        }
        return sendPostBytes(getPostEndPoint(), data);
    }

    public boolean isSwitchOpenHttpPost() {
        if (ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 3) != null) {
            return (boolean) ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 3).accessFunc(3, new Object[]{}, this);
        }
        return switchOpenHttpPost;
    }
    public void setSwitchOpenHttpPost(boolean switchOpenHttpPost) {
        if (ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 4) != null) {
            // The boolean travels to the handler as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 4).accessFunc(4, new Object[]{Byte.valueOf(switchOpenHttpPost ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.switchOpenHttpPost = switchOpenHttpPost;
    }
    /**
     * Returns null and leaves data unchanged when the endpoint is empty or the request bytes are
     * null or empty. Otherwise it always returns the same data object, even when an exception is
     * caught.
     */
    public SendDataModel sendPostBytes(String postPoint, SendDataModel data) {
        if (ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 6) != null) {
            return (SendDataModel) ASMUtils.getInterface("57e7b6f1df1e680962595429adc9526f", 6).accessFunc(6, new Object[]{postPoint, data}, this);
        }

        if (TextUtils.isEmpty(postPoint))
            return null;

        if (data == null || data.requsetData == null || data.requsetData.length < 1) {
            return null;
        }

        URL url = null;
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        BufferedInputStream bin = null;
        byte[] bytes = null;
        // These defaults (-1, "" and null bytes) are what the model receives if an exception fires
        // before the real values are read.
        int responseCode = -1;
        String clientIP = "";
        try {

            url = new URL(postPoint);
            try {
                connection = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            connection.setRequestMethod("POST");

            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    SystemInfoMetric.createReqUserAgentString(DispatcherContext.getInstance().getContext()));
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            // Connecting and reading are each capped at 20000 ms, so a stalled server ends in an
            // exception that the outer catch logs.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            dos = new DataOutputStream(connection.getOutputStream());

            dos.write(data.requsetData);
            dos.flush();
            // The status is read only after the whole body has been written and flushed.
            responseCode = connection.getResponseCode();
            clientIP = connection.getHeaderField("X-Forwarded-For");
            InputStream inputStream = connection.getInputStream();
            bin = new BufferedInputStream(inputStream);
            // The buffer is sized from Content-Length when it is known, and the loop repeats because one read may
            // return fewer bytes than asked. For example, with len 1000, reads of 600 and 400
            // leave count at 1000. If the stream ends early, the unread tail stays zero.
            // Without a Content-Length the body is read until the stream ends.
            int len = connection.getContentLength();
            int count = 0;
            if (len < 0) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int b;
                while ((b = bin.read()) != -1)
                    bos.write(b);
                bytes = bos.toByteArray();
            } else {
                bytes = new byte[len];
                while (count < len) {
                    int read = bin.read(bytes, count, len - count);
                    if (read == -1)
                        break;
                    count += read;
                }
            }
            bin.close();

        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        } finally {
            try {
                if (bin != null) {
                    bin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // These fields are filled on both the success and the exception path, so a caller can spot
        // a failed send by httpResponseCode staying -1.
        data.httpResponseCode = responseCode;
        data.responseData = bytes;
        data.httpResponseClientIp = clientIP;
        return data;
    }

}
