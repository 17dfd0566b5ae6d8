/*
 * Shows a full-screen result page with an icon, a main and a secondary line of text and one
 * button, then reports completion through the caller's OperationCallback. newInstance stores the
 * arguments in fields. The base fragment lifecycle then runs initContentView, initPresenter and
 * initView, in which the OperateResultPresenter attached to this view pushes the icon, texts and
 * button into the PayResultView. onSuccess is called when the button is tapped or, failing that,
 * when a delayed Handler post fires; the post is dropped on destroy. The `from` value picks the
 * button label and the trace codes, and
 * nothing is logged unless setTraceModel has been called.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.annotation.DrawableRes
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayBottomView
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.presenter.OperateResultPresenter
import ctrip.android.pay.view.commonview.PayResultView
import ctrip.android.pay.view.iview.IPayResultView

class ResultFlowFragment : PaymentBaseFragment(), IPayResultView {

    private var resultView: PayResultView? = null
    private var presenter: OperateResultPresenter? = null
    private var callback: PayForChoiceFragment.OperationCallback? = null
    private var traceModel: LogTraceViewModel? = null
    private var timer: Handler? = null
    private var remind: CharSequence? = null
    private var subRemind: CharSequence? = null
    private var iconRes: Int = 0
    /**
     * Nullable so a caller can pass null, in which case initView falls back to 1500 ms.
     */
    private var during: Long? = 1500
    private var from: Int = 0

    companion object {

        fun newInstance(from: Int,
                        @DrawableRes iconRes: Int,
                        remind: CharSequence,
                        subRemind: CharSequence? = null,
                        callback: PayForChoiceFragment.OperationCallback?,
                        during: Long? = 1500): ResultFlowFragment {
            return ResultFlowFragment().apply {
                this.from = from
                this.iconRes = iconRes
                this.remind = remind
                this.subRemind = subRemind
                this.callback = callback
                this.during = during
            }
        }
    }

    override fun getBottomView(): PayBottomView {
        // Relies on the base fragment having built mRootView already, and the cast throws if its
        // bottom view is not a PayBottomView.
        return mRootView!!.bottomView as PayBottomView
    }

    override fun getContentView(): PayResultView {
        return resultView as PayResultView
    }

    override fun initContentView(): View {
        resultView = PayResultView(context!!)
        return resultView as PayResultView
    }

    override fun initData(savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun initParams() {
        super.initParams()
        mIsHaveTitle = false
        mBottomTopMarginDPId = R.dimen.dimen_0dp
    }

    override fun initPresenter() {
        presenter = OperateResultPresenter()
        presenter?.attachView(this)
    }

    override fun initView() {
        mRootView?.bottomView?.visibility = View.GONE
        presenter?.setResultIcon(iconRes)
        // remind is always set when the fragment is created through newInstance, so the `!!` only
        // throws for an instance built another way.
        presenter?.setResultText(remind!!)
        presenter?.setSubResultText(subRemind)
        // A `from` of 1 gets the confirm label, and every other value gets the completion label.
        val okTitle = if (from == 1) ctrip.android.pay.foundation.util.getString(R.string.pay_confirm) else ctrip.android.pay.foundation.util.getString(R.string.pay_finger_open_btn_complete_content)
        presenter?.setOkButton(okTitle) {
            traceModel?.let {
                PayLogTraceUtil.logCode(it, if (from == 1) "c_pay_guide_success_confirm" else "c_pay_bioinformatics_guide_second_confirm")
            }
            timer?.removeCallbacksAndMessages(null)
            callback?.onSuccess(this)
        }
        // Handler() binds to the current thread's looper, so with during = 3000 onSuccess runs on
        // that thread three seconds after initView.
        timer = Handler()
        timer?.postDelayed({
            callback?.onSuccess(this)
        }, during ?: 1500)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        presenter = null
        timer?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // The isVisible check logs the page only while the fragment is shown. A `from` of 0 logs
        // the guide page, and any other value logs the success page.
        if (isVisible) {
            traceModel?.let {
                if (from == 0) {
                    PayLogTraceUtil.logPage(it, "pay_bioinformatics_guide")
                } else {
                    PayLogTraceUtil.logPage(it, "pay_guide_success")
                }
            }
        }
    }

    fun setTraceModel(traceModel: LogTraceViewModel) {
        this.traceModel = traceModel
    }
}
