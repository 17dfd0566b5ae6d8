package ctrip.android.imkit.ai;

import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import server.StandInServer;
import server.im.ImPlusService;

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
        ImServerSetUp.connect(server);
        ImServerSetUp.signIn(server, "alice", "pw-a");
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
    }


    @Test
    public void agentIsRatedFromTheRateEntry() throws Exception {
        // a host page starts the service chat; agent-7 (Amy) served it and ended the session unrated
        Intent started = ImServerSetUp.serviceChatIntent("1300", "service-1300");
        ImPlusService imPlus = server.service(ImPlusService.START_CHAT);
        String workSheet = imPlus.agentServes("service-1300", "agent-7", "Amy");
        // Both agentServes and agentFinishes run before the activity is built, so the chat finds
        // an unrated finished agent when it first asks IM+.
        imPlus.agentFinishes("service-1300");
        chat = Robolectric.buildActivity(ChatActivity.class, started).setup();
        AIGroupChatFragment page = ImServerSetUp.page(chat);
        ImServerSetUp.waitFor(() -> page.aiRateLayout.isEnabled());
        assertTrue(page.aiRateLayout.isEnabled());

        page.aiRateLayout.performClick();
        // Draining the looper lets the click's dialog be created and shown before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        View content = rating.getWindow().getDecorView();
        assertNotNull(withText(content, "Amy"));
        // The stars are found by their text; tapping 5 picks five stars.
        withText(content, "5").performClick();
        withText(content, "Submit").performClick();

        // awaitRequest waits up to 30000 ms for the submitScore request and hands back its
        // recorded body.
        StandInServer.Received score = server.awaitRequest("submitScore", 30000);
        // The dialog closes only after the submit is answered, so the test waits before asserting
        // on it.
        ImServerSetUp.waitFor(() -> !rating.isShowing());
        JSONObject sent = score.json();
        assertEquals("agent-7", sent.getString("agentId"));
        assertEquals(workSheet, sent.getString("worksheetId"));
        assertEquals(5, sent.getIntValue("score"));
        assertEquals(5, imPlus.scoreOf(workSheet));
        assertFalse(rating.isShowing());
        assertFalse(page.aiRateLayout.isEnabled());
    }

    @Test
    public void ratingWithSolvedLeftUntouchedIsSentAsNoAnswer() throws Exception {
        Intent started = ImServerSetUp.serviceChatIntent("1300", "service-1300");
        ImPlusService imPlus = server.service(ImPlusService.START_CHAT);
        imPlus.agentServes("service-1300", "agent-7", "Amy");
        imPlus.agentFinishes("service-1300");
        chat = Robolectric.buildActivity(ChatActivity.class, started).setup();
        AIGroupChatFragment page = ImServerSetUp.page(chat);
        ImServerSetUp.waitFor(() -> page.aiRateLayout.isEnabled());

        page.aiRateLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only a star is picked; the solved choice is left as the dialog opened it.
        withText(content, "4").performClick();
        withText(content, "Submit").performClick();

        // With the solved choice untouched, the body's solved field is 0.
        assertEquals(0, server.awaitRequest("submitScore", 30000).json().getIntValue("solved"));
    }
}
