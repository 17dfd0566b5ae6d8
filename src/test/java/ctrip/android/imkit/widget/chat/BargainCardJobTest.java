/*
 * Runs the chat screen end to end for a merchant group chat of bizType 1399. An IM_Special_Jump
 * mobile config is set for that bizType before the chat opens. Promotion offers (IMCustomMessage
 * with ext fields) and bargain lists (IMCustomSysMessage with an items array) are received from
 * the server built by ImServerSetUp. Rows are found by their display title and scrolled into view
 * and laid out before their text is searched. Two tests bind one row's holder to a different
 * message, as a recycled row would be, and check that nothing from the first binding leaks
 * through. The last test advances the main looper past a sale's end to check the countdown.
 */
package ctrip.android.imkit.widget.chat;

import static ctrip.android.imkit.ImServerSetUp.layOut;
import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.bus.BusHosts;
import ctrip.android.chat.helper.url.ChatUrlHandler;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.fragment.BaseChatFragment;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import server.StandInServer;

/**
 * Job "bargain / time-limited promotion cards": in a merchant chat (1399), the merchant's promotion
 * card and its list of bargain items are drawn as their cards (the offer, the items), not as rows
 * of their titles.
 */
@RunWith(RobolectricTestRunner.class)
public class BargainCardJobTest {
    /**
     * Created in each test and closed in tearDown together with the chat activity.
     */
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @After
    public void tearDown() throws Exception {
        // Clears the helpers and the "hybrid" bus host that the tests may install, so later test
        // classes start without them.
        CTIMHelperHolder.setMobileConfigHelper(null);
        CTIMHelperHolder.setUrlHelper(null);
        BusHosts.forget("hybrid");
        ImServerSetUp.close(chat, server);
    }

    /** Whether the row of the message titled title, scrolled into view, shows text. */
    private static boolean shows(BaseChatFragment page, String title, String text) {
        // Rows are matched by ChatRecyclerAdapter.displayText, so the title in the message payload
        // is what identifies a row.
        List<ImkitChatMessage> rows = page.chatRecyclerAdapter.getMessages();
        for (int i = 0; i < rows.size(); i++) {
            if (title.equals(ChatRecyclerAdapter.displayText(rows.get(i)))) {
                // Scrolling and laying out first ensures a holder exists at position i. An
                // off-screen row has none, and the check would then wrongly report false.
                page.rvChats.scrollToPosition(i);
                layOut(page.rvChats);
                RecyclerView.ViewHolder row = page.rvChats.findViewHolderForAdapterPosition(i);
                return row != null && withText(row.itemView, text) != null;
            }
        }
        // Also false when no message has that title yet, which lets waitFor keep polling.
        return false;
    }

