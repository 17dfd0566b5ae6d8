/*
 * Drives the cashier under Robolectric against a local SOTP server to check two discount flows.
 * The submit handler set up before each test rejects the first submit and offers one other
 * discount, then hands later submits to the stock PaySubmitService. The first test checks that
 * tapping the offered discount resends the payment with it and with the card's CVV. The second
 * test swaps in an order with two discounts for one third-party pay way, opens the full list from
 * the cashier and checks that the chosen discount lands in the payment cache bean. submits()
 * filters the server's received requests for the handler and the first test.
 */
package ctrip.android.pay.presenter;

import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.commonview.TopDiscountView;
import ctrip.android.pay.view.fragment.PayTypeDiscountHalfFragment;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * All the order's discounts in a half screen, where one is chosen; and a discount the server
 * rejects on paying, changed for the one it offers.
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen: the discount list shows in a half-screen sheet (half the screen high), room for two rows
@Config(qualifiers = "h780dp")
public class DiscountJobTest {
    /**
     * The same server object serves setUp's submit handler, the second test's extra order-info
     * answer and the submit count in submits().
     */
    private SotpServer sotp;
    private PayServerSetUp server;

    @Before
    public void setUp() throws Exception {
        // While at most one submit has been received, the rejection below is returned; once more
        // have arrived, the stock submit answer takes over.
        sotp = new SotpServer(0).register(PaySubmitService.CODE_SUBMIT, request -> {
            if (submits().size() > 1) {
                return new PaySubmitService().answer(request);
            }
            // The rejection carries result 31, the message the alert must show and one offered
            // discount (key D-3, amount 300, status 1); the alert lists that discount by its
            // title, which the test taps.
            PaymentSubmitSearchResponse rejected = new PaymentSubmitSearchResponse();
            rejected.result = 31;
            rejected.resultMessage = "This discount has run out";
            PDiscountInformationModel threeOff = new PDiscountInformationModel();
            threeOff.discountKey = "D-3";
            threeOff.discountTitle = "3 off";
            threeOff.discountAmount = 300;
            threeOff.discountStatus = 1;
            rejected.pDiscountInfoList.add(threeOff);
            return rejected;
        });
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping after each test means the next test starts a fresh server with no received
        // requests left over.
        server.stop();
    }

    @Test
    public void rejectedDiscountIsChangedForTheOfferedOneAndPaidAgain() throws Exception {
        PayTypeFragment fragment = server.paySavedCardWithCvv();

        // The alert is looked up by this tag in the cashier's parent fragment manager, where it is
        // shown.
        DialogFragment alert = (DialogFragment) PayServerSetUp.awaitFragment(fragment.getParentFragmentManager(), "DIALOG_TAG_DISCOUNT_UNAVAILABLE");
        // A dialog's views sit in its own window, so texts are searched from the dialog's decor
        // view and not from the fragment's view.
        View choice = alert.getDialog().getWindow().getDecorView();
        assertNotNull(withText(choice, "This discount has run out"));
        assertNotNull(withText(choice, fragment.getString(R.string.continue_pay)));
        tap(withText(choice, "3 off"));
        // Polls for up to 1500 rounds of 20 ms, about 30 seconds, idling the main looper each
        // round so posted UI work and server callbacks run; it stops as soon as a second submit is
        // seen.
        for (int i = 0; i < 1500 && submits().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        List<SotpServer.Request> submits = submits();
        assertEquals(2, submits.size());
        // The first submit went without a discount; the retry carries D-3 and still the CVV typed
        // for the saved card.
        assertNull(submits.get(0).json().get("sDiscountInfoModel"));
        assertEquals("D-3", submits.get(1).json().getJSONObject("sDiscountInfoModel").getString("discountKey"));
        assertEquals("123", submits.get(1).json().getJSONObject("creditCardInfoModel").getJSONObject("checkCardInfoModel").getString("cVV2"));
    }

    /** The half screen lists every discount of the order; the one chosen is the pay way's discount. */
    @Test
    public void discountChosenInTheFullListIsApplied() throws Exception {
        // Registered on the server that is already running, this answer replaces the default order
        // info: the pay way lists D-5 and D-3, and both are added as discounts.
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(4 | 16)
                .thirdParty("EB_MobileAlipay", "EB_MobileAlipay", "D-5,D-3")
                .discount(alipayDiscount("D-5", "5 off")).discount(alipayDiscount("D-3", "3 off"))
                .setting(68, "0").setting(67, "1"));
        PayTypeFragment cashier = PayServerSetUp.openH5Cashier(4713, "tok-3");
        // one discount shows on the cashier; the row below it opens them all
        View shown = withText(cashier.getView(), "5 off");
        // Climbs from the "5 off" text to the view that sits directly inside the TopDiscountView,
        // whose last child is the row that opens the full list.
        while (!(shown.getParent() instanceof TopDiscountView)) {
            shown = (View) shown.getParent();
        }
        ViewGroup top = (ViewGroup) shown.getParent();
        tap(top.getChildAt(top.getChildCount() - 1));
        // the list is made on a background thread, then shown on the main one
        String listTag = PayTypeDiscountHalfFragment.class.getName();
        // Sleeps before idling, because the list is built off the main thread and only a later
        // main-looper pass adds the fragment.
        for (int i = 0; i < 1500 && cashier.getParentFragmentManager().findFragmentByTag(listTag) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View list = cashier.getParentFragmentManager().findFragmentByTag(listTag).getView();
        // the list's title counts the order's discounts
        TextView title = (TextView) withText(list, cashier.getString(R.string.pay_discount_list_title, 2));
        assertTrue(title.getText().toString().contains("2"));
        assertNotNull(withText(list, "5 off"));
        // The row holding the text takes the tap, not the text view itself.
        tap((View) withText(list, "3 off").getParent());

        PaymentCacheBean bean = cashier.getPaymentCacheBean();
        // 4 matches the brandCatalogCode in the discounts' supportBrands.
        assertEquals(4, bean.selectPayInfo.selectPayType);
        assertEquals("D-3", bean.discountCacheModel.currentDiscountModel.discountKey);
    }

    /**
     * Builds a discount tied to the third-party pay way through supportBrands; promotionId is the
     * key with a P in front, so D-5 gives PD-5.
     */
    private static PDiscountInformationModel alipayDiscount(String key, String title) {
        PDiscountInformationModel discount = new PDiscountInformationModel();
        discount.discountKey = key;
        discount.promotionId = "P" + key;
        discount.discountTitle = title;
        discount.discountAmount = 100;
        discount.discountStatus = 1;
        discount.supportBrands = "[{\"brandCatalogCode\":4,\"brandId\":\"EB_MobileAlipay\"}]";
        return discount;
    }

    /**
     * Keeps only submit requests, in the order received() lists them, so index 0 is the first
     * submit.
     */
    private List<SotpServer.Request> submits() {
        return sotp.received().stream().filter(r -> PaySubmitService.CODE_SUBMIT.equals(r.serviceCode)).collect(Collectors.toList());
    }
}
