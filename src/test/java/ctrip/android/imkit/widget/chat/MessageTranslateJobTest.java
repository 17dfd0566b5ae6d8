/*
 * Runs the chat screen end to end for translating a single received text in the 1399 merchant
 * chat. In setUp, the server's TRANSLATE_MESSAGES service is given one French-to-English phrase,
 * the client connects, and the IM_Special_Jump config for bizType 1399 is set. The test
 * long-presses the text, picks Translate from the ActionSheet, and checks both the request body
 * and the translated text shown under the message. It then taps the like view of the row's
 * translate holder and reads the status the presenter keeps for that message's translation.
 */
package ctrip.android.imkit.widget.chat;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.fragment.BaseChatFragment;
import ctrip.android.imkit.widget.ActionSheet;
import ctrip.android.imlib.sdk.constant.ConversationType;
import server.StandInServer;
import server.im.ImContentService;

/**
 * Job "translate a single message": in the overseas-hotel merchant chat (1399, which translates
 * text), a received text is long-pressed and translated; the translation service's text is shown
 * under it, and the user marks the translation right.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTranslateJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        // An empty map is passed to ImServerSetUp.start; the phrase table is filled in before the
        // client connects.
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        // the translation service's phrase table: the guest's French into the app's English
        server.<ImContentService>service(ImContentService.TRANSLATE_MESSAGES)
                .phrase("fr", "chambre libre ce soir ?", "en", "room free tonight?");
        ImServerSetUp.connect(server);
        // The chat below is opened with bizType 1399, which this config lists.
        ImServerSetUp.mobileConfig(server, "IM_Special_Jump", "{\"configs\":[{\"bizType\":1399,\"jumpType\":7}]}");
    }

    @After
    public void tearDown() {
        // Clears the mobile config helper, then closes the chat and the server.
        CTIMHelperHolder.setMobileConfigHelper(null);
        ImServerSetUp.close(chat, server);
    }

    @Test
    public void translatedTextIsShownUnderTheMessage() throws Exception {
        chat = ImServerSetUp.openChat("ebk-1399", 1399, ConversationType.GROUP_CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        ImServerSetUp.receiveText("ebk-1399", ConversationType.GROUP_CHAT, "m-1", "guest-1", "chambre libre ce soir ?");
        waitFor(() -> withText(page.rvChats, "chambre libre ce soir ?") != null);

        withText(page.rvChats, "chambre libre ce soir ?").performLongClick();
        ActionSheet menu = (ActionSheet) ShadowDialog.getLatestDialog();
        withText(menu.getWindow().getDecorView(), "Translate").performClick();

        // Waits up to 30000 ms for the translateMessages request; the first entry of its "texts"
        // array must be the received text.
        assertEquals("chambre libre ce soir ?", server.awaitRequest("translateMessages", 30000).json().getJSONArray("texts").getString(0));
        // The translation comes from the phrase table set in setUp and is shown in the same row.
        waitFor(() -> withText(page.rvChats, "room free tonight?") != null);
        assertTrue(withText(page.rvChats, "room free tonight?").isShown());

        // the user finds the translation right
        ChatUserTextMessageHolder row = (ChatUserTextMessageHolder) page.rvChats.findContainingViewHolder(withText(page.rvChats, "chambre libre ce soir ?"));
        // The like view is reached through ChatTranslateHolder.likeViewOf on the row's translate
        // holder.
        ChatTranslateHolder.likeViewOf(row.mTranslateHolder).performClick();
        // After the like tap, the presenter's translation state for this message is expected to
        // hold status 1.
        assertEquals(1, page.mPresenter.getTranslatedMessage(row.baseMessage).translatedMessage.currentHolderStatus);
    }
}
