package ctrip.android.pay.presenter;

import static ctrip.android.pay.PayServerSetUp.editTexts;
import static ctrip.android.pay.PayServerSetUp.openCashier;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.fragment.PayHomeHalfScreenFragment;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import server.sotp.PayAccountService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * Job 56: after a card payment the cashier offers to set a payment password; the user sets it
 * (typed twice), the account takes it with the card's phone and password pay is turned on.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordSetJobTest {
    private PayServerSetUp server;

    @Before
    public void setUp() throws Exception {
        PayAccountService account = new PayAccountService();
        SotpServer sotp = new SotpServer(0).register(PayAccountService.CODE_MODIFY_ACCOUNT, account)
                .register(PayAccountService.CODE_SIGN_CONTRACT, account)
                .register(PaySubmitService.CODE_SUBMIT, request -> {
                    PaymentSubmitSearchResponse paid = new PaymentSubmitSearchResponse();
                    paid.orderID = request.json().getJSONObject("orderInfoModel").getIntValue("orderID");
                    return paid;
                });
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void passwordIsSetTwiceAndPasswordPayTurnedOn() throws Exception {
        CreditCardViewItemModel card = PayServerSetUp.savedCard();
        card.phoneNO = "13800000000";
        PaymentCacheBean bean = PayServerSetUp.order(card);
        bean.payUserVerifyInfoModel.payAccountInfoModel.isHasRequestSucceed = true;
        PayTypeFragment cashier = openCashier(bean);
        FragmentManager pages = cashier.getParentFragmentManager();
        tap(cashier.getView().findViewById(R.id.ctvSubmit));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        // the "paid" result page gives way to the guide after its delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        View guide = pages.findFragmentByTag(PayHomeHalfScreenFragment.class.getName()).getView();
        tap(withText(guide, cashier.getString(R.string.pay_open_immediately)));
        Fragment first = pages.findFragmentByTag(PayPasswordFragment.class.getName());
        editTexts(first.getView()).get(0).setText("135790");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = pages.findFragmentByTag(PayPasswordFragment.class.getName());
        assertNotSame(first, again);
        editTexts(again.getView()).get(0).setText("135790");
        SotpServer.Request modify = server.awaitAnswer(PayAccountService.CODE_MODIFY_ACCOUNT);
        SotpServer.Request sign = server.awaitAnswer(PayAccountService.CODE_SIGN_CONTRACT);

        assertEquals("13800000000", new String(Base64.decode(modify.json().getString("newInfo"), 0)));
        assertEquals("135790", new String(Base64.decode(sign.json().getString("paymentPassword"), 0)));
        assertEquals("4711", sign.json().getString("orderId"));
        assertNotNull(withText(pages.findFragmentByTag(PayHomeHalfScreenFragment.class.getName()).getView(),
                cashier.getString(R.string.pay_open_password_pay_success)));
        // the guide shown just now is not offered again within a day
        assertFalse(PayUtil.isSupportPasswordGuide(cashier.getActivity(), 1, 0, true));
    }
}
