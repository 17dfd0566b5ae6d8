/*
 * Serves a 5000-byte body from a local server under /apk/ and downloads it with
 * AppUpgradeManagerV2.downloadAPK. The test waits until the callback reports either a file path or
 * the word "failed". The downloaded file must hold exactly the served bytes. installApk on that
 * path must then start a VIEW activity with the APK MIME type, which the shadowed application
 * records instead of launching.
 */
package ctrip.android.service.appupgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.foundation.FoundationContextHolder;
import server.StandInServer;

/**
 * The upgrade job's download and install: the APK is downloaded to the app's folder, and installing
 * it hands the file to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeManagerV2Test {
    @Test
    public void apkIsDownloadedThenGivenToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        // The cast wraps, so the bytes run 0..255 and repeat. A truncated or reordered download
        // would then not match.
        byte[] apk = new byte[5000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        StandInServer server = new StandInServer(0);
        // Every path under /apk/ gets the same 200 answer with the APK MIME type.
        server.route("/apk/", (request, s) -> new StandInServer.Answer(200, "application/vnd.android.package-archive", apk));
        AtomicReference<String> done = new AtomicReference<>();
        try {
            AppUpgradeManagerV2.downloadAPK(server.baseUrl() + "/apk/corp-9.0.apk", ".apk",
                    new AppDownloadCallBack() {
                        public void onDownloadingSize(int downloaded, int total) { }
                        // done is set by either outcome. "failed" is not a file, so the byte
                        // comparison below fails on a failed download.
                        public void onDownloadFinish(String filePath) { done.set(filePath); }
                        public void onDownloadFail() { done.set("failed"); }
                        public void onLogUbt(String key, Map<String, String> data) { }
                    });
            // Idles the main looper so callbacks posted there run. The wait is bounded at 1500 ×
            // 20 ms = 30 s.
            for (int i = 0; i < 1500 && done.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // Closes the server whether or not the download finished, before any assertion can
            // throw.
            server.close();
        }
        assertArrayEquals(apk, Files.readAllBytes(new File(done.get()).toPath()));

        AppUpgradeManagerV2.installApk(done.get());
        // Robolectric records the started intent rather than opening an installer.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
