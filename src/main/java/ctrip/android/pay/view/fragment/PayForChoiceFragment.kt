/*
 * Shows a guide screen that offers to turn on either password payment (type OPEN_PASSWORD_GUIDE)
 * or fingerprint payment (type 0). newInstance sets mType and operationCallback before the base
 * lifecycle calls initPresenter, initContentView and initView, which all branch on that type.
 * onStart then gives the view to the presenter and the callback to the view. While the presenter
 * works, showProgress and dismissProgress run a rotate animation over the confirm button.
 */
package ctrip.android.pay.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ctrip.android.pay.R
import ctrip.android.pay.business.anim.RotateActor
import ctrip.android.pay.business.anim.ViewActor
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString as getPayString
import ctrip.android.pay.presenter.PayFingerForChoicePresenter
import ctrip.android.pay.presenter.PayForChoicePresenter
import ctrip.android.pay.presenter.PayPasswordOpenGuidePresenter
import ctrip.android.pay.view.PayForChioceView
import ctrip.foundation.imm.CtripInputMethodManager

@SuppressLint("ValidFragment")
class PayForChoiceFragment : PaymentBaseFragment(), LoadingProgressListener {
    private var rootView: PayForChioceView? = null

    /**
     * Selects the screen variant: 0 is the fingerprint guide and OPEN_PASSWORD_GUIDE (1) is the
     * password guide. Only newInstance assigns it.
     */
    private var mType = 0

    private var mPresenter: PayForChoicePresenter? = null

    private var operationCallback: OperationCallback? = null

    /**
     * Created once per fragment and attached lazily on the first showProgress call.
     */
    private val actor: ViewActor = RotateActor()

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initParams() {
        mIsHaveBottom = false
    }

    override fun initPresenter() {
        mPresenter = if (mType == OPEN_PASSWORD_GUIDE) {
            // The !! throws unless the fragment came from newInstance, which always supplies a
            // non-null callback.
            PayPasswordOpenGuidePresenter(this, mPaymentCacheBean, operationCallback!!)
        } else {
            // Prefers the passport password. If it is null or empty, the travel-money password
            // from the gift card model is used instead; for example, a passport password of ""
            // falls through to the travel-money value. The else branch reads the same passport
            // value again.
            var password = mPaymentCacheBean?.payUserVerifyInfoModel?.payUserVerifyModel?.passportInformationModel?.password
            if (password.isNullOrEmpty()) {
                password = mPaymentCacheBean?.giftCardViewPageModel?.travelMoneyOfPassword
            } else {
                password = mPaymentCacheBean?.payUserVerifyInfoModel?.payUserVerifyModel?.passportInformationModel?.password
            }
            PayFingerForChoicePresenter(this, password,
                    mPaymentCacheBean?.getStringFromTextList("31000102-pwdpay-1"),
                    mPaymentCacheBean?.getStringFromTextList("31000102-pwdpay-4")
            )
        }
    }

    override fun initContentView(): View {
        rootView = PayForChioceView(context!!)
        // The description image depends on mType, so mType must be set before the content view is
        // built.
        rootView?.setDsecriptionImg(mType)
        return rootView as PayForChioceView
    }

    override fun initView() {
        val titleText: String
        if (mType == OPEN_PASSWORD_GUIDE) {
            titleText = getPayString(R.string.pay_open_password_for_payment)
        } else {
            titleText = getPayString(R.string.pay_open_fingerprint_to_payment)
        }
        mRootView?.titleView?.run {
            setTitle(titleText)
            setBackSvgShow(View.INVISIBLE)
            setCloseSvgVisibility(View.INVISIBLE)
        }
    }

    override fun onResume() {
        super.onResume()
        // For type 0, initPresenter built a PayFingerForChoicePresenter, so the cast holds. The
        // log fires on every visible resume.
        if (isVisible && mType == 0) {
            (mPresenter as PayFingerForChoicePresenter).log("pay_bioinformatics_guide")
        } else if (isVisible) {
            // 延迟让根布局获取焦点并隐藏输入法
            mRootView?.postDelayed(Runnable {
                mRootView?.requestFocus()
                // The activity may be detached by the time the 300 ms delay ends.
                if (activity != null) {
                    CtripInputMethodManager.hideSoftInput(activity)
                }
            }, 300)
        }
    }

    fun genTraceModel(): LogTraceViewModel {
        return LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, and is skipped if the content view was never built.
        rootView?.let {
            mPresenter?.setIView(it)
            it.operationCallback = operationCallback
        }
    }


    override fun dismissProgress() {
        actor.end()
        mRootView?.setLoading(false)
    }

    override fun showProgress() {
        // Attaches the spinner only once, to the positive button's parent, which must be a
        // ViewGroup.
        if (!actor.isAttached) {
            actor.attach(rootView?.positiveButton?.parent as ViewGroup)
        }
        actor.start()
        mRootView?.setLoading(true)
    }

    override fun clickCloseIcon() {
        super.clickCloseIcon()
        // The cancel trace is only recorded for the password guide.
        if (mType == OPEN_PASSWORD_GUIDE) {
            PayLogTraceUtil.logPage(LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean), "c_pay_guide_cancel")
        }
    }

    companion object {
        val OPEN_PASSWORD_GUIDE = 1

        /**
         * The type defaults to 0, which gives the fingerprint guide.
         */
        fun newInstance(type: Int = 0, operationCallback: OperationCallback): PayForChoiceFragment {
            return PayForChoiceFragment().apply {
                mType = type
                this.operationCallback = operationCallback
            }
        }
    }

    interface OperationCallback {
        fun onSuccess(f: Fragment)
        fun onCancel(f: Fragment)
    }
}
