package ctrip.android.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.pkg.util.PackageUtil;
import server.StandInServer;
import server.soa.PackageListService;

/**
 * The offline package job: the newest package of a product is asked of the package service,
 * downloaded, checked against its signature and installed into the work folder; a product the
 * service has no package for is reported as an error and nothing is installed. A package whose
 * bytes aren't the signed ones, or that can't be unpacked, is reported and not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageManagerTest {
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
    }

    private Object[] download(String product) throws InterruptedException {
        return download(product, 0);
    }

    private Object[] download(String product, int minPkgId) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        PackageManager.downloadNewestPackageForProduct(product, true, minPkgId, new PackageDownloadListener() {
            public void onPackageDownloadCallback(PackageModel packageModel, Error error) {
                result.set(new Object[]{packageModel, error});
            }
        });
        for (int i = 0; i < 1500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no callback", result.get());
        return result.get();
    }

    @Test
    public void newestPackageIsDownloadedAndInstalled() throws Exception {
        server = PackageServerSetUp.start();
        PackageServerSetUp.publish(server, "rn_test", 101, "rn_test/main.js", "var page = 101;");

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

    /** A package answered twice, its name in other case and from another URL, is one model: a set holds it once. */
    @Test
    public void samePackageAnsweredTwiceIsOneEntryOfASet() throws Exception {
        PackageModel first = new PackageModel(new JSONObject("{\"pkgName\":\"rn_test\",\"pkgURL\":\"http://a/101.zip\"}"));
        PackageModel again = new PackageModel(new JSONObject("{\"pkgName\":\"RN_test\",\"pkgURL\":\"http://b/101.zip\"}"));

        assertEquals(first, again);
        assertTrue(new HashSet<>(Arrays.asList(first)).contains(again));
    }

    @Test
    public void packageChangedAfterSigningOrNotAnArchiveIsNotInstalled() throws Exception {
        server = PackageServerSetUp.start();
        PackageListService packages = server.service("12378/json/gepackages");
        byte[] forged = "var page = 102;".getBytes("UTF-8");
        packages.publish("rn_sign", "ReactNative", 102, forged);
        forged[forged.length - 1] ^= 1;   // the bytes served are no longer the ones signed
        Object[] refused = download("rn_sign");
        assertEquals(PackageError.Check_Signature.description, ((Error) refused[1]).desc);

        packages.publish("rn_sign", "ReactNative", 103, "var page = 103;".getBytes("UTF-8"));
        Object[] broken = download("rn_sign", 103);
        assertNotNull(broken[1]);
        assertFalse(PackageUtil.isExistWorkDirForProduct("rn_sign"));
    }

    @Test
    public void packageWhoseEntryLeavesItsFolderIsNotInstalled() throws Exception {
        server = PackageServerSetUp.start();
        PackageServerSetUp.publish(server, "rn_slip", 104, "../../rn_slip_outside.js", "var page = 104;");
        File outside = new File(PackageUtil.toBeSavedFullTmpPathForPackage("rn_slip"), "../../rn_slip_outside.js").getCanonicalFile();

        Object[] refused = download("rn_slip");
        assertNotNull(refused[1]);
        assertFalse(outside.exists());
    }
}
