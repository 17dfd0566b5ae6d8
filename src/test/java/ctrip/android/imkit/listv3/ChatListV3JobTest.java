package ctrip.android.imkit.listv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import server.StandInServer;

/**
 * Jobs "conversation list V3" (the stored chats, newest first; a tap opens the chat) and
 * "pin / unpin / delete a conversation" (long press, then pin: the chat moves to the top).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListV3JobTest {
    private StandInServer server;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        BaseContextUtil.setContext(RuntimeEnvironment.getApplication());
        // Nobody is signed in, so the server's list is refused and the stored one stays.
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        ImServerSetUp.connect(server);
        store("group-old", "Trip to Paris", "groupchat", 1000);
        store("bob", "Bob", "chat", 2000);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BizChatListFragmentV3())
                .commitNow();
        list = (RecyclerView) ((ViewGroup) host.findViewById(android.R.id.content)).findViewById(ctrip.android.imkit.R.id.chat_list_recycler);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void store(String partner, String title, String type, long time) {
        IMConversation conversation = new IMConversation();
        conversation.setPartnerId(partner);
        conversation.setTitle(title);
        conversation.setType(type);
        conversation.setLastActivityTime(String.valueOf(time));
        CTChatConversationDbStore.instance().saveConversation(conversation);
    }

    private String rows() throws InterruptedException {
        StringBuilder titles = new StringBuilder();
        for (int wait = 0; wait < 50; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            titles.setLength(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.append(((TextView) ((LinearLayout) list.getChildAt(i)).getChildAt(0)).getText()).append(';');
            }
            if (list.getChildCount() == 2) {
                break;
            }
            Thread.sleep(50);
        }
        return titles.toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void storedChatsShowNewestFirstAndATapOpensTheChat() throws Exception {
        assertEquals("Bob;Trip to Paris;", rows());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity.Options options = (ChatActivity.Options) opened.getSerializableExtra(ChatActivity.KEY_OPTIONS);
        assertEquals("group-old", options.chatId);
        assertEquals(ctrip.android.imlib.sdk.constant.ConversationType.GROUP_CHAT, options.conversationType);
    }

    @Test
    public void pinningFromTheLongPressWindowMovesTheChatToTheTop() throws Exception {
        assertEquals("Bob;Trip to Paris;", rows());

        list.getChildAt(1).performLongClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View pin = find(window.getContentView(), "置顶");
        pin.performClick();
        Thread.sleep(100);

        assertEquals("Trip to Paris;Bob;", rows());
    }
}
