/*
 * Two tests share a StandInServer and an HttpConfig whose URL policy sends requests to it. The
 * first test saves a debug header and sends a JSON request through CTHTTPClient. It then reads the
 * headers the server recorded and checks that the callback got a response. The second routes an
 * upload path that answers 408 once, then collects the recorded bodies until two arrive. tearDown
 * empties the common map, the saved debug headers and the target header map, so no header reaches
 * other tests.
 */
package ctrip.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.basebusiness.debug.CustomerHeaderManager;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.FoundationSetUp;
import okhttp3.MediaType;
import server.StandInServer;
import server.soa.Soa;

/**
 * Custom headers job: the app's common header (HttpConfigOptions.setCustomerHeader, as
 * CTNetworkInitializer sets "accept") and the debug screen's saved HTTP header
 * (CustomerHeaderManager) go out on a real request.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomHeaderJobTest {
    private StandInServer server;
    /**
     * Handed to setCustomerHeader; tearDown clears this same map after each test.
     */
    private final Map<String, String> common = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        FoundationSetUp.init(RuntimeEnvironment.getApplication(), "8888", "12345678901234567890");
        server = new StandInServer(0);
        // Answers every request on this path with an SOA success and an empty payload; only the
        // recorded headers matter.
        server.route("99998/json/headers", (request, s) -> Soa.success(new JSONObject()));
        common.put("accept", "application/json");
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setCustomerHeader(common).setUrlPolicy(server.urlPolicy()));
    }

    @After
    public void tearDown() {
        common.clear();
        CustomerHeaderManager.getInstance().getCustomerHeaderSP().edit().clear().commit();
        CustomerHeaderManager.getInstance().setTargetHttpHeaderMap(null);
        server.close();
    }

    @Test
    public void commonAndDebugHeadersReachTheServer() throws Exception {
        Map<String, String> saved = new HashMap<>();
        // The saved value is the header name and value joined by a caret, so the request must
        // carry x-env-location with the value lab-2.
        saved.put(CustomerHeaderManager.HTTPHeaderInfoSPKey, "x-env-location^lab-2");
        CustomerHeaderManager.getInstance().saveHeaderInfoToSP(saved);

        AtomicReference<Object> result = new AtomicReference<>();
        CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequestForJson("/99998/json/headers", new JSONObject()),
                new CTHTTPCallback<JSONObject>() {
                    @Override
                    public void onResponse(CTHTTPResponse<JSONObject> response) {
                        result.set(response);
                    }

                    @Override
                    public void onError(CTHTTPError<? extends CTHTTPRequest> error) {
                        result.set(error);
                    }
                });
        // Waits up to 30 seconds for the server to record the request. That can happen before the
        // callback, which may still be queued on the main looper.
        StandInServer.Received received = server.awaitRequest("99998/json/headers", 30000);
        // Up to 1500 rounds of 20 ms, draining the main looper each time so that the callback can
        // run.
        for (int i = 0; i < 1500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(received);
        assertEquals("application/json", received.header("accept"));
        assertEquals("lab-2", received.header("x-env-location"));
        // Comparing classes rejects a CTHTTPError, so the request must have succeeded, not just
        // reached the server.
        assertEquals(CTHTTPResponse.class, result.get().getClass());
    }

    /** An upload that the server asks for again (408) arrives whole the second time. */
    @Test
    public void uploadSentAgainArrivesWhole() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // tries counts arrivals: the first gets 408 with an empty body, and every later one gets
        // an SOA success.
        server.route("/upload/picture", (request, s) -> tries.incrementAndGet() == 1
                ? new StandInServer.Answer(408, "text/plain", new byte[0]) : Soa.success(new JSONObject()));
        byte[] picture = "picture bytes".getBytes("UTF-8");

        // Offset 0 and length picture.length send the whole array. The callbacks and the progress
        // listener are empty because the test checks the server's record instead.
        CtripHTTPClientV2.getInstance().asyncPostWithMediaContent(server.baseUrl() + "/upload/picture", MediaType.parse("image/png"),
                picture, 0, picture.length, null, new CtripHTTPCallbackV2() {
                    @Override
                    public void onFailure(CtripHttpFailure failure) {
                    }

                    @Override
                    public void onResponse(CtripHttpResponse response) {
                    }
                }, (written, total, done) -> { }, 10000);
        List<String> bodies = new ArrayList<>();
        // Rebuilds the list from the server's record each round, stopping once two bodies for the
        // path are seen or after about 30 seconds.
        for (int i = 0; i < 1500 && bodies.size() < 2; i++) {
            Thread.sleep(20);
            bodies.clear();
            for (StandInServer.Received received : server.received()) {
                if (received.path.equals("/upload/picture")) bodies.add(received.bodyText());
            }
        }
        // Both arrivals must carry the full 13-byte text, which shows the body was written again
        // in full on the resend.
        assertEquals(Arrays.asList("picture bytes", "picture bytes"), bodies);
    }
}
