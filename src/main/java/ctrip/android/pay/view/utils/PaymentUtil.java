/*
 * Helpers of the ordinary payment: discount bookkeeping (the discount a request applies, merging
 * discount lists, which pay ways a discount supports), pay-type names and a few checks.
 */
package ctrip.android.pay.view.utils;

import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ctrip.android.pay.R;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel;
import ctrip.android.pay.foundation.server.model.ThirdPartyInformationModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.business.ubt.CtripActionLogUtil;

public class PaymentUtil {

    /** Result codes of a card / SMS request that mean the chosen discount can't be used. */
    private static final int DISCOUNT_RESULT_MIN = 31;
    private static final int DISCOUNT_RESULT_MAX = 35;

    /** The discount as a request sends it, or null for none. */
    public static SDiscountSubInformationModel evaluateDiscount(PDiscountInformationModel discount) {
        if (discount == null || TextUtils.isEmpty(discount.discountKey)) {
            return null;
        }
        SDiscountSubInformationModel model = new SDiscountSubInformationModel();
        model.discountKey = discount.discountKey;
        model.promotionId = discount.promotionId;
        model.discountAmount = discount.discountAmount;
        model.discountType = discount.discountType;
        return model;
    }

    public static boolean isDiscountResult(int result) {
        return result >= DISCOUNT_RESULT_MIN && result <= DISCOUNT_RESULT_MAX;
    }

    /**
     * {@code origin} with the discounts of {@code update} added; a discount with the same key is
     * replaced by the new one.
     */
    public static List<PDiscountInformationModel> unionList(List<PDiscountInformationModel> origin, List<PDiscountInformationModel> update) {
        ArrayList<PDiscountInformationModel> result = new ArrayList<>();
        if (origin != null) {
            result.addAll(origin);
        }
        if (update == null) {
            return result;
        }
        for (PDiscountInformationModel discount : update) {
            if (discount == null) {
                continue;
            }
            boolean replaced = false;
            for (int i = 0; i < result.size(); i++) {
                PDiscountInformationModel old = result.get(i);
                if (old != null && TextUtils.equals(old.discountKey, discount.discountKey)) {
                    result.set(i, discount);
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                result.add(discount);
            }
        }
        return result;
    }

    private static String discountKeys(List<PDiscountInformationModel> discounts) {
        StringBuilder keys = new StringBuilder();
        if (discounts != null) {
            for (PDiscountInformationModel discount : discounts) {
                if (discount != null && !TextUtils.isEmpty(discount.discountKey)) {
                    if (keys.length() > 0) {
                        keys.append(',');
                    }
                    keys.append(discount.discountKey);
                }
            }
        }
        return keys.toString();
    }

    /** The pay way now supports exactly the discounts the server returned for it. */
    public static void updateSupportDiscountKeys(List<PDiscountInformationModel> discounts, CreditCardViewItemModel card) {
        if (card != null) {
            card.supportedDiscountKeys = discountKeys(discounts);
        }
    }

    public static void updateSupportDiscountKeys(List<PDiscountInformationModel> discounts, ThirdPartyInformationModel thirdParty) {
        if (thirdParty != null) {
            thirdParty.supportedDiscountKeys = discountKeys(discounts);
        }
    }

    public static void updateSupportDiscountKeys(List<PDiscountInformationModel> discounts, FinanceExtendPayWayInformationModel financeExtend) {
        if (financeExtend != null) {
            financeExtend.supportedDiscountKeys = discountKeys(discounts);
        }
    }

    /** The pay types of a submit, one for each bit PayUtil.buildPayETypeWithinOrderPaymentModel sets. */
    public static BasicPayTypeEnum[] buildPayETypeWithinOrderPaymentModel(OrderSubmitPaymentModel model) {
        int bits = PayUtil.buildPayETypeWithinOrderPaymentModel(model);
        java.util.List<BasicPayTypeEnum> types = new java.util.ArrayList<>();
        for (BasicPayTypeEnum type : BasicPayTypeEnum.values()) {
            if (type.getValue() != 0 && (bits & type.getValue()) == type.getValue()) {
                types.add(type);
            }
        }
        return types.toArray(new BasicPayTypeEnum[0]);
    }

    /** The name of a pay type by its brand id (third-party wallets by their usual brand ids). */
    public static String getPayTypeNameByBrandId(String brandId) {
        if (brandId == null) {
            return "";
        }
        String id = brandId.toLowerCase();
        if (id.contains("wechat") || id.contains("weixin")) {
            return PayResourcesUtilKt.getString(R.string.pay_wechat);
        }
        if (id.contains("ali")) {
            return PayResourcesUtilKt.getString(R.string.pay_alipay);
        }
        return java.util.Objects.toString(ctrip.android.pay.view.sdk.ordinarypay.PayInfoServiceSucceeed.thirdPayRowName(brandId), brandId);
    }

    /** The name of the selected pay type, for "{0}" in a coupon message. */
    public static String getPayTypeNameForCoupon(int selectPayType, CreditCardViewItemModel card, ThirdPayViewModel thirdPay) {
        if ((selectPayType & 2) == 2 && card != null) {
            return card.getShowCardName();
        }
        if (thirdPay != null && !TextUtils.isEmpty(thirdPay.name)) {
            return thirdPay.name;
        }
        return "";
    }

    /** The merchant turned the help (customer service) button off: bit 0 of merchantSupport. */
    public static boolean isBlockHelpIcon(int merchantSupport) {
        return (merchantSupport & 1) == 1;
    }

    public static String replaceString(String text, String target, String replacement) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(target)) {
            return text;
        }
        return text.replace(target, replacement == null ? "" : replacement);
    }

    /** Traces a problem of the ordinary payment flow. */
    public static void logTraceOrdinary(String code, String orderId, String busType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId == null ? "" : orderId);
        map.put("businessType", busType == null ? "" : busType);
        CtripActionLogUtil.logTrace("o_pay_" + code, map);
    }
}
