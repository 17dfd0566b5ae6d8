/*
 * Each test builds a fresh activity through activity(), starts a flow, idles the main looper so
 * posted fragment work runs, then finds the dialog by its tag. It clicks a button located by its
 * string resource text and checks both the value handed to the callback and that the dialog is
 * gone. Nothing is shared between tests except the foundation context, which activity() sets again
 * each time.
 */
package ctrip.android.pay.business.auth;

import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.pay.business.verify.password.GiftCardMiniPayDialog;
import ctrip.android.pay.presenter.PasswordOrFingerVerifyPresenter;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.auth.PayAuthManager;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.foundation.FoundationContextHolder;

/**
 * Real-name check (PayAuthManager -> PayAuthPresenter -> PayAuthDialog) and the mini pay password
 * dialog of PasswordOrFingerVerifyPresenter.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAuthFlowTest {

    /**
     * The application context goes into FoundationContextHolder before the activity is built, so
     * code reached during setup() that reads the holder finds it; setup() drives the activity
     * through create, start and resume.
     */
    private static CtripPayBaseActivity activity() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(CtripPayBaseActivity.class).setup().get();
    }

    /**
     * Auth type 2 makes startAuth store 2 in currentUserInfoSaveFlag and show a dialog with the
     * Alipay button; skipping hands 2 to the callback and removes the dialog.
     */
    @Test
    public void alipayRealNameSkipReportsTheAlipayFlagAndClosesTheDialog() {
        CtripPayBaseActivity activity = activity();
        PaymentCacheBean cacheBean = new PaymentCacheBean();
        // Starting at -1 tells "callback never ran" apart from the reported values 0 and 2.
        AtomicInteger reported = new AtomicInteger(-1);
        PayAuthManager.newInstance(activity, cacheBean, 2, reported::set).startAuth();
        // Without idling, the dialog's fragment transaction has not run and findFragmentByTag
        // returns null.
        ShadowLooper.idleMainLooper();

        FragmentManager fm = activity.getSupportFragmentManager();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("tag_auth_dialog");
        assertNotNull(dialog);
        assertEquals(2, cacheBean.currentUserInfoSaveFlag);
        // The dialog's views sit in its own window, not in the activity's view tree, so the search
        // starts at the dialog window's decor view.
        View root = dialog.getDialog().getWindow().getDecorView();
        assertNotNull(withText(root, activity.getString(ctrip.android.pay.business.R.string.pay_auth_alipay_button)));

        withText(root, activity.getString(ctrip.android.pay.business.R.string.pay_auth_skip)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, reported.get());
        assertNull(fm.findFragmentByTag("tag_auth_dialog"));
    }

    /** A traveler real-name check with no travelers in the order shows nothing and reports at once. */
    @Test
    public void travelerRealNameWithoutTravelersReportsAtOnce() {
        CtripPayBaseActivity activity = activity();
        PaymentCacheBean cacheBean = new PaymentCacheBean();
        AtomicInteger reported = new AtomicInteger(-1);
        // Auth type 1 on an empty cache bean reports 0 straight to the callback and never adds the
        // dialog.
        PayAuthManager.newInstance(activity, cacheBean, 1, reported::set).startAuth();
        ShadowLooper.idleMainLooper();

        assertEquals(0, reported.get());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_auth_dialog"));
    }

    @Test
    public void miniPayCancelRemovesThePasswordDialogAndReportsCode2() {
        CtripPayBaseActivity activity = activity();
        AtomicReference<JSONObject> out = new AtomicReference<>();
        // The three overrides keep the presenter from reading or adding parameters and capture the
        // result JSON, so the resultCode and verifyType checked later are the ones the presenter
        // writes itself.
        PasswordOrFingerVerifyPresenter presenter = new PasswordOrFingerVerifyPresenter(activity, new JSONObject()) {
            @Override
            public HashMap<String, Object> parseInParams(JSONObject jsonObject) {
                return null;
            }

            @Override
            public void putParamsToOutJsonObject(JSONObject outParamsJsonObject) {
            }

            @Override
            public void resultCallback(JSONObject outParamsJsonObject) {
                out.set(outParamsJsonObject);
            }
        };
        presenter.showDialog();
        ShadowLooper.idleMainLooper();
        FragmentManager fm = activity.getSupportFragmentManager();
        GiftCardMiniPayDialog dialog = (GiftCardMiniPayDialog) fm.findFragmentByTag(GiftCardMiniPayDialog.class.getName());
        assertNotNull(dialog);
        // isResumed confirms the dialog went through its full lifecycle after the idle, not just
        // that it was added.
        assertTrue(dialog.isResumed());

        withText(dialog.requireView(), activity.getString(ctrip.android.pay.business.R.string.cancel)).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(fm.findFragmentByTag(GiftCardMiniPayDialog.class.getName()));
        // optInt yields 0 for a missing key, so the verifyType check passes whether the presenter
        // writes 0 or leaves the key out.
        assertEquals(2, out.get().optInt("resultCode"));
        assertEquals(0, out.get().optInt("verifyType"));
    }
}
