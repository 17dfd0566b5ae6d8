/*
 * Drives a network hotline call from a web page to a connected call under Robolectric, then checks
 * the analytics record of it. The test sets up Wi-Fi, the microphone permission, overlay drawing
 * and the analytics agent, opens a web page activity, and dispatches the voip_call handler with
 * one call entry. It then clicks through two dialog fragments and polls the engine until it
 * reports TALKING. tearDown undoes this in order: it hangs up and waits for FINISHED, logs out and
 * clears the phone client, drains the looper, then resets the call status, the static holders, the
 * device flags and the activity stack.
 */
package com.ctrip.ct.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.basebiz.phonesdk.wrap.core.PhoneClient;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.protobuf.MapFieldEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import ctrip.voip.callkit.manager.CallManager;
import ctrip.voip.callkit.manager.SDKManager;
import ctrip.voip.callkit.util.CallTraceUtil;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.ui.VoipDialingActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Network call to the hotline: in a page's call sheet (Leoma Business.voip_call) a hotline with VoIP opens the dial
 * sheet; its online call, with the microphone and overlay allowed, is placed through the call kit with the page's SIP
 * account and connects (the SIP stand-in answers) on the dialing screen; the call kit reports the call to the app's analytics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class VoipCallJobTest {
    /**
     * Captured when the test instance is built, so tearDown can put back this handler whatever the
     * call kit's code sets as the default in between.
     */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    /** The call hung up and the call kit's singletons (made on this test's Application) let go, as CallManagerTest does. */
    @After
    public void tearDown() throws Exception {
        // Only a call still TALKING is hung up. The loop waits at most 600 × 50 ms, about 30
        // seconds, for FINISHED and drains the main looper on each pass so the end of the call can
        // be delivered.
        if (VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.TALKING) {
            SDKManager.getInstance().hangup(VoipCallStatus.CallEndReason.NORMAL);
            for (int i = 0; i < 600 && VoipCallEngine.getCallStatus() != VoipCallStatus.CallStatus.FINISHED; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
        }
        // The client is read by reflection and logged out before its field is nulled, so a later
        // test does not find this test's logged-in client.
        PhoneClient client = ReflectionHelpers.getStaticField(PhoneClient.class, "sInstance");
        if (client != null) client.logout();
        ReflectionHelpers.setStaticField(PhoneClient.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SDKManager.class, "instance", null);
        // The real sleep and one second of main-looper time let work posted by the hangup and
        // logout run before the status and holders below are reset under it.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ReflectionHelpers.setStaticField(VoipCallEngine.class, "callEndReason", null);
        // Reset to NONE so the next test's wait loop cannot find a leftover TALKING or FINISHED.
        VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.NONE);
        ctrip.voip.uikit.plugin.FoundationContextHolder.setContext(null);
        CallTraceUtil.setLogTraceManager(null);
        ReflectionHelpers.setField(CallManager.getInstance(), "ubtType", null);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // The test sets needBlock to false and allows overlays, so both are set back here.
        DeviceUtils.needBlock = true;
        ShadowSettings.setCanDrawOverlays(false);
        // Each remaining page is popped so the next test starts with an empty activity stack.
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void onlineCallConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // after the consent, on Wi-Fi, with the microphone and the overlay allowed
        DeviceUtils.needBlock = false;
        // The active network is a connected Wi-Fi one, which is what the call path checks before
        // it places an online call.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // Runnable::run is passed so anything the agent hands that argument runs at once on the
        // calling thread.
        UBTMobileAgent.getInstance().init(app, "5112", "client-1", true, Environment.FAT, Runnable::run);
        // setup() takes the page through create, start and resume; its fragment manager holds the
        // two dialogs looked up below.
        FragmentActivity page = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(app, SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Help")).setup().get();

        // One callType entry with enableVoIP true carries both a native number and the SIP
        // account. Its voipNumber 2002 is the phoneNumber the last assertion expects in the
        // analytics trace.
        Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("Business.voip_call",
                "{\"callType\":[{\"enableVoIP\":true,\"nativeCall\":{\"type\":\"CN\",\"number\":\"95010\"},"
                        + "\"voipCall\":{\"voipNumber\":\"2002\",\"voipUserName\":\"1001\",\"voipPassword\":\"pw\",\"voipDomain\":\"sip.test\",\"voipProxy\":\"sip.test\"}}]}"), null);
        // Draining the looper lets the dialog fragment's commit run before it is found by its tag;
        // the same holds after the first click for the dial sheet.
        ShadowLooper.idleMainLooper();
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("VoIPCallDialogFragment")).getView().findViewById(R.id.rl_cn).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("VoIPDialFragment")).getView().findViewById(R.id.btn_call_voip).performClick();

        // The call kit works on its own threads, so the test sleeps for real while it drains the
        // main looper, for up to about 30 seconds.
        for (int i = 0; i < 600 && VoipCallEngine.getCallStatus() != VoipCallStatus.CallStatus.TALKING; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Fails here if the loop ran out of passes before the call was answered.
        assertEquals(VoipCallStatus.CallStatus.TALKING, VoipCallEngine.getCallStatus());
        // The first activity the app started that the test has not yet read must be the dialing
        // screen.
        assertEquals(VoipDialingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the call kit's report of the connected call reaches the app's analytics
        String traced = null;
        // Each pass reads up to 100000 normal-priority messages and skips any without a trace or
        // with another trace code. It takes the phoneNumber entry of an o_voip_call_success trace,
        // and the last match wins.
        for (int i = 0; i < 600 && traced == null; i++) {
            Thread.sleep(50);
            for (Message m : DBManager.getMessages(100000, UBTPriorityType.NORMAL)) {
                if (m.getPayload().trace == null || !"o_voip_call_success".equals(m.getPayload().trace.trace_code)) continue;
                for (MapFieldEntry e : m.getPayload().trace.extra_data) if ("phoneNumber".equals(e.key)) traced = e.value;
            }
        }
        assertEquals("2002", traced);
    }
}
