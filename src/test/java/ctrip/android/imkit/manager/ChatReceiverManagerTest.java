/*
 * Checks that the IM receivers, once registered, turn a message announced through MessageCenter
 * into an in-app notice via the push helper, and show nothing while ShowPushConfig.isInIMPage is
 * set. setUp installs a push helper whose showInAPPNotify records title, text and target joined by
 * "|", then registers the receivers. announce() builds a group-chat text message from agent-1,
 * notifies it and idles the main looper so any notice arrives before the asserts.
 */
package ctrip.android.imkit.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.helper.CTIMPushHelper;
import ctrip.android.imkit.mbconfig.ShowPushConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.manager.MessageCenter;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Job "announce received message": once the IM receivers are registered at start-up, a message
 * the connection announces becomes an in-app notice, except while a chat page is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReceiverManagerTest {

    /**
     * Filled by the push helper's showInAPPNotify, one title|text|target string per notice.
     */
    private final List<String> notices = new ArrayList<>();

    @Before
    public void setUp() {
        BaseContextUtil.setContext(RuntimeEnvironment.getApplication());
        CTIMHelperHolder.setPushHelper(new CTIMPushHelper() {
            @Override
            public void showInAPPNotify(Context context, String title, String text, String target) {
                notices.add(title + "|" + text + "|" + target);
            }

            @Override
            public boolean hasPushPermission() {
                // Push permission is reported as granted on every call.
                return true;
            }

            @Override
            public NotificationCompat.Builder getNotifyBuildWithChannel(Context context) {
                return null;
            }

            @Override
            public Class handlePushSchemeClass() {
                return null;
            }
        });
        ChatReceiverManager.registerReceivers();
    }

    @After
    public void tearDown() {
        // isInIMPage is a static flag, so it is reset to keep a set value out of later tests.
        ShowPushConfig.isInIMPage = false;
        CTIMHelperHolder.setPushHelper(null);
    }

    private void announce(String text) {
        IMMessage message = IMMessage.obtain("group-7", ConversationType.GROUP_CHAT, IMTextMessage.obtain(text));
        message.setSenderJId("agent-1");
        // The local id differs per text (l-hello, l-second), so the two announcements are separate
        // messages.
        message.setLocalId("l-" + text);
        MessageCenter.notifyMessage(RuntimeEnvironment.getApplication(), MessageCenter.getNotifyId("group-7"), false, false, message);
        // Idling lets any main-thread posting of the notice run before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void announcedMessageBecomesAnInAppNoticeUnlessAChatIsOpen() {
        ShowPushConfig.isInIMPage = false;
        announce("hello");
        assertEquals(1, notices.size());
        // The title is the sender id; the -1 limit keeps an empty trailing field, so index 2
        // exists even if the target were empty.
        assertEquals("agent-1", notices.get(0).split("\\|")[0]);
        assertEquals("group-7", notices.get(0).split("\\|", -1)[2]);

        ShowPushConfig.isInIMPage = true;
        announce("second");
        // Still one notice: with a chat page open, the second message is not shown.
        assertEquals(1, notices.size());
    }
}
