/*
 * Runs the app's network stack against two local servers: StandInServer for HTTP services, and
 * SotpServer, which holds an account table and passes tunnelled SOA calls on to the HTTP server.
 * setUp initialises the foundation, switches the static network environment to FAT and points SOTP
 * at the SOTP server's port. tearDown resets connections before closing both servers, then
 * restores the environment and the HttpConfig it found. Replies are collected in AtomicReference
 * or array holders and polled, idling the main looper between polls, because callbacks may be
 * posted to it.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.businessBean.OtherUserLoginResponse;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.network.tcphttp.CtripAppHttpRequest;
import ctrip.android.network.tcphttp.CtripAppHttpResponse;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.android.network.tcphttp.CTHTTPSOTPSender;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.Executors;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationSetUp;
import server.soa.Soa;
import server.sotp.SotpLoginService;
import server.sotp.SotpServer;

/**
 * In a test environment the app's SOTPClient reaches the SOTP stand-in through CommConfig's
 * SOTPTestConfig: an SOA call that CTHTTPClient's SOTP sender tunnels over SOTP (service 95000000)
 * is answered by the HTTP stand-in's service (and so is one sent through the manager's synchronous
 * call, whose reply comes back whole), LoginSender's member login is checked against the
 * server's account table (the right password gets a ticket, a wrong one the failure the sender
 * keeps in LoginCacheBean), and a service code the server doesn't know comes back as the failure
 * the client reports.
 */
