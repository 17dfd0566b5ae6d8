/*
 * Runs SOTPClient against a local SotpServer whose registered handlers answer by service code.
 * setUp switches the network environment to FAT and points the client at the server's port.
 * tearDown resets connections, closes the server and restores the saved environment and test
 * config. Requests go through send, which records failures in a list and the service code of every
 * finished request in a queue, so each test blocks on the queue and then checks the errors.
 */
package ctrip.business.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.network.tcphttp.CtripAppHttpRequest;
import ctrip.android.network.tcphttp.CtripAppHttpResponse;
import ctrip.business.BusinessRequestEntity;
import ctrip.foundation.FoundationSetUp;
import server.sotp.SotpServer;

/**
 * SOTP error paths: a service that answers later than the request's timeout comes back as a
 * timeout failure, once (the late answer is not delivered again), and the connection it hung on is
 * dropped, so the next request is answered on a new one. While the network is blocked (no consent
 * yet) a request is held, and it is sent when the block is swiped. A reply body that the socket
 * hands over in pieces is read whole, and one cut short fails the read.
 */
@RunWith(RobolectricTestRunner.class)
public class SOTPClientFaultTest {
    private SotpServer sotp;
    private Env.eNetworkEnvType envBefore;
    private CommConfig.SOTPTestConfig testConfigBefore;

    @Before
    public void setUp() throws Exception {
        FoundationSetUp.init(RuntimeEnvironment.getApplication(), "8888", "00000000000000000000");
        envBefore = Env.getNetworkEnvType();
        Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
        // Port 0 lets the system pick a free port, read back through getPort below.
        sotp = new SotpServer(0);
        // Saved before sotpAt changes the client's target, so tearDown can put it back.
        testConfigBefore = CommConfig.getInstance().getSotpTestConfig();
        FoundationSetUp.sotpAt(sotp.getPort());
    }

    @After
    public void tearDown() {
        // Called before the server closes, so connections opened to it are reset first.
        Executors.resetConnections();
        sotp.close();
        CommConfig.getInstance().setSotpTestConfig(testConfigBefore);
        Env.saveNetworkEnv(envBefore);
    }

    private void send(String serviceCode, int timeout, List<SOTPClient.SOTPError> errors, LinkedBlockingQueue<Object> done) {
        CtripAppHttpRequest bean = new CtripAppHttpRequest();
        bean.setRealServiceCode(serviceCode);
        BusinessRequestEntity request = BusinessRequestEntity.getInstance();
        request.setRequestBean(bean);
        request.setResponseClass(CtripAppHttpResponse.class);
        // The callback runs off the main thread, so the test can block on the queue without idling
        // the looper.
        request.setCallbackToMainThread(false);
        request.setTimeoutInterval(timeout);
        SOTPClient.getInstance().sendSOTPRequest(request, (response, error) -> {
            if (error != null) {
                errors.add(error);
            }
            // Added on success and on failure alike, so a poll returns whichever request ended.
            done.add(serviceCode);
        });
    }

    @Test
    public void lateAnswerIsATimeoutOnceAndTheNextRequestGetsANewConnection() throws Exception {
        sotp.register("20000001", request -> {
            // 2500 ms is five times the 500 ms timeout given below, so the request ends as a
            // timeout before the answer comes.
            Thread.sleep(2500);
            return new CtripAppHttpResponse();
        });
        sotp.register("20000002", request -> new CtripAppHttpResponse());
        List<SOTPClient.SOTPError> errors = new CopyOnWriteArrayList<>();
        LinkedBlockingQueue<Object> done = new LinkedBlockingQueue<>();

        send("20000001", 500, errors, done);
        assertEquals("20000001", done.poll(30, TimeUnit.SECONDS));
        assertEquals(1, errors.size());
        assertEquals(TaskFailEnum.TIMEOUT_FAIL, errors.get(0).failDetail);

        // Uses the same errors list: its size staying at 1 shows this request succeeded.
        send("20000002", 5000, errors, done);
        assertEquals("20000002", done.poll(30, TimeUnit.SECONDS));
        assertEquals(1, errors.size());
        // the slow service's answer came after all: it is not delivered a second time
        Thread.sleep(2500);
        assertNull(done.poll());
    }

    @Test
    public void blockedRequestIsHeldUntilTheNetworkIsSwiped() throws Exception {
        sotp.register("20000003", request -> new CtripAppHttpResponse());
        List<SOTPClient.SOTPError> errors = new CopyOnWriteArrayList<>();
        LinkedBlockingQueue<Object> done = new LinkedBlockingQueue<>();
        NetworkConfigManager.getInstance().blockAllNetwork();
        try {
            send("20000003", 5000, errors, done);
            // Half a second with no callback, and nothing received by the server, shows the
            // request is held rather than failed.
            assertNull(done.poll(500, TimeUnit.MILLISECONDS));
            assertTrue(sotp.received().isEmpty());
        } finally {
            // In finally so the block is lifted even when an assertion above fails.
            NetworkConfigManager.getInstance().swipeAllBlockedNetwork();
        }
        assertEquals("20000003", done.poll(30, TimeUnit.SECONDS));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void bodyArrivingInPiecesIsReadWholeAndACutBodyFails() throws Exception {
        byte[] body = new byte[300];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i + 1);
        }
        InputStream inPieces = new ByteArrayInputStream(body) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Hands over at most 100 bytes per call, so the 300-byte body takes three reads
                // and readData must keep reading.
                return super.read(b, off, Math.min(len, 100));
            }
        };
        assertArrayEquals(body, CommUtil.readData(inPieces, body.length, 1024));

        try {
            // The stream holds only the first 200 of the 300 bytes readData is told to expect.
            CommUtil.readData(new ByteArrayInputStream(body, 0, 200), body.length, 1024);
            fail("a body cut short was returned as read");
        } catch (RuntimeException expected) {
        }
    }
}
