/*
 * Stand-in for the pay server's first-screen service (31100102, UnifiedPayListSearchRequest, which
 * PaymentSOTPClient.sendGetPayOrderInfo sends when the cashier opens): it answers the order the
 * request names. The reply is a PayListSearchResponse whose payment list carries the order back as
 * the order JSON the client parses (orderId, requestId, payToken) and the pay token; a request
 * without an order id or pay token is refused with ORDER_NOT_FOUND. It offers the pay e-types it
 * is set up with (payEType bits: 2 bank card, 16 cash, ...); by default none. Orders the merchant
 * placed (place: the order by its pay token, as the business sent it, a PayOrderInfo) come back
 * as that order JSON; the account's pay ways (third-party brands, saved cards with their status
 * and what paying with them asks for, their expiry, their bank points, the take-spend account, gift cards and wallet balance) and the merchant's discounts,
 * cashier settings and texts and foreign-card fee (foreignCardCharge) are listed with every answer.
 * Of the third-party brands, QQ wallet (QQPAY) is listed only to a client whose
 * clientInfoModel.extendBitMap has bit 0x4 (QQ wallet supported).
 * It also answers the pay-result query (31100104, UnifiedPaymentQueryPayResultRequest) from the
 * orders it holds: a billing stand-in takes no money, so an order is unpaid (result 1) unless a
 * test has set it paid (paid: result 0); a query without an order id or pay token finds no order.
 * And the stage-info query (31100105, CommonQueryStageRequest): the order's instalment plans, the
 * amount the request says is still owed split into 3, 6 or 12 equal terms, each plan with a fee of
 * 0.5% of the amount a term (waived on the terms a held coupon the request applies frees: takeSpendCoupon;
 * the held coupons listed, applied ones status 1, else recommended 2 when none is applied), the term the
 * request asks for (else the first) selected, with the instalment account's source and holder
 * (takeSpendHolder); an order without id or pay token has none.
 * And the account info (31100106, GetAccountInfoRequest): whether the account has set its payment
 * password (paymentPasswordSet: statusBitMap bit 1), which paying with gift cards asks for, and whether
 * it has turned fingerprint pay on (statusBitMap bit 2: by the touch-pay setting below, or touchPayOn()).
 * And the password check (31100107, CustomerTicketVerifyRequest): the typed password (Base64) against
 * the payment password the account holds (paymentPassword): result true with code 0 when they match,
 * else WRONG_PASSWORD; an account without one has nothing to match.
 * And the touch-pay setting (31100108, WalletTouchPaySetRequest): with the account's payment password
 * (as typed) fingerprint pay is turned on (requestType 2, the guide's "open") or else off (isTouchPayOn); with another the
 * request fails with WRONG_PASSWORD.
 * And the UnionPay verify (31100109, UnifiedUpmpVerifyRequest, sent when a UnionPay wallet returns):
 * the order it names is paid only if a test set it paid (then resultCode 0, with the coupon the
 * wallet took off it, walletCoupon), else UNPAID with the unpaid message; no order id or pay token
 * finds no order.
 * And the card points query (31100110, UnifiedQueryPointRequest): the points themselves come with the
 * card in the first screen, so the answer is result 0 for the order the request names, ORDER_NOT_FOUND
 * without one.
 */
package server.sotp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.YearMonth;
import java.util.Locale;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.foundation.server.model.AccountInformationModel;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.PayDisplaySettingsModel;
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.model.PayTravelTicketModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;

