/*
 * Drives the liveness presenter's pre-detection step under Robolectric and records what its
 * callback reports. Each finish is stored in the shared finished list as "success:result", so
 * assertions can match both the flag and a returnCode field inside the result text. The first test
 * builds twice from one builder: an empty Bundle must finish at once, while a filled Bundle
 * finishes later, so the test polls by sleeping and draining the main looper. The second test
 * first lets pre-detection finish, then swaps in its own detection callback and sends the request
 * itself against a local HTTP server that returns an HTML page.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.TextureView;

import com.lantalio.atom.meglive.facelib.network.base.NetworkMessage;
import com.megvii.livenessdetection.Detector;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Preparing a face liveness check: missing parameters end it at once (code 1); with them, the
 * engine licence warranty decides, and without a licence the check ends with code 3.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessPresenterJobTest {
    /**
     * JUnit builds a new test object for each test method, so this list only ever holds the
     * current test's finishes and its size counts them.
     */
    private final List<String> finished = new ArrayList<>();
    private final PreCallBack callBack = new PreCallBack() {
        @Override
        public void onPreStart() {
        }

        @Override
        public void onPreFinish(boolean success, String result) {
            // Joins the flag and the result with a colon, so false with a JSON result becomes
            // "false:{...}", which the startsWith and contains checks rely on.
            finished.add(success + ":" + result);
        }

        @Override
        public void onCancel() {
        }
    };

    @Test
    public void withoutALicenceTheCheckIsRefused() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Granted before the presenter is built so that the outcomes asserted below do not come
        // from a missing camera permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The builder is kept so both presenters share the same activity and view and differ only
        // in the Bundle given to params.
        LivenessPresenter.Builder builder = new LivenessPresenter.Builder().with(activity).view(new TextureView(activity));

        builder.params(new Bundle()).build().preDetect(callBack);
        // No looper is drained before this assertion, so the refusal for empty parameters must
        // reach the callback inside the preDetect call itself.
        assertEquals(1, finished.size());
        assertTrue(finished.get(0), finished.get(0).startsWith("false:") && finished.get(0).contains("\"returnCode\":\"1\""));

        Bundle params = new Bundle();
        params.putString("token", "t1");
        params.putString("actions", "blink_mouth");
        params.putString("checkFaceUrl", "http://127.0.0.1:9/checkFace");
        builder.params(params).build().preDetect(callBack);
        // Polls up to 1500 times at 20 ms, about 30 seconds in all, draining the main looper each
        // round so callbacks posted to it run; it stops as soon as the second finish arrives.
        for (int i = 0; i < 1500 && finished.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, finished.size());
        // Index 1 is the second presenter's finish; passing the entry as the message prints it
        // whole if the check fails.
        assertTrue(finished.get(1), finished.get(1).startsWith("false:") && finished.get(1).contains("\"returnCode\":\"3\""));
    }

    /** The check server answering with an error page instead of JSON ends the check with code 6. */
    @Test
    public void anErrorPageFromTheCheckServerEndsTheCheckWithCode6() throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress; a backlog
        // of 0 means the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/checkFace", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            // Status 200 with an HTML body, so the code-6 outcome has to come from the body not
            // being JSON rather than from an error status.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            // Closing the exchange ends the response so the client is not left waiting for more
            // data.
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.setupActivity(Activity.class);
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            Bundle params = new Bundle();
            params.putString("token", "t2");
            params.putString("actions", "blink_mouth");
            params.putString("checkFaceUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/checkFace");
            LivenessPresenter presenter = new LivenessPresenter.Builder().with(activity).view(new TextureView(activity)).params(params).build();
            presenter.preDetect(callBack);
            // Waits for pre-detection to finish so the presenter has settled before its request is
            // sent by hand; that outcome is not asserted.
            for (int i = 0; i < 1500 && finished.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            final List<String> results = new ArrayList<>();
            // Replaces the presenter's detection callback directly so the answer to the request
            // below lands in results.
            presenter.mDetectionCallback = new DetectCallback() {
                @Override
                public void onDetectStart() {
                }

                @Override
                public void onPromptStepChange(String prompt, String hintPrompt, Detector.DetectionType type) {
                }

                @Override
                public void onIdentityStart() {
                }

                @Override
                public void onDetectFinish(String result) {
                    results.add(result);
                }
            };
            // Sets the request type and sends the request directly, with the presenter passed as
            // the receiver of its answer.
            presenter.mRequest.type = "checkFace";
            presenter.mRequest.send(presenter, "CheckFaceResult");
            for (int i = 0; i < 1500 && results.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(1, results.size());
            assertTrue(results.get(0), results.get(0).contains("\"returnCode\":\"6\""));
        } finally {
            // Stopping with a delay of 0 frees the port at once, and the finally block does it
            // even when an assertion above fails.
            server.stop(0);
        }
    }
}
