package ctrip.android.imkit.ai;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import server.StandInServer;
import server.im.ImContentService;

/**
 * Job "quick-input strip": the IM_QuickInput_BizType config names the service that fills the strip
 * of a business type; an AI chat of that type asks it on opening and shows its actions above the
 * input; tapping a service action calls the service the action names, with its parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickInputStripJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        // the chat's strip: one action cancelling the booking 77 the IM+ stand-in holds
        ImContentService content = server.service(ImContentService.QUICK_ACTIONS);
        content.booking("77").serviceAction("service-1300", "You may want", "Cancel booking",
                ImContentService.CANCEL_BOOKING, Collections.singletonMap("orderId", "77"));
        ImServerSetUp.connect(server);
        ImServerSetUp.mobileConfig(server, "IM_QuickInput_BizType", "{\"configs\":[{\"bizType\":1300,\"soaUrl\":\"13500/json/getQuickActions\"}]}");
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
        CTIMHelperHolder.setMobileConfigHelper(null);
        // the app keeps fetched configs for the process: this test's one is emptied for later tests
        CtripMobileConfigManager.updateConfigs(JSON.parseObject("{\"configList\":[{\"configCategory\":\"IM_QuickInput_BizType\",\"configContent\":\"{}\"}]}"));
    }

    @Test
    public void serviceActionOfTheStripCallsItsService() throws Exception {
        chat = ImServerSetUp.openChat("service-1300", 1300, ConversationType.GROUP_CHAT);
        BaseAIFragment page = ImServerSetUp.page(chat);
        waitFor(() -> withText(page.getView(), "Cancel booking") != null);
        View action = withText(page.getView(), "Cancel booking");
        assertNotNull(action);
        assertNotNull(withText(page.chat_extend_guide, "You may want"));
        assertEquals("service-1300", server.awaitRequest("getQuickActions", 30000).json().getString("gid"));

        action.performClick();
        assertEquals("77", server.awaitRequest("cancelBooking", 30000).json().getJSONObject("params").getString("orderId"));
        ImContentService content = server.service(ImContentService.CANCEL_BOOKING);
        waitFor(() -> content.cancelled("77"));
        assertTrue(content.cancelled("77"));
    }
}
