package ctrip.android.pay.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.view.NoPayTypeFragment;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import ctrip.android.pay.view.sdk.ordinarypay.PayEntryActivity;
import server.sotp.PayOrderInfoService;
import server.sotp.SotpServer;

/**
 * Job 1 (ordinary payment from H5 JSON): callPayV3 checks the order JSON, opens the pay entry page,
 * which asks the pay server (SOTP stand-in, reached through the app's SOTP test settings) for the
 * order's first screen; an order the server offers no pay type for ends on the no-pay-type page
 * of the calling page (job 12); the pay types the server offers are the cashier's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PayOpenPluginTest {
    private SotpServer sotp;
    private PayServerSetUp server;

    @Before
    public void setUp() throws Exception {
        sotp = new SotpServer(0).register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService());
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void orderJsonOpensTheEntryAndEndsOnTheNoPayTypePage() throws Exception {
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        JSONObject order = new JSONObject();
        order.put("orderId", 4711L);
        order.put("requestId", "req-1");
        order.put("merchantId", "m-1");
        order.put("payToken", "tok-1");
        startPay(caller, order);

        Intent entry = shadowOf(caller).getNextStartedActivity();
        assertEquals(PayEntryActivity.class.getName(), entry.getComponent().getClassName());
        Robolectric.buildActivity(PayEntryActivity.class, entry).setup();
        NoPayTypeFragment page = null;
        for (int i = 0; i < 300 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = (NoPayTypeFragment) caller.getSupportFragmentManager().findFragmentByTag(NoPayTypeFragment.class.getSimpleName());
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PayOrderInfoService.CODE_ORDER_INFO, sotp.received().get(0).serviceCode);
        assertEquals(4711L, sotp.received().get(0).json().getLongValue("orderId"));
        assertNotNull(page);
        // job 12: the page's title bar has the phone button; the notice banner stays hidden without a notice
        assertNotNull(page.getView().findViewWithTag("TAG_TITLE_RIGHT_BUTTON_PHONE"));
        assertEquals(View.GONE, page.getView().findViewById(R.id.includeNoTypePaymentNotice).getVisibility());
    }

    @Test
    public void orderJsonOpensTheCashierWithTheServersPayTypes() throws Exception {
        // the server offers bank card (2) and cash (16)
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(2 | 16));
        CtripBaseActivity caller = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        JSONObject order = new JSONObject();
        order.put("orderId", 4712L);
        order.put("requestId", "req-2");
        order.put("merchantId", "m-1");
        order.put("payToken", "tok-2");
        startPay(caller, order);
        Robolectric.buildActivity(PayEntryActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        Intent cashier = null;
        for (int i = 0; i < 300 && cashier == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            cashier = shadowOf(caller).getNextStartedActivity();
            Thread.sleep(20);
        }

        assertEquals(CtripOrdinaryPayActivity.class.getName(), cashier.getComponent().getClassName());
        CtripOrdinaryPayActivity page = Robolectric.buildActivity(CtripOrdinaryPayActivity.class, cashier).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PayTypeFragment fragment = (PayTypeFragment) page.getSupportFragmentManager().getFragments().get(0);
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        // credit card, debit card and (last) cash rows
        assertTrue(hasText(rows, page.getString(R.string.pay_creditcard)));
        assertTrue(hasText(rows, page.getString(R.string.pay_deposit)));
        assertTrue(hasText(rows.getChildAt(rows.getChildCount() - 1), page.getString(R.string.creditcard_cash_pay)));
    }

    /** The page asks to pay; pay's entry refuses a second start within 500 ms (wall clock), as another test's may be. */
    private static void startPay(CtripBaseActivity caller, JSONObject order) {
        ReflectionHelpers.setStaticField(CtripPayTask.class, "mLastTime", 0L);
        new H5PayOpenPlugin().callPayV3(caller, order.toJSONString());
    }

    private static boolean hasText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
