package ctrip.android.imkit.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.chat.helper.event.ChatEventManager;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import server.StandInServer;
import server.im.ImHttpService;

/**
 * Job "send invoice card with confirmation": the invoice page answers the AI service chat in
 * front with the picked invoice; the chat asks whether to send it, and Send posts the invoice card
 * (a CARD02 custom message) to the chat's group.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceCardSendTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        ImServerSetUp.connect(server);
        // The host's event helper (CTIMInit.initHelpers) carries the RN events of the invoice page.
        CTIMHelperHolder.setEventHelper(new ChatEventManager());
        ImServerSetUp.signIn(server, "alice", "pw-a");
    }

    @After
    public void tearDown() {
        CTIMHelperHolder.setEventHelper(null);
        IMLoginManager.instance().reset();
        server.close();
    }

    @Test
    public void pickedInvoiceIsSentAsACardAfterConfirming() throws Exception {
        ActivityController<ChatActivity> chat = ImServerSetUp.openChat("service-1300", 1300, ConversationType.GROUP_CHAT);
        // Draining the looper lets the chat finish opening before the invoice event arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // The passJson value is itself a JSON string; its chatId names the chat the picked invoice
        // is for, which here is the open one.
        JSONObject invoice = new JSONObject()
                .put("tle", "Corp Travel Ltd")
                .put("invoiceNo", "INV-9")
                .put("invoiceId", "88")
                .put("passJson", "{\"source\":\"input\",\"chatId\":\"service-1300\"}");
        CtripEventCenter.getInstance().sendMessage("EVENT_INVOICE_CALLBACK", invoice);
        // Event delivery and the dialog's showing are posted to the main looper, so it is drained
        // before the dialogs are searched.
        shadowOf(Looper.getMainLooper()).idle();

        // The search keeps the last AlertDialog that is still showing among all shown dialogs,
        // since other dialogs may have been shown earlier.
        AlertDialog confirm = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                confirm = (AlertDialog) shown;
            }
        }
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Corp Travel Ltd"));
        // The positive button is the Send choice; the card is only posted after it.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ImHttpService im = server.service(ImHttpService.SEND_MESSAGE);
        ImHttpService.Stored card = null;
        // The send goes over HTTP off the main thread, so the poll drains the looper and sleeps 50
        // ms per turn, for at most 600 turns. It stops once a stored body contains CARD02.
        for (int i = 0; i < 600 && card == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (ImHttpService.Stored sent : im.messages()) {
                if (sent.body.contains("CARD02")) {
                    card = sent;
                }
            }
        }
        assertNotNull(card);
        // The card's target is the group named by passJson's chatId.
        assertEquals("service-1300", card.to);
        assertTrue(card.body.contains("INV-9"));
        // The activity is torn down here because tearDown closes only the server and login state.
        chat.pause().stop().destroy();
    }
}
