/*
 * Helpers of the cashier: what the selected card needs the user to fill in (per card operation),
 * pay-type checks on the shared PaymentCacheBean, building the submit model and the result bundle,
 * amount and text formatting, the loading dialog, and a few device / app checks.
 */
package ctrip.android.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pay.R;
import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.pay.bus.model.InsuranceInfoModel;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;

public class PayUtil {

    /** Business type of hotel orders. */
    private static final int BU_HOTEL = 1;

    /** Set when a third-party pay app was started; cleared when the pay page is shown again. */
    public static boolean IS_FROM_THIRD_PAY = false;

    /** Set once the third-party pay app has answered. */
    public static boolean HAS_THIRD_PAY_RESP = false;

    /* ---------------- what a card operation needs ---------------- */

    /** The input rules of {@code card} for the operation {@code operate}; never null. */
    private static PayCardInputCtrlViewModel inputCtrl(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        PayCardInputCtrlViewModel ctrl = null;
        if (card != null && operate != null) {
            switch (operate) {
                case ADD:
                    ctrl = card.inputCtrl_Add;
                    break;
                case UPDATE:
                    ctrl = card.inputCtrl_Update;
                    break;
                case CHECK:
                    ctrl = card.inputCtrl_Check;
                    break;
                case UPDATEPHONE:
                    ctrl = card.inputCtrl_UpdatePhone;
                    break;
                case REBIND_CARD:
                    ctrl = card.inputCtrl_RebindCard;
                    break;
                case HAS_REALNAME:
                    ctrl = card.inputCtrl_HasRealName;
                    break;
                case COMMON_CARD:
                    ctrl = card.inputCtrl_CommonCard;
                    break;
                default:
                    break;
            }
        }
        return ctrl == null ? new PayCardInputCtrlViewModel() : ctrl;
    }

