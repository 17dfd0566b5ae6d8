package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.util.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Debug menu -> "Network diagnosis" (item 6): the portal's host (the switched URL) is diagnosed; once its ping has
 * run (the host's ping command, or none), the report lists the device, the network and the ping.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugNetworkDiagnosisJobTest {
    private final SharedPreferences urls = SharedPrefUtils.getSharedPreferences("switch_urls_share_pref_name");
    private ActivityController<DebugItemActivity> controller;

    @After
    public void tearDown() {
        SharedPrefUtils.remove(urls, "current_url_key");
        if (controller != null) controller.pause().stop().destroy();
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void portalHostIsDiagnosed() throws Exception {
        SharedPrefUtils.putString(urls, "current_url_key", "http://127.0.0.1/m/"); // as Switch URL keeps it
        Bundle item = new Bundle();
        item.putInt("test_item_name", 6); // as CorpDebugActivity pushes it
        controller = Robolectric.buildActivity(DebugItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugItemActivity.class).putExtra("NAVIGATION_DATA", item)).setup();
        Activity screen = controller.get();
        assertEquals("127.0.0.1", ((EditText) screen.findViewById(R.id.edittext)).getText().toString());

        screen.findViewById(R.id.btn_start).performClick();
        TextView report = screen.findViewById(R.id.tv_ndf);
        for (int i = 0; i < 1500 && report.getText().length() == 0; i++) { // a host's ping ends after its 7th line (~7 s)
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        String text = report.getText().toString();
        assertTrue(text, text.contains("诊断域名 127.0.0.1...") && text.contains("开始ping...") && text.contains("开始traceroute..."));
    }
}
