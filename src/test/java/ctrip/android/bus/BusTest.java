/*
 * Registers a bus object for host "bustest" whose data job echoes its business name and first
 * parameter, then calls Bus.callData with "host/action" names. The first call expects the full
 * name to reach the object unsplit. A host with no registration gives null. The registration stays
 * in the bus table for the rest of the JVM.
 */
package ctrip.android.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusTest {

    @Test
    public void callDataReachesTheObjectRegisteredForTheHost() {
        Bus.register(new BusObject("bustest") {
            @Override
            public Object doDataJob(Context context, String bizName, Object... params) {
                // For callData(context, "bustest/echo", 1) this yields "bustest/echo:1": bizName
                // is the whole name and params[0] is the first extra argument.
                return bizName + ":" + params[0];
            }

            @Override
            public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener listener, Object... params) {
            }

            @Override
            public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) {
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("bustest/echo:1", Bus.callData(context, "bustest/echo", 1));
        // "nobody" was never registered, so the call is expected to return null rather than throw.
        assertNull(Bus.callData(context, "nobody/echo", 1));
    }
}