    public static boolean needBankCardNO(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).needBankCardNO;
    }

    public static boolean needExpireDate(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).needExpireDate;
    }

    public static boolean needCvv(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).needCVV;
    }

    public static boolean needName(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).needName;
    }

    public static boolean needCardType(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).needCardType;
    }

    public static boolean needCardNo(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).needCardNo;
    }

    public static boolean needPhoneNo(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).needPhoneNo;
    }

    public static boolean needVerfyCode(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).needVerifyCode;
    }

    public static boolean needPassword(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).needPassword;
    }

    public static boolean needBillAddress(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).billAddressBitMap != 0;
    }

    public static boolean needCardBank(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).needCardBank;
    }

    public static boolean needCardBankCountry(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).needCardBankCountry;
    }

    /** Which billing-address fields the operation asks for (0: no billing address). */
    public static int getBillAddressBitmap(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        return inputCtrl(card, operate).billAddressBitMap;
    }

    /**
     * The fields the operation asks for, one bit each (card number 1, expiry 2, CVV 4, name 8,
     * ID type 16, ID number 32, phone 64, SMS code 128, password 256), so two card routes can be
     * compared.
     */
    public static int getCardPolicyBitmap(CreditCardViewItemModel card, PayCardOperateEnum operate) {
        PayCardInputCtrlViewModel ctrl = inputCtrl(card, operate);
        int bits = 0;
        bits |= ctrl.needBankCardNO ? 1 : 0;
        bits |= ctrl.needExpireDate ? 2 : 0;
        bits |= ctrl.needCVV ? 4 : 0;
        bits |= ctrl.needName ? 8 : 0;
        bits |= ctrl.needCardType ? 16 : 0;
        bits |= ctrl.needCardNo ? 32 : 0;
        bits |= ctrl.needPhoneNo ? 64 : 0;
        bits |= ctrl.needVerifyCode ? 128 : 0;
        bits |= ctrl.needPassword ? 256 : 0;
        return bits;
    }

    /* ---------------- pay types ---------------- */

    public static boolean isSupportPayType(int payType, List<Integer> supportPayTypes) {
        return supportPayTypes != null && supportPayTypes.contains(payType);
    }

    /** Whether {@code payType} is the only pay type in the list. */
    public static boolean supportOnly(List<Integer> supportPayList, int payType) {
        return supportPayList != null && supportPayList.size() == 1 && supportPayList.get(0) == payType;
    }

    /** Whether every supported pay type is a bank card (1 credit, 2 debit). */
    public static boolean areAllBankCard(List<Integer> supportPayList) {
        if (supportPayList == null || supportPayList.isEmpty()) {
            return false;
        }
        for (Integer type : supportPayList) {
            if (type == null || (type != 1 && type != 2)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSizeOne(List<?> list) {
        return list != null && list.size() == 1;
    }

    public static boolean isDebitCard(PaymentCardTypeCategoryEnum category) {
        return category == PaymentCardTypeCategoryEnum.DC;
    }

    public static boolean isBU_Hotel(int busType) {
        return busType == BU_HOTEL;
    }

    /** No pay type and no gift card can pay the order. */
    public static boolean isNoPayType(PaymentCacheBean cacheBean) {
        return cacheBean == null || ((cacheBean.supportPayList == null || cacheBean.supportPayList.isEmpty())
                && (cacheBean.giftCardViewPageModel == null || cacheBean.giftCardViewPageModel.getTravelTicketList().isEmpty()));
    }

    /** Whether the wallet balance pays part of the order. */
    public static boolean isUsedWallet(PaymentCacheBean cacheBean) {
        return cacheBean != null && cacheBean.giftCardViewPageModel != null
                && cacheBean.giftCardViewPageModel.getWalletMoneyOfUsedWithoutServiceFee() > 0;
    }

    /** Whether the caller restricts the order to a white list of payment ways. */
    public static boolean isPayRestrictWhite(PaymentCacheBean cacheBean) {
        return cacheBean != null && cacheBean.payRestrictModel != null
                && cacheBean.payRestrictModel.whitePaymentWayIDList != null
                && !cacheBean.payRestrictModel.whitePaymentWayIDList.isEmpty();
    }

    /** Whether payment is restricted to one saved card of the kind (debit when {@code isDebit}). */
    public static boolean isRestrictOneCard(boolean isDebit, PaymentCacheBean cacheBean) {
        if (cacheBean == null || !cacheBean.isPayRestrict) {
            return false;
        }
        return isSizeOne(isDebit ? cacheBean.bankListOfDebit : cacheBean.bankListOfCredit);
    }

    /**
     * The label of the credit (or debit) card entry: the one card's type name when payment is
     * restricted to it, else the generic label.
     */
    public static String getPayValueContent(Context context, PaymentCacheBean cacheBean, boolean isCredit) {
        if (context == null) {
            return "";
        }
        if (cacheBean != null && isRestrictOneCard(!isCredit, cacheBean)) {
            CreditCardViewItemModel card = isCredit ? cacheBean.bankListOfCredit.get(0) : cacheBean.bankListOfDebit.get(0);
            if (card != null && !TextUtils.isEmpty(card.cardTypeName)) {
                return card.cardTypeName;
            }
        }
        return context.getString(isCredit ? R.string.pay_creditcard : R.string.pay_deposit);
    }

    /** "{bank} {credit/debit}" from the string resource {@code strId} (format "%1$s%2$s"). */
    public static String formatBankNamePrompt(Context context, int strId, String bankName, String cardType) {
        if (context == null) {
            return "";
        }
        return context.getString(strId, bankName == null ? "" : bankName, cardType == null ? "" : cardType);
    }

    /** The foreign-card charge as text: the rate in percent (charge is in hundredths of a percent). */
    public static String getChargeContent(int foreignCardCharge) {
        return PayAmountUtilsKt.toDecimalString(foreignCardCharge) + "%";
    }

    /** A cash-back tag is shown without its surrounding brackets. */
    public static String subStringTag(String tag) {
        if (tag == null) {
            return "";
        }
        String text = tag.trim();
        if (text.startsWith("[") && text.endsWith("]") && text.length() >= 2) {
            text = text.substring(1, text.length() - 1);
        }
        return text;
    }

    /* ---------------- submit ---------------- */

    /**
     * The submit model of what the user chose in the cashier: the order, the gift cards and wallet
     * money used, and the pay type selected (2 card, 262144 card with a bank discount, 16 cash,
     * 128 points guarantee, 512 instalments, anything else a third-party pay type).
     */
    public static OrderSubmitPaymentModel getOrderSubmitPaymentModel(PaymentCacheBean cacheBean) {
        OrderSubmitPaymentModel model = new OrderSubmitPaymentModel();
        if (cacheBean == null) {
            return model;
        }
        if (cacheBean.orderInfoModel != null) {
            model.orderInfoModel = cacheBean.orderInfoModel.clone();
        }
        model.businessTypeEnum = cacheBean.busType;
        model.usedPointAmount = cacheBean.usedPointAmount;
        model.foreignCardFee.priceValue = cacheBean.foreignCardFee == null ? 0 : cacheBean.foreignCardFee.priceValue;
        if (cacheBean.giftCardViewPageModel != null) {
            long walletMoney = cacheBean.giftCardViewPageModel.getWalletMoneyOfUsedWithoutServiceFee();
            // the page's used amount holds the wallet's part too (GiftCardFragment.partPay); the cards' part goes apart, as its own submit splits it
            long travelMoney = cacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() - walletMoney;
            model.isUseTravelMoney = travelMoney > 0;
            model.travelMoneyOfUsed.priceValue = travelMoney;
            model.isUseWallet = walletMoney > 0;
            model.walletMoneyOfUsed.priceValue = walletMoney;
            model.travelMoneyOfPassword = cacheBean.giftCardViewPageModel.getTravelMoneyOfPassword();
        }
        model.travelMoneyOfPaymentWayID = cacheBean.travelMoneyOfPaymentWayID;
        // the pay type the submit was started with (sendVeryfyPayInfo, WeChat help pay), less the gift-card bit 1
        int payType = cacheBean.selectPayType & ~1;
        if (payType == 0) {
            payType = cacheBean.selectPayInfo == null ? 0 : cacheBean.selectPayInfo.selectPayType;
        }
        switch (payType) {
            case 0:
                break;
            case 2:
            case 262144:
                model.isUseCreditCard = true;
                model.cardViewPageModel = cacheBean.cardViewPageModel;
                break;
            case 16:
                model.isUseCash = true;
                break;
            case 128:
                model.isUseIntegralGuarantee = true;
                break;
            case 512:
                model.isUseTakeSpend = true;
                model.takeSpendStageViewPageModel = cacheBean.takeSpendStageViewPageModel;
                model.takeSpendOfPassword = cacheBean.takeSpendOfPassword;
                break;
            default:
                ThirdPayViewModel third = cacheBean.selectThirdPayViewModel;
                model.isUseThirdPay = true;
                if (third != null && third.infoModel != null) {
                    model.thirdPayInfo = third.infoModel.clone();
                }
                break;
        }
        // bit 0x10: a fingerprint verified this payment, so its data go with the submit (as GiftCardFragment's submit sets it)
        if (cacheBean.payUserVerifyInfoModel != null && (cacheBean.payUserVerifyInfoModel.payUserVerifyModel.isUseFingerPay
                || cacheBean.payUserVerifyInfoModel.payTakeSpendInfoModel.isTakeSpendUseFingerPay)) {
            model.opAdapterBitMap |= 0x10;
        }
        return model;
    }

    /**
     * The pay-type bits of a submit (BasicPayTypeEnum's values): gift card, card, third party, wallet,
     * cash, points guarantee, instalments.
     */
    public static int buildPayETypeWithinOrderPaymentModel(OrderSubmitPaymentModel model) {
        int type = 0;
        if (model == null) {
            return type;
        }
        if (model.isUseTravelMoney) {
            type |= BasicPayTypeEnum.Traval.getValue();
        }
        if (model.isUseCreditCard) {
            type |= BasicPayTypeEnum.Credit.getValue();
        }
        if (model.isUseThirdPay) {
            type |= BasicPayTypeEnum.Third.getValue();
        }
        if (model.isUseWallet) {
            type |= BasicPayTypeEnum.Wallet.getValue();
        }
        if (model.isUseCash) {
            type |= BasicPayTypeEnum.Cash.getValue();
        }
        if (model.isUseIntegralGuarantee) {
            type |= BasicPayTypeEnum.Guarantee.getValue();
        }
        if (model.isUseTakeSpend) {
            type |= BasicPayTypeEnum.OtherFncExPayway.getValue();
        }
        return type;
    }

    /** The result handed back to the business caller, in the keys its readers take (PayOrdinaryTransactionUtil's). */
    public static Bundle buildResultBundle(OrderSubmitPaymentModel model) {
        return ctrip.android.pay.view.sdk.ordinarypay.PayOrdinaryTransactionUtilKt.buildResultBundle(model);
    }

    /* ---------------- checks on time and users ---------------- */

    /** WeChat "help pay" needs the order to stay payable for at least the server's minimum time. */
    public static boolean weChatHelpPayTimeIsEnough(PaymentCacheBean cacheBean) {
        if (cacheBean == null) {
            return false;
        }
        if (cacheBean.currentTime > 0) {
            // the order's time left (s) as a submit's answer gave it at currentTime, against the server's minimum
            return cacheBean.effectiveTime - (ctrip.foundation.util.CtripTime.getCurrentCalendar().getTimeInMillis() - cacheBean.currentTime) / 1000 >= cacheBean.minTime;
        }
        if (TextUtils.isEmpty(cacheBean.lastPayForTime)) {
            return true;
        }
        long deadline = parseTime(cacheBean.lastPayForTime);
        if (deadline <= 0) {
            return true;
        }
        return (deadline - System.currentTimeMillis()) / 1000 >= cacheBean.minTime;
    }

    private static long parseTime(String time) {
        String[] formats = {"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"};
        for (String format : formats) {
            try {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format, java.util.Locale.CHINA);
                sdf.setLenient(false);
                java.util.Date date = sdf.parse(time);
                if (date != null) {
                    return date.getTime();
                }
            } catch (java.text.ParseException ignore) {
            }
        }
        return -1;
    }

    /** A traveller can be used for real-name checks when name, ID type and number are given. */
    public static boolean isValidTravelerInfo(AccountInfo info) {
        return info != null && !TextUtils.isEmpty(info.name) && info.idCardType > 0 && !TextUtils.isEmpty(info.idCardNumber);
    }

    /**
     * Offer to set a payment password after paying: the account request succeeded, the server
     * doesn't block the guide (bit 1 of the stream control bits) and the last guide is older than
     * {@code interval} days.
     */
    public static boolean isSupportPasswordGuide(Context context, int interval, int streamControlBitmap, boolean accountRequested) {
        if (context == null || !accountRequested || (streamControlBitmap & 2) == 2) {
            return false;
        }
        // the time PayPasswordOpenGuidePresenter records when it shows the guide
        long last = context.getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE).getLong("CTRIP_PAY_PASSWORD_GUIDE_CURRENT_TIME", 0);
        return System.currentTimeMillis() - last >= interval * 24L * 3600 * 1000;
    }

    /* ---------------- logging ---------------- */

    public static void logTraceInsurances(List<InsuranceInfoModel> insurances, String mainCurrency) {
        if (insurances == null || insurances.isEmpty()) {
            return;
        }
        for (InsuranceInfoModel info : insurances) {
            if (info != null && !TextUtils.equals(info.currency, mainCurrency)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("currency", info.currency == null ? "" : info.currency);
                map.put("mainCurrency", mainCurrency == null ? "" : mainCurrency);
                CtripActionLogUtil.logTrace("o_pay_insurance_currency_diff", map);
            }
        }
    }

    public static void traceThirdPayCancelLog(PaymentCacheBean cacheBean) {
        if (cacheBean == null || cacheBean.mThirdPayResult != 1) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", cacheBean.orderInfoModel == null ? "" : String.valueOf(cacheBean.orderInfoModel.orderID));
        map.put("requestId", cacheBean.requestID == null ? "" : cacheBean.requestID);
        map.put("payType", String.valueOf(cacheBean.selectPayType));
        CtripActionLogUtil.logTrace("o_pay_third_pay_cancel", map);
    }

    /** Toasts {@code text} in test environments only. */
    public static void showToastInTest(String text) {
        if (!Env.isProductEnv() && FoundationContextHolder.context != null) {
            Toast.makeText(FoundationContextHolder.context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /* ---------------- device and apps ---------------- */

    public static boolean isSupportNfc(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)
                    && NfcAdapter.getDefaultAdapter(context) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAlipayWalletInstalled() {
        Context context = FoundationContextHolder.context;
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Puts this device's GUID (and whether the device data are complete) into an H5 result. */
    public static void getGuid(JSONObject result, CtripPaymentDeviceInfosModel model, boolean isComplete) {
        if (result == null) {
            return;
        }
        try {
            String guid = model != null && model.mPayDeviceInformationModel != null ? model.mPayDeviceInformationModel.deviceGUID : "";
            result.put("guid", guid == null ? "" : guid);
            result.put("resultCode", isComplete && !TextUtils.isEmpty(guid) ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* ---------------- views ---------------- */

    /**
     * Shows "{prefix}{currency}{integer}.{decimals}" with a text style for each part.
     */
    public static void setConvexAmountShow(Context context, TextView textView, String prefix, String currencySymbol, String price,
                                           int prefixStyle, int currencyStyle, int integerStyle, int decimalStyle) {
        if (context == null || textView == null) {
            return;
        }
        String pre = prefix == null ? "" : prefix;
        String symbol = currencySymbol == null ? "" : currencySymbol;
        String amount = price == null ? "" : price;
        int dot = amount.indexOf('.');
        String integer = dot >= 0 ? amount.substring(0, dot) : amount;
        String decimals = dot >= 0 ? amount.substring(dot) : "";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendStyled(builder, context, pre, prefixStyle);
        appendStyled(builder, context, symbol, currencyStyle);
        appendStyled(builder, context, integer, integerStyle);
        appendStyled(builder, context, decimals, decimalStyle);
        textView.setText(builder);
    }

    /** Same, for an amount in cents (a priceValue), shown as its decimal string. */
    public static void setConvexAmountShow(Context context, TextView textView, String prefix, String currencySymbol, long price,
                                           int prefixStyle, int currencyStyle, int integerStyle, int decimalStyle) {
        setConvexAmountShow(context, textView, prefix, currencySymbol, PayAmountUtilsKt.toDecimalString(price),
                prefixStyle, currencyStyle, integerStyle, decimalStyle);
    }

    private static void appendStyled(SpannableStringBuilder builder, Context context, String text, int style) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        if (style != 0) {
            builder.setSpan(new TextAppearanceSpan(context, style), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The gift-card + third-party notice: "{0}" in the template becomes the amount, in orange. */
    public static SpannableString convertMixPayNotice(String template, String amount, Context context) {
        String text = template == null ? "" : template;
        String value = amount == null ? "" : amount;
        int index = text.indexOf("{0}");
        SpannableString result = new SpannableString(index >= 0 ? text.replace("{0}", value) : text);
        if (index >= 0 && context != null && value.length() > 0) {
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pay_color_ff7d13)),
                    index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /** The instalment user agreement line, with the phone it is bound to. */
    public static CharSequence buildUserLicenseAgreement(Activity activity, String phone) {
        if (activity == null) {
            return "";
        }
        return activity.getString(R.string.pay_take_spend_user_agreement, phone == null ? "" : phone);
    }

    /** Makes {@code view}'s touch area bigger by the given amounts. */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /** Shows the loading dialog with {@code text}; {@code cancelable}: the back key closes it. */
    public static CtripBaseDialogFragmentV2 showProcess(FragmentActivity activity, String tag, boolean cancelable, String text) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, tag)
                .setBackable(cancelable).setSpaceable(false).setDialogContext(text == null ? "" : text).creat();
        return CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), model, null, activity);
    }

    /** Tells the user WeChat isn't installed; the answer goes to {@code fragment}. */
    public static void showWeChatIsNotInstallAlert(FragmentManager fragmentManager, String tag, Fragment fragment) {
        if (fragmentManager == null) {
            return;
        }
        Context context = fragment != null && fragment.getContext() != null ? fragment.getContext() : FoundationContextHolder.context;
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, tag)
                .setBackable(true).setSpaceable(false)
                .setDialogContext(context.getString(R.string.pay_wechat_not_install))
                .setSingleText(context.getString(R.string.pay_yes_i_konw)).creat();
        CtripDialogManager.showDialogFragment(fragmentManager, model, fragment, fragment == null ? null : fragment.getActivity());
    }

    /** Closes the pay activity once the result page is open. */
    public static void goFinishPayActivity(Activity activity, String tag) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Steps the activity back one page: pops the fragment stack, or closes the activity. */
    public static void onKeyBack(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        } else {
            activity.finish();
        }
    }

    /* ---------------- clean-up ---------------- */

    /** Drops the shared data of a finished payment. */
    public static void clearCacheData() {
        PayDataStore.clear();
    }

    /** Drops everything the pay part keeps in statics, when its activity goes away. */
    public static void clearAllStaticData() {
        PayDataStore.clear();
    }
}
