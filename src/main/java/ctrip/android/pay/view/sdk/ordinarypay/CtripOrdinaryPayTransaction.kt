/*
 * Takes a Bundle of order parameters from a business caller, turns it into a PaymentCacheBean,
 * validates it and launches the ordinary payment flow. preCheck runs parsePayBusinessInfo, which
 * builds mCacheBean in initPaymentEntryModel and returns 0 or a negative code. preCheck turns any
 * nonzero code into an exception, and only on success logs the raw bundle. doOperate then starts
 * PayEntryActivity with the cache bean and a result handler stored in PayDataStore, and routes the
 * handler's request type to the next page. mCacheBean is the shared state: it stays null until
 * initPaymentEntryModel runs, so getCacheBean, getOrderSubmitModel and the entry page all see null
 * if doOperate is reached before preCheck. Every method first asks ASMUtils.getInterface for a
 * fixed key and index, and when that returns non-null it hands the call and its arguments to
 * accessFunc instead of running its own body.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env
import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.auth.model.AccountInfo
import ctrip.android.pay.business.idtype.IdCardTypeData
import ctrip.android.pay.business.utils.CardInforUtil
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.business.viewmodel.PayOrderCommModel
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.foundation.exception.CtripPayException
import ctrip.android.pay.foundation.exception.CtripPayNeedAlertException
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel
import ctrip.android.pay.foundation.server.model.PayRestrictEntityModel
import ctrip.android.pay.foundation.server.model.TravelerInfoModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getCurrency
import ctrip.android.pay.foundation.util.getErrorInfoFromThrowable
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTraceSource
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.handle.PayEntryManager
import ctrip.android.pay.view.sdk.base.CtripPayTransaction
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.business.handle.PriceType
import ctrip.business.pay.bus.initpay.ICtripPayCallBack
import ctrip.business.pay.bus.model.InsuranceInfoModel as InsuranceInformation
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel
import ctrip.business.pay.bus.model.PayRemindModel
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.DateUtil
import ctrip.foundation.util.StringUtil

/**
 * 普通支付入口
 */
open class CtripOrdinaryPayTransaction(private val mBundle: Bundle?, onPayCallback: ICtripPayCallBack?) : CtripPayTransaction(onPayCallback) {

    /**
     * Holds this payment's context. Only initPaymentEntryModel or the paymentCacheBean setter
     * create or replace it, and the check, logging and launch methods read it.
     */
    private var mCacheBean: PaymentCacheBean? = null

