package ctrip.android.imkit.ai;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import ctrip.android.chat.helper.event.ChatEventManager;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.manager.MessageCenter;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import server.StandInServer;
import server.im.ImContentService;

/**
 * Job "hotel recommendation and EBK highlight cards": a merchant (EBK) service chat that starts
 * with the robot gets its entrance questions from the IM+ service; when they carry the hotel's
 * highlight, a highlight card with it joins the chat before the questions card. A robot answer
 * that arrives over the IM connection with a recommendation request asks the service it names
 * for hotels, and the recommended hotels join the chat as a card.
 */
@RunWith(RobolectricTestRunner.class)
public class EBKHighLightCardJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        // the merchant chat's entrance question and the hotel's highlight (type 10)
        server.<ImContentService>service(ImContentService.COMMON_PROBLEMS)
                .faq(1399, "Is parking free?").highlight(1399, 10, "Breakfast served on the roof terrace");
        ImServerSetUp.connect(server);
        ImServerSetUp.signIn(server, "alice", "pw-a");
        ImServerSetUp.mobileConfig(server, "IM_Special_Jump", "{\"configs\":[{\"bizType\":1399,\"jumpType\":7}]}");
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
        CTIMHelperHolder.setMobileConfigHelper(null);
        CTIMHelperHolder.setEventHelper(null);
        ctrip.android.imkit.widget.chat.ChatUserQAMessageHolder.clearCacheModels();
        // the app keeps fetched configs for the process: this test's one is emptied for later tests
        CtripMobileConfigManager.updateConfigs(JSON.parseObject("{\"configList\":[{\"configCategory\":\"IM_Special_Jump\",\"configContent\":\"{}\"}]}"));
    }

    private EBKAIFragment openMerchantChat() throws InterruptedException {
        chat = ImServerSetUp.openServiceChat("1399");
        return ImServerSetUp.page(chat);
    }

    /** The first message of the chat whose row shows title, or null. */
    private static ImkitChatMessage row(EBKAIFragment merchant, String title) {
        for (ImkitChatMessage message : merchant.chatRecyclerAdapter.getMessages()) {
            if (title.equals(ChatRecyclerAdapter.displayText(message))) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void hotelHighlightArrivesAsACard() throws Exception {
        EBKAIFragment merchant = openMerchantChat();

        waitFor(() -> row(merchant, "酒店亮点") != null);
        ImkitChatMessage card = row(merchant, "酒店亮点");
        assertNotNull(card);
        JSONObject content = JSON.parseObject(((IMCustomMessage) card.getContent()).getContent());
        assertEquals("CBZ0006", content.getString("action"));
        assertTrue(content.toJSONString().contains("Breakfast served on the roof terrace"));
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void answersRecommendationArrivesAsAHotelCard() throws Exception {
        // the recommendation service's hotels for hotel 77
        ImContentService content = server.service(ImContentService.HOTEL_RECOMMEND);
        for (int i = 1; i <= 3; i++) {
            content.recommend(77, "Hotels near the lake", "h" + i, "Lake hotel " + i);
        }
        // the host's event helper (CTIMInit.initHelpers) carries the card's request to the page
        CTIMHelperHolder.setEventHelper(new ChatEventManager());
        EBKAIFragment merchant = openMerchantChat();
        waitFor(() -> !merchant.receiverMembers.isEmpty());

        // the robot's answer as the IM connection hands it over (from TCP), naming the recommendation service
        String answer = "{\"title\":\"Any rooms left?\",\"action\":\"CBZ06\",\"ext\":{\"answer\":\"We are full tonight\","
                + "\"hasRecommendation\":true,\"recRequest\":{\"url\":\"" + server.baseUrl() + "/hotel/recommend\","
                + "\"params\":\"{\\\"hotelId\\\":77}\"}}}";
        IMMessage received = IMMessage.obtain(merchant.chatId, ConversationType.GROUP_CHAT, IMCustomMessage.obtain(answer));
        received.setMessageId("m-rec-1");
        received.setSenderJId("robot-1399");
        received.setMessageDirection(MessageDirection.RECEIVE);
        received.setSentTime(System.currentTimeMillis());
        received.setFromTCP(1);
        ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore.instance().insertMessage(received);
        MessageCenter.notifyMessage(RuntimeEnvironment.getApplication(), 1, false, false, received);

        // the answer's card asks for the hotels once the list draws it
        waitFor(() -> ImServerSetUp.layOut(merchant.rvChats) && row(merchant, "Hotels near the lake") != null);
        ImkitChatMessage card = row(merchant, "Hotels near the lake");
        assertNotNull(card);
        assertEquals("CBZ0007", JSON.parseObject(((IMCustomMessage) card.getContent()).getContent()).getString("action"));
        assertEquals(77, server.received().stream().filter(r -> r.path.endsWith("/hotel/recommend")).findFirst().get()
                .json().getIntValue("hotelId"));
    }
}
