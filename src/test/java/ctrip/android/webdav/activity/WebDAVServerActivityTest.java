/*
 * Drives the WebDAV page under Robolectric and then talks to the server it starts. The shadow
 * Wi-Fi manager reports a loopback address, the page is built, and its start button is clicked.
 * The test checks the shown address and tip text, then sends a real PROPFIND over OkHttp. The
 * server and the address live in static fields of WebDAVUtilities, so the after-hook resets them
 * between tests.
 */
package ctrip.android.webdav.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

import ctrip.android.webdav.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The debug screen's WebDAV page (CorpDebugActivity starts it with a plain intent): on Wi-Fi, the start
 * button serves the app's files at the device's Wi-Fi address and the page shows where.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDAVServerActivityTest {

    /**
     * Runs after each test, pass or fail: it stops any server still running, then nulls both
     * static fields so the next test starts with no server and no address.
     */
    @After
    public void stop() {
        if (WebDAVUtilities.SERVER != null) {
            WebDAVUtilities.SERVER.stopServer();
        }
        WebDAVUtilities.SERVER = null;
        WebDAVUtilities.WEB_DAV_IP = null;
    }

    @Test
    public void startButtonServesTheAppsFilesAtTheWifiAddress() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // Loopback, so the OkHttp request below, made from the test JVM, is sent to the same host.
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));  // the device's Wi-Fi address
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);

        WebDAVServerActivity page = Robolectric.buildActivity(WebDAVServerActivity.class).setup().get();
        page.findViewById(R.id.imageButton).performClick();

        String address = "http://127.0.0.1:" + WebDAVUtilities.WEB_DAV_LISTEN_PORT;
        // The label only has to end with the address, so any text before it is allowed.
        assertTrue(((TextView) page.findViewById(R.id.textView)).getText().toString().endsWith(address));
        assertEquals(page.getString(R.string.webdav_started), ((TextView) page.findViewById(R.id.textViewTip)).getText().toString());
        int code = new OkHttpClient().newCall(new Request.Builder().url(address + "/files/").method("PROPFIND", null)
                .header("Depth", "1").build()).execute().code();
        // 207 Multi-Status is the WebDAV answer to PROPFIND; Depth 1 asks for the folder and its
        // direct children.
        assertEquals(207, code);
    }
}
