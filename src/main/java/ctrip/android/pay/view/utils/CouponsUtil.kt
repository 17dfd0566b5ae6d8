/*
 * Picks and presents discount coupons during payment. Coupons are filtered by bits of
 * discountStatus and sorted by sortDiscountList, which feeds both counting and picking the first
 * coupon usable for the amount still owed. showDiscountAlert then either asks the user to confirm
 * or offers a list of coupons. The user's choice or cancellation is reported through a
 * PayDiscountPresenter.DiscountCallback.
 */
package ctrip.android.pay.view.utils

import android.content.DialogInterface
import android.graphics.Typeface
import android.text.style.StyleSpan

import androidx.fragment.app.Fragment

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.view.PromptDialog
import ctrip.android.pay.presenter.PayDiscountPresenter

/**
 * 根据支持情况过滤coupon
 */
@JvmOverloads
fun filterCoupons(
    discountInfoList: ArrayList<PDiscountInformationModel>?,
    filter: (PDiscountInformationModel) -> Boolean = { discount -> discount.discountStatus and 1 == 1 && discount.discountStatus and 2 != 2 }
): ArrayList<PDiscountInformationModel>? {
    // A null input becomes an empty list, so this never returns null. The default filter keeps
    // coupons whose status has bit 1 set and bit 2 clear: status 1 passes, 3 fails.
    val list = discountInfoList ?: ArrayList<PDiscountInformationModel>()
    return ArrayList(list.filter {
        filter.invoke(it)
    })
}

/**
 * 获取可用优惠券数量
 */
fun getAllSupportCount(discountInfoList: ArrayList<PDiscountInformationModel>, stillNeedPay: Long, supportedDiscountKeys: String? = ""): Int {
    // Sorting does not change the count, but sortDiscountList rewrites discountLevel 0 to
    // Int.MAX_VALUE on the caller's own models.
    val list: List<PDiscountInformationModel> = sortDiscountList(discountInfoList)
    // Keys are matched whole within the pipe-separated list, and a null or empty key string allows
    // every key.
    // Example: with stillNeedPay 5000, a coupon with availableMinAmount 5000 counts and one with
    // 5001 does not.
    return list.count { discount -> discount.discountStatus and 1 == 1 && stillNeedPay >= discount.availableMinAmount && (supportedDiscountKeys.isNullOrEmpty() || DiscountUtils.isSupportDiscount(supportedDiscountKeys, discount.discountKey)) }
}

/**
 * 根据进款金额筛选优惠券
 */
fun getFirstSupportDiscount(discountInfoList: ArrayList<PDiscountInformationModel>?, stillNeedPay: Long, supportedDiscountKeys: String? = ""): PDiscountInformationModel? {
    // 首先尝试根据优惠券支持键和进款金额筛选出可用的优惠券
    var searchResult: PDiscountInformationModel? = discountInfoList?.let { list ->
        sortDiscountList(list)
            .firstOrNull { discount ->
                discount.discountStatus and 1 == 1 && discount.discountStatus and 2 != 2 && stillNeedPay >= discount.availableMinAmount &&
                        (supportedDiscountKeys.isNullOrEmpty() || DiscountUtils.isSupportDiscount(supportedDiscountKeys, discount.discountKey))
            }
    }
    // 如果筛选不到，则查找状态同时包含1和2的优惠券
    if (searchResult == null) {
        searchResult = discountInfoList?.let { list ->
            sortDiscountList(list)
                .firstOrNull { discount ->
                    discount.discountStatus and 3 == 3 && stillNeedPay >= discount.availableMinAmount &&
                            (supportedDiscountKeys.isNullOrEmpty() || DiscountUtils.isSupportDiscount(supportedDiscountKeys, discount.discountKey))
                }
        }
    }
    // Null when the list is null or no coupon meets the conditions.
    return searchResult
}

/**
 * 弹窗提示优惠信息：无优惠券列表时提示是否继续支付，否则显示优惠券列表
 */
fun showDiscountAlert(
    fragment: Fragment?,
    discountList: ArrayList<PDiscountInformationModel>?,
    discount: PDiscountInformationModel?,
    text: String?,
    discountCallback: PayDiscountPresenter.DiscountCallback
) {
    // Without a fragment no dialog appears and the callback is never called.
    fragment ?: return
    val message: CharSequence = CharsHelper.formatTextWithAsterisk(text) { builder, _, sequence ->
        builder.appendAppearance(sequence, R.style.pay_text_eb7c40_bold)
    }
    // A null or empty list gets a two-button prompt instead of the list dialog.
    if (CommonUtil.isListEmpty(discountList)) {
        PromptDialog.Builder(fragment.fragmentManager!!)
            .setLeftButton(getString(R.string.pay_cancel), object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    di.dismiss()
                    // Each button dismisses the dialog before notifying the callback.
                    discountCallback.onCancel()
                }
            })
            .setRightButton(getString(R.string.continue_pay), object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    di.dismiss()
                    // Passes along the caller's discount unchanged, which may be null.
                    discountCallback.onChooseDiscount(discount)
                }
            })
            .setMessage(message).show()
    } else {
        showDiscountListDialog(fragment, discountList, message, discountCallback)
    }
}


/**
 * 显示可用优惠券列表
 */
private fun showDiscountListDialog(
    fragment: Fragment?,
    discountList: ArrayList<PDiscountInformationModel>?,
    message: CharSequence?,
    callback: PayDiscountPresenter.DiscountCallback
) {
    // A null list gives length 0, so the dialog still shows the close item alone.
    val len = discountList?.size ?: 0
    fragment?.let { it ->
        val arr = arrayOfNulls<CharSequence>(len + 1)
        discountList?.forEachIndexed { index, discount ->
            arr[index] = CharsHelper.MultiSpanBuilder()
                .append(discount.discountTitle, StyleSpan(Typeface.BOLD))
                .build()

        }
        // The close item sits after all coupons. With 2 coupons, indices 0 and 1 choose a coupon
        // and index 2 cancels.
        val cancelIndex = len
        arr[len] = getString(R.string.pay_card_not_enough_item_close)
        PromptDialog.Builder(it.fragmentManager!!)
            .setMessage(message)
            .setItems(arr, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, index: Int) {
                    di.dismiss()
                    if (index == cancelIndex) {
                        callback.onCancel()
                    } else {
                        val item: PDiscountInformationModel? = discountList?.get(index)
                        callback.onChooseDiscount(item)
                    }
                }
            })
            .show()
    }
}

/**
 * 按discountLevel从小到大排序（为0时视为最大），相同时按discountAmount从大到小排序
 */
fun sortDiscountList(discountInfoList: ArrayList<PDiscountInformationModel>): ArrayList<PDiscountInformationModel> {
    // map returns the same model objects, so the level change persists on the input. Example:
    // levels 0, 1, 1 with amounts 100, 50, 200 sort to 1/200, 1/50, then MAX_VALUE/100.
    return ArrayList(discountInfoList.map {
        if (it.discountLevel == 0) {
            it.discountLevel = Int.MAX_VALUE
        }
        it
    }.sortedWith(compareBy({ it.discountLevel }, { -it.discountAmount })))
}
