package ctrip.android.imkit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import ctrip.android.http.HttpConfig;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;
import server.StandInServer;
import server.im.ImHttpService;

/**
 * Job "one-to-one business chat": the signed-in account opens the chat with a partner, types a
 * text and taps Send; the text reaches the IM server addressed to the partner and its row in the
 * list turns SENT.
 */
@RunWith(RobolectricTestRunner.class)
public class BizSingleChatFragmentTest {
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
        IMLoginManager.instance().reset();
        server.close();
    }

    private static TextView sendButton(View view) {
        if (view instanceof TextView && "Send".contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = sendButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedTextIsSentToThePartnerAndShownSent() throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.BuildIntent(RuntimeEnvironment.getApplication(), "bob", 0, ConversationType.CHAT)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BizSingleChatFragment chat = (BizSingleChatFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        chat.chatMessageInputBar.setInputText("hi bob");
        sendButton(chat.chatMessageInputBar).performClick();

        ImHttpService im = server.service(ImHttpService.SEND_MESSAGE);
        ImkitChatMessage row = null;
        for (int i = 0; i < 100 && (row == null || row.getSendStatus() != MessageSendStatus.SENT); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (ImkitChatMessage message : chat.chatRecyclerAdapter.getMessages()) {
                if ("hi bob".equals(ChatRecyclerAdapter.displayText(message))) {
                    row = message;
                }
            }
        }
        assertNotNull(row);
        assertEquals(MessageSendStatus.SENT, row.getSendStatus());
        assertEquals(1, im.messages().size());
        assertEquals("alice", im.messages().get(0).from);
        assertEquals("bob", im.messages().get(0).to);
        assertTrue(im.messages().get(0).body.contains("hi bob"));
    }
}
