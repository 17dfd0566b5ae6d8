package ctrip.voip.callkit.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

/**
 * The default IHttpRequest: sends the JSON through the app's HTTP client (which picks the server
 * of the current environment) and waits up to 10 s for the answer, which arrives on the HTTP
 * thread, so the wait holds from any thread.
 */
public class CallKitHttpRequest implements IHttpRequest {
    private static final long TIMEOUT_MS = 10000;
    private static final CallKitHttpRequest INSTANCE = new CallKitHttpRequest();

    public static CallKitHttpRequest getInstance() {
        return INSTANCE;
    }

    @Override
    public String doPostSync(String url, String jsonBody) {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<String> body = new AtomicReference<>();
        try {
            // The answer is taken on the HTTP thread: the caller waits here, and may be the main thread.
            CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson(url, JSON.parseObject(jsonBody))
                    .setCallbackToMainThread(false);
            CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
                @Override
                public void onResponse(CTHTTPResponse<JSONObject> response) {
                    if (response != null && response.responseBean != null) {
                        body.set(response.responseBean.toJSONString());
                    }
                    latch.countDown();
                }

                @Override
                public void onError(CTHTTPError error) {
                    latch.countDown();
                }
            });
            latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
        return body.get();
    }
}
