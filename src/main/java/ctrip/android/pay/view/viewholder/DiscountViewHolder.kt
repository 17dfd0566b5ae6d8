/*
 * Builds the discount section for the selected payment type. It picks one of several sub-holders
 * from the cached discount data, builds that holder's view on a background thread, then places the
 * view in a container inside the parent layout on the UI thread. initView starts this work and
 * returns nothing. The result arrives later through addView, which hides the parent when no view
 * was built. refreshView goes through removeItemCount, which either clears and hides the section
 * when both the discount and recommend lists are empty, or rebuilds it.
 */
package ctrip.android.pay.view.viewholder

import android.view.View
import android.widget.LinearLayout

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.presenter.DiscountPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.listener.IPayTypeCallback
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.base.component.CtripServiceFragment
import ctrip.foundation.util.threadUtils.ThreadUtils

class DiscountViewHolder(val discountParent: LinearLayout?, val payFragment: CtripServiceFragment?, val cacheBean: PaymentCacheBean, val iPayTypeCallback: IPayTypeCallback?, val data: DiscountCacheModel?, val rootView: View) : PayBaseDiscountViewHolder(payFragment, data) {

    /**
     * Passed to every sub-holder when it is created. removeItemCount resets it to false before
     * rebuilding, so a value set through isAmountChange only reaches holders built by a direct
     * initView call.
     */
    private var isAmountChange = false
    var discountView: View? = null
    private var discountContainer: LinearLayout? = null
    private var discountPresenter: DiscountPresenter? = null
    /**
     * Total discount count. It is set at the start of initDiscountView and read by
     * getCurrentFurlView, so it must be set before that method runs.
     */
    private var size = 0
    /**
     * Sub-holder picked by the last build. getClickedItemView and first-show logging go through
     * it, and it stays null until the background build picks one.
     */
    private var viewHolder: PayBaseDiscountViewHolder? = null

    init {
        discountPresenter = DiscountPresenter(data, iPayTypeCallback)
        discountContainer = discountParent?.findViewById<View>(R.id.ll_pay_discouont_container) as? LinearLayout
        // The section starts hidden, and addView shows it only once a non-null view is built.
        discountParent?.visibility = View.GONE
    }

    private fun initDiscountView(): View? {
        // Without these no sub-holder can be built, so the null result makes addView hide the
        // section.
        if (payFragment == null || iPayTypeCallback == null || data == null) {
            return null
        }
        size = DiscountUtils.getAllDiscountSize(cacheBean.selectPayInfo.selectPayType == 0, data)
        val specified = getExpSpecifyView()
        // A specified recommend brand that has a model takes priority over every other branch
        // below.
        if (specified.first) {
            return specified.second
        }
        //其他推荐单品立减处理
        //没有单优，直接走单独立减
        if (data.showDiscountNum + data.showRecommendNum == 0) {
            //发散版单独立减实现
            viewHolder = DiscountFurlAllViewHolder(isAmountChange, iPayTypeCallback, payFragment, cacheBean, discountPresenter!!, data)
            return viewHolder?.initView()
        }

        //有当前选中的推荐时，只展示未选中的推荐
        val showRecommendSelectList = discountPresenter?.getCurrentSelectRecommend(cacheBean)
        if (showRecommendSelectList != null) {
            val showRecommendUnSelectList = ArrayList<PayDiscountItemModelAdapter>()
            // Membership uses equality of the adapter items. Example: recommends [A, B, C] with
            // [B] selected leave [A, C], passed with isCurrentPayTypeHasDiscount set to true.
            data.showRecommendList?.forEach { item ->
                if (!showRecommendSelectList.contains(item)) {
                    showRecommendUnSelectList.add(item)
                }
            }
            val currentFurlList = showRecommendUnSelectList as? List<PayDiscountItemModelAdapter>
            // When neither the unselected recommends nor the discount list has anything left, no
            // view is built.
            if (CommonUtil.isListEmpty(currentFurlList) && CommonUtil.isListEmpty(data.showDiscountList)) {
                return null
            }
            return getCurrentFurlView(currentFurlList, true)
        }
        //如果当前有选中的单优
        if (data.currentDiscountModel != null) {
            if (CommonUtil.isListEmpty(data.showRecommendList)) {
                //当前数据源没有单优或只有一个单优时，直接返回空的view
                if (CommonUtil.isListEmpty(data.showDiscountList) || data.showDiscountList?.size == 1) {
                    return null
                }
            }
            // Also reached when recommends exist, or when there are two or more discounts.
            return getCurrentFurlView(data.showRecommendList, true)
        }

        // Applies when more than one discount exists and isAllUnavailable finds them unusable for
        // the amount still to pay. It passes false so that the size check in getCurrentFurlView
        // cannot drop the section.
        if ((data?.showDiscountList?.size ?: 0) > 1 && DiscountUtils.isAllUnavailable(data.showDiscountList, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)) {
            return getCurrentFurlView(data.showRecommendList, false)
        }
        //单独立减发散版展示逻辑
        viewHolder = DiscountSpecifiedNumViewHolder(isAmountChange, payFragment, cacheBean, discountPresenter!!, data)
        return viewHolder?.initView()
    }

