/*
 * Runs the chat screen end to end for the QA answer card. A CBZ06 custom message is received in a
 * group chat; its ext carries the answer and its decorates. The card's text is expected to contain
 * a ClickableSpan whose tap, through ChatUrlHandler, opens the link in the web page host that
 * BusHosts.webPages records. The like tap is expected to produce an evaluateRobot request after a
 * 300 ms delay that the test drives on the main looper. tearDown closes the chat and server,
 * clears the URL helper, clears the holder's cached models and removes the "hybrid" host.
 */
package ctrip.android.imkit.widget.chat;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import ctrip.android.bus.BusHosts;
import ctrip.android.chat.helper.url.ChatUrlHandler;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.R;
import ctrip.android.imkit.fragment.BaseChatFragment;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import server.StandInServer;

/**
 * Job "QA answer card": the robot's answer (an AI custom message, action CBZ06) is drawn as the QA
 * card; tapping the link in its text opens the link in the app's web page, and tapping its like
 * sends the rating to the robot service.
 */
@RunWith(RobolectricTestRunner.class)
public class QAAnswerCardJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;
    private List<List<Object>> webPages;

    @Before
    public void setUp() throws Exception {
        // Each test starts signed in; the server records the requests that are read back later.
        server = ImServerSetUp.signedIn("alice", "pw-a");
        // the host's URL helper (CTIMInit.initHelpers) and the app's web page host
        CTIMHelperHolder.setUrlHelper(new ChatUrlHandler());
        // The list is taken before the chat opens, so every page opened during the test is
        // recorded in it.
        webPages = BusHosts.webPages();
    }

    @After
    public void tearDown() throws Exception {
        ImServerSetUp.close(chat, server);
        CTIMHelperHolder.setUrlHelper(null);
        // Clears the models that ChatUserQAMessageHolder caches, so the next test binds cards from
        // its own messages.
        ChatUserQAMessageHolder.clearCacheModels();
        BusHosts.forget("hybrid");
    }

    @Test
    public void answersLinkOpensItsPageAndTheLikeIsSent() throws Exception {
        chat = ImServerSetUp.openChat("group-8", 0, ConversationType.GROUP_CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        // Of the inner decorates, only "parking map" has a url, with clickType 1, so the card's
        // text should hold exactly one link.
        String answer = "{\"title\":\"Where do I park?\",\"action\":\"CBZ06\",\"ext\":{\"answer\":\"See the parking map\","
                + "\"decorates\":[{\"type\":\"text\",\"text\":\"See the parking map\",\"decorates\":[{\"type\":\"text\",\"text\":\"See the \"},"
                + "{\"type\":\"text\",\"text\":\"parking map\",\"url\":\"https://m.hotel.example/parking\",\"clickType\":1}]}]}}";
        // The message is received from "robot-1300" with ID "m-qa-1", which the rating must quote
        // later.
        ImServerSetUp.receive("group-8", ConversationType.GROUP_CHAT, "m-qa-1", "robot-1300", IMCustomMessage.obtain(answer), false);
        waitFor(() -> withText(page.rvChats, "See the parking map") != null);

        TextView text = (TextView) withText(page.rvChats, "See the parking map");
        ChatUserQAMessageHolder card = (ChatUserQAMessageHolder) page.rvChats.findContainingViewHolder(text);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // Each recorded page is a list whose element 1 is the opened URL.
        assertEquals("https://m.hotel.example/parking", webPages.get(0).get(1));

        card.getLikeLayout().findViewById(R.id.chatitem_like_img).performClick();
        // the rating goes out 300 ms after the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Polls the server's received requests until one path ends with evaluateRobot.
        waitFor(() -> server.received().stream().anyMatch(r -> r.path.endsWith("evaluateRobot")));
        // The body is parsed with fastjson. It must name the rated message and mark the rating as
        // an up vote.
        JSONObject rating = server.received().stream().filter(r -> r.path.endsWith("evaluateRobot")).findFirst().get().json();
        assertEquals("m-qa-1", rating.getString("msgId"));
        assertTrue(rating.getBooleanValue("isUpVote"));
    }
}
