/*
 * HTTP helpers that share open (15 s connect and read timeouts, no caching) and readBody (decoded
 * as UTF-8). downloadConfig and sendPost return the reply body only for a 2xx status and null
 * otherwise. upload returns the bare status code, and every call disconnects in finally.
 */
package com.ctrip.ubt.mobile.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HttpURLConnection calls of the SDK: fetching its config and the realtime GET upload.
 */
public class HttpDownUtil {
    private static final int TIMEOUT = 15000;
    private static final String LOG_TAG = "UBTMobileAgent-HttpDownUtil";

    /**
     * GETs the config and returns its body, or null on any failure.
     */
    public static String downloadConfig(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url, "GET");
            // Integer division keeps the status class: 204 gives 2 and is accepted, while 304
            // gives 3 and returns null.
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            return readBody(conn.getInputStream());
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "downloadConfig error:" + e.getMessage());
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * POSTs a JSON body (with any extra headers) and returns the reply body, or null on failure.
     */
    public static String sendPost(String url, String body, Map<String, String> headers) {
        HttpURLConnection conn = null;
        try {
            conn = open(url, "POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // Extra headers are set after Content-Type, so a header with that name replaces the
            // default value.
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            OutputStream os = conn.getOutputStream();
            // A null body is sent as a zero-length request body.
            os.write(body == null ? new byte[0] : body.getBytes("UTF-8"));
            os.flush();
            os.close();
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            return readBody(conn.getInputStream());
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "sendPost error:" + e.getMessage());
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * GETs the upload URL and returns the HTTP status code (0 when no answer came).
     */
    public static int upload(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url, "GET");
            int code = conn.getResponseCode();
            // The reply is read and thrown away; if reading fails, for example on an error status,
            // the code is still returned.
            try {
                readBody(conn.getInputStream());
            } catch (Throwable ignored) {
            }
            return code;
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "upload error:" + e.getMessage());
            // 0 is never a real HTTP status, so callers can tell "no answer" apart from a server
            // reply.
            return 0;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url, String method) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    private static String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads in 4 KB chunks until end of stream.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        // Always decoded as UTF-8, whatever charset the response declares.
        return out.toString("UTF-8");
    }
}