    /**
     * Public view of mCacheBean. doOperate reads it through this getter when it hands the bean to
     * the no-pay-type page.
     */
    var paymentCacheBean: PaymentCacheBean?
        get() {
            if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 1) != null) {
                return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 1).accessFunc(1, arrayOf(), this) as PaymentCacheBean?
            }
            return this.mCacheBean
        }
        set(cacheBean) {
            if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 2) != null) {
                ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 2).accessFunc(2, arrayOf(cacheBean), this)
                return
            }
            this.mCacheBean = cacheBean
        }

    /**
     * Validates the bundle before any page opens. The account code -9 becomes an alert exception
     * with fixed message and button text. Any other nonzero code becomes a CtripPayException whose
     * message embeds the code, so a missing business type gives "(Pay-5)".
     * countOrdinaryPayLogTrace runs only when the check returns 0.
     */
    @Throws(CtripPayException::class, CtripPayNeedAlertException::class)
    override fun preCheck() {
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 3) != null) {
            ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 3).accessFunc(3, arrayOf(), this)
            return
        }
        val checkData = parsePayBusinessInfo(mBundle)
        if (checkData != 0) {
            when (checkData) {
                PARAM_CHECK_INVALIDE_MYACCOUNT -> { // 账户信息有误
                    PaymentUtil.logTraceOrdinary("myAccountError", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
                    throw CtripPayNeedAlertException("证件信息不正确！", "好的")
                }
                else -> {
                    throw CtripPayException("系统繁忙,请稍后重试(Pay" + checkData + ")")
                }
            }
        }
        countOrdinaryPayLogTrace()
    }

    /**
     * Opens the entry page and reacts to its result. ORDER_DETAIL_INFO continues to
     * CtripOrdinaryPayActivity through openActivity. PREVIEW_ORDER_INFO shows the no-pay-type page with the
     * current cache bean and callback. Any other type is ignored.
     */
    override fun doOperate(activity: Activity) {
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 6) != null) {
            ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 6).accessFunc(6, arrayOf(activity), this)
            return
        }
        startPayEntryActivity(activity, object : PayEntryManager.PayEntryRequestResultHandler {
            override fun onPayEntryRequestResultHandler(requestType: Int, errorCode: Int, errorInfo: String?) {
                if (ASMUtils.getInterface("63f1eb38f14fd831991334fd2d5775cb", 1) != null) {
                    ASMUtils.getInterface("63f1eb38f14fd831991334fd2d5775cb", 1).accessFunc(1, arrayOf(requestType, errorCode, errorInfo), this)
                    return
                }
                when (requestType) {
                    PayEntryManager.ORDER_DETAIL_INFO -> {
                        openActivity(activity, CtripOrdinaryPayActivity::class.java)
                    }
                    PayEntryManager.PREVIEW_ORDER_INFO -> {
                        PayHandle.goToNoPayTypeFragment(activity, paymentCacheBean, getOnPayCallback())
                    }
                    else ->
                        return
                }
            }
        })
    }

    /**
     * 开启普通支付
     */
    public fun startPayEntryActivity(activity: Activity, payEntryRequestResultHandler: PayEntryManager.PayEntryRequestResultHandler, isNewOrdinaryPay: Boolean = false) {
        // The boolean flag reaches accessFunc as a Byte, 1 for true and 0 for false.
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 7) != null) {
            ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 7).accessFunc(7, arrayOf(activity, payEntryRequestResultHandler, (if (isNewOrdinaryPay) 1 else 0).toByte()), this)
            return
        }
        // mCacheBean is wrapped in a CtripPageExchangeModel and put in the extras under
        // "CtripBaseExchangeModel". If preCheck never ran, that wrapped value is null.
        activity.startActivity(Intent(activity, PayEntryActivity::class.java).also {
            val exchangeModel = CtripPageExchangeModel()
            exchangeModel.setViewData(mCacheBean)
            val bundle = Bundle()
            bundle.putParcelable("CtripBaseExchangeModel", exchangeModel)
            it.putExtra("IS_NEW_ORDINARY_PAY", isNewOrdinaryPay)
            it.putExtras(bundle)
            // The handler object is not put in the Intent. It is stored in PayDataStore under a
            // key built from a fixed prefix plus the current time in milliseconds, and only that
            // key string travels in the extras. For example, a time of 5000 gives the key
            // "PAY_REQUEST_RESULT_HANDLER5000", and the entry page must look the handler up by it.
            val handlerKey = "PAY_REQUEST_RESULT_HANDLER" + System.currentTimeMillis()
            it.putExtra("PAY_REQUEST_RESULT_HANDLER", handlerKey)
            PayDataStore.putValue(handlerKey, payEntryRequestResultHandler)
        })
    }

    /**
     * Does nothing when either argument is null. Otherwise it starts an Intent for cls through
     * startTransactionActivity, using activity as the context.
     */
    fun openActivity(activity: Activity?, cls: Class<*>?) {
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 8) != null) {
            ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 8).accessFunc(8, arrayOf(activity, cls), this)
            return
        }
        if (activity != null && cls != null) {
            startTransactionActivity(Intent(activity, cls), activity)
        }
    }

    /**
     * Returns the same bean as paymentCacheBean, typed as the base CacheBean. It is null until
     * initPaymentEntryModel has run.
     */
    override fun getCacheBean(): CacheBean? {
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 5) != null) {
            return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 5).accessFunc(5, arrayOf(), this) as CacheBean?
        }
        return this.mCacheBean
    }

    /**
     * Returns null before the cache bean exists, and also when the bean holds no submit model.
     */
    override fun getOrderSubmitModel(): OrderSubmitPaymentModel? {
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 9) != null) {
            return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 9).accessFunc(9, arrayOf(), this) as OrderSubmitPaymentModel?
        }
        return this.mCacheBean?.orderSubmitPaymentModel
    }

    /**
     * 从bussinessinfo中解析Model存入cachebean
     */
    private fun parsePayBusinessInfo(businessInfo: Bundle?): Int {
        // Builds the cache bean from the bundle and checks its key fields. The checks run in order
        // and each failure overwrites checkResult, so the last failing check wins. For example, a
        // blank title and an order id of 0 set -2 and then -3, so -3 is returned. An invalid
        // account returns -9 at once, ahead of every other code. A null bundle, or any exception
        // while building, gives PARAM_CHECK_FORMAT_ERROR (-1).
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 10) != null) {
            return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 10).accessFunc(10, arrayOf(businessInfo), this) as Int
        }
        try {
            if (businessInfo != null) {
                initPaymentEntryModel()
                // 依次校验, 返回最后一个不通过的结果
                var checkResult = 0
                // If an override of initPaymentEntryModel leaves mCacheBean null, this block is
                // skipped, no check runs and 0 is returned.
                mCacheBean?.let {
                    if (it.orderInfoModel.orderDesc.isBlank()) {
                        PaymentUtil.logTraceOrdinary("titleNull", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
                        checkResult = PARAM_CHECK_INVALIDE_TITLE
                    }
                    if (it.orderInfoModel.orderID <= 0) {
                        // The order id is the field that failed here, so this trace carries the
                        // request ID instead.
                        PaymentUtil.logTraceOrdinary("orderIdNull", mCacheBean?.requestID.toString(), mCacheBean?.busType?.toString())
                        checkResult = PARAM_CHECK_INVALIDE_ORDERID
                    }
                    if (it.requestID.isBlank()) {
                        PaymentUtil.logTraceOrdinary("requestIdNull", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
                        checkResult = PARAM_CHECK_INVALIDE_REQUESTID
                    }
                    // initPaymentEntryModel sets busType to -1 when order_businesstype is absent,
                    // so a missing key always fails this check.
                    if (it.busType <= 0) {
                        PaymentUtil.logTraceOrdinary("buzTypeNull", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
                        checkResult = PARAM_CHECK_INVALIDE_BUSINESSTYPE
                    }
                    if (!checkMyAccountInfoValid(it.myAccountInfo, it)) { // 证件信息不完整
                        PaymentUtil.logTraceOrdinary("myAccountError", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
                        return PARAM_CHECK_INVALIDE_MYACCOUNT
                    }
                }
                return checkResult
            } else {
                PaymentUtil.logTraceOrdinary("checkFormatError", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
            }
        } catch (e: Exception) {
            // The full error text goes to the payment log file only outside the production
            // environment. The exception report and the trace are sent in every environment, with
            // order id 0 when the bean was never built.
            if (!Env.isProductEnv()) {
                val errorinfo = getErrorInfoFromThrowable(e)
                payFileWritePaymentLog(errorinfo)
            }
            PayLogUtil.logException(e, mCacheBean?.orderInfoModel?.orderID ?: 0L, "", "")
            PaymentUtil.logTraceOrdinary("parseError", mCacheBean?.orderInfoModel?.orderID.toString(), e.message)
        }
        return PARAM_CHECK_FORMAT_ERROR
    }

    /**
     * 初始化PaymentCacheBean, 本次支付的上下文信息
     */
    open fun initPaymentEntryModel() {
        // Replaces mCacheBean with a fresh PaymentCacheBean and fills it from bundle keys. When
        // mBundle is null it returns without touching mCacheBean. Missing keys fall back to Bundle
        // defaults (0, false, null) or to the defaults given here. parsePayBusinessInfo later
        // rejects those defaults for the order id and the business type.
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 11) != null) {
            ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 11).accessFunc(11, arrayOf(), this)
            return
        }
        val bundle = mBundle ?: return
        mCacheBean = PaymentCacheBean()
        val paymentEntryModel = mCacheBean
        paymentEntryModel!!.orderInfoModel = PayOrderInfoViewModel()
        // 获取数据
        paymentEntryModel.orderInfoModel.orderDesc = bundle.getString("order_title", "")
        paymentEntryModel.orderInfoModel.orderID = bundle.getLong("order_id", 0)
        paymentEntryModel.orderInfoModel.mainOrderAmount = PriceType(bundle.getLong("order_main_amount"))
        paymentEntryModel.orderInfoModel.slaveOrderAmount = PriceType(bundle.getLong("order_slave_amount"))
        paymentEntryModel.orderInfoModel.slaveCurrency = bundle.getString("order_slave_currency", "")
        paymentEntryModel.orderInfoModel.recallTypeForPay = bundle.getString("recall_type", "")
        // Integer flags count as true only when they are exactly 1. A value of 2, or any other
        // value, reads as false.
        paymentEntryModel.orderInfoModel.isAutoApplyBill = bundle.getInt("is_autoapplybill") == 1
        paymentEntryModel.paytoSubTitle = bundle.getString("order_subtitle", "")
        paymentEntryModel.isNeedCardRisk = bundle.getInt("is_cardrisk") == 1

        var paymentSummaryData: Any? = bundle.getSerializable("order_summary")
        // An order_summary of any other type leaves the additional info null instead of failing.
        paymentEntryModel.payOrderAdditionalInfoModel = if (paymentSummaryData is PayOrderAdditionalInfoModel) paymentSummaryData else null

        // 活动相关
        paymentEntryModel.activityKey = bundle.getString("activity_key", "")
        paymentEntryModel.maxActivityCount = bundle.getInt("activity_maxcount")

        // 限制信息
        paymentEntryModel.payRestrictModel = PayRestrictEntityModel()
        paymentEntryModel.payRestrictModel.payTypeList = bundle.getInt("restrict_paytype")
        paymentEntryModel.payRestrictModel.subTypeList = bundle.getInt("restrict_subpaytype")

        // usetype defaults to 1, so the guarantee flag is set only when the caller passes 2.
        paymentEntryModel.isGurantee = bundle.getInt("usetype", 1) == 2

        // This call fills cardNumSegmentList, which the restrictBit adjustment below reads. It
        // must therefore run before that adjustment.
        buildPayRestrictModel(this.mCacheBean, bundle.getString("restric_payway_whiteList", ""),
                bundle.getString("restric_payway_blacklist", ""),
                bundle.getString("restric_cardnumsegmentlist", ""))

        paymentEntryModel.payRestrictModel.restrictBit = bundle.getInt("restrict_bit")
        // Bit 2 is forced on whenever an activity key or a card number segment list is present.
        // For example, a restrict_bit of 1 with a non-blank activity key becomes 1 or 2 = 3, while
        // a value of 2 stays 2.
        if (paymentEntryModel.activityKey.isNotBlank() || !CommonUtil.isListEmpty(paymentEntryModel.payRestrictModel.cardNumSegmentList)) {
            paymentEntryModel.payRestrictModel.restrictBit = paymentEntryModel.payRestrictModel.restrictBit or 2
        }

        paymentEntryModel.payRestrictModel.discountIDList = bundle.getString("discount_id_list")

        /**子支付方式*/
        paymentEntryModel.subPayType = bundle.getInt("subpaytype")

        // ORs the preauth value into the subUseEType the new bean already holds, so bits already
        // set there are kept.
        paymentEntryModel.subUseEType = paymentEntryModel.subUseEType or bundle.getInt("is_preauth")

        /**担保类产品的截止日期*/
        val ldgDate = bundle.getString("lastguranteeday", "")
        // The raw date string is copied to createPayOrderTemp only when that object exists. The
        // bean's own field gets the Calendar that DateUtil parses from the same string.
        if (mCacheBean?.createPayOrderTemp != null) {
            mCacheBean?.createPayOrderTemp?.lastGuranteeDay = ldgDate
        }
        paymentEntryModel?.lastGuranteeDay = DateUtil.getCalendarByDateStr(ldgDate)

        // 设置该单的业务类型 请求号 外部单号
        paymentEntryModel.busType = bundle.getInt("order_businesstype", -1)
        paymentEntryModel.requestID = bundle.getString("order_requestid", "")
        paymentEntryModel.orderInfoModel.externalNOForGroup = bundle.getString("order_external_no", "")

        paymentEntryModel.cashOfReceiveBranch = bundle.getInt("cash_receiver_ranch")
        paymentEntryModel.cashOfReceiveSite = bundle.getInt("cash_receive_site")
        paymentEntryModel.isIntegralGuarantee = bundle.getInt("is_integralgurantee") == 1
        paymentEntryModel.integralGuaranteeAmount = bundle.getLong("integral_guranteeamount")
        paymentEntryModel.includeInTotalPrice = bundle.getInt("invoice_include_in_totalprice") == 1
        paymentEntryModel.isNeedInvoice = bundle.getInt("invoice_isneed") == 1
        paymentEntryModel.invoiceDeliveryFee = PriceType(bundle.getLong("invoice_deliveryfee"))

        paymentEntryModel.instruction = bundle.getString("instruction_creditcard")
        paymentEntryModel.isAboardBooking = bundle.getInt("is_aboard_booking") == 1
        paymentEntryModel.pageTypeBusiness = bundle.getInt("pay_source_type")

        val mainCurrency = bundle?.getString("order_main_currency", "")

        // getCurrency resolves the currency string using a LogTraceViewModel built from the order
        // id, request id and business type, all of which are assigned above.
        paymentEntryModel.orderInfoModel.mainCurrency = mainCurrency.getCurrency(LogTraceViewModel(paymentEntryModel.orderInfoModel.orderID,
                paymentEntryModel.requestID, paymentEntryModel.busType))

        val commonData = PayOrderCommModel()
        commonData.setOrderId(paymentEntryModel.orderInfoModel.orderID)
        commonData.setRequestId(paymentEntryModel.requestID)
        paymentEntryModel.orderInfoModel.payOrderCommModel = commonData

        // 传递身份信息
        var travelerInfos: Any? = bundle.getSerializable("traveler_info")
        var tempTravelerList: java.util.ArrayList<AccountInfo>? = null
        if (travelerInfos is ArrayList<*>) {
            tempTravelerList = travelerInfos as ArrayList<AccountInfo>?
        }
        // Every traveler in a non-empty list is copied to travelerList with only its name and id
        // type. Only travelers that pass PayUtil.isValidTravelerInfo also go into
        // travelerInfoModelList. The whole original list is kept on createPayOrderTemp.
        tempTravelerList?.let {
            if (it.isNotEmpty()) {
                paymentEntryModel.createPayOrderTemp.travelerList = it
                for (tempInfo in it) {
                    if (PayUtil.isValidTravelerInfo(tempInfo)) {
                        paymentEntryModel.travelerInfoModelList.add(tempInfo)
                    }
                    val travelerInfoModel = TravelerInfoModel()
                    travelerInfoModel.idName = tempInfo.name
                    travelerInfoModel.idCardType = tempInfo.idCardType
                    paymentEntryModel.travelerList.add(travelerInfoModel)
                }
            }
        }

        // qunar特殊处理
        paymentEntryModel.qunarExtendInfo = bundle.getString("qunar_bus_type")
        // Defaults to -1 when the key is absent.
        paymentEntryModel.stageCount = bundle.getInt("qunar_stage_count", -1)
        paymentEntryModel.paySort = bundle.getString("paySort", "")
        paymentEntryModel.lastPayForTime = bundle.getString("paydeadline", "")
        paymentEntryModel.availableTime = bundle.getString("orderAvailableTime", "")

        // 伪自动支付
        var autoPay: Int = bundle.getInt("autoPay")
        // Only a value of exactly 1 turns auto pay on. Any other value leaves both fields at the
        // bean's defaults.
        if (autoPay == 1) {
            paymentEntryModel.isAutoPay = true
            paymentEntryModel.autoPay = autoPay
        }
        paymentEntryModel.paymentNotifyUrl = bundle.getString("paymentNotifyUrl")

        // 自动化支付过滤
        setNotFinishPayPage(bundle.getBoolean("IS_NOT_FINISH_PAY_PAGE", false))
        // 补充setCaller逻辑
        var caller = bundle.getInt("caller", 0)
        paymentEntryModel.caller = caller
        // A caller of 0, which includes an absent key, is logged as source 1, while the bean keeps
        // 0.
        payLogTraceSource(if (caller != 0) caller else 1, mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.requestID, mCacheBean?.busType.toString())

        // 自定义title
        val customTitleModels = bundle.getSerializable("custom_title")
        // as? leaves the field null when the value is missing or is not an ArrayList. The same
        // holds for the remind and insurance lists below.
        val customModelList: ArrayList<PayCustomTitleModel>? = customTitleModels as? ArrayList<PayCustomTitleModel>
        paymentEntryModel.payCustomTitleModels = customModelList

        val payRemids = bundle.getSerializable("pay_remind")
        val payRemidList : ArrayList<PayRemindModel>? = payRemids as? ArrayList<PayRemindModel>
        paymentEntryModel.payRemindModels = payRemidList

        paymentEntryModel.backTip = bundle.getString("backTip", "")

        val insuranceInfos = bundle.getSerializable("insurance_infos")
        val insuranceInfoList: ArrayList<InsuranceInformation>? = insuranceInfos as? ArrayList<InsuranceInformation>
        paymentEntryModel.insuranceInfos = insuranceInfoList
        paymentEntryModel.timeout = bundle.getInt("timeout")
        PayUtil.logTraceInsurances(paymentEntryModel.insuranceInfos, mainCurrency)

        paymentEntryModel.attach = bundle.getString("attach")
        paymentEntryModel.rBack = bundle.getString("r_back")

        ////  传递身份信息
        val myAccountObj = bundle.getSerializable("accountinfo")
        // An accountinfo value that is not an AccountInfo becomes null, and
        // checkMyAccountInfoValid treats null as passing.
        paymentEntryModel.myAccountInfo = transMyAccountInfo(if (myAccountObj is AccountInfo) myAccountObj else null)

        paymentEntryModel.onlineHelpURL = bundle.getString("onlineHelpURL")
        paymentEntryModel.goodstag = bundle.getString("goodstag")

        //支付后续流程可用优惠券。
        paymentEntryModel.couponID = bundle.getString("couponID")
        paymentEntryModel.participateDiscAmount = bundle.getLong("participateDiscAmount")
    }

    /**
     * Copies the name, id card type and id card number into a new MyAccountInformationModel. A
     * null input gives null.
     */
    private fun transMyAccountInfo(info: AccountInfo?): MyAccountInformationModel? {
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 14) != null) {
            return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 14).accessFunc(14, arrayOf(info), this) as MyAccountInformationModel?
        }
        info?.let { nnInfo ->
            var model = MyAccountInformationModel()
            model.name = nnInfo.name
            model.idType = nnInfo.idCardType
            model.idNum = nnInfo.idCardNumber
            return model
        }
        return null
    }

    /**
     * Returns true when no account info was passed. Otherwise three checks must pass in turn: the
     * holder name must pass CardInforUtil.checkHolderName, where any errorInfoResId other than -1
     * means rejected. An idType of 1 must also get a nonzero result from isValidIDCard. Finally,
     * the id type must pass checkIdType. Each rejection is traced under its own event name.
     */
    private fun checkMyAccountInfoValid(myAccountInfo: MyAccountInformationModel?, cacheBean: PaymentCacheBean?): Boolean {
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 15) != null) {
            return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 15).accessFunc(15, arrayOf(myAccountInfo, cacheBean), this) as Boolean
        }
        if (myAccountInfo == null) {
            return true
        }
        //检验账户信息的姓名是否符合规则
        val nameCheckResult = CardInforUtil.checkHolderName(myAccountInfo?.name)
        if (nameCheckResult.errorInfoResId != -1) {
            PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(cacheBean), "o_pay_account_name_error")
            return false
        }
        if (myAccountInfo.idType == 1 && CardInforUtil.isValidIDCard(myAccountInfo.idNum) == 0) { // 身份都验证不通过
            PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(cacheBean), "o_pay_account_idnumber_error")
            return false
        }
        return checkIdType(cacheBean, myAccountInfo.idType)
    }

    /**
     * @param idType
     * @return true如果id类型有效，否则返回false
     */
    private fun checkIdType(cacheBean: PaymentCacheBean?, idType: Int?): Boolean {
        // Logs the id type on every call. Null or 0 fails. The values 1, 2, 10, 22 and 25 pass
        // without a lookup. Any other value passes only if IdCardTypeData's map has an entry for
        // it, so 7 passes only when the map holds the key 7.
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 16) != null) {
            return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 16).accessFunc(16, arrayOf(cacheBean, idType), this) as Boolean
        }
        CtripActionLogUtil.logTrace("o_pay_account_idType", "idType: " + idType)
        if (idType == null || idType == 0) {
            return false
        }
        if (idType == 1 || idType == 2 || idType == 10 || idType == 22 || idType == 25) {
            return true
        }
        val idCardTypeData = IdCardTypeData.getInstance()
        if (idCardTypeData.getIdCardTypeMap().get(idType) == null) {
            PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(cacheBean), "o_pay_account_idcardtype_error")
            return false
        }
        return true
    }

    /**
     * 普通支付埋点
     */
    private fun countOrdinaryPayLogTrace() {
        // Builds the trace from the raw bundle, not from mCacheBean, so values appear as the
        // caller passed them. Absent numbers show as "0", absent strings as empty, and
        // is_autoapplybill as "true" only for 1. Nothing is logged when mBundle is null.
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 4) != null) {
            ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 4).accessFunc(4, arrayOf(), this)
            return
        }
        val map = HashMap<String, String>()
        if (mBundle == null) return
        val subTitle = mBundle.getString("order_subtitle", "")
        map.put("paytoSubTitle", subTitle)
        map.put("cashOfReceiveBranch", mBundle.getInt("cash_receiver_ranch").toString())
        map.put("cashOfReceiveSite", mBundle.getInt("cash_receive_site").toString())
        map.put("integralGuaranteeAmount", mBundle.getLong("integral_guranteeamount").toString())
        val key = mBundle.getString("activity_key", "")
        map.put("activityKey", key)
        map.put("maxActivityCount", mBundle.getInt("activity_maxcount").toString())
        map.put("isAutoApplyBill", (mBundle.getInt("is_autoapplybill") == 1).toString())
        map.put("pageTypeBusiness", mBundle.getInt("pay_source_type").toString())
        map.put("autoPay", mBundle.getInt("autoPay").toString())
        map.put("paymentNotifyUrl", mBundle.getString("paymentNotifyUrl", ""))
        CtripActionLogUtil.logTrace("o_pay_102_no_transfer", map)
    }

    /**
     * classify white black list
     */
    private fun buildPayRestrictModel(cacheBean: PaymentCacheBean?, payWayWhiteList: String, payWayBlackList: String, cardNumSegmentList: String) {
        // When cacheBean is null, a new PaymentCacheBean is filled instead and is neither returned
        // nor stored. The segment string is split on commas with trailing empty entries dropped,
        // so "a,b," yields a and b. An empty or null string leaves cardNumSegmentList untouched.
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 12) != null) {
            ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 12).accessFunc(12, arrayOf(cacheBean, payWayWhiteList, payWayBlackList, cardNumSegmentList), this)
            return
        }
        var paymentEntryModel = cacheBean
        if (cacheBean == null) {
            paymentEntryModel = PaymentCacheBean()
        }
        paymentEntryModel?.let {
            var tempPayWayWhiteList = payWayWhiteList
            var tempPayWayBlackList = payWayBlackList
            OrdinaryPayUtil.whiteAndBlackParser(it, tempPayWayWhiteList, tempPayWayBlackList)
            if (!StringUtil.emptyOrNull(cardNumSegmentList)) {
                it.payRestrictModel.cardNumSegmentList = ArrayList()
                var tempSegList = cardNumSegmentList.split(",").dropLastWhile { it.isEmpty() }
                OrdinaryPayUtil.cardNumSegmentParser(it, tempSegList)
            }
            createPayRestrict(it, tempPayWayWhiteList, tempPayWayBlackList, cardNumSegmentList)
        }
    }

    /**
     * cache white black list for pay way filter
     */
    private fun createPayRestrict(cacheBean: PaymentCacheBean?, payWayWhiteList: String, payWayBlackList: String, cardNumSegmentList: String) {
        // Keeps the raw white and black list strings and the split segment list on
        // createPayOrderTemp. Nothing is stored when the bean or that object is null. An empty
        // segment string splits into one empty entry, which is then dropped, giving an empty list.
        if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 13) != null) {
            ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6", 13).accessFunc(13, arrayOf(cacheBean, payWayWhiteList, payWayBlackList, cardNumSegmentList), this)
            return
        }
        cacheBean?.createPayOrderTemp?.blackPayWays = payWayBlackList

        cacheBean?.createPayOrderTemp?.whitePayWays = payWayWhiteList

        cacheBean?.createPayOrderTemp?.cardNumSegments = cardNumSegmentList.split(",").dropLastWhile { it.isEmpty() }.toList()
    }

    /**
     * Result codes of parsePayBusinessInfo, where 0 means every check passed. preCheck puts any
     * code other than -9 into its error text.
     */
    companion object {

        private val PARAM_CHECK_FORMAT_ERROR = -1

        private val PARAM_CHECK_INVALIDE_ORDERID  = -3

        private val PARAM_CHECK_INVALIDE_BUSINESSTYPE = -5

        private val PARAM_CHECK_INVALIDE_REQUESTID= -8

        private val PARAM_CHECK_INVALIDE_MYACCOUNT = -9

        private val PARAM_CHECK_INVALIDE_TITLE = -2
    }
}
