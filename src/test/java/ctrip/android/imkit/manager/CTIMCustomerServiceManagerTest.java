package ctrip.android.imkit.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.http.HttpConfig;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;
import server.StandInServer;

/**
 * Job "AI customer-service chat" as a web page starts it (conversation_start): the IM+ chat of the
 * business type is started for the signed-in account and the chat screen opens on its group;
 * starting again continues the same group.
 */
@RunWith(RobolectricTestRunner.class)
public class CTIMCustomerServiceManagerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationLibConfig.init(app, "5112", app.getPackageName(), "1.0", "100", "32", "CT", "8888", new BaseInfoProvider() {
            public String getUserId() { return ""; }
            public String getUserAuth() { return ""; }
            public String getUserSAuth() { return ""; }
            public String getClientID() { return "00000000000000000000"; }
            public String getPushToken() { return ""; }
            public String getFcmPushToken() { return ""; }
        });
        server = StandInServer.startWithServices(0, Collections.singletonMap("alice", "pw-a"));
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        IMSDK.init(app, new IMSDKOptions(), "5112", null);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/AccountInfo/Login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"Account\":\"alice\",\"Password\":\"pw-a\"}".getBytes(StandardCharsets.UTF_8));
        }
        String token = com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("Response").getString("token");
        IMLoginManager.instance().restore(new IMLoginInfo("alice", token));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private ChatActivity.Options start(Activity page, String bizType) throws InterruptedException {
        CTIMCustomerServiceManager.RequestModel model = new CTIMCustomerServiceManager.RequestModel();
        model.bizType = bizType;
        AtomicReference<IMResultCallBack.ErrorCode> result = new AtomicReference<>();
        CTIMCustomerServiceManager.startCustomerService(page, model, (code, options, e) -> result.set(code));
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, result.get());
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        return (ChatActivity.Options) opened.getSerializableExtra(ChatActivity.KEY_OPTIONS);
    }

    @Test
    public void startingServiceOpensTheChatOfItsGroupAndStartingAgainContinuesIt() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.Options first = start(page, "1372");
        assertEquals(1372, first.bizType);
        assertNotNull(first.aiSessionId);
        assertEquals(1, first.currentMode);
        assertEquals(first.chatId, start(page, "1372").chatId);
    }
}
