package ctrip.android.imkit.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import server.StandInServer;
import server.im.ImContentService;

/**
 * Job "entrance FAQ": a service chat that starts with the robot asks the IM+ service for the
 * common questions of its business type and shows them as a card from the robot, with its questions.
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceFAQTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        // The IM+ service's common questions of business type 1300.
        server.<ImContentService>service(ImContentService.COMMON_PROBLEMS)
                .faq(1300, "How do I change my booking?", "Where is my invoice?");
        ImServerSetUp.connect(server);
        ImServerSetUp.signIn(server, "alice", "pw-a");
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
    }

    @Test
    public void commonQuestionsArriveAsTheRobotsCard() throws Exception {
        chat = ImServerSetUp.openServiceChat("1300");
        AIGroupChatFragment service = ImServerSetUp.page(chat);

        ImkitChatMessage card = null;
        // Each turn drains the main looper and then sleeps 50 ms so the server's reply can land,
        // for at most 600 turns, about 30 s of sleeping. The loop stops on the first turn that
        // finds the card.
        for (int i = 0; i < 600 && card == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (ImkitChatMessage message : service.chatRecyclerAdapter.getMessages()) {
                if ("常见问题".equals(ChatRecyclerAdapter.displayText(message))) {
                    card = message;
                }
            }
        }
        // A null card here means the 600 turns ran out without the card's title showing.
        assertTrue(card != null);
        assertTrue(card.getSenderJId().startsWith("robot-1300"));
        // findFirst().get() throws if no getCommonProblems request was recorded, which fails the
        // test before the body check.
        String sent = server.received().stream().filter(r -> r.path.endsWith("getCommonProblems")).findFirst().get().bodyText();
        assertTrue(sent.contains(service.chatId));
        // A count of 1 means opening the chat asked for its questions only once.
        assertEquals(1, server.received().stream().filter(r -> r.path.endsWith("getCommonProblems")).count());
        // Both questions belong to the same card, so once one is drawn the other is checked
        // without a second wait.
        ImServerSetUp.waitFor(() -> ImServerSetUp.layOut(service.rvChats) && ImServerSetUp.withText(service.rvChats, "Where is my invoice?") != null);
        assertTrue(ImServerSetUp.withText(service.rvChats, "How do I change my booking?") != null);
        // the card is laid out at a width, so its questions show
        assertTrue(ImServerSetUp.withText(service.rvChats, "Where is my invoice?").getWidth() > 0);
    }
}
