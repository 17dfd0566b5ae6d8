/*
 * The instalment (take spend) area of the cashier, inflated from the vs_take_spend stub of the pay
 * type layout: the stage grid, the repayment statement of the chosen stage, the interest-free
 * coupon row, a loading state (over the grid when the user changed the stage, in place of it on a
 * first load) and an error state whose tap asks the owner to load the stages again. The agreement
 * and account name sit in a separate stub of the page; this view inflates it and drives it through
 * TakeSpendUserProtocolViewHolder.
 */
package ctrip.android.pay.view.commonview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.pay.R
import ctrip.android.pay.business.viewmodel.StageInfoModel
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel
import ctrip.android.pay.foundation.view.component.WrapFrameLayout
import ctrip.android.pay.view.iview.ITakeSpendCouponView
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.viewholder.TakeSpendUserProtocolViewHolder

class TakeSpendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), ITakeSpendCouponView {

    /**
     * Asked for when the user taps the error state, to query the stages again.
     */
    interface OnRefreshListener {
        fun onRefresh()
    }

    private var stageFrame: WrapFrameLayout? = null
    private var gridView: TakeSpendRecyclerView? = null
    private var errorView: TextView? = null
    private var repayStatementView: TextView? = null
    private var couponView: View? = null
    private var couponTitleView: TextView? = null
    private var couponSelectedView: TextView? = null
    private var couponRecommendView: View? = null
    private var couponRecommendContentView: TextView? = null
    private var couponRecommendUseView: TextView? = null

    private var onRefreshListener: OnRefreshListener? = null
    /** The page's agreement stub; inflated on the first generateUserProtocol. */
    private var protocolStub: ViewStub? = null
    private var protocolView: View? = null
    private var protocolViewHolder: TakeSpendUserProtocolViewHolder? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        stageFrame = findViewById(R.id.pay_wfl_take_spend_stage)
        gridView = findViewById(R.id.pay_rv_take_spend_stage)
        errorView = findViewById(R.id.pay_tv_take_spend_error)
        repayStatementView = findViewById(R.id.pay_tv_take_spend_repay_statement)
        couponView = findViewById(R.id.pay_ll_take_spend_coupon)
        couponTitleView = findViewById(R.id.pay_tv_take_spend_coupon_title)
        couponSelectedView = findViewById(R.id.pay_tv_take_spend_coupon_selected)
        couponRecommendView = findViewById(R.id.pay_ll_take_spend_coupon_recommend)
        couponRecommendContentView = findViewById(R.id.pay_tv_take_spend_coupon_recommend_content)
        couponRecommendUseView = findViewById(R.id.pay_tv_take_spend_coupon_recommend_use)
        errorView?.setOnClickListener { onRefreshListener?.onRefresh() }
    }

    fun getTakeSpendGridView(): TakeSpendRecyclerView? = gridView

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        onRefreshListener = listener
    }

    /**
     * A stage change keeps the current stages drawn under a spinner (and untappable); a first load
     * has nothing to show yet, so the stages, statement and coupon row give way to the spinner.
     */
    fun loading(isStageChanged: Boolean) {
        errorView?.visibility = View.GONE
        if (!isStageChanged) {
            gridView?.visibility = View.GONE
            repayStatementView?.visibility = View.GONE
            couponView?.visibility = View.GONE
        }
        stageFrame?.setLoading(true)
    }

    fun stopStageChangeLoading() {
        stageFrame?.setLoading(false)
    }

    /** No stage can be offered: only the retry text is left. */
    fun error() {
        stageFrame?.setLoading(false)
        gridView?.visibility = View.GONE
        repayStatementView?.visibility = View.GONE
        couponView?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
    }

    fun showStage(stages: List<StageInfoWarpModel>?) {
        stageFrame?.setLoading(false)
        errorView?.visibility = View.GONE
        gridView?.visibility = View.VISIBLE
        gridView?.setData(stages)
    }

    /**
     * The chosen stage's repayment text (literal "\n" sequences become line breaks); hidden when no
     * stage is chosen or it has no text.
     */
    fun setRepayStatement(chooseModel: StageInfoWarpModel?) {
        val repayDesc = chooseModel?.mStageInformationModel?.repayDesc
        if (repayDesc.isNullOrBlank()) {
            repayStatementView?.visibility = View.GONE
        } else {
            repayStatementView?.text = PaymentUtil.replaceString(repayDesc, "\\n", "\n")
            repayStatementView?.visibility = View.VISIBLE
        }
    }

    fun setPayTakeSpendUserProtocol(viewStub: ViewStub?) {
        // Once inflated, the page no longer holds the stub, so a later null keeps the first one.
        if (viewStub != null && protocolView == null) {
            protocolStub = viewStub
        }
    }

    /** Builds the agreement text (with the contract phone) in the page's agreement area. */
    fun generateUserProtocol(stageInfoModel: StageInfoModel?) {
        if (protocolView == null) {
            val stub = protocolStub ?: return
            if (stub.layoutResource == 0) {
                stub.layoutResource = R.layout.pay_layout_take_spend_protocol
            }
            protocolView = stub.inflate()
            protocolStub = null
        }
        protocolView?.let {
            protocolViewHolder = TakeSpendUserProtocolViewHolder(it, context as? Activity, stageInfoModel?.payPhone ?: "")
        }
    }

    fun hideBubbleView() {
        protocolViewHolder?.hideBubbleView()
    }

    fun updateUserName(userName: String?) {
        protocolViewHolder?.updateUserName(userName)
    }

    fun showProtocolAndUserName() {
        protocolViewHolder?.showProtocolAndUserName()
    }

    /**
     * The coupon row: its title and the chosen coupon (a tap opens the coupon list), and, when
     * showRecommend, the recommended coupon with a button that applies it.
     */
    override fun setFreeCoupon(title: CharSequence?, selectedCoupon: CharSequence?, recommendContent: CharSequence?,
                               recommendUseText: CharSequence?, goToListener: OnClickListener?,
                               useListener: OnClickListener?, showRecommend: Boolean) {
        couponView?.visibility = View.VISIBLE
        couponTitleView?.text = title
        couponSelectedView?.text = selectedCoupon
        couponSelectedView?.setOnClickListener(goToListener)
        if (showRecommend) {
            couponRecommendView?.visibility = View.VISIBLE
            couponRecommendContentView?.text = recommendContent
            couponRecommendUseView?.text = recommendUseText
            couponRecommendUseView?.setOnClickListener(useListener)
        } else {
            couponRecommendView?.visibility = View.GONE
        }
    }

    override fun getFreeCouponView(): View? = couponView
}
