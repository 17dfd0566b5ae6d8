package ctrip.android.pay.view.fragment;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.awaitFragment;
import static ctrip.android.pay.PayServerSetUp.openCashier;
import static ctrip.android.pay.PayServerSetUp.order;
import static ctrip.android.pay.PayServerSetUp.pageOrder;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.thirdPay;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.interpolator.UnionPayInterpolator;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction2;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * Wallet payments inside the cashier: the wallet row submits the order to the pay
 * server (SOTP stand-in), whose answer (set by the test alone) is handed to the wallet's SDK; the
 * wallet's return decides the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPayJobsTest {
    private SotpServer sotp;
    private PayServerSetUp server;

    @Before
    public void setUp() throws Exception {
        sotp = new SotpServer(0).register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse toWallet = new PaymentSubmitSearchResponse();
            toWallet.thirdPartyInfoModel = new PayThirdPartyInformationModel();
            toWallet.thirdPartyInfoModel.sigurature = "tn-" + request.json().getJSONObject("orderInfoModel").getIntValue("orderID");
            toWallet.thirdPartyInfoModel.referenceNo = "T-1";
            return toWallet;
        });
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        GlobalDataController.removePayController(UnionPayInterpolator.class.getName());
        PayUtil.IS_FROM_THIRD_PAY = false;
        PayUtil.HAS_THIRD_PAY_RESP = false;
    }

    /** The page's order 4711 (pay token tok-1) with the wallet's row, as the first-screen answer leaves it; the caller's results go to results. */
    private static CtripOrdinaryPayTransaction2 walletOrder(List<String> results, int tag, int payType, String brandId) {
        CtripOrdinaryPayTransaction2 transaction = pageOrder(results, 1, tag);
        transaction.getPaymentCacheBean().thirdPayViewModels.add(thirdPay(tag, payType, brandId));
        return transaction;
    }

    /**
     * Huawei Pay (a UnionPay wallet): the server's trade number goes to the UnionPay SDK; the
     * wallet's "success" return is verified on the server (UpmpVerify: the order the stand-in holds is paid),
     * and the verified payment shows the wallet's coupon taken off; finishing it ends the cashier.
     */
    @Test
    public void huaweiPayReturnIsVerifiedOnTheServerAndPaid() throws Exception {
        // the wallet paid the order, taking its 2.00 coupon off
        sotp.register(PayOrderInfoService.CODE_UPMP_VERIFY, new PayOrderInfoService().paid("tok-1").walletCoupon("tok-1", 200));
        List<String> results = new ArrayList<>();
        PayTypeFragment fragment = openCashier(walletOrder(results, 19, 131072, "HuaweiPay"));
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        tap(rows.findViewWithTag(19));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        waitFor(() -> PayUtil.IS_FROM_THIRD_PAY && !PayUtil.HAS_THIRD_PAY_RESP);
        assertEquals("HuaweiPay", server.request(PaySubmitService.CODE_SUBMIT).json().getJSONObject("thirdPartyInfoModel").getString("brandId"));

        Intent back = new Intent().putExtra("pay_result", "success").putExtra("result_data", "{\"sign\":\"s-1\",\"data\":\"d-1\"}");
        ((CtripOrdinaryPayActivity) fragment.requireActivity()).onActivityResult(10, Activity.RESULT_OK, back);
        JSONObject verify = server.awaitAnswer(PayOrderInfoService.CODE_UPMP_VERIFY).json();
        View result = awaitFragment(fragment.getParentFragmentManager(), "TAG_DIALOG_PAY_CUSTOM").getView();

        assertEquals("T-1", verify.getString("referenceNo"));
        assertEquals(4711, verify.getLongValue("orderId"));
        assertEquals("tok-1", verify.getString("payToken"));
        assertEquals(0, fragment.mCacheBean.mThirdPayResult);
        assertTrue(((TextView) result.findViewById(R.id.pay_tv_discount_minus_amount)).getText().toString().endsWith("2.00"));
        tap(result.findViewById(R.id.pay_tv_discount_finish));
        assertTrue(fragment.requireActivity().isFinishing());
    }

    /**
     * Baidu Wallet: the server's pay link goes to the wallet's SDK, which can't pay here
     * (its stand-in answers a failure); the failure reaches the caller as resultStatus -1.
     */
    @Test
    public void baiduWalletFailureIsReportedToTheCaller() throws Exception {
        List<String> results = new ArrayList<>();
        PayTypeFragment fragment = openCashier(walletOrder(results, 7, 256, "BDPAY"));
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        tap(rows.findViewWithTag(7));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        waitFor(() -> !results.isEmpty());

        assertEquals("BDPAY", server.request(PaySubmitService.CODE_SUBMIT).json().getJSONObject("thirdPartyInfoModel").getString("brandId"));
        assertEquals(1, results.size());
        assertEquals(-1, JSONObject.parseObject(results.get(0)).getIntValue("resultStatus"));
    }

    /**
     * The UnionPay wallets' other outcomes: a return the user cancelled is reported as cancelled
     * (-4) without asking the server; a "fail" the server confirms (the order unpaid: verify result 1) shows the
     * server's message and, once read, is reported as failed (-1); Samsung Pay, which the phone
     * lacks (the SDK finds no secure element), gets no row on the cashier.
     */
    @Test
    public void unionPayCancelRefusalAndMissingSamsungPay() throws Exception {
        sotp.register(PayOrderInfoService.CODE_UPMP_VERIFY, new PayOrderInfoService());
        List<String> results = new ArrayList<>();
        PayTypeFragment fragment = openCashier(walletOrder(results, 22, 65536, "MiPay"));
        tap(((LinearLayout) fragment.getView().findViewById(R.id.llPayType)).findViewWithTag(22));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        waitFor(() -> PayUtil.IS_FROM_THIRD_PAY && !PayUtil.HAS_THIRD_PAY_RESP);
        CtripOrdinaryPayActivity cashier = (CtripOrdinaryPayActivity) fragment.requireActivity();
        cashier.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragment.getString(R.string.pay_user_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(-4, JSONObject.parseObject(results.get(0)).getIntValue("resultStatus"));
        assertTrue(sotp.received().stream().noneMatch(r -> PayOrderInfoService.CODE_UPMP_VERIFY.equals(r.serviceCode)));

        PayServerSetUp.resetDoubleTapGuard();
        results.clear();
        fragment = openCashier(walletOrder(results, 22, 65536, "MiPay"));
        tap(((LinearLayout) fragment.getView().findViewById(R.id.llPayType)).findViewWithTag(22));
        cashier = (CtripOrdinaryPayActivity) fragment.requireActivity();
        waitFor(() -> PayUtil.IS_FROM_THIRD_PAY && !PayUtil.HAS_THIRD_PAY_RESP);
        cashier.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail").putExtra("result_data", "{}"));
        server.awaitAnswer(PayOrderInfoService.CODE_UPMP_VERIFY);
        DialogFragment alert = (DialogFragment) awaitFragment(cashier.getSupportFragmentManager(), "UNION_PAY_FAILED_ALERT");
        assertTrue(results.isEmpty());
        assertTrue(withText(alert.getDialog().getWindow().getDecorView(), PayOrderInfoService.UNPAID_MESSAGE) != null);
        tap(withText(alert.getDialog().getWindow().getDecorView(), fragment.getString(R.string.pay_submit_fail_ok)));
        assertEquals(-1, JSONObject.parseObject(results.get(0)).getIntValue("resultStatus"));

        fragment = openCashier(walletOrder(new ArrayList<>(), 14, 2048, "SXPAY"));
        assertNull(((LinearLayout) fragment.getView().findViewById(R.id.llPayType)).findViewWithTag(14));
    }
}
