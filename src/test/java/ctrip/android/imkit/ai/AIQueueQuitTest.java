package ctrip.android.imkit.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imlib.sdk.constant.ConversationType;
import server.StandInServer;
import server.soa.Soa;

/**
 * Job "queue wait and cancel, quit confirm": while the chat waits for a human agent (the IM+
 * status says mode 0 with 125 s to wait), leaving asks first and shows the wait in whole minutes;
 * confirming leaves the queue on the server and closes the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class AIQueueQuitTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        // The IM+ service of this test: the chat waits in the agents' queue; leaving it succeeds.
        server.route("13500/json/checkChatStatus", (request, s) -> {
            JSONObject reply = new JSONObject();
            reply.put("status", Collections.singletonMap("code", 0));
            reply.put("mode", 0);
            reply.put("eta", 125);
            reply.put("qc", 2);
            return Soa.success(reply);
        });
        server.route("13500/json/finishChat", (request, s) -> {
            JSONObject reply = new JSONObject();
            reply.put("status", Collections.singletonMap("code", 0));
            reply.put("cancelResultCode", 0);
            reply.put("chatFinished", true);
            return Soa.success(reply);
        });
        ImServerSetUp.connect(server);
    }

    @After
    public void tearDown() {
        // the page's status polling stops with it
        ImServerSetUp.close(chat, server);
    }

    @Test
    public void leavingTheQueueIsConfirmedThenSentAndTheChatCloses() throws Exception {
        chat = ImServerSetUp.openChat("service-1300", 1300, ConversationType.GROUP_CHAT);
        AIGroupChatFragment page = ImServerSetUp.page(chat);
        ImServerSetUp.waitFor(() -> !(page.isChatRobotMode || page.customAI_PollingManager.getWaitingSecs() == 0));
        assertFalse(page.isChatRobotMode);
        assertEquals(125, page.customAI_PollingManager.getWaitingSecs());

        assertTrue(page.back());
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
}
