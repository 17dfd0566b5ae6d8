/*
 * Builds the payment-submit request from an order submit model and a payment cache bean, then
 * writes the server's answer back into those same two objects. makeSubmitPayRequest picks the
 * unified request when the cache bean's isUnifiedParams is set, and otherwise builds a
 * PaymentSubmitSearchRequest with service code 31000303. Both builders call the same private
 * helpers, and each helper turns one pay way into its request model: card, gift card, wallet,
 * third party, finance extend, cash, guarantee, fingerprint, risk code or location.
 * set310RequestDiffValues supplies the use type and page type that only the non-unified builder
 * reads. After the call returns, handlePaymentSubmitSucceed or handlePaymentSubmitFailure update
 * the order ID, result bitmap, risk state and discount state on the shared objects.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.content.Context
import android.text.TextUtils
import android.util.Pair

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.bus.Bus
import ctrip.android.location.CTLocationUtil
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.business.travelticket.TravelTicketTypeEnum
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.business.utils.PayBusinessUtil
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.business.viewmodel.PayResult
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.enumModel.BasicBusinessTypeEnum
import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum
import ctrip.android.pay.foundation.server.model.AddCardInformationModel
import ctrip.android.pay.foundation.server.model.BasicCoordinateModel
import ctrip.android.pay.foundation.server.model.BillAddressInformationModel
import ctrip.android.pay.foundation.server.model.CashInformationModel
import ctrip.android.pay.foundation.server.model.CheckCardInformationModel
import ctrip.android.pay.foundation.server.model.ClientInfoModel
import ctrip.android.pay.foundation.server.model.DCCInfoEntityModel
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWaySubInformationModel
import ctrip.android.pay.foundation.server.model.GuaranteeCommitInformationModel
import ctrip.android.pay.foundation.server.model.InsuranceInformationModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.model.PayCreditCardInformationModel
import ctrip.android.pay.foundation.server.model.PayOrderInformationModel
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel
import ctrip.android.pay.foundation.server.model.PayTicketInformationModel
import ctrip.android.pay.foundation.server.model.PayTravelTicketModel
import ctrip.android.pay.foundation.server.model.TouchPayInfoModel
import ctrip.android.pay.foundation.server.model.WalletPayInformationModel
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchRequest
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse
import ctrip.android.pay.foundation.server.service.UnifiedPaymentSubmitSearchRequest
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CreditCardUtil
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.util.payLogTraceTimeCost
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker
import ctrip.android.pay.view.utils.filterCoupons
import ctrip.android.pay.view.utils.sortDiscountList
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient
import ctrip.business.handle.PriceType
import ctrip.business.util.ListUtil
import ctrip.business.util.WeChatUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.CtripTime
import ctrip.foundation.util.StringUtil

import kotlin.jvm.JvmStatic

/**
 * 构建303和311支付提交请求，并处理提交结果
 */
class PaymentSubmitServiceOperator(private val mOrderSubmitModel: OrderSubmitPaymentModel?, private val mCacheBean: PaymentCacheBean?)  {
    /**
     * Page type read only by the non-unified builder. A value of 2 makes operateType Update; 1,
     * any other value and null all make it Add.
     */
    private var mPageTypeBusiness: Int? = null
    /**
     * Context kept by set310RequestDiffValues together with the two fields around it.
     */
    private var mContext: Context? = null
    /**
     * Copied unchanged into useEType of the non-unified request. It stays null until
     * set310RequestDiffValues runs, and the unified request never reads it.
     */
    private var mUseType: BasicUseTypeEnum? = null

    /**
     * Pay way IDs compared case-insensitively with the selected paymentWayID in buildStatistics
     * and buildThirdPayInfo. For example, "ogp_alipay" matches OGP_Alipay.
     */
    private val EB_MobileAlipay = "EB_MobileAlipay"
    private val OGP_Alipay = "OGP_Alipay"
    private val WechatScanCode = "WechatScanCode"
    private val OGP_WechatScanCode = "OGP_WechatScanCode"
    private val BaiduWallet = "BDPAY"
    private val QQWallet = "QQPAY"
    private val CCBMobile = "EB_CCB"
    private val SamsungPay = "SXPAY"
    private val QuickPass = "QuickPass"
    private val MiPay = "MiPay"
    private val HuaweiPay = "HuaweiPay"

