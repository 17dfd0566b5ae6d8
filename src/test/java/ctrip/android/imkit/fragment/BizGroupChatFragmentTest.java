/*
 * Puts one received text message for group "group-42" straight into the message database, opens
 * ChatActivity for that group, and checks that the fragment shown is a BizGroupChatFragment whose
 * list ends up holding the message. No server is started; only the base context is set. The list
 * loads off the main thread, so the test polls the adapter while idling the main looper.
 */
package ctrip.android.imkit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Job "group business chat": opening the chat screen for a business group shows the group chat
 * page, which loads the stored messages of the group into its list.
 */
@RunWith(RobolectricTestRunner.class)
public class BizGroupChatFragmentTest {

    @Before
    public void setUp() {
        // The message store and the SDK utilities reach the app through BaseContextUtil, so it
        // must be set before insertMessage runs.
        BaseContextUtil.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void openingAGroupChatShowsItsStoredMessages() {
        // Every field the list needs is set by hand: ids, sender, direction RECEIVE, status SENT
        // and a sent time of now.
        IMMessage stored = IMMessage.obtain("group-42", ConversationType.GROUP_CHAT, IMTextMessage.obtain("hello group"));
        stored.setLocalId("local-1");
        stored.setMessageId("msg-1");
        stored.setSenderJId("someone");
        stored.setMessageDirection(MessageDirection.RECEIVE);
        stored.setSendStatus(MessageSendStatus.SENT);
        stored.setSentTime(System.currentTimeMillis());
        CTChatMessageDbStore.instance().insertMessage(stored);

        // Opened with the GROUP_CHAT conversation type for the same group id that the message was
        // stored under.
        Intent intent = ChatActivity.BuildIntent(RuntimeEnvironment.getApplication(), "group-42", 0, ConversationType.GROUP_CHAT);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof BizGroupChatFragment);
        ChatRecyclerAdapter adapter = ((BizGroupChatFragment) shown).chatRecyclerAdapter;
        // The messages are loaded on the IM worker threads and handed back to the main thread.
        boolean found = false;
        // Up to 300 rounds of 100 ms, about 30 seconds; the sleep is skipped once the text is
        // found, and found is OR-ed so a match in any row keeps it true.
        for (int i = 0; i < 300 && !found; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ImkitChatMessage message : adapter.getMessages()) {
                found |= "hello group".equals(ChatRecyclerAdapter.displayText(message));
            }
            if (!found) {
                SystemClock.sleep(100);
            }
        }
        assertTrue(found);
        // generateChatId must give back the group id taken from the intent.
        assertEquals("group-42", ((BizGroupChatFragment) shown).generateChatId());
    }
}
