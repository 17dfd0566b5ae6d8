/*
 * Builds the discount section of a payment screen. initView picks recommendation items by pay
 * type, merges them with the shown discounts and asks DiscountPresenter for a TopDiscountView,
 * which it keeps in topDiscountView for getView to return. A rule-click listener made during
 * initView stores the tapped item view in mClickedItemView, which getClickedItemView then returns,
 * so both accessors yield null until initView has run. Every accessor and method first asks
 * ASMUtils.getInterface for an interface at its own index and, when one exists, returns that
 * interface's accessFunc result instead of running its own body.
 */
package ctrip.android.pay.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.presenter.DiscountPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.commonview.TopDiscountView
import ctrip.android.pay.view.listener.IDiscountRuleClickListener
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.base.component.CtripServiceFragment

/**
 * 某些样式的红包推荐是固定展示n个，超过部分需要点击展开
 */
class DiscountSpecifiedNumViewHolder(isAmountChange: Boolean, payFragment: CtripServiceFragment?, cacheBean: PaymentCacheBean,
                                     discountPresenter: DiscountPresenter, data: DiscountCacheModel)
    : PayBaseDiscountViewHolder(payFragment, data) {
    /**
     * Holds the view built by initView; getView returns it, so it stays null until initView builds
     * a non-empty list.
     */
    var topDiscountView: TopDiscountView? = null
        get() = if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 1) != null) ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 1).accessFunc(1, arrayOf(), this) as TopDiscountView? else field
        set(value) {
            if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 2) != null) {
                ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 2).accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * Recommendation items chosen in initView; stays null when pay type 0 has no new-user
     * recommendations.
     */
    var specifiedRecommendList: MutableList<PayDiscountItemModelAdapter>? = null
        get() = if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 3) != null) ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 3).accessFunc(3, arrayOf(), this) as MutableList<PayDiscountItemModelAdapter>? else field
        set(value) {
            if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 4) != null) {
                ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 4).accessFunc(4, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * Last view passed to the rule-click listener; becomes null when the clicked view is not a
     * PayTypeDiscountItemView.
     */
    var mClickedItemView: PayTypeDiscountItemView? = null
        get() = if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 5) != null) ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 5).accessFunc(5, arrayOf(), this) as PayTypeDiscountItemView? else field
        set(value) {
            if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 6) != null) {
                ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 6).accessFunc(6, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * When true, initView may show a toast saying part of the discounts cannot be used for the
     * amount still to pay.
     */
    val isAmountChange: Boolean = isAmountChange
        get() = if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 12) != null) ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 12).accessFunc(12, arrayOf(), this) as Boolean else field
    /**
     * Its context inflates the more row in initView, so it must be non-null whenever that row is
     * needed.
     */
    val payFragment: CtripServiceFragment? = payFragment
        get() = if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 13) != null) ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 13).accessFunc(13, arrayOf(), this) as CtripServiceFragment? else field
    val cacheBean: PaymentCacheBean = cacheBean
        get() = if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 14) != null) ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 14).accessFunc(14, arrayOf(), this) as PaymentCacheBean else field
    val discountPresenter: DiscountPresenter = discountPresenter
        get() = if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 15) != null) ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 15).accessFunc(15, arrayOf(), this) as DiscountPresenter else field
    val data: DiscountCacheModel = data
        get() = if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 16) != null) ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 16).accessFunc(16, arrayOf(), this) as DiscountCacheModel else field

    /**
     * Returns the single-discount layout early when exactly one discount is shown and isHasMore is
     * false. Otherwise it builds the limited discount list, merges recommendations by level and
     * adds a more row when cbuSize exceeds the list size. Returns null for an empty list.
     */
    override fun initView(): View? {
        if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 7) != null) return ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 7).accessFunc(7, arrayOf(), this) as View?
        val cbuSize = DiscountUtils.getAllDiscountSize(cacheBean.selectPayInfo.selectPayType == 0, data)
        // Pay types other than 0 take the first getShowRecommendNum recommendation items. Pay type
        // 0 copies the new-user recommendations into a fresh ArrayList instead.
        if (cacheBean.selectPayInfo.selectPayType != 0) {
            specifiedRecommendList = DiscountUtils.getTopShowListByNum(data.getShowRecommendList(), data.getShowRecommendNum())
        } else {
            data.getNewUserRecommendations()?.let { items ->
                specifiedRecommendList = ArrayList<PayDiscountItemModelAdapter>().also {
                    it.addAll(items)
                }
            }
        }
        var discountSortList: MutableList<PayDiscountItemModelAdapter>? = null
        // Example: one shown discount with isHasMore false takes this branch; two discounts, or
        // isHasMore true, fall through to the general path.
        if (!CommonUtil.isListEmpty(data.getShowDiscountList()) && data.getShowDiscountList()!!.size == 1 &&
                !DiscountUtils.isHasMore(data.getShowRecommendList(), data.getShowRecommendNum())) {
            discountSortList = DiscountUtils.getShowDiscountList(data.getShowDiscountList()!!, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue, cacheBean)
            // True only when the filtered list holds exactly one item and it is disabled; it is
            // passed as the last argument of getTopDiscountView.
            val isDisableeds = discountSortList != null && discountSortList.size == 1 && !discountSortList[0].getEnabled()
            // Recommendations are appended only when present; a non-mutable merge result is dropped
            specifiedRecommendList?.let {
                discountSortList = discountSortList?.plus(it) as? MutableList<PayDiscountItemModelAdapter>
            }
            // Sorting runs after the merge, so the discount and the recommendations are ordered as
            // one list.
            DiscountUtils.discountSort(discountSortList)
            topDiscountView = discountPresenter.getTopDiscountView(fragment, cbuSize.toInt(), cacheBean, discountSortList, null, onRuleClickListener(), isDisableeds)
            return topDiscountView
        }
        // The toast is only a notice, and building continues whether or not it is shown.
        if (isAmountChange) {
            if (DiscountUtils.isPartUnavailable(data.getShowDiscountList(), cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)) {
                DiscountUtils.showToastInUiThread(R.string.pay_discount_amount_part_unused)
            }
        }
        // Limits the shown discounts using getCbuDiscountNum and the amount still to pay.
        discountSortList = DiscountUtils.getDiscountSupportBrandListByNum(data.getShowDiscountList(), data.getCbuDiscountNum(), cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)

        discountSortList = DiscountUtils.getSpecifiedSortListByLevel(discountSortList, specifiedRecommendList)
        // With nothing to show, the method returns null and leaves topDiscountView as it was.
        if (CommonUtil.isListEmpty(discountSortList)) {
            return null
        }
        // Example: cbuSize 5 with 3 listed items adds the more row for expanding the list; cbuSize
        // 3 with 3 items passes null instead.
        if (cbuSize > discountSortList!!.size) {
            // The row is inflated without a parent, and the presenter receives it as the extra
            // view argument.
            val morView: View = LayoutInflater.from(payFragment!!.context).inflate(R.layout.pay_discount_more_item, null)
            topDiscountView = discountPresenter.getTopDiscountView(fragment, cbuSize.toInt(), cacheBean, discountSortList, morView, onRuleClickListener())
        } else {
            topDiscountView = discountPresenter.getTopDiscountView(fragment, cbuSize.toInt(), cacheBean, discountSortList, null, onRuleClickListener())
        }
        return topDiscountView
    }

    /**
     * Each call returns a new listener object. Its click only records the view, and the coupon
     * model is ignored.
     */
    private fun onRuleClickListener(): IDiscountRuleClickListener {
        return if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 8) != null) ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 8).accessFunc(8, arrayOf(), this) as IDiscountRuleClickListener else object : IDiscountRuleClickListener {
            override fun onClick(clickView: View?, couponModel: IPayDiscountItemModel?) {
                if (ASMUtils.getInterface("1216bf3271d964b583830aaf3b0aeaf2", 1) != null) {
                    ASMUtils.getInterface("1216bf3271d964b583830aaf3b0aeaf2", 1).accessFunc(1, arrayOf<Any?>(clickView, couponModel), this)
                    return
                }
                mClickedItemView = clickView as? PayTypeDiscountItemView
            }
        }
    }

    /**
     * Returns the TopDiscountView built by initView, or null before it is built.
     */
    override fun getView(): ViewGroup? = if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 9) != null) ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 9).accessFunc(9, arrayOf(), this) as ViewGroup? else topDiscountView

    /**
     * Reflects the most recent rule click recorded by the listener.
     */
    override fun getClickedItemView(): PayTypeDiscountItemView? = if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 11) != null) ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 11).accessFunc(11, arrayOf(), this) as PayTypeDiscountItemView? else mClickedItemView

    /**
     * Without an interface at index 10 this does nothing, so the view is not rebuilt here.
     */
    override fun refreshView() {
        if (ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 10) != null) {
            ASMUtils.getInterface("beb20b41caefb60e56f80b89ed2a1cc4", 10).accessFunc(10, arrayOf(), this)
        }
    }
}
