/*
 * Initialises the analytics agent with an inline executor and sends a trace code and tags through
 * the Business.trackUBTJSLog handler. It then polls the agent's message store for a trace with
 * that code and collects its extra data into a map. The test expects the page's tags, here orderId
 * 77, to arrive as the trace's extra entries.
 */
package com.ctrip.ct.model.handler;

import static org.junit.Assert.assertEquals;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.protobuf.MapFieldEntry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeMap;

/** Page telemetry: a page's UBT log (Leoma Business.trackUBTJSLog) reaches analytics as a trace with the page's tags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PageTelemetryJobTest {
    /**
     * Captured when the test instance is created, before init runs, so tearDown can put it back.
     */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler); // analytics installs its crash handler
    }

    @Test
    public void pageLogIsTracedWithItsTags() throws Exception {
        // Runnable::run makes the agent run submitted work on the calling thread.
        UBTMobileAgent.getInstance().init(RuntimeEnvironment.getApplication(), "5112", "client-1", true, Environment.FAT, Runnable::run);
        JSONObject log = new JSONObject().put("code", "c_corp_order_submit").put("tags", new JSONObject().put("orderId", "77"));

        Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("Business.trackUBTJSLog", log.toString()), null);

        Map<String, String> traced = new TreeMap<>();
        // Polls at most 600 times, 50 ms apart (about 30 seconds), and stops as soon as a matching
        // trace has filled the map.
        for (int i = 0; i < 600 && traced.isEmpty(); i++) {
            Thread.sleep(50);
            for (Message m : DBManager.getMessages(100000, UBTPriorityType.NORMAL)) {
                // Skips messages that have no trace or carry a different trace code.
                if (m.getPayload().trace == null || !"c_corp_order_submit".equals(m.getPayload().trace.trace_code)) continue;
                for (MapFieldEntry e : m.getPayload().trace.extra_data) traced.put(e.key, e.value);
            }
        }
        assertEquals("77", traced.get("orderId"));
    }
}
