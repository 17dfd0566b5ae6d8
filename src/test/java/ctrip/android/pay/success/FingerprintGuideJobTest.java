/*
 * setUp serves three request codes from one fake server. The submit is answered as paid, while the
 * account info and the touch-pay set request both go to the same PayOrderInfoService, which holds
 * the password and whether touch pay is on. The test marks a finger as enrolled, opens the cashier
 * and waits for the account info before paying. It then polls for the guide, taps "open", and
 * checks both the request the server received and the page shown on top. The fingerprint flag is
 * read when the test instance is built, so tearDown can put it back together with the device info
 * and the FingerPass reader.
 */
package ctrip.android.pay.success;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.editTexts;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.business.verify.fingeridentify.FingerPass;
import ctrip.android.pay.business.verify.fingeridentify.FingerPassUtilKt;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.fragment.PayForChoiceFragment;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * Fingerprint guide: on a phone with an enrolled finger, a card paid with the payment
 * password (the account hasn't turned fingerprint pay on) ends in the guide to turn it on; "open"
 * sends the password to the server and the guide's success page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintGuideJobTest {
    private PayServerSetUp server;
    /**
     * The password the account pays with. It is also the value the touch-pay request must carry
     * once the guide is opened.
     */
    private final PayOrderInfoService account = new PayOrderInfoService().paymentPassword("135790");
    /**
     * Read before the test marks a finger as enrolled, so tearDown restores the value the module
     * held beforehand.
     */
    private final boolean fingerChecked = FingerPassUtilKt.isInitDeviceSupportFinger();

    @Before
    public void setUp() throws Exception {
        SotpServer sotp = new SotpServer(0).register(PaySubmitService.CODE_SUBMIT, request -> {
                    // paid; the server's flow control (bit 2) skips the password-pay guide
                    PaymentSubmitSearchResponse paid = new PaymentSubmitSearchResponse();
                    paid.result = 12;
                    paid.streamControlBitmap = 2;
                    return paid;
                })
                .register(PayOrderInfoService.CODE_ACCOUNT_INFO, account)
                .register(PayOrderInfoService.CODE_TOUCH_PAY_SET, account);
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the fingerprint answers the pay module keeps for the app's run, and the reader it holds
        FingerPassUtilKt.setInitDeviceSupportFinger(fingerChecked);
        DeviceInfos.Companion.getInstance().setFingerPassEnabled(null);
        DeviceInfos.Companion.getInstance().setNativeSupportFinger(false);
        ReflectionHelpers.setField(FingerPass.Companion.getInstance(null), "brandFingerIndentify", null);
    }

    @Test
    public void passwordPaymentEndsInTheFingerprintGuide() throws Exception {
        PayServerSetUp.enrolledFinger();
        CreditCardViewItemModel card = PayServerSetUp.savedCard();
        card.inputCtrl_Check.needPassword = true;
        PayTypeFragment fragment = PayServerSetUp.openCashier(PayServerSetUp.order(card));
        // Submit is tapped only after the account-info request has been answered.
        server.awaitAnswer(PayOrderInfoService.CODE_ACCOUNT_INFO);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        FragmentManager pages = fragment.getParentFragmentManager();
        // Typing all six digits into the first field of the password page is enough to send the
        // submit; no button is tapped.
        editTexts(pages.findFragmentByTag(PayPasswordFragment.class.getName()).getView()).get(0).setText("135790");
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        Fragment guide = null;
        // Up to 1500 rounds with a 20 ms sleep each, roughly 30 seconds, draining the main looper
        // every round until a PayForChoiceFragment is among the fragments. If it never appears,
        // guide stays null and the next line fails on it.
        for (int i = 0; i < 1500 && guide == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            guide = pages.getFragments().stream().filter(f -> f instanceof PayForChoiceFragment).findFirst().orElse(null);
            Thread.sleep(20);
        }

        assertNotNull(withText(guide.getView(), fragment.getString(R.string.pay_open_fingerprint_to_payment)));
        tap(withText(guide.getView(), fragment.getString(R.string.pay_open_immediately)));
        // The password sent to turn fingerprint pay on is the one typed at payment.
        assertEquals("135790", server.awaitAnswer(PayOrderInfoService.CODE_TOUCH_PAY_SET).json().getString("paymentPassword"));
        // The last fragment in the manager is the page on top; the wait ends once that page shows
        // the success text.
        waitFor(() -> withText(pages.getFragments().get(pages.getFragments().size() - 1).getView(), fragment.getString(R.string.pay_finger_open_success_remind)) != null);
        // The account service records that touch pay was switched on.
        assertTrue(account.isTouchPayOn());
        Fragment top = pages.getFragments().get(pages.getFragments().size() - 1);
        assertNotNull(withText(top.getView(), fragment.getString(R.string.pay_finger_open_success_remind)));
    }
}
