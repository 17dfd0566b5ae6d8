package com.ctrip.apm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ctrip.apm.lib.CTApm;
import com.ctrip.apm.lib.CTApmConfig;
import com.ctrip.apm.lib.CTApmMode;
import com.ctrip.apm.lib.config.ReleaseModuleConfig;
import com.ctrip.apm.lib.report.CTApmBaseReport;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchCallback;
import com.ctrip.apm.uiwatch.WatchEntry;

import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CTApmTest {

    @Test
    public void initInstallsReleaseModulesAndTellsReportChannels() {
        final int[] installed = {0};
        CTApmBaseReport report = new CTApmBaseReport("100205112") {
            @Override
            public void onReportInstalled() {
                installed[0]++;
            }
        };
        CTApmConfig config = CTApmConfig.CTApmConfigBuilder.aCTApmConfig()
                .cTApmMode(CTApmMode.RELEASE)
                .reportAppId("100205112")
                .eventCallbacks(Collections.singletonList(report))
                .build();

        CTApm.init(RuntimeEnvironment.getApplication(), config);

        assertEquals(1, installed[0]);
        assertTrue(CTApm.sCtApmConfig.apmModuleConfig instanceof ReleaseModuleConfig);
        assertEquals(3000L, CTApm.sCtApmConfig.apmModuleConfig.getSmConfig().longBlockThresholdMillis);
    }

    public static class TextActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.widget.LinearLayout root = new android.widget.LinearLayout(this);
            root.setOrientation(android.widget.LinearLayout.VERTICAL);
            root.setGravity(android.view.Gravity.CENTER);
            TextView a = new TextView(this);
            a.setText("Flights");
            TextView b = new TextView(this);
            b.setText("Hotels");
            root.addView(a);
            root.addView(b);
            setContentView(root);
        }
    }

    @Test
    public void renderWatchReportsPageWithContent() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        final List<WatchEntry> results = new ArrayList<>();
        CTUIWatch.getInstance().init(RuntimeEnvironment.getApplication(), new CTUIWatch.CTUIWatchConfigBuilder().build(), null);
        CTUIWatch.getInstance().addOutWatchCallback(new WatchCallback() {
            @Override
            public void startCheck() {
            }

            @Override
            public void callback(WatchEntry entry) {
                results.add(entry);
            }
        });

        Robolectric.buildActivity(TextActivity.class).setup();
        for (int i = 0; i < 20 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        assertEquals(1, results.size());
        WatchEntry entry = results.get(0);
        assertNotNull(entry.getClassName());
        assertEquals(TextActivity.class.getName(), entry.getClassName());
        assertTrue(entry.isSuccess());
        assertTrue(entry.getFinishTime() >= entry.getStartTime());
    }
}