    @Test
    public void merchantsBargainsAreDrawnAsCards() throws Exception {
        // An empty map is passed to ImServerSetUp.start, then the client connects before the
        // config and the chat are set up.
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        ImServerSetUp.connect(server);
        // The IM_Special_Jump config lists bizType 1399 with jumpType 7; the chat below is opened
        // with that same bizType.
        ImServerSetUp.mobileConfig(server, "IM_Special_Jump", "{\"configs\":[{\"bizType\":1399,\"jumpType\":7}]}");
        chat = ImServerSetUp.openChat("ebk-1399", 1399, ConversationType.GROUP_CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        long now = System.currentTimeMillis();
        // The sale started a minute ago and ends in an hour, so both cards are drawn while their
        // sale is running.
        String times = "\"startTime\":\"" + (now - 60000) + "\",\"endTime\":\"" + (now + 3600000) + "\"";
        ImServerSetUp.receive("ebk-1399", ConversationType.GROUP_CHAT, "m-1", "merchant-1", IMCustomMessage.obtain(
                "{\"title\":\"Offer\",\"ext\":{\"cardTitle\":\"Tonight only\",\"promotionTitle\":\"Twin room -20%\","
                        + "\"promotionDesp\":\"Breakfast included\"," + times + "}}"), true);
        // The bargain list is a system custom message: its title "Bargains" identifies the row,
        // and its JSON carries the activity and one item.
        ImServerSetUp.receive("ebk-1399", ConversationType.GROUP_CHAT, "m-2", "merchant-1", IMCustomSysMessage.obtain("Bargains", "",
                "{\"activityId\":\"a-1\",\"activityTitle\":\"Spring sale\",\"items\":[{\"itemId\":\"i-1\",\"itemTitle\":\"Suite\","
                        + "\"itemDesp\":\"Sea view\"," + times + "}]}", true), true);

        // Both cards are bound asynchronously, so the test polls until both rows show their
        // content before asserting.
        waitFor(() -> shows(page, "Offer", "Twin room -20%") && shows(page, "Bargains", "Suite"));
        assertTrue(shows(page, "Offer", "Twin room -20%"));
        // The list card should show its activity title as well as the item.
        assertTrue(shows(page, "Bargains", "Spring sale") && shows(page, "Bargains", "Suite"));
    }

    /** The merchant chat (1399) opened on the stand-in, its page. */
    private BaseChatFragment openMerchantChat() throws Exception {
        // Same setup as the first test, kept in one place for the tests that follow.
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        ImServerSetUp.connect(server);
        ImServerSetUp.mobileConfig(server, "IM_Special_Jump", "{\"configs\":[{\"bizType\":1399,\"jumpType\":7}]}");
        chat = ImServerSetUp.openChat("ebk-1399", 1399, ConversationType.GROUP_CHAT);
        return ImServerSetUp.page(chat);
    }

    /** The list position of the message titled title, or -1. */
    private static int position(BaseChatFragment page, String title) {
        // Returns the first row whose display text equals title. Two messages with the same title
        // would give the earlier one.
        List<ImkitChatMessage> rows = page.chatRecyclerAdapter.getMessages();
        for (int i = 0; i < rows.size(); i++) {
            if (title.equals(ChatRecyclerAdapter.displayText(rows.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the message titled from, bound again to the message titled to, as a scrolled list reuses rows. */
    private static RecyclerView.ViewHolder reuse(BaseChatFragment page, String from, String to) {
        // Both positions must already be in the adapter; the tests wait for that before calling
        // this. The holder of from is rebound to the data at to, which is how a scrolled list
        // reuses a row.
        RecyclerView.ViewHolder row = page.rvChats.findViewHolderForAdapterPosition(position(page, from));
        page.chatRecyclerAdapter.bindViewHolder(row, position(page, to));
        return row;
    }

    @Test
    public void bargainListDrawnInAnEarlierListsRowShowsNoneOfItsItems() throws Exception {
        BaseChatFragment page = openMerchantChat();
        long now = System.currentTimeMillis();
        String times = "\"startTime\":\"" + (now - 60000) + "\",\"endTime\":\"" + (now + 3600000) + "\"";
        ImServerSetUp.receive("ebk-1399", ConversationType.GROUP_CHAT, "m-2", "merchant-1", IMCustomSysMessage.obtain("Bargains", "",
                "{\"activityId\":\"a-1\",\"activityTitle\":\"Spring sale\",\"items\":[{\"itemId\":\"i-1\",\"itemTitle\":\"Suite\","
                        + "\"itemDesp\":\"Sea view\"," + times + "}]}", true), true);
        // The second list has an empty items array, so a row rebound to it should drop the earlier
        // list's items.
        ImServerSetUp.receive("ebk-1399", ConversationType.GROUP_CHAT, "m-3", "merchant-1", IMCustomSysMessage.obtain("Sold out", "",
                "{\"activityId\":\"a-2\",\"items\":[]}", true), true);
        waitFor(() -> shows(page, "Bargains", "Suite") && position(page, "Sold out") >= 0);

        RecyclerView.ViewHolder row = reuse(page, "Bargains", "Sold out");
        // After the rebind, the holder must no longer show "Suite" from the earlier list.
        assertNull(withText(row.itemView, "Suite"));
    }

    @Test
    public void offerWithoutBuyLinkDrawnInAnEarlierOffersRowOpensNoLink() throws Exception {
        // With ChatUrlHandler as the URL helper, link taps reach the web page host whose calls
        // BusHosts.webPages records.
        CTIMHelperHolder.setUrlHelper(new ChatUrlHandler());
        List<List<Object>> webPages = BusHosts.webPages();
        BaseChatFragment page = openMerchantChat();
        long now = System.currentTimeMillis();
        String times = "\"startTime\":\"" + (now - 60000) + "\",\"endTime\":\"" + (now + 3600000) + "\"";
        // Only this first offer has a btnList jump URL.
        ImServerSetUp.receive("ebk-1399", ConversationType.GROUP_CHAT, "m-1", "merchant-1", IMCustomMessage.obtain(
                "{\"title\":\"Offer\",\"ext\":{\"promotionTitle\":\"Twin room -20%\"," + times
                        + ",\"btnList\":[{\"jumpUrl\":{\"app\":\"https://m.hotel.example/offer-1\"}}]}}"), true);
        // The second offer has no btnList, so its buy button should have nothing to open.
        ImServerSetUp.receive("ebk-1399", ConversationType.GROUP_CHAT, "m-4", "merchant-1", IMCustomMessage.obtain(
                "{\"title\":\"Next offer\",\"ext\":{\"promotionTitle\":\"Suite -10%\"," + times + "}}"), true);
        waitFor(() -> shows(page, "Offer", "Twin room -20%") && position(page, "Next offer") >= 0);

        RecyclerView.ViewHolder row = reuse(page, "Offer", "Next offer");
        row.itemView.findViewById(R.id.bargain_go).performClick();
        // The recorded pages are put into the failure message. None of them may carry the first
        // offer's URL, which would mean the rebound row kept the old link.
        assertFalse(webPages.toString(), webPages.stream().anyMatch(p -> String.valueOf(p.get(1)).contains("offer-1")));
    }

    @Test
    public void offersCountDownIsClearedWhenItsSaleEnds() throws Exception {
        BaseChatFragment page = openMerchantChat();
        long now = System.currentTimeMillis();
        // Here the sale ends 20 seconds from now, instead of in an hour.
        String times = "\"startTime\":\"" + (now - 60000) + "\",\"endTime\":\"" + (now + 20000) + "\"";
        ImServerSetUp.receive("ebk-1399", ConversationType.GROUP_CHAT, "m-1", "merchant-1", IMCustomMessage.obtain(
                "{\"title\":\"Offer\",\"ext\":{\"promotionTitle\":\"Twin room -20%\"," + times + "}}"), true);
        waitFor(() -> shows(page, "Offer", "Twin room -20%"));
        // The timer view is taken while the row is bound, so the same view is read after the clock
        // moves.
        TextView timer = page.rvChats.findViewHolderForAdapterPosition(position(page, "Offer")).itemView.findViewById(R.id.bargain_timer);

        // Moving the main looper's clock forward 25 seconds, 5 past the end, runs the countdown's
        // posted ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // Once the sale has ended, the countdown text is expected to be empty.
        assertEquals("", timer.getText().toString());
    }
}
