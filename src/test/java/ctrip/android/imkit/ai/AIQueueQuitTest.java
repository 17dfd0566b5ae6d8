package ctrip.android.imkit.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.ConversationType;
import server.StandInServer;
import server.im.ImPlusService;

/**
 * Job "queue wait and cancel, quit confirm": while the chat waits for a human agent (the IM+
 * service put it in the queue: its status says mode 0 with 125 s to wait), leaving with the Back key asks first and shows the wait in whole minutes;
 * confirming leaves the queue on the server and closes the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class AIQueueQuitTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        ImServerSetUp.connect(server);
        ImServerSetUp.signIn(server, "alice", "pw-a");
    }

    /** A host page starts the service chat, which then waits in the agents' queue (125 s, 2 ahead). */
    private AIGroupChatFragment openQueuedChat() throws Exception {
        Intent started = ImServerSetUp.serviceChatIntent("1300", "service-1300");
        server.<ImPlusService>service(ImPlusService.START_CHAT).queue("service-1300", 125, 2, "All agents are busy");
        chat = Robolectric.buildActivity(ChatActivity.class, started).setup();
        return ImServerSetUp.page(chat);
    }

    @After
    public void tearDown() {
        // the page's status polling stops with it
        ImServerSetUp.close(chat, server);
    }

    @Test
    public void leavingTheQueueIsConfirmedThenSentAndTheChatCloses() throws Exception {
        AIGroupChatFragment page = openQueuedChat();
        ImServerSetUp.waitFor(() -> !(page.isChatRobotMode || page.customAI_PollingManager.getWaitingSecs() == 0));
        assertFalse(page.isChatRobotMode);
        assertEquals(125, page.customAI_PollingManager.getWaitingSecs());

        // the system Back key
        chat.get().onBackPressed();
        AlertDialog confirm = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                confirm = (AlertDialog) shown;
            }
        }
        assertTrue(shadowOf(confirm).getMessage().toString().contains("About 3 minutes to wait"));
        assertFalse(chat.get().isFinishing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ImServerSetUp.waitFor(() -> chat.get().isFinishing());
        assertTrue(chat.get().isFinishing());
        JSONObject left = server.received().stream().filter(r -> r.path.endsWith("finishChat")).findFirst().get().json();
        assertEquals("service-1300", left.getString("gid"));
        assertEquals(1, left.getIntValue("cancelQueue"));
    }

    @Test
    public void queueNoticeComesLastWithNoTimeLineOfItsOwn() throws Exception {
        ImServerSetUp.receive("service-1300", ConversationType.GROUP_CHAT, "m-1", "robot-1300",
                ctrip.android.imlib.sdk.model.IMTextMessage.obtain("Let me find an agent"), true);
        AIGroupChatFragment page = openQueuedChat();
        String notice = page.getString(ctrip.android.imkit.R.string.imkit_ai_waiting_in_queue);
        java.util.List<ImkitChatMessage> rows = page.chatRecyclerAdapter.getMessages();
        java.util.function.BooleanSupplier shown = () -> !rows.isEmpty() && notice.equals(ChatRecyclerAdapter.displayText(rows.get(rows.size() - 1)));
        // the notice follows a status poll (they come every 5 s of the page's clock)
        for (int i = 0; i < 600 && !shown.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertEquals(notice, ChatRecyclerAdapter.displayText(rows.get(rows.size() - 1)));
        // the notice is placed after all others (MessageBuilder gives it no time): no time line dates it
        ImkitChatMessage before = rows.get(rows.size() - 2);
        assertFalse(before.getLocalId() != null && before.getLocalId().startsWith("android_time_line_") && before.getSentTime() == Long.MAX_VALUE);
    }
}
