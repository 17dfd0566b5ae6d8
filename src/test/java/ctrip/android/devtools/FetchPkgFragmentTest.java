package ctrip.android.devtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ctrip.android.devtools.pkg.FetchPkgFragment;
import ctrip.android.http.HttpConfig;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;
import server.StandInServer;
import server.soa.PackageListService;

/**
 * The developer screen that fetches a product's newest offline package (hosted by the app's
 * DebugFetchRNActivity): the typed product is downloaded from the package service and installed,
 * and the screen reports it done.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchPkgFragmentTest {
    private final Object httpBefore = ReflectionHelpers.getStaticField(HttpConfig.class, "httpConfig");
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) server.close();
        if (httpBefore != null) HttpConfig.init((HttpConfig.HttpConfigOptions) httpBefore);
    }

    @Test
    public void typedProductIsFetchedAndInstalled() throws Exception {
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
            out.putNextEntry(new ZipEntry("rn_dev/main.js"));
            out.write("var dev = 7;".getBytes("UTF-8"));
        }
        server.<PackageListService>service("12378/json/gepackages").publish("rn_dev", "ReactNative", 7, zip.toByteArray());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FetchPkgFragment()).commitNow();
        ViewGroup screen = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText("rn_dev");
        screen.getChildAt(1).performClick();
        TextView status = (TextView) screen.getChildAt(2);
        for (int i = 0; i < 500 && !status.getText().toString().contains("完成"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("rn_dev 完成"));
        assertTrue(new File(PackageUtil.getWebappWorkDirByModule("rn_dev"), "rn_dev/main.js").exists());
    }
}
