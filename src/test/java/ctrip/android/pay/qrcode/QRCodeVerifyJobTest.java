/*
 * Runs the payment-code page against a server whose poll answer depends on the request. Without
 * password 135790 in passPortModel it holds the charge with resultCode 2 and riskType 2; with it,
 * it returns resultCode 12 and the payDetail. One test types that password into the verify dialog
 * and waits for QRData's payment info and for the page to finish. The other turns touch pay on
 * with a fake enrolled finger, taps the fingerprint button, confirms the failure dialog and
 * expects the password dialog. tearDown clears QRData through QRCodeJobTest.close, then resets
 * fingerprint state the pay module keeps in singletons.
 */
package ctrip.android.pay.qrcode;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.editTexts;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.verify.fingeridentify.FingerPass;
import ctrip.android.pay.business.verify.fingeridentify.FingerPassUtilKt;
import ctrip.android.pay.foundation.server.model.TouchPayInformationModel;
import ctrip.android.pay.foundation.server.service.QueryUnionPayQRCodeResponse;
import ctrip.android.pay.qrcode.activity.QRCodeActivity;
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment;
import ctrip.android.pay.qrcode.util.QRData;
import server.sotp.PayQRCodeService;
import server.sotp.SotpServer;

/**
 * Verify when the server asks: a till's charge that the server holds for a risk check
 * (result 2, password check; answers set by this test alone) opens the password dialog on the
 * payment-code page; the password goes back in the next poll, and the charge it releases opens
 * the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeVerifyJobTest {
    private PayServerSetUp server;
    private ActivityController<QRCodeActivity> page;
    /** The account's touch (fingerprint) pay in the held charge's answer: 0 on, 1 off. */
    private int touchPayStatus = 1;
    /**
     * Read once when the test object is built, so tearDown can put the flag back after the
     * fingerprint test sets it to false.
     */
    private final boolean fingerChecked = FingerPassUtilKt.isInitDeviceSupportFinger();

    @Before
    public void setUp() throws Exception {
        PayQRCodeService payCode = new PayQRCodeService().addCard("c-1", "CMB", "CMB debit (1234)");
        // The query handler reads each request, so the same poll gets a different answer once it
        // carries the password.
        SotpServer sotp = new SotpServer(0).register(PayQRCodeService.CODE_GENERATE, payCode)
                .register(PayQRCodeService.CODE_QUERY, request -> {
                    QueryUnionPayQRCodeResponse answer = new QueryUnionPayQRCodeResponse();
                    answer.payDetail = "{\"amount\":\"36.00\",\"mchname\":\"Cafe\"}";
                    // Null for polls that carry no passport, so those take the else branch and
                    // hold the charge.
                    JSONObject passport = request.json().getJSONObject("passPortModel");
                    if (passport != null && "135790".equals(passport.getString("password"))) {
                        answer.resultCode = 12;
                    } else {
                        answer.resultCode = 2;
                        answer.riskType = 2;
                        answer.touchPayInfoModel = new TouchPayInformationModel();
                        // Read when the answer is built, so a test that sets touchPayStatus before
                        // building the page changes what the held charge reports.
                        answer.touchPayInfoModel.touchPayStatus = touchPayStatus;
                    }
                    return answer;
                });
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        // Reused so QRData is cleared the same way as in QRCodeJobTest.
        QRCodeJobTest.close(page, server);
        // the fingerprint answers the pay module keeps for the app's run, and the reader it holds
        FingerPassUtilKt.setInitDeviceSupportFinger(fingerChecked);
        DeviceInfos.Companion.getInstance().setFingerPassEnabled(null);
        DeviceInfos.Companion.getInstance().setNativeSupportFinger(false);
        // Reflection clears the private brandFingerIndentify field on the FingerPass singleton,
        // which otherwise keeps it into the next test.
        ReflectionHelpers.setField(FingerPass.Companion.getInstance(null), "brandFingerIndentify", null);
    }

    private QrCodeVerifyFragment verifyDialog() throws InterruptedException {
        // Waits until a verify fragment is added. The reduce keeps the last matching one in the
        // manager's list, so the newest dialog is picked if an earlier one is still listed.
        waitFor(() -> page.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QrCodeVerifyFragment && f.isAdded()));
        return (QrCodeVerifyFragment) page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QrCodeVerifyFragment && f.isAdded()).reduce((first, last) -> last).get();
    }

    @Test
    public void heldChargeIsReleasedWithThePassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class).putExtra("REQUEST_ID", "r-9");
        page = Robolectric.buildActivity(QRCodeActivity.class, intent).setup();
        // Waits through awaitAnswer rather than the request-count polling of QRCodeJobTest.
        server.awaitAnswer(PayQRCodeService.CODE_GENERATE);
        // A non-empty list means the page has stored the first code, so polling can begin.
        waitFor(() -> !QRData.Companion.getScanCodeList().isEmpty());
        // Three seconds of looper time fires the poll whose held answer opens the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        server.awaitAnswer(PayQRCodeService.CODE_QUERY);

        DialogFragment verify = verifyDialog();
        // The SMS row is for SMS checks only: hidden here, with its resend button.
        assertFalse(verify.getView().findViewById(R.id.pay_qrcode_sms_send_tv).isShown());
        // The first EditText takes the password, and 135790 is the value the query handler
        // releases the charge for.
        editTexts(verify.getView()).get(0).setText("135790");
        tap(verify.getView().findViewById(R.id.tv_pay_qr_code_verify_confirm));
        // Bounded like QRCodeJobTest.await at about 30 seconds: the next poll must send the
        // password and its answer must be handled on the main looper.
        for (int i = 0; i < 1500 && QRData.Companion.getPaySuccessInfo().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("{\"amount\":\"36.00\",\"mchname\":\"Cafe\"}", QRData.Companion.getPaySuccessInfo());
        assertTrue(page.get().isFinishing());
    }

    /**
     * Fingerprint first: with touch pay on and a finger enrolled, the held charge asks for
     * the fingerprint first; the phone's Android keystore (which the check needs) isn't there, so the
     * page says the check failed and offers the password dialog instead.
     */
    @Test
    public void heldChargeAsksForTheFingerprintAndFallsBackToThePassword() throws Exception {
        // Set before the page is built, so the held answer reports touch pay as on.
        touchPayStatus = 0;
        ShadowBuild.setBrand("xiaomi");
        // Set before the page is built; tearDown restores the flag from fingerChecked.
        FingerPassUtilKt.setInitDeviceSupportFinger(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // Built without setup(), so the shadow fingerprint reader can be configured before the
        // page is created and resumed.
        page = Robolectric.buildActivity(QRCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class).putExtra("REQUEST_ID", "r-9"));
        ShadowFingerprintManager reader = Shadow.extract(page.get().getSystemService(FingerprintManager.class));
        // The reader reports hardware present and one enrolled finger, the state in which the held
        // charge asks for the fingerprint first.
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        page.setup();
        server.awaitAnswer(PayQRCodeService.CODE_GENERATE);
        waitFor(() -> !QRData.Companion.getScanCodeList().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        server.awaitAnswer(PayQRCodeService.CODE_QUERY);

        QrCodeVerifyFragment finger = verifyDialog();
        // The confirm button's text shows the dialog opened in fingerprint mode.
        assertEquals(page.get().getString(R.string.pay_qrcode_confirm_fingerprint),
                ((TextView) finger.getView().findViewById(R.id.tv_pay_qr_code_verify_confirm)).getText().toString());
        tap(finger.getView().findViewById(R.id.tv_pay_qr_code_verify_confirm));
        DialogFragment failed = null;
        // Loops, at most about 30 seconds, until the failure dialog with tag
        // ERROR_TAG_FINGER_FAILED is in the fragment manager.
        for (int i = 0; i < 1500 && failed == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            failed = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("ERROR_TAG_FINGER_FAILED");
            Thread.sleep(20);
        }
        // Confirming the failure dialog leads to the password dialog.
        tap(withText(failed.getDialog().getWindow().getDecorView(), page.get().getString(R.string.pay_btn_confirm)));
        shadowOf(Looper.getMainLooper()).idle();

        // verifyDialog is called again to get the dialog shown after the fallback, and its title
        // must be the pay-password string.
        assertEquals(page.get().getString(R.string.pay_ctrip_pay_password),
                ((TextView) verifyDialog().getView().findViewById(R.id.tv_pay_qr_code_verify_title)).getText().toString());
    }
}
