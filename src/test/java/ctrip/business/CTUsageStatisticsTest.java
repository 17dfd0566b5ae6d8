/*
 * Tests launch and page-duration metrics by starting the analytics agent for real and reading back
 * what it stores. Each test calls startAgent and sends through CTUsageStatistics. It then polls
 * every priority's stored messages for metrics of one name, picking out its own by a source tag or
 * by metric name. The agent's JVM-wide crash handler is swapped back after each test.
 */
package ctrip.business;

import android.app.Application;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.protobuf.MapFieldEntry;
import com.ctrip.ubt.protobuf.Payload;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;

import static org.junit.Assert.assertEquals;

/** Usage statistics: a launch is logged as a metric that tells whether this version is new on the device. */
@RunWith(RobolectricTestRunner.class)
public class CTUsageStatisticsTest {
    /**
     * Captured when the test instance is built, before the test body calls startAgent, so it holds
     * the handler that was in place ahead of the agent's.
     */
    private final Thread.UncaughtExceptionHandler handlerBefore = Thread.getDefaultUncaughtExceptionHandler();

    /** The analytics start installs its crash handler JVM-wide: put back. */
    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    /** Sets the app's base info and starts the analytics agent, which stores each metric it is given. */
    private static void startAgent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider returns empty strings for every user and push value and a fixed client ID.
        // The base info is set before the agent starts.
        FoundationLibConfig.init(app, "5112", app.getPackageName(), "1.0", "880", "32", "CT", "8892", new BaseInfoProvider() {
            public String getUserId() { return ""; }
            public String getUserAuth() { return ""; }
            public String getUserSAuth() { return ""; }
            public String getClientID() { return "32001091612345678901"; }
            public String getPushToken() { return ""; }
            public String getFcmPushToken() { return ""; }
        });
        // the agent drops events past a per-second count taken over the whole JVM: start in a fresh second
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) Thread.sleep(5);
        UBTMobileAgent.getInstance().setRestrictMode(false);
        // Runnable::run makes any task the agent is handed run at once on the calling thread.
        UBTMobileAgent.getInstance().init(app, "5112", "client-1", true, Environment.FAT, Runnable::run);
    }

    @Test
    public void firstLaunchOfAVersionIsAnUpgradeTheNextIsNot() throws Exception {
        startAgent();
        // Both launches share source "usage-test-1". That tag is how the polling loop tells them
        // apart from any other launch metric in the store.
        CTUsageStatistics.getInstance().sendLaunch("cold", "", "usage-test-1");
        CTUsageStatistics.getInstance().sendLaunch("hot", "", "usage-test-1");

        // upgrade flag of each launch of this test, by launch type
        java.util.Map<String, String> upgrades = new java.util.HashMap<>();
        // Up to 600 rounds of 50 ms, about 30 seconds; the loop ends early once both a cold and a
        // hot entry are found.
        for (int i = 0; i < 600 && upgrades.size() < 2; i++) {
            Thread.sleep(50);
            for (UBTPriorityType priority : UBTPriorityType.values()) {
                for (Message m : DBManager.getMessages(100000, priority)) {
                    Payload p = m.getPayload();
                    if (p == null || p.metric == null || !"app_usage_launch".equals(p.metric.metric_name)) continue;
                    java.util.Map<String, String> tags = new java.util.HashMap<>();
                    for (MapFieldEntry e : p.metric.tags) tags.put(e.key, e.value);
                    // Keyed by launch type, so a later metric of the same type overwrites an
                    // earlier one. A type never found stays absent, and its assertion below sees
                    // null.
                    if ("usage-test-1".equals(tags.get("source"))) upgrades.put(tags.get("launchType"), tags.get("upgrade"));
                }
            }
        }
        // The cold launch is the first of this version and is flagged "1"; the hot one right after
        // it is "0".
        assertEquals("1", upgrades.get("cold"));
        assertEquals("0", upgrades.get("hot"));
    }

    @Test
    public void pageDurationKeepsThePageUrlBesideTheLaunchUrl() throws Exception {
        startAgent();
        CTUsageStatistics.getInstance().setGlobalLaunchInfo("cold", "ctrip://launch", "usage-test-2");
        java.util.Map<String, String> pageFlow = new java.util.HashMap<>();
        pageFlow.put("__pageflow_url", "https://m.example/hotel/list");
        CTUsageStatistics.getInstance().sendPageDuration(1000, 4500, "p1", "p2", "p3", pageFlow);

        java.util.Map<String, String> tags = new java.util.HashMap<>();
        // Stops after the first round that finds any app_usage_page_duration metric; the tags of
        // every such metric in that round are merged into one map.
        for (int i = 0; i < 600 && tags.isEmpty(); i++) {
            Thread.sleep(50);
            for (UBTPriorityType priority : UBTPriorityType.values()) {
                for (Message m : DBManager.getMessages(100000, priority)) {
                    Payload p = m.getPayload();
                    if (p == null || p.metric == null || !"app_usage_page_duration".equals(p.metric.metric_name)) continue;
                    for (MapFieldEntry e : p.metric.tags) tags.put(e.key, e.value);
                }
            }
        }
        // The page flow's "__pageflow_url" entry comes out as page_url, while the launch URL set
        // above stays under url, so neither replaces the other.
        assertEquals("https://m.example/hotel/list", tags.get("page_url"));
        assertEquals("ctrip://launch", tags.get("url"));
    }
}
