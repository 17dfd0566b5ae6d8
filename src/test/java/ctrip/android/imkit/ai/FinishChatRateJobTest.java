package ctrip.android.imkit.ai;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;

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
 * Job "finish the service chat and rate": with agent-7 serving the chat, the close button ends the
 * service; the server says agent-7's work sheet waits for a score, so the rating dialog for the
 * agent opens, and submitting it sends the score and leaves the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishChatRateJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        // The IM+ service of this test: agent-7 serves the chat; finishing it asks for agent-7's score.
        server.route("13500/json/checkChatStatus", (request, s) -> Soa.success(JSON.parseObject("{\"status\":{\"code\":0},"
                + "\"mode\":0,\"eta\":0,\"members\":[{\"uid\":\"agent-7\",\"nick\":\"Amy\",\"rolesv2\":[2]}]}")));
        server.route("13500/json/finishChat", (request, s) -> Soa.success(JSON.parseObject("{\"status\":{\"code\":0},"
                + "\"chatFinished\":true,\"scoreFlags\":[{\"agentId\":\"agent-7\",\"workSheetId\":\"ws-9\",\"needScored\":true}]}")));
        server.route("13500/json/submitScore", (request, s) -> Soa.success(JSON.parseObject("{\"status\":{\"code\":0}}")));
        ImServerSetUp.connect(server);
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
    }

    @Test
    public void closingTheServiceOffersTheAgentsRating() throws Exception {
        chat = ImServerSetUp.openChat("service-1300", 1300, ConversationType.GROUP_CHAT);
        AIGroupChatFragment page = ImServerSetUp.page(chat);
        waitFor(() -> page.closeCustomer.getVisibility() == View.VISIBLE);

        page.closeCustomer.performClick();
        // a loading dialog shows while the chat finishes; the rating dialog follows the answer
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Amy") != null);
        Dialog rating = ShadowDialog.getLatestDialog();
        View content = rating.getWindow().getDecorView();
        assertNotNull(withText(content, "Amy"));
        withText(content, "5").performClick();
        withText(content, "Submit").performClick();

        assertEquals("ws-9", server.awaitRequest("submitScore", 5000).json().getString("worksheetId"));
        waitFor(() -> chat.get().isFinishing());
        assertTrue(chat.get().isFinishing());
    }
}
