/*
 * Half-screen page of an SMS-code check: the statement with the phone, the code input, the
 * send-code button and the confirm button (SecondaryVerifyInputView). The presenter given to
 * newInstance drives it; the confirm button submits the typed code (kept as its tag). type is the
 * kind of check (1 card SMS, 2 risk control).
 */
package ctrip.android.pay.business.risk.verify.sms

import android.view.View
import ctrip.android.pay.business.common.BaseSMSVerifyPresenter
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.business.fragment.view.PayHalfScreenView

class RichVerifyHalfFragment : PayBaseHalfScreenFragment(), IMultiVerifyView {

    private var mPresenter: BaseSMSVerifyPresenter<IMultiVerifyView>? = null
    private var mType = 0
    private var mContentView: SecondaryVerifyInputView? = null

    /** Hears the result of the check (the checked sub-type). */
    var callback: RichVerificationCallback? = null

    fun getPresenter(): BaseSMSVerifyPresenter<IMultiVerifyView>? = mPresenter

    override fun getTagName(): String = TAG

    override fun initParams() {
        mIsHaveBottom = false
    }

    override fun initContentView(): View {
        val content = SecondaryVerifyInputView(context!!)
        content.setInputStyle(SecondaryVerifyInputView.INPUT_STYLE_SMS_CODE)
        content.setOnInputChangedListener(object : SecondaryVerifyInputView.OnInputChangedListener {
            override fun onChanged(finished: Boolean, input: String?) {
                content.tvOk.tag = input
                content.tvOk.isEnabled = finished
            }
        })
        mContentView = content
        return content
    }

    override fun initView() {
        mPresenter?.attachView(this)
        mPresenter?.setRootTitle()
    }

    override fun onDestroyView() {
        mPresenter?.detachView()
        super.onDestroyView()
    }

    override fun getContentView(): SecondaryVerifyInputView = mContentView!!

    override fun getRootView(): PayHalfScreenView? = mRootView

    override fun getFragment(): PayBaseHalfScreenFragment = this

    override fun smsLoading(loading: Boolean) {
        val smsView = mContentView?.flSmsView ?: return
        if (loading) smsView.startLoading() else smsView.stopLoading()
    }

    override fun remove(withAnimation: Boolean) {
        clickCloseIcon()
    }

    companion object {
        const val TAG = "RichVerifyHalfFragment"

        @JvmStatic
        fun newInstance(presenter: BaseSMSVerifyPresenter<IMultiVerifyView>?, type: Int): RichVerifyHalfFragment {
            val fragment = RichVerifyHalfFragment()
            fragment.mPresenter = presenter
            fragment.mType = type
            return fragment
        }
    }
}
