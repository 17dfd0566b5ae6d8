/*
 * Runs the V3 conversation list fragment in a Robolectric activity over stored conversations while
 * nobody is signed in to the local server, and checks the row order, the chat a tap opens, pinning
 * from the long-press window and from the group settings presenter, and the nickname guide in the
 * main app. setUp stores a group chat at time 1000 and a chat with bob at 2000 with one received
 * message from bob, installs a ChatEventManager as the event helper, hosts the list and finds its
 * RecyclerView. List updates land asynchronously, so rows() idles the main looper and polls the
 * row titles until they match. tearDown destroys the host, clears the event helper and closes the
 * server.
 */
package ctrip.android.imkit.listv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.android.controller.ActivityController;


import java.util.Collections;

import ctrip.android.chat.helper.event.ChatEventManager;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.fragment.GroupChatSettingFragment;
import ctrip.android.imkit.presenter.GroupChatSettingPresenter;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import server.StandInServer;
import server.im.ImContentService;

/**
 * Jobs "conversation list V3" (the stored chats, newest first; a tap opens the chat; in the main
 * IM app a user is offered the nicknames the IM+ service recommends) and "pin / unpin / delete a
 * conversation" (long press, then pin: the chat moves to the top, still showing its unread count;
 * a chat pinned on its settings page moves up in the open list too).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListV3JobTest {
    private StandInServer server;
    /**
     * Kept so tearDown can pause, stop and destroy the host activity.
     */
    private ActivityController<FragmentActivity> hostController;
    /**
     * Found in setUp; rows() reads the first TextView of each child as that row's title.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        BaseContextUtil.setContext(RuntimeEnvironment.getApplication());
        // Nobody is signed in, so the server's list is refused and the stored one stays.
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        ImServerSetUp.connect(server);
        // Last-activity times: bob's 2000 is newer than the group's 1000, so bob's row is first.
        store("group-old", "Trip to Paris", "groupchat", 1000);
        store("bob", "Bob", "chat", 2000);
        // bob's message, not read yet: his row shows the count
        IMMessage hello = IMMessage.obtain("bob", ConversationType.CHAT, IMTextMessage.obtain("hello"));
        hello.setMessageId("m-1");
        hello.setSenderJId("bob");
        // The RECEIVE direction makes this an incoming message from bob, which shows as the (1) in
        // his row title.
        hello.setMessageDirection(MessageDirection.RECEIVE);
        hello.setSentTime(2000);
        CTChatMessageDbStore.instance().insertMessage(hello);
        // the host's event helper (CTIMInit.initHelpers) carries the settings pages' changes to the list
        CTIMHelperHolder.setEventHelper(new ChatEventManager());
        hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BizChatListFragmentV3())
                .commitNow();
        // The RecyclerView is looked up by id inside the content frame the fragment was added to.
        list = (RecyclerView) ((ViewGroup) host.findViewById(android.R.id.content)).findViewById(ctrip.android.imkit.R.id.chat_list_recycler);
    }

    @After
    public void tearDown() {
        hostController.pause().stop().destroy();
        CTIMHelperHolder.setEventHelper(null);
        server.close();
    }

    /**
     * Saves a conversation with the given partner, title, type and last-activity time; the time is
     * stored as a decimal string, so 2000 becomes "2000".
     */
    private static void store(String partner, String title, String type, long time) {
        IMConversation conversation = new IMConversation();
        conversation.setPartnerId(partner);
        conversation.setTitle(title);
        conversation.setType(type);
        conversation.setLastActivityTime(String.valueOf(time));
        CTChatConversationDbStore.instance().saveConversation(conversation);
    }

    /** The rows' titles once they read expected (or after ~30 s). */
    private String rows(String expected) throws InterruptedException {
        StringBuilder titles = new StringBuilder();
        // 600 rounds with a 50 ms sleep give the 30 s limit; each round idles the main looper so
        // posted list updates take effect.
        for (int wait = 0; wait < 600; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The builder is cleared each round, so only the latest layout is compared.
            titles.setLength(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each row is cast to LinearLayout with its title TextView first; titles are
                // joined with a trailing semicolon, for example "Bob (1);Trip to Paris;".
                titles.append(((TextView) ((LinearLayout) list.getChildAt(i)).getChildAt(0)).getText()).append(';');
            }
            if (expected.contentEquals(titles)) {
                break;
            }
            Thread.sleep(50);
        }
        // Returns the last titles seen, so a timeout shows up as a mismatch in the caller's
        // assertEquals.
        return titles.toString();
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly, or null if none does;
     * the loop condition is false at once for views that are not ViewGroups, so leaves need no
     * separate branch.
     */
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
        // Newest first: bob (2000) above the group (1000), with bob's title carrying his unread
        // count.
        assertEquals("Bob (1);Trip to Paris;", rows("Bob (1);Trip to Paris;"));

        // Index 1 is the group row; the click starts ChatActivity, whose options are read back
        // from the recorded intent.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity.Options options = (ChatActivity.Options) opened.getSerializableExtra(ChatActivity.KEY_OPTIONS);
        assertEquals("group-old", options.chatId);
        // The stored type string groupchat arrives in the options as GROUP_CHAT.
        assertEquals(ctrip.android.imlib.sdk.constant.ConversationType.GROUP_CHAT, options.conversationType);
    }

    @Test
    public void listLeftBeforeTheServerAnswersIsNotShownAgain() throws Exception {
        // the list asks the server when it opens; the answer comes once the page is gone
        ActivityController<FragmentActivity> left = Robolectric.buildActivity(FragmentActivity.class).setup();
        left.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BizChatListFragmentV3()).commitNow();
        // The host is destroyed right after opening, before the server's answer is handled.
        left.pause().stop().destroy();

        // Idles the main looper for about two seconds (40 rounds of 50 ms) so the late answer is
        // delivered; the test passes if handling it throws nothing.
        for (int wait = 0; wait < 40; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void pinningFromTheLongPressWindowMovesTheChatToTheTop() throws Exception {
        assertEquals("Bob (1);Trip to Paris;", rows("Bob (1);Trip to Paris;"));

        // Long-pressing the group row opens the action window, fetched as the latest PopupWindow
        // Robolectric recorded.
        list.getChildAt(1).performLongClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // The pin entry is found by its visible label inside the window's content.
        View pin = find(window.getContentView(), "置顶");
        pin.performClick();
        // A short pause before polling; rows() then waits for the reordered list.
        Thread.sleep(100);

        // the list read again from the store keeps the unread count
        assertEquals("Trip to Paris;Bob (1);", rows("Trip to Paris;Bob (1);"));
    }

    @Test
    public void groupPinnedOnItsSettingsPageMovesUpInTheOpenList() throws Exception {
        assertEquals("Bob (1);Trip to Paris;", rows("Bob (1);Trip to Paris;"));

        // The presenter is built around a fragment that is never shown; setGroupId gives it the
        // group and topBlockChanged pins it.
        GroupChatSettingPresenter settings = new GroupChatSettingPresenter(GroupChatSettingFragment.newInstance("group-old"));
        settings.setGroupId("group-old");
        settings.topBlockChanged(new View(RuntimeEnvironment.getApplication()), true);

        // The list itself is not touched, so the reorder must come from the pin change made
        // through the presenter.
        assertEquals("Trip to Paris;Bob (1);", rows("Trip to Paris;Bob (1);"));
    }

    @Test
    public void mainAppOffersTheRecommendedNicknames() throws Exception {
        // The server's nickname service gets two names before the list is created.
        server.<ImContentService>service(ImContentService.RECOMMEND_NICK_NAME).nickNames("Sunny Fox", "Blue Owl");
        // The current app id is saved and restored in finally, so it is put back even when an
        // assertion fails.
        String appId = IMSDKConfig.getChatAppID();
        IMSDKConfig.setChatAppID(IMSDKConfig.MAIN_APP_ID);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BizChatListFragmentV3()).commitNow();
            // Waits until the first name appears anywhere in the content, then checks that the
            // second is inside the nickname guide view.
            ImServerSetUp.waitFor(() -> find(host.findViewById(android.R.id.content), "Sunny Fox") != null);
            assertNotNull(find(host.findViewById(ctrip.android.imkit.R.id.nick_guide_shadow), "Blue Owl"));
        } finally {
            IMSDKConfig.setChatAppID(appId);
        }
    }
}
