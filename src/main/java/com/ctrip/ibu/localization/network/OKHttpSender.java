/*
 * Posts a JSON body to a Shark URL through one lazily created OkHttp client with 15-second connect
 * and read timeouts. postRequest builds the request, sending a null body as "{}" and skipping
 * headers whose name or value is null. It then enqueues the call, and the response handler turns
 * the body into a JSONObject for the callback.
 */
package com.ctrip.ibu.localization.network;

import android.net.Uri;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Default INetworkProxy: posts the JSON body with OkHttp and answers on OkHttp's thread. A
 * non-2xx status, a transport error or a body that is not a JSON object counts as failure.
 */
public class OKHttpSender implements INetworkProxy {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls do not each build a client; every later call
     * reuses the same instance.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    @Override
    public void postRequest(JSONObject body, Uri url, final NetworkCallBack callBack, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder()
                .url(url.toString())
                .post(RequestBody.create(JSON_TYPE, body == null ? "{}" : body.toString()));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        // enqueue returns immediately, so the callback may run after postRequest has returned.
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    // Failures still deliver an empty object rather than null, so a callback can
                    // read the result without a null check.
                    callBack.onResult(false, new JSONObject());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = false;
                JSONObject result = new JSONObject();
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body. If parsing throws, success stays false
                        // and result stays empty, because the catch below swallows the exception.
                        result = new JSONObject(response.body().string());
                        success = true;
                    }
                } catch (Exception ignored) {
                } finally {
                    // Closing in finally releases the connection even when reading or parsing
                    // fails.
                    response.close();
                }
                if (callBack != null) {
                    callBack.onResult(success, result);
                }
            }
        });
    }
}
