/*
 * Runs the chat screen end to end for what a user does with a single message row. Each test signs
 * in through ImServerSetUp, opens a chat, gets messages into it (received from the server,
 * inserted into CTChatMessageDbStore, or sent from the input bar), and waits until the rows are
 * laid out. It then acts on a row: a long press opens the ActionSheet, whose Copy, Recall or
 * Delete entry is clicked, or the test taps the status icon, the avatar or a location row. Results
 * are read from the clipboard, the server's recorded requests, started intents, the fragment
 * manager, or the list after the chat is reopened. The map and event helpers set by some tests are
 * cleared in tearDown.
 */
package ctrip.android.imkit.widget.chat;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;

import com.ctrip.ct.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ctrip.android.chat.helper.event.ChatEventManager;
import ctrip.android.chat.helper.map.ChatMapHelper;
import ctrip.android.chat.helper.map.LocShowActivity;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.fragment.BaseChatFragment;
import ctrip.android.imkit.fragment.PersonDetailFragment;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.ActionSheet;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripUnitedMapView;
import server.StandInServer;
import server.im.ImHttpService;

/**
 * Job "message row actions": a text received in a group chat is long-pressed; its row's window
 * offers Copy, which puts the text on the clipboard. A text whose sending failed shows its status
 * icon, and a tap on it sends the text again. A tap on a received text's avatar opens the
 * sender's person page. A text deleted from its window stays deleted when the chat opens again.
 * A received location shows its place, and a tap on it shows the place on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRowActionsJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in; the server is kept so tearDown can close it.
        server = ImServerSetUp.signedIn("alice", "pw-a");
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
        // Clears the helpers that single tests install, so no test depends on another's helper.
        CTIMHelperHolder.setEventHelper(null);
        CTIMHelperHolder.setMapHelper(null);
    }

    @Test
    public void tappedLocationShowsThePlaceOnTheMap() throws Exception {
        // the host's map helper, as CTIMInit gives it
        CTIMHelperHolder.setMapHelper(new ChatMapHelper(RuntimeEnvironment.getApplication()));
        chat = ImServerSetUp.openChat("bob", 0, ConversationType.CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        ImServerSetUp.receive("bob", ConversationType.CHAT, "m-4", "bob",
                IMLocationMessage.obtain(31.2304, 121.4737, "People's Square, Shanghai", "People's Square, Shanghai", "Gate 3"), false);
        String place = "Gate 3\nPeople's Square, Shanghai";
        // Laying out first ensures the new row has a view before its text is searched.
        waitFor(() -> ImServerSetUp.layOut(page.rvChats) && withText(page.rvChats, place) != null);
        assertNotNull(withText(page.rvChats, place));

        page.rvChats.findContainingItemView(withText(page.rvChats, place)).performClick();
        // The tap is expected to start LocShowActivity with the coordinates and address as extras.
        android.content.Intent map = org.robolectric.Shadows.shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(LocShowActivity.class.getName(), map.getComponent().getClassName());
        // The sent latitude should pass through unchanged, within 1e-9.
        assertEquals(31.2304, map.getDoubleExtra(LocShowActivity.LATITUDE, 0), 1e-9);
        assertEquals("People's Square, Shanghai", map.getStringExtra(LocShowActivity.ADDRESS));
        // the map page centres on the place as sent (GCJ02), not on it taken again as WGS84
        ViewGroup shown = Robolectric.buildActivity(LocShowActivity.class, map).setup().get().findViewById(R.id.map_view);
        CtripMapLatLng[] centre = new CtripMapLatLng[1];
        // getMapProperties answers through a callback, so the test polls until the callback has
        // stored a centre.
        waitFor(() -> {
            ((CtripUnitedMapView) shown.getChildAt(0)).getMapProperties(p -> centre[0] = p.getCenterLatLng());
            return centre[0] != null;
        });
        // After convertGCJ02LatLng, the centre must equal the sent coordinates within 1e-4
        // degrees.
        centre[0].convertGCJ02LatLng();
        assertEquals(31.2304, centre[0].getLatitude(), 1e-4);
        assertEquals(121.4737, centre[0].getLongitude(), 1e-4);
    }

    @Test
    public void longPressedTextIsCopied() throws Exception {
        chat = ImServerSetUp.openChat("group-7", 0, ConversationType.GROUP_CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        ImServerSetUp.receiveText("group-7", ConversationType.GROUP_CHAT, "m-1", "bob", "meet at gate 12");
        waitFor(() -> withText(page.rvChats, "meet at gate 12") != null);

        // performLongClick returns true only if a listener handled the long press.
        assertTrue(withText(page.rvChats, "meet at gate 12").performLongClick());
        // The long press shows the ActionSheet dialog, and Robolectric's latest dialog is that
        // sheet.
        ActionSheet menu = (ActionSheet) ShadowDialog.getLatestDialog();
        withText(menu.getWindow().getDecorView(), "Copy").performClick();

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be exactly the message body.
        assertEquals("meet at gate 12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void failedTextIsResentFromItsStatusIcon() throws Exception {
        // The failed message is built by hand: sent by the signed-in user, with status ERROR and a
        // local id, and stored before the chat opens, so the page loads it from the database.
        IMMessage failed = IMMessage.obtain("bob", ConversationType.CHAT, IMTextMessage.obtain("did it arrive?"));
        failed.setLocalId("l-1");
        failed.setSenderJId("alice");
        failed.setMessageDirection(MessageDirection.SEND);
        failed.setSendStatus(MessageSendStatus.ERROR);
        failed.setSentTime(System.currentTimeMillis());
        CTChatMessageDbStore.instance().insertMessage(failed);
        chat = ImServerSetUp.openChat("bob", 0, ConversationType.CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        waitFor(() -> withText(page.rvChats, "did it arrive?") != null);

        ChatUserTextMessageHolder row = (ChatUserTextMessageHolder) page.rvChats.findContainingViewHolder(withText(page.rvChats, "did it arrive?"));
        // A row with status ERROR is expected to show its status icon.
        assertTrue(row.ivSendStatus.isShown());
        row.ivSendStatus.performClick();

        // The SEND_MESSAGE service records each message the client sends; the tap should resend
        // the stored text to the chat's peer.
        ImHttpService im = server.service(ImHttpService.SEND_MESSAGE);
        waitFor(() -> !im.messages().isEmpty());
        assertEquals("bob", im.messages().get(0).to);
        assertTrue(im.messages().get(0).body.contains("did it arrive?"));
    }

    @Test
    public void recalledTextShowsTheRecallNotice() throws Exception {
        chat = ImServerSetUp.openChat("bob", 0, ConversationType.CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        page.chatMessageInputBar.setInputText("wrong chat, sorry");
        withText(page.chatMessageInputBar, "Send").performClick();
        // Besides the row showing the text, the test waits until a message has status SENT before
        // it long-presses for Recall.
        waitFor(() -> ImServerSetUp.layOut(page.rvChats) && withText(page.rvChats, "wrong chat, sorry") != null
                && page.chatRecyclerAdapter.getMessages().stream().anyMatch(m -> m.getSendStatus() == MessageSendStatus.SENT));

        assertTrue(withText(page.rvChats, "wrong chat, sorry").performLongClick());
        withText(((ActionSheet) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "Recall").performClick();
        // The notice text comes from the app's own string resource, so the test does not depend on
        // its wording.
        String notice = page.getString(ctrip.android.imkit.R.string.imkit_recall_self);
        waitFor(() -> ImServerSetUp.layOut(page.rvChats) && withText(page.rvChats, notice) != null);
        assertNotNull(withText(page.rvChats, notice));
        // Once recalled, the original text must no longer be shown anywhere in the list.
        assertNull(withText(page.rvChats, "wrong chat, sorry"));
    }

    @Test
    public void textRecalledByTheOtherPartyShowsTheirRecallNotice() throws Exception {
        ImServerSetUp.receive("bob", ConversationType.CHAT, "m-5", "bob", IMTextMessage.obtain("wrong chat, sorry"), true);
        // The received message is marked in the store with the SELF_REVOKE value before the chat
        // opens, and the page is expected to show the imkit_recall_other notice for it.
        CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndMsgId("bob", "m-5", MessageSendStatus.SELF_REVOKE.getValue());
        chat = ImServerSetUp.openChat("bob", 0, ConversationType.CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        String notice = page.getString(ctrip.android.imkit.R.string.imkit_recall_other);
        waitFor(() -> ImServerSetUp.layOut(page.rvChats) && withText(page.rvChats, notice) != null);
        assertNotNull(withText(page.rvChats, notice));
    }

    @Test
    public void tappedAvatarOpensTheSendersPage() throws Exception {
        // The host's event helper (CTIMInit.initHelpers) carries the tap to the page.
        CTIMHelperHolder.setEventHelper(new ChatEventManager());
        chat = ImServerSetUp.openChat("group-7", 0, ConversationType.GROUP_CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        ImServerSetUp.receiveText("group-7", ConversationType.GROUP_CHAT, "m-2", "bob", "who is this?");
        waitFor(() -> withText(page.rvChats, "who is this?") != null);
        // Utils.checkClickValidate's debounce (wall clock) from earlier tests' taps
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", Long.MIN_VALUE / 2);

        ChatUserTextMessageHolder row = (ChatUserTextMessageHolder) page.rvChats.findContainingViewHolder(withText(page.rvChats, "who is this?"));
        row.ivAvatar.performClick();
        // The person page is added as a fragment tagged with its class name, possibly after the
        // tap returns, so the test polls for it.
        waitFor(() -> chat.get().getSupportFragmentManager().findFragmentByTag(PersonDetailFragment.class.getName()) != null);

        PersonDetailFragment person = (PersonDetailFragment) chat.get().getSupportFragmentManager().findFragmentByTag(PersonDetailFragment.class.getName());
        assertNotNull(person);
        // The page is expected to show the sender's id.
        assertNotNull(withText(person.getView(), "bob"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1500dp")
    public void deletedTextStaysDeletedWhenTheChatOpensAgain() throws Exception {
        // Both messages are stored before the chat opens, so the first load brings them from the
        // store.
        ImServerSetUp.receive("group-7", ConversationType.GROUP_CHAT, "m-2", "bob", IMTextMessage.obtain("wrong gate, sorry"), true);
        ImServerSetUp.receive("group-7", ConversationType.GROUP_CHAT, "m-3", "bob", IMTextMessage.obtain("gate 14 it is"), true);
        chat = ImServerSetUp.openChat("group-7", 0, ConversationType.GROUP_CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        waitFor(() -> ImServerSetUp.layOut(page.rvChats) && withText(page.rvChats, "wrong gate, sorry") != null);

        assertTrue(withText(page.rvChats, "wrong gate, sorry").performLongClick());
        withText(((ActionSheet) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "Delete").performClick();
        waitFor(() -> ImServerSetUp.layOut(page.rvChats) && withText(page.rvChats, "wrong gate, sorry") == null);
        assertNull(withText(page.rvChats, "wrong gate, sorry"));

        // The first activity is destroyed before reopening, so the second page has to read the
        // list again from the store; the deletion must have reached it.
        chat.pause().stop().destroy();
        chat = ImServerSetUp.openChat("group-7", 0, ConversationType.GROUP_CHAT);
        BaseChatFragment again = ImServerSetUp.page(chat);
        waitFor(() -> ImServerSetUp.layOut(again.rvChats) && withText(again.rvChats, "gate 14 it is") != null);
        assertNotNull(withText(again.rvChats, "gate 14 it is"));
        // The other message is back, but the deleted one must not return.
        assertNull(withText(again.rvChats, "wrong gate, sorry"));
    }
}
