package com.lantalio.atom.meglive.facelib.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Preparing a face liveness check: missing parameters end it at once (code 1); with them, the
 * engine licence warranty decides, and without a licence the check ends with code 3.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessPresenterJobTest {
    private final List<String> finished = new ArrayList<>();
    private final PreCallBack callBack = new PreCallBack() {
        @Override
        public void onPreStart() {
        }

        @Override
        public void onPreFinish(boolean success, String result) {
            finished.add(success + ":" + result);
        }

        @Override
        public void onCancel() {
        }
    };

    @Test
    public void withoutALicenceTheCheckIsRefused() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LivenessPresenter.Builder builder = new LivenessPresenter.Builder().with(activity).view(new TextureView(activity));

        builder.params(new Bundle()).build().preDetect(callBack);
        assertEquals(1, finished.size());
        assertTrue(finished.get(0), finished.get(0).startsWith("false:") && finished.get(0).contains("\"returnCode\":\"1\""));

        Bundle params = new Bundle();
        params.putString("token", "t1");
        params.putString("actions", "blink_mouth");
        params.putString("checkFaceUrl", "http://127.0.0.1:9/checkFace");
        builder.params(params).build().preDetect(callBack);
        for (int i = 0; i < 100 && finished.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, finished.size());
        assertTrue(finished.get(1), finished.get(1).startsWith("false:") && finished.get(1).contains("\"returnCode\":\"3\""));
    }
}
