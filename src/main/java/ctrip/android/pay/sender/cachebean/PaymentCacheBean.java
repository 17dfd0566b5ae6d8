/*
 * Everything one cashier payment knows while it runs: what the caller passed in (order, limits,
 * guarantee, invoice), what the pay-list service answered (pay types, cards, gift cards, discounts,
 * texts, account state), what the user picked, and the error state of the last service call.
 * Fragments, presenters and SOTP callbacks all read and write the same instance.
 */
package ctrip.android.pay.sender.cachebean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.business.auth.model.PayGetShowUserInfo;
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel;
import ctrip.android.pay.business.cachebean.PayBaseCacheBean;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.model.PayUserVerifyInfoModel;
import ctrip.android.pay.business.takespand.TakeSpendStageViewPageModel;
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.RiskControlInfo;
import ctrip.android.pay.business.viewmodel.StageInfoModel;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.PayRestrictEntityModel;
import ctrip.android.pay.foundation.server.model.ThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.model.TravelerInfoModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.foundation.viewmodel.TextItemModel;
import ctrip.android.pay.sender.enumclass.CtripPayThirdType;
import ctrip.android.pay.view.giftcard.GiftCardViewPageModel;
import ctrip.android.pay.view.viewmodel.DiscountCacheModel;
import ctrip.android.pay.view.viewmodel.PayChooseCurrencyViewModel;
import ctrip.android.pay.view.viewmodel.TakeSpendViewModel;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.business.handle.PriceType;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.foundation.util.StringUtil;
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel;
import ctrip.business.pay.bus.model.PayRemindModel;
import ctrip.android.pay.foundation.server.model.PayDisplaySettingsModel;
import ctrip.android.pay.foundation.server.model.ResultMessageModel;
import ctrip.android.pay.view.sdk.ordinarypay.PayCustomTitleModel;

public class PaymentCacheBean extends PayBaseCacheBean {

    /* ---- from the caller (bundle) ---- */
    public String paytoSubTitle = "";
    public boolean isNeedCardRisk = false;
    public PayOrderAdditionalInfoModel payOrderAdditionalInfoModel;
    public String activityKey = "";
    public int maxActivityCount = 0;
    public PayRestrictEntityModel payRestrictModel = new PayRestrictEntityModel();
    public boolean isGurantee = false;
    public int subPayType = 0;
    public int subUseEType = 0;
    public Calendar lastGuranteeDay;
    public int cashOfReceiveBranch = 0;
    public int cashOfReceiveSite = 0;
    public boolean isIntegralGuarantee = false;
    public long integralGuaranteeAmount = 0;
    public boolean includeInTotalPrice = false;
    public boolean isNeedInvoice = false;
    public PriceType invoiceDeliveryFee = new PriceType();
    public String instruction = "";
    public boolean isAboardBooking = false;
    public int pageTypeBusiness = 0;
    public CreatePayOrderTemp createPayOrderTemp = new CreatePayOrderTemp();
    /** Travellers whose details are complete enough for real-name checks. */
    public ArrayList<AccountInfo> travelerInfoModelList = new ArrayList<>();
    public ArrayList<TravelerInfoModel> travelerList = new ArrayList<>();
    public String qunarExtendInfo = "";
    public int stageCount = -1;
    public String paySort = "";
    public String lastPayForTime = "";
    public String availableTime = "";
    public boolean isAutoPay = false;
    public int autoPay = 0;
    public int caller = 0;
    public ArrayList<PayCustomTitleModel> payCustomTitleModels;
    public ArrayList<PayRemindModel> payRemindModels;
    public String backTip = "";
    public int timeout = 0;
    public String attach = "";
    public String rBack = "";
    public MyAccountInformationModel myAccountInfo;
    public String onlineHelpURL = "";
    public String goodstag = "";
    public String couponID = "";
    public long participateDiscAmount = 0;
    public String url = "";
    /** Exchange rate of the order currency, as the caller gives it. */
    public String exchange = "";
    /** Feature bits of the order (1 security tip, 4 pay explanation, 8 warm tip in the app's own pages); PayTypeFragment reads them. */
    public int extend = 0;

