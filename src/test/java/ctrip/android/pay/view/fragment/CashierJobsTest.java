/*
 * Robolectric tests drive the cashier page, PayTypeFragment, through the PayServerSetUp helpers
 * against an in-process SotpServer that records every request and answers each service code with a
 * registered handler. Each test builds an order either as a PaymentCacheBean through
 * order/pageOrder or as the server's order-info answer through openH5Cashier. It then taps views,
 * blocks on awaitAnswer for the service it expects, and reads the JSON the cashier sent through
 * server.request. The sotp and server fields are rebuilt for every test in setUp and stopped in
 * tearDown. A test that needs a different answer registers its handler on sotp before the tap that
 * sends that request, and reads the request only after awaitAnswer returns.
 */
package ctrip.android.pay.view.fragment;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.awaitFragment;
import static ctrip.android.pay.PayServerSetUp.editTexts;
import static ctrip.android.pay.PayServerSetUp.openCashier;
import static ctrip.android.pay.PayServerSetUp.order;
import static ctrip.android.pay.PayServerSetUp.pageOrder;
import static ctrip.android.pay.PayServerSetUp.savedCard;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.fragment.PayMyAccountHelpFragment;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.business.fragment.PayHomeHalfScreenFragment;
import ctrip.android.pay.business.bankcard.fragment.ListChoiceForCountryFragment;
import ctrip.android.pay.business.bankcard.fragment.PayBillAddressFragment;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel;
import ctrip.android.pay.business.h5.url.H5PayURL;
import ctrip.android.pay.business.initpay.model.OrderInfo;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoResponse;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.view.PromptDialog;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.CtripCardBinEditText;
import ctrip.android.pay.view.commonview.ListChoiceForBank;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.android.view.h5.view.H5Container;
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel;
import server.sotp.PayCardInfoService;
import server.sotp.PayOrderExtendService;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * Cashier jobs that go to the pay server (the SOTP stand-in): the cashier opens on an order, the
 * user picks or changes a pay type and submits.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierJobsTest {
    /**
     * Holds the service handlers and request log for one test; a test changes an answer by
     * registering its own handler for that code on this object.
     */
    private SotpServer sotp;
    /**
     * Harness started on sotp; awaitAnswer blocks until a service code has been answered, and
     * request returns what the cashier sent for it.
     */
    private PayServerSetUp server;

    @Before
    public void setUp() throws Exception {
        // Every test starts with submit and card-info answered by default; the calls chain because
        // register returns the server itself.
        sotp = new SotpServer(0).register(PaySubmitService.CODE_SUBMIT, new PaySubmitService())
                .register(PayCardInfoService.CODE_CARD_INFO, new PayCardInfoService());
        server = PayServerSetUp.start(sotp);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping after each test lets the next setUp start fresh, so a handler one test
        // registered never answers in another.
        server.stop();
    }

    /** The order paid with the saved card, submitted and answered with a refusal (result and message, set by the test alone). */
    private PayTypeFragment submitRefused(int result, String message) throws InterruptedException {
        // Registering CODE_SUBMIT again replaces the default answer from setUp; the lambda
        // captures result and message, so callers pick the refusal, e.g. 6 for an unusable card or
        // 31 for a used-up discount.
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse refused = new PaymentSubmitSearchResponse();
            refused.result = result;
            refused.resultMessage = message;
            return refused;
        });
        PaymentCacheBean bean = order(1, 5);
        // Pay type 2 with a card is the selection that other tests assert after a card is chosen,
        // so the submit button pays with this card directly.
        bean.selectPayInfo = new PayInfoModel(2, savedCard(), "");
        PayTypeFragment fragment = openCashier(bean);
        // The tap sends the submit, and awaitAnswer returns only once the refusal has been
        // answered; callers then wait for the dialog it leads to.
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        return fragment;
    }

    /** The cash row shows the offline-pay notice; confirming submits cash pay for the order. */
    @Test
    public void offlinePayShowsTheNoticeAndSubmitsTheOrder() throws Exception {
        PaymentCacheBean bean = order(1, 5);
        // The dialog must show this exact text, which ties its content to the order's data rather
        // than to a fixed string.
        bean.cashPayNotice = "Pay at the hotel desk";
        PayTypeFragment fragment = openCashier(bean);
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        // In this order the last row of llPayType is the cash row; its tap opens the notice
        // instead of submitting at once.
        tap(rows.getChildAt(rows.getChildCount() - 1));

        // The notice is a DialogFragment on the parent manager, so its text lives in the dialog
        // window's decor view, not in the fragment's own view.
        DialogFragment notice = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("cash_pay_notice");
        assertNotNull(notice);
        View dialog = notice.getDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, "Pay at the hotel desk"));
        // Only confirming the notice sends the submit; if the tap did nothing, the awaitAnswer
        // below would keep waiting.
        tap(withText(dialog, "确认使用线下付款"));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        JSONObject submit = server.request(PaySubmitService.CODE_SUBMIT).json();
        // Cash is submitted as payEType 16 for order 4711, and the amount 128.50 travels as
        // priceValue 12850, in hundredths.
        assertEquals(16, submit.getIntValue("payEType"));
        assertEquals(4711, submit.getJSONObject("orderInfoModel").getIntValue("orderID"));
        assertEquals(12850, submit.getJSONArray("cashInfoList").getJSONObject(0).getJSONObject("cashAmount").getIntValue("priceValue"));
        // the billing stand-in never takes money: the cashier shows its unpaid answer
        waitFor(() -> PaySubmitService.UNPAID_MESSAGE.equals(ShadowToast.getTextOfLatestToast()));
        // The toast appears only after the answer is handled on the main thread, so waitFor polls
        // for it before this check.
        assertEquals(PaySubmitService.UNPAID_MESSAGE, ShadowToast.getTextOfLatestToast());
    }

    /** The selected-pay-type bar opens the picker with the order's pay types; choosing bank card opens the card-number page. */
    @Test
    public void pickerChangesThePayType() {
        PaymentCacheBean bean = order(1, 5);
        // Cash (16) starts out selected, so choosing bank card in the picker is a real change of
        // pay type.
        bean.selectPayInfo = new PayInfoModel(16, null, "Cash");
        PayTypeFragment fragment = openCashier(bean);
        // pay_cibPayType is the selected-pay-type bar; its tap shows the picker under the tag
        // "paytype_select".
        tap(fragment.getView().findViewById(R.id.pay_cibPayType));

        DialogFragment picker = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("paytype_select");
        View list = picker.getDialog().getWindow().getDecorView().findViewById(R.id.llPayTypeInDialog);
        // Picker rows are found by tags equal to the values passed to order(1, 5); the tap goes to
        // the tagged view's parent, the row that takes the click.
        assertNotNull(list.findViewWithTag(5));
        tap((View) list.findViewWithTag(1).getParent());
        // Choosing the card adds CardBinFragment and dismisses the picker; both are checked right
        // after the tap, with no looper idle in between.
        assertTrue(fragment.getParentFragmentManager().findFragmentByTag("CardBinFragment") instanceof CardBinFragment);
        assertNull(fragment.getParentFragmentManager().findFragmentByTag("paytype_select"));
    }

    /** Back on the cashier asks whether to leave; cancelling the payment closes the cashier. */
    @Test
    public void backAsksBeforeLeaving() {
        PayTypeFragment fragment = openCashier(order(1, 5));
        FragmentActivity cashier = fragment.getActivity();
        // Back is sent through the activity's onKeyDown, the path hardware Back takes; idling the
        // main looper lets the prompt's fragment transaction commit.
        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment prompt = (DialogFragment) cashier.getSupportFragmentManager().findFragmentByTag("");
        View dialog = prompt.getDialog().getWindow().getDecorView();
        // The prompt must offer both continue_pay and cancel_pay, and the activity is still open
        // before a choice is made.
        assertNotNull(withText(dialog, cashier.getString(R.string.creditcard_back_info)));
        assertNotNull(withText(dialog, cashier.getString(R.string.continue_pay)));
        assertFalse(cashier.isFinishing());
        // Choosing cancel_pay is what finishes the activity.
        tap(withText(dialog, cashier.getString(R.string.cancel_pay)));
        assertTrue(cashier.isFinishing());
    }

    /** Leaving from the title: its back arrow asks before leaving as hardware Back does. */
    @Test
    public void titleBackArrowAsksBeforeLeaving() {
        PayTypeFragment fragment = openCashier(order(1, 5));
        // The back arrow is the first child of the creditcard_title group; the prompt is looked up
        // under the same tag as for hardware Back.
        tap(((ViewGroup) fragment.getView().findViewById(R.id.creditcard_title)).getChildAt(0));
        DialogFragment prompt = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("");
        assertNotNull(prompt);
        assertNotNull(withText(prompt.getDialog().getWindow().getDecorView(), fragment.getString(R.string.creditcard_back_info)));
    }

    /** The points-guarantee row shows the guarantee notice; confirming submits the guarantee. */
    @Test
    public void pointsGuaranteeShowsTheNoticeAndSubmitsTheGuarantee() throws Exception {
        PaymentCacheBean bean = order(1, 6);
        // With isIntegralGuarantee set and an amount of 500, the last row is the guarantee row,
        // and its tap shows "integral_guarantee_notice".
        bean.isIntegralGuarantee = true;
        bean.integralGuaranteeAmount = 500;
        PayTypeFragment fragment = openCashier(bean);
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        tap(rows.getChildAt(rows.getChildCount() - 1));

        DialogFragment notice = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("integral_guarantee_notice");
        tap(withText(notice.getDialog().getWindow().getDecorView(), "确认使用积分担保"));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        JSONObject submit = server.request(PaySubmitService.CODE_SUBMIT).json();
        // The guarantee is submitted as payEType 128 with exactly one entry in guaranteeInfoList,
        // for the same order 4711.
        assertEquals(128, submit.getIntValue("payEType"));
        assertEquals(1, submit.getJSONArray("guaranteeInfoList").size());
        assertEquals(4711, submit.getJSONObject("orderInfoModel").getIntValue("orderID"));
    }

    /**
     * The order's default pay type (the account's saved overseas card, which the server's
     * first screen lists) is shown pre-selected, with the foreign-card fee tip; the expected fee is
     * kept for the submit.
     */
    @Test
    public void defaultCardIsPreselectedWithItsFeeTip() throws Exception {
        // isOverSea together with isHaveForeignCardCharge is the card state this test needs for
        // the foreign-card fee tip.
        CreditCardModel card = new CreditCardModel();
        card.cardInfoId = "77";
        card.bankCode = "VISA";
        card.cardTypeName = "VISA";
        card.cardNum = "4111111111111111";
        card.cardTypeCategory = PaymentCardTypeCategoryEnum.CCY;
        card.isOverSea = true;
        card.isHaveForeignCardCharge = true;
        PayOrderInfo placed = new PayOrderInfo();
        placed.order = new OrderInfo();
        placed.order.orderAmount = new BigDecimal("128.50");
        placed.order.orderCurrency = "CNY";
        // 2 | 16 is 18, the card and cash values used across these tests; the handler lists the
        // card, sets a charge of 150, and gives the tip text keyed 31000101-21 a {0} slot.
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(2 | 16).place("tok-1", placed)
                .savedCard(card).foreignCardCharge(150).text("31000101-21", "Foreign cards pay a {0} fee"));
        // openH5Cashier starts from the order id and token alone, so the cashier's state comes
        // from the order-info answer registered above.
        PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4711L, "tok-1");
        View page = fragment.getView();

        // Pay type 2 means the listed card was taken as the default, so the bar shows its name
        // "VISA" and the submit button is visible.
        assertEquals(2, fragment.mCacheBean.selectPayInfo.selectPayType);
        assertEquals("VISA", ((TextView) page.findViewById(R.id.pay_cibPayType).findViewById(R.id.payName)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ctvSubmit).getVisibility());
        // A charge of 150 fills {0} as 1.50%, so it is in hundredths of a percent; 128.50 × 1.50%
        // = 1.9275, which becomes 2 yuan and is held as 200 hundredths.
        assertEquals("Foreign cards pay a 1.50% fee", ((TextView) page.findViewById(R.id.pay_restrict_card_layout)).getText().toString());
        // 1.50% of 128.50, rounded to whole yuan
        assertEquals(200, PayTypeFragment.getFee(fragment));
    }

    /** A new card's number is looked up on the server (card bin) and becomes the selected pay type, its row shown with its name. */
    @Test
    public void newCardNumberIsLookedUpAndSelected() throws Exception {
        PayTypeFragment fragment = openCashier(order(1, 5));
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        // Row tag 1 opens the card-number page CardBinFragment when the order has no bank list
        // set.
        tap(rows.findViewWithTag(1));
        CardBinFragment cardBin = (CardBinFragment) fragment.getParentFragmentManager().findFragmentByTag("CardBinFragment");
        CtripCardBinEditText number = cardBin.getView().findViewById(R.id.cardbinCardNum);
        // Appending five digits gives "4111 1", because the field inserts a space after each group
        // of four as the user types.
        assertEquals("4111 1", number.getmEditText().getText().append("41111").toString());
        // The text may contain spaces; the lookup request checked below must carry the sixteen
        // digits without them.
        number.getmEditText().setText("4111 1111 1111 1111");
        tap(cardBin.getView().findViewById(R.id.cardbinNext));
        server.awaitAnswer(PayCardInfoService.CODE_CARD_INFO);
        // The card-number page is removed after the answer is handled, so waitFor polls for its
        // removal before the checks.
        waitFor(() -> fragment.getParentFragmentManager().findFragmentByTag("CardBinFragment") == null);

        assertEquals("4111111111111111", server.request(PayCardInfoService.CODE_CARD_INFO).json().getString("cardNumber"));
        assertNull(fragment.getParentFragmentManager().findFragmentByTag("CardBinFragment"));
        // The looked-up card becomes pay type 2 with bank code VISA, and the bar shows the card's
        // name with a number ending in 1111.
        assertEquals(2, fragment.mCacheBean.selectPayInfo.selectPayType);
        assertEquals("VISA", fragment.mCacheBean.selectPayInfo.selectCardModel.bankCode);
        View row = fragment.getView().findViewById(R.id.pay_cibPayType);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("Visa credit card", ((TextView) row.findViewById(R.id.payName)).getText().toString());
        TextView shown = row.findViewById(R.id.underText);
        assertTrue(shown.getText().toString(), shown.getText().toString().endsWith("1111"));
    }

    /**
     * When the server no longer takes the discount for the looked-up card, the card's usable
     * discounts are offered in the pay pages' order: by level, an unranked one (level 0) last.
     */
    @Test
    public void cardDiscountsAreOfferedInLevelOrder() throws Exception {
        sotp.register(PayCardInfoService.CODE_CARD_INFO, request -> {
            // Starts from the default card-info answer, then sets result 32 and adds usable
            // discounts at levels 0 and 2 in that order, so the prompt has to reorder them.
            QueryCardInfoByCardNoResponse answer = (QueryCardInfoByCardNoResponse) new PayCardInfoService().answer(request);
            answer.result = 32;
            for (int level : new int[]{0, 2}) {
                PDiscountInformationModel discount = new PDiscountInformationModel();
                discount.discountKey = "d" + level;
                discount.discountTitle = "level " + level;
                discount.discountStatus = 1;
                discount.discountLevel = level;
                answer.pDiscountInfoList.add(discount);
            }
            return answer;
        });
        PayTypeFragment fragment = openCashier(order(1, 5));
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        tap(rows.findViewWithTag(1));
        CardBinFragment cardBin = (CardBinFragment) fragment.getParentFragmentManager().findFragmentByTag("CardBinFragment");
        ((CtripCardBinEditText) cardBin.getView().findViewById(R.id.cardbinCardNum)).getmEditText().setText("4111 1111 1111 1111");
        tap(cardBin.getView().findViewById(R.id.cardbinNext));
        server.awaitAnswer(PayCardInfoService.CODE_CARD_INFO);

        // The prompt appears only after the answer is handled, so awaitFragment waits for it under
        // PromptDialog.TAG.
        DialogFragment prompt = (DialogFragment) awaitFragment(fragment.getParentFragmentManager(), PromptDialog.TAG);
        ListView offered = ((android.app.AlertDialog) prompt.getDialog()).getListView();
        // Level 2 is listed first and level 0 second, although level 0 was added first.
        assertEquals("level 2", offered.getAdapter().getItem(0).toString());
        assertEquals("level 0", offered.getAdapter().getItem(1).toString());
    }

    /**
     * The discount prompt that the system rebuilds (the screen turned) has lost its message,
     * buttons and listeners, so it closes instead of staying blank and uncancelable over the page.
     */
    @Test
    public void promptRebuiltByTheSystemCloses() throws Exception {
        // A bare FragmentActivity tests PromptDialog on its own, apart from the cashier.
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        // show() adds the dialog under PromptDialog.TAG, which awaitFragment then finds.
        new PromptDialog.Builder(page.get().getSupportFragmentManager()).setMessage("Use the coupon?")
                .setRightButton("Continue", null).show();
        assertNotNull(awaitFragment(page.get().getSupportFragmentManager(), PromptDialog.TAG));
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog without what the builder set; waitFor gives the restored dialog time to remove
        // itself.
        page.recreate();
        waitFor(() -> page.get().getSupportFragmentManager().findFragmentByTag(PromptDialog.TAG) == null);

        assertNull(page.get().getSupportFragmentManager().findFragmentByTag(PromptDialog.TAG));
    }

    /**
     * A payment the server takes (a paid answer, set by this test alone) closes the
     * cashier and reaches the caller of the ordinary-pay transaction as resultStatus 0.
     */
    @Test
    public void paidPaymentIsReportedToTheCaller() throws Exception {
        // Result 0 is the paid answer; echoing the request's orderID lets the caller's result
        // carry 4711.
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse paid = new PaymentSubmitSearchResponse();
            paid.result = 0;
            paid.orderID = request.json().getJSONObject("orderInfoModel").getIntValue("orderID");
            return paid;
        });
        // pageOrder makes the cashier report its result strings to the caller, which collects them
        // in this list.
        List<String> results = new ArrayList<>();
        PayTypeFragment fragment = openCashier(pageOrder(results, 1, 5));
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        // In an order built by pageOrder, the last row's tap asks for confirmation under
        // "tag_cash_pay_confirm" and does not show the offline notice.
        tap(rows.getChildAt(rows.getChildCount() - 1));
        DialogFragment confirm = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("tag_cash_pay_confirm");
        tap(withText(confirm.getDialog().getWindow().getDecorView(), fragment.getString(R.string.ok)));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        // Both the finish and the result to the caller come after the answer, so a single wait
        // covers both.
        waitFor(() -> fragment.getActivity().isFinishing() && !results.isEmpty());

        assertTrue(fragment.getActivity().isFinishing());
        assertEquals(1, results.size());
        // Exactly one result is reported, a JSON string with resultStatus 0, orderId 4711 and
        // payType 16 for cash.
        JSONObject result = JSONObject.parseObject(results.get(0));
        assertEquals(0, result.getIntValue("resultStatus"));
        assertEquals(4711, result.getIntValue("orderId"));
        assertEquals(16, result.getIntValue("payType"));
    }

    /**
     * Order detail: the order detail the server keeps for the page's order (order extend,
     * 31100103) is the cashier's order detail; it opens folded, and the price bar unfolds and folds it.
     */
    @Test
    public void orderDetailFromTheServerFoldsAndUnfolds() throws Exception {
        PayOrderAdditionalInfoModel detail = new PayOrderAdditionalInfoModel();
        detail.descriptionTitle = "Lakeside Hotel";
        detail.detailInfoList = new ArrayList<>(Arrays.asList("2 nights, 1 room"));
        // describe ties the detail to token "tok-1", the token the page order is opened with here.
        sotp.register(PayOrderExtendService.CODE_ORDER_EXTEND, new PayOrderExtendService().describe("tok-1", detail));
        PayTypeFragment fragment = openCashier(pageOrder(new ArrayList<>(), 1, 5));
        server.awaitAnswer(PayOrderExtendService.CODE_ORDER_EXTEND);
        // The detail arrives after the cashier opens, so waitFor lasts until its line is in the
        // view.
        waitFor(() -> withText(fragment.getView(), "2 nights, 1 room") != null);
        View orderDetail = fragment.getView().findViewById(R.id.rlAdditionInfoLay);
        View priceBar = fragment.getView().findViewById(R.id.includeCommonPriceContainer);

        // The request asks for the page's order 4711, read as a long.
        assertEquals(4711, server.request(PayOrderExtendService.CODE_ORDER_EXTEND).json().getLongValue("orderId"));
        assertNotNull(withText(orderDetail, "2 nights, 1 room"));
        // The detail text is already in the layout while the view is GONE, so it is filled in
        // before the first unfold.
        assertEquals(View.GONE, orderDetail.getVisibility());
        tap(priceBar);
        // Folding and unfolding are driven by the main looper; advancing it one second lets the
        // change finish before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, orderDetail.getVisibility());
        // The bar's label switches between pay_close while the detail is open and pay_detail once
        // it is folded.
        assertNotNull(withText(priceBar, fragment.getString(R.string.pay_close)));
        tap(priceBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, orderDetail.getVisibility());
        assertNotNull(withText(priceBar, fragment.getString(R.string.pay_detail)));
    }

    /** The cashier's card-security link opens the payment H5 help page in the web container. */
    @Test
    public void securityHelpOpensTheH5Page() {
        PayTypeFragment fragment = openCashier(order(1, 5));
        // The link starts an activity rather than adding a fragment, so the check reads the next
        // started intent from the activity's shadow.
        tap(fragment.getView().findViewById(R.id.llCtvSecurityExplain));

        Intent help = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(H5Container.class.getName(), help.getComponent().getClassName());
        // The URL is compared with H5PayURL's own result for the security-tip type, so the check
        // follows that builder.
        assertEquals(H5PayURL.makeUrl(H5PayURL.eH5PayURLType.H5PayURLType_Credit_Security_Tip), help.getStringExtra(H5Container.URL_LOAD));
    }

    /**
     * A saved card about to expire (the server's first screen lists it, expiring
     * this month) shows the expiry prompt; its link opens the card form in the half screen with the
     * fields the card needs for an update (expiry, CVV); paying from there submits the card with the
     * new date, and the unpaid answer is shown.
     */
    @Test
    public void expiringCardIsUpdatedInTheCardFormAndSubmitted() throws Exception {
        // YearMonth.now() makes the card expire in the current month whenever the test runs.
        PayTypeFragment fragment = cashierWithTheSavedCard(new PayOrderInfoService(2 | 16).savedCard(serverCard(), YearMonth.now()));

        // The prompt is found by its full text, the two strings joined by one space; its link is
        // the first ClickableSpan in that text.
        TextView prompt = (TextView) withText(fragment.getView(), fragment.getString(R.string.pay_card_expire_date_str) + " "
                + fragment.getString(R.string.pay_card_expire_date_fill_str));
        ClickableSpan link = ((Spanned) prompt.getText()).getSpans(0, prompt.length(), ClickableSpan.class)[0];
        // Calling the span's onClick runs the link's action, and idling the looper lets the
        // half-screen card form be added.
        link.onClick(prompt);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        List<EditText> fields = editTexts(form.getView());
        // The form asks for exactly two fields for an update, expiry first and CVV second.
        assertEquals(2, fields.size());
        fields.get(0).setText("1230");
        // Entering 1230 displays 12/30, while the submit below carries 1230 without the slash.
        assertEquals("12/30", fields.get(0).getText().toString());
        fields.get(1).setText("123");
        Fragment halfScreen = fragment.getParentFragmentManager().findFragmentByTag(PayHomeHalfScreenFragment.class.getName());
        // The pay button sits in the half screen, and its label carries the amount 128.50 from the
        // listing.
        tap(withText(halfScreen.getView(), "银行卡支付¥128.50"));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        // The new date and CVV go in creditCardInfoModel.updateCardInfoModel under the card's id
        // 77.
        JSONObject update = server.request(PaySubmitService.CODE_SUBMIT).json().getJSONObject("creditCardInfoModel").getJSONObject("updateCardInfoModel");
        assertEquals("77", update.getString("sCardInfoId"));
        assertEquals("1230", update.getString("expireDate"));
        assertEquals("123", update.getString("cVV2"));
        waitFor(() -> PaySubmitService.UNPAID_MESSAGE.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PaySubmitService.UNPAID_MESSAGE, ShadowToast.getTextOfLatestToast());
    }

    /** Without the WeChat app, choosing WeChat Pay tells the user to install it and selects nothing. */
    @Test
    public void weChatPayWithoutTheAppAsksToInstallIt() {
        PaymentCacheBean bean = order(1, 4);
        ThirdPayViewModel weChat = new ThirdPayViewModel();
        // Tag and pay type 4 make this the row that the tap below finds by tag 4.
        weChat.tag = 4;
        weChat.payType = 4;
        weChat.name = "WeChat Pay";
        weChat.icon = R.drawable.pay_combine_loading_wechat;
        bean.thirdPayViewModels.add(weChat);
        PayTypeFragment fragment = openCashier(bean);
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        // The WeChat app is not installed on the Robolectric device, so the tap shows the alert
        // tagged "tag_install_wechat".
        tap(rows.findViewWithTag(4));

        DialogFragment alert = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("tag_install_wechat");
        assertNotNull(withText(alert.getDialog().getWindow().getDecorView(), fragment.getString(R.string.pay_wechat_not_install)));
        // The selected pay type stays 0, so choosing WeChat selects nothing.
        assertEquals(0, bean.selectPayInfo.selectPayType);
    }

    /**
     * The account's saved card that it saved with a password need (the server's first screen
     * lists it, with its card discount) asks for the payment password on submit and pays with it.
     */
    @Test
    public void savedCardAsksForThePaymentPassword() throws Exception {
        // The listing lists serverCard; the password need this test depends on is set by the flags
        // given to this savedCard call.
        PayTypeFragment fragment = cashierWithTheSavedCard(new PayOrderInfoService(2 | 16).savedCard(serverCard(), true, false));
        // the saved card is the cashier's pay-type row: its name and, being saved, its last digits only
        View row = fragment.getView().findViewById(R.id.pay_cibPayType);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("Visa credit card", ((TextView) row.findViewById(R.id.payName)).getText().toString());
        // The card number is stored masked as 411111******1111, and the bar shows only its last
        // four digits, 1111.
        assertEquals("1111", ((TextView) row.findViewById(R.id.underText)).getText().toString());
        tap(fragment.getView().findViewById(R.id.ctvSubmit));

        Fragment password = fragment.getParentFragmentManager().findFragmentByTag(PayPasswordFragment.class.getName());
        List<EditText> fields = editTexts(password.getView());
        // Entering the six digits is enough to send the submit; there is no further tap before
        // awaitAnswer.
        fields.get(0).setText("135790");
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        JSONObject submit = server.request(PaySubmitService.CODE_SUBMIT).json();
        // The password travels in passPortModel, and the card is sent as checkCardInfoModel with
        // id 77.
        assertEquals("135790", submit.getJSONObject("passPortModel").getString("password"));
        assertEquals("77", submit.getJSONObject("creditCardInfoModel").getJSONObject("checkCardInfoModel").getString("sCardInfoId"));
    }

    /** The account's VISA credit card 77 as the server holds it, taking the card discount D-5. */
    private static CreditCardModel serverCard() {
        // Its id 77 and discount key D-5 are what the listing's discount and the submit checks
        // refer to.
        CreditCardModel card = new CreditCardModel();
        card.cardInfoId = "77";
        card.bankCode = "VISA";
        card.cardTypeName = "Visa credit card";
        card.cardNum = "411111******1111";
        card.cardTypeCategory = PaymentCardTypeCategoryEnum.CCY;
        // Links the card to the discount fiveOff with key D-5, registered in
        // cashierWithTheSavedCard.
        card.supportedDiscountKeys = "D-5";
        return card;
    }

    /** The H5 cashier of the server's first screen (the listing, with order 128.50 CNY and the card discount D-5): its saved card is the default pay type. */
    private PayTypeFragment cashierWithTheSavedCard(PayOrderInfoService listing) throws InterruptedException {
        PayOrderInfo placed = new PayOrderInfo();
        placed.order = new OrderInfo();
        // The order amount 128.50 is what the half-screen pay button shows as ¥128.50.
        placed.order.orderAmount = new BigDecimal("128.50");
        placed.order.orderCurrency = "CNY";
        PDiscountInformationModel fiveOff = new PDiscountInformationModel();
        fiveOff.discountKey = "D-5";
        fiveOff.discountTitle = "5 off with your card";
        fiveOff.discountStatus = 1;
        fiveOff.supportBrands = "[{\"brandCatalogCode\":1}]";
        // place, discount and setting are chained onto the caller's listing, so the saved-card
        // setup from the caller is kept; the listing must be registered before openH5Cashier asks
        // for it.
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, listing.place("tok-1", placed).discount(fiveOff).setting(67, "3"));
        PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4711L, "tok-1");
        return fragment;
    }

    /** The card row opens the list of the order's banks; the chosen one becomes the pay type. */
    @Test
    public void bankListChoiceBecomesThePayType() {
        PaymentCacheBean bean = order(1, 5);
        // subPayType 1 together with a credit bank list makes row tag 1 open ListChoiceForBank,
        // not the card-number page that newCardNumberIsLookedUpAndSelected reaches.
        bean.subPayType = 1;
        for (String[] bank : new String[][]{{"VISA", "Visa"}, {"MC", "MasterCard"}}) {
            CreditCardViewItemModel card = new CreditCardViewItemModel();
            card.cardTypeCategory = PaymentCardTypeCategoryEnum.CCY;
            card.bankCode = bank[0];
            card.cardTypeName = bank[1];
            card.showCardName = bank[1];
            bean.bankListOfCredit.add(card);
        }
        PayTypeFragment fragment = openCashier(bean);
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        tap(rows.findViewWithTag(1));

        Fragment list = fragment.getParentFragmentManager().findFragmentByTag(ListChoiceForBank.class.getName());
        ListView banks = list.getView().findViewById(R.id.pay_card_list_view);
        // The adapter holds exactly the two banks added, in the order they were added.
        assertEquals(2, banks.getAdapter().getCount());
        // getView builds the row at position 1, so its name can be read and its click made without
        // laying out the list.
        View second = banks.getAdapter().getView(1, null, banks);
        assertEquals("MasterCard", ((TextView) second.findViewById(R.id.tvCardName)).getText().toString());
        // performItemClick runs the list's item listener; idling lets the list fragment's removal
        // commit.
        banks.performItemClick(second, 1, banks.getAdapter().getItemId(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(fragment.getParentFragmentManager().findFragmentByTag(ListChoiceForBank.class.getName()));
        // The chosen bank becomes pay type 2 with bank code MC.
        assertEquals(2, bean.selectPayInfo.selectPayType);
        assertEquals("MC", bean.selectPayInfo.selectCardModel.bankCode);
    }

    /**
     * A payment the server takes with a discount (a paid answer set by this test alone)
     * shows the discount result (order amount, discount, amount paid); finishing it ends the
     * cashier.
     */
    @Test
    public void paidWithDiscountShowsTheDiscountResult() throws Exception {
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse paid = new PaymentSubmitSearchResponse();
            paid.result = 0;
            // 500 is 5.00 in hundredths; with an order of 128.50 the amount paid shown is 128.50 −
            // 5.00 = 123.50.
            paid.discountAmount = 500;
            paid.orderID = request.json().getJSONObject("orderInfoModel").getIntValue("orderID");
            return paid;
        });
        PayTypeFragment fragment = openCashier(order(1, 5));
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        tap(rows.getChildAt(rows.getChildCount() - 1));
        DialogFragment confirm = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("tag_cash_pay_confirm");
        tap(withText(confirm.getDialog().getWindow().getDecorView(), fragment.getString(R.string.ok)));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        // The discount result is a dialog fragment tagged "TAG_DIALOG_PAY_CUSTOM", shown after the
        // answer, so awaitFragment waits for it.
        View result = awaitFragment(fragment.getParentFragmentManager(), "TAG_DIALOG_PAY_CUSTOM").getView();
        assertTrue(((TextView) result.findViewById(R.id.pay_tv_discount_minus_amount)).getText().toString().endsWith("5.00"));
        assertTrue(((TextView) result.findViewById(R.id.pay_tv_discount_real_amount)).getText().toString().endsWith("123.50"));
        // The cashier stays open while the result is shown; a nonzero height means the finish
        // button is laid out before it is tapped.
        assertFalse(fragment.getActivity().isFinishing());
        assertTrue(result.findViewById(R.id.pay_tv_discount_finish).getHeight() > 0);
        tap(result.findViewById(R.id.pay_tv_discount_finish));
        assertTrue(fragment.getActivity().isFinishing());
    }

    /** The card holder's help on the card form shows the account's name and masked ID. */
    @Test
    public void cardHolderHelpShowsTheAccount() {
        PaymentCacheBean bean = order(1, 5);
        bean.myAccountInfo = new MyAccountInformationModel();
        bean.myAccountInfo.name = "张三";
        bean.myAccountInfo.idType = 1;
        bean.myAccountInfo.idNum = "110101199001011234";
        CreditCardViewItemModel card = savedCard();
        // The card must be category CCD with needName set, so the form shows the name field and
        // its help icon.
        card.cardTypeCategory = PaymentCardTypeCategoryEnum.CCD;
        card.inputCtrl_Check.needName = true;
        bean.selectPayInfo = new PayInfoModel(2, card, "");
        PayTypeFragment fragment = openCashier(bean);
        // Submitting with this card opens PayCardHalfFragment to collect the missing name, and the
        // help icon is tapped inside that form.
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        tap(form.getView().findViewById(R.id.pay_edit_info_bar_quest_image_id));

        DialogFragment help = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag(PayMyAccountHelpFragment.class.getName());
        View page = help.getDialog().getWindow().getDecorView();
        // A height above zero checks that the name is laid out in the dialog, not just present in
        // its tree.
        assertTrue(withText(page, "张三").getHeight() > 0);
        // The 18-character ID keeps its first and last characters and masks the 16 between them.
        assertNotNull(withText(page, "1****************4"));
    }

    /**
     * A card the server refuses as no longer usable (result 6, an answer set by
     * this test alone) shows the server's message with the choice to change the pay type, which
     * opens the pay-type picker.
     */
    @Test
    public void refusedCardOffersAnotherPayType() throws Exception {
        PayTypeFragment fragment = submitRefused(6, "This card can no longer be used");

        // Result 6 shows the choices under "balance_notenough"; pay_change_pay_type opens the
        // picker that has a cancel option, tagged "paytype_select_with_cancel".
        DialogFragment choice = (DialogFragment) awaitFragment(fragment.getParentFragmentManager(), "balance_notenough");
        View choices = choice.getDialog().getWindow().getDecorView();
        assertNotNull(withText(choices, "This card can no longer be used"));
        tap(withText(choices, fragment.getString(R.string.pay_change_pay_type)));
        DialogFragment picker = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("paytype_select_with_cancel");
        // The picker still lists the order's pay types, found by tag 5 as in
        // pickerChangesThePayType.
        assertNotNull(picker.getDialog().getWindow().getDecorView().findViewById(R.id.llPayTypeInDialog).findViewWithTag(5));
    }

    /**
     * Help pay from the "balance not enough" choices: the server refuses the card with
     * result 25 and the order's time left (5 minutes) below the friend's minimum (15 minutes), an
     * answer set by this test alone; the choices offered then leave out WeChat help pay.
     */
    @Test
    public void helpPayIsNotOfferedWhenTheOrderHasTooLittleTimeLeft() throws Exception {
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse refused = new PaymentSubmitSearchResponse();
            refused.result = 25;
            // 300 seconds is five minutes left, against a 900-second (fifteen-minute) minimum;
            // because 300 < 900, WeChat help pay is left out.
            refused.orderLeftTime = 300;
            refused.thresholdTime = 900;
            return refused;
        });
        PaymentCacheBean bean = order(1, 5);
        // Bit 8 is OR'd into the mask, so the pay types the order already supports are kept.
        bean.supportPayType |= 8;
        bean.userInfoSaveFlag = 8;
        bean.thirdPayViewModels.add(PayServerSetUp.thirdPay(4, 8, "WechatScanCode"));
        bean.selectPayInfo = new PayInfoModel(2, savedCard(), "");
        PayTypeFragment fragment = openCashier(bean);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        DialogFragment choice = (DialogFragment) awaitFragment(fragment.getParentFragmentManager(), "balance_notenough");
        View choices = choice.getDialog().getWindow().getDecorView();
        assertNotNull(withText(choices, fragment.getString(R.string.pay_change_pay_type)));
        // Changing the pay type is still offered, while the WeChat help-pay item is absent.
        assertNull(withText(choices, fragment.getString(R.string.pay_card_not_enough_item_wechathelp)));
    }

    /**
     * The server rejects the discount: a submit answered "discount used up" (result 31,
     * set by this test alone) shows the server's message; continuing keeps the user on the cashier
     * to pay without it.
     */
    @Test
    public void rejectedDiscountIsExplainedAndTheCashierStays() throws Exception {
        PayTypeFragment fragment = submitRefused(31, "The discount has run out");

        // The "discount used up" answer is shown under the tag "DIALOG_TAG_DISCOUNT_UNAVAILABLE",
        // the same tag that refusedGiftCanBeCancelled waits for.
        DialogFragment alert = (DialogFragment) awaitFragment(fragment.getParentFragmentManager(), "DIALOG_TAG_DISCOUNT_UNAVAILABLE");
        View message = alert.getDialog().getWindow().getDecorView();
        assertNotNull(withText(message, "The discount has run out"));
        tap(withText(message, fragment.getString(R.string.continue_pay)));
        // continue_pay dismisses the alert and leaves the activity running, so the user can pay
        // again without the discount.
        assertNull(fragment.getParentFragmentManager().findFragmentByTag("DIALOG_TAG_DISCOUNT_UNAVAILABLE"));
        assertFalse(fragment.getActivity().isFinishing());
    }

    /**
     * The new-card gift refused (result 46, set by this test alone): the message also
     * offers to cancel; cancel closes it, brings the half screen back and pays nothing more.
     */
    @Test
    public void refusedGiftCanBeCancelled() throws Exception {
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse refused = new PaymentSubmitSearchResponse();
            refused.result = 46;
            refused.resultMessage = "The new-card gift can't be used";
            return refused;
        });
        // paySavedCardWithCvv opens the cashier, fills the CVV and submits; the half screen is
        // looked up before the alert so its state after cancel can be checked.
        PayTypeFragment fragment = server.paySavedCardWithCvv();
        Fragment halfScreen = fragment.getParentFragmentManager().findFragmentByTag(PayHomeHalfScreenFragment.class.getName());

        DialogFragment alert = (DialogFragment) awaitFragment(fragment.getParentFragmentManager(), "DIALOG_TAG_DISCOUNT_UNAVAILABLE");
        tap(withText(alert.getDialog().getWindow().getDecorView(), fragment.getString(R.string.pay_cancel)));
        assertNull(fragment.getParentFragmentManager().findFragmentByTag("DIALOG_TAG_DISCOUNT_UNAVAILABLE"));
        // Cancel shows the half screen again instead of leaving it hidden behind the alert.
        assertFalse(halfScreen.isHidden());
        // Exactly one submit reached the server, so cancelling sends no second submit.
        assertEquals(1, sotp.received().stream().filter(r -> PaySubmitService.CODE_SUBMIT.equals(r.serviceCode)).count());
    }

    /** The card form's issuing-country row opens the country list; the chosen country fills the row. */
    @Test
    public void issuingCountryIsChosenFromTheList() {
        PaymentCacheBean bean = order(1, 5);
        for (String name : new String[]{"中国", "美国"}) {
            CountryViewModel country = new CountryViewModel();
            country.CountryName = name;
            bean.countryList.add(country);
        }
        CreditCardViewItemModel card = savedCard();
        // needCardBankCountry adds the issuing-country row to the card form that the submit opens.
        card.inputCtrl_Check.needCardBankCountry = true;
        bean.selectPayInfo = new PayInfoModel(2, card, "");
        PayTypeFragment fragment = openCashier(bean);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        tap(withText(form.getView(), fragment.getString(R.string.pay_card_bank_country)));

        Fragment list = fragment.getParentFragmentManager().findFragmentByTag(ListChoiceForCountryFragment.class.getName());
        ListView countries = list(list.getView());
        // The assertion pins position 3 to the second country added, so the adapter's positions do
        // not start at the two added countries.
        View usa = countries.getAdapter().getView(3, null, countries);
        assertEquals("美国", ((TextView) usa).getText().toString());
        // performItemClick runs the list's item listener; idling lets the list's removal commit
        // before the checks.
        countries.performItemClick(usa, 3, countries.getAdapter().getItemId(3));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(fragment.getParentFragmentManager().findFragmentByTag(ListChoiceForCountryFragment.class.getName()));
        assertNotNull(withText(form.getView(), "美国"));
    }

    /**
     * Depth-first search in pre-order that returns the first ListView at or below view, or null
     * when there is none; it finds the country list without a view id.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Bill address of a foreign card: the address page's rows fill the card form's bill-address row. */
    @Test
    public void billAddressFillsTheCardForm() {
        PaymentCacheBean bean = order(1, 5);
        CreditCardViewItemModel card = savedCard();
        // 0xFF sets every bit of billAddressBitMap, and the address page then has eight fields, as
        // the size check below requires.
        card.inputCtrl_Check.billAddressBitMap = 0xFF;
        bean.selectPayInfo = new PayInfoModel(2, card, "");
        PayTypeFragment fragment = openCashier(bean);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        tap(withText(form.getView(), fragment.getString(R.string.pay_bill_address_title)));

        Fragment address = fragment.getParentFragmentManager().findFragmentByTag(PayBillAddressFragment.class.getName());
        List<EditText> fields = editTexts(address.getView());
        // The values follow the page's field order, so each setText fills the field at the same
        // index.
        String[] values = {"John Smith", "110101199001011234", "13800000000", "a@example.com", "US", "CA", "Los Angeles", "1 Main St"};
        assertEquals(values.length, fields.size());
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        // Completing the page removes PayBillAddressFragment and writes the address back into the
        // card form.
        tap(withText(address.getView(), fragment.getString(R.string.pay_bill_complete)));

        assertNull(fragment.getParentFragmentManager().findFragmentByTag(PayBillAddressFragment.class.getName()));
        // The form's row joins street, city and country with spaces; name, ID, phone, email and
        // state do not appear in it.
        assertNotNull(withText(form.getView(), "1 Main St Los Angeles US"));
    }
}
