/*
 * Drives one Java crash end to end under Robolectric. The HTTP layer and the heartbeat URL are
 * pointed at a local StandInServer before the crash collector starts, so every upload and beat
 * lands in its recorders. A posted exception must leave a tombstone and a queued start Intent for
 * CrashLogService. The test then runs that service by hand and polls until the server has seen the
 * upload and a beat, and the file is gone.
 */
package ctrip.android.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import ctrip.android.common.CrashCollectInit;
import ctrip.android.crash.delivery.CrashLogService;
import ctrip.android.crash.delivery.HeartBeatSender;
import ctrip.android.http.HttpConfig;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;
import server.crash.CrashUploadService;
import server.crash.HeartBeatService;

/**
 * The crash job as CrashCollectInit starts it: the engine sends its heartbeat, a Java crash is written
 * to a tombstone with the app's page and device details added, and CrashLogService uploads that file
 * to the crash service (the stand-in, which keeps it) and deletes it once accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {
    /**
     * Set inside the test body and closed in tearDown; it owns the port and the recorded uploads
     * and beats.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void javaCrashIsWrittenAndUploadedByTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "32001091612345678901");
        // Port 0 asks the OS for a free port; urlPolicy and baseUrl below carry whichever port was
        // chosen.
        server = StandInServer.startWithServices(0, Collections.emptyMap());
        CrashUploadService crashes = server.service("11600/uploadCrash.json");
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        // The heartbeat URL is set as an absolute address on its own, so it is built from baseUrl
        // rather than routed through the URL policy.
        HeartBeatSender.setHeartBeatUrl(server.baseUrl() + "/restapi/soa2/11600/heartBeat.json");

        CrashCollectInit.initCrash(app);
        // Robolectric records a service start without running it, so the Intent read next is the
        // only trace of the crash so far.
        assertTrue(CtripCrashManager.postException(Thread.currentThread(), new IllegalStateException("boom-42")));

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CrashLogService.class.getName(), start.getComponent().getClassName());
        // The Intent carries the tombstone path, which lets the test read the file before the
        // service deletes it.
        File tombstone = new File(start.getStringExtra(CrashLogService.CRASH_FILE_PATH));
        String text = new String(Files.readAllBytes(tombstone.toPath()), "UTF-8");
        assertTrue(text.contains("boom-42"));
        assertTrue(text.contains("threadStack"));

        // Runs the service with the captured Intent, flags 0 and start id 1, exactly as the system
        // would have.
        Robolectric.buildService(CrashLogService.class, start).create().startCommand(0, 1);
        HeartBeatService heartBeats = server.service("11600/heartBeat.json");
        // the upload, the tombstone's removal and the heart beat all happen on background threads
        for (int i = 0; i < 1500 && (crashes.uploads().isEmpty() || tombstone.exists() || heartBeats.beats().isEmpty()); i++) {
            // Up to 1500 rounds of 20 ms, about 30 seconds; each round also drains the main looper
            // so that callbacks posted there run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If the loop ran out with no upload, get(0) throws here instead of an assertion failing.
        JSONObject upload = crashes.uploads().get(0);
        assertEquals(tombstone.getName(), upload.getString("fileName"));
        assertEquals("java", upload.getString("crashType"));
        // The uploaded content must equal the file text read as UTF-8.
        assertEquals(text, upload.getString("content"));
        assertFalse(tombstone.exists());
        assertFalse(heartBeats.beats().isEmpty());
    }
}
