package ctrip.android.imkit.ai;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.manager.CTIMCustomerServiceManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import server.StandInServer;
import server.soa.Soa;

/**
 * Job "EBK highlight card": a merchant (EBK) service chat that starts with the robot gets its
 * entrance questions from the IM+ service; when they carry the hotel's highlight, a highlight card
 * with it joins the chat before the questions card.
 */
@RunWith(RobolectricTestRunner.class)
public class EBKHighLightCardJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        // outPutMap and its outputData are JSON text inside JSON, as the IM+ service sends them.
        JSONObject highlight = new JSONObject();
        highlight.put("type", 10);
        highlight.put("content", "Breakfast served on the roof terrace");
        JSONObject output = new JSONObject();
        output.put("outputData", JSON.toJSONString(Collections.singletonList(highlight)));
        JSONObject reply = JSON.parseObject("{\"questionList\":[{\"question\":\"Is parking free?\"}],\"hasHighLightCard\":true}");
        reply.put("outPutMap", JSON.toJSONString(Collections.singletonList(output)));
        server.route("13500/json/getCommonProblems", (request, s) -> Soa.success(reply));
        ImServerSetUp.connect(server);
        ImServerSetUp.signIn(server, "alice", "pw-a");
        ImServerSetUp.mobileConfig(server, "IM_Special_Jump", "{\"configs\":[{\"bizType\":1399,\"jumpType\":7}]}");
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
        CTIMHelperHolder.setMobileConfigHelper(null);
        // the app keeps fetched configs for the process: this test's one is emptied for later tests
        CtripMobileConfigManager.updateConfigs(JSON.parseObject("{\"configList\":[{\"configCategory\":\"IM_Special_Jump\",\"configContent\":\"{}\"}]}"));
    }

    @Test
    public void hotelHighlightArrivesAsACard() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CTIMCustomerServiceManager.RequestModel model = new CTIMCustomerServiceManager.RequestModel();
        model.bizType = "1399";
        AtomicReference<Object> started = new AtomicReference<>();
        CTIMCustomerServiceManager.startCustomerService(page, model, (code, options, e) -> started.set(code));
        waitFor(() -> started.get() != null);
        Intent opened = shadowOf(page).getNextStartedActivity();
        chat = Robolectric.buildActivity(ChatActivity.class, opened).setup();
        EBKAIFragment merchant = ImServerSetUp.page(chat);

        AtomicReference<ImkitChatMessage> card = new AtomicReference<>();
        waitFor(() -> {
            for (ImkitChatMessage message : merchant.chatRecyclerAdapter.getMessages()) {
                if ("酒店亮点".equals(ChatRecyclerAdapter.displayText(message))) {
                    card.set(message);
                }
            }
            return card.get() != null;
        });
        assertNotNull(card.get());
        JSONObject content = JSON.parseObject(((IMCustomMessage) card.get().getContent()).getContent());
        assertEquals("CBZ0006", content.getString("action"));
        assertTrue(content.toJSONString().contains("Breakfast served on the roof terrace"));
    }
}
