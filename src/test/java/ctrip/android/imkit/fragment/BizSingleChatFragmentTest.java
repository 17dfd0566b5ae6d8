/*
 * Signs alice in through ImServerSetUp.signedIn, opens the one-to-one chat with bob, types "hi
 * bob" and clicks the Send button it finds by its text. It then polls the list until that row is
 * SENT and checks that ImHttpService recorded exactly one message, from alice to bob, whose body
 * contains the text. tearDown resets the login manager and closes the server so that the next test
 * starts signed out.
 */
package ctrip.android.imkit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import server.StandInServer;
import server.im.ImHttpService;

/**
 * Job "one-to-one business chat": the signed-in account opens the chat with a partner, types a
 * text and taps Send; the text reaches the IM server addressed to the partner and its row in the
 * list turns SENT.
 */
@RunWith(RobolectricTestRunner.class)
public class BizSingleChatFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.signedIn("alice", "pw-a");
    }

    @After
    public void tearDown() {
        IMLoginManager.instance().reset();
        server.close();
    }

    /**
     * Depth-first search for the first TextView reading exactly "Send"; it returns null when none
     * exists, and the test then fails with a NullPointerException on the click.
     */
    private static TextView sendButton(View view) {
        if (view instanceof TextView && "Send".contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = sendButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedTextIsSentToThePartnerAndShownSent() throws Exception {
        ChatActivity activity = ImServerSetUp.openChat("bob", 0, ConversationType.CHAT).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails with a ClassCastException if the activity shows a different fragment for
        // a CHAT conversation.
        BizSingleChatFragment chat = (BizSingleChatFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        chat.chatMessageInputBar.setInputText("hi bob");
        sendButton(chat.chatMessageInputBar).performClick();

        // The service registered for the send-message path records every message that reaches the
        // server.
        ImHttpService im = server.service(ImHttpService.SEND_MESSAGE);
        ImkitChatMessage row = null;
        // Stops once a "hi bob" row is SENT, or after 600 rounds of 50 ms; the row is picked again
        // in each round, so its status is read from the current list.
        for (int i = 0; i < 600 && (row == null || row.getSendStatus() != MessageSendStatus.SENT); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (ImkitChatMessage message : chat.chatRecyclerAdapter.getMessages()) {
                if ("hi bob".equals(ChatRecyclerAdapter.displayText(message))) {
                    row = message;
                }
            }
        }
        assertNotNull(row);
        assertEquals(MessageSendStatus.SENT, row.getSendStatus());
        // Exactly one recorded message, so a text that reached the server twice would fail here.
        assertEquals(1, im.messages().size());
        assertEquals("alice", im.messages().get(0).from);
        assertEquals("bob", im.messages().get(0).to);
        assertTrue(im.messages().get(0).body.contains("hi bob"));
    }
}
