package ctrip.android.imkit.ai;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ctrip.android.chat.helper.event.ChatEventManager;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import server.StandInServer;
import server.im.ImContentService;
import server.im.ImPlusService;

/**
 * Job "choose/switch order": in the tour chat the title's order button lists the user's orders;
 * choosing one makes a thread for that order and moves the chat's session onto it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSwitchJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        server.<ImContentService>service(ImContentService.USER_ORDER_LIST).userOrder("alice", "880", "Paris 5 days", "999");
        ImServerSetUp.connect(server);
        ImServerSetUp.signIn(server, "alice", "pw-a");
        // The host's event helper (CTIMInit.initHelpers) carries the chosen order to the page.
        CTIMHelperHolder.setEventHelper(new ChatEventManager());
        // Utils.isFastClick's last click (wall-clock debounce) from earlier taps
        java.lang.reflect.Field last = ctrip.android.imkit.utils.Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
        CTIMHelperHolder.setEventHelper(null);
    }

    @Test
    public void chosenOrderGetsItsThreadAndSession() throws Exception {
        // the tour chat as a host page starts it: the IM+ stand-in holds its session
        chat = Robolectric.buildActivity(ChatActivity.class, ImServerSetUp.serviceChatIntent("1380", "tour-1380")).setup();
        TourAIFragment page = ImServerSetUp.page(chat);
        ImPlusService imPlus = server.service(ImPlusService.REBIND_SESSION);
        String before = imPlus.currentSid("tour-1380");
        page.chooseOrder.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow orders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View order = ImServerSetUp.withText(orders.getContentView(), "Paris 5 days\n999");
        assertNotNull(order);
        order.performClick();
        waitFor(() -> server.received().stream().anyMatch(r -> r.path.endsWith("reBindSession")));

        JSONObject thread = JSON.parseObject(server.awaitRequest("createThread", 30000).json().getString("extend"));
        assertEquals("880", thread.getString("cid"));
        JSONObject rebind = server.awaitRequest("reBindSession", 30000).json();
        assertEquals("thread-880", rebind.getString("threadId"));
        // the session moved onto the thread: the page goes on in the new one
        waitFor(() -> !before.equals(page.customAI_sessionId));
        assertEquals(imPlus.currentSid("tour-1380"), page.customAI_sessionId);
        assertEquals("thread-880", imPlus.threadOf("tour-1380"));
    }
}
