/*
 * Grants camera and read-contacts permissions and denies audio and write-contacts in the shadowed
 * application. It then initialises the Instance singleton twice with different switch JSON. With
 * enable "0", the camera field of the auth model is still "TBD" after a fixed wait, showing
 * nothing was collected. With enable "1", the test polls until the fpr field leaves "TBD", then
 * checks the recorded camera, audio and address states.
 */
package ctrip.android.sephone.api;

import android.Manifest;
import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device-risk collection starts only when the switch enables it, and then records the app's
 * permission states on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class InstanceTest {

    @Test
    public void enabledCollectionRecordsPermissionStates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_CONTACTS);
        Instance sophon = Instance.getInstance();

        sophon.init("ctrip", app, new JSONObject("{\"enable\":\"0\"}"));
        // A fixed 300 ms gives any background collection time to run, so the "TBD" below shows it
        // did not start.
        Thread.sleep(300);
        assertEquals("TBD", sophon.getAuthModel().getCamera());

        sophon.init("ctrip", app, new JSONObject("{\"enable\":\"1\"}"));
        // fpr leaving "TBD" is the signal that collection has finished. The loop gives up after
        // 600 × 50 ms = 30 s, and the asserts then report the failure.
        for (int i = 0; i < 600 && "TBD".equals(sophon.getAuthModel().getFpr()); i++) {
            Thread.sleep(50);
        }
        assertEquals("InUse", sophon.getAuthModel().getCamera());
        assertEquals("Denied", sophon.getAuthModel().getAudio());
        // With READ_CONTACTS granted and WRITE_CONTACTS denied, the expected address state is
        // "r-".
        assertEquals("r-", sophon.getAuthModel().getAddress());
    }
}
