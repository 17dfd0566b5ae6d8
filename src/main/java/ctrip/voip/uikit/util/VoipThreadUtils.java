package ctrip.voip.uikit.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One thread for every call into the SIP phone, so they run in order.
 */
public class VoipThreadUtils {
    private static final ScheduledExecutorService SIP = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "voip-sip");
        t.setDaemon(true);
        return t;
    });

    public static void runOnSipThread(Runnable runnable) {
        SIP.execute(runnable);
    }

    public static void runOnSipThread(Runnable runnable, long delayMillis) {
        SIP.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
