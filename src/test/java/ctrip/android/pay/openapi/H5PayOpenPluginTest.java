package ctrip.android.pay.openapi;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ctrip.android.pay.PayServerSetUp.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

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
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView;
import ctrip.android.pay.business.initpay.model.OrderInfo;
import ctrip.android.pay.business.initpay.model.PayExtend;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.business.initpay.model.PaymentType;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.init.CtripPayConfig;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.NoPayTypeFragment;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.android.pay.view.sdk.ordinarypay.PayEntryActivity;
import server.sotp.PayNoticeService;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * Ordinary payment from H5 JSON: callPayV3 checks the order JSON, opens the pay entry page,
 * which asks the pay server (SOTP stand-in, reached through the app's SOTP test settings) for the
 * order's first screen; an order the server offers no pay type for ends on the no-pay-type page
 * of the calling page, and leaving that page tells the caller of the cancel; the order the
 * merchant placed and the pay types and pay ways the server offers are the cashier's title, amount
 * and rows.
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
        // the pay task callPayV3 (and RN's regularPay2) hand the order to, with the caller's result callback
        List<String> results = new ArrayList<>();
        sotp.register(PayNoticeService.CODE_NOTICE, new PayNoticeService().notice(4711, "Charged by Ctrip Travel\nRefunds go back to the card"));
        ReflectionHelpers.setStaticField(CtripPayTask.class, "mLastTime", 0L);
        new CtripPayTask(caller).ordinaryPay("{\"orderId\":4711,\"requestId\":\"req-tok-1\",\"merchantId\":\"m-1\",\"payToken\":\"tok-1\"}", results::add);

        Intent entry = shadowOf(caller).getNextStartedActivity();
        assertEquals(PayEntryActivity.class.getName(), entry.getComponent().getClassName());
        Robolectric.buildActivity(PayEntryActivity.class, entry).setup();
        NoPayTypeFragment page = null;
        for (int i = 0; i < 1500 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = (NoPayTypeFragment) caller.getSupportFragmentManager().findFragmentByTag(NoPayTypeFragment.class.getSimpleName());
            Thread.sleep(20);
        }
        server.awaitAnswer(PayNoticeService.CODE_NOTICE);
        waitFor(() -> caller.findViewById(R.id.includeNoTypePaymentNotice).getVisibility() == View.VISIBLE);

        assertEquals(PayOrderInfoService.CODE_ORDER_INFO, sotp.received().get(0).serviceCode);
        assertEquals(4711L, sotp.received().get(0).json().getLongValue("orderId"));
        assertNotNull(page);
        // the page's title bar has the phone button; the banner shows the merchant's notice for the order
        assertNotNull(page.getView().findViewWithTag("TAG_TITLE_RIGHT_BUTTON_PHONE"));
        View notice = page.getView().findViewById(R.id.includeNoTypePaymentNotice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("Charged by Ctrip Travel", ((TextView) notice.findViewById(R.id.tvPaymentNoticeContent)).getText().toString());
        // the banner shows the first line; a tap shows the whole notice
        PayServerSetUp.tap(notice);
        DialogFragment whole = (DialogFragment) caller.getSupportFragmentManager().findFragmentByTag("TAG_CUSTOM_VIEW_PAYMENT_NOTICE");
        assertNotNull(PayServerSetUp.withText(whole.getDialog().getWindow().getDecorView(), "Charged by Ctrip Travel\nRefunds go back to the card"));
        // leaving the page tells the caller the payment was cancelled
        assertTrue(page.consumeKeyBackEvent());
        assertEquals(-3, JSONObject.parseObject(results.get(0)).getIntValue("resultStatus"));
    }

    @Test
    public void orderJsonOpensTheCashierWithTheServersPayTypes() throws Exception {
        // the merchant placed the order, to be guaranteed with 5 yuan of points; the server offers bank card (2),
        // third party (4), cash (16), points guarantee (128) and take spend (512), with the account's pay ways for them
        PayOrderInfo placed = new PayOrderInfo();
        placed.order = new OrderInfo();
        placed.order.orderId = "4712";
        placed.order.orderTitle = "Lakeside Hotel, 2 nights";
        placed.order.orderAmount = new BigDecimal("128.50");
        placed.order.orderCurrency = "CNY";
        placed.paymentType = new PaymentType();
        placed.payExtend = new PayExtend();
        placed.payExtend.isIntegralGurantee = "1";
        placed.payExtend.integralGuranteeAmount = new BigDecimal("5");
        FinanceExtendPayWayInformationModel takeSpend = new FinanceExtendPayWayInformationModel();
        takeSpend.brandId = "LoanPay";
        takeSpend.status = 1;
        takeSpend.canUsedBalance.priceValue = 500000;
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(2 | 4 | 16 | 128 | 512)
                .place("tok-2", placed).thirdParty("EB_MobileAlipay", "EB_MobileAlipay").thirdParty("WechatScanCode", "WechatScanCode")
                .takeSpend(takeSpend));
        sotp.register(PaySubmitService.CODE_SUBMIT, new PaySubmitService());
        PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4712L, "tok-2");
        FragmentActivity page = fragment.requireActivity();
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        PaymentCacheBean bean = fragment.getPaymentCacheBean();
        // the order as the merchant placed it: title and amount on the cashier
        assertTrue(hasText(fragment.getView(), "Lakeside Hotel, 2 nights"));
        assertEquals(12850L, bean.giftCardViewPageModel.getStillNeedToPay().priceValue);
        // rows: cards, Alipay, WeChat Pay, cash, points guarantee, take spend, one under the other; on the
        // phone's screen the page scrolls to each
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 12), bean.supportPayList);
        for (int row : bean.supportPayList) {
            View shown = rows.findViewWithTag(row);
            shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("row " + row, shown.getHeight() > 0 && shown.getGlobalVisibleRect(new Rect()));
        }
        assertTrue(hasText(rows, page.getString(R.string.pay_alipay)));
        assertTrue(hasText(rows, page.getString(R.string.pay_wechat)));
        assertTrue(bean.takeSpendViewModel.info.isCanUse);
        // credit card, debit card and cash rows
        assertTrue(hasText(rows, page.getString(R.string.pay_creditcard)));
        assertTrue(hasText(rows, page.getString(R.string.pay_deposit)));
        assertTrue(hasText(rows, page.getString(R.string.creditcard_cash_pay)));

        // the points-guarantee row tells of the 5 yuan guaranteed; confirming submits them (in fen)
        tap(rows.findViewWithTag(6));
        DialogFragment notice = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("integral_guarantee_notice");
        assertTrue(hasText(notice.getDialog().getWindow().getDecorView(), " 5 "));
        tap(PayServerSetUp.withText(notice.getDialog().getWindow().getDecorView(), "\u786e\u8ba4\u4f7f\u7528\u79ef\u5206\u62c5\u4fdd"));
        JSONObject submit = server.awaitAnswer(PaySubmitService.CODE_SUBMIT).json();
        assertEquals(500, submit.getJSONArray("guaranteeInfoList").getJSONObject(0).getJSONObject("amount").getIntValue("priceValue"));
    }

    /**
     * The account's saved card (the server's first screen lists it) is the cashier's
     * default pay type; the picker it opens offers the server's third-party pay ways too.
     */
    @Test
    public void savedCardIsTheDefaultAndItsPickerOffersTheThirdPartyWays() throws Exception {
        CreditCardModel card = new CreditCardModel();
        card.cardInfoId = "77";
        card.bankCode = "VISA";
        card.cardTypeName = "Visa credit card";
        card.cardTypeCategory = PaymentCardTypeCategoryEnum.CCY;
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(2 | 4)
                .thirdParty("EB_MobileAlipay", "EB_MobileAlipay").thirdParty("WechatScanCode", "WechatScanCode").savedCard(card));
        PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4712L, "tok-2");
        PaymentCacheBean bean = fragment.getPaymentCacheBean();
        assertEquals(2, bean.selectPayInfo.selectPayType);
        assertEquals("77", bean.selectPayInfo.selectCardModel.cardInfoId);

        tap(fragment.getView().findViewById(R.id.pay_cibPayType));
        DialogFragment picker = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("paytype_select");
        View ways = picker.getDialog().getWindow().getDecorView();
        assertTrue(hasText(ways, "Visa credit card"));
        assertTrue(hasText(ways, fragment.getString(R.string.pay_alipay)));
        assertTrue(hasText(ways, fragment.getString(R.string.pay_wechat)));
    }

    /**
     * End of an ordinary payment from H5 JSON: the page that asked to pay names its back URLs; the order paid (an answer set by
     * this test alone), the app opens the page's success URL with the outcome.
     */
    @Test
    public void paidOrderSendsThePageToItsSuccessUrl() throws Exception {
        List<String> opened = new ArrayList<>();
        ReflectionHelpers.setStaticField(CtripPayInit.class, "mCtripPayConfig", (CtripPayConfig) opened::add);
        try {
            sotp.register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(2 | 16));
            sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
                PaymentSubmitSearchResponse paid = new PaymentSubmitSearchResponse();
                paid.orderID = request.json().getJSONObject("orderInfoModel").getIntValue("orderID");
                return paid;
            });
            PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4718L, "tok-8");
            LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
            tap(rows.getChildAt(rows.getChildCount() - 1));
            DialogFragment confirm = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("tag_cash_pay_confirm");
            tap(PayServerSetUp.withText(confirm.getDialog().getWindow().getDecorView(), fragment.getString(R.string.ok)));
            server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
            waitFor(() -> !opened.isEmpty());

            assertEquals(1, opened.size());
            assertTrue(opened.get(0), opened.get(0).startsWith(PayServerSetUp.PAGE_SBACK + "?resultStatus=0&orderId=4718"));
        } finally {
            ReflectionHelpers.setStaticField(CtripPayInit.class, "mCtripPayConfig", null);
        }
    }

    /**
     * The discount the merchant runs for a pay way (here CCB mobile banking) shows on the
     * cashier under the pay way's name (the server's discounts through DiscountUtils); choosing it
     * selects that pay way with the discount.
     */
    @Test
    public void discountOnTheCashierSelectsItsPayWay() throws Exception {
        PDiscountInformationModel fiveOff = new PDiscountInformationModel();
        fiveOff.discountKey = "D-5";
        fiveOff.promotionId = "P-5";
        fiveOff.discountTitle = "5 off with CCB";
        fiveOff.discountAmount = 500;
        fiveOff.discountStatus = 1;
        fiveOff.supportBrands = "[{\"brandCatalogCode\":4,\"brandId\":\"EB_CCB\"}]";
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(4 | 16)
                .thirdParty("EB_CCB", "EB_CCB", "D-5").discount(fiveOff).setting(67, "3"));
        PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4713L, "tok-3");
        View discount = PayServerSetUp.withText(fragment.getView(), "5 off with CCB");
        while (!(discount instanceof PayTypeDiscountItemView)) {
            discount = (View) discount.getParent();
        }
        // the discount is titled with its pay way's name
        assertNotNull(PayServerSetUp.withText(discount, fragment.getString(R.string.third_ccb_mobile)));
        PayServerSetUp.tap(discount);

        PaymentCacheBean bean = fragment.getPaymentCacheBean();
        assertEquals(8192, bean.selectPayInfo.selectPayType);
        assertEquals("EB_CCB", bean.selectPayInfo.brandId);
        // paying submits the order for that pay way with the discount's key
        sotp.register(PaySubmitService.CODE_SUBMIT, new PaySubmitService());
        PayServerSetUp.tap(fragment.getView().findViewById(R.id.ctvSubmit));
        JSONObject submit = server.awaitAnswer(PaySubmitService.CODE_SUBMIT).json();
        assertEquals("D-5", submit.getJSONObject("sDiscountInfoModel").getString("discountKey"));
        assertEquals("EB_CCB", submit.getJSONObject("thirdPartyInfoModel").getString("brandId"));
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
