/*
 * Registers a config that records each login as "uid/ticket", launches an activity whose intent
 * marks an auto-test package and carries a uid and a ticket, then calls handleLogin and expects
 * exactly one recorded login with those values. The order in the test is init, then the launch,
 * then handleLogin.
 */
package ctrip.android.basebusiness.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The auto-test job: an auto-test package signs in with the user and ticket its first screen was
 * launched with.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoTestUtilTest {

    @Test
    public void autoTestPackageSignsInWithTheLaunchUser() {
        List<String> logins = new ArrayList<>();
        AutoTestUtil.init(RuntimeEnvironment.getApplication(), new AutoTestUtil.AutoTestBusinessConfig() {
            public void handleLogin(String uid, String ticket) { logins.add(uid + "/" + ticket); }
            // No extra permissions are asked for; the config only needs to record the login.
            public String[] getExtraPermissions() { return new String[0]; }
        });
        // The auto-test flag is passed as the string "true", not as a boolean extra.
        Intent launch = new Intent().putExtra("isAutoTestPackage", "true").putExtra("uid", "u1001").putExtra("ticket", "T-1");
        // create() alone is used: only the launching intent matters here, and the activity is
        // never resumed.
        Robolectric.buildActivity(Activity.class, launch).create();
        AutoTestUtil.handleLogin();
        assertEquals(Collections.singletonList("u1001/T-1"), logins);
    }
}
