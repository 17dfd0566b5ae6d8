package com.ctrip.ct.model.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ctrip.ct.HostApplication;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.protobuf.MapFieldEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Push receipt log: a push message the push SDK hands the app (its in-app broadcast) is logged, with its
 * content and link, as a dev trace to analytics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PushReceiptJobTest {
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler); // analytics installs its crash handler
    }

    @Test
    public void pushBroadcastIsTracedWithItsContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UBTMobileAgent.getInstance().init(app, "5112", "client-1", true, Environment.FAT, Runnable::run);
        app.sendBroadcast(new Intent("ctrip.android.pushsdk.receiver.Message").setPackage(app.getPackageName())
                .putExtra("content", "Flight CA1234 boards at gate 9").putExtra("uri", "https://ct.example/m/Order/77"));
        shadowOf(Looper.getMainLooper()).idle();

        String logged = null;
        for (int i = 0; i < 100 && logged == null; i++) {
            Thread.sleep(50);
            for (Message m : DBManager.getMessages(100000, UBTPriorityType.NORMAL)) {
                if (m.getPayload().trace == null || !"o_push_receiver_success".equals(m.getPayload().trace.trace_code)) continue;
                for (MapFieldEntry e : m.getPayload().trace.extra_data) {
                    if ("value".equals(e.key) && e.value.contains("gate 9")) logged = e.value;
                }
            }
        }
        assertTrue(logged, logged.contains("content :Flight CA1234 boards at gate 9 uri: https://ct.example/m/Order/77"));
    }
}
