package ctrip.android.pay.qrcode.scan;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.editTexts;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardUtil;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse;
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore;
import ctrip.android.pay.qrcode.scan.view.ScanPayActivity;
import ctrip.android.pay.qrcode.util.QRData;
import server.sotp.PayScanPayService;
import server.sotp.SotpServer;

/**
 * Scan-pay page: a scanned merchant code handed to ScanPayer opens the scan-pay page,
 * which asks the pay server (SOTP stand-in) for the code's order and the account's cards, shows
 * amount, order and card, asks for the payment password on submit and pays with it; the caller
 * hears of the payment when the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPayPageJobTest {
    private SotpServer sotp;
    private PayServerSetUp server;
    private final List<String> paid = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PayScanPayService scanPay = new PayScanPayService("9001", "36.00", "Cafe Lumen")
                .addCard("c-1", "ICBC debit (1234)");
        sotp = new SotpServer(0).register(PayScanPayService.CODE_PAY_LIST, scanPay).register(PayScanPayService.CODE_SUBMIT, scanPay);
        server = PayServerSetUp.start(sotp);
    }

    /** ScanPayer keeps the caller, the page the trace model and QRData the payment (singletons). */
    @After
    public void tearDown() throws Exception {
        server.stop();
        ScanPayer.INSTANCE.setMPaymentCallBack(null);
        GlobalDataStore.INSTANCE.destroy();
        QRData.Companion.setPaySuccessInfo("");
    }

    /** The scan-pay page ScanPayer opens for the scanned code, its caller noting the outcome in paid. */
    private ScanPayActivity startPay() {
        FragmentActivity scanner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(ScanPayer.INSTANCE.startPay(scanner, "https://qr.95516.com/00010000/6222", new ScanPayer.ScanPayCallback() {
            public void successCallback(String sback) { paid.add("paid" + sback); }
            public void paymentFailed() { paid.add("failed"); }
        }));
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        return Robolectric.buildActivity(ScanPayActivity.class, opened).setup().get();
    }

    @Test
    public void scannedCodeIsPaidWithThePassword() throws Exception {
        ScanPayActivity page = startPay();
        assertEquals("https://qr.95516.com/00010000/6222", server.awaitAnswer(PayScanPayService.CODE_PAY_LIST).json().getString("url"));
        waitFor(() -> page.findViewById(R.id.pay_scan_order_info_text) != null);

        View root = page.getWindow().getDecorView();
        assertEquals("Cafe Lumen", ((TextView) root.findViewById(R.id.pay_scan_order_info_text)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.pay_scan_order_value)).getText().toString().endsWith("36.00"));
        assertNotNull(withText(root, "ICBC debit (1234)"));

        tap(root.findViewById(R.id.pay_scan_payment_submit));
        Fragment password = page.getSupportFragmentManager().findFragmentByTag(PayPasswordFragment.class.getName());
        KeyboardView keys = PayNumberKeyboardUtil.Companion.getInstance().getMDialogView().findViewById(R.id.pay_num_keyboard);
        java.lang.reflect.Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        Keyboard.Key blank = keys.getKeyboard().getKeys().get(9);
        ((KeyboardView.OnKeyboardActionListener) listener.invoke(keys)).onKey(blank.codes[0], blank.codes);
        assertEquals("the keyboard's blank key types nothing", "", editTexts(password.getView()).get(0).getText().toString());
        editTexts(password.getView()).get(0).setText("135790");
        JSONObject submit = server.awaitAnswer(PayScanPayService.CODE_SUBMIT).json();
        assertEquals("135790", submit.getJSONObject("passPortModel").getString("password"));
        assertEquals("c-1", submit.getJSONArray("bankCardList").getJSONObject(0).getString("cardRecordID"));

        waitFor(() -> !QRData.Companion.getPaySuccessInfo().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        assertEquals(List.of("paid"), paid);
    }

    /** An order of 4.99 (a sum a float holds just below it) is shown as 4.99, not a cent less. */
    @Test
    public void orderAmountIsShownToTheCent() throws Exception {
        sotp.register(PayScanPayService.CODE_PAY_LIST, new PayScanPayService("9002", "4.99", "Cafe Lumen").addCard("c-1", "ICBC debit (1234)"));
        ScanPayActivity page = startPay();
        server.awaitAnswer(PayScanPayService.CODE_PAY_LIST);
        waitFor(() -> page.findViewById(R.id.pay_scan_order_value) != null);

        String shown = ((TextView) page.findViewById(R.id.pay_scan_order_value)).getText().toString();
        assertTrue(shown, shown.endsWith("4.99"));
    }

    /** A pay list without a payable amount (an answer set by this test alone) is refused as a system error; the caller hears of the failure. */
    @Test
    public void payListWithoutAmountIsRefused() throws Exception {
        sotp.register(PayScanPayService.CODE_PAY_LIST, request -> {
            QRCodePayListResponse list = new QRCodePayListResponse();
            list.orderInfoModel.amount = "0";
            return list;
        });
        ScanPayActivity page = startPay();
        server.awaitAnswer(PayScanPayService.CODE_PAY_LIST);
        waitFor(() -> !paid.isEmpty());

        assertEquals("系统异常，请重试（ScanPay-1）", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals(List.of("failed"), paid);
    }
}
