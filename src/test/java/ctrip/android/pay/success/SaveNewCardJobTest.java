package ctrip.android.pay.success;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.editTexts;
import static ctrip.android.pay.PayServerSetUp.openCashier;
import static ctrip.android.pay.PayServerSetUp.pageOrder;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.fragment.PayHomeHalfScreenFragment;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction2;
import server.sotp.PaySaveCardService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * The save-new-card step of the success chain: a payment the server takes (a paid answer
 * set by this test alone) with a card that is not yet on the account offers to keep the card;
 * keeping it saves the card record the submit answered (31100118) and closes the offer.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveNewCardJobTest {
    private final PaySaveCardService saving = new PaySaveCardService();
    private PayServerSetUp server;

    @Before
    public void setUp() throws Exception {
        SotpServer sotp = new SotpServer(0).register(PaySubmitService.CODE_SUBMIT, request -> {
            // 12: taken, the bank still processing it (the success chain offers saving a card only then)
            PaymentSubmitSearchResponse paid = new PaymentSubmitSearchResponse();
            paid.result = 12;
            paid.sCardInfoId = "88";
            paid.orderID = request.json().getJSONObject("orderInfoModel").getIntValue("orderID");
            return paid;
        }).register(PaySaveCardService.CODE_SAVE_CARD, saving);
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void newCardIsKeptOnTheAccountAfterPaying() throws Exception {
        CreditCardViewItemModel card = PayServerSetUp.savedCard();
        card.cardStatusBitMap = 0;
        card.inputCtrl_Add.needCVV = true;
        CtripOrdinaryPayTransaction2 transaction = pageOrder(new ArrayList<>(), 1, 5);
        PaymentCacheBean bean = transaction.getPaymentCacheBean();
        bean.selectPayInfo = new PayInfoModel(2, card, "");
        PayTypeFragment fragment = openCashier(transaction);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        // the card form asks the new card's security code
        editTexts(fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName()).getView()).get(0).setText("123");
        tap(withText(fragment.getParentFragmentManager().findFragmentByTag(PayHomeHalfScreenFragment.class.getName()).getView(), "\u94f6\u884c\u5361\u652f\u4ed8\u00a5128.50"));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        Fragment offer = null;
        for (int i = 0; i < 1500 && offer == null; i++) {
            // the card form shows its tick a moment before the success chain starts
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            offer = fragment.getParentFragmentManager().findFragmentByTag("TAG_DIALOG_PAY_CUSTOM");
            Thread.sleep(20);
        }
        assertNotNull(offer);
        tap(offer.getView().findViewById(R.id.pay_tv_discount_finish));
        server.awaitAnswer(PaySaveCardService.CODE_SAVE_CARD);
        waitFor(() -> fragment.getParentFragmentManager().findFragmentByTag("TAG_DIALOG_PAY_CUSTOM") == null);

        assertEquals("88", saving.savedCardOf("tok-1"));
        assertNull(fragment.getParentFragmentManager().findFragmentByTag("TAG_DIALOG_PAY_CUSTOM"));
    }
}