    /**
     * Returns an empty list or a list with one cash entry. The entry is added only when the order
     * uses cash and the cache bean exists. Channel, brand and charge-mode data come from the cache
     * bean's cashInfoModel; the amount comes from the order.
     */
    private fun buildCashInfoList(): ArrayList<CashInformationModel> {
        // When ASMUtils.getInterface returns an object for this key and index, the whole call goes
        // to its accessFunc and the result is cast to the return type, so the body below never
        // runs. Every method in this class opens with the same guard, each with its own index.
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 11) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 11).accessFunc(11, arrayOf<Any>(), this) as ArrayList<CashInformationModel>
        val cashInfoModelList = arrayListOf<CashInformationModel>()
        if (mOrderSubmitModel?.isUseCash == true && mCacheBean != null) {
            val cashInfoModel = CashInformationModel()
            cashInfoModel.paymentWayID = mCacheBean.cashInfoModel.paymentWayID
            cashInfoModel.cashAmount = PriceType().apply {
                // Cash covers what is left after gift card and wallet money. An order of 10000
                // with travel money 3000 and wallet money 2000 gives a cash amount of 5000.
                priceValue = mOrderSubmitModel.orderInfoModel.mainOrderAmount.priceValue - mOrderSubmitModel.travelMoneyOfUsed.priceValue - mOrderSubmitModel.walletMoneyOfUsed.priceValue
            }
            cashInfoModel.receiveBranch = mCacheBean.cashOfReceiveBranch
            cashInfoModel.receiveSite = mCacheBean.cashOfReceiveSite
            cashInfoModel.brandId = mCacheBean.cashInfoModel.brandId
            cashInfoModel.brandType = mCacheBean.cashInfoModel.brandType
            cashInfoModel.channelId = mCacheBean.cashInfoModel.channelId
            cashInfoModel.chargeMode = mCacheBean.cashInfoModel.chargeMode
            cashInfoModelList.add(cashInfoModel)
        }

        return cashInfoModelList
    }

    /**
     * 返回 ((银行卡信息, 是否需要密码), (是否收取外卡手续费, 是否提交支付密码))
     */
    private fun buildCreditCardInformationModel(): Pair<Pair<PayCreditCardInformationModel?, Boolean>, Pair<Boolean, Boolean>> {
        // Builds the card model only when the order uses a credit card and cardViewPageModel has a
        // selected card; otherwise the model slot holds null. It also returns isAllNeedPwd, which
        // callers pass to buildTouchPayInfo, plus two flags: whether the foreign card fee goes on
        // the request and whether the passport password is sent. When either constructor model is
        // null, the outer first element is null itself rather than a pair.
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 7) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 7).accessFunc(7, arrayOf<Any>(), this) as Pair<Pair<PayCreditCardInformationModel?, Boolean>, Pair<Boolean, Boolean>>
        var creditCardInformationModel: PayCreditCardInformationModel? = null
        var isAllNeedPwd = false
        var isNeedUseForeignCard = false
        var isUseNewPwd = false
        var petro_addCardInformationModel: AddCardInformationModel? = null
        var petro_checkCardInformationModel: CheckCardInformationModel? = null
        var petro_updateCardInformationModel: CheckCardInformationModel? = null
        if (mOrderSubmitModel != null && mCacheBean != null) {

            val tmpCardViewPageModel = mOrderSubmitModel.cardViewPageModel
            val selectCard = mOrderSubmitModel.cardViewPageModel?.selectCreditCard
            // Both the page model and its selected card are checked here because everything below
            // reads them without null checks.
            if (mOrderSubmitModel.isUseCreditCard && tmpCardViewPageModel != null && selectCard != null) {
                creditCardInformationModel = PayCreditCardInformationModel()
                val selectCreditCard = mOrderSubmitModel.cardViewPageModel.selectCreditCard
                creditCardInformationModel.paymentWayID = selectCreditCard.paymentWayID

                // A card with a foreign card charge logs the fee. The returned flag makes the
                // caller copy foreignCardFee onto the request.
                isNeedUseForeignCard = if (selectCreditCard.isHaveForeignCardCharge) {
                    PayLogTraceUtil.logTrace("o_pay_card_is_foreign", Pair.create("foreignCardFee", mOrderSubmitModel.foreignCardFee.priceValue.toString()))
                    true
                } else {
                    false
                }

                //region 处理operateType

                if (mOrderSubmitModel.cardViewPageModel.isNewCard) {
                    // A new card always goes as Add, whatever operateEnum says. Otherwise
                    // operateEnum chooses Add, Update or Check. A null or unlisted operateEnum
                    // leaves operateType as it was, and the when below then fills a sub-model only
                    // if that value is one of its cases.
                    creditCardInformationModel.operateType = BasicOperateTypeEnum.Add
                } else {
                    mOrderSubmitModel.cardViewPageModel.operateEnum?.let {
                        when (it) {
                            PayCardOperateEnum.ADD, PayCardOperateEnum.HAS_REALNAME -> {
                                creditCardInformationModel.operateType = BasicOperateTypeEnum.Add
                            }
                            PayCardOperateEnum.UPDATE, PayCardOperateEnum.UPDATEPHONE, PayCardOperateEnum.REBIND_CARD -> {
                                creditCardInformationModel.operateType = BasicOperateTypeEnum.Update
                            }
                            PayCardOperateEnum.COMMON_CARD, PayCardOperateEnum.CHECK -> {
                                creditCardInformationModel.operateType = BasicOperateTypeEnum.Check
                            }
                            else -> {
                            }
                        }
                    }
                }
                //endregion

                //过期时间
                val expireDate = mOrderSubmitModel.cardViewPageModel.selectCreditCard.expireDate

                // The operate type decides which single sub-model is filled. Add and ReAdd fill
                // the add model with the full card number and the save-as-used flag. Update and
                // ReUpdate fill the update model, and Check fills the check model. The two models
                // not chosen stay null when all three are assigned further down.
                when (creditCardInformationModel.operateType) {
                    BasicOperateTypeEnum.Add, BasicOperateTypeEnum.ReAdd -> {
                        val addCardInformationModel = AddCardInformationModel()
                        addCardInformationModel.cardHolder = mOrderSubmitModel.cardViewPageModel.cardHolderName
                        addCardInformationModel.cardNumber = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardNum
                        addCardInformationModel.cardTypeID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeId
                        addCardInformationModel.cardTypeMain = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeMain
                        addCardInformationModel.cVV2 = mOrderSubmitModel.cardViewPageModel.cvvNo
                        addCardInformationModel.expireDate = expireDate
                        mOrderSubmitModel.cardViewPageModel.idCard?.let {
                            addCardInformationModel.iDCardNumber = it.iDCardNo
                            addCardInformationModel.iDCardType = it.iDCardType
                        }
                        // isLast4Pay carries the page's saveAsUsedCard choice and is sent only on
                        // the add path.
                        addCardInformationModel.isLast4Pay = mOrderSubmitModel.cardViewPageModel.saveAsUsedCard
                        addCardInformationModel.cardTypeCategory = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeCategory
                        addCardInformationModel.verifyCode = mOrderSubmitModel.cardViewPageModel.verifyNo
                        addCardInformationModel.referenceID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.referenceID
                        addCardInformationModel.mobilephone = mOrderSubmitModel.cardViewPageModel.selectCreditCard.phoneNO
                        petro_addCardInformationModel = addCardInformationModel
                    }
                    BasicOperateTypeEnum.Update -> {
                        val checkCardInformationModel = CheckCardInformationModel()
                        checkCardInformationModel.cardTypeID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeId
                        checkCardInformationModel.cardTypeMain = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeMain
                        checkCardInformationModel.cVV2 = mOrderSubmitModel.cardViewPageModel.cvvNo
                        checkCardInformationModel.expireDate = expireDate
                        // Update and Check send cardNum as cardNumFirstAndLast with an empty
                        // last4Code. ReUpdate sends it as cardNumber and sets neither of those
                        // fields.
                        checkCardInformationModel.last4Code = ""
                        checkCardInformationModel.cardNumFirstAndLast = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardNum
                        checkCardInformationModel.cardTypeCategory = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeCategory
                        checkCardInformationModel.verifyCode = mOrderSubmitModel.cardViewPageModel.verifyNo
                        checkCardInformationModel.referenceID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.referenceID
                        checkCardInformationModel.mobilephone = mOrderSubmitModel.cardViewPageModel.selectCreditCard.phoneNO
                        // The existing card's cardInfoId and cardNoRefID identify the stored card.
                        // The add path sends neither.
                        checkCardInformationModel.sCardInfoId = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardInfoId
                        mOrderSubmitModel.cardViewPageModel.idCard?.let {
                            checkCardInformationModel.iDCardNumber = it.iDCardNo
                            checkCardInformationModel.iDCardType = it.iDCardType
                        }
                        checkCardInformationModel.cardHolder = mOrderSubmitModel.cardViewPageModel.cardHolderName
                        checkCardInformationModel.cardNoRefID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.mCardNoRefID
                        petro_updateCardInformationModel = checkCardInformationModel
                    }
                    BasicOperateTypeEnum.Check -> {
                        val checkCardInformationModel = CheckCardInformationModel()

                        checkCardInformationModel.cardTypeID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeId
                        checkCardInformationModel.cardTypeMain = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeMain
                        checkCardInformationModel.cVV2 = mOrderSubmitModel.cardViewPageModel.cvvNo
                        checkCardInformationModel.expireDate = expireDate
                        checkCardInformationModel.last4Code = ""
                        checkCardInformationModel.cardNumFirstAndLast = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardNum
                        checkCardInformationModel.cardTypeCategory = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeCategory
                        checkCardInformationModel.verifyCode = mOrderSubmitModel.cardViewPageModel.verifyNo
                        checkCardInformationModel.referenceID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.referenceID
                        checkCardInformationModel.mobilephone = mOrderSubmitModel.cardViewPageModel.selectCreditCard.phoneNO
                        checkCardInformationModel.sCardInfoId = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardInfoId
                        mOrderSubmitModel.cardViewPageModel.idCard?.let {
                            checkCardInformationModel.iDCardNumber = it.iDCardNo
                            checkCardInformationModel.iDCardType = it.iDCardType
                        }
                        checkCardInformationModel.cardHolder = mOrderSubmitModel.cardViewPageModel.cardHolderName
                        checkCardInformationModel.cardNoRefID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.mCardNoRefID
                        petro_checkCardInformationModel = checkCardInformationModel
                    }
                    BasicOperateTypeEnum.ReUpdate -> {
                        val checkCardInformationModel = CheckCardInformationModel()

                        checkCardInformationModel.cardNumber = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardNum
                        checkCardInformationModel.cardTypeID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeId
                        checkCardInformationModel.cardTypeMain = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeMain
                        checkCardInformationModel.cVV2 = mOrderSubmitModel.cardViewPageModel.cvvNo
                        checkCardInformationModel.expireDate = expireDate
                        checkCardInformationModel.cardTypeCategory = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeCategory
                        checkCardInformationModel.verifyCode = mOrderSubmitModel.cardViewPageModel.verifyNo
                        checkCardInformationModel.referenceID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.referenceID
                        checkCardInformationModel.mobilephone = mOrderSubmitModel.cardViewPageModel.selectCreditCard.phoneNO
                        checkCardInformationModel.sCardInfoId = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardInfoId
                        checkCardInformationModel.cardNoRefID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.mCardNoRefID
                        petro_updateCardInformationModel = checkCardInformationModel
                    }
                    else -> {
                    }
                }

                //region 实际支付金额（扣除礼品卡和钱包后）
                val cardAmount = PriceType().apply {
                    // This uses the same remaining-amount formula as cash and third party. Used
                    // points can lower it further in the points region below.
                    priceValue = mOrderSubmitModel.orderInfoModel.mainOrderAmount.priceValue - mOrderSubmitModel.travelMoneyOfUsed.priceValue - mOrderSubmitModel.walletMoneyOfUsed.priceValue
                }
                //endregion

                //region 根据选择的币种处理cardStatusMap
                if (mCacheBean.paymentRateInfoModel.currencySelect == 1) {
                    // The currency choice masks the card's status bitmap. For bitmap 0x25:
                    // currencySelect 1 gives (0x25 or 0x10) and 0x1c = 0x14, so 0x10 is forced on.
                    // currencySelect 2 gives 0x25 and 0x0c = 0x04. Any other value gives 0x25 and
                    // 0x1c = 0x04.
                    creditCardInformationModel.cardStatusMap = (mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardStatusBitMap or 0x0000010) and 0x000001c
                } else if (mCacheBean.paymentRateInfoModel.currencySelect == 2) {
                    creditCardInformationModel.cardStatusMap = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardStatusBitMap and 0x00000c
                } else {
                    creditCardInformationModel.cardStatusMap = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardStatusBitMap and 0x00000001c
                }
                //endregion

                //region 是否需要密码
                isAllNeedPwd = PayUtil.needPassword(mOrderSubmitModel.cardViewPageModel.selectCreditCard, mOrderSubmitModel.cardViewPageModel.operateEnum)
                // needPassword adds 0x8000 to the map. isUseNewPwd is set only when the user is
                // not paying by fingerprint, so the caller copies the passport password only in
                // that case.
                if (isAllNeedPwd) {
                    creditCardInformationModel.cardStatusMap = creditCardInformationModel.cardStatusMap + 0x0008000
                    if (mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.isUseFingerPay) {
                        // 指纹支付时不提交密码
                    } else {
                        isUseNewPwd = true
                    }
                }
                //endregion

                if (selectCard.cardStatusBitMap and 0x20000 == 0x20000) {
                    // Bits 0x20000 and 0x40000 of the selected card are carried over, and
                    // 0x2000000 is added for isConfirmCharge. The mask above cleared every bit
                    // above 0x1c, so each of these additions sets its bit exactly once.
                    creditCardInformationModel.cardStatusMap = creditCardInformationModel.cardStatusMap + 0x0020000
                }

                if (selectCard.cardStatusBitMap and 0x40000 == 0x40000) {
                    creditCardInformationModel.cardStatusMap = creditCardInformationModel.cardStatusMap + 0x0040000
                }

                if (selectCard.isConfirmCharge) {
                    creditCardInformationModel.cardStatusMap = creditCardInformationModel.cardStatusMap + 0x2000000
                }

                // DCC信息
                if (selectCard.isSupportDCC) {
                    // DCC currency, exchange rate and amount are copied only for cards that
                    // support DCC; otherwise dCCInfoModel is not touched.
                    val dccInfoEntityModel = DCCInfoEntityModel()
                    dccInfoEntityModel.dCCCurrency = mOrderSubmitModel.cardViewPageModel.selectCreditCard.dccCurrency
                    dccInfoEntityModel.dCCExchange = mOrderSubmitModel.cardViewPageModel.selectCreditCard.dccExchange
                    dccInfoEntityModel.dCCAmount = mOrderSubmitModel.cardViewPageModel.selectCreditCard.dccAmount
                    creditCardInformationModel.dCCInfoModel = dccInfoEntityModel
                }

                creditCardInformationModel.cardAmount = cardAmount
                // Unchosen sub-models are still null here, so only the one chosen by operateType
                // reaches the request.
                creditCardInformationModel.addCardInfoModel = petro_addCardInformationModel
                creditCardInformationModel.checkCardInfoModel = petro_checkCardInformationModel
                creditCardInformationModel.updateCardInfoModel = petro_updateCardInformationModel
                creditCardInformationModel.paymentWayID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.paymentWayID
                val payWayViewModel = mOrderSubmitModel.cardViewPageModel.selectCreditCard.payWayViewModel
                // Brand and channel IDs come from the card's pay way model only when that model
                // exists.
                if (payWayViewModel != null) {
                    creditCardInformationModel.brandId = payWayViewModel.brandID
                    creditCardInformationModel.brandType = payWayViewModel.brandType
                    creditCardInformationModel.channelId = payWayViewModel.channelID
                }
                creditCardInformationModel.bindId = mOrderSubmitModel.cardViewPageModel.selectCreditCard.bindID

                // 账单地址
                val petro_newBillAddressModel = BillAddressInformationModel()
                // A bill address model is always attached. Its contact and identity fields are
                // filled only when the page has a billAddress.
                petro_newBillAddressModel.cardBankCountry = mOrderSubmitModel.cardViewPageModel.cardBankCountry
                petro_newBillAddressModel.cardBank = mOrderSubmitModel.cardViewPageModel.cardBank
                mOrderSubmitModel.cardViewPageModel.billAddress?.let {
                    petro_newBillAddressModel.contractPhoneNum = it.contractPhoneNum
                    petro_newBillAddressModel.postNo = it.postNo
                    petro_newBillAddressModel.email = it.email
                    petro_newBillAddressModel.country = it.country
                    petro_newBillAddressModel.province = it.province
                    petro_newBillAddressModel.city = it.city
                    petro_newBillAddressModel.address = it.address
                    petro_newBillAddressModel.cardHolder = it.cardHolder
                    // The numeric ID card type is sent as a string, while the ID number comes from
                    // the same billAddress.
                    petro_newBillAddressModel.idCardType = it.idCardModel.iDCardType.toString()
                    petro_newBillAddressModel.idCardNo = mOrderSubmitModel.cardViewPageModel.billAddress.idCardModel.iDCardNo
                }

                creditCardInformationModel.newBillAddressModel = petro_newBillAddressModel

                if (payWayViewModel != null) creditCardInformationModel.chargeMode = payWayViewModel.chargeMode

                //region 积分
                val infoModel = mOrderSubmitModel.cardViewPageModel.selectCreditCard.pointInfo
                // Point data is copied only when points are used and the card supports them.
                // pointValue is the display form of usedPointAmount.
                if (mOrderSubmitModel.usedPointAmount > 0 && infoModel.pointSupported) {
                    infoModel.pointData?.let {
                        creditCardInformationModel.pointInfoModel.atLeastAmount = it.atLeastAmount
                        creditCardInformationModel.pointInfoModel.atMostAmount = it.atMostAmount
                        creditCardInformationModel.pointInfoModel.atMostPercent = it.atMostPercent
                        creditCardInformationModel.pointInfoModel.pointCountAmount = it.pointCountAmount
                        creditCardInformationModel.pointInfoModel.pointCountStep = it.pointCountStep
                        creditCardInformationModel.pointInfoModel.pointRuleId = it.pointRuleId
                        creditCardInformationModel.pointInfoModel.pointStatus = infoModel.pointStatus
                        creditCardInformationModel.pointInfoModel.pointValue = PriceType(mOrderSubmitModel.usedPointAmount).priceValueForDisplay

                        // When pointStatus has bit 0x4, the points are also taken off the card
                        // amount. A card amount of 5000 with usedPointAmount 1000 becomes 4000.
                        if (infoModel.pointStatus and 0x00000004 == 0x00000004) {
                            creditCardInformationModel.cardAmount.priceValue = creditCardInformationModel.cardAmount.priceValue - mOrderSubmitModel.usedPointAmount
                        }
                    }
                }
                //endregion

                creditCardInformationModel.bankcode = mOrderSubmitModel.cardViewPageModel.selectCreditCard.originalBankCode

                // 有验证码但没有参考号时记录日志
                if (!StringUtil.emptyOrNull(mOrderSubmitModel.cardViewPageModel.verifyNo) && StringUtil.emptyOrNull(mOrderSubmitModel.cardViewPageModel.selectCreditCard.referenceID)) {
                    // Logs trace 130806 with type Card when a verify code was entered but the card
                    // has no referenceID.
                    PayLogTraceUtil.logTrace("130806", Pair.create("type", "Card"), Pair.create("requestID", mCacheBean.requestID), Pair.create("orderID", mOrderSubmitModel.orderInfoModel.orderID.toString()), Pair.create("busType", mCacheBean.busType.toString()))
                }
            }
            // The result is packed as ((model, isAllNeedPwd), (isNeedUseForeignCard,
            // isUseNewPwd)), the order both request builders unpack.
            return Pair.create(Pair.create(creditCardInformationModel, isAllNeedPwd), Pair.create(isNeedUseForeignCard, isUseNewPwd))
        }
        return Pair.create(null, Pair.create(false, false))
    }

    /**
     * Returns an empty list or one finance-extend entry, and the entry exists only when
     * isUseTakeSpend is true. Stage plan data comes from the order's takeSpendStageViewPageModel.
     * The SMS verify and contract fields come from the cache bean's stageInfoModel.
     */
    private fun buildFncExPayWayInfoList(): ArrayList<FinanceExtendPayWaySubInformationModel> {
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 10) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 10).accessFunc(10, arrayOf<Any>(), this) as ArrayList<FinanceExtendPayWaySubInformationModel>
        val financeExtendPayWaySubList = arrayListOf<FinanceExtendPayWaySubInformationModel>()

        if (mOrderSubmitModel?.isUseTakeSpend == true) {
            val financeExtendPayWaySubInformationModel = FinanceExtendPayWaySubInformationModel()
            val orderAmount = PriceType().apply {
                priceValue = mOrderSubmitModel.orderInfoModel.mainOrderAmount.priceValue - mOrderSubmitModel.travelMoneyOfUsed.priceValue - mOrderSubmitModel.walletMoneyOfUsed.priceValue
            }
            val takeSpendStageViewPageModel = mOrderSubmitModel.takeSpendStageViewPageModel

            //region 品牌支付方式基本信息
            financeExtendPayWaySubInformationModel.brandId = takeSpendStageViewPageModel.brandId
            financeExtendPayWaySubInformationModel.brandType = takeSpendStageViewPageModel.brandType
            financeExtendPayWaySubInformationModel.channelId = takeSpendStageViewPageModel.channelId
            //endregion

            //支付方式ID
            financeExtendPayWaySubInformationModel.paymentWayID = takeSpendStageViewPageModel.paymentWayID

            //可用余额
            financeExtendPayWaySubInformationModel.canUsedBalance = PriceType(takeSpendStageViewPageModel.canUsedBalance.priceValue)

            //支付币种
            financeExtendPayWaySubInformationModel.payCurrency = takeSpendStageViewPageModel.payCurrency

            //支付金额
            financeExtendPayWaySubInformationModel.payAmount = orderAmount

            //支付密码
            financeExtendPayWaySubInformationModel.passWord = mOrderSubmitModel.takeSpendOfPassword

            //分期方案
            financeExtendPayWaySubInformationModel.stageKey = takeSpendStageViewPageModel.selectStageInfoModel.stageKey

            //分期数
            financeExtendPayWaySubInformationModel.stageCount = takeSpendStageViewPageModel.selectStageInfoModel.stageCount

            // Repayment amount and currency come from the selected stage plan, alongside its key,
            // count and fee.
            financeExtendPayWaySubInformationModel.stageRepaymentAmount = takeSpendStageViewPageModel.selectStageInfoModel.stageRepaymentAmount

            //分期手续费金额
            financeExtendPayWaySubInformationModel.stageFee = PriceType(takeSpendStageViewPageModel.selectStageInfoModel.stageFee.priceValue)

            financeExtendPayWaySubInformationModel.repaymentCurrency = takeSpendStageViewPageModel.selectStageInfoModel.repaymentCurrency

            //使用的优惠券信息
            financeExtendPayWaySubInformationModel.couponInfoList = takeSpendStageViewPageModel.coupons

            financeExtendPayWaySubInformationModel.chargeMode = takeSpendStageViewPageModel.chargeMode

            //短信验证码
            financeExtendPayWaySubInformationModel.verifyCode = if (null == mCacheBean?.stageInfoModel) null else mCacheBean?.stageInfoModel?.verifyCode

            //短信验证码流水号
            financeExtendPayWaySubInformationModel.seqID = if (null == mCacheBean?.stageInfoModel) null else mCacheBean?.stageInfoModel?.referenceID

            // Each stageInfoModel field uses the same guard: a null cache bean or a null
            // stageInfoModel sends null instead of failing.
            financeExtendPayWaySubInformationModel.cid = if (null == mCacheBean?.stageInfoModel) null else mCacheBean?.stageInfoModel?.cid

            //签约手机号
            financeExtendPayWaySubInformationModel.contractMobile = if (null == mCacheBean?.stageInfoModel) null else mCacheBean?.stageInfoModel?.contractMobile

            //签约证件号
            financeExtendPayWaySubInformationModel.contractIdentityCode = if (null == mCacheBean?.stageInfoModel) null else mCacheBean?.stageInfoModel?.contractIdentityCode

            //签约用户名
            financeExtendPayWaySubInformationModel.contracUserName = if (null == mCacheBean?.stageInfoModel) null else mCacheBean?.stageInfoModel?.contracUserName

            financeExtendPayWaySubInformationModel.realSource = if (null == mCacheBean?.stageInfoModel) null else mCacheBean?.stageInfoModel?.realSource

            financeExtendPayWaySubInformationModel.pid = if (null == mCacheBean?.stageInfoModel) null else mCacheBean?.stageInfoModel?.pID

            // The entry is added before the check below, so the log never changes what is sent.
            financeExtendPayWaySubList.add(financeExtendPayWaySubInformationModel)
            // 有验证码但没有流水号时记录日志
            if (!StringUtil.emptyOrNull(financeExtendPayWaySubInformationModel.verifyCode) && StringUtil.emptyOrNull(financeExtendPayWaySubInformationModel.seqID)) {
                // Logs trace 130806 with type FNC when a verify code exists but no seqID was
                // copied.
                PayLogTraceUtil.logTrace("130806", Pair.create("type", "FNC"), Pair.create("isCtrip", CtripPayInit.isCtripAPP().toString()), Pair.create("requestID", mCacheBean?.requestID), Pair.create("orderID", mOrderSubmitModel.orderInfoModel.orderID.toString()), Pair.create("busType", mCacheBean?.busType.toString()))
            }
        }
        return financeExtendPayWaySubList
    }

    /**
     * Returns an empty list or one guarantee entry, and the entry exists only when the order uses
     * integral guarantee. Payment way and brand data come from the cache bean's
     * guaranteeInfoModel.
     */
    private fun buildGuaranteeInfoList(): ArrayList<GuaranteeCommitInformationModel> {
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 12) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 12).accessFunc(12, arrayOf<Any>(), this) as ArrayList<GuaranteeCommitInformationModel>
        val guaranteeInfoList = arrayListOf<GuaranteeCommitInformationModel>()

        if (mOrderSubmitModel?.isUseIntegralGuarantee == true && mCacheBean != null) {
            val guaranteeInfoModel = GuaranteeCommitInformationModel()

            //保证金支付方式ID
            guaranteeInfoModel.paymentWayID = mCacheBean.guaranteeInfoModel?.paymentWayID

            //品牌支付类型详细信息
            guaranteeInfoModel.brandId = mCacheBean.guaranteeInfoModel.brandId
            guaranteeInfoModel.brandType = mCacheBean.guaranteeInfoModel.brandType
            guaranteeInfoModel.channelId = mCacheBean.guaranteeInfoModel.channelId

            // Charge mode comes from the same guaranteeInfoModel as the brand fields.
            guaranteeInfoModel.chargeMode = mCacheBean.guaranteeInfoModel.chargeMode

            //金额(单位：分)
            guaranteeInfoModel.amount = PriceType(mCacheBean.integralGuaranteeAmount * 100)

            guaranteeInfoList.add(guaranteeInfoModel)
        }
        return guaranteeInfoList
    }

    /**
     * Returns null when the cache bean is null. Otherwise it always logs the raw insurance list,
     * or "insuranceNull" when that list is empty, then returns what
     * PayBusinessUtil.parseInsuranceInfo makes of it.
     */
    private fun buildInsuranceInfo(): ArrayList<InsuranceInformationModel>? {
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 17) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 17).accessFunc(17, arrayOf<Any>(), this) as ArrayList<InsuranceInformationModel>?
        var list: ArrayList<InsuranceInformationModel>? = null
        mCacheBean?.let {
            payLogTrace("o_pay_303_insurance_bu", "" + mOrderSubmitModel?.orderInfoModel?.orderID, "" + it.requestID, "" + it.busType, if (CommonUtil.isListEmpty(it.insuranceInfos)) "insuranceNull" else it.insuranceInfos.toString(), "")
            list = PayBusinessUtil.parseInsuranceInfo(it.insuranceInfos)
        }
        return list
    }

    //接口位置信息:支付接口传入经纬度信息
    private fun buildLocationInfo(): ArrayList<BasicCoordinateModel> {
        // Always returns exactly one coordinate. Latitude and longitude are set as strings only
        // when a cached coordinate exists, so without a location fix the request still carries one
        // unset entry.
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 16) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 16).accessFunc(16, arrayOf<Any>(), this) as ArrayList<BasicCoordinateModel>
        val cachedCoordinate = CTLocationUtil.getCachedCoordinate()
        val basicCoordinateModel = BasicCoordinateModel()
        if (cachedCoordinate != null) {
            basicCoordinateModel.latitude = "" + cachedCoordinate.latitude.toString()
            basicCoordinateModel.longitude = "" + cachedCoordinate.longitude.toString()
        }
        return arrayListOf(basicCoordinateModel)
    }

    /**
     * The order model is always created. Currency, amount, IDs, description and bill flags are
     * filled only when both the submit model and its orderInfoModel exist, and paymentNotify is
     * set regardless.
     */
    private fun buildOrderInfo(): PayOrderInformationModel {
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 5) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 5).accessFunc(5, arrayOf<Any>(), this) as PayOrderInformationModel
        val payOrderInformationModel = PayOrderInformationModel()
        mOrderSubmitModel?.let {
            it.orderInfoModel?.let { orderInfoModel ->
                //币种
                payOrderInformationModel.currency = if (orderInfoModel.mainCurrency == "RMB") "CNY" else orderInfoModel.mainCurrency
                //支付金额
                payOrderInformationModel.orderAmount = orderInfoModel.mainOrderAmount
                // orderID is a Long here. The request's orderID gets its Int conversion, and
                // orderIDExtend keeps the full value.
                val orderIDExtend = orderInfoModel.orderID
                payOrderInformationModel.orderID = orderIDExtend.toInt()
                //订单号
                payOrderInformationModel.orderIDExtend = orderIDExtend
                //订单描述
                payOrderInformationModel.orderDesc = orderInfoModel.orderDesc
                //外部订单号
                payOrderInformationModel.externalNo = orderInfoModel.externalNOForGroup
                payOrderInformationModel.recallType = orderInfoModel.recallTypeForPay
                payOrderInformationModel.autoApplyBill = orderInfoModel.isAutoApplyBill
            }
        }
        //paymentNotifyUrl
        payOrderInformationModel.paymentNotify = mCacheBean?.paymentNotifyUrl
        return payOrderInformationModel
    }

    // 取第一个风控通过且输入了验证码的支付方式的验证码
    private fun buildRiskVerificationCode(): String {
        // Walks the risk map and stops at the first entry that passed risk control and has a typed
        // verify code. A non-credit entry gives its code directly. A credit entry gives its code
        // only if it was typed for the card selected now; if not, the loop still stops and the
        // result stays "".
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 13) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 13).accessFunc(13, arrayOf<Any>(), this) as String
        var riskVerifyCode = ""
        if (mCacheBean != null && mCacheBean.riskCtrlInfo != null && mCacheBean.riskCtrlInfo.riskTypeInfoMap != null && mCacheBean.riskCtrlInfo.riskTypeInfoMap.size > 0) {
            val entrySets = mCacheBean.riskCtrlInfo.riskTypeInfoMap.entries
            for ((key, _) in entrySets) {
                val subtypeInfo = mCacheBean.riskCtrlInfo.riskTypeInfoMap[key]
                if (subtypeInfo != null && subtypeInfo.riskCtrlPassed && !StringUtil.isEmpty(subtypeInfo.verifyCodeFromInput)) {
                    //如果是信用卡，查看是否是同一张卡，不是同一张则不带验证码
                    if (key == BasicPayTypeEnum.Credit) {
                        // A credit entry with no recorded card gives no code.
                        val selectBankCard = subtypeInfo.selectBankCard
                        if (selectBankCard != null) {
                            var curBankCard: CreditCardViewItemModel? = null
                            mOrderSubmitModel?.cardViewPageModel?.let { cardViewPageModel ->
                                curBankCard = cardViewPageModel.selectCreditCard
                            }
                            // When no card page or selection exists, curBankCard stays null for
                            // the comparison.
                            if (PaymentDBUtil.is2CardTheSameCard(curBankCard, selectBankCard)) {
                                riskVerifyCode = subtypeInfo.verifyCodeFromInput
                                break
                            }
                        }
                    }
                    //非信用卡直接使用输入的验证码
                    if (key != BasicPayTypeEnum.Credit) {
                        riskVerifyCode = subtypeInfo.verifyCodeFromInput
                    }
                    // This break runs for credit and non-credit entries alike, so no later entry
                    // in the map is examined.
                    break
                }
            }
        }
        return riskVerifyCode
    }

    //ForStatistics：1 与上次支付方式相同，2 不同，3 无上次支付信息；礼品卡相关也放在这里
    private fun buildStatistics(): String {
        // Returns "1" when the current pay way matches the cache bean's lastPayInfoModel, "2" when
        // it does not, and "3" when there is no last pay info. Gift card and mark suffixes are
        // then added. For example, a different pay way with gift card money and no fingerprint
        // opened, plus the mark, gives "2|6|7". It returns "" when either model is null.
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 8) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 8).accessFunc(8, arrayOf<Any>(), this) as String
        if (mCacheBean != null && mOrderSubmitModel != null) {
            var forStatistics: String
            val lastPayInfoModel = mCacheBean.lastPayInfoModel
            if (lastPayInfoModel != null) {
                // Each selectPayType value has its own test for "same pay way". Card compares card
                // and bank; the third-party values compare the order's thirdPayInfo paymentWayID
                // with the constants above; three values only check a use flag.
                val isSamePayWay = when (lastPayInfoModel.selectPayType) {
                    // Same card means an equal cardInfoId and a bank code that
                    // CreditCardUtil.isSameBankCode accepts. A missing card on either side counts
                    // as different.
                    2 -> {
                        val selectCardModel = lastPayInfoModel.selectCardModel
                        val last = mOrderSubmitModel.cardViewPageModel?.selectCreditCard
                        if (selectCardModel != null && last != null) {
                            selectCardModel.cardInfoId == last.cardInfoId && CreditCardUtil.isSameBankCode(selectCardModel.originalBankCode, last.originalBankCode)
                        } else {
                            false
                        }
                    }
                    4 -> {
                        if (mOrderSubmitModel.isUseThirdPay) {
                            val paymentWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                            // Either ID of this pair counts as the same way, ignoring case.
                            EB_MobileAlipay.equals(paymentWayID, true) || OGP_Alipay.equals(paymentWayID, true)
                        } else {
                            false
                        }
                    }
                    8 -> {
                        if (mOrderSubmitModel.isUseThirdPay) {
                            val paymentWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                            WechatScanCode.equals(paymentWayID, true) || OGP_WechatScanCode.equals(paymentWayID, true)
                        } else {
                            false
                        }
                    }
                    // Cash, integral guarantee and take-spend match on the order's use flag alone,
                    // without any ID comparison.
                    16 -> {
                        mOrderSubmitModel.isUseCash
                    }
                    128 -> {
                        mOrderSubmitModel.isUseIntegralGuarantee
                    }
                    256 -> {
                        if (mOrderSubmitModel.isUseThirdPay) {
                            val paymentWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                            BaiduWallet.equals(paymentWayID, true)
                        } else {
                            false
                        }
                    }
                    512 -> {
                        mOrderSubmitModel.isUseTakeSpend
                    }
                    1024 -> {
                        if (mOrderSubmitModel.isUseThirdPay) {
                            val paymentWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                            QQWallet.equals(paymentWayID, true)
                        } else {
                            false
                        }
                    }
                    2048 -> {
                        if (mOrderSubmitModel.isUseThirdPay) {
                            val paymentWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                            SamsungPay.equals(paymentWayID, true)
                        } else {
                            false
                        }
                    }
                    8192 -> {
                        if (mOrderSubmitModel.isUseThirdPay) {
                            val paymentWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                            CCBMobile.equals(paymentWayID, true)
                        } else {
                            false
                        }
                    }
                    32768 -> {
                        if (mOrderSubmitModel.isUseThirdPay) {
                            val paymentWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                            QuickPass.equals(paymentWayID, true)
                        } else {
                            false
                        }
                    }
                    65536 -> {
                        if (mOrderSubmitModel.isUseThirdPay) {
                            val paymentWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                            MiPay.equals(paymentWayID, true)
                        } else {
                            false
                        }
                    }
                    131072 -> {
                        if (mOrderSubmitModel.isUseThirdPay) {
                            val paymentWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                            HuaweiPay.equals(paymentWayID, true)
                        } else {
                            false
                        }
                    }
                    else -> {
                        // An unlisted selectPayType never counts as the same, so forStatistics
                        // becomes "2".
                        false
                    }
                }
                forStatistics = if (isSamePayWay) "1" else "2"
            } else {
                forStatistics = "3"
            }
            //使用礼品卡时追加：5 指纹支付，4 已开通指纹但未使用，6 未开通指纹
            if (mCacheBean.giftCardViewPageModel.travelMoneyOfUsedWithoutServiceFee > 0) {
                if (mCacheBean.payUserVerifyInfoModel.payAccountInfoModel.hasOpenFingerPay) {
                    if (mCacheBean.payUserVerifyInfoModel.giftCardUserVerifyModel.isUseFingerPay) {
                        forStatistics += "|5"
                    } else {
                        forStatistics += "|4"
                    }
                } else {
                    forStatistics += "|6"
                }
            }
            // "|7" is added last whenever WeChatUtil reports the pay mark, so it follows any gift
            // card suffix.
            return if (WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Pay)) forStatistics + "|7" else forStatistics
        }
        return ""
    }

    //第三方支付（支付宝、微信等）
    private fun buildThirdPayInfo(): PayThirdPartyInformationModel? {
        // Returns a third-party model only when the order uses third pay and the cache bean
        // exists, and returns null otherwise. thirdTypeID is always 0. The amount is what is left
        // after gift card and wallet money.
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 9) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 9).accessFunc(9, arrayOf<Any>(), this) as PayThirdPartyInformationModel?
        val thirdPartyInfoModel: PayThirdPartyInformationModel? = null
        if (mCacheBean != null && mOrderSubmitModel?.isUseThirdPay == true) {
            val payThirdPartyInformationModel = PayThirdPartyInformationModel()

            payThirdPartyInformationModel.thirdTypeID = 0

            //region 支付金额
            payThirdPartyInformationModel.thirdAmount.priceValue = mOrderSubmitModel.orderInfoModel.mainOrderAmount.priceValue - mOrderSubmitModel.travelMoneyOfUsed.priceValue - mOrderSubmitModel.walletMoneyOfUsed.priceValue
            //endregion

            //region 支付方式Id
            val selectThirdPayViewModel = mCacheBean.selectThirdPayViewModel
            // The payment way, sub type, brand and charge mode come from the cache bean's
            // selectThirdPayViewModel. buildStatistics reads the order's thirdPayInfo for its
            // comparison instead.
            payThirdPartyInformationModel.paymentWayID = selectThirdPayViewModel.infoModel.paymentWayID
            payThirdPartyInformationModel.thirdSubTypeID = selectThirdPayViewModel.thirdSubPayType
            //endregion

            //region 品牌支付信息
            payThirdPartyInformationModel.brandId = selectThirdPayViewModel.infoModel.brandId
            payThirdPartyInformationModel.brandType = selectThirdPayViewModel.infoModel.brandType
            payThirdPartyInformationModel.channelId = selectThirdPayViewModel.infoModel.channelId
            //endregion

            payThirdPartyInformationModel.couponId = mCacheBean.couponID
            payThirdPartyInformationModel.chargeMode = selectThirdPayViewModel.infoModel.chargeMode

            // The cache bean's goodstag goes into extendJson only for the two scan-code IDs and
            // only when it is non-empty.
            if ((WechatScanCode.equals(payThirdPartyInformationModel.paymentWayID, true) || OGP_WechatScanCode.equals(payThirdPartyInformationModel.paymentWayID, true)) && !StringUtil.emptyOrNull(mCacheBean.goodstag)) {
                payThirdPartyInformationModel.extendJson = mCacheBean.goodstag
            }

            return payThirdPartyInformationModel
        }
        return thirdPartyInfoModel
    }

    //礼品卡信息
    private fun buildTicketInformationModel(): PayTicketInformationModel? {
        // Returns null unless the order uses travel money with a used amount above 0. The model
        // carries the password, the amount and a list of the selected tickets. W-type tickets are
        // left out here because buildWalletInfo sends them.
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 6) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 6).accessFunc(6, arrayOf<Any>(), this) as PayTicketInformationModel?
        var travelMoneyPayModel: PayTicketInformationModel? = null
        if (mOrderSubmitModel?.isUseTravelMoney == true && mOrderSubmitModel.travelMoneyOfUsed.priceValue > 0) {
            travelMoneyPayModel = PayTicketInformationModel()
            travelMoneyPayModel.password = mOrderSubmitModel.travelMoneyOfPassword
            travelMoneyPayModel.ticketAmount = PriceType().apply {
                priceValue = mOrderSubmitModel.travelMoneyOfUsed.priceValue
            }
            travelMoneyPayModel.paymentWayID = mOrderSubmitModel.travelMoneyOfPaymentWayID
            mCacheBean?.let {
                it.giftCardViewPageModel?.let { giftCardViewPageModel ->
                    giftCardViewPageModel.travelTicketList?.let { travelTicketList ->
                        if (travelTicketList.isNotEmpty()) {
                            val payTravelTicketList = arrayListOf<PayTravelTicketModel>()
                            it.giftCardViewPageModel.travelTicketList.forEach { travelTicket ->
                                if (travelTicket.mIsSelected && travelTicket.mTicketType != TravelTicketTypeEnum.W) {
                                    // Each selected non-W ticket becomes one entry with its type
                                    // converted to the basic enum, its ID, its order pay amount
                                    // and its pay way's brand data.
                                    val payTravelTicket = PayTravelTicketModel()
                                    payTravelTicket.ticketEType = travelTicket.mTicketType.changeToBasicEnum()
                                    payTravelTicket.ticketID = travelTicket.mTicketID
                                    payTravelTicket.amount = travelTicket.orderPayAmount
                                    travelTicket.mPayWayViewModel.let { mPayWayViewModel ->
                                        payTravelTicket.brandId = mPayWayViewModel.brandID
                                        payTravelTicket.brandType = mPayWayViewModel.brandType
                                        payTravelTicket.channelId = mPayWayViewModel.channelID
                                        payTravelTicket.chargeMode = mPayWayViewModel.chargeMode
                                    }
                                    payTravelTicketList.add(payTravelTicket)
                                }
                            }
                            // The list is set only when the ticket list is non-empty. A non-empty
                            // list with nothing selected still sets an empty list.
                            travelMoneyPayModel.travelTicketList = payTravelTicketList
                        }
                    }
                }
            }
        }
        return travelMoneyPayModel
    }

    /**
     * Picks the fingerprint data to send. Nothing is taken unless the order's opAdapterBitMap has
     * bit 0x10; for example, 0x14 passes and 0x04 does not. Card fingerprint data wins only when a
     * password is needed, fingerprint is in use and its token is non-empty. Gift card fingerprint
     * data comes next, then take-spend. Every other case sends an empty TouchPayInfoModel.
     */
    private fun buildTouchPayInfo(isPasswordPay: Boolean): TouchPayInfoModel {
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 15) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 15).accessFunc(15, arrayOf<Any>(if (isPasswordPay) 1.toByte() else 0.toByte()), this) as TouchPayInfoModel
        val touchPayInfoModel = mCacheBean?.run {
            mOrderSubmitModel?.let {
                if (it.opAdapterBitMap and 0x10 == 0x10) {
                    //依次处理银行卡密码、礼品卡、拿去花的指纹信息
                    if (isPasswordPay && payUserVerifyInfoModel.payUserVerifyModel.isUseFingerPay && !TextUtils.isEmpty(payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.token)) {
                        // isPasswordPay is the isAllNeedPwd flag from
                        // buildCreditCardInformationModel, so a card that needs no password falls
                        // through to the gift card and take-spend checks.
                        payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.clone()
                    } else if (payUserVerifyInfoModel.giftCardUserVerifyModel.isUseFingerPay) {
                        payUserVerifyInfoModel.giftCardUserVerifyModel.passportInformationModel.touchPayInfoModel.clone()
                    } else if (payUserVerifyInfoModel.payTakeSpendInfoModel.isTakeSpendUseFingerPay) {
                        payUserVerifyInfoModel.payTakeSpendInfoModel.takeSpendTouchPayInfoModel.clone()
                    } else {
                        TouchPayInfoModel()
                    }
                } else {
                    TouchPayInfoModel()
                }
            }
        } ?: TouchPayInfoModel()
        // A null cache bean or null submit model also ends here with an empty model because of the
        // fallback above.
        return touchPayInfoModel
    }

    //钱包支付信息
    private fun buildWalletInfo(): ArrayList<WalletPayInformationModel> {
        // Always returns exactly one wallet entry. Its amount comes from the first selected,
        // available W-type ticket. With no such ticket, the entry is sent with amount 0 and
        // without brand data.
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 14) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 14).accessFunc(14, arrayOf<Any>(), this) as ArrayList<WalletPayInformationModel>
        val walletInfoList = ArrayList<WalletPayInformationModel>()
        val walledInfo = WalletPayInformationModel()
        walledInfo.paymentWayID = mCacheBean?.walletMoneyOfPaymentWayID

        var amount = 0
        mCacheBean?.let {
            it.giftCardViewPageModel?.let { giftCardViewPageModel ->
                giftCardViewPageModel.travelTicketList?.let { travelTicketList ->
                    for (travelTicket in travelTicketList) {
                        // Only the first matching ticket counts, because of the break below.
                        if (travelTicket.mTicketType == TravelTicketTypeEnum.W && travelTicket.mIsAvailable && travelTicket.mIsSelected) {
                            travelTicket.mPayWayViewModel.let { mPayWayViewModel ->
                                walledInfo.brandId = mPayWayViewModel.brandID
                                walledInfo.brandType = mPayWayViewModel.brandType
                                walledInfo.channelId = mPayWayViewModel.channelID
                                walledInfo.chargeMode = mPayWayViewModel.chargeMode
                            }
                            // The ticket's price is truncated with toInt before it is added.
                            amount += travelTicket.usePaymentPrice.priceValue.toInt()
                            break
                        }
                    }
                }
            }
        }
        walledInfo.amount = PriceType(amount)
        // The wallet shares the travel-money password taken from the order.
        walledInfo.password = mOrderSubmitModel?.travelMoneyOfPassword
        walletInfoList.add(walledInfo)
        return walletInfoList
    }

    //region 构建303接口请求数据
    private fun make310SubmitPayRequest(): CtripBusinessBean? {

        // Builds the non-unified request. It returns null before touching anything when either
        // model is null, so every helper below sees both models set. It reads mUseType and
        // mPageTypeBusiness, which set310RequestDiffValues sets.
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 4) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 4).accessFunc(4, arrayOf<Any>(), this) as CtripBusinessBean?
        if (mCacheBean == null || mOrderSubmitModel == null) return null

        val request = PaymentSubmitSearchRequest()
        // Service code and version are set first; the platform is always 2 and userSourceType
        // always 0.
        request.setRealServiceCode("31000303")
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.platform = 2

        // This local copy lets the compiler treat the nullable property as non-null for the rest
        // of the method.
        val mOrderSubmitModel = mOrderSubmitModel

        request.businessEType = mOrderSubmitModel.businessTypeEnum
        request.useEType = mUseType
        request.userSourceType = 0
        request.subPayType = mCacheBean.subPayType
        request.subUseEType = mCacheBean.subUseEType
        request.oPAdapterBitMap = mOrderSubmitModel.opAdapterBitMap
        request.userInfoSaveFlag = mCacheBean.userInfoSaveFlag
        request.payToken = mCacheBean.orderInfoModel?.payOrderCommModel?.payToken
        request.requestID = mCacheBean.requestID
        request.activityKey = mCacheBean.activityKey
        request.lastPayForTime = mCacheBean.lastPayForTime
        request.maxActivityCount = mCacheBean.maxActivityCount
        request.payRestrictModel = mCacheBean.payRestrictModel
        request.foreignCardCharge = mCacheBean.foreignCardCharge
        request.orderLatestAvailableTime = mCacheBean.availableTime
        request.seqID = mCacheBean.seqId

        // Only page type 2 gives Update; every other value, including null, gives Add.
        if (mPageTypeBusiness == 1) {
            request.operateType = BasicOperateTypeEnum.Add
        } else if (mPageTypeBusiness == 2) {
            request.operateType = BasicOperateTypeEnum.Update
        } else {
            request.operateType = BasicOperateTypeEnum.Add
        }

        //region 订单信息
        request.orderInfoModel = buildOrderInfo()
        //endregion

        request.payEType = PayUtil.buildPayETypeWithinOrderPaymentModel(mOrderSubmitModel)

        // region 礼品卡支付信息TravelTicketInfoModel
        request.travelTicketInfoModel = buildTicketInformationModel()
        // endregion

        //region 银行卡支付

        val buildCreditCardInformationModel = buildCreditCardInformationModel()
        // The card builder's nested pair is unpacked. The foreign fee and passport password are
        // copied only when their flags are set, and isAllNeedPwd is kept for buildTouchPayInfo.
        val creditCardInformationModel = buildCreditCardInformationModel.first.first
        val isAllNeedPwd = buildCreditCardInformationModel.first.second
        val isNeedUseForeignCard = buildCreditCardInformationModel.second.first
        val isUseNewPwd = buildCreditCardInformationModel.second.second
        if (isNeedUseForeignCard) request.foreignCardFee.priceValue = mOrderSubmitModel.foreignCardFee.priceValue
        if (isUseNewPwd) request.passPortModel.password = mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password
        request.creditCardInfoModel = creditCardInformationModel
        // 赋值passport中FaceToken
        request.passPortModel.faceRegToken = mCacheBean.faceToken

        //endregion

        //region ForStatistics,礼品卡相关填充也放在这里
        request.forStatistics = buildStatistics()
        //endregion

        //region 第三方支付（支付宝、微信等）
        request.thirdPartyInfoModel = buildThirdPayInfo()
        //endregion

        //region FinanceExtendPayWayInfoList，金融扩展支付信息
        request.fncExPayWayInfoList = buildFncExPayWayInfoList()
        //endregion

        //region 现金支付信息
        request.cashInfoList = buildCashInfoList()
        //endregion

        //region 积分担保支付信息
        request.guaranteeInfoList = buildGuaranteeInfoList()
        //endregion

        //region 风控验证码
        request.riskVerifyCode = buildRiskVerificationCode()
        //endregion

        //region 钱包支付信息
        request.walletPayInfoList = buildWalletInfo()
        //endregion

        //region 指纹支付信息
        request.touchPayInfoModel = buildTouchPayInfo(isAllNeedPwd)
        //endregion

        request.coordinateItemList = buildLocationInfo()

        val insuranceInfoList = buildInsuranceInfo()
        // Insurance entries are appended to the request's existing list, and only when the builder
        // returned one.
        insuranceInfoList?.let { request.insuranceInfoList.addAll(it) }
        request.attach = mCacheBean.attach
        // streamControlBitmap becomes 1 only when opAdapterBitMap has bit 4 and the device
        // natively supports fingerprint. For example, 0x14 on a supporting device sets it, and
        // 0x10 does not.
        if (mOrderSubmitModel.opAdapterBitMap and 4 == 4 && DeviceInfos.instance.isNativeSupportFinger) {
            request.streamControlBitmap = 1
        }

        //region 优惠信息
        mOrderSubmitModel.discount?.let { discount ->
            request.sDiscountInfoModel = PaymentUtil.evaluateDiscount(discount)
        }
        // The discount and account info are set only when they exist; otherwise the request keeps
        // its own values.
        mCacheBean.myAccountInfo?.let { myAccountInfo ->
            request.myAccoutInfoModel = myAccountInfo
        }
        //endregion
        request.oPBitMap = mCacheBean.opBitmap.toString()
        // verifySerialNo is read from stageInfoModel without a null check.
        request.verifySerialNo = mCacheBean.stageInfoModel.verifySerialNo
        // Logs trace 130806 with type Risk when a risk code is sent without a seqID.
        if (!StringUtil.emptyOrNull(request.riskVerifyCode) && StringUtil.emptyOrNull(request.seqID)) {
            PayLogTraceUtil.logTrace("130806", Pair.create("type", "Risk"), Pair.create("requestID", mCacheBean.requestID), Pair.create("orderID", mOrderSubmitModel.orderInfoModel.orderID.toString()), Pair.create("busType", mCacheBean.busType.toString()))
        }
        return request
    }
    //endregion

    //region 构建311接口请求数据
    private fun make311SubmitPayRequest(): CtripBusinessBean? {

        // Builds the unified request when both models exist and returns null otherwise. It uses
        // the same helpers as the other builder but also sends clientInfoModel and orderId, and it
        // leaves out useEType, operateType, insurance, attach, stream control and account info.
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 3) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 3).accessFunc(3, arrayOf<Any>(), this) as CtripBusinessBean?
        var request: UnifiedPaymentSubmitSearchRequest? = null
        mCacheBean?.let {
            // A null submit model returns null from the whole method, not just from the let block.
            val mOrderSubmitModel = mOrderSubmitModel ?: return null
            request = UnifiedPaymentSubmitSearchRequest()

            //region 基础参数
            request?.oPAdapterBitMap = mOrderSubmitModel.opAdapterBitMap
            request?.userInfoSaveFlag = it.userInfoSaveFlag
            request?.payToken = it.orderInfoModel?.payOrderCommModel?.payToken
            request?.requestId = it.requestID
            request?.foreignCardCharge = it.foreignCardCharge
            request?.seqID = it.seqId
            // orderId falls back to 0 when the order info is missing.
            request?.orderId = mOrderSubmitModel.orderInfoModel?.orderID ?: 0L
            //endregion

            request?.payEType = PayUtil.buildPayETypeWithinOrderPaymentModel(mOrderSubmitModel)

            //region 礼品卡支付信息TravelTicketInfoModel
            request?.travelTicketInfoModel = buildTicketInformationModel()
            //endregion

            //region 组装银行卡模型
            val buildCreditCardInformationModel = buildCreditCardInformationModel()
            val creditCardInformationModel = buildCreditCardInformationModel.first.first
            val isAllNeedPwd = buildCreditCardInformationModel.first.second
            val isNeedUseForeignCard = buildCreditCardInformationModel.second.first
            val isUseNewPwd = buildCreditCardInformationModel.second.second

            if (isNeedUseForeignCard) request?.foreignCardFee?.priceValue = mOrderSubmitModel.foreignCardFee.priceValue
            if (isUseNewPwd) request?.passPortModel?.password = it.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password
            // The card model and flags are handled exactly as in the non-unified builder.
            request?.creditCardInfoModel = creditCardInformationModel
            request?.passPortModel?.faceRegToken = it.faceToken

            //endregion

            //ForStatistics,礼品卡相关填充也放在这里
            request?.forStatistics = buildStatistics()

            //region 第三方支付（支付宝、微信等）
            request?.thirdPartyInfoModel = buildThirdPayInfo()
            //endregion

            //region FinanceExtendPayWayInfoList，金融扩展支付信息
            request?.fncExPayWayInfoList = buildFncExPayWayInfoList()
            //endregion

            //region 现金支付信息
            request?.cashInfoList = buildCashInfoList()
            //endregion

            //region 积分担保支付信息
            request?.guaranteeInfoList = buildGuaranteeInfoList()
            //endregion

            //region 风控验证码
            request?.riskVerifyCode = buildRiskVerificationCode()
            //endregion

            //region 钱包支付信息
            request?.walletPayInfoList = buildWalletInfo()
            //endregion

            //region 指纹支付信息
            request?.touchPayInfoModel = buildTouchPayInfo(isAllNeedPwd)
            //endregion

            //region 接口位置信息:支付接口传入经纬度信息
            request?.coordinateItemList = buildLocationInfo()
            //endregion

            //region 接口客户端信息
            request?.clientInfoModel = buildClientInfo(it.stageCount)
            //endregion

            //region 优惠信息
            mOrderSubmitModel.discount?.let { discount ->
                request?.sDiscountInfoModel = PaymentUtil.evaluateDiscount(discount)
            }
            //endregion

            request?.oPBitMap = it.opBitmap.toString()

            // verifySerialNo is read from the cache bean's stageInfoModel without a null check.
            request?.verifySerialNo = it.stageInfoModel.verifySerialNo

            if (!StringUtil.emptyOrNull(request?.riskVerifyCode) && StringUtil.emptyOrNull(request?.seqID)) {
                PayLogTraceUtil.logTrace("130806", Pair.create("type", "Risk"), Pair.create("requestID", it.requestID), Pair.create("orderID", mOrderSubmitModel.orderInfoModel.orderID.toString()), Pair.create("busType", it.busType.toString()))
            }
        }
        return request
    }
    //endregion

    fun handlePaymentSubmitFailure(error: SOTPClient.SOTPError?) {
        // On a transport-level failure it marks the cache bean with errorCode 1 and keeps the
        // error text. It also clears the risk state, seqId and faceToken so that the next submit
        // does not reuse them.
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 19) != null) {
            ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 19).accessFunc(19, arrayOf<Any?>(error), this)
            return
        }
        mCacheBean?.let {
            it.errorCode = 1
            it.errorMessage = error?.errorInfo
            it.riskCtrlInfo.reset()
            it.seqId = ""
            it.faceToken = ""
        }
    }

    /**
     * Applies a returned response. Result 0 means success and 12 means processing; every other
     * result goes to the failure branch. Both branches set billNO, the order ID and a new
     * payResult, and both log at the end. startTime is used only for the elapsed time logged under
     * o_pay_timecost_303.
     */
    fun handlePaymentSubmitSucceed(response: PaymentSubmitSearchResponse, startTime: Long) {
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 18) != null) {
            ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 18).accessFunc(18, arrayOf<Any?>(response, startTime), this)
            return
        }
        var oCode = "" // 处理中时上报的结果码
        mCacheBean?.let { it ->
            mOrderSubmitModel?.let { mOrderSubmitModel ->
                payLogTraceTimeCost("o_pay_timecost_303", "" + mOrderSubmitModel.orderInfoModel.orderID, "" + it.requestID, "" + it.busType, "" + (System.currentTimeMillis() - startTime))
                // seqId is cleared for every result. Only results 16 and 17 set it again, in the
                // failure branch.
                it.seqId = ""
                it.errorCode = response.result
                // Identity verify data and the mini program URL are kept for both 0 and 12. Result
                // 12 also records oCode, so the final log goes out as a non-zero response.
                if (response.result == 0 || response.result == 12) {
                    it.identityVerify = response.identityVerify
                    it.weChatMiniProgramUrl = response.nativeWechatUrl
                    if (response.result == 12) {
                        oCode = "" + response.result
                    }
                    if (response.thirdPartyInfoModel != null && mOrderSubmitModel.isUseThirdPay) {
                        // 唤起第三方支付所需的参数
                        it.thirdPayRequestViewModel = ThirdPayRequestViewModel(LogTraceUtil.getLogTraceViewModel(it))
                        // The jump URL is the signature when thirdSubPayType has none of bits 0x1,
                        // 0x2 and 0x8, and the response's weixinDaifuUrl otherwise. For example, 4
                        // and 0xb = 0 picks the signature, and 1 and 0xb = 1 picks the URL.
                        it.thirdPayRequestViewModel.jumpUrl = if (it.selectThirdPayViewModel.thirdSubPayType and 0xb == 0) {
                            response.thirdPartyInfoModel.sigurature
                        } else {
                            response.weixinDaifuUrl
                        }
                        it.thirdPayRequestViewModel.setUrlType(response.thirdPartyInfoModel.type)
                        //交易单号
                        it.thirdPayRequestViewModel.referenceNo = response.thirdPartyInfoModel.referenceNo
                        it.thirdPayRequestViewModel.payToken = it.orderInfoModel.payOrderCommModel.payToken
                    }
                    mOrderSubmitModel.billNO = response.billNo
                    // orderIDExtend wins when it is non-zero. Otherwise a non-zero orderID is
                    // widened to Long. If both are 0, the old order ID stays.
                    val orderIDExtend = response.orderIDExtend
                    if (orderIDExtend != 0L) {
                        mOrderSubmitModel.orderInfoModel.orderID = orderIDExtend
                    } else {
                        val orderID = response.orderID
                        if (orderID != 0) {
                            mOrderSubmitModel.orderInfoModel.orderID = orderID.toLong()
                        }
                    }
                    // payStatusBitMap is 2 for processing and 1 for success; the failure branch
                    // also uses 1.
                    mOrderSubmitModel.payResult = PayResult()
                    if (response.result == 12) {
                        mOrderSubmitModel.payResult.payStatusBitMap = 2
                    } else {
                        mOrderSubmitModel.payResult.payStatusBitMap = 1
                    }
                    it.streamControlBitmap = response.streamControlBitmap
                    it.passWordPayGuideInterval = response.passWordPayGuideInterval
                    // 火车票、机票订单通知支付完成
                    if (BasicBusinessTypeEnum.Train.value == mOrderSubmitModel.businessTypeEnum) {
                        // Train and both flight business types post schedule/order_complete on Bus
                        // after a success or processing result.
                        Bus.callData(null, "schedule/order_complete")
                    } else if ((BasicBusinessTypeEnum.FlightInland.value == mOrderSubmitModel.businessTypeEnum || BasicBusinessTypeEnum.FlightInternational.value == mOrderSubmitModel.businessTypeEnum)) {
                        Bus.callData(null, "schedule/order_complete")
                    }

                    it.cardInfoId = response.sCardInfoId

                    //region 本次303使用的优惠信息
                    it.discountAmount = response.discountAmount
                    // Finance coupon results are kept only for a processing result when
                    // selectPayType is 512.
                    if (response.result == 12 && it.selectPayType == 512) {
                        it.fncCouponResultInformationModel = response.fncCounponResultModel
                    }
                    //endregion
                } else {
                    // Every failure clears the risk state and face token and keeps the result
                    // message. Results 16 and 17 also keep the risk code and the phone number
                    // shown to the user.
                    it.riskCtrlInfo.reset()
                    it.faceToken = ""
                    it.errorMessage = response.resultMessage
                    if (response.result == 16 || response.result == 17) {
                        it.riskCode = response.riskCode
                        it.riskShowPhoneNumber = response.sendPhone
                    }

                    mOrderSubmitModel.billNO = response.billNo
                    val orderIDExtend = response.orderIDExtend
                    if (orderIDExtend != 0L) {
                        mOrderSubmitModel.orderInfoModel.orderID = orderIDExtend
                    } else {
                        val orderID = response.orderID
                        if (orderID != 0) {
                            mOrderSubmitModel.orderInfoModel.orderID = orderID.toLong()
                        }
                    }

                    mOrderSubmitModel.payResult = PayResult()
                    mOrderSubmitModel.payResult.payStatusBitMap = 1
                    // Result 25 stores the current time, the order's remaining time and the
                    // threshold time, all taken together.
                    if (response.result == 25) {
                        it.currentTime = CtripTime.getCurrentCalendar().timeInMillis
                        it.effectiveTime = response.orderLeftTime
                        it.minTime = response.thresholdTime
                    }

                    if (response.result == 16 || response.result == 17) {
                        // For 16 and 17, the server's seqID replaces the value cleared above, so
                        // the next submit can send it.
                        it.seqId = response.seqID
                    }

                    //region 更新可用优惠信息
                    val sortDiscountList = sortDiscountList(ListUtil.cloneList(response.pDiscountInfoList))
                    // Returned discounts are cloned and sorted before filtering, so the response
                    // list itself is left unchanged. They are also merged into discountInfoList,
                    // and the cast makes that field null when the merged result is not an
                    // ArrayList.
                    it.availableDiscount = filterCoupons(sortDiscountList)
                    it.discountInfoList = PaymentUtil.unionList(it.discountInfoList, response.pDiscountInfoList) as? ArrayList<PDiscountInformationModel>
                    // Supported discount keys are updated on just one pay way, chosen in this
                    // order: third pay, then take-spend, then credit card.
                    if (mOrderSubmitModel.isUseThirdPay) {
                        PaymentUtil.updateSupportDiscountKeys(response.pDiscountInfoList, it.selectThirdPayViewModel.infoModel)
                    } else if (mOrderSubmitModel.isUseTakeSpend) {
                        PaymentUtil.updateSupportDiscountKeys(response.pDiscountInfoList, it.takeSpendViewModel.financeExtendPayWayInformationModel)
                    } else if (mOrderSubmitModel.isUseCreditCard) {
                        PaymentUtil.updateSupportDiscountKeys(response.pDiscountInfoList, it.cardViewPageModel?.selectCreditCard)
                    }
                    //endregion

                    if (response.result == 9) {
                        // Result 9 marks fingerprint pay as not opened on the cache bean.
                        it.payUserVerifyInfoModel.payAccountInfoModel.hasOpenFingerPay = false
                    }
                    // 移除已使用的优惠
                    if (response.result == 33 || response.result == 34) {
                        // Results 33 and 34 remove the order's current discount key from the
                        // discount cache, when one exists.
                        it.discountCacheModel?.let { discountCacheModel ->
                            DiscountUtils.removeDiscount(discountCacheModel, mOrderSubmitModel.discount.discountKey)
                        }
                    }

                    // Failures log the result code and message here. The final log below still
                    // runs, so a failure also writes a zero-response entry.
                    payLogTrace("o_pay_verify_payinfo_nozero_response", "" + mOrderSubmitModel.orderInfoModel.orderID, "" + it.requestID, "" + it.busType, "" + response.result, "" + response.resultMessage)
                }
                // Verify-code status, bank phone and notify type are copied for every result.
                it.vCodeStatus = response.vCodeStatus
                it.bankPhoneNo = response.bankPhoneNo
                it.notifyOptType = response.notifyOptType
                // oCode is set only for result 12, so success and failure both end in the
                // zero-response log.
                if (!TextUtils.isEmpty(oCode)) {
                    payLogTrace("o_pay_verify_payinfo_nozero_response", "" + mOrderSubmitModel.orderInfoModel.orderID, "" + it.requestID, "" + it.busType, oCode, "")
                } else {
                    payLogTrace("o_pay_verify_payinfo_zero_response", "" + mOrderSubmitModel.orderInfoModel.orderID, "" + it.requestID, "" + it.busType, "", "")
                }
            }
        }
    }

    /**
     * Chooses the unified builder when the cache bean's isUnifiedParams is true. A null cache bean
     * or a false flag chooses the non-unified builder, which itself returns null when a model is
     * missing.
     */
    fun makeSubmitPayRequest(): CtripBusinessBean? {
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 2) != null) return ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 2).accessFunc(2, arrayOf<Any>(), this) as CtripBusinessBean?
        return if (mCacheBean?.isUnifiedParams == true) {

            make311SubmitPayRequest()
        } else {

            make310SubmitPayRequest()
        }
    }

    /**
     * Stores the context, page type and use type. Only the non-unified request reads the page type
     * and use type, so this must run before makeSubmitPayRequest for them to take effect.
     */
    fun set310RequestDiffValues(context: Context?, typeBusiness: Int?, useType: BasicUseTypeEnum?) {
        if (ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 1) != null) {
            ASMUtils.getInterface("c7301a3acbce21748fb7a8312c732fa1", 1).accessFunc(1, arrayOf<Any?>(context, typeBusiness, useType), this)
            return
        }
        mContext = context
        mPageTypeBusiness = typeBusiness
        mUseType = useType
    }


    companion object {
        /**
         * Static, so callers outside this class can build the same client info the unified request
         * sends.
         */
        @JvmStatic
        fun buildClientInfo(stageCount: Int = -1): ClientInfoModel {
            // stageCount defaults to -1 and is passed on unchanged to
            // OrdinaryPayUtil.getExtendBitMap. The supported pay-way names come from
            // UnionPayWorker for the application context.
            if (ASMUtils.getInterface("e94048a844fb62a04fc3175191745b1e", 1) != null) return ASMUtils.getInterface("e94048a844fb62a04fc3175191745b1e", 1).accessFunc(1, arrayOf<Any?>(stageCount), this) as ClientInfoModel
            val clientInfoModel = ClientInfoModel()
            // userSourceType is set to 10 only when WeChatUtil reports the pay mark; otherwise it
            // keeps the model's own value.
            if (WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Pay)) clientInfoModel.userSourceType = 10

            clientInfoModel.extendBitMap = OrdinaryPayUtil.getExtendBitMap(stageCount)

            clientInfoModel.sENameList = (UnionPayWorker.getIUnionPayWorker().getAllSupportPayWays(FoundationContextHolder.context))

            return clientInfoModel
        }
    }
}
