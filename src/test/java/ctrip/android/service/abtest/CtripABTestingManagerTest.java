/*
 * Sets up the foundation with a fixed client id and starts a local HTTP server hosting an A/B
 * service. HttpConfig is pointed at that server through the server's URL policy. The first test
 * adds a three-version experiment, starts a fetch and waits for the result callback. It then
 * checks that both the manager's lookup and the stored preferences hold the version the service
 * assigns to CLIENT. The second test calls the asynchronous lookup with an empty client id and
 * waits for the callback to be given null.
 */
package ctrip.android.service.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import ctrip.android.http.HttpConfig;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;
import server.soa.ABTestService;

/**
 * The A/B job: the experiments fetched from the A/B service are kept (memory and preferences), and
 * a lookup by code gives the version the service put this client in.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripABTestingManagerTest {
    /**
     * The client id passed to FoundationSetUp, and later used to ask the service which version it
     * assigned.
     */
    private static final String CLIENT = "32001091612345678901";
    private StandInServer server;

    @After
    public void tearDown() {
        // The server is created inside the test, so it is null if the test failed before starting
        // it.
        if (server != null) server.close();
    }

    @Test
    public void fetchedExperimentGivesThisClientsVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", CLIENT);
        // Port 0 lets the system choose a free port. The URL policy below carries the real one.
        server = StandInServer.startWithServices(0, Collections.emptyMap());
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        server.<ABTestService>service("16647/getABTestData.json").addExperiment("230101_home", "A", "B", "C");

        CtripABTestingManager manager = CtripABTestingManager.getInstance();
        AtomicBoolean done = new AtomicBoolean();
        manager.addABTestResultCallback(() -> done.set(true));
        manager.sendGetABTestModels();
        // Idles the main looper each round so callbacks posted there can run. The wait is bounded
        // at 1500 × 20 ms = 30 s.
        for (int i = 0; i < 1500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(done.get());
        // Takes the expected version from the service itself, so the test does not depend on how
        // the service buckets clients.
        String version = server.<ABTestService>service("16647/getABTestData.json").versionFor("230101_home", CLIENT);
        assertEquals(version, manager.getABTestResultModelByExpCode("230101_home", null).expVersion);
        // The preferences entry is keyed by experiment code and stores JSON that contains the
        // expVersion field.
        assertTrue(CtripABTestingManager.getSP().getString("230101_home", "").contains("\"expVersion\":\"" + version + "\""));
    }

    /** A caller asking before the client id is known still hears back (no result). */
    @Test
    public void asyncLookupWithoutClientIdStillAnswers() throws Exception {
        // An empty client id models the case where the id is not known yet.
        FoundationSetUp.init(RuntimeEnvironment.getApplication(), "8888", "");
        AtomicBoolean answered = new AtomicBoolean();

        // answered becomes true only when the callback receives null. A non-null model or no
        // answer leaves the loop to run out and the assert to fail.
        CtripABTestingManager.getInstance().getABTestResultModelByExpCode("230101_home", null, model -> answered.set(model == null));
        for (int i = 0; i < 1500 && !answered.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(answered.get());
    }
}
