package ctrip.android.imkit.ai;

import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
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
import server.StandInServer;
import server.soa.Soa;

/**
 * Job "rate the agent": when the IM+ service says the chat's agent waits for a rating, the chat's
 * rate entry turns on; tapping it opens the rating dialog for that agent, and submitting five
 * stars sends the score for the agent's work sheet and turns the entry off.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAgentJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        // The IM+ service of this test: agent-7 served the chat and waits for a rating.
        server.route("13500/json/checkRateStatus", (request, s) -> Soa.success(JSON.parseObject("{\"status\":{\"code\":0},"
                + "\"scoreFlags\":[{\"agentId\":\"agent-7\",\"workSheetId\":\"ws-1\",\"needScored\":true,\"hasScored\":false}],"
                + "\"members\":[{\"uid\":\"agent-7\",\"nick\":\"Amy\",\"rolesv2\":[2]}]}")));
        server.route("13500/json/submitScore", (request, s) -> Soa.success(JSON.parseObject("{\"status\":{\"code\":0}}")));
        ImServerSetUp.connect(server);
        ImServerSetUp.signIn(server, "alice", "pw-a");
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
    }


    @Test
    public void agentIsRatedFromTheRateEntry() throws Exception {
        chat = ImServerSetUp.openServiceChat("1300");
        AIGroupChatFragment page = ImServerSetUp.page(chat);
        ImServerSetUp.waitFor(() -> page.aiRateLayout.isEnabled());
        assertTrue(page.aiRateLayout.isEnabled());

        page.aiRateLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        View content = rating.getWindow().getDecorView();
        assertNotNull(withText(content, "Amy"));
        withText(content, "5").performClick();
        withText(content, "Submit").performClick();

        StandInServer.Received score = server.awaitRequest("submitScore", 5000);
        ImServerSetUp.waitFor(() -> !rating.isShowing());
        JSONObject sent = score.json();
        assertEquals("agent-7", sent.getString("agentId"));
        assertEquals("ws-1", sent.getString("worksheetId"));
        assertEquals(5, sent.getIntValue("score"));
        assertFalse(rating.isShowing());
        assertFalse(page.aiRateLayout.isEnabled());
    }
}
