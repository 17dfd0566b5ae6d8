/*
 * Finds a free local port, closes it so nothing listens there, and points a GET at it. The
 * listener must be called exactly once, with CtripPayHttpClient's FAIL status.
 */
package ctrip.android.pay.foundation.mock;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mock (baffle) server's GET: a server that can't be reached ends in one result for the
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripPayHttpUrlConnectionTest {

    @Test
    public void unreachableServerIsReportedAsFailure() throws Exception {
        int port;
        // Port 0 lets the OS choose a free port; closing the socket in try-with-resources leaves
        // that port unbound.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        List<Integer> heard = new ArrayList<>();
        CtripPayHttpUrlConnection client = new CtripPayHttpUrlConnection();
        client.setHttpGetParam("http://127.0.0.1:" + port + "/MockServer/appserver?uid=u", 5000, (status, result) -> heard.add(status));
        // The asserts run right after startHttpJob returns, so the single failure callback must
        // arrive before the call returns.
        client.startHttpJob();

        assertEquals(1, heard.size());
        // FAIL is read through the Kotlin companion's getter; the cast unboxes the stored Integer
        // for an int comparison.
        assertEquals(CtripPayHttpClient.Companion.getFAIL(), (int) heard.get(0));
    }
}
