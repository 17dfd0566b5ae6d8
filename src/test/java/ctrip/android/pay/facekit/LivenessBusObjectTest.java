package ctrip.android.pay.facekit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.foundation.FoundationContextHolder;

/**
 * Job 55 (face check): "livenessUnderlying/start" with a token reaches LivenessManager; no liveness
 * engine runs here, so the caller's listener gets a result JSON whose returnCode is neither of the
 * success codes the pay (000000) and app (2000) callers accept, i.e. their failure path runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessBusObjectTest {

    @Test
    public void startWithoutAnEngineAnswersAFailure() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String[] result = new String[2];
        new LivenessBusObject("livenessUnderlying").doAsyncDataJob(activity, "livenessUnderlying/start",
                (code, data) -> {
                    result[0] = code;
                    result[1] = (String) data[0];
                }, "{\"token\":\"face-token\",\"step\":\"blink\"}");

        assertEquals("", result[0]);
        JSONObject json = new JSONObject(result[1]);
        assertEquals(LivenessError.NOT_SUPPORTED.name(), json.getString("returnCode"));
    }
}
