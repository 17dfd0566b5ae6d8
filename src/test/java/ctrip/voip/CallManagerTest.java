/*
 * Drives the call kit's CallManager end to end under Robolectric. It covers normal phone calls
 * through the dialer, VoIP calls through the PhoneClient SIP library against a SipServer the test
 * runs, incoming calls on the receive screen, the in-call screen's buttons, and ratings traced to
 * analytics. Requests are string maps, and each answer reaches a callback as a JSON string
 * appended to results. Much of the kit's state is static (context holder, call status, end reason,
 * SDKManager and PhoneClient singletons, trace manager), so setUp gives each test its own
 * application and tearDown hangs up, logs out and clears those fields. Library events arrive on
 * other threads, so tests poll in loops that idle the main looper between sleeps.
 */
package ctrip.voip;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ctrip.basebiz.phonesdk.wrap.core.PhoneClient;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;

import ctrip.voip.callkit.manager.CallManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Placing a normal phone call through the call kit: with a SIM and the permission the dialer is
 * started for the number (channel appended) and success is reported; without a number the request
 * is refused; without a SIM the call is not placed. The VoIP client registers its account.
 */
@RunWith(RobolectricTestRunner.class)
public class CallManagerTest {
    /**
     * Each JSON answer handed to a callback, in arrival order; errorMessage(i) reads the i-th.
     * JUnit builds a new instance for each test, so the list starts empty every time.
     */
    private final List<String> results = new ArrayList<>();
    /** The SIP server stand-in, for the tests where the far end calls in. */
    private server.mapvoip.SipServer sip;
    /** Analytics (started by the rating test) installs its crash handler for the whole JVM: it is put back. */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Runs before each test, so every test's calls see a context from that test's application.
     */
    @Before
    public void setUp() {
        // the kit's context holder (set by initVoIPConfig in the app) is static: each test gives it its own application
        ctrip.voip.uikit.plugin.FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Order matters: a live call is ended while SDKManager and the client still exist. Then the
     * client logs out and both singleton fields are set to null, so the next test cannot pick up
     * this test's objects.
     */
    @After
    public void tearDown() throws Exception {
        // a call still up is hung up, and the SIP client (made on this test's context) is let go
        if (ctrip.voip.uikit.plugin.VoipCallEngine.getCallStatus() == ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.TALKING) {
            // Hangs up with reason NORMAL and waits for FINISHED, so the call has ended before the
            // singletons are dropped.
            ctrip.voip.callkit.manager.SDKManager.getInstance().hangup(ctrip.voip.uikit.plugin.VoipCallStatus.CallEndReason.NORMAL);
            awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);
        }
        // Read by reflection; null when this test made no client, in which case logout is skipped.
        PhoneClient client = org.robolectric.util.ReflectionHelpers.getStaticField(PhoneClient.class, "sInstance");
        if (client != null) client.logout();
        org.robolectric.util.ReflectionHelpers.setStaticField(PhoneClient.class, "sInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(ctrip.voip.callkit.manager.SDKManager.class, "instance", null);
        Thread.sleep(300); // the library's last events of this test, then their screen updates
        // Runs the main-looper tasks due within the next second, so screen updates posted by those
        // late events run here, not in the next test.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The engine's end reason and status are static: reset to null and NONE so the next test
        // starts from no call.
        org.robolectric.util.ReflectionHelpers.setStaticField(ctrip.voip.uikit.plugin.VoipCallEngine.class, "callEndReason", null);
        ctrip.voip.uikit.plugin.VoipCallEngine.setCallStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.NONE);
        ctrip.voip.uikit.plugin.FoundationContextHolder.setContext(null);
        // the rating tests route the kit's traces to analytics: put back as before any set-up
        ctrip.voip.callkit.util.CallTraceUtil.setLogTraceManager(null);
        // The ubtType set by initBaseConfig in the rating tests is cleared on the CallManager
        // singleton by reflection.
        org.robolectric.util.ReflectionHelpers.setField(CallManager.getInstance(), "ubtType", null);
        // crashHandler was read when this instance was built, before the test body ran, so it is
        // the handler from before analytics started.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // Stops the ring of an incoming call, if one was started.
        ctrip.voip.uikit.plugin.VoipRing.instance().stopRing();
        // sip is made only by the tests that use the SipServer; in the others it stays null.
        if (sip != null) sip.close();
    }

    /** The app's page the calls are placed from. */
    private org.robolectric.android.controller.ActivityController<Activity> host;

    /**
     * setup runs create, start and resume, so the returned page is in the foreground. Its
     * controller is kept in host so tests can pause or resume it later. CALL_PHONE is granted on
     * the application, where Robolectric looks up permissions.
     */
    private Activity activity() {
        host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        return activity;
    }

