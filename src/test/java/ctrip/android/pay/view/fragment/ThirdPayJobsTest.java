package ctrip.android.pay.view.fragment;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.openCashier;
import static ctrip.android.pay.PayServerSetUp.order;
import static ctrip.android.pay.PayServerSetUp.pageOrder;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.thirdPay;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowDialog;

import ctrip.android.bus.BusHosts;
import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.initpay.model.OrderInfo;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction2;
import ctrip.android.pay.view.sdk.ordinarypay.CtripAliPayCallBackActivity;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * Third-party and wallet payment inside the cashier: the user picks a third-party row,
 * the order is submitted to the pay server (SOTP stand-in), and its answer hands the payment to the
 * pay app; the app's return is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPayJobsTest {
    private static final String ALIPAY = "com.eg.android.AlipayGphone";
    private SotpServer sotp;
    private PayServerSetUp server;

    @Before
    public void setUp() throws Exception {
        sotp = new SotpServer(0).register(PaySubmitService.CODE_SUBMIT, new PaySubmitService());
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        BusHosts.forget("hybrid");
        PayUtil.IS_FROM_THIRD_PAY = false;
        PayUtil.HAS_THIRD_PAY_RESP = false;
        GlobalDataController.removePayController(ThirdPayInterpolator.class.getName());
    }

    /** The phone has the app: the package manager finds its launcher. */
    private static void install(String packageName) {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Launcher";
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(newPackage(packageName));
    }

    private static android.content.pm.PackageInfo newPackage(String packageName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        return info;
    }

    /** The server takes the third-party order and answers with the pay app's link for it (set by the test alone). */
    private void serverSendsToThePayApp(String link, int urlType) {
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse toApp = new PaymentSubmitSearchResponse();
            toApp.thirdPartyInfoModel = new PayThirdPartyInformationModel();
            toApp.thirdPartyInfoModel.sigurature = link + request.json().getJSONObject("orderInfoModel").getIntValue("orderID");
            toApp.thirdPartyInfoModel.type = urlType;
            toApp.thirdPartyInfoModel.referenceNo = "T-1";
            return toApp;
        });
    }

    /** Alipay installed: the order goes to the Alipay app by the server's link; its return is taken as paid. */
    @Test
    public void alipayAppPaysAndReturnsToTheCashier() throws Exception {
        install(ALIPAY);
        PayServerSetUp.opensLinks(ALIPAY, "alipays");
        serverSendsToThePayApp("alipays://platformapi/startapp?order=", 1);
        PaymentCacheBean bean = order(1, 3);
        bean.thirdPayViewModels.add(thirdPay(3, 4, "EB_MobileAlipay"));
        PayTypeFragment fragment = openCashier(bean);
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        tap(rows.findViewWithTag(3));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        waitFor(() -> shadowOf(fragment.requireActivity()).peekNextStartedActivity() != null);

        assertEquals("EB_MobileAlipay", server.request(PaySubmitService.CODE_SUBMIT).json().getJSONObject("thirdPartyInfoModel").getString("brandId"));
        Intent toAlipay = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertNotNull(toAlipay);
        assertEquals(Uri.parse("alipays://platformapi/startapp?order=4711"), toAlipay.getData());

        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("ctripalipay://pay?is_success=T&trade_status=TRADE_SUCCESS"));
        Robolectric.buildActivity(CtripAliPayCallBackActivity.class, back).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the app's return is taken as paid: the cashier closes
        assertEquals(0, bean.mThirdPayResult);
        assertTrue(fragment.requireActivity().isFinishing());
    }

    /**
     * The cashier tells the pay server whether QQ can take a QQ wallet payment (the QQ app
     * on the phone); the server's first screen offers QQ wallet only then: without the app there is
     * no QQ wallet row, with it there is.
     */
    @Test
    public void qqWalletIsOfferedOnlyWithTheQQApp() throws Exception {
        PayOrderInfo placed = new PayOrderInfo();
        placed.order = new OrderInfo();
        placed.order.orderAmount = new BigDecimal("128.50");
        placed.order.orderCurrency = "CNY";
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(4).place("tok-1", placed)
                .thirdParty("QQPAY", "QQPAY").thirdParty("EB_CCB", "EB_CCB"));
        LinearLayout rows = PayServerSetUp.openH5Cashier(4711L, "tok-1").getView().findViewById(R.id.llPayType);
        assertNotNull(rows.findViewWithTag(10));
        assertNull(rows.findViewWithTag(13));

        install("com.tencent.mobileqq");
        rows = PayServerSetUp.openH5Cashier(4711L, "tok-1").getView().findViewById(R.id.llPayType);
        assertNotNull(withText(rows.findViewWithTag(13), RuntimeEnvironment.getApplication().getString(R.string.pay_qq_wallet)));
    }

    /**
     * CCB mobile banking, a pay way of the server's first screen (its brand EB_CCB is the
     * cashier's row 10): the order goes to the bank's H5 pay page (the app's web page host) at the
     * server's link.
     */
    @Test
    public void ccbMobileBankingOpensTheBanksPayPage() throws Exception {
        serverSendsToThePayApp("https://bank.example/ccb/pay?order=", 0);
        PayOrderInfo placed = new PayOrderInfo();
        placed.order = new OrderInfo();
        placed.order.orderAmount = new BigDecimal("128.50");
        placed.order.orderCurrency = "CNY";
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(4).place("tok-1", placed).thirdParty("EB_CCB", "EB_CCB"));
        List<List<Object>> webPages = BusHosts.webPages();
        PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4711L, "tok-1");
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        tap(rows.findViewWithTag(10));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        waitFor(() -> !webPages.isEmpty());

        assertEquals("EB_CCB", server.request(PaySubmitService.CODE_SUBMIT).json().getJSONObject("thirdPartyInfoModel").getString("brandId"));
        assertEquals(Arrays.asList("hybrid/OPEN_WEBVIEW", "https://bank.example/ccb/pay?order=4711"), webPages.get(0));
    }

    /**
     * WeChat help pay: the help-pay page shows the order amount; asking a friend to pay submits
     * the order as a WeChat third-party pay, the server's help-pay link is kept for the friend and its
     * "waiting for the friend" answer (12) is explained.
     */
    @Test
    public void weChatHelpPayAsksAFriendToPay() throws Exception {
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse waiting = new PaymentSubmitSearchResponse();
            waiting.result = 12;
            waiting.thirdPartyInfoModel = new PayThirdPartyInformationModel();
            waiting.weixinDaifuUrl = "https://pay.example/daifu?order=" + request.json().getJSONObject("orderInfoModel").getIntValue("orderID");
            return waiting;
        });
        PaymentCacheBean bean = order(1, 99);
        ThirdPayViewModel helpPay = thirdPay(99, 16384, "WechatScanCode");
        helpPay.thirdSubPayType = 11;
        bean.thirdPayViewModels.add(helpPay);
        PayTypeFragment fragment = openCashier(bean);
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        tap(rows.findViewWithTag(99));

        Fragment page = fragment.getParentFragmentManager().findFragmentByTag(WeChatHelpPayFragment.Companion.getTAG());
        assertTrue(withText(page.getView(), page.getString(R.string.pay_rmb) + "128.50") != null);
        assertTrue(page.getView().findViewById(R.id.pay_wetchathelp_submit).getHeight() > 0);
        tap(page.getView().findViewById(R.id.pay_wetchathelp_submit));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        waitFor(() -> bean.thirdPayRequestViewModel != null);

        JSONObject submit = server.request(PaySubmitService.CODE_SUBMIT).json();
        assertEquals(4, submit.getIntValue("payEType"));
        assertEquals("WechatScanCode", submit.getJSONObject("thirdPartyInfoModel").getString("brandId"));
        assertEquals("https://pay.example/daifu?order=4711", bean.thirdPayRequestViewModel.getJumpUrl());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.pay_card_not_wechat_help_pay_repay)));
    }

    /**
     * Back on the cashier from the bank's pay page with no word from it, the cashier asks
     * the pay server for the order's result half a second later; the server has it unpaid, so the
     * caller hears that the payment was cancelled (-4).
     */
    @Test
    public void returnWithoutAnAnswerAsksTheServerForTheResult() throws Exception {
        serverSendsToThePayApp("https://bank.example/ccb/pay?order=", 0);
        sotp.register(PayOrderInfoService.CODE_QUERY_PAY_RESULT, new PayOrderInfoService());
        List<String> results = new ArrayList<>();
        CtripOrdinaryPayTransaction2 transaction = pageOrder(results, 1, 10);
        transaction.getPaymentCacheBean().thirdPayViewModels.add(thirdPay(10, 8192, "EB_CCB"));
        PayTypeFragment fragment = openCashier(transaction);
        tap(((LinearLayout) fragment.getView().findViewById(R.id.llPayType)).findViewWithTag(10));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        waitFor(() -> PayUtil.IS_FROM_THIRD_PAY && !PayUtil.HAS_THIRD_PAY_RESP);

        // the cashier comes to the front again (its controller, without attaching the running page anew)
        ReflectionHelpers.callConstructor(ActivityController.class, ClassParameter.from(Activity.class, fragment.requireActivity()),
                ClassParameter.from(Intent.class, fragment.requireActivity().getIntent())).pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        JSONObject query = server.awaitAnswer(PayOrderInfoService.CODE_QUERY_PAY_RESULT).json();
        waitFor(() -> !results.isEmpty());

        assertEquals("tok-1", query.getString("payToken"));
        assertEquals(1, fragment.mCacheBean.mThirdPayResult);
        assertEquals(-4, JSONObject.parseObject(results.get(0)).getIntValue("resultStatus"));
    }
}
