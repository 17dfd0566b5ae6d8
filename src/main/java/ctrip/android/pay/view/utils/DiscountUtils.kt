/*
 * Builds and maintains the discount and recommendation data that the payment page shows for
 * coupons and pay-method promotions. initDiscountAndRecommendList fills a fresh DiscountCacheModel
 * on the PaymentCacheBean from server discount records, recommendation records and an optional
 * points zone. Discount records are expanded from their JSON supportBrands into one
 * DiscountSupportBrand item per brand, and recommendations become RecommendViewModel items. Later
 * calls refresh enabled state and rule text against the amount still to pay, merge and sort by
 * level, trim to display counts, and map a brand to the cards or pay methods that can use it. Most
 * helpers read or mutate the shared discountCacheModel, so it must be set before they run.
 */
package ctrip.android.pay.view.utils

import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.PayTakeSendUtil
import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.model.PointRuleModel
import ctrip.android.pay.foundation.server.model.PointZoneModel
import ctrip.android.pay.foundation.server.model.RecommendModel
import ctrip.android.pay.foundation.text.CharsSplitter
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.CreditCardUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.android.pay.view.viewmodel.PayPointCardItemModel
import ctrip.android.pay.view.viewmodel.RecommendViewModel
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import java.text.DecimalFormat
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DiscountUtils {

    @JvmStatic
    fun removeDiscount(discountCacheModel: DiscountCacheModel?, discountKey: String?) {
        if (discountKey != null) {
            discountCacheModel?.run {
                showDiscountList = showDiscountList?.filterNot { (it as DiscountSupportBrand).pDiscountInformationModel?.discountKey == discountKey } as? MutableList<PayDiscountItemModelAdapter>
            }
        }
        // This check runs even when discountKey is null, so a specified recommendation whose
        // discount has a null key is cleared in that case.
        if (discountCacheModel?.specifyRecommendModel is DiscountSupportBrand
            && (discountCacheModel.specifyRecommendModel as DiscountSupportBrand).pDiscountInformationModel?.discountKey == discountKey) {
            discountCacheModel.specifyRecommendModel = null
        }
    }

    /**
     * 给view添加分割线
     */
    fun addLineView(parentView: ViewGroup){
        // Adds a 0.5dp divider in pay_color_eeeeee, inset 54dp on the left and 15dp on the right.
        // The divider uses LinearLayout params, so the parent is expected to be a LinearLayout.
        val lineView = View(FoundationContextHolder.context)
        lineView.setBackgroundColor(ContextCompat.getColor(FoundationContextHolder.context,
                R.color.pay_color_eeeeee))
        val linePrams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceInfoUtil.getPixelFromDip(0.5f))
        linePrams.leftMargin = DeviceInfoUtil.getPixelFromDip(54f)
        linePrams.rightMargin = DeviceInfoUtil.getPixelFromDip(15f)
        parentView.addView(lineView, linePrams)
    }

    /**
     * Entry point that builds the whole DiscountCacheModel for a payment. The order of the steps
     * matters. The cache model is attached to the bean before getShowRecommendList, which reads
     * recommendList and pointZoneModel back from it. specifyRecommendModel is resolved only after
     * both show lists exist. pickRecommendationForNewUser reads specifyRecommendModel, so it must
     * run last.
     */
    fun initDiscountAndRecommendList(model: PaymentCacheBean?,
                                     recommendList: ArrayList<RecommendModel>?,
                                     specifyRecommendInfo: String?,
                                     pointZoneModel: PointZoneModel?) {

        // The recommend match map is initialised before the null check on model, so it is set up
        // even when model is null. getCurrentRecommend later reads it to map a pay type to a
        // recommend category.
        if (recommendList?.isNotEmpty() == true) {
            //保存recommendflag和pay的映射
            DataUtil.initRecommendMatchMap()
        }

        model ?: return

        // Both counts default to 0. If the first parse fails, the second parse is skipped and both
        // stay 0. If only the second parse fails, showRecommendNum keeps its parsed value.
        var showRecommendNum = 0
        var discountNum = 0
        try {
            showRecommendNum = Integer.valueOf(model.getStringFromPayDisplaySettings(68))
            discountNum = Integer.valueOf(model.getStringFromPayDisplaySettings(67))
        } catch (e: NumberFormatException) {
            PaymentUtil.logTraceOrdinary("recommendOrDiscountNumError", model.orderInfoModel?.orderID.toString(), model.busType.toString())
            LogUtil.d("recommendOrDiscountNumError")
        }

        val discountModel = DiscountCacheModel()
        model.discountCacheModel = discountModel
        discountModel.apply {
            this.showRecommendNum = showRecommendNum
            cbuDiscountNum = discountNum
            discountModelList = model.discountInfoList
            this.recommendList = recommendList
            bankUrl = model.getStringFromTextList("31000101-34")
            orderAmount = model.orderInfoModel.mainOrderAmount.priceValue
            this.pointZoneModel = pointZoneModel
            try {
                // specifyRecommendInfo is a JSON object string. Only brandId and recommendTxt are
                // read from it. A parse failure is logged and leaves both fields at their previous
                // values.
                if (specifyRecommendInfo?.isBlank() == false) {
                    val recommendJson = JSONObject(specifyRecommendInfo)
                    specifyRecommendBrand = recommendJson.optString("brandId")
                    specifyRecommendText = recommendJson.optString("recommendTxt")
                }
            } catch (e: Exception) {
                PayLogTraceUtil.logTrace("pay_specifyRecommendInfo_parse_error", android.util.Pair("exception", e.message ?: ""))
            }
        }
        // getShowRecommendList reads model.discountCacheModel, which was assigned just above.
        discountModel.showRecommendList = getShowRecommendList(model)
        if (!CommonUtil.isListEmpty(discountModel.discountModelList)) {
            val takeSpend = model.takeSpendViewModel
            val canUsedBalance = takeSpend.financeExtendPayWayInformationModel.canUsedBalance.priceValue
            // A zero usable balance skips the formatted balance, so LoanPay items get an empty
            // subtitle.
            val takeSpendCanUsePrice = if (canUsedBalance != 0L) {
                // opened is passed as the negation of canActivate. A pay method that still needs
                // activation therefore yields an empty string.
                getTakeSpendCanUsePrice(!takeSpend.canActivate, canUsedBalance)
            } else {
                ""
            }
            getAllShowDiscountList(discountNum, takeSpendCanUsePrice,
                discountModel.discountModelList, model.orderInfoModel.mainOrderAmount.priceValue,
                discountModel.bankUrl, model.takeSpendViewModel?.financeExtendPayWayInformationModel).let {
                // A null pair, from a null list or a JSON error, leaves showDiscountList and
                // showDiscountNum untouched. showDiscountNum is the list size at which the
                // configured count of discounts was reached.
                if (it != null) {
                    discountModel.showDiscountList = it.first
                    discountModel.showDiscountNum = it.second
                }
            }
        }
        if (model.isCouponSelected) {
            // The BU-preselected coupon is the first discount with bit 32 of discountStatus set.
            // buSelectedDiscountShowList is its brand expansion, built the same way as the main
            // list but without the amount filter.
            discountModel.buSelectedDiscountModel = getBUSelectedDiscount(discountModel.discountModelList, model)
            discountModel.buSelectedDiscountShowList = getSupportDiscountList(discountModel.buSelectedDiscountModel, discountModel.bankUrl)
        }

        // A preselected coupon that applies to the pay type wins and is copied with clone().
        // Otherwise, when the cache model is valid, the first sorted discount that the selected
        // pay type supports is chosen.
        if (model.isCouponSelectedForPayType && discountModel.buSelectedDiscountModel != null) {
            discountModel.currentDiscountModel = discountModel.buSelectedDiscountModel?.clone()
        } else if (discountModel.isValidate) {
            discountModel.currentDiscountModel = getDefaultPayTypeDiscount(discountModel.discountModelList,
                model.orderInfoModel.mainOrderAmount.priceValue, model)
        }
        discountModel.specifyRecommendModel = getContainSpecifyRecommend(discountModel)
        discountModel.newUserRecommendations = pickRecommendationForNewUser(discountModel.showRecommendList, model)

        //模型数据初始化完成之后
        model?.let {
            // clickSource becomes 4 when a preselected coupon is used for the pay type, and 1
            // otherwise.
            if (it.discountCacheModel?.buSelectedDiscountModel != null && model.isCouponSelectedForPayType) {
                model.discountCacheModel.clickSource = 4
            } else {
                model.discountCacheModel?.clickSource = 1
            }
            // When a coupon is preselected for a new card and it expands to exactly one brand
            // entry, the default pay info is replaced with a fresh PayInfoModel of select type
            // 262144.
            if (it.isCouponSelectedNewCard && !it.discountCacheModel.buSelectedDiscountShowList.isNullOrEmpty()
                    && it.discountCacheModel.buSelectedDiscountShowList.size == 1) {
                it.defaultPayInfo = PayInfoModel().apply {
                    selectPayType = 262144
                }
            }
        }
    }

    @JvmStatic
    fun formatDiscountRule(text: String?): CharSequence {
        // Null or empty input returns an empty string rather than a span.
        if (TextUtils.isEmpty(text)) return ""

        val ruleText = PaymentUtil.replaceString(text, "\\n", "\n")
        val splitter = CharsSplitter(ruleText, "**")
        val builder = CharsHelper.MultiSpanBuilder()
        splitter.forEachIndexed { i, cs ->
            if (i % 2 == 0) {
                builder.append(cs)
            } else {
                builder.append(cs, StyleSpan(Typeface.BOLD))
            }
        }
        return builder.build()
    }

    private fun formatUnavailableText(amount: Long?): CharSequence {
        // Amount is divided by 100 and shown with two decimals, so 5000 becomes "50.00". A null
        // amount shows "0.00".
        return String.format(getString(R.string.pay_discount_unavailable_tip), DecimalFormat("0.00").format((amount
            ?: 0L) / 100.0))
    }

    /**
     * 获取BU已选中的优惠券
     */
    private fun getBUSelectedDiscount(discountInfoList: ArrayList<PDiscountInformationModel>?, cacheBean: PaymentCacheBean?): PDiscountInformationModel? {
        // Returns null unless the bean marks a coupon as selected. Otherwise it returns the first
        // discount with bit 32 of discountStatus set, or null if none has it.
        if (cacheBean == null || !cacheBean.isCouponSelected || discountInfoList == null) {
            return null
        }
        return discountInfoList.find { it.discountStatus and 32 == 32 }
    }

    /**
     * 获取当前支付方式默认展示的优惠券
     */
    @JvmStatic
    fun getDefaultPayTypeDiscount(discountList: ArrayList<PDiscountInformationModel>?, stillNeddPayAmount: Long, cacheBean: PaymentCacheBean?): PDiscountInformationModel? {
        val supportedKeys = getSupportDiscountKeys(cacheBean)
        return getPayTypeMaxDiscount(discountList, stillNeddPayAmount, supportedKeys)
    }

    /**
     * 从当前页面可用优惠券中返回指定支付方式支持的排序最靠前的一张
     * @param discountInfoList 可用优惠券列表，包括了未选择和选择了的
     */
    fun getPayTypeMaxDiscount(discountInfoList: ArrayList<PDiscountInformationModel>?, stillNeddPayAmount: Long, supportedDiscountKeys: String?): PDiscountInformationModel? {
        // An empty list or blank key string returns null without sorting.
        if (CommonUtil.isListEmpty(discountInfoList) || supportedDiscountKeys.isNullOrBlank()) return null

        var selectedDiscount: PDiscountInformationModel? = null
        discountInfoList?.let {
            selectedDiscount = sortDiscountList(it).find { discount ->
                (discount.discountStatus and 1 == 1) && (discount.discountStatus and 2 != 2) &&
                    stillNeddPayAmount >= discount.availableMinAmount &&
                    isSupportDiscount(supportedDiscountKeys, discount.discountKey)
            }
        }

        // Second pass requires both of the two low status bits and applies the same amount and key
        // tests.
        if (selectedDiscount == null) {
            discountInfoList?.let {
                selectedDiscount = sortDiscountList(it).find { discount ->
                    (discount.discountStatus and 3 == 3) &&
                        stillNeddPayAmount >= discount.availableMinAmount &&
                        isSupportDiscount(supportedDiscountKeys, discount.discountKey)
                }
            }
        }
        return selectedDiscount
    }

    /**
     * 获取当前选中支付方式支持的优惠券key
     */
    fun getSupportDiscountKeys(cacheBean: PaymentCacheBean?): String {
        if (cacheBean == null) return ""

        return when {
            PaymentType.containPayType(cacheBean.selectPayInfo.selectPayType, 2) -> //信用卡
                cacheBean.selectPayInfo.selectCardModel.supportedDiscountKeys

            OrdinaryPayThirdUtils.isThirdPay(cacheBean.selectPayInfo.selectPayType)
                    && cacheBean.selectThirdPayViewModel != null -> //第三方支付
                cacheBean.selectThirdPayViewModel.infoModel.supportedDiscountKeys
            PaymentType.containPayType(cacheBean.selectPayInfo.selectPayType, 512) -> //携程支付
                cacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.supportedDiscountKeys
            else -> ""
        }
    }

    /**
     * Total count of the visible discount entries plus the recommendation entries. New users count
     * newUserRecommendations instead of showRecommendList, and null lists count as zero.
     */
    fun getAllDiscountSize(isNewUser: Boolean, discountCacheModel: DiscountCacheModel): Int {
        return if (isNewUser) {
            (discountCacheModel.showDiscountList?.size ?: 0) + (discountCacheModel.newUserRecommendations?.size
                ?: 0)
        } else {
            (discountCacheModel.showDiscountList?.size ?: 0) + (discountCacheModel.showRecommendList?.size
                ?: 0)
        }
    }

    /**
     * Swaps two entries in place. Either index out of range throws before the list is touched.
     */
    fun swap(list: MutableList<PayDiscountItemModelAdapter>, index1: Int, index2: Int) {
        if (index1 !in list.indices || index2 !in list.indices) throw IndexOutOfBoundsException()

        val temp: PayDiscountItemModelAdapter = (list[index1])
        list[index1] = list[index2]
        list[index2] = temp
    }

    /**
     * Bubble sort by ascending level that stops early after a pass with no swaps. Only strictly
     * greater levels swap, so equal levels keep their order. For example, levels [3,1,1] become
     * [1,1,3] after the first pass, and the second pass makes no swaps and exits. Lists of size 0
     * or 1, and null lists, are left alone.
     */
    fun discountSort(list: MutableList<PayDiscountItemModelAdapter>?) {
        if ((list?.size ?: 0) <= 1) {
            return
        }
        list ?: return

        val last = list.size - 1
        loop@ for (i in 0 until last) {
            var swapped = false
            for (j in 0 until last - i) {
                if (list[j].level > list[j + 1].level) {
                    swap(list, j, j + 1)
                    swapped = true
                }
            }

            if (!swapped) break@loop
        }
    }

    /**
     * Builds the brand-level show list from discount records. It returns the items plus the index
     * at which the first showNum discounts end, and that index is the boundary for a "show more"
     * control.
     */
    fun getAllShowDiscountList(showNum: Int, takeSpendPrice: String?, discountModelList: ArrayList<PDiscountInformationModel>?, stillNeedPayAmount: Long,
                               bankUrl: String?, financeExtendPayWayInformationModel: FinanceExtendPayWayInformationModel?): Pair<MutableList<PayDiscountItemModelAdapter>, Int>? {
        // A null list returns null, and the caller then keeps its previous show list.
        if (discountModelList == null) return null

        var realNum = showNum
        val list = ArrayList<PayDiscountItemModelAdapter>()

        // Only discounts with bit 1 of discountStatus set, bit 2 clear, and availableMinAmount at
        // most the amount still to pay are shown.
        val allAvailableDiscount = discountModelList.filter {
            (it.discountStatus and 1 == 1)
                .and((it.discountStatus and 2 != 2))
                .and(stillNeedPayAmount >= it.availableMinAmount)
        }.toMutableList()
        sortDiscountList(ArrayList(allAvailableDiscount)).let {

            // The target count is capped at the number of discounts. Discounts skipped for a blank
            // supportBrands or discountKey do not consume it.
            if (realNum >= it.size) {
                realNum = it.size
            }
            var showMoreIndex = 0

            loop@ for (model in it) {
                if (model.supportBrands.isNullOrBlank() || model.discountKey.isNullOrBlank()) {
                    continue@loop
                }
                try {
                    // supportBrands is a JSON array. Each element becomes one DiscountSupportBrand
                    // carrying its brandCatalogCode, bankName, status, brandId and bankcode. Only
                    // items whose isValidate holds are kept, and they take the parent discount's
                    // level.
                    val jsonArray = JSONArray(model.supportBrands)
                    for (i in 0..jsonArray.length() - 1) {
                        // optJSONObject returns null for an element that is not an object. The
                        // following optInt call would then throw a NullPointerException, which the
                        // JSONException catch does not handle.
                        val obj = jsonArray.optJSONObject(i)
                        val brandCatalogCode = obj.optInt("brandCatalogCode")
                        val bankName = obj.optString("bankName")
                        val status = obj.optInt("status")

                        val discountItem = DiscountSupportBrand(brandCatalogCode, bankName, model, status)
                        discountItem.brandId = obj.optString("brandId")
                        discountItem.bankCode = obj.optString("bankcode")

                        if (bankUrl != null) {
                            discountItem.bankUrl = bankUrl
                        }
                        discountItem.rule = model.discountTitle
                        discountItem.payDiscountNotice = model.notice

                        // The LoanPay brand gets the usable-balance subtitle and the
                        // temporary-raise tip from the finance pay-way model.
                        if (discountItem.brandId == "LoanPay") {
                            discountItem.subTitle = takeSpendPrice ?: ""
                            discountItem.temporaryRaiseTip = financeExtendPayWayInformationModel?.overDraftText
                                ?: ""
                            discountItem.needTemporayRaise = PayTakeSendUtil.isTakeSpendCanTemporyRaise(financeExtendPayWayInformationModel)
                        }

                        if (discountItem.isValidate) {
                            discountItem.level = model.discountLevel
                            list.add(discountItem)
                        }
                        if (i == jsonArray.length() - 1) {
                            break
                        }
                    }

                    // After each discount, including one that produced no valid items, the
                    // remaining count is lowered. When it first reaches zero, showMoreIndex
                    // records the list size at that point. For example, with showNum 2 and
                    // discounts producing 1, 2 and 1 items, showMoreIndex is 3. With showNum 0,
                    // showMoreIndex is set after the first discount that adds items.
                    if (realNum > 0) {
                        realNum--
                    }
                    // If the list is still empty when the count reaches zero, showMoreIndex stays
                    // 0. The check then repeats on later discounts until some item has been added.
                    if (realNum == 0 && showMoreIndex == 0) {
                        showMoreIndex = list.size
                    }
                } catch (exception: JSONException) {
                    // Any malformed supportBrands array discards the whole result, not just that
                    // discount.
                    return null
                }
            }

            return Pair(list, showMoreIndex)
        }
    }

    /**
     * 判断是否包含指定推荐，如果有，则取出并返回
     */
    fun getContainSpecifyRecommend(discountModel: DiscountCacheModel?): PayDiscountItemModelAdapter? {
        if (discountModel == null || discountModel.specifyRecommendBrand.isNullOrBlank()) {
            return null
        }

        return (getPayDiscountItemModelAdapter(discountModel.showDiscountList, discountModel.specifyRecommendBrand)
            ?: getPayDiscountItemModelAdapter(discountModel.showRecommendList, discountModel.specifyRecommendBrand))
    }

    /**
     * Linear search that returns the first entry with a non-null brandId equal to the requested
     * one. A null list or no match gives null.
     */
    private fun getPayDiscountItemModelAdapter(showList: MutableList<PayDiscountItemModelAdapter>?, specifyRecommendBrand: String?): PayDiscountItemModelAdapter? {
        showList ?: return null
        showList.forEach {
            if (it.brandId != null && it.brandId.equals(specifyRecommendBrand)) {
                return it
            }
        }
        return null
    }

    /**
     * Merges discount and recommendation items and sorts them by level, without refreshing enabled
     * state or rule text. When only recommendations exist, that same list object is returned
     * unsorted.
     */
    fun getSpecifiedSortListByLevel(showDiscountList: MutableList<PayDiscountItemModelAdapter>?, showRecommendList: MutableList<PayDiscountItemModelAdapter>?): MutableList<PayDiscountItemModelAdapter>? {
        if (CommonUtil.isListEmpty(showDiscountList) && CommonUtil.isListEmpty(showRecommendList)) {
            return null
        }
        if (CommonUtil.isListEmpty(showDiscountList)) {
            return showRecommendList
        }

        val sortList = ArrayList<PayDiscountItemModelAdapter>()

        if (!CommonUtil.isListEmpty(showDiscountList)) {
            sortList.addAll(showDiscountList!!)
        }

        if (showRecommendList != null) {
            sortList.addAll(showRecommendList)
        }

        discountSort(sortList)
        return sortList
    }

    /**
     * 进行level排序
     */
    fun getSortListByLevel(showDiscountList: MutableList<PayDiscountItemModelAdapter>?,
                                   showRecommendList: MutableList<PayDiscountItemModelAdapter>?,
                                   isNewUser: Boolean = false,
                                   stillNeedPayAmount: Long = 0L,
                                   cacheBean: PaymentCacheBean?): MutableList<PayDiscountItemModelAdapter>? {
        if (CommonUtil.isListEmpty(showDiscountList) && CommonUtil.isListEmpty(showRecommendList)) {
            return null
        }
        // use new rule if user is new user
        if (isNewUser || CommonUtil.isListEmpty(showRecommendList)) {
            var returnAllList = ArrayList<PayDiscountItemModelAdapter>()
            var allShowRecommendList: MutableList<PayDiscountItemModelAdapter>? = null

            allShowRecommendList = getShowDiscountList(showDiscountList, stillNeedPayAmount, cacheBean)
            if (allShowRecommendList != null) {
                returnAllList.addAll(allShowRecommendList)
            }
            // 新客优惠券和功能券
            cacheBean?.discountCacheModel?.newUserRecommendations?.let {
                returnAllList.addAll(it)
            }

            // Sorting is skipped when nothing was appended to the refreshed discount list. That
            // list keeps its existing order, which is the sortDiscountList order from
            // getAllShowDiscountList.
            if (allShowRecommendList == null || allShowRecommendList.size != returnAllList.size) {
                discountSort(returnAllList)
            }
            return returnAllList

        } else {
            // 都是功能券
            handleTakeSpendInRecommendList(showRecommendList, cacheBean)
            // With no discounts, the recommendation list itself is returned. getShowRecommendList
            // already level-sorted it.
            if (showDiscountList.isNullOrEmpty()) {
                return showRecommendList
            }

            val returnAllList = ArrayList<PayDiscountItemModelAdapter>()
            val allShowRecommendList = getShowDiscountList(showDiscountList, stillNeedPayAmount, cacheBean)
            if (allShowRecommendList != null) {
                returnAllList.addAll(allShowRecommendList)
            }

            // showRecommendList is non-empty here because the other branch catches the empty case,
            // so the non-null assertion holds.
            returnAllList.addAll(showRecommendList!!)

            discountSort(returnAllList)
            return returnAllList
        }
    }

    /**
     * 根据待支付金额刷新优惠券的可用状态和展示规则
     */
    fun getShowDiscountList(showDiscountList: MutableList<PayDiscountItemModelAdapter>?,
                                    stillNeedPayAmount: Long,
                                    cacheBean: PaymentCacheBean?): MutableList<PayDiscountItemModelAdapter>? {

        showDiscountList?.forEach {
            val discountSupportBrand = (it as DiscountSupportBrand)
            it.enabled = stillNeedPayAmount >= (discountSupportBrand.pDiscountInformationModel?.availableMinAmount
                ?: 0L)

            if (it.enabled) {
                if ("LoanPay" == it.brandId) {
                    it.temporaryRaiseTip = cacheBean?.takeSpendViewModel?.financeExtendPayWayInformationModel?.overDraftText
                    it.needTemporayRaise = PayTakeSendUtil.isTakeSpendCanTemporyRaise(cacheBean?.takeSpendViewModel?.financeExtendPayWayInformationModel)
                }
                it.rule = formatDiscountRule(discountSupportBrand.pDiscountInformationModel?.discountTitle)
            } else {
                it.rule = formatUnavailableText(discountSupportBrand.pDiscountInformationModel?.availableMinAmount)
            }

            it.payDiscountNotice = discountSupportBrand.pDiscountInformationModel?.notice
        }

        return showDiscountList
    }

    /**
     * Logo model that uses only a drawable resource.
     */
    fun getFlashTravelLogo(): PayLogo =
            PayLogo().apply {
                pngResId = R.drawable.pay_qrcode_bank_card_icon_flash_travel
            }

    /**
     * 实验版本B、C、D、E返回false，其余（包括空）返回true
     */
    fun isSpecifyRecommendA(abTestInfo: String?) =
            when (abTestInfo) {
                "A",null -> {
                    true
                }
                "B","C" -> {
                    false
                }
                "D" -> {
                    false
                }
                "E" -> {
                    false
                }
                else -> {
                    true
                }
            }

    /**
     * 处理携程支付功能券的临时提额信息
     */
    fun handleTakeSpendInRecommendList(showRecommendList: MutableList<PayDiscountItemModelAdapter>?, cacheBean: PaymentCacheBean?) {
        showRecommendList?.forEach {
            if ("LoanPay" == it.brandId) {
                it.temporaryRaiseTip = cacheBean?.takeSpendViewModel?.financeExtendPayWayInformationModel?.overDraftText
                it.needTemporayRaise = PayTakeSendUtil.isTakeSpendCanTemporyRaise(cacheBean?.takeSpendViewModel?.financeExtendPayWayInformationModel)
            }
        }
    }

    /**
     * True only when a non-null list holds more than num items. For example, 4 items with num 3
     * gives true.
     */
    fun isHasMore(showList: MutableList<PayDiscountItemModelAdapter>?, num: Int): Boolean {
        return showList != null && showList.size > num
    }

    /**
     * 所有优惠券都满足最低使用金额
     */
    fun isAllAvailable(showDiscountList: List<PayDiscountItemModelAdapter>?, stillNeedPayAmount: Long): Boolean {
        showDiscountList ?: return false
        return showDiscountList.filter {
            stillNeedPayAmount < (it as DiscountSupportBrand).pDiscountInformationModel!!.availableMinAmount
        }.isEmpty()
    }

    /**
     * 所有优惠券都不满足最低使用金额
     */
    fun isAllUnavailable(showDiscountList: List<PayDiscountItemModelAdapter>?, stillNeedPayAmount: Long): Boolean {
        showDiscountList ?: return false
        return showDiscountList.filter {
            stillNeedPayAmount >= (it as DiscountSupportBrand).pDiscountInformationModel!!.availableMinAmount
        }.isEmpty()
    }

    /**
     * 存在不满足最低使用金额的优惠券
     */
    fun isPartUnavailable(showDiscountList: List<PayDiscountItemModelAdapter>?, stillNeedPayAmount: Long): Boolean {
        showDiscountList ?: return false
        return showDiscountList.filter {
            stillNeedPayAmount < (it as DiscountSupportBrand).pDiscountInformationModel!!.availableMinAmount
        }.isNotEmpty()
    }

    /**
     * Collects server recommendations plus an optional synthetic points entry and converts them
     * into view models. The result is sorted by level. It returns null when nothing survives the
     * conversion.
     */
    private fun getShowRecommendList(model: PaymentCacheBean?): MutableList<PayDiscountItemModelAdapter>? {
        model ?: return null
        val allRecommendList = ArrayList<RecommendModel>()
        val originRecommendList = model.discountCacheModel.recommendList

        if (originRecommendList?.isNotEmpty() == true) {
            allRecommendList.addAll(originRecommendList)
        }
        // The points entry is added only when the points zone has rules. See convertPoint.
        convertPoint(model.discountCacheModel.pointZoneModel)?.let { allRecommendList.add(it) }

        if (allRecommendList.isNotEmpty()) {
            val pluseShowRecommendList = buildPayRecommend(model, allRecommendList)
            if (pluseShowRecommendList?.isNotEmpty() == true) {
                discountSort(pluseShowRecommendList)
                return pluseShowRecommendList
            }
        }
        return null
    }

    /**
     * 获取当前支付方式的推荐信息
     */
    fun getCurrentRecommend(payInfoModel: PayInfoModel?, recommendList: MutableList<PayDiscountItemModelAdapter>?, pointZone: PointZoneModel?): List<PayDiscountItemModelAdapter>? {
        if (payInfoModel == null || CommonUtil.isListEmpty(recommendList)) return null

        // 信用卡
        var matchCategory = 2
        if (payInfoModel.selectPayType == 2 && payInfoModel.selectCardModel != null) {
            val filterCreditCardList = ArrayList<PayDiscountItemModelAdapter>()
            matchCategory = if (payInfoModel.selectCardModel.isDiscountCreditCard) {
                1
            } else {
                2
            }
            recommendList?.forEach {
                // Every entry is cast to RecommendViewModel, so discount items in this list would
                // throw.
                val recommend = it as RecommendViewModel
                if ((recommend.recommendCategory == matchCategory && (recommend.brandId == payInfoModel.selectCardModel.brandId || recommend.brandId.isNullOrEmpty())
                                || (recommend.recommendCategory == -199 && isCurrentPayTypeSupportPoint(payInfoModel, pointZone)))) {
                    //当类型匹配的推荐标记存在时，对应的支付方式优先返回对应的推荐位信息
                    filterCreditCardList.add(it)
                }
            }

            if (!filterCreditCardList.isNullOrEmpty()) {
                return filterCreditCardList
            }

        } else {
            matchCategory = DataUtil.recommendMatchMap[payInfoModel.selectPayType] ?: 0
            val targetRecommendation = ArrayList<PayDiscountItemModelAdapter>()
            recommendList?.forEach {
                if ((it as RecommendViewModel).recommendCategory == matchCategory) {
                    targetRecommendation.add(it)
                }
            }

            if (!targetRecommendation.isNullOrEmpty()) {
                return listOf(targetRecommendation[0])
            }
        }

        return null
    }

    /**
     * Returns enabled discount items covering the first num distinct discounts, and refreshes
     * enabled state and rule text along the way. The index advances only when an enabled item's
     * discount model differs from that of the last added item. For example, with num 1 and items
     * A1, A2, B1, the result is A1 and A2, and processing stops at B1. Items after the stop point
     * are not refreshed.
     */
    fun getDiscountSupportBrandListByNum(showDiscountList: MutableList<PayDiscountItemModelAdapter>?, num: Int, stillNeedPayAmount: Long): MutableList<PayDiscountItemModelAdapter>? {
        // A num of 0 or an empty list gives null rather than an empty list.
        if (num == 0 || CommonUtil.isListEmpty(showDiscountList)) {
            return null
        }
        val returnList = ArrayList<PayDiscountItemModelAdapter>()
        showDiscountList?.let {
            var temp: DiscountSupportBrand? = null
            var validDiscountIndex = 0 //可用优惠券下标
            it.forEach {
                if (it is DiscountSupportBrand) {
                    it.enabled = (it.pDiscountInformationModel?.availableMinAmount ?: 0L) <= stillNeedPayAmount//可用优惠券逻辑
                    if (it.enabled) {
                        it.rule = formatDiscountRule(it.pDiscountInformationModel?.discountTitle)
                    } else {
                        it.rule = formatUnavailableText(it.pDiscountInformationModel?.availableMinAmount)
                    }

                    it.payDiscountNotice = it.pDiscountInformationModel?.notice
                    if (it.enabled) {
                        if (returnList.size >= 1) {
                            temp = returnList[returnList.size - 1] as? DiscountSupportBrand
                            if (temp?.pDiscountInformationModel != it.pDiscountInformationModel) {
                                validDiscountIndex++
                            }
                        }
                        if (validDiscountIndex == num) { //需要展示的可用的券个数
                            // return@let leaves the enclosing let, which ends the inline forEach
                            // early.
                            return@let
                        }
                        returnList.add(it)
                    }
                }
            }
        }

        return returnList
    }

    /**
     * Formats the usable balance label, prefixed by the two string resources. It is empty when not
     * opened or when the amount is null or zero.
     */
    fun getTakeSpendCanUsePrice(opened: Boolean, canUsedPrice: Long? = 0): String {
        if (!opened) {
            return ""
        }

        if (canUsedPrice == null || canUsedPrice == 0L) {
            return ""
        }

        return getString(R.string.pay_take_spend_balance) + getString(R.string.pay_rmb) + canUsedPrice.toDecimalString()
    }

    /**
     * 将积分专区转换成推荐项
     */
    private fun convertPoint(pointZone: PointZoneModel?): RecommendModel? {
        if (CommonUtil.isListEmpty(pointZone?.pointRulesList)) {
            return null
        }

        val pointRecommendModel = RecommendModel()
        pointRecommendModel.category = -199
        pointRecommendModel.level = pointZone?.zoneSortNo ?: 0
        pointRecommendModel.recommendStatus = 1
        pointRecommendModel.itemname = pointZone?.zoneName
        pointRecommendModel.recommendText = pointZone?.zoneDesc
        pointRecommendModel.brandID = "points"
        return pointRecommendModel
    }

    /**
     * Converts each RecommendModel into a RecommendViewModel. An item is kept only if its
     * category's pay method is available: category -199 needs points rules, categories 2, 1, 5 and
     * 6 need the same code in supportPayList, and 12 also needs the take-spend switch off. Any
     * other category is looked up as a third-party pay method that must not be under maintenance.
     */
    private fun buildPayRecommend(cacheBean: PaymentCacheBean?, recommendList: ArrayList<RecommendModel>?): MutableList<PayDiscountItemModelAdapter>? {
        if (cacheBean == null || CommonUtil.isListEmpty(recommendList)) {
            return null
        }

        val buildPayRecommendList = ArrayList<PayDiscountItemModelAdapter>()
        recommendList?.forEach {
            val recommendViewModel = RecommendViewModel()
            recommendViewModel.recommendText = it.recommendText
            recommendViewModel.itemName = it.itemname
            recommendViewModel.remark = it.remark
            recommendViewModel.recommendStatus = it.recommendStatus
            recommendViewModel.recommendCategory = it.category
            recommendViewModel.brandId = it.brandID
            recommendViewModel.bankCode = it.bankcode
            recommendViewModel.cardInfoID = it.sCardInfoId
            recommendViewModel.level = it.level

            cacheBean.discountCacheModel?.bankUrl?.let { bankUrl ->
                recommendViewModel.bankUrl = bankUrl
            }

            val takeSpend = cacheBean.takeSpendViewModel
            val overdraftInfo = takeSpend?.financeExtendPayWayInformationModel

            if (recommendViewModel.brandId == "LoanPay") {
                recommendViewModel.temporaryRaiseTip = overdraftInfo?.overDraftText ?: ""
                recommendViewModel.needTemporayRaise = PayTakeSendUtil.isTakeSpendCanTemporyRaise(overdraftInfo)
            }

            when (recommendViewModel.recommendCategory) {
                -199 -> {
                    //如果当前用户有可用积分
                    recommendViewModel.hasRecommend = !CommonUtil.isListEmpty(cacheBean.discountCacheModel?.pointZoneModel?.pointRulesList)
                }
                2 -> {//信用卡
                    // The category doubles as the code searched for in supportPayList.
                    recommendViewModel.hasRecommend = cacheBean.supportPayList.contains(2)
                }
                1 -> {//惠支付
                    recommendViewModel.hasRecommend = cacheBean.supportPayList.contains(1)
                }
                12 -> {//携程支付
                    recommendViewModel.hasRecommend = cacheBean.supportPayList.contains(12)
                    if (recommendViewModel.hasRecommend) {
                        recommendViewModel.hasRecommend = !cacheBean.isTakeSpendSwitch
                    }

                    // For category 12 the balance subtitle is set even when the item is dropped.
                    // takeSpend is dereferenced here without a null check.
                    recommendViewModel.subTitle = getTakeSpendCanUsePrice(!takeSpend.canActivate, takeSpend.financeExtendPayWayInformationModel.canUsedBalance.priceValue)
                }
                5 -> {
                    recommendViewModel.hasRecommend = cacheBean.supportPayList.contains(5)
                }
                6 -> {
                    recommendViewModel.hasRecommend = cacheBean.supportPayList.contains(6)
                }
                else -> {
                    //第三方支付推荐
                    val thirdPayModel = cacheBean.getThirdPayViewModel(recommendViewModel.recommendCategory)
                    if (thirdPayModel != null) {
                        //第三方支付只要不是维护中都展示为支付功能推荐
                        recommendViewModel.hasRecommend = !thirdPayModel.isMaintain
                    } else {
                        recommendViewModel.hasRecommend = false
                    }
                }
            }

            if (!recommendViewModel.hasRecommend) {
                LogUtil.d("PayRecommend", "No recommend pay type, cuz recommend payType but category is ${recommendViewModel.recommendCategory}")
            } else {
                buildPayRecommendList.add(recommendViewModel)
            }
        }

        return buildPayRecommendList
    }

    /**
     * 判断优惠券是否支持当前支付方式
     */
    fun isSupportDiscount(supportedDiscountKeys: String?, discountKey: String?): Boolean {
        if (supportedDiscountKeys == null) {
            return false
        }

        if (supportedDiscountKeys == discountKey) {
            return true
        }

        return supportedDiscountKeys.split("|").contains(discountKey)
    }

    /**
     * Expands one discount's supportBrands JSON into brand items, like getAllShowDiscountList but
     * without amount filtering, LoanPay data or notice text. A null discount, or a blank brands
     * string or key, gives an empty list, and malformed JSON gives null.
     */
    fun getSupportDiscountList(discountModelList: PDiscountInformationModel?, bankUrl: String?): MutableList<PayDiscountItemModelAdapter>? {
        val list = ArrayList<PayDiscountItemModelAdapter>()
        discountModelList?.let {
            if (discountModelList?.supportBrands.isNullOrBlank() || discountModelList?.discountKey.isNullOrBlank()) {
                return@let
            }

            try {
                val jsonArray = JSONArray(discountModelList.supportBrands)
                for (i in 0..jsonArray.length() - 1) {
                    val obj = jsonArray.optJSONObject(i)
                    val discountItem = DiscountSupportBrand(obj?.optInt("brandCatalogCode"), obj?.optString("bankName"), discountModelList, obj.optInt("status"))
                    discountItem.brandId = obj?.optString("brandId") ?: ""
                    discountItem.bankCode = obj?.optString("bankcode") ?: ""

                    if (bankUrl != null) {
                        discountItem.bankUrl = bankUrl
                    }
                    discountItem.rule = discountModelList.discountTitle

                    if (discountItem.isValidate) {
                        discountItem.level = discountModelList.discountLevel
                        list.add(discountItem)
                    }
                    if (i == jsonArray.length() - 1) {
                        break
                    }
                }
            } catch (exception: JSONException) {
                return null
            }
        }

        return list
    }

    /**
     * 为指定优惠券品牌获取支持的支付方法，当前是信用卡1，还是惠支付2，或者都有3，或者是第三方支付4
     * @param discountSupportBrand 优惠券品牌
     * @return <type，payBrand>
     */
    fun getSupportDiscountPayTypeList(discountSupportBrand: DiscountSupportBrand?, cacheBean: PaymentCacheBean?): SparseArray<Any>? {
        if (discountSupportBrand == null || cacheBean == null) {
            return null
        }

        val returnList = SparseArray<Any>()
        when (discountSupportBrand.brandCatalogCode) {
            4 -> {//第三方支付
                val thirdPayList = cacheBean.thirdPayViewModels
                if (thirdPayList != null) {
                    if (thirdPayList.size < 1) {//没有第三方支付就不出现
                        return returnList
                    }

                    thirdPayList.filter { it.infoModel != null && it.infoModel.brandId == discountSupportBrand.brandId }.let {
                        if (!CommonUtil.isListEmpty(it)) {
                            returnList.put(4, it[0])
                        }
                    }
                }
            }
            3 -> {//信用卡和惠支付，品牌id以逗号分隔
                // For code 3, brandId is a comma-separated list. Cards of each listed brand that
                // support the discount key are collected, so a card whose brand appears twice is
                // added twice.
                cacheBean.bankListOfUsed?.let { cards ->
                    val cardList = ArrayList<CreditCardViewItemModel>()
                    discountSupportBrand.brandId?.split(",")?.forEach { brandId ->
                        val matchedCards = cards.filter { brandId == it.brandId && isSupportDiscount(it.supportedDiscountKeys, discountSupportBrand.pDiscountInformationModel?.discountKey) }
                        if (!CommonUtil.isListEmpty(matchedCards)) {
                            cardList.addAll(matchedCards)
                        }
                    }
                    if (!CommonUtil.isListEmpty(cardList)) {
                        returnList.put(3, cardList)
                    }
                }
            }
            1 -> {//信用卡
                cacheBean.bankListOfUsed?.let {
                    // Code 1 considers only non-discount credit cards, and code 2 only discount
                    // credit cards. When the brand item has a brandId, the card must also match
                    // brand and bank code. Otherwise support for the discount key alone decides.
                    if (discountSupportBrand.isHasBrandId) {
                        it.filter { !it.isDiscountCreditCard && discountSupportBrand.brandId == it.brandId && CreditCardUtil.isSameBankCode(discountSupportBrand.bankCode, it.originalBankCode) && isSupportDiscount(it.supportedDiscountKeys, discountSupportBrand.pDiscountInformationModel?.discountKey) }
                    } else { //品牌id为空，判断是否支持优惠券支付
                        it.filter { !it.isDiscountCreditCard && isSupportDiscount(it.supportedDiscountKeys, discountSupportBrand.pDiscountInformationModel?.discountKey) }
                    }
                }?.let {
                    if (!CommonUtil.isListEmpty(it)) {
                        returnList.put(3, it)
                    }
                }
            }
            2 -> {//惠支付
                cacheBean.bankListOfUsed?.let {
                    if (discountSupportBrand.isHasBrandId) {
                        it.filter { it.isDiscountCreditCard && discountSupportBrand.brandId == it.brandId && CreditCardUtil.isSameBankCode(discountSupportBrand.bankCode, it.originalBankCode) && isSupportDiscount(it.supportedDiscountKeys, discountSupportBrand.pDiscountInformationModel?.discountKey) }
                    } else { //品牌id为空，判断是否支持优惠券支付
                        it.filter { it.isDiscountCreditCard && isSupportDiscount(it.supportedDiscountKeys, discountSupportBrand.pDiscountInformationModel?.discountKey) }
                    }
                }?.let {
                    if (!CommonUtil.isListEmpty(it)) {
                        returnList.put(3, it)
                    }
                }
            }
            128 -> {//携程支付
                cacheBean.takeSpendViewModel?.let {
                    it.financeExtendPayWayInformationModel?.let {
                        if (it.brandId == discountSupportBrand.brandId) {
                            returnList.put(128, cacheBean.takeSpendViewModel)
                        }
                    }
                }
            }
        }
        return returnList
    }

    /**
     * Pairs each points rule with every used card that the rule lists. The work runs on a
     * background thread while the calling thread blocks on a semaphore for at most three seconds.
     * The list is returned as it stands once the wait ends.
     */
    fun makeCardsSupportPoint(pointRules: ArrayList<PointRuleModel>?, cacheBean: PaymentCacheBean?): MutableList<PayPointCardItemModel>? {
        if (pointRules.isNullOrEmpty() || cacheBean == null) return null

        val semaphore = Semaphore(0)
        val pointCardsList: MutableList<PayPointCardItemModel> = ArrayList()
        try {
            ThreadUtils.runOnBackgroundThread {
                val cards: MutableList<PayPointCardItemModel> = ArrayList()
                pointRules.forEach { rule ->
                    lookForCardsByPointRule(rule, cacheBean)?.forEach { card ->
                        cards.add(PayPointCardItemModel(rule, card))
                    }
                }
                synchronized(pointCardsList) {
                    pointCardsList.addAll(cards)
                }
                semaphore.release()
            }
            semaphore.tryAcquire(3, TimeUnit.SECONDS)
        } catch (e: Exception) {
            semaphore.release()
        }

        return synchronized(pointCardsList) { ArrayList(pointCardsList) }
    }

    /**
     * 寻找人找出支持当前积分规则的所有卡。
     */
    internal fun lookForCardsByPointRule(rule: PointRuleModel?, cacheBean: PaymentCacheBean?): List<CreditCardViewItemModel>? {
        if (rule == null || rule.sCardInfoIds.isNullOrBlank() || cacheBean == null) return null

        val associatedCardList = mutableListOf<CreditCardViewItemModel>()
        CharsSplitter(rule.sCardInfoIds).map {
            CreditCardViewItemModel().apply {
                cardInfoId = it
            }
        }.forEach {
            cacheBean.bankListOfUsed?.find { cardItem ->
                it == cardItem
            }?.let { cardItem ->
                associatedCardList.add(cardItem)
            }
        }

        return associatedCardList
    }

    /**
     * 判断当前选定支付方式是否可以使用积分
     */
    private fun isCurrentPayTypeSupportPoint(payInfoModel: PayInfoModel?, pointZone: PointZoneModel?): Boolean {
        if (payInfoModel == null
                || payInfoModel.selectPayType != 2
                || payInfoModel.selectCardModel == null) {
            return false
        }

        payInfoModel.selectCardModel.pointInfo.let { point ->
            if (point == null || !point.pointSupported) {
                return false
            } else {
                pointZone?.pointRulesList?.forEach {
                    if (it?.brandId == payInfoModel.selectCardModel.brandId) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * Shows a string resource as a toast on the UI thread. A null or zero resource id does
     * nothing.
     */
    fun showToastInUiThread(strResId: Int?) {
        if (strResId == 0 || strResId == null) return

        ThreadUtils.runOnUiThread {
            CommonUtil.showToast(getString(strResId))
        }
    }

    /**
     * 新客推荐：指定推荐和积分推荐
     */
    private fun pickRecommendationForNewUser(showRecommendList: MutableList<PayDiscountItemModelAdapter>?, cacheBean: PaymentCacheBean?): MutableList<PayDiscountItemModelAdapter> {
        val pickedRecommendations = mutableListOf<PayDiscountItemModelAdapter>()
        val specifyRecommendModel = cacheBean?.discountCacheModel?.specifyRecommendModel
        if (specifyRecommendModel != null && specifyRecommendModel is RecommendViewModel) {
            pickedRecommendations.add(specifyRecommendModel)
        }
        if (showRecommendList.isNullOrEmpty()) {
            return pickedRecommendations
        }
        for (any in showRecommendList) {
            val model = any as? RecommendViewModel
            if (model != null && model.recommendCategory == -199) {
                pickedRecommendations.add(any)
                break
            }
        }

        return pickedRecommendations;
    }

    /**
     * Returns the first showNum items. When showNum covers the whole list, the same list is
     * returned; otherwise a subList view backed by it is returned, so changes to one show in the
     * other. An empty list or a non-positive count gives null.
     */
    fun getTopShowListByNum(list: MutableList<PayDiscountItemModelAdapter>?, showNum: Int): MutableList<PayDiscountItemModelAdapter>? {
        if (CommonUtil.isListEmpty(list) || showNum <= 0) {
            return null
        }

        list?.let {
            return if (showNum >= it.size) {
                it
            } else {
                it.subList(0, showNum)
            }
        }
        return null
    }
}
