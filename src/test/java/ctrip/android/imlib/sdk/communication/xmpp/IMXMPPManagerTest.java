package ctrip.android.imlib.sdk.communication.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.chat.helper.mobileconfig.ChatMobileConfigManager;
import ctrip.android.http.HttpConfig;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.IMService;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.fragment.BizGroupChatFragment;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import org.robolectric.android.controller.ActivityController;
import server.im.ImGroupService;
import server.im.ImHttpService;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;
import server.im.XmppServer;
import server.soa.MobileConfigService;

/**
 * Jobs "keep the IM connection" and "send a chat message" over XMPP: the app logs its account in
 * to the IM server named by its navigation config, receives what another account sends it into
 * its message store, and its own text and typing status reach the other account; in a group chat
 * a message sent on the chat screen reaches the group's other members and, once the server
 * confirms it, is sent with the server's id (so it can be taken back), and what a member sends over
 * the server's HTTP side comes to the screen. (Needs smack-java7 4.1.9 on the
 * class path: Smack's SASL needs the Base64 encoder its initializer installs.)
 */
@RunWith(RobolectricTestRunner.class)
public class IMXMPPManagerTest {
    private StandInServer server;
    private XmppServer xmpp;
    private XMPPTCPConnection bobsDevice;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "00000000000000000000");
        Map<String, String> accounts = new HashMap<>();
        accounts.put("alice", "pw-a");
        accounts.put("bob", "pw-b");
        server = StandInServer.startWithServices(0, accounts);
        xmpp = new XmppServer(server, 0);
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        // the IM navigation config points at the XMPP stand-in
        server.<MobileConfigService>service("18088/json/getMobileConfigs").put("Android", "IMCoreConfig",
                "{\"navi\":{\"host\":\"127.0.0.1\",\"port\":" + xmpp.getPort() + ",\"domain\":\"127.0.0.1\"}}");
        AtomicReference<Boolean> configs = new AtomicReference<>();
        CtripMobileConfigManager.sendGetMobileConfigs(configs::set);
        await(configs);
        CTIMHelperHolder.setMobileConfigHelper(new ChatMobileConfigManager());
        // the system's part: binding IMService hands over its binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                Robolectric.setupService(IMService.class).onBind(null));
        IMSDK.init(app, new IMSDKOptions(), "5112", null);
        // IMSDK's managers outlive the test's application (an earlier test may have made them), so
        // the connection manager binds its service again with this one before anyone logs in
        IMConnectManager.instance().setContext(app);
        IMConnectManager.instance().startIMService();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        IMSDK.getService(IMLoginService.class).logout(null);
        // the navigation config (this test's XMPP port) isn't kept for the next test
        ctrip.android.imlib.sdk.manager.IMCoreConfigManager.instance().reset();
        if (bobsDevice != null) {
            bobsDevice.disconnect();
        }
        xmpp.close();
        server.close();
    }

    private String signIn(String account, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/AccountInfo/Login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"Account\":\"" + account + "\",\"Password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("Response").getString("token");
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    @Test
    public void loggedInAccountReceivesAndSendsChatMessages() throws Exception {
        AtomicReference<IMResultCallBack.ErrorCode> login = new AtomicReference<>();
        IMSDK.getService(IMLoginService.class).login(new IMLoginInfo("Alice", signIn("alice", "pw-a")),
                (code, result, e) -> login.set(code));
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, await(login));

        // bob, on his own device, writes to alice and waits for her answer
        bobsDevice = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setServiceName("127.0.0.1")
                .setHost("127.0.0.1").setPort(xmpp.getPort()).setUsernameAndPassword("bob", signIn("bob", "pw-b"))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        AtomicReference<String> bobGot = new AtomicReference<>();
        // only a message with a body: the receipt of bob's own message has none, and Smack runs async listeners unordered
        bobsDevice.addAsyncStanzaListener(stanza -> bobGot.set(((Message) stanza).getBody()), MessageWithBodiesFilter.INSTANCE);
        bobsDevice.connect();
        bobsDevice.login();
        Message hello = new Message("alice@127.0.0.1", Message.Type.chat);
        hello.setStanzaId("bob-1");
        hello.setSubject("0");
        hello.setBody("hi alice");
        bobsDevice.sendStanza(hello);

        AtomicReference<String> stored = new AtomicReference<>();
        long end = System.currentTimeMillis() + 30000;
        while (stored.get() == null && System.currentTimeMillis() < end) {
            List<IMMessage> latest = CTChatMessageDbStore.instance().latestMessages("bob", 1);
            if (!latest.isEmpty()) {
                stored.set(((IMTextMessage) latest.get(0).getContent()).getText());
            }
            Thread.sleep(20);
        }
        assertEquals("hi alice", await(stored));

        IMMessage answer = IMMessage.obtain("bob", ConversationType.CHAT, IMTextMessage.obtain("hi bob"));
        answer.setLocalId("alice-1");
        IMSendMessageManager.instance().sendMessageWithTcpPipe(answer, null);
        assertEquals("hi bob", await(bobGot));

        // job "send typing status": bob's device sees that alice is typing
        AtomicReference<String> typing = new AtomicReference<>();
        bobsDevice.addAsyncStanzaListener(stanza -> typing.set(((Message) stanza).getSubject() + ":" + ((Message) stanza).getThread()),
                StanzaTypeFilter.MESSAGE);
        IMSendMessageManager.instance().sendTypingMessageToUserId("bob", 1, ConversationType.CHAT);
        assertEquals("typing:1", await(typing));
    }

    @Test
    public void connectWithoutAnAccountAnswersFailed() throws Exception {
        IMSDK.getService(IMLoginService.class).logout(null);
        AtomicReference<IMResultCallBack.ErrorCode> connected = new AtomicReference<>();
        IMConnectManager.instance().connect(false, (code, result, e) -> connected.set(code));
        assertEquals(IMResultCallBack.ErrorCode.FAILED, await(connected));
    }

    @Test
    public void nextMessageIsSentAtOnceWhenTheServerNeverConfirmedTheLast() throws Exception {
        AtomicReference<IMResultCallBack.ErrorCode> login = new AtomicReference<>();
        IMSDK.getService(IMLoginService.class).login(new IMLoginInfo("alice", signIn("alice", "pw-a")), (code, result, e) -> login.set(code));
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, await(login));
        // the XMPP server goes away as alice's message reaches it: no receipt comes
        IMMessage unconfirmed = IMMessage.obtain("bob", ConversationType.CHAT, IMTextMessage.obtain("hi bob"));
        unconfirmed.setLocalId("alice-1");
        AtomicReference<MessageSendStatus> unconfirmedSent = new AtomicReference<>();
        IMSendMessageManager.instance().sendMessageWithTcpPipe(unconfirmed, (message, status, desc) -> unconfirmedSent.set(status));
        xmpp.close();
        ImServerSetUp.waitFor(() -> !IMConnectManager.instance().isConnected());

        // her next message goes over HTTP and is sent at once (the wait gives up after 5 s)
        IMMessage next = IMMessage.obtain("bob", ConversationType.CHAT, IMTextMessage.obtain("still there?"));
        next.setLocalId("alice-2");
        AtomicReference<MessageSendStatus> sent = new AtomicReference<>();
        IMSendMessageManager.instance().sendMessageWithTcpPipe(next, (message, status, desc) -> sent.set(status));
        for (int i = 0; i < 100 && sent.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(MessageSendStatus.SENT, sent.get());
        // the unconfirmed one goes on over HTTP once the receipt's 10 s are up
        for (long end = System.currentTimeMillis() + 30000; unconfirmedSent.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(MessageSendStatus.SENT, unconfirmedSent.get());
    }

    /** The row of the chat's list showing text in direction, or null. */
    private static ImkitChatMessage row(BizGroupChatFragment page, String text, MessageDirection direction) {
        for (ImkitChatMessage message : page.chatRecyclerAdapter.getMessages()) {
            if (text.equals(ChatRecyclerAdapter.displayText(message)) && message.getMessageDirection() == direction) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void groupMessageIsSentWithItsIdAndTheGroupAnswers() throws Exception {
        server.<ImGroupService>service(ImGroupService.PARTNER_DETAIL).member("group-7", "alice", "Alice", 1).member("group-7", "bob", "Bob", 1);
        AtomicReference<IMResultCallBack.ErrorCode> login = new AtomicReference<>();
        IMSDK.getService(IMLoginService.class).login(new IMLoginInfo("alice", signIn("alice", "pw-a")), (code, result, e) -> login.set(code));
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, await(login));
        bobsDevice = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setServiceName("127.0.0.1")
                .setHost("127.0.0.1").setPort(xmpp.getPort()).setUsernameAndPassword("bob", signIn("bob", "pw-b"))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        AtomicReference<String> bobGot = new AtomicReference<>();
        bobsDevice.addAsyncStanzaListener(stanza -> bobGot.set(((Message) stanza).getFrom() + ":" + ((Message) stanza).getBody()), StanzaTypeFilter.MESSAGE);
        bobsDevice.connect();
        bobsDevice.login();

        ActivityController<ChatActivity> chat = ImServerSetUp.openChat("group-7", 0, ConversationType.GROUP_CHAT);
        try {
            BizGroupChatFragment page = ImServerSetUp.page(chat);
            page.chatMessageInputBar.setInputText("hello group");
            ImServerSetUp.withText(page.chatMessageInputBar, "Send").performClick();

            assertEquals("group-7@127.0.0.1/alice:hello group", await(bobGot));
            ImServerSetUp.waitFor(() -> row(page, "hello group", MessageDirection.SEND) != null
                    && row(page, "hello group", MessageDirection.SEND).getSendStatus() == MessageSendStatus.SENT);
            ImkitChatMessage sent = row(page, "hello group", MessageDirection.SEND);
            assertEquals(MessageSendStatus.SENT, sent.getSendStatus());
            ImHttpService im = server.service(ImHttpService.SEND_MESSAGE);
            assertEquals(im.messages().get(0).msgId, sent.getMessageId());
            assertEquals(sent.getMessageId(), CTChatMessageDbStore.instance().latestMessages("group-7", 1).get(0).getMessageId());
            // the sent message can be taken back
            AtomicReference<IMResultCallBack.ErrorCode> recalled = new AtomicReference<>();
            IMSendMessageManager.instance().revokeMessage(sent, (code, message, e) -> recalled.set(code));
            assertEquals(IMResultCallBack.ErrorCode.SUCCESS, await(recalled));
            assertTrue(im.isRecalled(sent.getMessageId()));

            // bob answers the group over the server's HTTP side with a text, a place and a notice (the JSON his app
            // sends for them); alice's chat shows them
            String place = JSON.toJSONString(IMLocationMessage.obtain(31.2304, 121.4737, "People's Square, Shanghai", "", "Gate 3"));
            String notice = JSON.toJSONString(IMSystemMessage.obtain("Bob renamed the group", MessageType.SYS_NORMAL));
            for (String answer : new String[]{"0,\"messageBody\":\"hi all\"", "4,\"messageBody\":" + JSON.toJSONString(place),
                    "10,\"messageBody\":" + JSON.toJSONString(notice)}) {
                HttpURLConnection send = (HttpURLConnection) new URL(server.baseUrl() + "/restapi/soa2/11679/json/sendMessage").openConnection();
                send.setDoOutput(true);
                send.getOutputStream().write(("{\"head\":{\"auth\":\"" + signIn("bob", "pw-b") + "\"},\"partnerJid\":\"group-7\","
                        + "\"type\":\"groupchat\",\"msgType\":" + answer + "}").getBytes(StandardCharsets.UTF_8));
                assertEquals(200, send.getResponseCode());
            }
            ImServerSetUp.waitFor(() -> row(page, "Bob renamed the group", MessageDirection.RECEIVE) != null);
            assertEquals("bob", row(page, "hi all", MessageDirection.RECEIVE).getSenderJId());
            assertNotNull(row(page, "Gate 3\nPeople's Square, Shanghai", MessageDirection.RECEIVE));
            assertNotNull(row(page, "Bob renamed the group", MessageDirection.RECEIVE));
        } finally {
            chat.pause().stop().destroy();
        }
    }
}