    /**
     * Sets the SIM state the shadow TelephonyManager reports; the PSTN call reads it before
     * dialling, as the no-SIM test shows.
     */
    private void simState(Activity activity, int state) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(state);
    }

    /**
     * Each answer is a JSON object string; only its errorMessage field is read, which holds texts
     * such as call success or param error.
     */
    private String errorMessage(int index) throws Exception {
        return new JSONObject(results.get(index)).getString("errorMessage");
    }

    @Test
    public void pstnCallStartsTheDialerAndReportsSuccess() throws Exception {
        Activity activity = activity();
        simState(activity, TelephonyManager.SIM_STATE_READY);
        Map<String, String> request = new HashMap<>();
        request.put("phoneNumber", "95010");
        request.put("channelNumber", "2");

        // results::add is the callback. Idling the main looper runs whatever the call posted, so
        // the answer and the started intent are in place before the assertions.
        CallManager.getInstance().makePSTNCall(activity, request, results::add);
        ShadowLooper.idleMainLooper();

        assertEquals("call success", errorMessage(0));
        assertEquals("PSTN", new JSONObject(results.get(0)).getString("callType"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        // The channel number follows the phone number after a comma, which dialers treat as a
        // pause: phoneNumber 95010 and channelNumber 2 give tel:95010,2.
        assertEquals("tel:95010,2", started.getData().toString());
    }

    @Test
    public void pstnCallWithoutNumberOrSimIsNotPlaced() throws Exception {
        Activity activity = activity();
        // The first request has no phoneNumber and becomes answer 0, param error.
        CallManager.getInstance().makePSTNCall(activity, new HashMap<String, String>(), results::add);
        // The second request has a number but an absent SIM and becomes answer 1.
        simState(activity, TelephonyManager.SIM_STATE_ABSENT);
        Map<String, String> request = new HashMap<>();
        request.put("phoneNumber", "95010");
        CallManager.getInstance().makePSTNCall(activity, request, results::add);
        ShadowLooper.idleMainLooper();

        assertEquals("param error", errorMessage(0));
        assertEquals("no sim card", errorMessage(1));
        // Neither request started an activity, so no dialer intent was queued.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void voipLoginRegistersTheAccount() {
        // login is called on PhoneClient directly, without CallManager, with analytics mode
        // NOUSEUBT and the DEBUG environment; it returns its result code at once.
        PhoneClient client = PhoneClient.create(activity());
        ClientResultCode result = client.login(new AccountInfo("1001", "pw"),
                new ConfigInfo("", "sip.test", null, null, UBTModeType.NOUSEUBT, ClientEnvironment.DEBUG),
                "app-key", "secret");

        assertEquals(ClientResultCode.SUCCESS, result);
        assertTrue(!client.isLogout());
    }

    /**
     * Key, secret and domain, but no SIP id. Callers add setSipId, and setProxy for the SipServer,
     * before build, because initVoIPConfig refuses a config with no SIP id.
     */
    private static ctrip.voip.callkit.config.ManagerConfig.Builder config() {
        return new ctrip.voip.callkit.config.ManagerConfig.Builder().setAppKey("key").setAppSecret("secret").setDomain("sip.test");
    }

    @Test
    public void configuredKitRoutesAudioOnHeadsetPlugDuringACall() {
        Activity activity = activity();
        try {
            // Built without setSipId, so initVoIPConfig throws IllegalArgumentException; fail() is
            // reached only if it does not.
            CallManager.getInstance().initVoIPConfig(activity, config().build());
            org.junit.Assert.fail("a config without SIP id is refused");
        } catch (IllegalArgumentException expected) {
        }
        CallManager.getInstance().initVoIPConfig(activity, config().setSipId("1001").build());
        android.media.AudioManager audio = (android.media.AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Speaker on first, so the final check shows that the plug broadcast turned it off.
        audio.setSpeakerphoneOn(true);
        // Status TALKING makes the plug count as happening during a call; finally puts NONE back
        // even if handling the broadcast throws.
        ctrip.voip.uikit.plugin.VoipCallEngine.setCallStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.TALKING);
        try {
            // In ACTION_HEADSET_PLUG the extra state 1 means a headset was plugged in.
            activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
            ShadowLooper.idleMainLooper();
        } finally {
            ctrip.voip.uikit.plugin.VoipCallEngine.setCallStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.NONE);
        }
        assertTrue(!audio.isSpeakerphoneOn());
    }

    @Test
    public void voipCallIsRefusedWithoutNumberDuringACallOrWithoutMicrophone() throws Exception {
        Activity activity = activity();
        CallManager.getInstance().initVoIPConfig(activity, config().setSipId("1001").build());
        // RECORD_AUDIO is denied, so a request that passes every other check stops at the
        // microphone check.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Map<String, String> request = new HashMap<>();
        // Three requests, checked in turn. No destinationNumber gives param error. A number while
        // the status is TALKING gives call already exist. With status FINISHED the check goes on
        // to the permission denial, tagged as a VOIP call.
        CallManager.getInstance().makeVoipCall(activity, request, results::add);
        request.put("destinationNumber", "2002");
        ctrip.voip.uikit.plugin.VoipCallEngine.setCallStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.TALKING);
        CallManager.getInstance().makeVoipCall(activity, request, results::add);
        ctrip.voip.uikit.plugin.VoipCallEngine.setCallStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);
        CallManager.getInstance().makeVoipCall(activity, request, results::add);
        ShadowLooper.idleMainLooper();

        assertEquals("param error", errorMessage(0));
        assertEquals("call already exist", errorMessage(1));
        assertEquals("record permission denied", errorMessage(2));
        assertEquals("VOIP", new JSONObject(results.get(2)).getString("callType"));
        // None of the refusals left the manager in a calling state.
        assertTrue(!CallManager.getInstance().isCalling());
    }

    /** A VoIP call placed as the app places it, waited for until the far end (the SIP stand-in) answers. */
    private Activity callConnected() throws Exception {
        Activity activity = activity();
        // The microphone is granted before the call, so makeVoipCall goes on without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CallManager.getInstance().initVoIPConfig(activity, config().setSipId("1001").build());
        Map<String, String> request = new HashMap<>();
        request.put("destinationNumber", "2002");
        request.put("toUserName", "Li");
        CallManager.getInstance().makeVoipCall(activity, request, results::add);
        // Returns only once the engine reports TALKING; otherwise awaitStatus fails the test.
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.TALKING);
        return activity;
    }

    /**
     * Polls up to 600 times, 50 ms apart (about 30 seconds), idling the main looper each round so
     * posted status changes run. The final assertEquals fails the test if the status never came.
     */
    private static void awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus status) throws InterruptedException {
        for (int i = 0; i < 600 && ctrip.voip.uikit.plugin.VoipCallEngine.getCallStatus() != status; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(status, ctrip.voip.uikit.plugin.VoipCallEngine.getCallStatus());
    }

    @Test
    public void firstVoipCallWaitsForTheMicrophoneAnswerAndConnectsOnceGranted() throws Exception {
        // The kit's request for RECORD_AUDIO is recorded on this activity's shadow and is answered
        // further down through onRequestPermissionsResult.
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        CallManager.getInstance().initVoIPConfig(activity, config().setSipId("1001").build());
        Map<String, String> request = new HashMap<>();
        request.put("destinationNumber", "2002");
        CallManager.getInstance().makeVoipCall(activity, request, results::add);
        ShadowLooper.idleMainLooper();
        assertTrue(results.toString(), results.isEmpty()); // the system dialog is up: no answer yet

        // The request code and permissions the kit asked with are sent back as GRANTED. The
        // permission is granted on the application first, so any recheck sees it too.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.TALKING);

        // The only answer comes after the grant, and it is success.
        assertEquals("call success", errorMessage(0));
    }

    @Test
    public void voipCallIsPlacedOnTheDialingScreenAndConnects() throws Exception {
        Activity activity = callConnected();

        assertEquals("call success", errorMessage(0));
        assertEquals("VOIP", new JSONObject(results.get(0)).getString("callType"));
        // The next intent on the application's started queue is the kit's VoipDialingActivity.
        Intent screen = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ctrip.voip.uikit.ui.VoipDialingActivity.class.getName(), screen.getComponent().getClassName());
    }

    @Test
    public void ringingPhoneCallEndsTheVoipCall() throws Exception {
        Activity activity = callConnected();
        // The shadow now reports a ringing phone call; the broadcast below tells the kit's
        // receiver that the phone state changed.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);

        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);

        // hung up on the SIP client; the library's disconnect event for this hangup leaves the reason as it is
        assertTrue(PhoneClient.create(activity).getCallInfos().isEmpty());
        // The sleep and the idle let that late disconnect event be handled, so the reason is read
        // only after it.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(ctrip.voip.uikit.plugin.VoipCallStatus.CallEndReason.INTERRUPT, ctrip.voip.uikit.plugin.VoipCallEngine.getCallEndReason());
    }

    @Test
    public void endedCallIsSummedUpForTheApp() throws Exception {
        Activity activity = callConnected();
        Thread.sleep(1100); // talk for a second
        ctrip.voip.callkit.manager.SDKManager.getInstance().hangup(ctrip.voip.uikit.plugin.VoipCallStatus.CallEndReason.NORMAL);
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);

        List<Intent> summaries = new ArrayList<>();
        // The summary broadcast comes some time after FINISHED. Up to 1500 rounds each run 100 ms
        // of looper time and sleep 20 ms, stopping once a VOIP_SUMMARY_NOTIFICATION is seen.
        // getBroadcastIntents returns every intent sent so far, so one round may add copies; only
        // the first is read.
        for (int i = 0; i < 1500 && summaries.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
                if ("VOIP_SUMMARY_NOTIFICATION".equals(sent.getAction())) summaries.add(sent);
            }
        }
        // The summary is a Serializable map under the extra value. Its callId matches the one in
        // the first call answer, and its duration is at least 1 after the 1.1 s sleep.
        Map<?, ?> summary = (Map<?, ?>) summaries.get(0).getSerializableExtra("value");
        assertEquals(new JSONObject(results.get(0)).getString("callId"), summary.get("callId"));
        assertTrue(summary.toString(), ((Number) summary.get("duration")).longValue() >= 1);
    }

    @Test
    public void callRatingIsTracedToAnalytics() throws Exception {
        Activity activity = activity();
        // Analytics is set up on the application in the FAT environment. initBaseConfig with
        // USEUBT_APP then sends the kit's traces to it.
        com.ctrip.ubt.mobile.UBTMobileAgent.getInstance().init(activity.getApplication(), "5112", "client-1", true, com.ctrip.ubt.mobile.Environment.FAT, Runnable::run);
        CallManager.getInstance().initBaseConfig(null, null, ctrip.voip.callkit.bean.UBTType.USEUBT_APP);

        // commitAssess gets score 4 and a comment; the score is looked for as the string 4 in the
        // trace's extra data.
        ctrip.voip.callkit.manager.SDKManager.getInstance().commitAssess(4, "clear voice");

        assertTrue(ratingTraced("4"));
    }

    /** Whether a call rating with the score is traced to analytics (stored for upload), waited for. */
    private static boolean ratingTraced(String score) throws InterruptedException {
        // Up to 600 checks 50 ms apart. Each reads up to 100000 stored NORMAL-priority messages
        // and looks for trace code o_voip_call_comment with a score entry equal to the given
        // string. Returns false if none shows up within about 30 seconds.
        for (int i = 0; i < 600; i++) {
            Thread.sleep(50);
            for (com.ctrip.ubt.mobile.common.Message m : com.ctrip.ubt.mobilev2.store.DBManager.getMessages(100000, com.ctrip.ubt.mobile.common.UBTPriorityType.NORMAL)) {
                if (m.getPayload().trace != null && "o_voip_call_comment".equals(m.getPayload().trace.trace_code)) {
                    for (com.ctrip.ubt.protobuf.MapFieldEntry e : m.getPayload().trace.extra_data) if ("score".equals(e.key) && score.equals(e.value)) return true;
                }
            }
        }
        return false;
    }

    /** The kit configured for account 1001 on the SIP server stand-in (the account's proxy setting). */
    private Activity onSipServer() {
        Activity activity = activity();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every MediaPlayer source is given a 3000 ms duration and no preparation delay, so the
        // players the kit starts can prepare under Robolectric.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        // sip.proxy() is read here, so callers must create the SipServer before calling this.
        CallManager.getInstance().initVoIPConfig(activity, config().setSipId("1001").setProxy(sip.proxy()).build());
        return activity;
    }

    /** Calls the far end 2002 and waits for the call's first result. */
    private void callFarEnd(Activity activity) throws InterruptedException {
        // No uiStyle: the request carries null for it.
        callFarEnd(activity, null);
    }

    /**
     * uiStyle is put even when null. The loop waits up to about 30 seconds for the first answer
     * but does not fail if none comes; the caller's assertions decide.
     */
    private void callFarEnd(Activity activity, String uiStyle) throws InterruptedException {
        Map<String, String> request = new HashMap<>();
        request.put("destinationNumber", "2002");
        request.put("uiStyle", uiStyle);
        CallManager.getInstance().makeVoipCall(activity, request, results::add);
        for (int i = 0; i < 600 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The kit logged in on the SIP server stand-in (the account's proxy setting); the server's far end 2002 calls in. */
    private Activity incomingCallScreen(String[] callId) throws Exception {
        // The server is made before onSipServer, which reads its proxy.
        sip = new server.mapvoip.SipServer();
        Activity activity = onSipServer();
        // login returns SUCCESS at once; registration on the server is then polled separately, up
        // to 1500 times 20 ms.
        assertEquals(ClientResultCode.SUCCESS, CallManager.getInstance().login());
        for (int i = 0; i < 1500 && !sip.isRegistered("1001"); i++) Thread.sleep(20);
        Thread.sleep(100); // the logged state hears the library's events
        // The caller name travels in the UUI as JSON nested in a content string, encoded by the
        // library; the receive screen's name field shows it.
        String uui = com.ctrip.basebiz.phonesdk.wrap.utils.CallInfoUtils.encodeUUI("{\"content\":\"{\\\"callerName\\\":\\\"Li\\\"}\"}");
        // sip.call returns the new call's id, written into the caller's one-slot array so the test
        // can refer to that call later.
        callId[0] = sip.call("1001", "2002", "Li", uui);
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.COMMING);
        Intent shown = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ctrip.voip.uikit.ui.VoipReceiveActivity.class.getName(), shown.getComponent().getClassName());
        // The screen is built from the intent the kit started, so it reads the same extras.
        Activity screen = Robolectric.buildActivity(ctrip.voip.uikit.ui.VoipReceiveActivity.class, shown).setup().get();
        assertEquals("Li", ((android.widget.TextView) screen.findViewById(ctrip.voip.uikit.R.id.tv_name)).getText().toString());
        return screen;
    }

    @Test
    public void incomingCallRefusedOnTheReceiveScreenIsDeclinedToTheCaller() throws Exception {
        String[] callId = new String[1];
        Activity screen = incomingCallScreen(callId);

        screen.findViewById(ctrip.voip.uikit.R.id.im_incoming_content_hangup).performClick();

        // 603 is the SIP Decline status the phone sent for the refused call, waited for with a
        // limit of 30000.
        assertEquals(603, sip.awaitAnswer(callId[0], 30000));
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);
        assertEquals(ctrip.voip.uikit.plugin.VoipCallStatus.CallEndReason.REFUSE, ctrip.voip.uikit.plugin.VoipCallEngine.getCallEndReason());
    }

    @Test
    public void incomingCallAnsweredEndsWhenTheFarEndHangsUp() throws Exception {
        String[] callId = new String[1];
        Activity screen = incomingCallScreen(callId);

        screen.findViewById(ctrip.voip.uikit.R.id.im_incoming_content_answer).performClick();
        // 200 is the SIP OK status the phone sent on answering.
        assertEquals(200, sip.awaitAnswer(callId[0], 30000));
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.TALKING);
        // The server ends the call. The reason becomes THERE_HANGUP, and endedByPhone stays false
        // because the phone did not end it.
        sip.hangup(callId[0]);

        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);
        assertEquals(ctrip.voip.uikit.plugin.VoipCallStatus.CallEndReason.THERE_HANGUP, ctrip.voip.uikit.plugin.VoipCallEngine.getCallEndReason());
        assertTrue(!sip.endedByPhone(callId[0]));
    }

    @Test
    public void incomingCallCancelledByTheCallerBeforeAnswerEndsAsThereCancel() throws Exception {
        String[] callId = new String[1];
        incomingCallScreen(callId);

        sip.hangup(callId[0]); // still ringing: the server sends CANCEL

        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);
        assertEquals(ctrip.voip.uikit.plugin.VoipCallStatus.CallEndReason.THERE_CANCEL, ctrip.voip.uikit.plugin.VoipCallEngine.getCallEndReason());
        ShadowLooper.idleMainLooper(); // the toast is posted
        assertEquals(RuntimeEnvironment.getApplication().getString(ctrip.voip.callkit.R.string.callkit_there_cancel), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, sip.awaitAnswer(callId[0], 100)); // the phone gave no final answer of its own
    }

    @Test
    public void voipCallAfterTheServerRefusedTheRegistrationFailsAsRegisterFailed() throws Exception {
        sip = new server.mapvoip.SipServer();
        sip.refuse("1001"); // the account is refused (403), as when logged in elsewhere
        Activity activity = onSipServer();
        assertEquals(ClientResultCode.SUCCESS, CallManager.getInstance().login());
        // Polls while the manager still reports logged; the 403 for the registration takes it out
        // of that state, up to 1500 times 20 ms.
        for (int i = 0; i < 1500 && ctrip.voip.callkit.manager.SDKManager.getInstance().isLogged(); i++) Thread.sleep(20);

        callFarEnd(activity);

        // The call made after the refused registration is answered register failed.
        assertEquals("register failed", errorMessage(0));
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);
        assertTrue(!sip.isRegistered("1001"));
    }

    /** After a kick-off (403) the app logs out and another account logs in: an incoming call opens the receive screen once. */
    @Test
    public void accountLoggedInAfterAKickOffShowsEachIncomingCallOnce() throws Exception {
        sip = new server.mapvoip.SipServer();
        sip.refuse("1001"); // logged in elsewhere: kicked off
        Activity activity = onSipServer();
        assertEquals(ClientResultCode.SUCCESS, CallManager.getInstance().login());
        for (int i = 0; i < 1500 && ctrip.voip.callkit.manager.SDKManager.getInstance().isLogged(); i++) Thread.sleep(20);
        // Logging out, then configuring account 1002 on the same manager; 1002 is not refused, so
        // it registers.
        assertEquals(ClientResultCode.SUCCESS, CallManager.getInstance().logout());
        CallManager.getInstance().initVoIPConfig(activity, config().setSipId("1002").setProxy(sip.proxy()).build());
        assertEquals(ClientResultCode.SUCCESS, CallManager.getInstance().login());
        for (int i = 0; i < 1500 && !sip.isRegistered("1002"); i++) Thread.sleep(20);
        Thread.sleep(100); // the logged state hears the library's events

        sip.call("1002", "2002", "Li", null);
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.COMMING);
        // Sleeping and idling lets any late start of a second screen be queued before counting.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        int shown = 0;
        // Drains every started intent and counts the receive screens; exactly one for the single
        // incoming call.
        for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            if (ctrip.voip.uikit.ui.VoipReceiveActivity.class.getName().equals(started.getComponent().getClassName())) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void voipCallToABusyNumberEndsAsBusyAndADeclinedOneAsRejected() throws Exception {
        sip = new server.mapvoip.SipServer();
        // 486 is the SIP Busy Here status; the far end 2002 answers with it, and the kit reports
        // callee busy.
        sip.farEnd("2002", 486);
        Activity activity = onSipServer();

        callFarEnd(activity);

        assertEquals("callee busy", errorMessage(0));
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);
        sip.farEnd("2002", 603); // now the callee declines
        // results is cleared so the second call's answer is again at index 0.
        results.clear();
        callFarEnd(activity);

        assertEquals("callee reject", errorMessage(0));
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);
    }

    /** A call to the server's far end 2002, which picks up, shown on the in-call screen the kit opened. */
    private org.robolectric.android.controller.ActivityController<ctrip.voip.uikit.ui.VoipDialingActivity> inCallScreen(String[] callId) throws Exception {
        return inCallScreen(callId, null);
    }

    /**
     * The server's 2002 answers 200, the call is placed, and the helper waits for TALKING. The
     * call id is taken from the first answer's JSON.
     */
    private org.robolectric.android.controller.ActivityController<ctrip.voip.uikit.ui.VoipDialingActivity> inCallScreen(String[] callId, String uiStyle) throws Exception {
        sip = new server.mapvoip.SipServer();
        sip.farEnd("2002", 200);
        Activity activity = onSipServer();
        callFarEnd(activity, uiStyle);
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.TALKING);
        callId[0] = new JSONObject(results.get(0)).getString("callId");
        // host is paused, as when another screen comes to the front. The started intent is then
        // built into a real VoipDialingActivity, and its controller is returned so tests can drive
        // its lifecycle.
        host.pause();
        Intent shown = shadowOf(activity.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ctrip.voip.uikit.ui.VoipDialingActivity.class, shown).setup();
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text exactly; null
     * when none matches. The instanceof test in the loop condition ends the loop at once for views
     * that are not groups.
     */
    private static android.view.View withText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void keypadDigitsReachTheFarEnd() throws Exception {
        String[] callId = new String[1];
        Activity screen = inCallScreen(callId).get();

        // The menu button opens the keypad; idling lets it be laid out before the keys are
        // searched for.
        screen.findViewById(ctrip.voip.uikit.R.id.im_dialing_menu).performClick();
        ShadowLooper.idleMainLooper();
        android.view.View keypad = screen.findViewById(ctrip.voip.uikit.R.id.content_view);
        // Each key is found by its label and clicked; the server's DTMF for the call is polled
        // until three digits arrive.
        for (String key : new String[]{"1", "2", "#"}) withText(keypad, key).performClick();
        for (int i = 0; i < 1500 && sip.dtmf(callId[0]).length() < 3; i++) Thread.sleep(20);

        assertEquals("12#", sip.dtmf(callId[0]));
        assertTrue(withText(keypad, "12#") != null); // the keypad shows what was sent
    }

    @Test
    public void muteAndSpeakerButtonsShowTheirStateAndRouteTheSound() throws Exception {
        Activity screen = inCallScreen(new String[1]).get();
        android.widget.ImageView mute = screen.findViewById(ctrip.voip.uikit.R.id.im_mute);
        android.widget.ImageView speaker = screen.findViewById(ctrip.voip.uikit.R.id.im_speaker_switch);

        mute.performClick();
        speaker.performClick();

        // The icons are checked by the drawable resource they were made from.
        assertEquals(ctrip.voip.uikit.R.drawable.uikit_ctrip_voip_mute, shadowOf(mute.getDrawable()).getCreatedFromResId());
        assertEquals(ctrip.voip.uikit.R.drawable.uikit_ctrip_voip_speaker_on, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        assertTrue(((android.media.AudioManager) screen.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        // A second click on mute switches its icon back.
        mute.performClick();
        assertEquals(ctrip.voip.uikit.R.drawable.uikit_ctrip_voip_no_mute, shadowOf(mute.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void hangUpOnTheInCallScreenEndsTheCallAtTheFarEnd() throws Exception {
        String[] callId = new String[1];
        Activity screen = inCallScreen(callId).get();

        screen.findViewById(ctrip.voip.uikit.R.id.im_hangup).performClick();
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);
        // The phone's FINISHED and the server's view of the hangup are checked apart, so
        // endedByPhone is polled too.
        for (int i = 0; i < 1500 && !sip.endedByPhone(callId[0]); i++) Thread.sleep(20);

        assertTrue(sip.endedByPhone(callId[0]));
        assertEquals(screen.getString(ctrip.voip.uikit.R.string.uikit_call_finished),
                ((android.widget.TextView) screen.findViewById(ctrip.voip.uikit.R.id.tv_call_status)).getText().toString());
        // The screen finishes after a delay: one second of looper time runs before isFinishing is
        // checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hiddenInCallScreenLeavesABubbleWithTheTalkTimeOnTheAppsPage() throws Exception {
        org.robolectric.android.controller.ActivityController<ctrip.voip.uikit.ui.VoipDialingActivity> screen = inCallScreen(new String[1]);

        // After the hide button, the lifecycle is driven by hand. The screen pauses, host resumes,
        // and the screen is stopped and destroyed, as when going back to the app's page.
        screen.get().findViewById(ctrip.voip.uikit.R.id.iv_hide_dialing_page).performClick();
        ShadowLooper.idleMainLooper();
        screen.pause();
        host.resume();
        screen.stop().destroy();
        // 600 ms of looper time lets the posted bubble work run.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertTrue(screen.get().isFinishing());
        android.widget.TextView bubble = host.get().findViewById(ctrip.voip.uikit.R.id.tv_float_view_call_status);
        // The bubble text must equal the current call duration formatted with
        // StringUtil.getTalkTime.
        assertEquals(ctrip.voip.uikit.util.StringUtil.getTalkTime(ctrip.voip.uikit.plugin.VoipCallEngine.getInstance().getCallDuration()), bubble.getText().toString());
        // The bubble is detached from host's page at the end.
        ctrip.voip.uikit.floatview.VoIPFloatViewManager.getInstance().detach(host.get());
    }

    @Test
    public void callWithRetryIsDialledAgainAfterNotFoundUntilTheCalleeIsOnline() throws Exception {
        sip = new server.mapvoip.SipServer();
        Activity activity = onSipServer();
        Map<String, String> request = new HashMap<>();
        request.put("destinationNumber", "2003");
        // callWithRetry 1 makes the kit dial again after a not-found answer; the test waits for
        // the first not-found before bringing 2003 online.
        request.put("callWithRetry", "1");
        CallManager.getInstance().makeVoipCall(activity, request, results::add);
        for (int i = 0; i < 600 && sip.notFound("2003") == 0; i++) Thread.sleep(50);
        sip.farEnd("2003", 200); // the callee comes online

        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.TALKING);
        assertEquals("call success", errorMessage(0));
        // At least one not-found came before the successful call.
        assertTrue(sip.notFound("2003") >= 1);
    }

    /** The static fields of the given classes, to be put back after a test that starts the app's foundation and HTTP. */
    private static Map<java.lang.reflect.Field, Object> staticsOf(Class<?>... classes) throws IllegalAccessException {
        Map<java.lang.reflect.Field, Object> saved = new HashMap<>();
        for (Class<?> c : classes) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // Only non-final static fields are saved, since final ones cannot be set back by
                // reflection. setAccessible lets private ones be read now and written later.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    saved.put(f, f.get(null));
                }
            }
        }
        return saved;
    }

    @Test
    public void pushedCalleeIsDialledAgainAfterNotFoundUntilOnline() throws Exception {
        sip = new server.mapvoip.SipServer();
        // The foundation and HTTP statics, plus the HTTP config and the interceptor, are saved
        // before the app's start-up code runs and put back in finally.
        Map<java.lang.reflect.Field, Object> before = staticsOf(ctrip.foundation.FoundationLibConfig.class, ctrip.foundation.FoundationContextHolder.class, ctrip.foundation.util.FileUtil.class,
                ctrip.android.http.HttpConfig.class);
        Object httpBefore = org.robolectric.util.ReflectionHelpers.getStaticField(ctrip.android.http.HttpConfig.class, "httpConfig");
        ctrip.android.httpv2.ICTInterceptor interceptorBefore = org.robolectric.util.ReflectionHelpers.getStaticField(ctrip.android.httpv2.CTHTTPClient.class, "interceptor");
        // try-with-resources closes the push server at the end, even when an assertion fails.
        try (server.StandInServer push = new server.StandInServer(0).route("14433/json/voipPushChannel", new server.mapvoip.VoipPushService())) {
            // the app's start: its foundation, and the url policy that sends the kit's push request to the push service stand-in
            ctrip.foundation.FoundationSetUp.init(RuntimeEnvironment.getApplication(), "8888", "00000000000000000000");
            ctrip.android.http.HttpConfig.init(new ctrip.android.http.HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(push.urlPolicy()));
            Activity activity = onSipServer();
            Map<String, String> request = new HashMap<>();
            request.put("destinationNumber", "200300400500600"); // 15 digits: an app user, woken by a push
            request.put("toPush", "1");
            CallManager.getInstance().makeVoipCall(activity, request, results::add);
            for (int i = 0; i < 600 && sip.notFound("200300400500600") == 0; i++) Thread.sleep(50);
            // The first recorded push, taken while the callee is still not found. Its sipId is the
            // callee and its pushJsonValue names 1001 as caller.
            com.alibaba.fastjson.JSONObject pushed = push.<server.mapvoip.VoipPushService>service("14433/json/voipPushChannel").pushes().get(0);
            sip.farEnd("200300400500600", 200); // the pushed app comes online

            awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.TALKING);
            assertEquals("call success", errorMessage(0));
            assertEquals("200300400500600", pushed.getString("sipId"));
            assertEquals("1001", new JSONObject(pushed.getString("pushJsonValue")).getString("callerNumber"));
        } finally {
            // The old HTTP config is applied again only if there was one. Then the saved statics
            // are written back and the interceptor restored, whether the test passed or failed.
            if (httpBefore != null) ctrip.android.http.HttpConfig.init((ctrip.android.http.HttpConfig.HttpConfigOptions) httpBefore);
            for (Map.Entry<java.lang.reflect.Field, Object> f : before.entrySet()) f.getKey().set(null, f.getValue());
            ctrip.android.httpv2.CTHTTPClient.setInterceptor(interceptorBefore);
        }
    }

    @Test
    public void headsetPluggedDuringTheCallLocksTheSpeakerButtonAndUnpluggedLeavesTheEarpiece() throws Exception {
        Activity screen = inCallScreen(new String[1]).get();
        android.widget.ImageView speaker = screen.findViewById(ctrip.voip.uikit.R.id.im_speaker_switch);
        // The speaker is turned on before the headset is plugged in.
        speaker.performClick();

        screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ShadowLooper.idleMainLooper();
        // While a headset is plugged in, the speaker button is disabled.
        assertTrue(!speaker.isEnabled());
        screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        ShadowLooper.idleMainLooper();

        assertTrue(speaker.isEnabled());
        // After unplugging, the button works again, the speaker is off, its icon is speaker_off,
        // and the latest toast has the expected text.
        assertTrue(!ctrip.voip.callkit.manager.SDKManager.getInstance().isSpeakerOn());
        assertEquals(ctrip.voip.uikit.R.drawable.uikit_ctrip_voip_speaker_off, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        assertEquals("拔出耳机后，声音将通过听筒播放", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hangUpOnAFeedbackStyleCallOffersARatingThatIsTraced() throws Exception {
        com.ctrip.ubt.mobile.UBTMobileAgent.getInstance().init(RuntimeEnvironment.getApplication(), "5112", "client-1", true, com.ctrip.ubt.mobile.Environment.FAT, Runnable::run);
        CallManager.getInstance().initBaseConfig(null, null, ctrip.voip.callkit.bean.UBTType.USEUBT_APP);
        // The feedback UI style reaches the kit as its value in the request's uiStyle.
        Activity screen = inCallScreen(new String[1], ctrip.voip.uikit.plugin.VoipDialingPageUIStyle.UI_STYLE_SHOW_DTMF_MENU_WITH_FEEDBACK.value).get();

        screen.findViewById(ctrip.voip.uikit.R.id.im_hangup).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!screen.isFinishing()); // the rating is offered instead of closing
        android.widget.TextView five = (android.widget.TextView) withText(screen.findViewById(ctrip.voip.uikit.R.id.content_view), "5");
        assertTrue(five.getPaint().measureText("5") <= five.getWidth() && five.getRight() <= ((android.view.View) five.getParent()).getWidth()); // the row fits the screen
        assertTrue(android.graphics.Color.luminance(five.getCurrentTextColor()) > 0.5f); // light on the dark page
        // Choosing 5 closes the screen, and a rating with score 5 is traced.
        five.performClick();

        assertTrue(screen.isFinishing());
        assertTrue(ratingTraced("5"));
    }

    @Test
    public void logoutIsRefusedDuringACallThenLeavesTheServer() throws Exception {
        sip = new server.mapvoip.SipServer();
        sip.farEnd("2002", 200);
        callFarEnd(onSipServer());
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.TALKING);

        // During TALKING, logoutWithCallCheck refuses with OTHER_FAILED and the account stays
        // registered.
        assertEquals(ClientResultCode.OTHER_FAILED, CallManager.getInstance().logoutWithCallCheck());
        assertTrue(sip.isRegistered("1001"));
        ctrip.voip.callkit.manager.SDKManager.getInstance().hangup(ctrip.voip.uikit.plugin.VoipCallStatus.CallEndReason.NORMAL);
        awaitStatus(ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus.FINISHED);
        Thread.sleep(100); // the client is back in its logged state

        // Once the call has ended, the same call succeeds and the server drops the registration,
        // polled up to 1500 times 20 ms.
        assertEquals(ClientResultCode.SUCCESS, CallManager.getInstance().logoutWithCallCheck());
        for (int i = 0; i < 1500 && sip.isRegistered("1001"); i++) Thread.sleep(20);
        assertTrue(!sip.isRegistered("1001"));
    }
}

