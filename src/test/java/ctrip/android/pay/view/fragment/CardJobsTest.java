package ctrip.android.pay.view.fragment;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.awaitFragment;
import static ctrip.android.pay.PayServerSetUp.editTexts;
import static ctrip.android.pay.PayServerSetUp.openCashier;
import static ctrip.android.pay.PayServerSetUp.order;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.bus.BusManager;
import ctrip.android.bus.BusObject;
import ctrip.android.bus.BusObjectProvider;
import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.bankcard.fragment.PayCertificationSelectFragemnt;
import ctrip.android.pay.business.call.fragment.AssociateWithBankPresenter;
import ctrip.android.pay.business.call.fragment.AssociateWithBankPrompt;
import ctrip.android.pay.business.fragment.DescriptionFragment;
import ctrip.android.pay.business.initpay.model.OrderInfo;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment;
import ctrip.android.pay.business.fragment.PayHomeHalfScreenFragment;
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment;
import ctrip.android.pay.business.common.BaseSMSRichVerifyPresenter;
import ctrip.android.pay.business.common.util.CountdownClocks;
import ctrip.android.pay.business.common.util.RiskCountdownClocks;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.TextItemModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.CtripCardBinEditText;
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand;
import server.sotp.PayCardInfoService;
import server.sotp.PayCardService;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * Bank-card jobs of the cashier (C) and its discounts (G) that go to the pay server (the SOTP
 * stand-in): the order is paid with a saved card whose bank asks for more.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    private SotpServer sotp;
    private PayServerSetUp server;
    private Object busProvider;
    private final PayCardService cards = new PayCardService();

    @Before
    public void setUp() throws Exception {
        sotp = new SotpServer(0).register(PaySubmitService.CODE_SUBMIT, new PaySubmitService());
        for (String code : new String[] {PayCardService.CODE_SEND_SMS, PayCardService.CODE_SEND_SMS_OLD, PayCardService.CODE_BANK_PHONE, PayCardService.CODE_CARD_ROUTE, PayCardService.CODE_AGREEMENT}) {
            sotp.register(code, cards);
        }
        server = PayServerSetUp.start(sotp);
        busProvider = ReflectionHelpers.getStaticField(BusManager.class, "provider");
        CountdownClocks.INSTANCE.cancel();
        RiskCountdownClocks.INSTANCE.cancel();
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(BusManager.class, "provider", busProvider);
        CountdownClocks.INSTANCE.cancel();
        RiskCountdownClocks.INSTANCE.cancel();
        server.stop();
    }

    /** The account's saved UnionPay credit card (record 77) of the bank CMB (its logo is bundled). */
    private static CreditCardViewItemModel savedCard() {
        CreditCardViewItemModel card = PayServerSetUp.savedCard();
        card.bankCode = "UNIONPAY";
        card.originalBankCode = "CMB";
        card.cardNum = "6225880000001234";
        return card;
    }

    /**
     * A saved card whose bank wants an SMS code shows the code row on the card form; its
     * "get code" sends the card to the server for the bank's SMS, and the row counts down.
     */
    @Test
    public void smsCodeIsRequestedForTheCardAndCountsDown() throws Exception {
        CreditCardViewItemModel card = savedCard();
        card.inputCtrl_Check.needCVV = true;
        card.inputCtrl_Check.needVerifyCode = true;
        PayTypeFragment fragment = openCashier(order(card));
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        List<EditText> fields = editTexts(form.getView());
        fields.get(0).setText("123");
        String obtain = fragment.getString(R.string.pay_sms_obtain);
        tap(withText(form.getView(), obtain));
        SotpServer.Request send = server.awaitAnswer(PayCardService.CODE_SEND_SMS);
        waitFor(() -> withText(form.getView(), "60s") != null);

        assertNotNull(send);
        assertEquals(4711, send.json().getIntValue("orderId"));
        assertEquals("77", send.json().getJSONObject("sendMsgCardInfoModel").getString("sCardInfoId"));
        assertNull(withText(form.getView(), obtain));
        assertNotNull(withText(form.getView(), "60s"));
    }

    /**
     * A card payment refused with a demand for a new SMS code (vCodeStatus bit 0) clears
     * the code and drops the reference the old code request answered, so no later submit sends it.
     */
    @Test
    public void paymentWantingANewCodeDropsTheOldReference() throws Exception {
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse refused = (PaymentSubmitSearchResponse) new PaySubmitService().answer(request);
            refused.vCodeStatus = 1;
            return refused;
        });
        CreditCardViewItemModel card = savedCard();
        card.inputCtrl_Check.needCVV = true;
        card.inputCtrl_Check.needVerifyCode = true;
        PaymentCacheBean bean = order(card);
        PayTypeFragment fragment = openCashier(bean);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        List<EditText> fields = editTexts(form.getView());
        fields.get(0).setText("123");
        tap(withText(form.getView(), fragment.getString(R.string.pay_sms_obtain)));
        server.awaitAnswer(PayCardService.CODE_SEND_SMS);
        waitFor(() -> cards.referenceOf("77").equals(bean.cardViewPageModel.selectCreditCard.referenceID));
        fields.get(1).setText(cards.sentCode("77"));
        Fragment halfScreen = fragment.getParentFragmentManager().findFragmentByTag(PayHomeHalfScreenFragment.class.getName());
        tap(withText(halfScreen.getView(), "\u94f6\u884c\u5361\u652f\u4ed8\u00a5128.50"));
        SotpServer.Request submit = server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        waitFor(() -> "".equals(bean.cardViewPageModel.selectCreditCard.referenceID));

        assertEquals(cards.referenceOf("77"), submit.json().getJSONObject("creditCardInfoModel").getJSONObject("checkCardInfoModel").getString("referenceID"));
        assertEquals("", fields.get(1).getText().toString());
        assertEquals("", bean.cardViewPageModel.selectCreditCard.referenceID);
    }

    /**
     * A saved card whose bank wants only an SMS code opens the SMS page; the code
     * typed there is submitted with the card and the reference the code request answered.
     */
    @Test
    public void smsOnlyCardIsPaidWithTheTypedCode() throws Exception {
        CreditCardViewItemModel card = savedCard();
        card.inputCtrl_Check.needVerifyCode = true;
        PayTypeFragment fragment = openCashier(order(card));
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        RichVerifyHalfFragment sms = (RichVerifyHalfFragment) fragment.getParentFragmentManager().findFragmentByTag(RichVerifyHalfFragment.TAG);
        // the page asks the server for the code as it opens
        assertEquals("77", server.awaitAnswer(PayCardService.CODE_SEND_SMS_OLD).json().getJSONObject("sendMsgCardInfoModel").getString("sCardInfoId"));
        waitFor(() -> cards.referenceOf("77").equals(((BaseSMSRichVerifyPresenter<?>) sms.getPresenter()).getSubType().referenceID));
        sms.getContentView().getInputAgency().setText(cards.sentCode("77"));
        tap(sms.getContentView().getTvOk());

        SotpServer.Request submit = server.awaitAnswer(PaySubmitService.CODE_SUBMIT);
        assertNotNull(submit);
        com.alibaba.fastjson.JSONObject check = submit.json().getJSONObject("creditCardInfoModel").getJSONObject("checkCardInfoModel");
        assertEquals("77", check.getString("sCardInfoId"));
        assertEquals(cards.sentCode("77"), check.getString("verifyCode"));
        assertEquals(cards.referenceOf("77"), check.getString("referenceID"));
    }

    /**
     * A new card's form asks for what the server's card lookup says its bank wants
     * (for a credit card: expiry date, CVV, the bank's phone and its SMS code); "get code" asks the
     * server for the bank's SMS, and the row counts down.
     */
    @Test
    public void newCardFormAsksForTheLookedUpFieldsAndTheCode() throws Exception {
        sotp.register(PayCardInfoService.CODE_CARD_INFO, new PayCardInfoService());
        PayTypeFragment fragment = openCashier(order(1, 5));
        tap(((android.widget.LinearLayout) fragment.getView().findViewById(R.id.llPayType)).findViewWithTag(1));
        CardBinFragment cardBin = (CardBinFragment) fragment.getParentFragmentManager().findFragmentByTag("CardBinFragment");
        ((CtripCardBinEditText) cardBin.getView().findViewById(R.id.cardbinCardNum)).getmEditText().setText("4111 1111 1111 1111");
        tap(cardBin.getView().findViewById(R.id.cardbinNext));
        server.awaitAnswer(PayCardInfoService.CODE_CARD_INFO);
        waitFor(() -> fragment.getParentFragmentManager().findFragmentByTag("CardBinFragment") == null);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        List<EditText> fields = editTexts(form.getView());
        assertEquals(4, fields.size());
        fields.get(0).setText("1230");
        fields.get(1).setText("123");
        fields.get(2).setText("13800000000");
        tap(withText(form.getView(), fragment.getString(R.string.pay_sms_obtain)));
        SotpServer.Request send = server.awaitAnswer(PayCardService.CODE_SEND_SMS);
        waitFor(() -> withText(form.getView(), "60s") != null);

        assertEquals("12/30", fields.get(0).getText().toString());
        assertEquals(4711, send.json().getIntValue("orderId"));
        assertEquals("VISA", send.json().getJSONObject("sendMsgCardInfoModel").getString("bankcode"));
        assertNotNull(withText(form.getView(), "60s"));
        // the request names the new card and the phone the bank texts; the server keys the code by the card
        assertEquals("4111111111111111", send.json().getJSONObject("sendMsgCardInfoModel").getString("cardNo"));
        assertEquals("13800000000", send.json().getJSONObject("sendMsgCardInfoModel").getString("phoneNo"));
        assertNotNull(cards.sentCode("4111111111111111"));
    }

    /**
     * A payment the bank refuses until the user links with it (result 48, an answer set
     * by this test alone) shows the bank prompt; linking asks the server for the bank's phone and
     * hands it to the call widget (bus "call/consultwidget").
     */
    @Test
    public void bankPromptAsksForTheBanksPhoneAndStartsTheCallWidget() throws Exception {
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse refused = new PaymentSubmitSearchResponse();
            refused.result = 48;
            refused.resultMessage = "Please confirm this payment with your bank";
            return refused;
        });
        cards.bankPhone("CMB", "95555");
        List<Object> called = new ArrayList<>();
        // the call module (not in this app) stands in as the bus host "call"
        BusObject call = new BusObject("call") {
            @Override
            public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener listener, Object... params) {
                called.add(bizName);
                called.add(params[0]);
            }

            @Override
            public Object doDataJob(Context context, String bizName, Object... params) {
                return null;
            }

            @Override
            public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) {
            }
        };
        ReflectionHelpers.setStaticField(BusManager.class, "provider", new BusObjectProvider() {
            public boolean register(BusObject busObject) { return false; }
            public BusObject findBusObject(String host) { return call.getHost().equals(host) ? call : null; }
            public void asyncFindBusObject(Context c, String host, boolean must, BusManager.AsyncBusObjectCallback callback) {
                callback.onFindBusObject(findBusObject(host));
            }
            public void asyncFindBusObject(Context c, String host, BusManager.AsyncBusObjectCallback callback) {
                callback.onFindBusObject(findBusObject(host));
            }
        });
        PayTypeFragment fragment = openCashier(order(savedCard()));
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        DialogFragment prompt = (DialogFragment) awaitFragment(fragment.getActivity().getSupportFragmentManager(), AssociateWithBankPrompt.Companion.getTAG());
        View dialog = prompt.getDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, "Please confirm this payment with your bank"));
        tap(dialog.findViewById(R.id.pay_associate_with_bank_jump));
        SotpServer.Request bankPhone = server.awaitAnswer(PayCardService.CODE_BANK_PHONE);
        waitFor(() -> !called.isEmpty());

        assertEquals("CMB", bankPhone.json().getString("phone"));
        assertEquals(Arrays.asList("call/consultwidget", "95555"), called);
    }

    /**
     * The bank prompt that the system rebuilds when the user comes back after the process was
     * killed has lost its message, code and listener, so it closes and leaves the page usable.
     */
    @Test
    public void bankPromptRebuiltAfterTheProcessDiedCloses() throws Exception {
        ActivityController<FragmentActivity> killed = Robolectric.buildActivity(FragmentActivity.class).setup();
        new AssociateWithBankPresenter(killed.get()).showPrompt("Please confirm this payment with your bank", "CMB", null, null);
        assertNotNull(awaitFragment(killed.get().getSupportFragmentManager(), AssociateWithBankPrompt.Companion.getTAG()));
        Bundle saved = new Bundle();
        killed.pause().stop().saveInstanceState(saved);

        FragmentManager restored = Robolectric.buildActivity(FragmentActivity.class).setup(saved).get().getSupportFragmentManager();
        waitFor(() -> restored.findFragmentByTag(AssociateWithBankPrompt.Companion.getTAG()) == null);

        assertNull(restored.findFragmentByTag(AssociateWithBankPrompt.Companion.getTAG()));
    }

    /**
     * A saved card the bank takes with an ID card or a passport shows the ID type row;
     * choosing the passport re-routes the card on the server (used-card second route): the list
     * closes and the card the server routed to (record 78) is the page's card.
     */
    @Test
    public void idTypeChangeReRoutesTheCard() throws Exception {
        CreditCardModel routed = new CreditCardModel();
        routed.cardInfoId = "78";
        routed.bankCode = "UNIONPAY";
        routed.cardTypeCategory = PaymentCardTypeCategoryEnum.CCY;
        cards.route("77", routed);
        CreditCardViewItemModel card = savedCard();
        card.inputCtrl_Check.needCardType = true;
        card.mIdCardTypeList = "1|2";
        card.mAvailableIdCardTypeList = "1|2";
        PaymentCacheBean bean = order(card);
        bean.bankListOfUsed.add(card);
        PayTypeFragment fragment = openCashier(bean);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        tap(withText(form.getView(), "\u8eab\u4efd\u8bc1"));
        Fragment list = fragment.getParentFragmentManager().findFragmentByTag(PayCertificationSelectFragemnt.class.getName());
        RecyclerView types = list.getView().findViewById(R.id.pay_certificate_select_rcy);
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        types.layout(0, 0, 1080, types.getMeasuredHeight());
        tap(withText(types, "\u62a4\u7167"));
        SotpServer.Request route = server.awaitAnswer(PayCardService.CODE_CARD_ROUTE);
        waitFor(() -> "78".equals(bean.cardViewPageModel.selectCreditCard.cardInfoId));

        assertEquals(4711, route.json().getIntValue("orderId"));
        assertEquals("77", route.json().getJSONObject("cardInfoModel").getString("sCardInfoId"));
        assertEquals("2", route.json().getJSONObject("cardInfoModel").getString("iDCardType"));
        assertEquals("78", bean.cardViewPageModel.selectCreditCard.cardInfoId);
        assertNull(fragment.getParentFragmentManager().findFragmentByTag(PayCertificationSelectFragemnt.class.getName()));
    }

    /**
     * The saved card's bank-reserved phone is shown locked with a "modify" link; the link
     * has the card re-routed on the server (used-card second route) and then opens the field for
     * the new number; the page's card is the routed one (record 78).
     */
    @Test
    public void reservedPhoneChangeReRoutesTheCardAndOpensTheField() throws Exception {
        CreditCardModel routed = new CreditCardModel();
        routed.cardInfoId = "78";
        routed.bankCode = "UNIONPAY";
        cards.route("77", routed);
        CreditCardViewItemModel card = savedCard();
        card.inputCtrl_Check.needPhoneNo = true;
        card.phoneNO = "13800000000";
        PaymentCacheBean bean = order(card);
        bean.bankListOfUsed.add(card);
        PayTypeFragment fragment = openCashier(bean);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        List<EditText> fields = editTexts(form.getView());
        View modify = withText(form.getView(), fragment.getString(R.string.pay_phone_modify));
        assertEquals(View.VISIBLE, modify.getVisibility());
        tap(modify);
        SotpServer.Request route = server.awaitAnswer(PayCardService.CODE_CARD_ROUTE);
        waitFor(() -> "78".equals(bean.cardViewPageModel.selectCreditCard.cardInfoId));

        assertEquals("77", route.json().getJSONObject("cardInfoModel").getString("sCardInfoId"));
        assertEquals("78", bean.cardViewPageModel.selectCreditCard.cardInfoId);
        assertEquals(View.GONE, modify.getVisibility());
        assertEquals("", fields.get(0).getText().toString());
        assertTrue(fields.get(0).isShown());
    }

    /**
     * A re-route the server refuses (no card held for the record: a non-zero result and no card)
     * keeps the reserved phone locked and says so.
     */
    @Test
    public void refusedReRouteKeepsTheReservedPhoneLocked() throws Exception {
        CreditCardViewItemModel card = savedCard();
        card.inputCtrl_Check.needPhoneNo = true;
        card.phoneNO = "13800000000";
        PaymentCacheBean bean = order(card);
        bean.bankListOfUsed.add(card);
        PayTypeFragment fragment = openCashier(bean);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        View modify = withText(form.getView(), fragment.getString(R.string.pay_phone_modify));
        tap(modify);
        server.awaitAnswer(PayCardService.CODE_CARD_ROUTE);
        String failed = fragment.getString(R.string.pay_request_network_error);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, modify.getVisibility());
        assertEquals("77", bean.cardViewPageModel.selectCreditCard.cardInfoId);
    }

    /**
     * The cashier's discount tip opens the discount's rules: the rule text is asked from
     * the server by the promotion id and shown in the half-screen description page.
     */
    @Test
    public void discountTipShowsTheRulesFromTheServer() throws Exception {
        cards.agreement("P50", "5 yuan off orders over 100 yuan, once per user");
        PaymentCacheBean bean = order(savedCard());
        PDiscountInformationModel discount = new PDiscountInformationModel();
        discount.discountKey = "D1";
        discount.promotionId = "P50";
        discount.discountTitle = "5 yuan off";
        discount.discountAmount = 500;
        bean.discountCacheModel.currentDiscountModel = discount;
        bean.discountCacheModel.clickSource = 4;
        PayTypeFragment fragment = openCashier(bean);
        tap(fragment.getView().findViewById(R.id.pay_coupon_tip_parent_ll));
        SotpServer.Request query = server.awaitAnswer(PayCardService.CODE_AGREEMENT);

        assertEquals("P50", query.json().getString("agreementID"));
        Fragment page = awaitFragment(fragment.getParentFragmentManager(), DescriptionFragment.class.getName());
        assertNotNull(withText(page.getView(), "5 yuan off orders over 100 yuan, once per user"));
    }

    /**
     * A bank's discount that needs a new card (pay type 262144, the cashier's default)
     * opens the card-number page, asking for a card of that bank; the typed number is looked up
     * on the server and the new card becomes the card paid with.
     */
    @Test
    public void bankDiscountAsksForANewCardOfTheBank() throws Exception {
        sotp.register(PayCardInfoService.CODE_CARD_INFO, new PayCardInfoService());
        PaymentCacheBean bean = PayServerSetUp.order(1, 5);
        bean.selectPayInfo = new PayInfoModel(262144, null, "");
        PDiscountInformationModel discount = new PDiscountInformationModel();
        discount.discountKey = "D51";
        discount.promotionId = "P51";
        discount.discountAmount = 1000;
        // a debit-card discount of the bank CMB (no brand id: no bank logo to fetch)
        DiscountSupportBrand brand = new DiscountSupportBrand(1, "CMB", discount, 0);
        bean.discountCacheModel.currentDiscountModel = discount;
        bean.discountCacheModel.buSelectedDiscountShowList = new ArrayList<>(Arrays.asList(brand));
        // the coupon chosen before the cashier (DiscountUtils' click source 4) stays the current one
        bean.discountCacheModel.clickSource = 4;
        PayTypeFragment fragment = openCashier(bean);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        CardBinFragment cardBin = (CardBinFragment) fragment.getParentFragmentManager().findFragmentByTag("CardBinFragment");
        CtripCardBinEditText number = cardBin.getView().findViewById(R.id.cardbinCardNum);
        assertEquals(String.format(fragment.getString(R.string.pay_card_bin_hint), "CMB"), number.getmEditText().getHint().toString());
        number.getmEditText().setText("4111 1111 1111 1111");
        tap(cardBin.getView().findViewById(R.id.cardbinNext));
        SotpServer.Request lookup = server.awaitAnswer(PayCardInfoService.CODE_CARD_INFO);
        waitFor(() -> fragment.getParentFragmentManager().findFragmentByTag("CardBinFragment") == null);

        assertEquals("4111111111111111", lookup.json().getString("cardNumber"));
        assertNull(fragment.getParentFragmentManager().findFragmentByTag("CardBinFragment"));
        assertEquals(2, bean.selectPayInfo.selectPayType);
        assertEquals("VISA", bean.selectPayInfo.selectCardModel.bankCode);
    }

    /**
     * An overseas card that pays a foreign-card fee (1.5%; the server's first screen
     * lists both, the card chosen on the cashier) shows the fee notice when
     * paid from the card form; confirming submits the payment with the fee. The card is an AMEX
     * one, whose form takes its four-digit security code.
     */
    @Test
    public void foreignCardFeeIsConfirmedAndSubmitted() throws Exception {
        PayTypeFragment fragment = foreignCardChosen(0);
        payFromTheCardForm(fragment);

        DialogFragment notice = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("foreign_card_fee_notice");
        tap(withText(notice.getDialog().getWindow().getDecorView(), fragment.getString(R.string.pay_confirm)));
        SotpServer.Request submit = server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        // 1.5% of 128.50
        assertEquals(193, submit.json().getJSONObject("foreignCardFee").getLongValue("priceValue"));
        assertEquals("1234", submit.json().getJSONObject("creditCardInfoModel").getJSONObject("checkCardInfoModel").getString("cVV2"));
    }

    /**
     * The fee notice of an overseas card (fee 1.5%) shows the fee with its fen, as the
     * total beside it does (1.5% of 128.50 is 1.93).
     */
    @Test
    public void foreignCardFeeNoticeShowsTheFeeWithItsFen() throws Exception {
        CreditCardViewItemModel card = savedCard();
        card.isOverSea = true;
        card.isHaveForeignCardCharge = true;
        card.inputCtrl_Check.needCVV = true;
        PaymentCacheBean bean = order(card);
        bean.foreignCardCharge = 150;
        TextItemModel feeText = new TextItemModel();
        feeText.Key = "31000101-22";
        feeText.Value = "Fee {0}";
        bean.textList.add(feeText);
        PayTypeFragment fragment = openCashier(bean);
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        editTexts(form.getView()).get(0).setText("123");
        Fragment halfScreen = fragment.getParentFragmentManager().findFragmentByTag(PayHomeHalfScreenFragment.class.getName());
        tap(withText(halfScreen.getView(), "\u94f6\u884c\u5361\u652f\u4ed8\u00a5128.50"));

        DialogFragment notice = (DialogFragment) awaitFragment(fragment.getParentFragmentManager(), "foreign_card_fee_notice");
        View dialog = notice.getDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, "130.43"));
        assertNotNull(withText(dialog, "Fee 1.93"));
    }

    /**
     * The currency choice: the same card, which may be charged in its own currency
     * (status 0x10) where the merchant allows it, has the server quote the rate; the choice shows
     * the card's currency and the order's, and paying in the card's currency submits that choice.
     */
    @Test
    public void foreignCardPaysInItsOwnCurrencyAtTheServersRate() throws Exception {
        sotp.register(PayCardService.CODE_RATE_QUERY, cards.rate("77", "USD", "0.14"));
        PayTypeFragment fragment = foreignCardChosen(0x10);
        // the merchant's support bits (0x2: the card's currency allowed): no server answer carries them
        fragment.getPaymentCacheBean().merchantSupport = 2;
        payFromTheCardForm(fragment);
        server.awaitAnswer(PayCardService.CODE_RATE_QUERY);

        Fragment choice = awaitFragment(fragment.getParentFragmentManager(), PayCurrencySelectFragment.class.getName());
        assertEquals("USD", ((TextView) choice.getView().findViewById(R.id.pay_tv_dcc)).getText().toString());
        assertEquals("17.99", ((TextView) choice.getView().findViewById(R.id.pay_tv_dcc_amount)).getText().toString());
        assertEquals("CNY", ((TextView) choice.getView().findViewById(R.id.pay_tv_edc)).getText().toString());
        assertEquals("130.43", ((TextView) choice.getView().findViewById(R.id.pay_tv_edc_amount)).getText().toString());
        tap(choice.getView().findViewById(R.id.pay_tv_dcc));
        tap(((PayBaseHalfScreenFragment) choice).getMRootView().getBottomView());
        SotpServer.Request submit = server.awaitAnswer(PaySubmitService.CODE_SUBMIT);

        // the card's currency keeps the status bit 0x10 (the order's would clear it); the fee is recorded with the choice
        assertEquals(0x10, submit.json().getJSONObject("creditCardInfoModel").getIntValue("cardStatusMap"));
        assertEquals(193, submit.json().getJSONObject("foreignCardFee").getLongValue("priceValue"));
    }

    /**
     * The H5 cashier of the server's first screen (order 128.50 CNY, the merchant's foreign-card fee
     * 1.5%, the account's overseas AMEX card 77 with the given status bits, which pays the fee and
     * asks for its four-digit CVV), the card chosen from the cashier's list of pay ways.
     */
    private PayTypeFragment foreignCardChosen(int cardStatus) throws InterruptedException {
        CreditCardModel card = new CreditCardModel();
        card.cardInfoId = "77";
        card.bankCode = "AMEX";
        card.cardTypeName = "AMEX credit card";
        card.cardTypeCategory = PaymentCardTypeCategoryEnum.CCY;
        card.cardStatusBitMap = cardStatus;
        card.isOverSea = true;
        card.isHaveForeignCardCharge = true;
        PayOrderInfo placed = new PayOrderInfo();
        placed.order = new OrderInfo();
        placed.order.orderAmount = new BigDecimal("128.50");
        placed.order.orderCurrency = "CNY";
        sotp.register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(2 | 16).place("tok-1", placed)
                .savedCard(card, false, true).foreignCardCharge(150));
        PayTypeFragment fragment = PayServerSetUp.openH5Cashier(4711L, "tok-1");
        tap(fragment.getView().findViewById(R.id.pay_cibPayType));
        DialogFragment payWays = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("paytype_select");
        tap(withText(payWays.getDialog().getWindow().getDecorView(), "AMEX credit card"));
        return fragment;
    }

    /** Submit, the CVV 1234 typed into the card form, and the half screen's pay button. */
    private static void payFromTheCardForm(PayTypeFragment fragment) {
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        Fragment form = fragment.getParentFragmentManager().findFragmentByTag(PayCardHalfFragment.class.getName());
        editTexts(form.getView()).get(0).setText("1234");
        Fragment halfScreen = fragment.getParentFragmentManager().findFragmentByTag(PayHomeHalfScreenFragment.class.getName());
        tap(withText(halfScreen.getView(), "\u94f6\u884c\u5361\u652f\u4ed8\u00a5128.50"));
    }
}
