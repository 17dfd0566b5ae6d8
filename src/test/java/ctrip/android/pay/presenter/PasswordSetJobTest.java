/*
 * Pays an order with a saved card, follows the guide offered afterwards to set a payment password,
 * and checks the account requests that follow. setUp routes three account service codes to one
 * shared PayAccountService and answers submits by echoing the order id.
 * passwordTypedTwiceAfterPaying drives the cashier up to the second password entry; each test then
 * waits for the modify-account and sign-contract requests. One test uses a card with a phone on
 * it; the other types a phone and the texted code first. tearDown clears static state the phone
 * page keeps.
 */
package ctrip.android.pay.presenter;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.editTexts;
import static ctrip.android.pay.PayServerSetUp.openCashier;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import ctrip.android.pay.view.fragment.PayPhoneSetAndVerifyFragment;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import server.sotp.PayAccountService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * After a card payment the cashier offers to set a payment password; the user sets it
 * (typed twice), the account takes it with the card's phone and password pay is turned on.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordSetJobTest {
    private PayServerSetUp server;
    /**
     * One instance answers modify-account, sign-contract and send-code, and sentCode later reads
     * back the code it sent to a number.
     */
    private final PayAccountService account = new PayAccountService();

    @Before
    public void setUp() throws Exception {
        SotpServer sotp = new SotpServer(0).register(PayAccountService.CODE_MODIFY_ACCOUNT, account)
                .register(PayAccountService.CODE_SIGN_CONTRACT, account)
                .register(PayAccountService.CODE_SEND_PHONE_CODE, account)
                .register(PaySubmitService.CODE_SUBMIT, request -> {
                    // The answer carries only the order id taken from the request; the sign
                    // request later sends it back as orderId, asserted as 4711.
                    PaymentSubmitSearchResponse paid = new PaymentSubmitSearchResponse();
                    paid.orderID = request.json().getJSONObject("orderInfoModel").getIntValue("orderID");
                    return paid;
                });
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the phone pages keep the typed phone and their listener for the app's run
        PayPhoneSetAndVerifyFragment.Companion.setMPhone("");
        PayPhoneSetAndVerifyFragment.Companion.setMCallBack(null);
        PayPhoneSetAndVerifyFragment.Companion.setMIsChanged(false);
    }

    /** Pays the order with the card, then sets the password 135790 (typed twice) from the guide; the cashier. */
    private PayTypeFragment passwordTypedTwiceAfterPaying(CreditCardViewItemModel card) throws Exception {
        PaymentCacheBean bean = PayServerSetUp.order(card);
        // Set before opening, since this server has no account-info answer registered.
        bean.payUserVerifyInfoModel.payAccountInfoModel.isHasRequestSucceed = true;
        PayTypeFragment cashier = openCashier(bean);
        FragmentManager pages = cashier.getParentFragmentManager();
        // Tapping the cashier's submit pays with the card; the guide only follows once that submit
        // has been answered and the half screen has been added.
        tap(cashier.getView().findViewById(R.id.ctvSubmit));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        PayServerSetUp.awaitFragment(pages, PayHomeHalfScreenFragment.class.getName());
        // the "paid" result page gives way to the guide after its delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        View guide = pages.findFragmentByTag(PayHomeHalfScreenFragment.class.getName()).getView();
        tap(withText(guide, cashier.getString(R.string.pay_open_immediately)));
        // Typing the six digits into the first password page replaces it, once the looper idles,
        // with a second page under the same tag; assertNotSame shows it is a new page for typing
        // the password again.
        Fragment first = pages.findFragmentByTag(PayPasswordFragment.class.getName());
        editTexts(first.getView()).get(0).setText("135790");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = pages.findFragmentByTag(PayPasswordFragment.class.getName());
        assertNotSame(first, again);
        editTexts(again.getView()).get(0).setText("135790");
        return cashier;
    }

    @Test
    public void passwordIsSetTwiceAndPasswordPayTurnedOn() throws Exception {
        CreditCardViewItemModel card = PayServerSetUp.savedCard();
        // With a phone on the card, no phone page comes up and the phone goes straight into the
        // modify-account request.
        card.phoneNO = "13800000000";
        PayTypeFragment cashier = passwordTypedTwiceAfterPaying(card);
        FragmentManager pages = cashier.getParentFragmentManager();
        SotpServer.Request modify = server.awaitAnswer(PayAccountService.CODE_MODIFY_ACCOUNT);
        SotpServer.Request sign = server.awaitAnswer(PayAccountService.CODE_SIGN_CONTRACT);
        waitFor(() -> withText(pages.findFragmentByTag(PayHomeHalfScreenFragment.class.getName()).getView(), cashier.getString(R.string.pay_open_password_pay_success)) != null);

        // Phone and password travel Base64-encoded; flag 0 is Base64.DEFAULT.
        assertEquals("13800000000", new String(Base64.decode(modify.json().getString("newInfo"), 0)));
        assertEquals("135790", new String(Base64.decode(sign.json().getString("paymentPassword"), 0)));
        assertEquals("4711", sign.json().getString("orderId"));
        View halfScreen = pages.findFragmentByTag(PayHomeHalfScreenFragment.class.getName()).getView();
        assertNotNull(withText(halfScreen, cashier.getString(R.string.pay_open_password_pay_success)));
        // the half screen sits at the bottom of the window over the dimmed cashier, its content on a solid background
        View content = halfScreen.findViewById(R.id.pay_halfscreen_content_fl);
        int[] at = new int[2];
        content.getLocationInWindow(at);
        // The content's bottom edge, its window top plus its height, equals the root view's
        // height, so it is flush with the bottom of the window.
        assertEquals(halfScreen.getRootView().getHeight(), at[1] + content.getHeight());
        Drawable sheet = content.getBackground();
        Drawable dim = halfScreen.findViewById(R.id.pay_halfscreen_bg).getBackground();
        // Alpha 255 is a fully opaque sheet; the dim layer must be translucent, strictly between 0
        // and 255.
        assertTrue(sheet instanceof ColorDrawable && ((ColorDrawable) sheet).getAlpha() == 255);
        assertTrue(dim instanceof ColorDrawable && ((ColorDrawable) dim).getAlpha() > 0 && ((ColorDrawable) dim).getAlpha() < 255);
        // the guide shown just now is not offered again within a day
        assertFalse(PayUtil.isSupportPasswordGuide(cashier.getActivity(), 1, 0, true));
    }

    /**
     * The card paid with has no phone: the user types one, the server texts a code to it
     * (31100119), and the account takes the password with the phone and that code.
     */
    @Test
    public void cardWithoutAPhoneBindsTheTypedPhoneByItsCode() throws Exception {
        PayTypeFragment cashier = passwordTypedTwiceAfterPaying(PayServerSetUp.savedCard());
        FragmentManager pages = cashier.getParentFragmentManager();
        // Idles so the phone page asked for after the second password entry is added.
        shadowOf(Looper.getMainLooper()).idle();
        PayPhoneSetAndVerifyFragment phonePage = (PayPhoneSetAndVerifyFragment) pages.findFragmentByTag(PayPhoneSetAndVerifyFragment.class.getName());
        editTexts(phonePage.getView()).get(0).setText("13900000000");
        // The page's bottom view takes the tap that sends the phone and asks for a code.
        tap(phonePage.getPayRootView().getBottomView());
        SotpServer.Request sent = server.awaitAnswer(PayAccountService.CODE_SEND_PHONE_CODE);
        // The code page is the same class as the phone page, so it is taken as the last fragment
        // added rather than by tag.
        PayPhoneSetAndVerifyFragment codePage = (PayPhoneSetAndVerifyFragment) pages.getFragments().get(pages.getFragments().size() - 1);
        // The code typed is the one the account service generated for this number.
        editTexts(codePage.getView()).get(0).setText(account.sentCode("13900000000"));
        tap(codePage.getPayRootView().getBottomView());
        SotpServer.Request modify = server.awaitAnswer(PayAccountService.CODE_MODIFY_ACCOUNT);
        server.awaitAnswer(PayAccountService.CODE_SIGN_CONTRACT);
        waitFor(() -> withText(pages.findFragmentByTag(PayHomeHalfScreenFragment.class.getName()).getView(), cashier.getString(R.string.pay_open_password_pay_success)) != null);

        // The phone goes Base64-encoded in reservedValue and newInfo, while the code is sent as
        // typed in newVerCode.
        assertEquals("13900000000", new String(Base64.decode(sent.json().getString("reservedValue"), 0)));
        assertEquals("13900000000", new String(Base64.decode(modify.json().getString("newInfo"), 0)));
        assertEquals(account.sentCode("13900000000"), modify.json().getString("newVerCode"));
        assertNotNull(withText(pages.findFragmentByTag(PayHomeHalfScreenFragment.class.getName()).getView(),
                cashier.getString(R.string.pay_open_password_pay_success)));
    }
}
