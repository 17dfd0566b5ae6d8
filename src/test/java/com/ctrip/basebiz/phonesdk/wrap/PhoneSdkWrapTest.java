/*
 * Checks the phone SDK wrapper's own logic under Robolectric: the custom-data and app-key
 * encodings, log-level filtering, the HTTPS hostname check, and how PhoneClient's login state and
 * call state follow network changes, late answers and a server refusal. The client tests share one
 * pattern: create a PhoneClient, log in, poll a condition every 20 ms for at most about 30
 * seconds, then log out and clear PhoneClient's static sInstance so the next test's create starts
 * from a fresh client.
 */
package com.ctrip.basebiz.phonesdk.wrap;

import android.util.Base64;

import com.ctrip.basebiz.phonesdk.wrap.core.LogWriter;
import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;
import com.ctrip.basebiz.phonesdk.wrap.utils.CallInfoUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ctrip.basebiz.phonesdk.wrap.core.PhoneClient;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * Custom call data travels as a hex UUI frame and comes back intact; the app id is unlocked from a
 * DES-encrypted key only with the right secret; SDK log lines reach the host's writer down to its
 * level.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSdkWrapTest {

    @Test
    public void customDataAndAppIdSurviveTheirEncodings() throws Exception {
        // The exact frame is pinned, so any change to encodeUUI's layout fails here, and decodeUUI
        // must turn that frame back into the original text.
        String uui = CallInfoUtils.encodeUUI("order=42");
        assertEquals("00C8086f726465723d3432;encoding=hex", uui);
        assertEquals("order=42", CallInfoUtils.decodeUUI(uui));
        // A frame that is only the front of a valid one decodes to an empty string rather than
        // throwing.
        assertEquals("", CallInfoUtils.decodeUUI("00C8086f7264"));

        // Builds an app key the way appIdValidate expects to read it: the app id Base64-encoded,
        // that text DES-encrypted with the secret's 8 bytes, then the ciphertext Base64-encoded
        // again.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("secret-8".getBytes())));
        String appKey = Base64.encodeToString(des.doFinal(Base64.encodeToString("5112".getBytes(), Base64.NO_WRAP).getBytes()), Base64.NO_WRAP);
        assertEquals("5112", CommonUtils.appIdValidate(appKey, "secret-8"));
        // A different 8-byte secret must not unlock the key; appIdValidate gives an empty string
        // instead of throwing.
        assertEquals("", CommonUtils.appIdValidate(appKey, "other-88"));
    }

    @Test
    public void logLinesReachTheHostWriterDownToItsLevel() {
        final List<String> written = new ArrayList<>();
        // The host writer asks for WARN, so the error and warn lines pass and the debug line is
        // dropped before write is called.
        LogWriter.setWriter(new BasePhoneLogWriter() {
            public ClientLogLevel getLevel() { return ClientLogLevel.WARN; }
            public void write(LogInfo info) { written.add(info.getLevel() + ":" + info.getMsg()); }
        });
        try {
            LogWriter.e("register failed");
            LogWriter.w("jitter high");
            LogWriter.d("packet sent");
        } finally {
            // Cleared in finally so later tests' SDK logging never lands in this test's list.
            LogWriter.setWriter(null);
        }
        // The level each line carries shows up as its number: the error line as 2, the warn line
        // as 3.
        assertEquals("[2:register failed, 3:jitter high]", written.toString());
    }

    /** The SDK's HTTPS hostname verifier takes the host the server's certificate names and refuses another. */
    @Test
    public void hostnameVerifierTakesOnlyTheHostTheCertificateNames() throws Exception {
        try (server.StandInServer ignored = new server.StandInServer(0);
             javax.net.ssl.SSLSocket socket = (javax.net.ssl.SSLSocket) javax.net.ssl.SSLSocketFactory.getDefault().createSocket("api.example", 443)) {
            // The handshake gives a real SSLSession, whose certificate the verifier compares
            // against each host name it is asked about.
            socket.startHandshake();
            assertFalse(com.ctrip.basebiz.phonesdk.wrap.http.HttpRequest.DO_NOT_VERIFY.verify("other.invalid", socket.getSession()));
            assertTrue(com.ctrip.basebiz.phonesdk.wrap.http.HttpRequest.DO_NOT_VERIFY.verify("api.example", socket.getSession()));
        }
    }

    /** Job "re-register after a network change": a new Wi-Fi connection makes the logged-in account register again. */
    @Test
    public void newNetworkRegistersTheAccountAgain() throws Exception {
        // Synchronized because the listener is called from the SDK's own threads while the test
        // thread polls the list.
        final List<ConnectionStatus> statuses = Collections.synchronizedList(new ArrayList<ConnectionStatus>());
        PhoneClient client = PhoneClient.create(RuntimeEnvironment.getApplication());
        try {
            client.addEventListener(new com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener() {
                public void handleEvent(com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent event) { }
                public void onAudioStreamTimeout() { }
                public void onConnectStatusChanged(ConnectionStatus status) { statuses.add(status); }
                public void reportCallQuality(com.ctrip.basebiz.phonesdk.wrap.model.CallQuality quality) { }
                public void reportCallStatistics(com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics statistics) { }
            });
            client.login(new AccountInfo("1001", "pw"), new ConfigInfo("", "sip.test", null, null, UBTModeType.NOUSEUBT, ClientEnvironment.DEBUG), "app-key", "secret");
            // Waits up to 1500 × 20 ms = 30 s for the first login's CONNECTED before the network
            // changes.
            for (int i = 0; i < 1500 && statuses.isEmpty(); i++) Thread.sleep(20);

            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            // Sends the connectivity broadcast a device would send on joining Wi-Fi; its receivers
            // only run once the main looper is idled on the next line.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
            ShadowLooper.idleMainLooper();
            // A second status means the account registered again after the network change.
            for (int i = 0; i < 1500 && statuses.size() < 2; i++) Thread.sleep(20);
        } finally {
            client.logout();
            // Clears the singleton so the next PhoneClient.create builds a new client rather than
            // returning this logged-out one.
            ReflectionHelpers.setStaticField(PhoneClient.class, "sInstance", null);
        }
        assertEquals("[CONNECTED, CONNECTED]", statuses.toString());
    }
    /**
     * The far end answers while the new calling state's listener is still waiting on the SDK's
     * serial callback thread (held busy here, so the wait is certain): the answer is delivered
     * after that registration, and the call connects.
     */
    @Test
    public void answerArrivingBeforeTheCallingStateIsListeningStillConnectsTheCall() throws Exception {
        PhoneClient client = PhoneClient.create(RuntimeEnvironment.getApplication());
        final java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        final List<Object> placed = Collections.synchronizedList(new ArrayList<>());
        try {
            client.login(new AccountInfo("1001", "pw"), new ConfigInfo("", "sip.test", null, null, UBTModeType.NOUSEUBT, ClientEnvironment.DEBUG), "app-key", "secret");
            for (int i = 0; i < 1500 && client.getCallState().getCallState() != ClientCallStateEnum.CLIENT_LOGGED; i++) Thread.sleep(20);
            Thread.sleep(100); // the logged state's listener is registered
            // Occupies the callback executor until the latch opens, or for at most 30 s, so every
            // event raised after this point waits in its queue behind this task.
            com.ctrip.basebiz.phonesdk.wrap.core.ThreadPoolHandler.getInnerCallbackExecutor().execute(() -> {
                try { busy.await(30, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            });
            client.makeCall("2002", null, false, "local-1", new com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack<com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo>("test") {
                // Records only the result code; exactly one SUCCESS is expected.
                public void onResult(Object id, com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode code, com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo info, String error) { placed.add(code); }
            });
            // the library's stand-in answers after a second; its connect event is raised while the callback thread is busy
            for (int i = 0; i < 1500 && (client.getCallInfos().isEmpty() || client.getCallInfos().get(0).getCallState() != com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState.ANSWERED); i++) Thread.sleep(20);
            // Gives the connect event time to be queued behind the busy task before the executor
            // is released.
            Thread.sleep(200);
            // Releases the callback thread: the queued answer is now delivered after the calling
            // state's listener has registered, which is the ordering under test.
            busy.countDown();
            for (int i = 0; i < 1500 && client.getCallState().getCallState() != ClientCallStateEnum.CLIENT_CONNECTED; i++) Thread.sleep(20);
            assertEquals("[SUCCESS]", placed.toString());
            assertEquals(ClientCallStateEnum.CLIENT_CONNECTED, client.getCallState().getCallState());
        } finally {
            // Counting down again is harmless if it already happened, and it frees the executor
            // when an earlier step failed, so later tests aren't left waiting behind the blocked
            // task.
            busy.countDown();
            client.hangup(null, null);
            // Gives the hangup time to run before logout tears the client down.
            Thread.sleep(200);
            client.logout();
            ReflectionHelpers.setStaticField(PhoneClient.class, "sInstance", null);
        }
    }

    /** The SIP server refuses the account (403) before the SDK's init has returned: the client stays kicked off, not logged in. */
    @Test
    public void refusalHeardWhileTheLoginRunsLeavesTheClientKickedOff() throws Exception {
        final PhoneClient client = PhoneClient.create(RuntimeEnvironment.getApplication());
        try (server.mapvoip.SipServer sip = new server.mapvoip.SipServer()) {
            sip.refuse("1001");
            // the login goes on after the SDK's init only once the refusal has been heard
            BasePhoneLogWriter holdTheLogin = new BasePhoneLogWriter() {
                public ClientLogLevel getLevel() { return ClientLogLevel.INFO; }
                public void write(LogInfo info) {
                    // Blocks the logging call only for the line that ends the login action,
                    // polling for at most 30 s until the refusal has moved the client to KICKOFF;
                    // this forces the refusal to arrive while login is still running.
                    for (int i = 0; i < 1500 && info.getMsg().startsWith("action login end") && client.getCallState().getCallState() != ClientCallStateEnum.CLIENT_KICKOFF; i++) {
                        try { Thread.sleep(20); } catch (InterruptedException e) { return; }
                    }
                }
            };
            // The blocking writer goes in through ConfigInfo, so the SDK's own "action login end"
            // line passes through it during this call.
            client.login(new AccountInfo("1001", "pw"), new ConfigInfo(sip.proxy(), "sip.test", null, holdTheLogin, UBTModeType.NOUSEUBT, ClientEnvironment.DEBUG), "app-key", "secret");
            // Read as soon as login returns: the login's own completion must not overwrite the
            // KICKOFF state that the refusal set.
            assertEquals(ClientCallStateEnum.CLIENT_KICKOFF, client.getCallState().getCallState());
        } finally {
            // The writer passed to login stays installed after this test; clearing it keeps it
            // from blocking later tests' logging.
            LogWriter.setWriter(null);
            client.logout();
            ReflectionHelpers.setStaticField(PhoneClient.class, "sInstance", null);
        }
    }
}
