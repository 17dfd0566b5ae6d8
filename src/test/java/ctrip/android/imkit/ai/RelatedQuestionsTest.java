package ctrip.android.imkit.ai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imlib.sdk.constant.ConversationType;
import server.StandInServer;
import server.im.ImContentService;

/**
 * Job "ask robot / related-question suggestions while typing": text that stays unchanged for a
 * moment is sent to the IM+ service (quicker edits are not), and its related questions show in a
 * list above the input bar.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedQuestionsTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        // An empty account map is enough here because the test never signs in.
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        // The IM+ service's questions related to the typed text.
        server.<ImContentService>service(ImContentService.RELATIVE_QUESTIONS)
                .related("refund", "refund: how long does it take?", "refund: can I cancel it?");
        ImServerSetUp.connect(server);
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
    }

    private List<String> asked() {
        // json() parses each recorded request body, and getString("question") pulls out the text
        // that was sent.
        return server.received().stream().filter(r -> r.path.endsWith("getRelativeQuestions"))
                .map(r -> r.json().getString("question")).collect(Collectors.toList());
    }

    @Test
    public void settledTextBringsItsRelatedQuestions() throws Exception {
        chat = ImServerSetUp.openChat("service-1300", 1300, ConversationType.GROUP_CHAT);
        BaseAIFragment page = ImServerSetUp.page(chat);
        // Draining the looper lets the chat finish opening before text is typed.
        shadowOf(Looper.getMainLooper()).idle();

        page.chatMessageInputBar.setInputText("ref");
        // The 100 ms passed here must be shorter than the wait for settled text, or "ref" would be
        // sent too and the check on asked() would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        page.chatMessageInputBar.setInputText("refund");
        // Each turn advances the looper clock by 50 ms, which lets the settle wait run out, and
        // sleeps 20 ms so the server's reply can arrive. The loop runs for at most 1500 turns and
        // stops once the list is visible with at least one item.
        for (int i = 0; i < 1500 && (page.relateQAList.getVisibility() != View.VISIBLE || page.relateQAAdapter.getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertEquals(Collections.singletonList("refund"), asked());
        assertEquals(View.VISIBLE, page.relateQAList.getVisibility());
        // Two items match the two questions seeded for "refund".
        assertEquals(2, page.relateQAAdapter.getItemCount());
    }
}
