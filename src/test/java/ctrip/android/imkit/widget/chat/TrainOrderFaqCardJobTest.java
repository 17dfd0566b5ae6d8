package ctrip.android.imkit.widget.chat;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.chat.helper.appinfo.ChatAPPInfoUtil;
import ctrip.android.chat.helper.event.ChatEventManager;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imkit.ai.BaseAIFragment;
import server.StandInServer;
import server.im.ImContentService;

/**
 * Job "train order + FAQ card": with the new IM list on (the app-info helper's switch), the AI
 * service chat gets its questions and the customer's order from the IM+ service (V2) and shows
 * them as the train order + FAQ card; the card tells the page its order, which the page's order
 * bar shows, and a tapped question is asked to the robot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // the whole chat on screen, the card with it
public class TrainOrderFaqCardJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        server.<ImContentService>service(ImContentService.COMMON_PROBLEMS_V2).faq(1300, "Can I change my seat?")
                .order(1300, "4711", "Issued", "G101 Beijing - Shanghai", "May 2, 08:00");
        ImServerSetUp.connect(server);
        ImServerSetUp.signIn(server, "alice", "pw-a");
        // the host's helpers (CTIMInit.initHelpers), the app-info one with the new IM list on
        CTIMHelperHolder.setEventHelper(new ChatEventManager());
        CTIMHelperHolder.setAppInfoHelper(new ChatAPPInfoUtil() {
            @Override
            public boolean useNewIMList() {
                return true;
            }
        });
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
        CTIMHelperHolder.setEventHelper(null);
        CTIMHelperHolder.setAppInfoHelper(null);
        ChatTrainQaIndexHolder.clearCache();
    }

    /** The customer's own message asking question, once the chat shows it. */
    private static ImkitChatMessage asked(BaseAIFragment page) {
        for (ImkitChatMessage message : page.chatRecyclerAdapter.getMessages()) {
            if (message.getMessageDirection() == MessageDirection.SEND && "Can I change my seat?".equals(ChatRecyclerAdapter.displayText(message))) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void cardShowsTheOrderAndAsksTheTappedQuestion() throws Exception {
        // the IM+ service answers once the opened page has drawn itself (no layout pending then)
        CountDownLatch drawn = new CountDownLatch(1);
        ImContentService content = server.service(ImContentService.COMMON_PROBLEMS_V2);
        server.route(ImContentService.COMMON_PROBLEMS_V2, (request, s) -> {
            drawn.await(30, TimeUnit.SECONDS);
            return content.answer(request, s);
        });
        chat = ImServerSetUp.openServiceChat("1300");
        BaseAIFragment page = ImServerSetUp.page(chat);
        waitFor(() -> server.received().stream().anyMatch(r -> r.path.endsWith("getCommonProblemsV2")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawn.countDown();
        Thread.sleep(500); // the answer comes in while the page rests
        AtomicReference<ImkitChatMessage> card = new AtomicReference<>();
        waitFor(() -> {
            for (ImkitChatMessage message : page.chatRecyclerAdapter.getMessages()) {
                if (message.getContent() instanceof IMCustomMessage && ((IMCustomMessage) message.getContent()).getContent().contains("\"CBZ0009\"")) {
                    card.set(message);
                }
            }
            return card.get() != null;
        });
        assertNotNull(card.get());
        // the list lays the card out in its own next frame (a scroll from the IO thread left the window's layout stuck)
        for (int i = 0; i < 20 && withText(page.rvChats, "Can I change my seat?") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(page.rvChats.findContainingViewHolder(withText(page.rvChats, "Can I change my seat?")) instanceof ChatTrainQaIndexHolder);
        waitFor(() -> page.order_layout != null && page.order_layout.isShown());
        assertNotNull(withText(page.order_layout, "G101 Beijing - Shanghai"));

        // the question's row (the text's frame) takes the tap
        ((View) withText(page.rvChats, "Can I change my seat?").getParent()).performClick();
        waitFor(() -> asked(page) != null);
        assertNotNull(asked(page));
    }

    @Test
    public void questionOfAnEarlierTourChatIsNotAsked() throws Exception {
        chat = ImServerSetUp.openServiceChat("1300");
        BaseAIFragment page = ImServerSetUp.page(chat);
        // a card of an earlier tour chat (action CTL03) with one question
        IMCustomMessage content = IMCustomMessage.obtain("{\"title\":\"FAQ\",\"action\":\"CTL03\",\"ext\":{\"faq\":{\"questionList\":"
                + "[{\"questionStr\":\"Where is my guide?\",\"questionId\":\"q-7\"}]}}}");
        IMMessage message = IMMessage.obtain("1300", ConversationType.CHAT, content);
        message.setLocalId("tour-his-1");
        ChatTrainQaIndexHolder card = new ChatTrainQaIndexHolder(chat.get());
        card.setPresenter((ChatDetailContact.IPresenter) page.mPresenter);
        card.setData(ImkitChatMessage.parse(message), content);

        ((View) withText(card.itemView, "Where is my guide?").getParent()).performClick();
        String tip = chat.get().getString(R.string.imkit_ai_history_faq_click_tip);
        waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
    }
}