    private fun getCurrentFurlView(showRecommendList: List<PayDiscountItemModelAdapter>?, isCurrentPayTypeHasDiscount: Boolean = false): View? {
        // 如果有推荐 优先按照推荐的展示
        if (!CommonUtil.isListEmpty(showRecommendList) && data?.showRecommendNum!! > 0) {
            viewHolder = DiscountFurlPartViewHolder(isAmountChange, payFragment, cacheBean, discountPresenter!!, data, showRecommendList)
            return viewHolder?.initView()
        }
        // 当前有单优且优惠数不超过一个时，直接返回不再展示
        if (isCurrentPayTypeHasDiscount && size <= 1) {
            return null
        }
        viewHolder = DiscountFurlAllViewHolder(isAmountChange, iPayTypeCallback!!, payFragment, cacheBean, discountPresenter!!, data!!)
        return viewHolder?.initView()
    }

    /**
    指定推荐立减展示逻辑
     */
    private fun getExpSpecifyView(): Pair<Boolean, View?> {
        val data = data ?: return Pair(false, null)
        if (data.specifyRecommendBrand.isNullOrBlank()) {
            return Pair(false, null)
        }
        val specifyRecommendModel = data.specifyRecommendModel ?: return Pair(false, null)

        val recommendList = mutableListOf<PayDiscountItemModelAdapter>()
        recommendList.add(specifyRecommendModel)
        // Receives the nullable property this.data rather than the local copy. The list holds only
        // the specified model.
        viewHolder = SpecifyPaymentViewHolder(isAmountChange, iPayTypeCallback!!, payFragment, cacheBean, discountPresenter!!, this.data, recommendList, rootView)
        return Pair(true, viewHolder?.initView())
    }


    override fun initView(): View? {
        if (discountParent == null) {
            return null
        }
        // viewHolder is assigned during the background build, before the logging call reads it.
        ThreadUtils.runOnBackgroundThread {
            synchronized(this@DiscountViewHolder) {
                val discountView = initDiscountView()
                ThreadUtils.runOnUiThread {
                    this@DiscountViewHolder.discountView = discountView
                    addView(discountView)
                }
                discountPresenter?.logCodeByFristShow(payFragment, viewHolder, cacheBean)
            }
        }
        // Always null. The built view reaches the screen through addView, not through this return
        // value.
        return null
    }

    override fun getClickedItemView(): PayTypeDiscountItemView? {
        return viewHolder?.getClickedItemView()
    }

    fun setClickedItemViewChecked(checked: Boolean) {
        discountPresenter?.setClickedItemViewChecked(checked)
    }

    fun removeItemCount() {
        if (CommonUtil.isListEmpty(data?.showDiscountList) && CommonUtil.isListEmpty(data?.showRecommendList)) {
            // 当前容器已经显示 但要进行隐藏
            if (discountParent?.visibility == View.VISIBLE && discountContainer != null) {
                discountContainer?.removeAllViews()
                discountParent.visibility = View.GONE
            }
            return
        }
        isAmountChange = false
        // Rebuilds from scratch and replaces viewHolder with a newly picked sub-holder.
        initView()
    }

    fun isAmountChange(amountChange: Boolean) {
        this.isAmountChange = amountChange
    }

    override fun refreshView() {
        removeItemCount()
    }

    override fun getView(): View? {
        return discountView
    }

    fun hasAnimation(): Boolean {
        return true
    }

    /**
     *将优惠视图加入容器，为空时隐藏父布局
     */
    private fun addView(discountView: View?) {
        if (discountView == null) {
            discountParent?.visibility = View.GONE
            return
        } else if (discountParent?.visibility == View.GONE) {
            discountParent.visibility = View.VISIBLE
        }
        // Relies on the container found by the id lookup in init, and the !! throws if it is
        // missing. Clearing first keeps one child, so each rebuild replaces the previous view.
        if (discountContainer!!.childCount > 0 ) {
            discountContainer?.removeAllViews()
        }
        discountContainer?.addView(discountView)
    }

}
