/*
 * Scripts a submit service that first answers with risk result 16 and later with the ordinary
 * unpaid answer, plus a card service that sends the SMS code. The test opens the cashier with a
 * saved card selected, taps pay, waits for the risk SMS page and checks the send-SMS request for
 * the order and card. It then types the code the card service issued, confirms, and polls until a
 * second submit arrives carrying that code.
 */
package ctrip.android.pay.view.fragment;

import static ctrip.android.pay.PayServerSetUp.awaitFragment;
import static ctrip.android.pay.PayServerSetUp.openCashier;
import static ctrip.android.pay.PayServerSetUp.order;
import static ctrip.android.pay.PayServerSetUp.savedCard;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.common.util.RiskCountdownClocks;
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment;
import ctrip.android.pay.business.risk.verify.sms.SecondaryVerifyInputView;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import server.sotp.PayCardService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/** A submit the server answers with the risk-control code opens the risk SMS page, which asks the server for a code. */
@RunWith(RobolectricTestRunner.class)
public class RiskSmsJobTest {
    /**
     * Each test registers its own services on this server after setUp.
     */
    private SotpServer sotp;
    private PayServerSetUp server;

    @Before
    public void setUp() throws Exception {
        sotp = new SotpServer(0);
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        // the risk page's code countdown is the app's, shared by every risk page
        RiskCountdownClocks.INSTANCE.cancel();
        server.stop();
    }

    @Test
    public void riskAnswerOpensTheSmsPageThatSendsACode() throws Exception {
        PaySubmitService unpaid = new PaySubmitService();
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            // The handler counts the submit requests received so far; only when that count exceeds
            // one does it hand over to the unpaid answer. Until then it returns the risk result
            // below.
            if (sotp.received().stream().filter(r -> r.serviceCode.equals(PaySubmitService.CODE_SUBMIT)).count() > 1) {
                return unpaid.answer(request);
            }
            PaymentSubmitSearchResponse risk = new PaymentSubmitSearchResponse();
            // Result 16 is the risk-control answer that makes the cashier open the risk SMS page.
            risk.result = 16;
            risk.resultMessage = "verify";
            return risk;
        });
        PayCardService cards = new PayCardService();
        sotp.register(PayCardService.CODE_SEND_SMS, cards);
        PaymentCacheBean bean = order(1, 5);
        // The saved card's info id is what the SMS request must carry, as 77.
        bean.selectPayInfo = new PayInfoModel(2, savedCard(), "");
        PayTypeFragment fragment = openCashier(bean);

        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        assertNotNull(server.awaitAnswer(PaySubmitService.CODE_SUBMIT));

        Fragment risk = awaitFragment(fragment.getParentFragmentManager(), RichVerifyHalfFragment.TAG);
        assertNotNull(risk);
        View send = withText(risk.getView(), fragment.getString(R.string.pay_sms_obtain));
        // withText returns null when no button shows the obtain text; the tap happens only when
        // one is found, and the SMS request is awaited either way.
        if (send != null) {
            tap(send);
        }
        SotpServer.Request code = server.awaitAnswer(PayCardService.CODE_SEND_SMS);
        assertNotNull(code);
        assertEquals(4711, code.json().getIntValue("orderId"));
        assertEquals("77", code.json().getJSONObject("sendMsgCardInfoModel").getString("sCardInfoId"));

        SecondaryVerifyInputView input = ((RichVerifyHalfFragment) risk).getContentView();
        // The card service hands back the code it issued for card 77, so the typed code matches
        // what it sent.
        String sent = cards.sentCode("77");
        input.getInputAgency().setText(sent);
        tap(input.getTvOk());
        SotpServer.Request resubmit = null;
        // Up to 1500 rounds of 20 ms, about 30 seconds. Each round idles the main looper so the
        // confirm's callbacks can run. skip(1) passes over the first submit, so only a resubmit
        // ends the loop.
        for (int i = 0; i < 1500 && resubmit == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            resubmit = sotp.received().stream().filter(r -> r.serviceCode.equals(PaySubmitService.CODE_SUBMIT)).skip(1).findFirst().orElse(null);
        }
        assertNotNull(resubmit);
        // The resubmit must carry the typed SMS code somewhere in its JSON.
        assertTrue(resubmit.json().toJSONString().contains(sent));
    }
}
