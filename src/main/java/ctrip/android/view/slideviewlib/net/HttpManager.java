/*
 * Sends a JSON body by POST through one shared OkHttp client and reports the outcome through an
 * HttpCallback. getInstance lazily creates the single instance under a class lock. jsonPost builds
 * the request and enqueues it, so it returns at once and the answer arrives later on an OkHttp
 * worker thread.
 */
package ctrip.android.view.slideviewlib.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON to the captcha service and hands the reply text to an HttpCallback.
 */
public class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpManager instance;

    /**
     * Both connect and read give up after 30 seconds; a timeout ends in onFailure, so the callback
     * gets code -1.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void jsonPost(String url, String json, final HttpCallback<String> callback) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, which is
            // answered with -1 right away on the calling thread; a null json is posted as an empty
            // body.
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json)).build();
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onResponse(null, -1, "bad url", e);
            }
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onResponse(null, -1, e.getMessage(), e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status is checked, so an error reply still
                // hands its text to the callback along with its HTTP status, e.g. 500.
                String body = response.body() != null ? response.body().string() : "";
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onResponse(body, 0, response.message(), null);
                    } else {
                        callback.onResponse(body, response.code(), response.message(), null);
                    }
                }
            }
        });
    }
}
