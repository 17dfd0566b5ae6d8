package ctrip.android.imkit.ai;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.ConversationType;
import server.StandInServer;
import server.im.ImHttpService;

/**
 * Rule of the AI service chat: the customer's "back" notice (NHT09, sent when the chat shows,
 * not to be shown in it) goes to the chat's group but isn't a row of the customer's own chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenceNoticeTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.signedIn("alice", "pw-a");
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
    }

    @Test
    public void backNoticeIsSentButNotShown() throws Exception {
        chat = ImServerSetUp.openChat("service-1300", 1300, ConversationType.GROUP_CHAT);
        AIGroupChatFragment page = ImServerSetUp.page(chat);
        String back = page.getString(ctrip.android.imkit.R.string.imkit_user_back);
        ImHttpService im = server.service(ImHttpService.SEND_MESSAGE);
        ImServerSetUp.waitFor(() -> im.messages().stream().anyMatch(m -> m.body.contains("NHT09")));
        assertTrue(im.messages().stream().anyMatch(m -> "service-1300".equals(m.to) && m.body.contains(back)));
        // the list is built again once the send is answered
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (ImkitChatMessage row : page.chatRecyclerAdapter.getMessages()) {
            assertFalse(back.equals(ChatRecyclerAdapter.displayText(row)));
        }
    }
}
