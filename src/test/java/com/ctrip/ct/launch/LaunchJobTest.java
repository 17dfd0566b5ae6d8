package com.ctrip.ct.launch;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.os.Bundle;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.activity.SplashActivity;
import com.ctrip.ct.ui.widget.BootPermissionDialog;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Map;

import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.android.pushsdk.PushService;
import ctrip.business.comm.CommConfig;
import server.StandInServer;
import server.ad.AdService;
import server.push.PushServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's jobs: the consent gate and the deep link (SplashActivity -> BusinessActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class LaunchJobTest {

    /**
     * The app's page stack (ActivityStack) is static and keeps the pages earlier tests left open; the
     * launcher picks its target from it, so start with the launcher's page alone, as on a fresh start.
     * The earlier pages are finished too, those other tests took off the stack while still subscribed to the
     * app's events among them: an earlier launcher still hears this start's version answer (CheckVersionEvent)
     * and would open its own login page over this test's.
     */
    @Before
    public void forgetEarlierPages() {
        ActivityStack.Instance().popAll();
        EventBus bus = EventBus.getDefault();
        Map<Object, ?> subscribers = ReflectionHelpers.getField(bus, "typesBySubscriber");
        synchronized (bus) {
            for (Object subscriber : subscribers.keySet()) {
                if (subscriber instanceof Activity) {
                    ((Activity) subscriber).finish();
                }
            }
        }
    }

    /**
     * SharedPrefUtils keeps its store across tests of one run: once the agreed start has ended, take the consent back
     * for the next test.
     */
    @After
    public void withdrawConsent() throws InterruptedException {
        JobSetUp.awaitTheAgreedStart();
        SharedPrefUtils.putBoolean("boot_permission_dialog_show", false);
    }

    @Test
    public void agreeingToTheConsentStartsTheLibrariesAndIsRemembered() {
        Robolectric.buildActivity(BusinessActivity.class).setup();
        BootPermissionDialog dialog = (BootPermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.common_boot_permission_positive_btn).performClick();

        assertTrue(BootPermissionManager.isBootPermissionGranted);
        assertTrue(SharedPrefUtils.getBoolean("boot_permission_dialog_show", false));
        assertFalse(DeviceUtils.needBlock);
    }

    /** After the consent the started libraries ask the app's servers at the hosts the code names (the stand-in, by the hosts file). */
    @Test
    public void agreedStartAsksForServerIpsTimeZoneIpsAndSendsTheCrashHeartbeat() throws Exception {
        // a new process: no server-IP request sent yet, no time-zone list fetched yet
        ReflectionHelpers.setStaticField(ServerIPConfigManager.class, "isSended", false);
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null) {
            CommConfig.getInstance().getSOTPSwitchProvider().setTimeZoneUpdateTime(-1);
        }
        try (StandInServer server = StandInServer.startWithServices(0, Collections.emptyMap())) {
            Robolectric.buildActivity(BusinessActivity.class).setup();
            ((BootPermissionDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.common_boot_permission_positive_btn).performClick();

            assertEquals("m.app.example", server.awaitRequest("18088/getServerIPV3.json", 30000).header("host"));
            assertEquals("m.app.example", server.awaitRequest("18088/getTimeZoneServerIpList", 30000).header("host"));
            assertEquals("m.nimbus.example", server.awaitRequest("11600/heartBeat.json", 30000).header("host"));
        }
    }

    @Test
    public void deepLinkHandsOnlyAWebUrlToTheLauncher() {
        Intent next = openLink("ctripcorp://open?url=" + Uri.encode("https://ct.example/m/Home"));
        assertEquals(BusinessActivity.class.getName(), next.getComponent().getClassName());
        Bundle data = next.getBundleExtra("NAVIGATION_DATA");
        assertEquals("INTENT_URL_TAB", data.getString("action"));
        assertEquals("https://ct.example/m/Home", data.getString("url"));

        Bundle other = openLink("ctripcorp://open?url=" + Uri.encode("javascript:alert(1)")).getBundleExtra("NAVIGATION_DATA");
        assertEquals("INTENT_URL_TAB", other.getString("action"));
        assertNull(other.getString("url"));
    }

    private static Intent openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The user agrees to the consent on a fresh launcher (logged out); answers the launcher. */
    private static Activity startAndAgree() {
        Activity launcher = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_boot_permission_positive_btn).performClick();
        return launcher;
    }

    /**
     * Launch ad: the ad service's splash creative for the launch slot is fetched, its picture downloaded and shown
     * over the launcher with its impression ping; a tap sends its click ping and closes it.
     */
    @Test
    public void launchAdOfTheAdServiceIsShownPingedAndClicked() throws Exception {
        StandInServer server = StandInServer.startWithServices(0, Collections.emptyMap());
        try {
            AdService ads = server.service(AdService.PATH);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            // the device's language is English: the launch ad's English slot
            ads.teach("01SLETBD0140DLCMHTSLZYZA", "c-7", 1, png.toByteArray(), "https://m.example/ad/landing");
            ViewGroup content = startAndAgree().findViewById(android.R.id.content);

            JobSetUp.await(() -> content.getChildCount() > 1 && ads.pings().toString().contains("imp?c=c-7"));
            assertNotNull(server.awaitRequest("/ad/file/c-7.png", 0));
            View ad = content.getChildAt(content.getChildCount() - 1);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ad.getWidth() / 2f, ad.getHeight() / 2f, 0));
            }
            JobSetUp.await(() -> ads.pings().toString().contains("click?c=c-7") && content.getChildCount() == 1);
        } finally {
            server.close();
        }
    }

    /** The app's push service logs in to the push server its push host names once the user agreed. */
    @Test
    public void afterTheConsentThePushServiceLogsInToThePushServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's part: binding the app's own service hands its binder, and a started service gets its start
        PushService service = Robolectric.setupService(PushService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class), service.onBind(null));
        PushServerStandIn push = new PushServerStandIn(60, PushServerStandIn.HOSTS_ADDRESS, 80);
        try {
            startAndAgree();
            String login = null;
            for (int i = 0; i < 600 && login == null; i++) {
                ShadowLooper.idleMainLooper();
                for (Intent started : shadowOf(app).getAllStartedServices()) {
                    if (PushService.ACTION_START.equals(started.getAction())) service.onStartCommand(started, 0, 1);
                }
                shadowOf(app).clearStartedServices();
                login = push.awaitLogin(50);
            }
            assertNotNull(login);
            assertTrue(login, login.startsWith("5112"));
        } finally {
            PushService.stopPushThread();
            push.close();
        }
    }
}