    /* ---- from the pay-list / sub-pay-info services ---- */
    public int supportPayType = 0;
    public ArrayList<Integer> supportPayList = new ArrayList<>();
    public ArrayList<ThirdPayViewModel> thirdPayViewModels = new ArrayList<>();
    public ArrayList<CreditCardViewItemModel> bankListOfUsed = new ArrayList<>();
    public ArrayList<CreditCardViewItemModel> bankListOfCredit = new ArrayList<>();
    public ArrayList<CreditCardViewItemModel> bankListOfDebit = new ArrayList<>();
    public ArrayList<CountryViewModel> countryList = new ArrayList<>();
    public List<TextItemModel> textList = new ArrayList<>();
    public ArrayList<PayDisplaySettingsModel> payDisplaySettings = new ArrayList<>();
    public ArrayList<PDiscountInformationModel> discountInfoList = new ArrayList<>();
    public ArrayList<PDiscountInformationModel> availableDiscount = new ArrayList<>();
    public DiscountCacheModel discountCacheModel;
    /** Agreement rich texts fetched so far, by agreement id. */
    public android.util.ArrayMap<String, String> agreementContents = new android.util.ArrayMap<>();
    public CreditCardViewPageModel cardViewPageModel = new CreditCardViewPageModel();
    public GiftCardViewPageModel giftCardViewPageModel = new GiftCardViewPageModel();
    public StageInfoModel stageInfoModel = new StageInfoModel();
    public TakeSpendViewModel takeSpendViewModel = new TakeSpendViewModel();
    public TakeSpendStageViewPageModel takeSpendStageViewPageModel;
    public PayUserVerifyInfoModel payUserVerifyInfoModel = new PayUserVerifyInfoModel();
    public CtripPaymentDeviceInfosModel ctripPaymentDeviceInfosModel = new CtripPaymentDeviceInfosModel();
    public ThirdPartyInformationModel cashInfoModel = new ThirdPartyInformationModel();
    public ThirdPartyInformationModel guaranteeInfoModel = new ThirdPartyInformationModel();
    public String cashPayNotice = "";
    public String paymentNoticeContent = "";
    public boolean isNeedShowMore = true;
    /** The pay types laid out before "show more" is tapped (PayTypeFragment shows them while isNeedShowMore is set). */
    public ArrayList<Integer> needShowPayList = new ArrayList<>();
    public boolean isPayRestrict = false;
    public boolean isPayRestrictBlack = false;
    public boolean isRestrictCardSplit = false;
    public boolean isTakeSpendSwitch = false;
    public String takeSpendSwitchText = "";
    public String thirdPayRepeatSubmitContent = "";
    public String ctripQuickPayAgreementTitle = "";
    public String creditCardActivityTitle = "";
    public String creditCardActivityContent = "";
    public String debitCardActivityTitle = "";
    public String debitCardActivityContent = "";
    public String baiduWalletDisplayContent = "";
    public String phoneRegularExpression = "";
    public String weChatMiniProgramUrl = "";
    public String walletMoneyOfPaymentWayID = "";
    public String travelMoneyOfPaymentWayID = "";
    public String myTripSMSVerifyPhone = "";
    public String originAbTestInfo = "";
    public PayABTestInfo abTestInfo = new PayABTestInfo();
    public int userInfoSaveFlag = 0;
    public int merchantSupport = 0;
    public int streamControlBitmap = 0;
    public int minTime = 0;
    public long currentTime = 0;
    public int effectiveTime = 0;
    public int passWordPayGuideInterval = 0;
    public String bankPhoneNo = "";
    public int foreignCardCharge = 0;
    public PayInfoModel defaultPayInfo;
    public PayInfoModel lastPayInfoModel;
    public AuthenticationUser authenticationUser;
    public PaymentRateInfoModel paymentRateInfoModel = new PaymentRateInfoModel();

    /* ---- the user's choices ---- */
    public PayInfoModel selectPayInfo = new PayInfoModel();
    public int selectPayType = 0;
    public ThirdPayViewModel selectThirdPayViewModel;
    public CtripPayThirdType thridPartyType;
    public int alipayType = 0;
    public PayCardOperateEnum operateEnum;
    public boolean bSave = true;
    public long usedPointAmount = 0;
    public boolean isStageChanged = false;
    public String changeTerm = "";
    public boolean isCouponSelected = false;
    public boolean isCouponSelectedForPayType = false;
    /** A coupon was chosen for a card not yet bound (the new-card entry). */
    public boolean isCouponSelectedNewCard = false;
    public long discountAmount = 0;
    public String takeSpendOfPassword = "";
    public String faceToken = "";
    public OpBitmap opBitmap = new OpBitmap();
    public boolean handledBeforeUnder = false;

