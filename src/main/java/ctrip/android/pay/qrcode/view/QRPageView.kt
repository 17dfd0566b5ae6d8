/*
 * Assembles a QR-code payment page as a vertical stack: a title bar, then a ScrollView holding
 * llRootView, where every other section lives. The tip container is added first in llRootView.
 * Content, scan entrance, discount banner, bottom tip and root reminder are added later on demand,
 * each built once and then only shown or hidden. The layout params in mParams are overwritten by
 * every builder. mScanViewIndex is written when the content is added and read when the scan
 * entrance and discount banner are placed, so addContentView should run before showScanView and
 * addDiscountBanner.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayCustomTitleView
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDiscountModel
import ctrip.android.pay.qrcode.util.jump2H5Page
import ctrip.foundation.util.DeviceUtil

class QRPageView(context: Context) : LinearLayout(context) {

    var mTitleView: PayCustomTitleView? = null

    private var discountLayout: QRCodeDiscountBanner? = null

    var mTipParentView: LinearLayout? = null

    var mContentView: View? = null

    var mTipView: LinearLayout? = null

    /**
     * Shared scratch params, reassigned by each builder before use; it holds whatever params were
     * used last.
     */
    var mParams: LayoutParams? = null

    var btmTipView: TextView? = null

    var btmTipContainer: RelativeLayout? = null

    private var llRootRemind: LinearLayout? = null
    /**
     * Created in init before initTip, which adds its container to it.
     */
    private lateinit var llRootView: LinearLayout

    /**
     * Stays -1 until addContentView inserts the scan stub.
     */
    private var mScanViewIndex = -1
    private var llScanEntrance: View? = null

    init {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initTitle()

        val scrollview = ScrollView(context)
        // Fill-viewport stretches llRootView to the visible height when its sections are shorter
        // than the screen.
        scrollview.setFillViewport(true)
        addView(scrollview, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        llRootView = LinearLayout(context)
        llRootView.orientation = LinearLayout.VERTICAL
        scrollview.addView(llRootView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Runs after llRootView exists, making the tip container its first child, above all later
        // sections.
        initTip()

    }

    private fun initTitle() {
        mTitleView = PayCustomTitleView(getContext())
        mParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(mTitleView, mParams)
    }

    /**
     * 创建承载提示条的外层容器
     */
    private fun initTip() {
        mTipParentView = LinearLayout(getContext())
        mParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        mTipParentView?.gravity = Gravity.CENTER_HORIZONTAL
        llRootView.addView(mTipParentView, mParams)
    }

    /**
     * A view's own params are reused only if they are LinearLayout params, otherwise the cast
     * throws. An index of -1 appends the view at the end.
     */
    private fun addContent(view: View, index: Int) {
        mParams = if (view.layoutParams == null) {
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        } else {
            view.layoutParams as LayoutParams
        }
        mParams?.leftMargin = getDimensionPixelOffset(R.dimen.DP_5)
        mParams?.rightMargin = getDimensionPixelOffset(R.dimen.DP_5)
        mParams?.gravity = Gravity.CENTER_HORIZONTAL
        llRootView.addView(view, index, mParams)
    }
    private fun addScanViewStub(){
        val viewStub = ViewStub(context)
        viewStub.setLayoutResource(R.layout.pay_qrcode_scan_entrance_layout)
        // The stub goes directly after the content; with the content at child 1, the stub and
        // mScanViewIndex become 2.
        mScanViewIndex = llRootView.indexOfChild(mContentView) + 1
        llRootView.addView(viewStub, mScanViewIndex, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_HORIZONTAL})
    }


    /**
     * Builds one tip label with the fixed 13sp tip text style.
     */
    private fun getTextView(textResId: Int): TextView {
        var tv: TextView = TextView(getContext())
        tv.text = getString(textResId)
        TextViewCompat.setTextAppearance(tv, ctrip.android.pay.foundation.R.style.pay_text_13_004889)
        return tv
    }

    /**
     * The tip row is built only on the first call; later calls just make it visible again.
     */
    fun showTipView() {
        if (mTipView != null) {
            mTipView?.visibility = View.VISIBLE
            return
        }
        mTipView = LinearLayout(getContext())
        mTipView?.orientation = LinearLayout.HORIZONTAL
        mTipView?.gravity = Gravity.CENTER
        mTipView?.setBackgroundResource(R.drawable.pay_qrcode_tip_bank_bg)

        //第一个提示文本
        var textView = getTextView(R.string.pay_qrcode_tip_one)
        mParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        mParams?.leftMargin = getDimensionPixelOffset(R.dimen.DP_12)
        mTipView?.addView(textView, mParams)

        //中间的CardLogo
        var view = ImageView(getContext())
        view.setImageResource(R.drawable.pay_icon_union_pay_logo)
        // The logo is 22dp wide and DP_12 tall, with DP_4 gaps on each side of it.
        mParams = LayoutParams(
            DeviceUtil.getPixelFromDip(22f),
            getDimensionPixelOffset(R.dimen.DP_12)
        )
        mParams?.leftMargin = getDimensionPixelOffset(R.dimen.DP_4)
        mParams?.rightMargin = getDimensionPixelOffset(R.dimen.DP_4)
        mTipView?.addView(view, mParams)

        //第二个提示文本
        textView = getTextView(R.string.pay_qrcode_tip_two)
        mParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        mParams?.rightMargin = getDimensionPixelOffset(R.dimen.DP_12)
        mTipView?.addView(textView, mParams)

        //LinearLayout加入Tip的容器
        mParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            getDimensionPixelOffset(R.dimen.DP_25)
        )
        // The row is DP_25 tall and sits below the top of the tip container.
        mParams?.topMargin = getDimensionPixelOffset(R.dimen.DP_5)
        mTipParentView?.addView(mTipView, mParams)
    }

    /**
     * A second call puts the new view at the old view's index, so the page order is kept.
     */
    fun addContentView(view: View) {
        if (mContentView == null) {
            addContent(view, -1)
        } else {
            val index = llRootView.indexOfChild(mContentView)
            llRootView.removeView(mContentView)
            addContent(view, index)
        }
        mContentView = view
        // Each call adds another stub after the current content and points mScanViewIndex at it.
        addScanViewStub()
    }

    /**
     * Null or empty text hides an existing bottom tip. The first non-empty call inflates it and
     * appends it at the end, so its place depends on call order.
     */
    fun addBottomTip(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            btmTipContainer?.visibility = View.GONE
            return
        }
        if (btmTipContainer == null) {
            btmTipContainer = LayoutInflater.from(context).inflate(R.layout.pay_qrcode_layout_qrcode_bottom_layout, null) as RelativeLayout
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            llRootView.addView(btmTipContainer, layoutParams)
            btmTipView = Views.findViewById<TextView>(btmTipContainer, R.id.pay_qrcode_bottom_tip)
        }
        btmTipContainer?.visibility = View.VISIBLE
        btmTipView?.text = text
    }

    /**
     * A null or empty list hides the banner. Otherwise it is created once and filled with the new
     * list on every call.
     */
    fun addDiscountBanner(discounts: List<QRCodeDiscountModel>?) {
        if (discounts == null || discounts.isEmpty()) {
            discountLayout?.visibility = View.GONE
            return
        }
        if (discountLayout == null) {
            discountLayout = QRCodeDiscountBanner(context)
            discountLayout?.setBackgroundResource(R.drawable.pay_qrcode_bg_shape)
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // The margins are set only at creation: the 10dp top gap is used when the scan
            // entrance is absent or not visible then, and is not changed later.
            if (llScanEntrance?.visibility != View.VISIBLE){
                layoutParams.topMargin = DeviceUtil.getPixelFromDip(10f)
            }
            layoutParams.leftMargin = DeviceUtil.getPixelFromDip(15f)
            layoutParams.rightMargin = layoutParams.leftMargin
            layoutParams.bottomMargin = DeviceUtil.getPixelFromDip(10f)
            // This places the banner right after the scan stub; a stub at 2 puts the banner at 3.
            // If no content was added, -1 + 1 puts it at the top.
            llRootView.addView(discountLayout, mScanViewIndex + 1, layoutParams)
        }
        discountLayout?.setOnItemClickListener(object : QRCodeDiscountBanner.OnItemClickListener {
            override fun onItemClick(itemView: View, model: QRCodeDiscountModel?, index: Int) {
                jump2H5Page(context, model?.url, null, false)
                // The log code uses a 1-based position, so the item at index 0 logs suffix _1.
                PayLogTraceUtil.logCode("c_pay_qrcode_showqr_discount_${index + 1}")
            }
        })
        discountLayout?.notifyItemChanged(discounts)
        discountLayout?.visibility = View.VISIBLE
    }

    fun addRemindOnRootMobile(show: Boolean, l: View.OnClickListener? = null) {
        if (show) {
            if (llRootRemind == null) {
                // The reminder is inflated once and appended to the end of llRootView.
                llRootRemind = LayoutInflater.from(context).inflate(R.layout.pay_qrcode_layout_qrcode_root_remind, null) as? LinearLayout
                llRootView.addView(llRootRemind, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = DeviceUtil.getPixelFromDip(10f)
                    bottomMargin = DeviceUtil.getPixelFromDip(12f)
                })
            }
            // The close listener is replaced on every show call; a null listener clears it.
            Views.findViewById<FrameLayout>(llRootRemind, R.id.fl_pay_qrcode_root_remind_close).setOnClickListener(l)
            llRootRemind?.visibility = View.VISIBLE
        } else {
            llRootRemind?.visibility = View.GONE
        }
    }

    /**
     * When show is false, only an already-inflated entrance is hidden.
     */
    fun showScanView(show: Boolean, clickListener: OnClickListener?){
        if (!show){
            llScanEntrance?.visibility = View.GONE
            return
        }
        // Once inflated, the entrance is only made visible again; a new clickListener is not
        // applied.
        if (llScanEntrance != null){
            llScanEntrance?.visibility = View.VISIBLE
            return
        }
        // A ViewStub replaces itself with its inflated view at the same index, so the banner
        // position stays valid. If no stub is at that index, getChildAt returns null or another
        // view, and nothing is shown.
        val viewStub = llRootView.getChildAt(mScanViewIndex) as? ViewStub
        llScanEntrance = viewStub?.inflate()
        llScanEntrance?.setOnClickListener(clickListener)
    }

}
