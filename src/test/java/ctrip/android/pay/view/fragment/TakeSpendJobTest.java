package ctrip.android.pay.view.fragment;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.awaitFragment;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.time.Duration;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.fragment.PayHomeHalfScreenFragment;
import ctrip.android.pay.business.initpay.model.OrderInfo;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.view.TakeSpendAccountSyncPrompt;
import ctrip.android.pay.view.commonview.TakeSpendCouponView;
import ctrip.android.pay.view.commonview.TakeSpendRecyclerView;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * Instalments: the cashier's take-spend row asks the pay server (SOTP stand-in) for
 * the order's instalment plans and shows them with the server's term selected; the user picks
 * another, agrees to sync the instalment account's holder, types the payment password, and the
 * chosen plan is submitted (the billing stand-in answers unpaid). The plans carry a fee; the
 * user opens the coupon list from the take-spend view and picks the account's interest-free coupon,
 * the plans are asked again with it, and the chosen plan shows no fee.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeSpendJobTest {
    private SotpServer sotp;
    private PayServerSetUp server;

    @Before
    public void setUp() throws Exception {
        PayOrderInfo placed = new PayOrderInfo();
        placed.order = new OrderInfo();
        placed.order.orderId = "4714";
        placed.order.orderTitle = "Lakeside Hotel, 2 nights";
        placed.order.orderAmount = new BigDecimal("128.50");
        placed.order.orderCurrency = "CNY";
        FinanceExtendPayWayInformationModel takeSpend = new FinanceExtendPayWayInformationModel();
        takeSpend.brandId = "LoanPay";
        takeSpend.status = 1;
        takeSpend.canUsedBalance.priceValue = 500000;
        FncCouponInfoModel interestFree = new FncCouponInfoModel();
        interestFree.couponNo = "IF-36";
        interestFree.activityTitle = "Interest-free 3 and 6 terms";
        interestFree.available = true;
        PayOrderInfoService orders = new PayOrderInfoService(2 | 512).place("tok-4", placed).takeSpend(takeSpend)
                .takeSpendHolder("NEMO", "Li Lei", "3201**********1234").paymentPassword("135790")
                .takeSpendCoupon(interestFree, 3, 6);
        sotp = new SotpServer(0)
                .register(PayOrderInfoService.CODE_ORDER_INFO, orders)
                .register(PayOrderInfoService.CODE_STAGE_INFO, orders)
                .register(PayOrderInfoService.CODE_ACCOUNT_INFO, orders)
                .register(PayOrderInfoService.CODE_PASSWORD_CHECK, orders)
                .register(PaySubmitService.CODE_SUBMIT, new PaySubmitService());
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        ShadowChoreographer.setPaused(false);
        // the plan tiles' small-screen flag, which the cashier keeps for the app's run
        PayDataStore.getAndRemove("IS_NEED_SMALL_SCREEN_FIT");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takeSpendRowShowsTheOrdersPlansAndSubmitsTheChosenOne() throws Exception {
        PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4714L, "tok-4");
        tap(((LinearLayout) fragment.getView().findViewById(R.id.llPayType)).findViewWithTag(12));
        server.awaitAnswer(PayOrderInfoService.CODE_STAGE_INFO);
        // the server's plans for the order, its first term selected; the user taps the 6-term tile
        TakeSpendRecyclerView plans = fragment.getView().findViewById(R.id.pay_rv_take_spend_stage);
        waitFor(() -> plans.getSelectedItem() != null);
        assertEquals(3, plans.getAdapter().getItemCount());
        assertEquals("3 terms", plans.getSelectedItem().getTitleText());
        // on the phone's screen the cashier scrolls to the tiles
        View sixTerms = withText(plans, "6 terms");
        sixTerms.requestRectangleOnScreen(new Rect(0, 0, sixTerms.getWidth(), sixTerms.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sixTerms.getGlobalVisibleRect(new Rect()));
        // the tiles' term and fee labels are readable (their heights from the font's real metrics: native graphics)
        for (TextView label : new TextView[]{(TextView) sixTerms, ((View) sixTerms.getParent()).findViewById(R.id.tv_fee)}) {
            assertTrue(label.getTextSize() + " px, " + label.getHeight() + " px high", label.getTextSize() >= 10 && label.getHeight() >= 10);
        }
        // only the rows scroll: the title bar (back, help) and the pay button stay on screen
        assertTrue(fragment.getView().findViewById(R.id.creditcard_title).getGlobalVisibleRect(new Rect()));
        assertTrue(fragment.getView().findViewById(R.id.ctvSubmit).getGlobalVisibleRect(new Rect()));
        tap(sixTerms);
        for (int i = 0; i < 1500 && stageQueries() < 2; i++) {
            Thread.sleep(20);
        }
        server.awaitAnswer(PayOrderInfoService.CODE_STAGE_INFO);
        waitFor(() -> "6 terms".equals(plans.getSelectedItem().getTitleText()));
        assertEquals("6 terms", plans.getSelectedItem().getTitleText());

        // submit: the NEMO account first asks to sync its holder; agreeing goes on, and the
        // account has a payment password, so the password page asks for it
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        DialogFragment sync = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag(TakeSpendAccountSyncPrompt.Companion.getTAG());
        assertEquals("Li Lei", ((TextView) sync.getView().findViewById(R.id.pay_take_spend_account_sync_value_name)).getText().toString());
        assertEquals("3201**********1234", ((TextView) sync.getView().findViewById(R.id.pay_take_spend_account_sync_value_id)).getText().toString());
        tap(sync.getView().findViewById(R.id.pay_take_spend_account_sync_agree));
        server.awaitAnswer(PayOrderInfoService.CODE_ACCOUNT_INFO);
        Fragment password = awaitFragment(fragment.getParentFragmentManager(), PayPasswordFragment.class.getName());
        PayServerSetUp.editTexts(password.getView()).get(0).setText("135790");
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        JSONObject plan = server.request(PaySubmitService.CODE_SUBMIT).json().getJSONArray("fncExPayWayInfoList").getJSONObject(0);
        assertEquals(6, plan.getIntValue("stageCount"));
        assertEquals(2142L, plan.getJSONObject("stageRepaymentAmount").getLongValue("priceValue"));
        assertEquals("135790", plan.getString("passWord"));
        // the billing stand-in answers unpaid: the cashier says so and stays open
        waitFor(() -> PaySubmitService.UNPAID_MESSAGE.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PaySubmitService.UNPAID_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.isAdded());
    }

    @Test
    public void interestFreeCouponPickedFromTheListWaivesThePlansFee() throws Exception {
        PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4714L, "tok-4");
        tap(((LinearLayout) fragment.getView().findViewById(R.id.llPayType)).findViewWithTag(12));
        server.awaitAnswer(PayOrderInfoService.CODE_STAGE_INFO);
        TakeSpendRecyclerView plans = fragment.getView().findViewById(R.id.pay_rv_take_spend_stage);
        waitFor(() -> plans.getSelectedItem() != null);
        assertEquals("42.84 x 3, fee 1.93", plans.getSelectedItem().getDescText());

        // the take-spend view's coupon row opens the account's coupons; the user picks the interest-free one
        // (each coupon row's given layout listener asks for a new layout on every pass: frames run one at a time)
        ShadowChoreographer.setPaused(true);
        tap(fragment.getView().findViewById(R.id.pay_tv_take_spend_coupon_selected));
        Fragment halfScreen = fragment.getParentFragmentManager().findFragmentByTag(PayHomeHalfScreenFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View list = couponList(halfScreen.getView());
        tap(withText(list, "Interest-free 3 and 6 terms"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 1500 && stageQueries() < 2; i++) {
            Thread.sleep(20);
        }
        server.awaitAnswer(PayOrderInfoService.CODE_STAGE_INFO);
        for (int i = 0; i < 1500 && !"42.84 x 3, no fee".equals(plans.getSelectedItem().getDescText()); i++) {
            // the answer reaches the plans only as the looper's clock moves
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the plans are asked again with the coupon, and the chosen plan has no fee
        assertEquals("IF-36", sotp.received().get(sotp.received().size() - 1).json().getJSONArray("couponInfoList").getJSONObject(0).getString("couponNo"));
        assertEquals("42.84 x 3, no fee", plans.getSelectedItem().getDescText());
        assertEquals("\u5df2\u9009\uff1aInterest-free 3 and 6 terms",
                ((TextView) fragment.getView().findViewById(R.id.pay_tv_take_spend_coupon_selected)).getText().toString());
    }

    private static View couponList(View root) {
        if (root instanceof TakeSpendCouponView || !(root instanceof ViewGroup)) {
            return root instanceof TakeSpendCouponView ? root : null;
        }
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = couponList(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int stageQueries() {
        int count = 0;
        for (SotpServer.Request request : sotp.received()) {
            count += PayOrderInfoService.CODE_STAGE_INFO.equals(request.serviceCode) ? 1 : 0;
        }
        return count;
    }
}