    /* ---- service results ---- */
    public int errorCode = 0;
    public String errorMessage = "";
    public int mThirdPayResult = -1;
    public OrderSubmitPaymentModel orderSubmitPaymentModel;
    public ThirdPayRequestViewModel thirdPayRequestViewModel;
    public RiskControlInfo riskCtrlInfo = new RiskControlInfo();
    public String riskCode = "";
    public String riskShowPhoneNumber = "";
    public String ristControlVerifyCodeRule = "";
    public int currentUserInfoSaveFlag = 0;
    public PayGetShowUserInfo payGetShowUserInfo = new PayGetShowUserInfo();
    public String cardInfoId = "";
    public int identityVerify = 0;
    public String aliPayUID = "";
    public String authCode = "";
    public int cardBinResult = 0;
    public ArrayList<CreditCardModel> cardBinCreditCardList = new ArrayList<>();
    public ArrayList<ResultMessageModel> cardBinMessageList = new ArrayList<>();
    public PriceType foreignCardFee = new PriceType();
    public String seqId = "";
    public int vCodeStatus = 0;
    public int notifyOptType = 0;
    public boolean isUnifiedParams = false;
    public FncCouponInfoModel fncCouponResultInformationModel;

    /**
     * The value of the server text whose key is {@code key}, or "" when there is none.
     */
    public String getStringFromTextList(String key) {
        if (key == null || textList == null) {
            return "";
        }
        for (TextItemModel item : textList) {
            if (item != null && key.equals(item.Key)) {
                return item.Value == null ? "" : item.Value;
            }
        }
        return "";
    }

    /**
     * The card-bin message whose itemType is the last cardBinResult, or the network-error text when
     * the lookup sent none.
     */
    public String getMessageByKey() {
        if (cardBinMessageList != null) {
            for (ResultMessageModel item : cardBinMessageList) {
                if (item != null && item.itemType == cardBinResult && !StringUtil.emptyOrNull(item.itemValue)) {
                    return item.itemValue;
                }
            }
        }
        return PayResourcesUtilKt.getString(R.string.pay_foundation_network_error);
    }

    /**
     * The text of the pay display setting of type {@code itemType}, or "" when there is none.
     */
    public String getStringFromPayDisplaySettings(int itemType) {
        if (payDisplaySettings != null) {
            for (PayDisplaySettingsModel item : payDisplaySettings) {
                if (item != null && item.itemType == itemType) {
                    return item.itemValue == null ? "" : item.itemValue;
                }
            }
        }
        return "";
    }

    /** The third-party pay type whose tag is {@code tag}, or null. */
    public ThirdPayViewModel getThirdPayViewModel(int tag) {
        if (thirdPayViewModels != null) {
            for (ThirdPayViewModel model : thirdPayViewModels) {
                if (model != null && model.tag == tag) {
                    return model;
                }
            }
        }
        return null;
    }

    /** The third-party pay type whose pay type is {@code payType}, or null. */
    public ThirdPayViewModel getThirdPayViewModelByPayType(int payType) {
        if (thirdPayViewModels != null) {
            for (ThirdPayViewModel model : thirdPayViewModels) {
                if (model != null && model.payType == payType) {
                    return model;
                }
            }
        }
        return null;
    }

    /** Whether amounts of this order are shown down to the jiao (one decimal), as the gift cards say. */
    public boolean isNeedPrecisedToJiao() {
        return giftCardViewPageModel == null || giftCardViewPageModel.isNeedPrecisedToJiao();
    }

    /** The order-creation data kept until the order is created on the pay server. */
    public static class CreatePayOrderTemp {
        public String lastGuranteeDay = "";
        public String whitePayWays = "";
        public String blackPayWays = "";
        public List<String> cardNumSegments = new ArrayList<>();
        public ArrayList<AccountInfo> travelerList = new ArrayList<>();
    }

    /** The real-name user the pay server knows for this account. */
    public static class AuthenticationUser {
        public String authenticationName = "";
    }

    /** Exchange-rate data for paying a foreign-currency order with a card (DCC/EDC). */
    public static class PaymentRateInfoModel {
        public int currencySelect = 0;
        public ArrayList<PayDisplaySettingsModel> payDisplaySettingsList = new ArrayList<>();
        public ArrayList<PayChooseCurrencyViewModel> payTransInformationList = new ArrayList<>();
    }

    /**
     * The operation bits sent as oPBitMap with the submit: each appended number sets that bit,
     * and the text form is the resulting number.
     */
    public static class OpBitmap {
        private final TreeSet<Integer> bits = new TreeSet<>();

        public OpBitmap append(Integer bit) {
            if (bit != null && bit >= 0) {
                bits.add(bit);
            }
            return this;
        }

        public boolean remove(int bit) {
            return bits.remove(bit);
        }

        @Override
        public String toString() {
            long value = 0;
            for (Integer bit : bits) {
                if (bit < 63) {
                    value |= 1L << bit;
                }
            }
            return String.valueOf(value);
        }
    }
}
