/*
 * Signs in, grants the microphone permission, then opens a one-to-one chat with bob and finds the
 * talk button inside the page's input bar. The test long-clicks the button and keeps running
 * main-looper work while real time passes, since recording runs off the main thread. It then lifts
 * the finger and polls the chat list for an audio row. tearDown frees the button's recorder before
 * closing the chat and server.
 */
package ctrip.android.imkit.widget.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.fragment.BaseChatFragment;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import server.StandInServer;

/**
 * Job "record and send voice": holding the chat's talk button (microphone allowed) records, and
 * releasing it after a second puts a voice message of that length into the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;
    private AudioRecordButton talk;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.signedIn("alice", "pw-a");
        // Granted in setUp so the permission holds before the chat opens and the button is
        // pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // talk stays null when the test fails before finding the button; the check stops tearDown
        // from throwing over that failure.
        if (talk != null) {
            // the recorder singletons go with the button
            talk.clean();
        }
        ImServerSetUp.close(chat, server);
    }

    /**
     * Depth-first search that returns the first AudioRecordButton in child order, or null when the
     * tree holds none.
     */
    private static AudioRecordButton recordButton(View view) {
        if (view instanceof AudioRecordButton) {
            return (AudioRecordButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AudioRecordButton found = recordButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first row whose content is audio; null until the sent voice is listed.
     */
    private static IMAudioMessage voiceRow(BaseChatFragment page) {
        for (ImkitChatMessage row : page.chatRecyclerAdapter.getMessages()) {
            if (row.getContent() instanceof IMAudioMessage) {
                return (IMAudioMessage) row.getContent();
            }
        }
        return null;
    }

    @Test
    public void heldTalkButtonRecordsAndSendsTheVoice() throws Exception {
        chat = ImServerSetUp.openChat("bob", 0, ConversationType.CHAT);
        // Lets the opened page finish its queued main-thread work before its input bar is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        BaseChatFragment page = ImServerSetUp.page(chat);
        talk = recordButton(page.chatMessageInputBar);
        assertTrue(talk.isShown());

        talk.performLongClick();
        // the recorder counts its time in 100 ms sleeps: hold for about 1.5 s
        for (int i = 0; i < 30; i++) {
            // 30 rounds of 50 ms of real sleep give about 1500 ms of holding.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));

        IMAudioMessage voice = null;
        // Polls for up to 1500 × 20 ms, about 30 s, draining the main looper each time.
        for (int i = 0; i < 1500 && voice == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            voice = voiceRow(page);
        }
        assertNotNull(voice);
        assertTrue(voice.getDuration() >= 1);
    }
}