import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyResponse;
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse;
import ctrip.android.pay.foundation.server.service.QueryPointResponse;
import ctrip.android.pay.foundation.server.service.StageInfoQueryServiceResponse;
import ctrip.android.pay.foundation.server.service.UpmpVerifyResponse;
import ctrip.android.pay.foundation.server.service.WalletTouchPaySetResponse;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel.CreditCardExpiredEnum;
import ctrip.android.pay.foundation.viewmodel.TextItemModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class PayOrderInfoService implements SotpServer.Service {
    public static final String CODE_ORDER_INFO = "31100102";
    public static final int ORDER_NOT_FOUND = 2;
    public static final String CODE_QUERY_PAY_RESULT = "31100104";
    public static final int UNPAID = 1;
    public static final String CODE_STAGE_INFO = "31100105";
    public static final String CODE_ACCOUNT_INFO = "31100106";
    private boolean paymentPasswordSet;
    public static final String CODE_PASSWORD_CHECK = "31100107";
    public static final int WRONG_PASSWORD = 1;
    private String paymentPassword;
    public static final String CODE_TOUCH_PAY_SET = "31100108";
    private volatile boolean touchPayOn;
    public static final String CODE_UPMP_VERIFY = "31100109";
    public static final String UNPAID_MESSAGE = "Payment not completed";
    private final Map<String, Integer> walletCoupons = new ConcurrentHashMap<>();
    public static final String CODE_POINT_QUERY = "31100110";
    private static final int[] STAGE_COUNTS = {3, 6, 12};
    private String stageSource = "";
    /** A plan's fee: this many per mille of the owed amount a term. */
    private static final int FEE_PER_MILLE_A_TERM = 5;
    private final List<FncCouponInfoModel> stageCoupons = new ArrayList<>();
    private final Map<String, int[]> feeFreeTerms = new ConcurrentHashMap<>();
    private String holderName = "";
    private String holderIdMasked = "";
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private final int payETypes;
    private final Map<String, PayOrderInfo> orders = new ConcurrentHashMap<>();
    private final List<PayThirdPartyInformationModel> thirdParties = new ArrayList<>();
    private final List<CreditCardModel> savedCards = new ArrayList<>();
    private final List<PayTravelTicketModel> giftCards = new ArrayList<>();
    private FinanceExtendPayWayInformationModel takeSpend;
    private final List<PDiscountInformationModel> discounts = new ArrayList<>();
    private final List<PayDisplaySettingsModel> settings = new ArrayList<>();
    private final List<TextItemModel> texts = new ArrayList<>();
    private int foreignCardCharge;

    public PayOrderInfoService() {
        this(0);
    }

    public PayOrderInfoService(int payETypes) {
        this.payETypes = payETypes;
    }

    /** The account has set its payment password. */
    public PayOrderInfoService paymentPasswordSet() {
        paymentPasswordSet = true;
        return this;
    }

    /** The account's payment password is this one (so it is set). */
    public PayOrderInfoService paymentPassword(String password) {
        paymentPassword = password;
        return paymentPasswordSet();
    }

    /** The UnionPay wallet took a coupon of amount (in cents) off the order under the pay token. */
    public PayOrderInfoService walletCoupon(String payToken, int amount) {
        walletCoupons.put(payToken, amount);
        return this;
    }

    /** The account has turned fingerprint pay on (as an earlier touch-pay setting would have). */
    public PayOrderInfoService touchPayOn() {
        touchPayOn = true;
        return this;
    }

    /** Whether the account has turned fingerprint pay on. */
    public boolean isTouchPayOn() {
        return touchPayOn;
    }

    /** The merchant placed this order under the pay token. */
    public PayOrderInfoService place(String payToken, PayOrderInfo order) {
        orders.put(payToken, order);
        return this;
    }

    /** The order under the pay token has been paid (a test's setting: the stand-in never takes money). */
    public PayOrderInfoService paid(String payToken) {
        paidOrders.add(payToken);
        return this;
    }

    /** The account may pay with this third-party brand (PaymentConstant.PaymentBrand) through the pay way. */
    public PayOrderInfoService thirdParty(String brandId, String paymentWayID) {
        PayThirdPartyInformationModel third = new PayThirdPartyInformationModel();
        third.brandId = brandId;
        third.paymentWayID = paymentWayID;
        thirdParties.add(third);
        return this;
    }

    /** The same, the pay way taking the merchant's discounts of these keys. */
    public PayOrderInfoService thirdParty(String brandId, String paymentWayID, String discountKeys) {
        thirdParty(brandId, paymentWayID);
        thirdParties.get(thirdParties.size() - 1).supportedDiscountKeys = discountKeys;
        return this;
    }

    /** The account keeps this card: it is listed as saved (status bit 1). */
    public PayOrderInfoService savedCard(CreditCardModel card) {
        card.cardStatusBitMap |= 1;
        savedCards.add(card);
        return this;
    }

    /** The same, the account having saved it so that paying with it asks for the payment password and/or the CVV. */
    public PayOrderInfoService savedCard(CreditCardModel card, boolean password, boolean cvv) {
        card.inputCtrl_Check.needPassword = password;
        card.inputCtrl_Check.needCVV = cvv;
        return savedCard(card);
    }

    /**
     * The same, the card's expiry month being expires: past it the card has expired, in it it is
     * going to; either way updating the card asks for the new expiry date and the CVV.
     */
    public PayOrderInfoService savedCard(CreditCardModel card, YearMonth expires) {
        YearMonth now = YearMonth.now();
        card.expiredStatus = expires.isBefore(now) ? CreditCardExpiredEnum.EXPIRED
                : expires.equals(now) ? CreditCardExpiredEnum.GOINGEXPIRED : CreditCardExpiredEnum.NORMAL;
        card.inputCtrl_Update.needExpireDate = card.expiredStatus != CreditCardExpiredEnum.NORMAL;
        card.inputCtrl_Update.needCVV = card.inputCtrl_Update.needExpireDate;
        return savedCard(card);
    }

    /** The account holds this gift card (ticketEType 1 or 2) or wallet balance (4), amount its balance. */
    public PayOrderInfoService giftCard(PayTravelTicketModel card) {
        giftCards.add(card);
        return this;
    }

    /** The account's instalment (take spend) pay way. */
    public PayOrderInfoService takeSpend(FinanceExtendPayWayInformationModel account) {
        takeSpend = account;
        return this;
    }

    /** The account's instalments come from this source (e.g. NEMO), held by the named person (ID number masked). */
    public PayOrderInfoService takeSpendHolder(String realSource, String userName, String idCardWithMask) {
        stageSource = realSource;
        holderName = userName;
        holderIdMasked = idCardWithMask;
        return this;
    }

    /** The account holds this instalment coupon, which waives the fee of the plans of the given terms. */
    public PayOrderInfoService takeSpendCoupon(FncCouponInfoModel coupon, int... terms) {
        stageCoupons.add(coupon);
        feeFreeTerms.put(coupon.couponNo, terms);
        return this;
    }

    /** The merchant runs this discount (offered with every order the pay ways of its supportBrands can pay). */
    public PayOrderInfoService discount(PDiscountInformationModel discount) {
        discounts.add(discount);
        return this;
    }

    /** The merchant's fee on foreign cards, per ten thousand of the amount (150: 1.5%), listed with every order. */
    public PayOrderInfoService foreignCardCharge(int perTenThousand) {
        foreignCardCharge = perTenThousand;
        return this;
    }

    /** A display setting of the cashier (itemType to value, e.g. 67: how many discounts to show). */
    public PayOrderInfoService setting(int itemType, String value) {
        PayDisplaySettingsModel setting = new PayDisplaySettingsModel();
        setting.itemType = itemType;
        setting.itemValue = value;
        settings.add(setting);
        return this;
    }

    /** A text of the cashier by its key (e.g. 31000101-21: the foreign-card fee tip). */
    public PayOrderInfoService text(String key, String value) {
        TextItemModel text = new TextItemModel();
        text.Key = key;
        text.Value = value;
        texts.add(text);
        return this;
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) throws SotpServer.Failure {
        JSONObject query = request.json();
        long orderId = query.getLongValue("orderId");
        String payToken = query.getString("payToken");
        if (CODE_QUERY_PAY_RESULT.equals(request.serviceCode)) {
            PaymentQueryPayResultResponse result = new PaymentQueryPayResultResponse();
            result.result = orderId == 0 || payToken == null || payToken.isEmpty() ? ORDER_NOT_FOUND
                    : paidOrders.contains(payToken) ? 0 : UNPAID;
            return result;
        }
        if (CODE_PASSWORD_CHECK.equals(request.serviceCode)) {
            CustomerTicketVerifyResponse checked = new CustomerTicketVerifyResponse();
            String typed = new String(java.util.Base64.getMimeDecoder().decode(String.valueOf(query.getOrDefault("paymentPassword", ""))),
                    java.nio.charset.StandardCharsets.UTF_8);
            checked.result = paymentPassword != null && paymentPassword.equals(typed);
            checked.resultCode = checked.result ? 0 : WRONG_PASSWORD;
            checked.resultMessage = checked.result ? "" : "Wrong payment password";
            return checked;
        }
        if (CODE_POINT_QUERY.equals(request.serviceCode)) {
            // this request names its order orderid, as text
            QueryPointResponse points = new QueryPointResponse();
            String named = query.getString("orderid");
            points.result = named == null || named.isEmpty() || "0".equals(named) ? ORDER_NOT_FOUND : 0;
            return points;
        }
        if (CODE_UPMP_VERIFY.equals(request.serviceCode)) {
            UpmpVerifyResponse verified = new UpmpVerifyResponse();
            if (orderId == 0 || payToken == null || payToken.isEmpty()) {
                verified.resultCode = ORDER_NOT_FOUND;
                verified.resultMessage = "Order not found";
            } else if (paidOrders.contains(payToken)) {
                verified.couponAmout = walletCoupons.getOrDefault(payToken, 0);
            } else {
                verified.resultCode = UNPAID;
                verified.resultMessage = UNPAID_MESSAGE;
            }
            return verified;
        }
        if (CODE_TOUCH_PAY_SET.equals(request.serviceCode)) {
            if (paymentPassword == null || !paymentPassword.equals(query.getString("paymentPassword"))) {
                throw new SotpServer.Failure(WRONG_PASSWORD, "Wrong payment password");
            }
            touchPayOn = query.getIntValue("requestType") == 2;
            return new WalletTouchPaySetResponse();
        }
        if (CODE_ACCOUNT_INFO.equals(request.serviceCode)) {
            GetAccountInfoResponse account = new GetAccountInfoResponse();
            account.accountInfoModel = new AccountInformationModel();
            account.accountInfoModel.statusBitMap = (paymentPasswordSet ? 1 : 0) | (touchPayOn ? 2 : 0);
            return account;
        }
        if (CODE_STAGE_INFO.equals(request.serviceCode)) {
            // this request names its order orderID
            return stages(query, query.getLongValue("orderID") == 0 || payToken == null || payToken.isEmpty());
        }
        PayListSearchResponse response = new PayListSearchResponse();
        if (orderId == 0 || payToken == null || payToken.isEmpty()) {
            response.resultCode = ORDER_NOT_FOUND;
            response.resultMessage = "Order not found";
            return response;
        }
        PayOrderInfo placed = orders.get(payToken);
        JSONObject order = placed == null ? new JSONObject() : JSON.parseObject(JSON.toJSONString(placed));
        order.put("orderId", orderId);
        order.put("requestId", query.getString("requestId"));
        order.put("payToken", payToken);
        // the pay list service (31000101) that answers the order, which the third-pay client asks for
        response.mappingServiceCode = "31000101";
        response.responseInfo101Model.payOrderInfo = order.toJSONString();
        response.responseInfo101Model.payToken = payToken;
        response.responseInfo101Model.payEType = payETypes;
        response.responseInfo101Model.foreignCardCharge = foreignCardCharge;
        response.responseInfo101Model.thirdPartyList.addAll(thirdParties);
        JSONObject client = query.getJSONObject("clientInfoModel");
        if (client == null || (client.getLongValue("extendBitMap") & 0x4) == 0) {
            response.responseInfo101Model.thirdPartyList.removeIf(third -> "QQPAY".equals(third.brandId));
        }
        response.responseInfo101Model.creditCardList.addAll(savedCards);
        response.responseInfo101Model.travelTicketList.addAll(giftCards);
        response.responseInfo101Model.financeExtendPayWayInformationModel = takeSpend;
        response.responseInfo101Model.discountInfoList.addAll(discounts);
        response.responseInfo101Model.payDisplaySettings.addAll(settings);
        response.responseInfo101Model.textList.addAll(texts);
        return response;
    }

    private StageInfoQueryServiceResponse stages(JSONObject query, boolean noOrder) {
        StageInfoQueryServiceResponse response = new StageInfoQueryServiceResponse();
        if (noOrder) {
            response.result = ORDER_NOT_FOUND;
            response.resultMessage = "Order not found";
            return response;
        }
        JSONObject balance = query.getJSONObject("payBalance");
        long amount = balance == null ? 0 : balance.getLongValue("priceValue");
        int asked = query.getIntValue("stageCount");
        int selected = asked == 3 || asked == 6 || asked == 12 ? asked : STAGE_COUNTS[0];
        response.currentStatus = 1;
        response.payCurrency = query.getString("payCurrency");
        response.realSource = stageSource;
        response.userName = holderName;
        response.idCardWithMask = holderIdMasked;
        Set<String> applied = new HashSet<>();
        JSONArray askedCoupons = query.getJSONArray("couponInfoList");
        for (int i = 0; askedCoupons != null && i < askedCoupons.size(); i++) {
            applied.add(askedCoupons.getJSONObject(i).getString("couponNo"));
        }
        for (FncCouponInfoModel held : stageCoupons) {
            FncCouponInfoModel coupon = held.clone();
            coupon.status = applied.contains(coupon.couponNo) ? 1 : applied.isEmpty() ? 2 : 0;
            response.couponInfoList.add(coupon);
        }
        for (int count : STAGE_COUNTS) {
            StageInformationModel plan = new StageInformationModel();
            plan.stageCount = count;
            plan.stageKey = "S" + count;
            plan.stageRepaymentAmount = new PriceType((amount + count - 1) / count);
            plan.repaymentCurrency = response.payCurrency;
            plan.stageTitle = count + " terms";
            boolean feeFree = applied.stream().anyMatch(no -> feeFreeTerms.containsKey(no)
                    && Arrays.stream(feeFreeTerms.get(no)).anyMatch(term -> term == count));
            plan.stageFee = new PriceType(feeFree ? 0 : (amount * count * FEE_PER_MILLE_A_TERM + 500) / 1000);
            plan.stageDesc = String.format(Locale.US, "%.2f x %d", plan.stageRepaymentAmount.priceValue / 100.0, count)
                    + (feeFree ? ", no fee" : String.format(Locale.US, ", fee %.2f", plan.stageFee.priceValue / 100.0));
            plan.status = count == selected ? 1 : 0;
            response.stageInformationList.add(plan);
        }
        return response;
    }
}
