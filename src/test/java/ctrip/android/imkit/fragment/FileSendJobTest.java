/*
 * Sends a file through the chat. setUp starts a server that knows alice, connects, installs
 * ChatEventManager as the event helper and signs in. chooseAndConfirmTheOffer opens a group chat
 * with bizType 1300, clicks the File button, answers the GET_CONTENT request with a 2048-byte
 * report.pdf, sets the active network type and confirms the offer dialog. The mobile test then
 * confirms a second dialog about mobile data and checks the file message's name and size; the
 * Wi-Fi test only checks that a file message appears. tearDown removes the event helper, resets
 * the login and closes the server.
 */
package ctrip.android.imkit.fragment;

import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import ctrip.android.chat.helper.event.ChatEventManager;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import server.StandInServer;

/**
 * Job "send a file (with mobile-network confirmation)": the chat's File button opens the system's
 * file chooser; the chosen file is offered for sending with its name and size, and on mobile data
 * asked about once more; confirming both puts the file message into the chat (on Wi-Fi, confirming
 * the offer does).
 */
@RunWith(RobolectricTestRunner.class)
public class FileSendJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        ImServerSetUp.connect(server);
        // The host's event helper (CTIMInit.initHelpers) carries the chosen file to the page.
        CTIMHelperHolder.setEventHelper(new ChatEventManager());
        ImServerSetUp.signIn(server, "alice", "pw-a");
    }

    @After
    public void tearDown() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        CTIMHelperHolder.setEventHelper(null);
        IMLoginManager.instance().reset();
        server.close();
    }


    /**
     * Idles the main looper first so that dialogs waiting to be shown appear, then keeps the last
     * AlertDialog that is still showing; an offer that was already confirmed is skipped, so the
     * mobile-data question is found after it. It fails if no dialog is showing.
     */
    private static AlertDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                dialog = (AlertDialog) shown;
            }
        }
        assertNotNull(dialog);
        return dialog;
    }

    /** Opens the chat, chooses report.pdf on a network of the type and subtype, and confirms its offer; the page. */
    private BaseChatFragment chooseAndConfirmTheOffer(int type, int subtype) throws Exception {
        chat = ImServerSetUp.openChat("service-1300", 1300, ConversationType.GROUP_CHAT);
        shadowOf(Looper.getMainLooper()).idle();
        BaseChatFragment page = ImServerSetUp.page(chat);

        ((View) withText(page.chatMessageInputBar, "File").getParent()).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(chat.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        // 2048 zero bytes, the size that the mobile test expects on the sent message.
        Files.write(file.toPath(), new byte[2048]);
        // Delivers the chosen file's Uri as the result of the chooser request that was just
        // captured.
        shadowOf(chat.get()).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The network is set before shownDialog idles the looper, so any network check made by
        // queued work sees this type and subtype.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        type, subtype, true, NetworkInfo.State.CONNECTED));
        AlertDialog offer = shownDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("report.pdf"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return page;
    }

    /**
     * Returns the content of the last row holding an IMFileMessage, or null while none is listed.
     */
    private static IMFileMessage sentFile(BaseChatFragment page) {
        IMFileMessage sent = null;
        for (ImkitChatMessage row : page.chatRecyclerAdapter.getMessages()) {
            if (row.getContent() instanceof IMFileMessage) {
                sent = (IMFileMessage) row.getContent();
            }
        }
        return sent;
    }

    @Test
    public void chosenFileIsConfirmedAndPutIntoTheChat() throws Exception {
        // Mobile network with LTE subtype, the case that triggers the second question.
        BaseChatFragment page = chooseAndConfirmTheOffer(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // on mobile data: asked once more
        AlertDialog mobileData = shownDialog();
        assertTrue(shadowOf(mobileData).getMessage().toString().contains("mobile data"));
        mobileData.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ImServerSetUp.waitFor(() -> sentFile(page) != null);

        IMFileMessage sent = sentFile(page);
        assertNotNull(sent);
        assertEquals("report.pdf", sent.getFileName());
        assertEquals(2048, sent.getFileSize());
    }

    @Test
    public void onWifiTheFileGoesWithoutTheMobileDataQuestion() throws Exception {
        // Wi-Fi with subtype 0; no second dialog is confirmed here.
        BaseChatFragment page = chooseAndConfirmTheOffer(ConnectivityManager.TYPE_WIFI, 0);
        ImServerSetUp.waitFor(() -> sentFile(page) != null);
        assertNotNull(sentFile(page));
    }
}
