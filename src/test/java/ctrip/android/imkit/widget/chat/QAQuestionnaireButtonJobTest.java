package ctrip.android.imkit.widget.chat;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusHosts;
import ctrip.android.chat.helper.url.ChatUrlHandler;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.fragment.BaseChatFragment;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.reactnative.bus.CRNBusObject;
import ctrip.android.reactnative.utils.RNUtils;
import server.StandInServer;

/**
 * Job "QA answer card: custom buttons": the robot's answer carries a questionnaire button
 * (btnType VacQuestion); tapping it opens the questionnaire page (CRN) with the message and
 * question; the page's answer (VAC_CUS_FITIM_QEUSTION_ANSWER) is asked to the robot and greys the
 * answered button, which the stored message keeps. Closing the chat lets go of the card's holder.
 */
@RunWith(RobolectricTestRunner.class)
public class QAQuestionnaireButtonJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        ImServerSetUp.robotChat(server);
        // the host's URL helper (CTIMInit.initHelpers) and its CRN host (BusInit)
        CTIMHelperHolder.setUrlHelper(new ChatUrlHandler());
        Bus.register(new CRNBusObject("reactnative"));
    }

    @After
    public void tearDown() throws Exception {
        ImServerSetUp.closeRobotChat(chat, server);
        CTIMHelperHolder.setUrlHelper(null);
        BusHosts.forget("reactnative");
    }

    @Test
    public void questionnaireAnswerIsAskedAndGreysItsButton() throws Exception {
        chat = Robolectric.buildActivity(ChatActivity.class, ImServerSetUp.serviceChatIntent("1300", "service-1300")).setup();
        BaseChatFragment page = ImServerSetUp.page(chat);
        String answer = "{\"title\":\"Your trip\",\"action\":\"CBZ06\",\"ext\":{\"answer\":\"Tell us about your trip\",\"decorates\":["
                + "{\"type\":\"text\",\"text\":\"Tell us about your trip\"},"
                + "{\"type\":\"btn\",\"text\":\"Fill in the form\",\"url\":\"q-77\",\"btnType\":\"VacQuestion\"}]}}";
        ImServerSetUp.receive("service-1300", ConversationType.GROUP_CHAT, "m-qa-9", "robot-1300", IMCustomMessage.obtain(answer), true);
        waitFor(() -> withText(page.rvChats, "Fill in the form") != null);

        withText(page.rvChats, "Fill in the form").performClick();
        waitFor(() -> Shadows.shadowOf(chat.get()).peekNextStartedActivity() != null);
        Intent questionnaire = Shadows.shadowOf(chat.get()).getNextStartedActivity();
        String url = questionnaire.getStringExtra(RNUtils.CRNURL_KEY);
        assertTrue(url.contains("initialPage=questionPage&questionId=q-77&"));
        String extData = url.substring(url.indexOf("extData=") + 8, url.indexOf("&isTransparentBg"));

        // the questionnaire page answers with the chat's data it was given
        CtripEventCenter.getInstance().sendMessage("VAC_CUS_FITIM_QEUSTION_ANSWER", new JSONObject()
                .put("questionId", "q-77").put("selectText", "Two adults, five days")
                .put("extData", extData));
        waitFor(() -> server.received().stream().anyMatch(r -> r.path.endsWith("sendRobotMessage")));
        StandInServer.Received asked = server.awaitRequest("sendRobotMessage", 0);
        assertNotNull(asked);
        com.alibaba.fastjson.JSONObject robotItem = asked.json().getJSONObject("robotItem");
        assertEquals("q-77", robotItem.getJSONObject("robotParam").getString("relationGuid"));
        assertEquals("Two adults, five days", JSON.parseObject(robotItem.getString("userMessage")).getString("title"));
        // the list may have drawn the card again since the tap: its current button counts
        waitFor(() -> !withText(page.rvChats, "Fill in the form").isEnabled());
        TextView button = (TextView) withText(page.rvChats, "Fill in the form");
        assertFalse(button.isEnabled());
        // the question goes to the robot only, not out as a chat message too
        assertFalse(server.received().stream().anyMatch(r -> r.path.endsWith("/sendMessage") && r.json().getString("messageBody").contains("Two adults")));
        // the message keeps the answered button (and the chat's finish button) disabled
        IMMessage saved = CTChatMessageDbStore.instance().messageForId("m-qa-9");
        assertTrue(((IMCustomMessage) saved.getContent()).getContent().contains("\"disableBtn\":[\"q-77\",\"finishChat\"]"));

        // closing the chat lets go of the card's holder
        ChatUserQAMessageHolder card = (ChatUserQAMessageHolder) page.rvChats.findContainingViewHolder(button);
        assertTrue(EventBus.getDefault().isRegistered(card));
        chat.pause().stop().destroy();
        chat = null;
        assertFalse(EventBus.getDefault().isRegistered(card));
    }
}
