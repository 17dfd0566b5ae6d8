package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.ui.activity.IMJumpActivity;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;
import com.ctrip.ct.ui.fragment.CustomGSGroupChatFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import ctrip.android.chat.helper.event.ChatEventManager;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.network.NetworkConfigManager;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import server.StandInServer;
import server.im.ImHttpService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * IM for pages: a page signs its user in to IM (CorpConversation.conversation_land) and lists the user's
 * conversations from the IM server (conversation_list, keeping what the user pinned or muted on the
 * phone); a page starts a customer-service chat
 * (conversation_start), which opens the chat screen; a page sends picked orders to the open chat (conversation_send_order);
 * a page marks a conversation read (conversation_mark_read) and deletes it (conversation_delete), after which the IM server
 * lists it no more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ConversationJobTest {
    private StandInServer server;
    private Activity activity;
    /**
     * The page's WebView, whose "LeomaCore" interface receives every handler call.
     */
    private WebView page;

    @Before
    public void setUp() throws IOException {
        Map<String, String> accounts = new HashMap<>();
        accounts.put("alice", "pw-a");
        accounts.put("bob", "pw-b");
        server = ImServerSetUp.start(accounts);
        ImServerSetUp.connect(server);
        // the network let through, as after the user's consent
        NetworkConfigManager.getInstance().swipeAllBlockedNetwork();
        NetworkStateUtil.setBlock(false);
        // The page every handler call goes through. Its started activities are inspected by the
        // chat cases.
        activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Service/Index")).setup().get();
        page = JobSetUp.findWebView(activity.getWindow().getDecorView());
    }

    @After
    public void tearDown() {
        // Runs while the page and server are still up, before the static state below is reset.
        invoke("conversation_land", null, null);
        // Static flags outlive the case. currentBizType, for instance, is set to "1372" by a chat
        // start.
        CorpConfig.isIMPage = false;
        CorpConfig.currentBizType = "";
        // each case is a user of its own: the guard against a repeated chat start within 10 s ends with it
        Leoma.getInstance().removeHandlerFromMap("CorpConversation.conversation_start");
        // Closed after the final land call, which may still talk to it.
        server.close();
        for (Activity open : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(open, false);
        }
    }

    /**
     * Builds the bridge message. For example, invoke("conversation_list", "onList", null) sends
     * {"Handler":"CorpConversation.conversation_list","InterAction":2,"CallBack":"onList"}. data
     * is pasted in raw, so it must already be JSON text.
     */
    private void invoke(String handler, String callBack, String data) {
        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore")).Invoke("{\"Handler\":\"CorpConversation." + handler
                + "\",\"InterAction\":2" + (callBack == null ? "" : ",\"CallBack\":\"" + callBack + "\"") + (data == null ? "" : ",\"Data\":" + data) + "}");
    }

    private String token(String account, String password) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/AccountInfo/Login").openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"Account\":\"" + account + "\",\"Password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // The token sits under Response.token. For an error status, getInputStream throws an
        // IOException instead of returning a body.
        return com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("Response").getString("token");
    }

    @Test
    public void signedInUserSeesConversationsOnThePage() throws Exception {
        // bob writes to alice over the IM server's HTTP send
        HttpURLConnection send = (HttpURLConnection) new URL(server.baseUrl() + "/restapi/soa2/11679/json/sendMessage").openConnection();
        // Bob's token authorizes the send. partnerJid names the recipient.
        send.setDoOutput(true);
        send.getOutputStream().write(("{\"head\":{\"auth\":\"" + token("bob", "pw-b") + "\"},\"partnerJid\":\"alice\",\"type\":\"chat\",\"msgType\":0,"
                + "\"messageBody\":\"hello\"}").getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and waits for the status.
        assertEquals(200, send.getResponseCode());

        // alice pinned and muted her chat with bob on this phone (the chat's settings)
        IMConversation chat = new IMConversation();
        chat.setPartnerId("bob");
        chat.setType("chat");
        // The pin time as a millisecond string, which the list reply must echo unchanged.
        chat.setTopAtTime("1700000000000");
        chat.setIsBlock(true);
        // Saved locally before alice lands, so the list built from the server can merge these
        // settings.
        CTChatConversationDbStore.instance().saveConversation(chat);

        // Signs alice in with a real token from the server.
        invoke("conversation_land", "onLand", "{\"userId\":\"alice\",\"auth\":\"" + token("alice", "pw-a") + "\",\"ticket\":\"t\"}");
        invoke("conversation_list", "onList", null);

        // Replies come asynchronously, so the case polls until the list callback is the last
        // script run.
        JobSetUp.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("onList"));
        String reply = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("bob"));
        // the list from the server keeps the pin and the mute
        assertTrue(reply, reply.contains("\"topAt\":\"1700000000000\"") && reply.contains("\"isBlock\":true"));
    }

    @Test
    public void pageMarksAConversationReadAndDeletesIt() throws Exception {
        HttpURLConnection send = (HttpURLConnection) new URL(server.baseUrl() + "/restapi/soa2/11679/json/sendMessage").openConnection();
        send.setDoOutput(true);
        send.getOutputStream().write(("{\"head\":{\"auth\":\"" + token("bob", "pw-b") + "\"},\"partnerJid\":\"alice\",\"type\":\"chat\",\"msgType\":0,"
                + "\"messageBody\":\"hello\"}").getBytes(StandardCharsets.UTF_8));
        // The server now holds bob's message for alice.
        assertEquals(200, send.getResponseCode());
        invoke("conversation_land", "onLand", "{\"userId\":\"alice\",\"auth\":\"" + token("alice", "pw-a") + "\",\"ticket\":\"t\"}");
        // Delivers message m-1 from bob into the local store as a received chat message, giving
        // one unread message.
        ImServerSetUp.receive("bob", ctrip.android.imlib.sdk.constant.ConversationType.CHAT, "m-1", "bob",
                ctrip.android.imlib.sdk.model.IMTextMessage.obtain("hello"), true);
        assertEquals(1, ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore.instance().unreadCount("bob"));

        // Data is a JSON array of partner ids.
        invoke("conversation_mark_read", "onRead", "[\"bob\"]");
        JobSetUp.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("onRead"));
        // The local unread count drops once the callback has run.
        assertEquals(0, ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore.instance().unreadCount("bob"));
        ImHttpService im = server.service(ImHttpService.SEND_MESSAGE);
        // The read mark must also reach the server, for the first message it stored.
        JobSetUp.await(() -> im.isRead("alice", im.messages().get(0).msgId));

        invoke("conversation_delete", "onDelete", "[\"bob\"]");
        // Waits for the server to get the removal, so the list below is not fetched before the
        // delete lands.
        JobSetUp.await(() -> server.received().stream().anyMatch(r -> r.path.endsWith("RemoveConversation")));
        invoke("conversation_list", "onList", null);
        JobSetUp.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("onList"));
        String reply = shadowOf(page).getLastEvaluatedJavascript();
        // After deletion, the server's list no longer names bob.
        assertTrue(reply, !reply.contains("bob"));
    }

    @Test
    public void startingServiceOpensTheChat() throws Exception {
        // Signs alice in directly through the test helper, without a land call from the page.
        ImServerSetUp.signIn(server, "alice", "pw-a");

        invoke("conversation_start", "onStart", "{\"bizType\":\"1372\"}");

        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        JobSetUp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The string bizType from the page arrives as the int 1372 in the chat options.
        assertEquals(1372, ((ChatActivity.Options) chat.getSerializableExtra(ChatActivity.KEY_OPTIONS)).bizType);
        assertEquals("1372", CorpConfig.currentBizType);
    }

    /** Alice's corporate hotel chat (bizType 1339, CustomGSGroupChatFragment) started by the page, with its order list. */
    private ActivityController<ChatActivity> openHotelChat() throws Exception {
        // Opens the hotel chat with an order-list entry. The site and session come from the page's
        // custom data.
        ImServerSetUp.signIn(server, "alice", "pw-a");
        invoke("conversation_start", "onStart", "{\"bizType\":\"1339\",\"custom\":{\"orderList\":"
                + "{\"site\":\"https://ct.example/m/Order/List\",\"session\":{\"from\":\"chat\"}}}}");
        JobSetUp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The chat activity is built from the started intent. The caller must destroy the
        // controller.
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    /** The corporate hotel chat (bizType 1339, CustomGSGroupChatFragment) offers the page's order list, which opens for the chat. */
    @Test
    public void hotelChatOpensThePagesOrderList() throws Exception {
        ActivityController<ChatActivity> chat = openHotelChat();
        try {
            // The chat screen's fragment, fetched through the test helper.
            Fragment page = ImServerSetUp.page(chat);
            assertTrue(String.valueOf(page), page instanceof CustomGSGroupChatFragment);

            ((View) ImServerSetUp.withText(page.getView(), "订单").getParent()).performClick();

            // The order entry opens IMJumpActivity with the page's URL inside the NAVIGATION_DATA
            // bundle.
            Intent order = shadowOf(chat.get()).getNextStartedActivity();
            assertEquals(IMJumpActivity.class.getName(), order.getComponent().getClassName());
            assertEquals("https://ct.example/m/Order/List", order.getBundleExtra("NAVIGATION_DATA").getString(IMJumpActivity.KEY_URL));
        } finally {
            // Tears down the chat activity even when an assertion fails.
            chat.pause().stop().destroy();
        }
    }

    /** The page sends the order the user picked to the open chat (conversation_send_order): the chat sends it as its order card. */
    @Test
    public void pagesOrderIsSentAsTheChatsOrderCard() throws Exception {
        // the host's event helper (CTIMInit) carries the page's events to the chat
        CTIMHelperHolder.setEventHelper(new ChatEventManager());
        ActivityController<ChatActivity> chat = openHotelChat();
        try {
            CustomGSGroupChatFragment page = ImServerSetUp.page(chat);

            // partnerJid is the open chat's id, so the order goes to this chat.
            invoke("conversation_send_order", "onSend", "{\"partnerJid\":\"" + page.chatId + "\",\"bizType\":1339,"
                    + "\"orders\":[{\"orderId\":\"3021\",\"jumpUrl\":\"https://ct.example/m/Order/Detail?id=3021\"}]}");

            ImHttpService im = server.service(ImHttpService.SEND_MESSAGE);
            // The order card is recognised by the CBZ03 marker in the stored message body.
            JobSetUp.await(() -> im.messages().stream().anyMatch(sent -> sent.body.contains("CBZ03")));
            ImHttpService.Stored card = im.messages().stream().filter(sent -> sent.body.contains("CBZ03")).findFirst().get();
            // The card is addressed to the open chat and carries the picked order's id.
            assertEquals(page.chatId, card.to);
            assertTrue(card.body, card.body.contains("3021"));
            String title = chat.get().getString(ctrip.android.imkit.R.string.imkit_card_order);
            // The chat list must be laid out before its views can be searched for the card's
            // title.
            JobSetUp.await(() -> ImServerSetUp.layOut(page.rvChats) && ImServerSetUp.withText(page.rvChats, title) != null);
        } finally {
            chat.pause().stop().destroy();
            // Removes the event helper set for this case so later cases start without it.
            CTIMHelperHolder.setEventHelper(null);
        }
    }
}
