/*
 * Almost every test goes through one StandInServer route, 99999/json/echo. Its mode field picks
 * the behaviour: slow sleeps 500 ms, stallOnce sleeps 1500 ms on the first call only, and fail
 * returns an SOA failure. The start helpers send a request and return an AtomicReference that the
 * callback fills; await polls it while draining the main looper. Tests compare callback results
 * with the hit count to tell a new send from a reply that was reused. tearDown closes the server
 * and re-inits HttpConfig with the options saved at construction.
 */
package ctrip.android.httpv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.http.HttpConfig;
import ctrip.android.network.NetworkConfigManager;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;
import server.soa.Soa;

/**
 * The HTTP/SOA job through CTHTTPClient and its executor: a reply is parsed into the response
 * class, an SOA reply whose Ack fails becomes error -9002, and a cached reply answers the next
 * identical request without reaching the server. While the network is blocked (no consent yet) a
 * request waits, and it goes out when the block is swiped. A request that times out is sent once more.
 * A cancelled request is neither answered nor sent again; one waiting on it gets the cancel as its
 * error, and later identical requests are free to go out. In proxy mode a request whose SOTP
 * connection keeps failing is sent once more, then ends in an error.
 */
@RunWith(RobolectricTestRunner.class)
public class CTHTTPClientTest {
    private StandInServer server;
    /**
     * Counts every call to the echo route, even ones whose reply is discarded; tests read it to
     * tell a cached or shared reply from a fresh send.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Counts stallOnce calls; only the call that reads 0 stalls.
     */
    private final AtomicInteger stalls = new AtomicInteger();
    /**
     * Read before setUp replaces the options; the proxy test re-inits HttpConfig with a SOTP
     * sender, so tearDown puts these back when they exist.
     */
    private final Object httpBefore = ReflectionHelpers.getStaticField(HttpConfig.class, "httpConfig");

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "12345678901234567890");
        server = new StandInServer(0);
        server.route("99999/json/echo", (request, s) -> {
            hits.incrementAndGet();
            JSONObject body = request.json();
            // 500 ms keeps a request in flight long enough for a second, identical one to be
            // started or a cancel to land.
            if ("slow".equals(body.getString("mode"))) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {
                }
            }
            // getAndIncrement makes only the first stallOnce call sleep, so a resent request is
            // answered at once.
            if ("stallOnce".equals(body.getString("mode")) && stalls.getAndIncrement() == 0) {
                Thread.sleep(1500);
            }
            // Soa.failure builds a reply whose Ack is a failure; the client turns it into
            // SOA_ACK_ERROR.
            if ("fail".equals(body.getString("mode"))) {
                return Soa.failure("500", "rejected");
            }
            JSONObject reply = new JSONObject();
            reply.put("echo", body.getString("name"));
            return Soa.success(reply);
        });
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
    }

    @After
    public void tearDown() {
        server.close();
        if (httpBefore != null) HttpConfig.init((HttpConfig.HttpConfigOptions) httpBefore);
    }

    /**
     * Fails with "no callback" if nothing arrives within 30 seconds.
     */
    private Object send(String name, String mode, CTHTTPClient.CacheConfig cacheConfig) throws InterruptedException {
        AtomicReference<Object> result = start(name, mode, cacheConfig);
        await(result, 30000);
        assertNotNull("no callback", result.get());
        return result.get();
    }

    private AtomicReference<Object> start(String name, String mode, CTHTTPClient.CacheConfig cacheConfig) {
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("mode", mode);
        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson("/99999/json/echo", body);
        // Only the cache test passes a config; the others pass null.
        request.cacheConfig = cacheConfig;
        return start(request);
    }

    /**
     * The callback may run off the test thread, so an AtomicReference carries the result; each
     * test expects only one of the two callbacks.
     */
    private AtomicReference<Object> start(CTHTTPRequest<JSONObject> request) {
        final AtomicReference<Object> result = new AtomicReference<>();
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                result.set(response);
            }

            @Override
            public void onError(CTHTTPError<? extends CTHTTPRequest> error) {
                result.set(error);
            }
        });
        return result;
    }

    /**
     * Returns on a result or at the deadline without failing. Callers judge the value, and in the
     * blocked test a null after 500 ms is the expected outcome.
     */
    private static void await(AtomicReference<Object> result, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Callbacks may be posted to the main looper, which Robolectric runs only when idled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void replyIsParsedAndAckFailureBecomesSoaError() throws Exception {
        // statusCode 200 comes from the StandInServer's success answer.
        CTHTTPResponse<JSONObject> ok = (CTHTTPResponse<JSONObject>) send("tom", "ok", null);
        assertEquals("tom", ok.responseBean.getString("echo"));
        assertEquals(200, ok.statusCode);

        CTHTTPError<?> error = (CTHTTPError<?>) send("tom", "fail", null);
        assertEquals(CTHTTPException.SOA_ACK_ERROR, error.exception.errorCode);
    }

    @Test
    public void plainTextReplyComesBackAsTextForAStringRequest() throws Exception {
        // The route is added here for this test only. Because the request is built for
        // String.class, the text/plain body must come back unparsed as the bean.
        server.route("99999/text/hello", (request, s) -> new StandInServer.Answer(200, "text/plain;charset=utf-8", "hello, world".getBytes(StandardCharsets.UTF_8)));
        final AtomicReference<Object> result = new AtomicReference<>();
        CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequest("/99999/text/hello", new JSONObject(), String.class), new CTHTTPCallback<String>() {
            @Override
            public void onResponse(CTHTTPResponse<String> response) {
                result.set(response);
            }

            @Override
            public void onError(CTHTTPError<? extends CTHTTPRequest> error) {
                result.set(error);
            }
        });
        await(result, 30000);
        assertEquals("hello, world", ((CTHTTPResponse<String>) result.get()).responseBean);
    }

    @Test
    public void cachedReplyAnswersTheSameRequestAgain() throws Exception {
        // A 60000 ms lifetime, the key echo-jerry and in-memory storage; the same config on both
        // sends lets the second find the first reply.
        CTHTTPClient.CacheConfig cache = new CTHTTPClient.CacheConfig(60000, true, "echo-jerry", CTHTTPClient.CacheConfig.CacheLocation.MEM);
        CTHTTPResponse<JSONObject> first = (CTHTTPResponse<JSONObject>) send("jerry", "ok", cache);
        CTHTTPResponse<JSONObject> second = (CTHTTPResponse<JSONObject>) send("jerry", "ok", cache);
        assertFalse(first.fromCache);
        assertTrue(second.fromCache);
        assertEquals("jerry", second.responseBean.getString("echo"));
        // One hit for two sends shows that the second never left the client.
        assertEquals(1, hits.get());
    }

    @Test
    public void identicalRequestOnTheRoadWaitsForTheFirstOnesReply() throws Exception {
        // Both start before either is answered. In slow mode the first is still on the road for
        // 500 ms, so the identical second joins it instead of sending.
        AtomicReference<Object> first = start("spike", "slow", null);
        AtomicReference<Object> second = start("spike", "slow", null);
        await(first, 30000);
        await(second, 30000);

        assertEquals("spike", ((CTHTTPResponse<JSONObject>) first.get()).responseBean.getString("echo"));
        assertEquals("spike", ((CTHTTPResponse<JSONObject>) second.get()).responseBean.getString("echo"));
        // Two answers from one hit: the second took the first one's reply.
        assertEquals(1, hits.get());
    }

    @Test
    public void cancelledRequestIsNotAnsweredNorSentAgainAndItsWaiterGetsTheCancel() throws Exception {
        JSONObject body = new JSONObject();
        body.put("name", "gone");
        body.put("mode", "slow");
        CTHTTPRequest<JSONObject> first = CTHTTPRequest.buildHTTPRequestForJson("/99999/json/echo", body);
        AtomicReference<Object> firstResult = start(first);
        // hits turns 1 as the server starts handling the first request, before its sleep, so the
        // request is on the road from here.
        for (int i = 0; i < 1500 && hits.get() == 0; i++) {
            Thread.sleep(20);
        }
        AtomicReference<Object> waiting = start("gone", "slow", null);
        // 150 ms lets the second request join the first before the cancel, with about 350 ms of
        // the first's sleep still left.
        Thread.sleep(150);
        CTHTTPClient.getInstance().cancelRequest(first);
        await(waiting, 30000);
        // fromOnRoad marks an error handed over from the request it was waiting on.
        assertTrue(String.valueOf(waiting.get()), ((CTHTTPError<?>) waiting.get()).fromOnRoad);

        // Sent after the cancel, this identical request goes out fresh and becomes hit 2.
        AtomicReference<Object> later = start("gone", "slow", null);
        await(later, 30000);
        assertEquals("gone", ((CTHTTPResponse<JSONObject>) later.get()).responseBean.getString("echo"));
        // the cancelled one was not sent again (the later one is the second hit) and is not answered
        assertEquals(2, hits.get());
        assertNull(firstResult.get());
    }

    @Test
    public void blockedRequestIsHeldUntilTheNetworkIsSwiped() throws Exception {
        // New requests are held. Half a second with no callback and zero hits shows that nothing
        // was sent.
        NetworkConfigManager.getInstance().blockAllNetwork();
        AtomicReference<Object> result = start("held", "ok", null);
        await(result, 500);
        assertNull(result.get());
        assertEquals(0, hits.get());

        // Releases the held requests; the same request then goes out and is answered.
        NetworkConfigManager.getInstance().swipeAllBlockedNetwork();
        await(result, 30000);
        assertEquals("held", ((CTHTTPResponse<JSONObject>) result.get()).responseBean.getString("echo"));
    }

    @Test
    public void requestThatTimesOutIsSentOnceMore() throws Exception {
        JSONObject body = new JSONObject();
        body.put("name", "late");
        body.put("mode", "stallOnce");
        // timeout(700) is below the first call's 1500 ms stall, so the first try times out. The
        // resend finds stalls at 1 and is answered at once, which makes hits 2.
        AtomicReference<Object> result = start(CTHTTPRequest.buildHTTPRequestForJson("/99999/json/echo", body).timeout(700));
        await(result, 30000);

        assertEquals("late", ((CTHTTPResponse<JSONObject>) result.get()).responseBean.getString("echo"));
        assertEquals(2, hits.get());
    }

    @Test
    public void proxiedRequestWhoseSotpConnectionKeepsFailingEndsInAnError() throws Exception {
        AtomicInteger sends = new AtomicInteger();
        // The sender takes every request, so in proxy mode traffic goes through it rather than to
        // the server. Each error is reported from a new thread, so the callback never runs inside
        // send.
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()).setSotpSender(new ICTSOTPSender() {
            public boolean checkSupported(CTHTTPClient.RequestDetail requestDetail) { return true; }
            public void cancel(String requestTag) { }
            public String send(CTHTTPClient.RequestDetail requestDetail, InnerHttpCallback callback) {
                // the connection fails every time; past 20 sends another error ends the test's run
                Exception e = sends.incrementAndGet() < 20 ? new CTHTTPOverTcpException(7001, "-1", "-1", "CONNECTION_FAIL", null) : new Exception("stop");
                new Thread(() -> callback.onError(e, null)).start();
                return requestDetail.requestTag;
            }
        }));
        // Proxy mode is a static switch, so the finally block turns it off even when an assertion
        // fails.
        CTHTTPClientExecutor.setNeedProxyRequest(true);
        try {
            Object result = send("proxied", "ok", null);
            // Two sends: the first CONNECTION_FAIL leads to one resend, and the second ends the
            // request with TCP_CONNECTION_ERROR.
            assertEquals(CTHTTPException.TCP_CONNECTION_ERROR, ((CTHTTPError<?>) result).exception.errorCode);
            assertEquals(2, sends.get());
        } finally {
            CTHTTPClientExecutor.setNeedProxyRequest(false);
        }
    }
}
