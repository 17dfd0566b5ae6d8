/*
 * Builds the RiskSubmitRequestInfo that the risk-control step is sent, from the state held in a
 * PaymentCacheBean. The first builder covers ordinary payment: it copies order, request and
 * account data, then decides whether card details belong in the request from isUseCreditCard and
 * whether gift card money covers the order. For a card, the selected card's operateEnum picks an
 * input-control model whose need flags choose which card and ID fields are filled. The second
 * builder covers installment payment, masks the installment phone for display and always sends
 * risk code "84".
 */
package ctrip.android.pay.view.risk;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.risk.RiskCtrlProcProxy;
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.foundation.util.StringUtil;

/**
 * Only static builders; both read the cache bean and return a new request object without changing
 * the bean.
 */
public class PaymentRiskProxy extends RiskCtrlProcProxy {

    /**
     * Reads orderInfoModel, giftCardViewPageModel and orderSubmitPaymentModel without null checks,
     * so these must already be set on the bean; cardViewPageModel and selectCreditCard are
     * null-checked only before the card section.
     */
    public static RiskSubmitRequestInfo buildRiskSubInfoFromRoutinePay(PaymentCacheBean cacheBean) {

        // When ASMUtils.getInterface returns a non-null handler for this method, its accessFunc
        // result is returned and none of the body below runs.
        if (ASMUtils.getInterface("c387dcd1c9f0415cbbe5f8472db3c30b", 1) != null) {
            return (RiskSubmitRequestInfo) ASMUtils.getInterface("c387dcd1c9f0415cbbe5f8472db3c30b", 1).accessFunc(1, new Object[]{cacheBean}, null);
        }

        RiskSubmitRequestInfo retSubInfo = new RiskSubmitRequestInfo();
        // 创建风控所需参数实体类
        retSubInfo.showPhoneNumber = cacheBean.riskShowPhoneNumber;
        retSubInfo.amount.priceValue = cacheBean.orderInfoModel.mainOrderAmount.priceValue;
        retSubInfo.orderID = cacheBean.orderInfoModel.orderID;
        // Default rate type; it stays 2 unless the card section below finds bit 0x10 set on the
        // selected card.
        retSubInfo.exRateTransType = 2;
        retSubInfo.requestID = cacheBean.requestID;
        retSubInfo.buzTypeEnum = cacheBean.busType;
        retSubInfo.payType = cacheBean.useEType;
        retSubInfo.payToken = cacheBean.orderInfoModel.payOrderCommModel.getPayToken();
        // 礼品卡已覆盖订单金额时视为礼品卡全额支付
        retSubInfo.isGiftCardFull = cacheBean.orderInfoModel.mainOrderAmount.priceValue
                - cacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() <= 0;

        // 设置风控类型
        retSubInfo.riskCode = cacheBean.riskCode;

        // 设置手机号
        if ("83".equals(retSubInfo.riskCode)) {
            // For this risk code the phone sent is the same masked display number set above, not
            // the card's phone.
            retSubInfo.phoneNumber = cacheBean.riskShowPhoneNumber;
        } else {
            //如果礼品卡够余额，也不下发绑卡风控手机号
            if (cacheBean.orderSubmitPaymentModel.isUseCreditCard
                    && !retSubInfo.isGiftCardFull) {
                // Skipped when the gift card covers the order: amount 100 with 100 of travel money
                // used gives 100 - 100 = 0 <= 0, so isGiftCardFull is true and no card phone is
                // sent even when isUseCreditCard is set.
                retSubInfo.phoneNumber = cacheBean.cardViewPageModel.selectCreditCard.phoneNO;
            }
        }

        // 设置我的账户model
        if (cacheBean.myAccountInfo != null) {
            // Copied only when present; otherwise the field keeps whatever the new
            // RiskSubmitRequestInfo holds.
            retSubInfo.myAccountInfo = cacheBean.myAccountInfo;
        }
        // 设置风控相关cardViewPageModel
        if (cacheBean.cardViewPageModel != null && cacheBean.cardViewPageModel.selectCreditCard != null) {
            // Same rule as the phone branch, so card details and the card phone are always sent
            // together or not at all.
            if (cacheBean.orderSubmitPaymentModel.isUseCreditCard
                    && !retSubInfo.isGiftCardFull) {
                CreditCardViewItemModel creditCardViewItemModel = cacheBean.cardViewPageModel.selectCreditCard;
                // 组装绑卡风控参数，确定汇率类型
                int cardStatusBitMap = creditCardViewItemModel.cardStatusBitMap;

                // 卡状态位图含 0x10 时汇率类型为 1，否则为 2
                if ((cardStatusBitMap & 0x10) == 16) {
                    // Example: cardStatusBitMap 0x13 (19) & 0x10 gives 16, so the type is 1; 0x0F
                    // & 0x10 gives 0, so the else branch keeps 2.
                    retSubInfo.exRateTransType = 1;
                } else {
                    retSubInfo.exRateTransType = 2;
                }
                // 卡类型分类
                retSubInfo.cardTypeCategory = creditCardViewItemModel.cardTypeCategory;
                // 组装绑卡风控所需的卡信息
                retSubInfo.msgCardInformationModel.brandId = creditCardViewItemModel.payWayViewModel.brandID;
                // payWayViewModel is read without a null check, so a selected card must carry one.
                retSubInfo.msgCardInformationModel.brandType = creditCardViewItemModel.payWayViewModel.brandType;
                retSubInfo.msgCardInformationModel.channelId = creditCardViewItemModel.payWayViewModel.channelID;
                retSubInfo.msgCardInformationModel.bindId = creditCardViewItemModel.bindID;
                // An empty or null cardInfoId leaves sCardInfoId unset rather than sending an
                // empty value.
                if (!TextUtils.isEmpty(creditCardViewItemModel.cardInfoId)) {
                    retSubInfo.msgCardInformationModel.sCardInfoId = String.valueOf(cacheBean.cardViewPageModel.selectCreditCard.cardInfoId);
                }
                // With no operateEnum none of the card number, expiry, CVV, holder or ID fields
                // below are filled.
                if (cacheBean.cardViewPageModel.operateEnum != null) {
                    // Replaced by the matching case; if the enum value matches no case, this new
                    // model's need flags decide what is copied.
                    PayCardInputCtrlViewModel cardInputCtrlViewModel = new PayCardInputCtrlViewModel();
                    switch (cacheBean.cardViewPageModel.operateEnum) {
                        case UPDATEPHONE:
                            cardInputCtrlViewModel = cacheBean.cardViewPageModel.selectCreditCard.inputCtrl_UpdatePhone;
                            break;
                        case ADD://新增信用卡
                            cardInputCtrlViewModel = cacheBean.cardViewPageModel.selectCreditCard.inputCtrl_Add;
                            break;
                        case UPDATE://修改信用卡信息
                            cardInputCtrlViewModel = cacheBean.cardViewPageModel.selectCreditCard.inputCtrl_Update;
                            break;
                        case CHECK://信用卡信息缺失验证
                            cardInputCtrlViewModel = cacheBean.cardViewPageModel.selectCreditCard.inputCtrl_Check;
                            break;
                        case REBIND_CARD:
                            cardInputCtrlViewModel = cacheBean.cardViewPageModel.selectCreditCard.inputCtrl_RebindCard;
                            break;
                        case HAS_REALNAME:
                            cardInputCtrlViewModel = cacheBean.cardViewPageModel.selectCreditCard.inputCtrl_HasRealName;
                            break;
                        case COMMON_CARD://非绑定卡
                            cardInputCtrlViewModel = cacheBean.cardViewPageModel.selectCreditCard.inputCtrl_CommonCard;
                            break;
                    }
                    // Each need flag of the chosen input-control model gates one field, so the
                    // request only carries what that card operation asked the user for.
                    if (cardInputCtrlViewModel.needBankCardNO) {
                        if (!StringUtil.emptyOrNull(cacheBean.cardViewPageModel.selectCreditCard.getCardNum())) {
                            retSubInfo.msgCardInformationModel.cardNo = cacheBean.cardViewPageModel.selectCreditCard.getCardNum();
                        } else {
                            retSubInfo.msgCardInformationModel.cardNo = cacheBean.cardViewPageModel.selectCreditCard.getCardNum();
                        }
                    }
                    if (cardInputCtrlViewModel.needExpireDate) {
                        // The expiry date is cut by StringUtil.subString with a length of 6 before
                        // sending.
                        retSubInfo.msgCardInformationModel.expiryDate = StringUtil.subString(cacheBean.cardViewPageModel.selectCreditCard.getExpireDate(), 6);
                    }
                    if (cardInputCtrlViewModel.needCVV) {
                        retSubInfo.msgCardInformationModel.cardVerifyNo = cacheBean.cardViewPageModel.cvvNo;
                    }
                    if (cardInputCtrlViewModel.needName) {
                        retSubInfo.msgCardInformationModel.cardHolder = cacheBean.cardViewPageModel.cardHolderName;
                    }
                    if (cardInputCtrlViewModel.needCardType) {
                        // The numeric ID type is turned into a string by concatenating it with an
                        // empty string.
                        retSubInfo.msgCardInformationModel.idType = cacheBean.cardViewPageModel.idCard.iDCardType + "";
                    }
                    if (cardInputCtrlViewModel.needCardNo) {
                        retSubInfo.msgCardInformationModel.idNumber = cacheBean.cardViewPageModel.idCard.iDCardNo;
                    }
                }

                // 组装币种、支付方式及卡类型
                retSubInfo.msgCardInformationModel.currency = cacheBean.orderInfoModel.mainCurrency;
                // Currency, payment way and card type are copied whenever the card section runs,
                // whatever operateEnum is.
                retSubInfo.msgCardInformationModel.paymentWayID = cacheBean.cardViewPageModel.selectCreditCard.paymentWayID;
                retSubInfo.msgCardInformationModel.cardTypeID = cacheBean.cardViewPageModel.selectCreditCard.cardTypeId;

            }

        }

        // Copied on every path, including when no card section ran; the source field is named
        // ristControlVerifyCodeRule.
        retSubInfo.riskControlVerifyCodeRule = cacheBean.ristControlVerifyCodeRule;
        return retSubInfo;
    }


