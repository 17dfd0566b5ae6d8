/*
 * Checks that the network-loss alert follows connectivity only after the user consents.
 * setConnected sets the active network, calls updateNetStatus, then runs three seconds of
 * main-looper time so delayed checks fire. alertShown treats only a showing IOSConfirm as the
 * alert, and hasText searches a dialog's view tree for the title. The order matters: the first
 * drop must show no alert, so the consent dialog is still the latest dialog when it is clicked.
 */
package com.ctrip.ct.util;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.ui.activity.BusinessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Network-loss alert (CorpNetworkUtils.updateNetStatus, which NetWorkReceiver calls on each connectivity change):
 * silent before consent; after it, a drop that lasts past the re-check shows the alert and coming back hides it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class NetworkAlertJobTest {

    /**
     * SharedPrefUtils keeps its store across tests of one run: once the agreed start has ended, take the consent back
     * for the next test.
     */
    @After
    public void withdrawConsent() throws InterruptedException {
        JobSetUp.awaitTheAgreedStart();
        SharedPrefUtils.putBoolean("boot_permission_dialog_show", false);
    }

    /**
     * Both states use a Wi-Fi network and differ only in the CONNECTED or DISCONNECTED state, so
     * the result of the check rests on the state alone.
     */
    private static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        CorpNetworkUtils.updateNetStatus();
        // Advancing three seconds of main-looper time runs any task posted with a delay up to that
        // long, such as the re-check after a drop.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static boolean alertShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog, or a latest dialog of any other type, reads as no alert.
        return dialog instanceof IOSConfirm && dialog.isShowing();
    }

    @Test
    public void alertFollowsTheNetworkOnlyAfterConsent() {
        // setup() shows the consent dialog, which stays the latest dialog through the first drop.
        Robolectric.buildActivity(BusinessActivity.class).setup();
        setConnected(false);
        assertFalse(alertShown());

        // The click works only because the drop before consent made no dialog, so the latest
        // dialog is still the consent one.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_boot_permission_positive_btn).performClick();
        setConnected(false);
        assertTrue(alertShown());
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name))); // titled with the app's name

        // Once the network is back, the alert must no longer be showing.
        setConnected(true);
        assertFalse(alertShown());
    }

    /**
     * Searches depth first and stops at the first match. contentEquals compares characters, so
     * styled text with the same characters also matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
