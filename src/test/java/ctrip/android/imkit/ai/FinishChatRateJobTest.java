package ctrip.android.imkit.ai;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        ImServerSetUp.connect(server);
        ImServerSetUp.signIn(server, "alice", "pw-a");
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
    }

    @Test
    public void closingTheServiceOffersTheAgentsRating() throws Exception {
        // a host page starts the service chat; agent-7 (Amy) takes it over
        Intent started = ImServerSetUp.serviceChatIntent("1300", "service-1300");
        ImPlusService imPlus = server.service(ImPlusService.START_CHAT);
        String workSheet = imPlus.agentServes("service-1300", "agent-7", "Amy");
        chat = Robolectric.buildActivity(ChatActivity.class, started).setup();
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

        assertEquals(workSheet, server.awaitRequest("submitScore", 30000).json().getString("worksheetId"));
        waitFor(() -> chat.get().isFinishing());
        assertTrue(chat.get().isFinishing());
        assertEquals(5, imPlus.scoreOf(workSheet));
    }
}