@RunWith(RobolectricTestRunner.class)
public class SotpStandInTest {
    private StandInServer http;
    private SotpServer sotp;
    private Env.eNetworkEnvType envBefore;
    /**
     * Read when JUnit creates the instance, which it does for each test, so before any test calls
     * HttpConfig.init; tearDown restores it.
     */
    private final Object httpBefore = ReflectionHelpers.getStaticField(HttpConfig.class, "httpConfig");

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "00000000000000000000");
        envBefore = Env.getNetworkEnvType();
        // The previous value is kept in envBefore so tearDown can put it back.
        Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
        // Port 0 lets the system choose a free port, read back later with getPort; the SOTP server
        // gets one account, traveller with password secret, and the HTTP server to pass calls to.
        http = StandInServer.startWithServices(0, Collections.emptyMap());
        sotp = SotpServer.startWithServices(0, http, Collections.singletonMap("traveller", "secret"));
        FoundationSetUp.sotpAt(sotp.getPort());
    }

    @After
    public void tearDown() {
        // the next test's server listens on another port: reconnect (as after a network change)
        Executors.resetConnections();
        sotp.close();
        http.close();
        // the environment is static: a test environment left behind shows later pages the debug float
        Env.saveNetworkEnv(envBefore);
        // A null field means no config existed before the test, and then none is restored.
        if (httpBefore != null) HttpConfig.init((HttpConfig.HttpConfigOptions) httpBefore);
    }

    @Test
    public void soaCallGoesOverTheSotpTunnelToTheHttpService() throws Exception {
        // no url policy: the default one names the test gateway, whose SOA calls the SOTP sender takes
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setSotpSender(new CTHTTPSOTPSender()));
        JSONObject body = new JSONObject();
        body.put("platform", "Android");
        AtomicReference<Object> result = send(CTHTTPRequest.buildHTTPRequestForJson("/18088/json/getMobileConfigs", body));
        await(result);

        assertTrue(String.valueOf(result.get()), result.get() instanceof CTHTTPResponse);
        assertNotNull(((CTHTTPResponse<JSONObject>) result.get()).responseBean.getJSONArray("configList"));
        // The SOTP server logged the call under the tunnel's service code, and the HTTP server got
        // the original body, so the call crossed both hops.
        assertEquals("95000000", sotp.received().get(0).serviceCode);
        assertEquals("Android", http.awaitRequest("18088/json/getMobileConfigs", 30000).json().getString("platform"));
    }

    @Test
    public void waiterBehindACancelledTunnelledRequestGetsTheCancel() throws Exception {
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setSotpSender(new CTHTTPSOTPSender()));
        // The one-second delay keeps the first request in flight, so an identical second request
        // waits on it.
        http.route("99999/json/echo", (request, s) -> {
            Thread.sleep(1000);
            return Soa.success(request.json());
        });
        JSONObject body = new JSONObject();
        body.put("name", "gone");
        CTHTTPRequest<JSONObject> first = CTHTTPRequest.buildHTTPRequestForJson("/99999/json/echo", body);
        send(first);
        // Waiting until the server holds the first request makes sure it is in flight before the
        // second is sent.
        http.awaitRequest("99999/json/echo", 30000);
        AtomicReference<Object> waiting = send(CTHTTPRequest.buildHTTPRequestForJson("/99999/json/echo", body));
        // 150 ms lets the second request settle into waiting before the first is cancelled.
        Thread.sleep(150);
        CTHTTPClient.getInstance().cancelRequest(first);
        await(waiting);

        assertTrue(String.valueOf(waiting.get()), waiting.get() instanceof CTHTTPError);
        // The waiter receives an error marked fromOnRoad instead of the echo reply.
        assertTrue(((CTHTTPError<?>) waiting.get()).fromOnRoad);
        // the key is free again: an identical request goes out and is answered
        AtomicReference<Object> later = send(CTHTTPRequest.buildHTTPRequestForJson("/99999/json/echo", body));
        await(later);
        assertTrue(String.valueOf(later.get()), later.get() instanceof CTHTTPResponse);
    }

    @Test
    public void rateLimitedTunnelledCallIsReportedToTheAntiBotPolicyByItsUrl() throws Exception {
        List<String> reported = new CopyOnWriteArrayList<>();
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setSotpSender(new CTHTTPSOTPSender())
                .setAntiBotPolicy(reported::add));
        // Every call to this route gets HTTP 429 with an empty body.
        http.route("99999/json/echo", (request, s) -> new StandInServer.Answer(429, "application/json", new byte[0]));
        AtomicReference<Object> result = send(CTHTTPRequest.buildHTTPRequestForJson("/99999/json/echo", new JSONObject()));
        await(result);

        assertTrue(String.valueOf(result.get()), result.get() instanceof CTHTTPError);
        // the tunnel's report comes first, then the HTTP retry's
        assertTrue(reported.size() >= 1);
        // Each URL reported, whichever hop sent it, must contain the SOA path of the tunnelled
        // call.
        for (String url : reported) {
            assertTrue(url, url.contains("/restapi/soa2/99999/json/echo"));
        }
    }

    @Test
    public void syncTunnelledCallReturnsTheReply() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // The synchronous call blocks, so it runs on its own thread while await idles the main
        // looper; any Throwable is stored so the assertion message shows it.
        new Thread(() -> {
            try {
                result.set(CtripAppHttpSotpManager.sendAppHttpRequestForSOASync("https://m.app.example/restapi/soa2/18088/json/getMobileConfigs",
                        "POST", null, "{\"platform\":\"Android\"}", 10000, "sync"));
            } catch (Throwable t) {
                result.set(t);
            }
        }).start();
        await(result);

        assertTrue(String.valueOf(result.get()), result.get() instanceof CtripAppHttpSotpManager.HTTPToTcpResult);
        CtripAppHttpSotpManager.HTTPToTcpResult reply = (CtripAppHttpSotpManager.HTTPToTcpResult) result.get();
        // Error code "0" means success, and the reply body arrives whole, parsed here as UTF-8
        // JSON.
        assertEquals("0", reply.errorCode);
        assertNotNull(JSON.parseObject(reply.response.bodyData.utf8()).getJSONArray("configList"));
    }

    /**
     * Sends asynchronously and returns a holder that the callback fills with either the response
     * or the error; it stays null until one arrives.
     */
    private static AtomicReference<Object> send(CTHTTPRequest<JSONObject> request) {
        final AtomicReference<Object> result = new AtomicReference<>();
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            public void onResponse(CTHTTPResponse<JSONObject> response) { result.set(response); }
            public void onError(CTHTTPError<? extends CTHTTPRequest> error) { result.set(error); }
        });
        return result;
    }

    /**
     * Polls up to 1500 times, 20 ms apart (about 30 s), idling the main looper each round so
     * posted callbacks run; on timeout it returns quietly and leaves null for the caller's
     * assertion.
     */
    private static void await(AtomicReference<Object> result) throws InterruptedException {
        for (int i = 0; i < 1500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void loginSenderSignsInWithTheRightPasswordOnly() throws Exception {
        // The right password must give result 0 and the same ticket the login service holds for
        // traveller.
        BusinessResponseEntity right = login("secret");
        OtherUserLoginResponse answer = (OtherUserLoginResponse) right.getResponseBean();
        assertEquals(0, answer.result);
        SotpLoginService service = sotp.service(LoginSenderUtil.SERVICE_MEMBER_LOGIN);
        assertEquals(service.ticketOf("traveller"), answer.userModel.authentication);

        // The reply to the wrong password is not checked; its failure code is read from
        // LoginCacheBean instead.
        login("wrong");
        assertEquals(SotpLoginService.WRONG_PASSWORD, LoginCacheBean.getInstance().errorCode);
    }

    private BusinessResponseEntity login(String password) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final BusinessResponseEntity[] result = new BusinessResponseEntity[1];
        LoginSender.getInstance().sendLogin("traveller", password, "", LoginWidgetTypeEnum.NormalType, false, (token, response, error) -> {
            result[0] = response;
            done.countDown();
        });
        // the reply is handed to the main thread
        for (int i = 0; i < 600 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timed-out login leaves the slot null and fails here.
        assertNotNull(result[0]);
        return result[0];
    }

    @Test
    public void unknownServiceCodeComesBackAsServerFailure() throws Exception {
        CtripAppHttpRequest bean = new CtripAppHttpRequest();
        // 12345678 is a service code the SOTP server has no service for.
        bean.setRealServiceCode("12345678");
        BusinessRequestEntity request = BusinessRequestEntity.getInstance();
        request.setRequestBean(bean);
        request.setResponseClass(CtripAppHttpResponse.class);
        // The callback runs off the main thread, so a plain latch wait is enough and the looper
        // need not be idled.
        request.setCallbackToMainThread(false);
        final CountDownLatch done = new CountDownLatch(1);
        final SOTPClient.SOTPError[] error = new SOTPClient.SOTPError[1];
        SOTPClient.getInstance().sendSOTPRequest(request, (BusinessResponseEntity response, SOTPClient.SOTPError e) -> {
            error[0] = e;
            done.countDown();
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));

        assertNotNull(error[0]);
        // The client must report the server's NO_SERVICE code as its error code.
        assertEquals(SotpServer.NO_SERVICE, error[0].errorCode);
    }
}
