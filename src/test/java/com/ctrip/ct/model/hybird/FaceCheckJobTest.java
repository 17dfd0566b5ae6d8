package com.ctrip.ct.model.hybird;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face liveness check for a page (JS H5FacePlugin.startLiveNess): the check goes through the bus host "liveness" that
 * the start-up registers (BaseLibsInit.initBus) to the pay face kit, which runs the face library's check on a camera
 * preview, and its answer reaches the page's callback with the page's token. The engine's licence is refused here:
 * the answer is that refusal (code 3), without face data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class FaceCheckJobTest {
    private Object provider;
    private Activity activity;

    @Before
    public void setUp() {
        provider = ReflectionHelpers.getStaticField(BusManager.class, "provider");
        BusManager.init(new BusInit());
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(BusManager.class, "provider", provider);
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void checkAnswersThePageCallback() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        assertRefused(startCheck());
    }

    /** On first use the check asks for the camera; once the user allows it, the check goes on to the page's answer. */
    @Test
    public void firstCheckAsksForTheCameraAndAnswersOnceAllowed() throws Exception {
        WebView page = startCheck();
        JobSetUp.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA); // the user allows it
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertRefused(page);
    }

    private WebView startCheck() {
        // as the start-up sets it up once the user has agreed (NetworkConfigManager)
        ctrip.android.http.HttpConfig.init(new ctrip.android.http.HttpConfig.HttpConfigOptions().setDebugMode(false));
        activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Account/Verify")).setup().get();
        WebView page = JobSetUp.findWebView(activity.getWindow().getDecorView());

        ((H5FacePlugin) shadowOf(page).getJavascriptInterface("H5FacePlugin")).startLiveNess("{\"callback\":\"onFace\",\"token\":\"face-7\"}");
        return page;
    }

    private static void assertRefused(WebView page) throws InterruptedException {
        JobSetUp.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:onFace("));
        String reply = shadowOf(page).getLastLoadedUrl();
        assertTrue(reply, reply.contains("\"token\":\"face-7\"") && reply.contains("\"faceData\":\"\"") && reply.contains("\"returnCode\":\"3\""));
    }
}
