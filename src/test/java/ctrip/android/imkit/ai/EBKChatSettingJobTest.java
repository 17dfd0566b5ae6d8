package ctrip.android.imkit.ai;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.imkit.ImServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.R;
import ctrip.android.imkit.fragment.EBKSettingFragment;
import ctrip.android.imlib.sdk.constant.ConversationType;
import server.StandInServer;
import server.im.ImPlusService;
import server.soa.Soa;

/**
 * Job "hotel-merchant (EBK) chat": the IM_Special_Jump config opens business type 1399 (overseas
 * hotel merchant) as the merchant chat, whose settings button opens the merchant's settings page;
 * switching its push off tells the IM+ service.
 */
@RunWith(RobolectricTestRunner.class)
public class EBKChatSettingJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.signedIn("alice", "pw-a");
        // mobileConfig waits until the app has fetched its configs before registering the config
        // helper, so the 1399 mapping is readable when the chat opens.
        ImServerSetUp.mobileConfig(server, "IM_Special_Jump", "{\"configs\":[{\"bizType\":1399,\"jumpType\":7}]}");
    }

    @After
    public void tearDown() {
        // Clears the config helper that set-up registered, so the static holder does not carry it
        // into other tests.
        CTIMHelperHolder.setMobileConfigHelper(null);
        ImServerSetUp.close(chat, server);
    }

    @Test
    public void merchantSettingsSwitchPushOff() throws Exception {
        chat = ImServerSetUp.openChat("ebk-1399", 1399, ConversationType.GROUP_CHAT);
        EBKAIFragment page = ImServerSetUp.page(chat);
        assertEquals(View.VISIBLE, page.ebkSetting.getVisibility());

        page.ebkSetting.performClick();
        // The settings page comes up asynchronously, so the test looks for its fragment by type
        // among all of the activity's fragments.
        waitFor(() -> chat.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EBKSettingFragment));
        EBKSettingFragment settings = (EBKSettingFragment) chat.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EBKSettingFragment).findFirst().get();
        // withText gives the first TextView showing the label; the cast relies on that view being
        // the Switch.
        Switch push = (Switch) withText(settings.getView(), chat.get().getString(R.string.imkit_ebk_push_switch));
        assertTrue(push.isChecked());
        push.performClick();

        // The request names the chat, its business type and open=false for the switch-off.
        JSONObject sent = server.awaitRequest("setCouponPush", 30000).json();
        assertEquals("ebk-1399", sent.getString("gid"));
        assertEquals(1399, sent.getIntValue("bizType"));
        assertFalse(sent.getBooleanValue("open"));
        // the IM+ service keeps the setting for the signed-in account
        ImPlusService imPlus = server.service(ImPlusService.SET_COUPON_PUSH);
        // The service stores the value per signed-in account only once it has handled the request,
        // so the check waits for it to appear.
        waitFor(() -> imPlus.couponPush("alice", "ebk-1399") != null);
        assertEquals(Boolean.FALSE, imPlus.couponPush("alice", "ebk-1399"));
    }

    @Test
    public void pushSwitchTurnsBackWhenTheServiceFails() throws Exception {
        // With this route, every setCouponPush request is answered with failure code 500.
        server.route(ImPlusService.SET_COUPON_PUSH, (request, s) -> Soa.failure("500", "busy"));
        chat = ImServerSetUp.openChat("ebk-1399", 1399, ConversationType.GROUP_CHAT);
        EBKAIFragment page = ImServerSetUp.page(chat);
        page.ebkSetting.performClick();
        waitFor(() -> chat.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EBKSettingFragment));
        EBKSettingFragment settings = (EBKSettingFragment) chat.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EBKSettingFragment).findFirst().get();
        Switch push = (Switch) withText(settings.getView(), chat.get().getString(R.string.imkit_ebk_push_switch));
        push.performClick();
        // The tap turns the switch off at once, before any answer arrives.
        assertFalse(push.isChecked());

        server.awaitRequest("setCouponPush", 30000);
        // waitFor keeps the looper running until the failed answer has been handled and the page
        // has set the switch back on.
        waitFor(push::isChecked);
        assertTrue(push.isChecked());
    }
}
