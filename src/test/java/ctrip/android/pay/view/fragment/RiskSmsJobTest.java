package ctrip.android.pay.view.fragment;

import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment;
import ctrip.android.pay.business.risk.verify.sms.SecondaryVerifyInputView;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction;
import ctrip.android.pay.view.viewmodel.DiscountCacheModel;
import ctrip.business.util.CheckDoubleClick;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/** Job 54: a submit the server answers with the risk-control code opens the risk SMS page, which asks the server for a code. */
@RunWith(RobolectricTestRunner.class)
public class RiskSmsJobTest {
    private SotpServer sotp;
    private PayServerSetUp server;

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        sotp = new SotpServer(0);
        server = PayServerSetUp.start(sotp);
        resetDoubleTapGuard();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        resetDoubleTapGuard();
    }

    private static void resetDoubleTapGuard() throws Exception {
        Field last = CheckDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private SotpServer.Request awaitRequest(String serviceCode, String bodyKey) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (SotpServer.Request request : sotp.received()) {
                if (serviceCode.equals(request.serviceCode) && (bodyKey == null || request.json().containsKey(bodyKey))) {
                    for (int j = 0; j < 20; j++) {
                        shadowOf(Looper.getMainLooper()).idle();
                        Thread.sleep(20);
                    }
                    return request;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void riskAnswerOpensTheSmsPageThatSendsACode() throws Exception {
        PaySubmitService unpaid = new PaySubmitService();
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            if (sotp.received().stream().filter(r -> r.serviceCode.equals(PaySubmitService.CODE_SUBMIT)).count() > 1) {
                return unpaid.answer(request);
            }
            PaymentSubmitSearchResponse risk = new PaymentSubmitSearchResponse();
            risk.result = 16;
            risk.resultMessage = "verify";
            return risk;
        });
        sotp.register("", request -> new SendVerificationCodeResponse());
        PaymentCacheBean bean = new PaymentCacheBean();
        bean.orderInfoModel.orderID = 4711;
        bean.orderInfoModel.mainCurrency = "CNY";
        bean.orderInfoModel.mainOrderAmount.priceValue = 12850;
        bean.giftCardViewPageModel.getStillNeedToPay().priceValue = 12850;
        bean.supportPayType = 3;
        bean.supportPayList = new ArrayList<>(Arrays.asList(1, 5));
        bean.isNeedShowMore = false;
        bean.discountCacheModel = new DiscountCacheModel();
        CreditCardViewItemModel card = new CreditCardViewItemModel();
        card.cardTypeCategory = PaymentCardTypeCategoryEnum.CCY;
        card.cardStatusBitMap = 1;
        card.cardInfoId = "77";
        card.bankCode = "VISA";
        bean.selectPayInfo = new PayInfoModel(2, card, "");
        CtripOrdinaryPayTransaction transaction = new CtripOrdinaryPayTransaction(null, null);
        transaction.setPaymentCacheBean(bean);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        transaction.openActivity(caller, CtripOrdinaryPayActivity.class);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        CtripOrdinaryPayActivity cashier = Robolectric.buildActivity(CtripOrdinaryPayActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PayTypeFragment fragment = (PayTypeFragment) cashier.getSupportFragmentManager().getFragments().get(0);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertTrue(fragment.getView().findViewById(R.id.ctvSubmit).performClick());
        assertNotNull(awaitRequest(PaySubmitService.CODE_SUBMIT, null));

        Fragment risk = fragment.getParentFragmentManager().findFragmentByTag(RichVerifyHalfFragment.TAG);
        assertNotNull(risk);
        View send = withText(risk.getView(), fragment.getString(R.string.pay_sms_obtain));
        if (send != null) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
            send.performClick();
        }
        SotpServer.Request code = awaitRequest("", "sendMsgCardInfoModel");
        assertNotNull(code);
        assertEquals(4711, code.json().getIntValue("orderId"));
        assertEquals("77", code.json().getJSONObject("sendMsgCardInfoModel").getString("sCardInfoId"));

        SecondaryVerifyInputView input = ((RichVerifyHalfFragment) risk).getContentView();
        input.getInputAgency().setText("123456");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertTrue(input.getTvOk().performClick());
        SotpServer.Request resubmit = null;
        for (int i = 0; i < 300 && resubmit == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            resubmit = sotp.received().stream().filter(r -> r.serviceCode.equals(PaySubmitService.CODE_SUBMIT)).skip(1).findFirst().orElse(null);
        }
        assertNotNull(resubmit);
        assertTrue(resubmit.json().toJSONString().contains("123456"));
    }
}
