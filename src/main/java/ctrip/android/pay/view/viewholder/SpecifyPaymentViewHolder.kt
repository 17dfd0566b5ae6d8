/*
 * Builds the discount area for a specified payment: a VIP discount layout inflated on demand from
 * a ViewStub, with a fallback holder that lists all discounts. initView creates the fallback
 * holder and posts inflation and filling of the VIP layout to the UI thread. getView then blocks
 * on a shared lock until the inflation flag is set, and returns the VIP layout when present,
 * otherwise the fallback holder's view. When the selected brand equals the recommended brand, the
 * VIP layout is hidden and never waited for.
 */
package ctrip.android.pay.view.viewholder

import android.text.Html
import android.view.View
import android.view.ViewStub
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.setBottomMargin
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.android.pay.presenter.DiscountPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayDiscountVipLayout
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.listener.IPayTypeCallback
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.android.pay.view.viewmodel.RecommendViewModel
import ctrip.base.component.CtripServiceFragment
import ctrip.foundation.util.threadUtils.ThreadUtils

class SpecifyPaymentViewHolder(private val mAmountChanged: Boolean, private val mPayTypeCallback: IPayTypeCallback,
                               private val mPayFragment: CtripServiceFragment?,
                               val cacheBean: PaymentCacheBean, val discountPresenter: DiscountPresenter,
                               val data: DiscountCacheModel, val showList: List<PayDiscountItemModelAdapter>?, val rootView: View) : PayBaseDiscountViewHolder(mPayFragment, data) {
    /**
     * Guards mInflated. inflateVipLayout and the posted task in initView set the flag and notify
     * under this lock, and getVipLayout waits on it.
     */
    private val mLock = Object()
    private var mInflated = false  // 按需加载标记

    private var mSpecifyFurlPartViewHolder: PayBaseDiscountViewHolder? = null
    /**
     * Set in both branches of initView. Stays null when newFurlAllViewHolderInstance finds one
     * discount or fewer.
     */
    private var mFurlAllViewHolder: PayBaseDiscountViewHolder? = null

    private fun findVipView(): PayDiscountVipLayout? {
        // A null selectPayInfo makes the comparison false, so the regular VIP layout id is used.
        val resId = if (cacheBean.selectPayInfo?.selectPayType == 0) R.id.pay_vip_new_user_layout else R.id.pay_vip_layout
        // An already inflated layout is reused, and the stub is inflated only when the id is not
        // found yet.
        return rootView.findViewById<PayDiscountVipLayout>(resId) ?: inflateVipLayout()
    }

    /**
     * 等待VIP布局加载完成后返回
     */
    private fun getVipLayout(): PayDiscountVipLayout? {
        // 当前线程已结束时不等待
        if (!Thread.currentThread().isAlive) {
            return null
        }

        // 场景：推荐品牌匹配时禁用VIP布局
        if (cacheBean.selectPayInfo?.brandId == data.specifyRecommendBrand) {
            return null
        }
        // 等待VIP布局加载完成
        synchronized(mLock) {
            // The flag is checked again after every wake-up, and an interrupt is ignored so the
            // wait simply resumes.
            while (!mInflated && !ThreadUtils.isMainThread() && Thread.currentThread().isAlive) {
                try {
                    mLock.wait()
                } catch (ignore: InterruptedException) {
                }
            }
        }

        // 二次查询
        val resId = if (cacheBean.selectPayInfo?.selectPayType == 0) R.id.pay_vip_new_user_layout else R.id.pay_vip_layout
        // Looks up the same id as findVipView, now that inflation has put the layout into the
        // tree.
        return rootView.findViewById(resId)
    }

    // ---------- 布局加载方法 ----------
    /**
     * 懒惰加载VIP布局
     */
    private fun inflateVipLayout(): PayDiscountVipLayout? {
        val isNewUser = cacheBean.selectPayInfo?.selectPayType == 0
        // 获取对应VIP布局ViewStub
        val stubId = if (isNewUser) R.id.pay_stub_discount_vip_new_user else R.id.pay_stub_discount_vip
        val stub = rootView.findViewById<ViewStub>(stubId)
        // The safe cast gives null when the stub is absent or inflates some other type. In that
        // case the flag is set by the posted task in initView.
        val vipLayout = stub?.inflate() as? PayDiscountVipLayout

        //布局配置
        vipLayout?.let {
            if (!isNewUser) {
                // Only the regular layout gets a 20dp top margin and a negative 18dp bottom
                // margin, which pulls the content below it upward.
                it.setTopMargin(dip2Pixel(20))
                it.setBottomMargin(-dip2Pixel(18))
            }
            configureVipLayout(vipLayout)

            // 标记完成状态
            synchronized(mLock) {
                mInflated = true
                mLock.notifyAll()
            }
        }
        return vipLayout
    }

    /**
     * 配置VIP布局参数
     */
    private fun configureVipLayout(vipLayout: PayDiscountVipLayout) {
        // 填充内容逻辑
        val item = showList?.getOrNull(0) ?: return
        vipLayout.setShowDiscountList(mutableListOf(item)) // 注入展示数据
    }

    // ---------- 其他核心方法 ----------
    private fun newFurlAllViewHolderInstance(): DiscountFurlAllViewHolder? {
        // Example: a count of 1 returns null, so initView returns null and getView has no fallback
        // view.
        val brandSize = DiscountUtils.getAllDiscountSize(cacheBean.selectPayInfo.selectPayType == 0, data)
        return if (brandSize > 1) {
            DiscountFurlAllViewHolder(mAmountChanged, mPayTypeCallback, mPayFragment, cacheBean, discountPresenter, data).apply {
                setVIPExperiment(true)
            }
        } else null
    }

    private fun setViewByData(b: PayDiscountVipLayout?) {
        b ?: return
        // The first entry decides everything, and a missing entry hides both VIP layouts.
        val c = showList?.getOrNull(0)
        if (c == null) {
            setVipViewVisibility(false) // 通知UI隐藏
            return
        }else{
            setVipViewVisibility(true)
            b.setViewStyle(4)
            // A recommendation uses the HTML recommend text. A brand entry uses its formatted
            // discount title with line breaks removed.
            if (c is RecommendViewModel) {
                b.setTitle(Html.fromHtml(data.specifyRecommendText ?: ""))
            } else if (c is DiscountSupportBrand) {
                b.setTitle(PaymentUtil.replaceString(DiscountUtils.formatDiscountRule(c.pDiscountInformationModel?.discountTitle).toString(), "\n", ""))
            }
            // A click is passed to the presenter together with the fragment, this layout and the
            // shown entry.
            b.setUseClickListener(View.OnClickListener { v: View? ->
                discountPresenter.onTopDiscountItemClick(cacheBean).onClick(fragment, b, c)
            })
        }
    }

    /**
     * 通知UI更新可见性（主线程回调）
     */
    private fun setVipViewVisibility(visible: Boolean) {
        // 确保主线程UI操作
        if (!ThreadUtils.isMainThread()) {
            ThreadUtils.runOnUiThread { applyVisibility(visible) }
        } else {
            applyVisibility(visible)
        }
    }

    override fun getView(): View? {
        // Fallback order: VIP layout, then the partial holder, then the all-discounts holder.
        return getVipLayout()  // VIP布局
            ?: mSpecifyFurlPartViewHolder?.view   // 部分优惠
            ?: mFurlAllViewHolder?.view   // 全部优惠
    }

    /**
     * 应用可见性状态
     */
    private fun applyVisibility(visible: Boolean) {
        // 查找两种VIP布局
        val vipLayout = rootView.findViewById<PayDiscountVipLayout>(R.id.pay_vip_layout)
        val vipLayout2 = rootView.findViewById<PayDiscountVipLayout>(R.id.pay_vip_new_user_layout)

        // A hide request hides both layouts. Otherwise exactly one layout is shown, chosen by the
        // same selectPayType test used for inflation.
        when {
            !visible -> {
                vipLayout?.visibility = View.GONE
                vipLayout2?.visibility = View.GONE
            }
            // 新用户显示新用户VIP布局
            cacheBean.selectPayInfo?.selectPayType == 0 -> {
                vipLayout?.visibility = View.GONE
                vipLayout2?.visibility = View.VISIBLE
            }
            // 其他情况显示普通VIP布局
            else -> {
                vipLayout?.visibility = View.VISIBLE
                vipLayout2?.visibility = View.GONE
            }
        }
    }

    override fun initView(): View? {
        // Both branches build the all-discounts holder and return its view. They differ only in
        // whether the VIP layout is hidden or filled.
        if (cacheBean.selectPayInfo?.brandId == data.specifyRecommendBrand) {
            mFurlAllViewHolder = newFurlAllViewHolderInstance()
            // 推荐品牌已选中时只显示全部优惠
            setVipViewVisibility(false)
            return mFurlAllViewHolder?.initView()
        } else {
            mFurlAllViewHolder = newFurlAllViewHolderInstance()
            // 在UI线程中加载VIP布局
            ThreadUtils.runOnUiThread {
                try {
                    setViewByData(findVipView())
                } finally {
                    synchronized(mLock) {
                        mInflated = true
                        mLock.notifyAll()
                    }
                }
            }
            return mFurlAllViewHolder?.initView()
        }
    }

    /**
     * No single item view is reported as clicked.
     */
    override fun getClickedItemView(): PayTypeDiscountItemView? {
        return null
    }

    /**
     * The content is set only once, in initView.
     */
    override fun refreshView() {}
}
