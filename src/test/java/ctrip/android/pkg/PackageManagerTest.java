package ctrip.android.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ctrip.android.http.HttpConfig;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;
import server.StandInServer;
import server.soa.PackageListService;

/**
 * The offline package job: the newest package of a product is asked of the package service,
 * downloaded, checked against its signature and installed into the work folder; a product the
 * service has no package for is reported as an error and nothing is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageManagerTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.close();
    }

    private Object[] download(String product) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        PackageManager.downloadNewestPackageForProduct(product, true, 0, new PackageDownloadListener() {
            public void onPackageDownloadCallback(PackageModel packageModel, Error error) {
                result.set(new Object[]{packageModel, error});
            }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no callback", result.get());
        return result.get();
    }

    @Test
    public void newestPackageIsDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationLibConfig.init(app, "5112", app.getPackageName(), "1.0", "100", "32", "CT", "8888", new BaseInfoProvider() {
            public String getUserId() { return ""; }
            public String getUserAuth() { return ""; }
            public String getUserSAuth() { return ""; }
            public String getClientID() { return "12345678901234567890"; }
            public String getPushToken() { return ""; }
            public String getFcmPushToken() { return ""; }
        });
        server = StandInServer.startWithServices(0, Collections.emptyMap());
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("rn_test/main.js"));
            out.write("var page = 101;".getBytes("UTF-8"));
        }
        server.<PackageListService>service("12378/json/gepackages").publish("rn_test", "ReactNative", 101, zip.toByteArray());

        Object[] ok = download("rn_test");
        assertNull(ok[1]);
        assertEquals("101", ((PackageModel) ok[0]).getPkgId());
        File root = PackageUtil.getWebappWorkDirByModule("rn_test");
        File installed = new File(root, "rn_test/main.js");
        assertEquals("var page = 101;", new String(Files.readAllBytes(installed.toPath()), "UTF-8"));

        Object[] none = download("rn_none");
        assertNull(none[0]);
        assertNotNull(none[1]);
        assertFalse(new File(root, "rn_none").exists());
    }
}
