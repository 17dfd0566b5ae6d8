package ctrip.android.pay.view.fragment;

import static ctrip.android.pay.PayServerSetUp.editTexts;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.initpay.model.OrderInfo;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.foundation.server.model.PayTravelTicketModel;
import ctrip.android.pay.view.utils.GiftCardUtil;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * Job 47: the cashier's gift-card row (the account's gift card, as the server's first screen lists
 * it) opens the gift-card page; the card covers the whole order, so paying with it asks for the
 * payment password, which the server checks before the order is submitted (and, the billing
 * stand-in taking no money, answered unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardJobTest {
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
        GiftCardUtil.INSTANCE.setWalletPaymentModel(null);
    }

    @Test
    public void giftCardCoveringTheOrderIsPaidWithThePassword() throws Exception {
        PayOrderInfo placed = new PayOrderInfo();
        placed.order = new OrderInfo();
        placed.order.orderAmount = new BigDecimal("128.50");
        placed.order.orderCurrency = "CNY";
        PayTravelTicketModel card = new PayTravelTicketModel();
        card.ticketEType = 1;
        card.ticketID = "G-1";
        card.ticketName = "Travel card";
        card.amount.priceValue = 20000;
        PayOrderInfoService account = new PayOrderInfoService(2).place("tok-1", placed).giftCard(card).paymentPassword("135790");
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, account).register(PayOrderInfoService.CODE_ACCOUNT_INFO, account)
                .register(PayOrderInfoService.CODE_PASSWORD_CHECK, account);
        PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4711L, "tok-1");
        server.awaitAnswer(PayOrderInfoService.CODE_ACCOUNT_INFO);

        tap(fragment.getView().findViewById(R.id.rlGiftCard));
        FragmentManager pages = fragment.getParentFragmentManager();
        Fragment giftCards = pages.findFragmentByTag("GiftCardFragment");
        // the account's card is the page's only row; once it covers the order, the button pays it all
        tap(((ViewGroup) giftCards.getView().findViewById(R.id.gift_card_item_container)).getChildAt(0));
        tap(withText(giftCards.getView(), fragment.getString(R.string.pay_confirm_to_full_deduction)));
        editTexts(pages.findFragmentByTag(PayPasswordFragment.class.getName()).getView()).get(0).setText("135790");
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        JSONObject submit = server.request(PaySubmitService.CODE_SUBMIT).json();
        JSONObject tickets = submit.getJSONObject("travelTicketInfoModel");
        assertEquals(12850, tickets.getJSONObject("ticketAmount").getIntValue("priceValue"));
        assertEquals("G-1", tickets.getJSONArray("travelTicketList").getJSONObject(0).getString("ticketID"));
        assertEquals(PaySubmitService.UNPAID_MESSAGE, ShadowToast.getTextOfLatestToast());
    }
}
