package ctrip.android.pay.view.fragment;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.editTexts;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.model.PayTravelTicketModel;
import ctrip.android.pay.view.utils.GiftCardUtil;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * The cashier's gift-card row (the account's gift cards and wallet balance, as the server's
 * first screen lists them) opens the gift-card page. A card or the wallet covering the whole order
 * is paid there with the payment password, which the server checks before the order is submitted
 * (and, the billing stand-in taking no money, answered unpaid); a card covering part of it leaves
 * the rest to a pay type chosen on the cashier.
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
        PayTypeFragment fragment = cashierWithTicketTapped(1, "G-1", 20000, new PayOrderInfoService(2));
        payAllWithThePassword(fragment);

        JSONObject submit = server.request(PaySubmitService.CODE_SUBMIT).json();
        JSONObject tickets = submit.getJSONObject("travelTicketInfoModel");
        assertEquals(12850, tickets.getJSONObject("ticketAmount").getIntValue("priceValue"));
        assertEquals("G-1", tickets.getJSONArray("travelTicketList").getJSONObject(0).getString("ticketID"));
        waitFor(() -> PaySubmitService.UNPAID_MESSAGE.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PaySubmitService.UNPAID_MESSAGE, ShadowToast.getTextOfLatestToast());
    }

    /** The wallet balance (ticket type 4) pays the whole order: the submit sends it as the wallet's part, not as a gift card. */
    @Test
    public void walletBalanceCoveringTheOrderIsPaidWithThePassword() throws Exception {
        PayTypeFragment fragment = cashierWithTicketTapped(4, "W-1", 20000, new PayOrderInfoService(2));
        payAllWithThePassword(fragment);

        JSONObject submit = server.request(PaySubmitService.CODE_SUBMIT).json();
        assertEquals(BasicPayTypeEnum.Wallet.getValue(), submit.getIntValue("payEType"));
        assertEquals(12850, submit.getJSONArray("walletPayInfoList").getJSONObject(0).getJSONObject("amount").getIntValue("priceValue"));
        assertNull(submit.getJSONObject("travelTicketInfoModel"));
    }

    /**
     * A 50.00 card and 30.00 of the wallet pay part of the order: back on the cashier, CCB mobile
     * banking (a pay way of the first screen) is chosen for the rest; the notice about the cards'
     * part leads to the password, and the submit carries the three parts.
     */
    @Test
    public void giftCardAndWalletCoveringPartLeaveTheRestToTheCashier() throws Exception {
        PayTravelTicketModel wallet = new PayTravelTicketModel();
        wallet.ticketEType = 4;
        wallet.amount.priceValue = 3000;
        PayTypeFragment fragment = cashierWithTicketTapped(1, "G-1", 5000, new PayOrderInfoService(4).giftCard(wallet).thirdParty("EB_CCB", "EB_CCB"));
        FragmentManager pages = fragment.getParentFragmentManager();
        View giftCards = pages.findFragmentByTag("GiftCardFragment").getView();
        tap(((ViewGroup) giftCards.findViewById(R.id.gift_card_item_container)).getChildAt(1));
        tap(withText(giftCards, fragment.getString(R.string.confirm_to_use)));
        tap(((LinearLayout) fragment.getView().findViewById(R.id.llPayType)).findViewWithTag(10));
        DialogFragment notice = (DialogFragment) pages.findFragmentByTag("thirdpay_giftcard_notice");
        tap(withText(notice.getDialog().getWindow().getDecorView(), fragment.getString(R.string.continue_pay)));

        // the cashier's pay button: the pay type chosen, the amount the card and the wallet leave
        assertEquals("建行龙支付¥48.50", ((TextView) fragment.getView().findViewById(R.id.ctvSubmit)).getText().toString());
        editTexts(pages.findFragmentByTag(PayPasswordFragment.class.getName()).getView()).get(0).setText("135790");
        JSONObject submit = server.awaitAnswer(PaySubmitService.CODE_SUBMIT).json();
        assertEquals(5000, submit.getJSONObject("travelTicketInfoModel").getJSONObject("ticketAmount").getIntValue("priceValue"));
        assertEquals(3000, submit.getJSONArray("walletPayInfoList").getJSONObject(0).getJSONObject("amount").getIntValue("priceValue"));
        assertEquals(4850, submit.getJSONObject("thirdPartyInfoModel").getJSONObject("thirdAmount").getIntValue("priceValue"));
    }

    /**
     * The H5 cashier of order 128.50 CNY, whose account (its payment password 135790 set) holds one
     * ticket of the type (1 gift card, 4 wallet) and balance; its gift-card page opened and that ticket's row tapped.
     */
    private PayTypeFragment cashierWithTicketTapped(int type, String id, int balance, PayOrderInfoService account) throws Exception {
        PayOrderInfo placed = new PayOrderInfo();
        placed.order = new OrderInfo();
        placed.order.orderAmount = new BigDecimal("128.50");
        placed.order.orderCurrency = "CNY";
        PayTravelTicketModel ticket = new PayTravelTicketModel();
        ticket.ticketEType = type;
        ticket.ticketID = id;
        ticket.ticketName = "Travel card";
        ticket.amount.priceValue = balance;
        account.place("tok-1", placed).giftCard(ticket).paymentPassword("135790");
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, account).register(PayOrderInfoService.CODE_ACCOUNT_INFO, account)
                .register(PayOrderInfoService.CODE_PASSWORD_CHECK, account);
        PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4711L, "tok-1");
        server.awaitAnswer(PayOrderInfoService.CODE_ACCOUNT_INFO);
        waitFor(() -> fragment.mCacheBean.payUserVerifyInfoModel.payAccountInfoModel.isHasRequestSucceed);

        tap(fragment.getView().findViewById(R.id.rlGiftCard));
        Fragment giftCards = fragment.getParentFragmentManager().findFragmentByTag("GiftCardFragment");
        // the page lists gift cards before the wallet
        tap(((ViewGroup) giftCards.getView().findViewById(R.id.gift_card_item_container)).getChildAt(0));
        return fragment;
    }

    /** The ticket covers the order, so the page's button pays it all; the password typed, the submit answered. */
    private void payAllWithThePassword(PayTypeFragment fragment) throws Exception {
        FragmentManager pages = fragment.getParentFragmentManager();
        tap(withText(pages.findFragmentByTag("GiftCardFragment").getView(), fragment.getString(R.string.pay_confirm_to_full_deduction)));
        editTexts(pages.findFragmentByTag(PayPasswordFragment.class.getName()).getView()).get(0).setText("135790");
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
    }
}
