/*
 * Each request is built from the URL and the parameter map and handed to send. Send clones the
 * shared OkHttpClient, so a per-call timeout never alters the shared one. It then enqueues the
 * call, and the callback hears the outcome on OkHttp's worker thread.
 */
package ctrip.android.view.slideviewlib.commhttpclient;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HTTP client of the captcha SOA requests (OkHttp 2): POST sends the parameters as a JSON body,
 * GET as query parameters; the timeout is in milliseconds.
 */
public class CtripHTTPClient {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static CtripHTTPClient getNewClient() {
        return new CtripHTTPClient();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void asyncPost(String url, Map<String, Object> params, CtripHTTPCallback callback, int timeout) {
        // fastjson serialises the map as given, so a null map becomes the body null rather than an
        // empty object.
        RequestBody body = RequestBody.create(JSON_TYPE, JSON.toJSONString(params));
        Request request = new Request.Builder().url(url).post(body).build();
        send(request, callback, timeout);
    }

    public void asyncGet(String url, Map<String, Object> params, CtripHTTPCallback callback, int timeout) {
        HttpUrl parsed = HttpUrl.parse(url);
        // HttpUrl.parse gives null for anything that is not a well-formed http or https URL. The
        // callback then gets a failure with no request, synchronously on the caller's thread.
        if (parsed == null) {
            callback.onFailure(null, new java.io.IOException("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // A null value is sent as an empty parameter: for example {a=null, b=2} adds
                // a=&b=2, in the map's iteration order.
                builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), callback, timeout);
    }

    private void send(Request request, CtripHTTPCallback callback, int timeout) {
        OkHttpClient client = okHttpClient.clone();
        // Zero or a negative timeout keeps OkHttp's defaults. For example, 5000 sets both connect
        // and read to five seconds, while the write timeout stays as it was.
        if (timeout > 0) {
            client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
            client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        client.newCall(request).enqueue(callback);
    }
}
