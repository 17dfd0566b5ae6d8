/*
 * Runs the send and revoke paths of the IM SDK end to end against a local HTTP server that knows
 * two accounts. setUp starts that server, points HttpConfig's URL policy at it and only then
 * initialises IMSDK, so the SDK's requests reach it; tearDown closes it. Each test signs in
 * through the server's login endpoint and restores that token into IMLoginManager as the current
 * login. It then saves a message locally, sends it, and pumps the main looper until the callback
 * reports a status. Switching users means restoring another login in the same process.
 */
package ctrip.android.imlib.sdk.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.http.HttpConfig;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;
import server.im.ImHttpService;

/**
 * Job "send a chat message": with no XMPP connection a text goes to the IM server over HTTP, comes
 * back SENT with the server's id, and the partner finds the conversation in his list.
 */
@RunWith(RobolectricTestRunner.class)
public class IMSendMessageManagerTest {
    /**
     * Made in setUp and closed in tearDown; its services also record what the SDK sent, which the
     * tests read back.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "00000000000000000000");
        Map<String, String> accounts = new HashMap<>();
        accounts.put("alice", "pw-a");
        accounts.put("bob", "pw-b");
        // Two accounts with their passwords; signIn needs a matching pair to get a token.
        server = StandInServer.startWithServices(0, accounts);
        // Debug mode off and the server's URL policy send the SDK's HTTP calls to this server.
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        IMSDK.init(app, new IMSDKOptions(), "5112", null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The token the corporate sign-in hands out, which the web page passes on as the IM auth. */
    private String signIn(String account, String password) throws Exception {
        // Posts Account and Password as JSON to the login path and returns Response.token from the
        // JSON reply.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/AccountInfo/Login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body is built by string concatenation, so account and password must not contain
            // quotes or backslashes.
            out.write(("{\"Account\":\"" + account + "\",\"Password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("Response").getString("token");
    }

    /**
     * Polls for up to 30 s; each round idles the Robolectric main looper so callbacks posted to it
     * run, then sleeps 20 ms so background HTTP work can progress.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A value still null after 30 s fails the test with "no answer".
        assertNotNull("no answer", result.get());
        return result.get();
    }

    private MessageSendStatus send(String to, String text) throws InterruptedException {
        return send(IMMessage.obtain(to, ConversationType.CHAT, IMTextMessage.obtain(text)), text);
    }

    private MessageSendStatus send(IMMessage message, String text) throws InterruptedException {
        // The local id comes from the text's hash, so the same text always yields the same local
        // id; the resend test relies on this.
        message.setLocalId("local-" + text.hashCode());
        message.setSenderJId(IMLoginManager.instance().currentAccount());
        message.setSentTime(System.currentTimeMillis());
        // The message is stored locally before it is sent, in the order the app uses.
        IMSDK.getService(IMConversationService.class).saveMessageToLocal(message, null, false);
        AtomicReference<MessageSendStatus> status = new AtomicReference<>();
        // Only the status argument is kept; the first non-null status ends the wait in await.
        IMSendMessageManager.instance().sendMessageWithTcpPipe(message, (sent, s, desc) -> status.set(s));
        return await(status);
    }

    @Test
    public void textGoesOverHttpAndReachesThePartnersConversationList() throws Exception {
        IMLoginManager.instance().restore(new IMLoginInfo("Alice", signIn("alice", "pw-a")));
        assertEquals(MessageSendStatus.SENT, send("bob", "hi bob"));
        // The server records the sender as the account behind the token, not the display name
        // given to IMLoginInfo, which differs in case here.
        assertEquals("alice", server.<server.im.ImHttpService>service("11679/json/sendMessage").messages().get(0).from);

        // Restoring the partner's login and fetching the conversation list from 0 must show the
        // sender as partner of the first conversation.
        IMLoginManager.instance().restore(new IMLoginInfo("bob", signIn("bob", "pw-b")));
        AtomicReference<List<IMConversation>> list = new AtomicReference<>();
        IMSDK.getService(IMConversationService.class).fetchConversationList(0, true,
                (IMResultCallBack<List<IMConversation>>) (code, result, e) -> list.set(result));
        assertEquals("alice", await(list).get(0).getPartnerId());
    }

    @Test
    public void aTokenTheServerDoesNotKnowLeavesTheMessageUnsent() throws Exception {
        // A token the server never issued must end the send in ERROR instead of leaving await to
        // time out.
        IMLoginManager.instance().restore(new IMLoginInfo("mallory", "forged-token"));
        assertEquals(MessageSendStatus.ERROR, send("bob", "let me in"));
    }

    /** The same send again (its receipt lost, the app sends it once more under its localId): the partner gets it once. */
    @Test
    public void aTextSentAgainUnderItsLocalIdIsKeptOnce() throws Exception {
        IMLoginManager.instance().restore(new IMLoginInfo("alice", signIn("alice", "pw-a")));
        IMMessage message = IMMessage.obtain("bob", ConversationType.CHAT, IMTextMessage.obtain("only once"));
        assertEquals(MessageSendStatus.SENT, send(message, "only once"));
        String id = message.getMessageId();
        // Same object and same text, so the same local id; the message id must stay the first one,
        // and the server must hold exactly one message.
        assertEquals(MessageSendStatus.SENT, send(message, "only once"));
        assertEquals(id, message.getMessageId());
        assertEquals(1, server.<ImHttpService>service(ImHttpService.SEND_MESSAGE).messages().size());
    }

    /** Job "revoke a sent message": the sender takes a sent message back; the partner can't. */
    @Test
    public void onlyTheSenderRecallsASentMessage() throws Exception {
        IMLoginManager.instance().restore(new IMLoginInfo("alice", signIn("alice", "pw-a")));
        IMMessage sent = IMMessage.obtain("bob", ConversationType.CHAT, IMTextMessage.obtain("oops"));
        assertEquals(MessageSendStatus.SENT, send(sent, "oops"));
        // Taken while the sender is logged in so its recall record can be checked after the
        // switches below.
        ImHttpService im = server.service(ImHttpService.SEND_MESSAGE);

        IMLoginManager.instance().restore(new IMLoginInfo("bob", signIn("bob", "pw-b")));
        AtomicReference<IMResultCallBack.ErrorCode> refused = new AtomicReference<>();
        // The partner tries to revoke the sender's message: the answer is FAILED and the message
        // stays SENT.
        IMSendMessageManager.instance().revokeMessage(sent, (code, m, e) -> refused.set(code));
        assertEquals(IMResultCallBack.ErrorCode.FAILED, await(refused));
        assertEquals(MessageSendStatus.SENT, sent.getSendStatus());

        IMLoginManager.instance().restore(new IMLoginInfo("alice", signIn("alice", "pw-a")));
        AtomicReference<IMResultCallBack.ErrorCode> recalled = new AtomicReference<>();
        // Back as the sender, the same revoke succeeds, sets SELF_REVOKE, and the server marks the
        // message recalled under its server id.
        IMSendMessageManager.instance().revokeMessage(sent, (code, m, e) -> recalled.set(code));
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, await(recalled));
        assertEquals(MessageSendStatus.SELF_REVOKE, sent.getSendStatus());
        assertEquals(true, im.isRecalled(sent.getMessageId()));
    }
}
