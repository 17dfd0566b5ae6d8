/*
 * Makes the shadowed ConnectivityManager report no active network. Two tasks are then queued
 * through NetworkWrapper, both retrying every 20 ms: one with 100 tries and one with 2. After 300
 * ms neither has run. Once a connected Wi-Fi network is reported, the test waits for the first
 * task to run exactly once. It also checks that the second task never ran, because its two tries
 * had already passed.
 */
package ctrip.android.service.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.atomic.AtomicInteger;

import ctrip.foundation.FoundationContextHolder;

/**
 * The wait-for-network job: work asked for while offline runs once the network comes back, and is
 * dropped (when so asked) if the network stays away for all the retries.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkWrapperTest {

    @Test
    public void workWaitsForTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A null active network info is how the shadow reports being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AtomicInteger waited = new AtomicInteger();
        // 100 tries 20 ms apart keep this task waiting for about 2 s.
        NetworkWrapper.INSTANCE.doUntilNetworkAvailable(waited::incrementAndGet, 100, 20L, false, "test");
        AtomicInteger dropped = new AtomicInteger();
        // 2 tries 20 ms apart use up about 40 ms, long before the network returns.
        NetworkWrapper.INSTANCE.doUntilNetworkAvailable(dropped::incrementAndGet, 2, 20L, false, "test");
        // 300 ms is past the second task's whole span but well within the first task's 2 s.
        Thread.sleep(300);
        assertEquals(0, waited.get());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The loop only sleeps and never idles the main looper, so the retry is expected to run
        // without it.
        for (int i = 0; i < 1500 && waited.get() == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, waited.get());
        // The dropped task stays at 0 even though the network is now back.
        assertEquals(0, dropped.get());
    }
}
