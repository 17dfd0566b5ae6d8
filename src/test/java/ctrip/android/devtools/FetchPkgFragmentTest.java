/*
 * Publishes one offline package on a local package server and hosts FetchPkgFragment in a bare
 * FragmentActivity. The test types the product into the fragment's first child, clicks the second
 * and polls the third for the done text. Success needs both the status prefix and the installed
 * file under the module's work directory.
 */
package ctrip.android.devtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import ctrip.android.devtools.pkg.FetchPkgFragment;
import ctrip.android.http.HttpConfig;
import ctrip.android.pkg.PackageServerSetUp;
import ctrip.android.pkg.util.PackageUtil;
import server.StandInServer;

/**
 * The developer screen that fetches a product's newest offline package (hosted by the app's
 * DebugFetchRNActivity): the typed product is downloaded from the package service and installed,
 * and the screen reports it done.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchPkgFragmentTest {
    /**
     * Read before the test runs, so tearDown can re-init HttpConfig with it; when it is null, no
     * restore happens.
     */
    private final Object httpBefore = ReflectionHelpers.getStaticField(HttpConfig.class, "httpConfig");
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) server.close();
        if (httpBefore != null) HttpConfig.init((HttpConfig.HttpConfigOptions) httpBefore);
    }

    @Test
    public void typedProductIsFetchedAndInstalled() throws Exception {
        server = PackageServerSetUp.start();
        // Version 7 with one file, rn_dev/main.js; the last assertion looks for that path in the
        // work directory.
        PackageServerSetUp.publish(server, "rn_dev", 7, "rn_dev/main.js", "var dev = 7;");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FetchPkgFragment()).commitNow();
        // The fragment's root is the content frame's first child. Its children are used by
        // position: 0 is the input, 1 the button, 2 the status line.
        ViewGroup screen = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText("rn_dev");
        screen.getChildAt(1).performClick();
        TextView status = (TextView) screen.getChildAt(2);
        // Polls up to about 30 seconds, draining the main looper so that the download's status
        // updates reach the TextView.
        for (int i = 0; i < 1500 && !status.getText().toString().contains("完成"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("rn_dev 完成"));
        assertTrue(new File(PackageUtil.getWebappWorkDirByModule("rn_dev"), "rn_dev/main.js").exists());
    }
}