    /**
     * 通过分期支付，获取风控所需信息
     */
    public static RiskSubmitRequestInfo buildTakeSpendSubInfoFromRoutinePay(PaymentCacheBean cacheBean) {

        // When ASMUtils.getInterface returns a non-null handler for this method, its accessFunc
        // result is returned instead.
        if (ASMUtils.getInterface("c387dcd1c9f0415cbbe5f8472db3c30b", 2) != null) {
            return (RiskSubmitRequestInfo) ASMUtils.getInterface("c387dcd1c9f0415cbbe5f8472db3c30b", 2).accessFunc(2, new Object[]{cacheBean}, null);
        }

        RiskSubmitRequestInfo retSubInfo = new RiskSubmitRequestInfo();
        // 创建风控所需参数实体类

        if (!StringUtil.emptyOrNull(cacheBean.stageInfoModel.payPhone) && cacheBean.stageInfoModel.payPhone.contains("*")) {
            // A phone that already contains '*' is taken as masked and shown unchanged.
            retSubInfo.showPhoneNumber = cacheBean.stageInfoModel.payPhone;
        } else if (!StringUtil.emptyOrNull(cacheBean.stageInfoModel.payPhone) && cacheBean.stageInfoModel.payPhone.length() > 6) {
            // Example: "13812345678" gives substring(3, 7) = "1234", so the display number becomes
            // "138****5678"; the length > 6 check keeps substring(3, 7) within bounds.
            String middleTenNum = cacheBean.stageInfoModel.payPhone.substring(3, 7);
            retSubInfo.showPhoneNumber = cacheBean.stageInfoModel.payPhone.substring(0, 3) + "****" + cacheBean.stageInfoModel.payPhone.substring(3 + middleTenNum.length());
        } else {
            // Null, empty or short numbers (up to 6 characters) are shown as they are.
            retSubInfo.showPhoneNumber = cacheBean.stageInfoModel.payPhone;
        }

        retSubInfo.amount.priceValue = cacheBean.orderInfoModel.mainOrderAmount.priceValue;
        retSubInfo.orderID = cacheBean.orderInfoModel.orderID;
        retSubInfo.requestID = cacheBean.requestID;
        retSubInfo.buzTypeEnum = cacheBean.busType;
        retSubInfo.payType = cacheBean.useEType;
        retSubInfo.payToken = cacheBean.orderInfoModel.payOrderCommModel.getPayToken();
        // Installment payment never counts as covered by gift card, and exRateTransType and card
        // details are never set here.
        retSubInfo.isGiftCardFull = false;

        // 设置风控类型
        retSubInfo.riskCode = "84";

        //通过分期支付下发的手机号为分期支付绑定手机号
        retSubInfo.phoneNumber = cacheBean.stageInfoModel.payPhone;

        // 设置我的账户model
        if (cacheBean.myAccountInfo != null) {
            // Copied only when present, as in the routine builder.
            retSubInfo.myAccountInfo = cacheBean.myAccountInfo;
        }

        // Unlike the phone shown above, the phoneNumber set earlier in this method is the raw
        // installment phone, not the masked one.
        retSubInfo.riskControlVerifyCodeRule = cacheBean.ristControlVerifyCodeRule;
        return retSubInfo;
    }

}
