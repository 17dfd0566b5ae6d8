package com.ctrip.ct.model.leoma.frame;

import android.os.Looper;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.leoma.model.HomeLocationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * The start's domain check (LeomaCheckDM): the next home location from version2 is taken only when
 * the current host answers /mapp/dm with this month's token; a host that answers anything else
 * keeps the home location it had.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DomainCheckJobTest {

    @Test
    public void nextHomeLocationIsTakenOnlyFromAGenuineHost() throws Exception {
        StandInServer genuine = StandInServer.startWithServices(0, Collections.emptyMap());
        StandInServer other = new StandInServer(0).route("/mapp/dm",
                (request, server) -> new StandInServer.Answer(200, "text/plain", "202001".getBytes(StandardCharsets.UTF_8)));
        try {
            assertEquals(genuine.baseUrl() + "/n/", validate(genuine.baseUrl() + "/m/", genuine.baseUrl() + "/n/", 1500));
            assertEquals(other.baseUrl() + "/m/", validate(other.baseUrl() + "/m/", genuine.baseUrl() + "/n/", 100));
        } finally {
            genuine.close();
            other.close();
            JobSetUp.forgetSavedAnswers(); // the home address the check took
        }
    }

    /**
     * A host whose check answers an error keeps its home location, and the start goes on, on the main thread: the
     * storage shift it prepares may make a WebView, which a thread without a Looper cannot.
     */
    @Test
    public void startGoesOnWhenTheCheckAnswersAnError() throws Exception {
        StandInServer failing = new StandInServer(0).route("/mapp/dm",
                (request, server) -> new StandInServer.Answer(500, "text/plain", new byte[0]));
        try {
            String home = failing.baseUrl() + "/m/";
            CorpEngine.getInstance().updateHomeLocation(home);
            LinkedList<HomeLocationBean> queue = new LinkedList<>();
            queue.add(HomeLocationBean.generateLocation(failing.baseUrl() + "/n/"));
            CorpEngine.getInstance().setHomeLocationsQueue(queue);
            AtomicReference<Thread> started = new AtomicReference<>();
            LeomaCheckDM.getInstance().startValidate(() -> started.set(Thread.currentThread()));
            JobSetUp.await(() -> started.get() != null);
            assertEquals(Looper.getMainLooper().getThread(), started.get());
            assertEquals(home, CorpEngine.homeLocation().toString());
        } finally {
            failing.close();
            JobSetUp.forgetSavedAnswers();
        }
    }

    /** Runs the check from the given home location with one further location queued; the home location after it (waiting up to tries x 20 ms for next). */
    private static String validate(String home, String next, int tries) throws Exception {
        CorpEngine.getInstance().updateHomeLocation(home);
        LinkedList<HomeLocationBean> queue = new LinkedList<>();
        queue.add(HomeLocationBean.generateLocation(next));
        CorpEngine.getInstance().setHomeLocationsQueue(queue);
        LeomaCheckDM.getInstance().startValidate(() -> { });
        for (int i = 0; i < tries && !CorpEngine.homeLocation().toString().equals(next); i++) {
            Thread.sleep(20);
        }
        return CorpEngine.homeLocation().toString();
    }
}
