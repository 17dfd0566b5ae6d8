/*
 * Drives the group settings fragment in a Robolectric activity against a local IM server that
 * setUp seeds with one two-member group and signs alice in to, then checks what the page shows and
 * what reaches the server and the conversation store. Each test saves a group conversation, adds
 * the fragment with commitNow and reads its root layout by child position: 1 is the title, 2 the
 * member rows, 3 the mute switch, 5 the leave control. Member loading, muting and leaving finish
 * asynchronously, so the tests poll with ImServerSetUp.waitFor before asserting. tearDown closes
 * the server and resets the login manager, so no sign-in carries over to the next test.
 */
package ctrip.android.imkit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import server.StandInServer;
import server.im.ImGroupService;

/**
 * Job "group settings": the page shows the group's name and members from the IM server; muting
 * is sent to the server and kept with the conversation; leaving (after confirming) removes the
 * conversation and closes the page; the group's leader is told a leader can't leave.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatSettingJobTest {
    /**
     * Created in setUp and closed in tearDown; the tests read the requests it received and its
     * group service state through it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The IM SDK reads its context from BaseContextUtil, so it must point at the Robolectric
        // application before the server, the stores or the fragment are used.
        BaseContextUtil.setContext(RuntimeEnvironment.getApplication());
        // Map of account to password the server accepts; only alice with pw can sign in.
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw"));
        // The IM server holds one group with two members; alice is signed in.
        server.<ImGroupService>service(ImGroupService.PARTNER_DETAIL).group("group-9", "Trip to Paris")
                .member("group-9", "alice", "ALICE", 0).member("group-9", "bob", "BOB", 0);
        // The order matters: the group is seeded first, then the client connects, then alice signs
        // in, so the fragment loads the group as alice.
        ImServerSetUp.connect(server);
        ImServerSetUp.signIn(server, "alice", "pw");
    }

    @After
    public void tearDown() {
        server.close();
        // Clears alice's login and the Leader-7 login restored in the leader test, so neither
        // reaches the next test.
        IMLoginManager.instance().reset();
    }

    /** The settings page of the stored group gid, shown in an activity. */
    private static LinearLayout open(String gid) {
        // The fragment is given only the group id, so the conversation is saved first to give it a
        // stored group chat of type groupchat.
        IMConversation chat = new IMConversation();
        chat.setPartnerId(gid);
        chat.setType("groupchat");
        CTChatConversationDbStore.instance().saveConversation(chat);
        // setup() moves the activity through create, start and resume, so the fragment is added to
        // a live host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupChatSettingFragment settings = GroupChatSettingFragment.newInstance(gid);
        // commitNow adds the fragment synchronously, so getView() on the next line already returns
        // the inflated page.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        return (LinearLayout) settings.getView();
    }


    @Test
    public void groupIsShownMutedOnTheServerAndLeft() throws Exception {
        // The steps of open() are written out here because the test needs the fragment instance
        // later, to see whether it is being removed.
        IMConversation chat = new IMConversation();
        chat.setPartnerId("group-9");
        chat.setType("groupchat");
        CTChatConversationDbStore.instance().saveConversation(chat);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupChatSettingFragment settings = GroupChatSettingFragment.newInstance("group-9");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        LinearLayout page = (LinearLayout) settings.getView();
        // The casts depend on the order of the page's children; reordering the layout breaks them.
        TextView name = (TextView) page.getChildAt(1);
        LinearLayout members = (LinearLayout) page.getChildAt(2);

        // Members arrive from the server asynchronously, so the title, which is the name followed
        // by the member count in brackets, is checked only after both rows appear.
        ImServerSetUp.waitFor(() -> members.getChildCount() == 2);
        assertEquals("Trip to Paris (2)", name.getText().toString());
        assertEquals("ALICE", ((TextView) members.getChildAt(0)).getText().toString());

        Switch mute = (Switch) page.getChildAt(3);
        // Turning the switch on sends the block request; the wait polls the stored conversation
        // until its block flag is set.
        mute.setChecked(true);
        ImServerSetUp.waitFor(() -> CTChatConversationDbStore.instance().conversationForId("group-9").getIsBlock());
        // Parses the body of the first recorded request whose path ends in updateMsgBlockConfig;
        // get() throws if no such request was sent.
        JSONObject sent = server.received().stream().filter(r -> r.path.endsWith("updateMsgBlockConfig")).findFirst().get().json();
        assertEquals("group-9", sent.getString("partnerJid"));
        assertTrue(sent.getBooleanValue("isBlock"));
        ImGroupService groups = server.service(ImGroupService.PARTNER_DETAIL);
        // The server's group service records the block per account and group, so alice's mute is
        // checked on the server and in the local store.
        assertEquals(Boolean.TRUE, groups.blocked("alice", "group-9"));
        assertTrue(CTChatConversationDbStore.instance().conversationForId("group-9").getIsBlock());

        // For a member who is not the leader, the leave control asks for confirmation first.
        page.getChildAt(5).performClick();
        AlertDialog confirm = null;
        // Keeps the last AlertDialog still showing among all the dialogs Robolectric recorded.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                confirm = (AlertDialog) shown;
            }
        }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaving ends by removing the fragment, so either flag means the page is closing.
        ImServerSetUp.waitFor(() -> settings.isRemoving() || !settings.isAdded());
        // After leaving, the server's member list for group-9 holds only bob, and the local
        // conversation is gone.
        assertEquals(Collections.singletonList("bob"), groups.members("group-9"));
        assertNull(CTChatConversationDbStore.instance().conversationForId("group-9"));
    }

    @Test
    public void leaderIsToldALeaderCannotLeave() throws Exception {
        // the signed-in account (kept in lower case) leads the group; the server writes its uid as it was given
        server.<ImGroupService>service(ImGroupService.PARTNER_DETAIL).member("group-7", "Leader-7", null, UserRoleV2Util.ROLE_V_LEADER);
        // Replaces alice's login with Leader-7's. The page must still recognise this account as
        // the leader although the server reports the uid in mixed case.
        IMLoginManager.instance().restore(new IMLoginInfo("Leader-7", "token-7"));
        LinearLayout page = open("group-7");
        LinearLayout members = (LinearLayout) page.getChildAt(2);
        ImServerSetUp.waitFor(() -> members.getChildCount() == 1);

        // Idling the main looper lets the posted toast appear before it is read.
        page.getChildAt(5).performClick();
        ShadowLooper.idleMainLooper();
        // Instead of a confirmation, the leader gets the lead-quit-group string as a toast, and no
        // dialog is shown.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.key_im_servicechat_setting_leadquitgroup),
                ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void recreatedPageStillShowsItsGroup() throws Exception {
        IMConversation chat = new IMConversation();
        chat.setPartnerId("group-9");
        chat.setType("groupchat");
        CTChatConversationDbStore.instance().saveConversation(chat);
        // The controller is kept, unlike in the other tests, because recreate() needs it.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GroupChatSettingFragment.newInstance("group-9")).commitNow();
        LinearLayout first = (LinearLayout) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        ImServerSetUp.waitFor(() -> ((LinearLayout) first.getChildAt(2)).getChildCount() == 2);

        // recreate() destroys the activity and builds a new one; the fragment manager restores the
        // fragment, which must then still know its group.
        host.recreate();
        // The fragment is looked up again because the first view belongs to the destroyed
        // activity.
        LinearLayout page = (LinearLayout) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        TextView name = (TextView) page.getChildAt(1);
        ImServerSetUp.waitFor(() -> ((LinearLayout) page.getChildAt(2)).getChildCount() == 2);
        assertEquals("Trip to Paris (2)", name.getText().toString());
    }
}
