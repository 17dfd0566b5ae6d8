package ctrip.android.imkit.ai;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.chat.ChatUserQAMessageHolder;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import server.StandInServer;

/**
 * Rules of the robot's answer card telling the AI chat page its state (through the presenter, as
 * the given holder calls it): after an entrance question (ChatActivity.Options aiQAKey/aiQAValue,
 * as a host page passes them) the input stays hidden and the answer offers "ask more", whose tap
 * brings the input back; the answer's aiToken is the one the next typed question carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class AnswerCardPageStateTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        ImServerSetUp.robotChat(server);
    }

    @After
    public void tearDown() {
        ImServerSetUp.closeRobotChat(chat, server);
    }

    /** Opens the 1300 service chat as startCustomerService does, with the entrance question (key, value) when key isn't null. */
    private AIGroupChatFragment openServiceChat(String key, String value) throws InterruptedException {
        Intent opened = ImServerSetUp.serviceChatIntent("1300");
        if (key != null) {
            ChatActivity.Options options = (ChatActivity.Options) opened.getSerializableExtra(ChatActivity.KEY_OPTIONS);
            options.aiQAKey = key;
            options.aiQAValue = value;
            opened.putExtra(ChatActivity.KEY_OPTIONS, options);
        }
        chat = Robolectric.buildActivity(ChatActivity.class, opened).setup();
        return ImServerSetUp.page(chat);
    }

    /** The robot's answer (stored, then announced) and the card the chat list draws for it. */
    private static ChatUserQAMessageHolder answer(AIGroupChatFragment page, String id, String ext, String text) throws InterruptedException {
        String answer = "{\"title\":\"Question\",\"action\":\"CBZ06\",\"ext\":" + ext + "}";
        ImServerSetUp.receive(page.chatId, ConversationType.GROUP_CHAT, id, "robot-1300", IMCustomMessage.obtain(answer), true);
        waitFor(() -> ImServerSetUp.layOut(page.rvChats) && withText(page.rvChats, text) != null);
        return (ChatUserQAMessageHolder) page.rvChats.findContainingViewHolder(withText(page.rvChats, text));
    }

    @Test
    public void answerToTheEntranceQuestionOffersAskMoreWhichShowsTheInput() throws Exception {
        AIGroupChatFragment page = openServiceChat("q-refund", "How do I get a refund?");
        waitFor(() -> page.chatMessageInputBar.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, page.chatMessageInputBar.getVisibility());

        ChatUserQAMessageHolder card = answer(page, "m-entrance-1", "{\"answer\":\"Refunds go back to the card.\"}", "Refunds go back to the card.");
        View askMore = card.itemView.findViewById(R.id.chat_qa_more_action);
        assertEquals(View.VISIBLE, askMore.getVisibility());

        askMore.performClick();
        waitFor(() -> page.chatMessageInputBar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.chatMessageInputBar.getVisibility());
        assertFalse(page.checkStayOnQStatus());
    }

    @Test
    public void nextQuestionCarriesTheAnswersAIToken() throws Exception {
        AIGroupChatFragment page = openServiceChat(null, null);
        waitFor(() -> page.isChatRobotMode);
        answer(page, "m-token-1", "{\"answer\":\"Breakfast is at seven.\",\"aiToken\":\"{\\\"oid\\\":\\\"88\\\"}\"}", "Breakfast is at seven.");

        page.chatMessageInputBar.setInputText("And lunch?");
        withText(page.chatMessageInputBar, "Send").performClick();
        waitFor(() -> server.received().stream().anyMatch(r -> r.path.endsWith("sendRobotMessage")));
        com.alibaba.fastjson.JSONObject robotParam = server.awaitRequest("sendRobotMessage", 0).json()
                .getJSONObject("robotItem").getJSONObject("robotParam");
        assertEquals("{\"oid\":\"88\"}", robotParam.getString("aiToken"));
    }
}
