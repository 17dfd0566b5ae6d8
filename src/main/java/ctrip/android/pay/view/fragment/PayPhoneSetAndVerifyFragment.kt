/*
 * Shows one screen that either collects a phone number to bind (mType SET_PHONE) or collects an
 * SMS verification code for a known number (VERIFY_PHONT with a non-empty mPhone). newInstant puts
 * the mode, the phone pattern and the countdown start on a new fragment. The overridden init hooks
 * then build a VerifyInputLayout, pick PhoneSetPresenter or PhoneVerifyPresenter, and set the
 * title and bottom button. A runnable posted on the layout wires the bottom button to local checks
 * and then to the presenter's submit. The presenter answers through showProgress, dismissProgress
 * and showErrorMessage, which toggle the loading state and the keyboard.
 */
package ctrip.android.pay.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.business.anim.RightRotateActor
import ctrip.android.pay.business.anim.RotateActor
import ctrip.android.pay.business.utils.CardInforUtil
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString as getPayString
import ctrip.android.pay.presenter.IPhoneSetAndVerifyPresenter
import ctrip.android.pay.presenter.IPhoneSetPresenter
import ctrip.android.pay.presenter.PhoneSetPresenter
import ctrip.android.pay.presenter.PhoneVerifyPresenter
import ctrip.android.pay.view.commonview.VerifyInputLayout
import ctrip.android.pay.view.listener.PaySetErrorListener
import ctrip.android.pay.view.listener.PaySetPhoneListener
import ctrip.android.pay.view.utils.keyboardCoveredWithContent
import ctrip.foundation.util.DeviceUtil

/**
 * Implements LoadingProgressListener so presenters can drive the bottom button spinner. Implements
 * PaySetErrorListener so errors come back through showErrorMessage.
 */
class PayPhoneSetAndVerifyFragment : PaymentBaseFragment(), LoadingProgressListener, PaySetErrorListener {
    /**
     * 设置手机号、验证码View
     */
    private var verifyLayout: VerifyInputLayout? = null
    /**
     * Spinner for the bottom confirm button, started in showProgress and ended in dismissProgress.
     */
    private val btmActor = RotateActor()
    /**
     * Spinner attached to the SMS fetch view in initView; only the listener handed to
     * PhoneVerifyPresenter starts and ends it.
     */
    private val smsActor: RotateActor = RightRotateActor()
    /**
     * Chosen in initPresenter from mType and mPhone; its iView is assigned only when the runnable
     * posted in initContentView runs.
     */
    private var mPresenter: IPhoneSetAndVerifyPresenter? = null
    private var mLogTraceViewModel: LogTraceViewModel? = null
    /**
     * Pattern handed to CardInforUtil.checkPhoneNO when a typed phone number is validated.
     */
    private var mPhoneRegularExpression = ""
    /**
     * True between showProgress and dismissProgress; while set, handleKeyboardEnabled turns the
     * keyboard off.
     */
    private var loading: Boolean = false
    /**
     * Countdown for the SMS button; zero means the fetch view is clicked at once instead of
     * resuming a countdown.
     */
    private var startTime: Int = 0
    /**
     * SET_PHONE or VERIFY_PHONT, set by newInstant.
     */
    private var mType: Int = 0

    override fun initContentView(): View {
        // Every method here first asks ASMUtils.getInterface for a handler under this key and
        // index. When one is returned, the call goes to its accessFunc and the body below is
        // skipped.
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 7) != null) {
            return ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7",
                    7).accessFunc(7, arrayOf(), this) as View
        }

        // context!! throws if the fragment has no context when the view is built.
        verifyLayout = VerifyInputLayout(context!!)
        // Posting defers this setup to a later pass of the main thread, after this method has
        // returned the layout. mPresenter and mRootView are therefore read then, not now.
        verifyLayout!!.post(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("c4cb2e9d3ebded3f6a202b186e613dd8", 1) != null) {
                    ASMUtils.getInterface("c4cb2e9d3ebded3f6a202b186e613dd8",
                            1).accessFunc(1, arrayOf(), this)
                    return
                }

                // Hands the layout to the presenter as its view, and silently skips this if either
                // one is still null.
                if (verifyLayout != null && mPresenter != null) mPresenter!!.iView = verifyLayout!!
                mRootView?.bottomView?.setBottomClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (ASMUtils.getInterface("c836a3dd70b26bafd56103c622afa69f", 1) != null) {
                            ASMUtils.getInterface("c836a3dd70b26bafd56103c622afa69f", 1).accessFunc(1, arrayOf(view), this)
                            return
                        }

                        // In SET_PHONE mode the button checks the phone, otherwise the SMS code.
                        // submit is called only when the local check passes.
                        if (mType == SET_PHONE) {
                            // Spaces are stripped, so "12 34 56" is checked as "123456".
                            val phone = verifyLayout?.inputEdit?.text?.toString()?.replace(" ", "")
                            // An errorInfoResId of -1 means the number passed; any other value is
                            // shown as the error text.
                            val errorInfo = CardInforUtil.checkPhoneNO(phone!!,mPhoneRegularExpression)
                            if (errorInfo.errorInfoResId != -1) {
                                verifyLayout?.setError(getPayString(errorInfo.errorInfoResId))
                            } else {
                                // mIsChanged compares against the stored number before mPhone is
                                // overwritten. Swapping these two lines would always give false.
                                mIsChanged = mPhone != phone
                                mPhone = phone
                                mPresenter?.submit()
                            }
                        } else {
                            val text = verifyLayout?.inputEdit?.text?.toString()
                            if (text!!.isEmpty()) {
                                verifyLayout?.setError(getPayString(R.string.empty_verify_code))
                            } else if (verifyLayout?.inputEdit?.text?.toString()!!.length < 6) {
                                verifyLayout?.setError(getPayString(R.string.pay_verify_code_error))
                            } else {
                                mPresenter?.submit()
                            }
                        }
                    }
                })
                // When startTime is 0, the fetch view is clicked right away. Otherwise the
                // countdown resumes from startTime, so 45 continues at 45 instead of restarting.
                if (startTime == 0) {
                    verifyLayout?.smsFetchView?.performClick()
                } else {
                    verifyLayout?.smsFetchView?.setCountdownTime(startTime)
                    verifyLayout?.smsFetchView?.startCountdown(false)
                }
            }
        })

        // The statement is shown under the same condition that picks PhoneVerifyPresenter, with
        // mPhone formatted into the resource string.
        if (mType == VERIFY_PHONT && !TextUtils.isEmpty(mPhone)) {
            val statement = String.format(
                    getPayString(R.string.pay_risk_verify_phone_statement_phone_set), mPhone)
            verifyLayout?.setStatement(statement)
        }
        return verifyLayout!!
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 2) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 2).accessFunc(2, arrayOf(savedInstanceState), this)
            return
        }

        // The trace model comes from the payment cache bean; every logCode call and
        // PhoneVerifyPresenter use it.
        mLogTraceViewModel = LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean)
        // Sets a gray loading icon for the SMS fetch spinner.
        smsActor.setRotateSvg(R.raw.pay_front_icon_loading, Color.parseColor("#FF999999"))
    }

    override fun initParams() {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 4) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 4).accessFunc(4, arrayOf(), this)
            return
        }

        super.initParams()
        // Turns on the base class retain alert and supplies its message, positive button text and
        // bottom margin resources.
        mIsRetainAlert = true
        mDialogContextResId = R.string.pay_password_pay_set_alert_text
        mPositiveTxtResId = R.string.pay_keep_on_opening
        mBottomTopMarginDPId = R.dimen.DP_5
    }

    override fun initPresenter() {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 3) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 3).accessFunc(3, arrayOf(), this)
            return
        }

        // Verify mode with an empty mPhone falls back to PhoneSetPresenter, so mType alone does
        // not decide the presenter.
        mPresenter = if (mType == VERIFY_PHONT && !TextUtils.isEmpty(mPhone)) {
            PhoneVerifyPresenter(this, this,
                    mLogTraceViewModel, object : LoadingProgressListener {
                override fun showProgress() {
                    if (ASMUtils.getInterface("a138b8d52535b573af1908d925a3400f", 2) != null) {
                        ASMUtils.getInterface("a138b8d52535b573af1908d925a3400f", 2).accessFunc(2, arrayOf(), this)
                        return
                    }
                    smsActor.start()
                }

                override fun dismissProgress() {
                    if (ASMUtils.getInterface("a138b8d52535b573af1908d925a3400f", 1) != null) {
                        ASMUtils.getInterface("a138b8d52535b573af1908d925a3400f", 1).accessFunc(1, arrayOf(), this)
                        return
                    }
                    smsActor.end()
                }
            }, this)
        } else {
            PhoneSetPresenter(this)
        }
    }

    override fun initView() {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 5) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 5).accessFunc(5, arrayOf(), this)
            return
        }

        // Attaches btmActor to the bottom view; the button text and the title depend on mType.
        mRootView?.setBottomViewActor(btmActor)
        mRootView?.bottomView?.setTextView(if (mType == SET_PHONE) getPayString(R.string.pay_go_to_next) else getPayString(R.string.pay_scan_confirm))
        // Relies on verifyLayout already existing; otherwise null is passed to attach.
        smsActor.attach(verifyLayout?.smsFetchView)
        mRootView?.titleView?.setTitle(if (mType == SET_PHONE) getPayString(R.string.pay_bind_your_phone) else getPayString(R.string.pay_input_verify_code))
        // Gives the bottom button 50dp side margins. The cast throws if its layout params are not
        // MarginLayoutParams.
        mRootView?.bottomView?.apply {
            val layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = DeviceUtil.getPixelFromDip(50f)
                rightMargin = DeviceUtil.getPixelFromDip(50f)
            }
            this.layoutParams = layoutParams
        }
        if (mType == SET_PHONE) {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "pay_pwd_guide_nophone")
        } else {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "pay_pwd_guide_nophone_sms")
        }
        // Only a presenter that implements IPhoneSetPresenter receives the bottom view directly.
        if (mPresenter is IPhoneSetPresenter) {
            (mPresenter as IPhoneSetPresenter).setBottomView(mRootView?.bottomView)
        }
    }

    /**
     * Undoes showProgress: stops the button spinner, clears loading and turns the keyboard back
     * on.
     */
    override fun dismissProgress() {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 8) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 8).accessFunc(8, arrayOf(), this)
            return
        }
        btmActor.end()
        mRootView?.setLoading(false)
        loading = false
        handleKeyboardEnabled()

    }

    /**
     * Keeps keyboard input in step with loading. It runs after every loading change, on resume and
     * when the fragment is shown again.
     */
    private fun handleKeyboardEnabled() {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 13) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 13).accessFunc(13, arrayOf(), this)
            return
        }

        verifyLayout?.setKeyBoardEnabled(!loading)
    }

    /**
     * Starts the button spinner and sets loading, so input stays off while the request runs.
     */
    override fun showProgress() {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 9) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 9).accessFunc(9, arrayOf(), this)
            return
        }

        btmActor.start()
        mRootView?.setLoading(true)
        loading = true
        handleKeyboardEnabled()
    }

    override fun clickCloseIcon() {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 6) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 6).accessFunc(6, arrayOf(), this)
            return
        }

        // After the base close handling, logs a skip code for the current mode.
        super.clickCloseIcon()

        if (mType == SET_PHONE) {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_pwd_guide_nophone_skip")
        } else {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_pwd_guide_nophone_sms_skip")
        }
    }

    override fun onDestroyView() {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 14) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 14).accessFunc(14, arrayOf(), this)
            return
        }

        super.onDestroyView()
        // Drops a keyboard check still pending from showErrorMessage, so it does not run after the
        // view is gone.
        handler.removeCallbacks(runnable)
    }

    override fun clickKeyBack() {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 10) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 10).accessFunc(10, arrayOf(), this)
            return
        }

        // Only SET_PHONE mode notifies mCallBack of the cancel; verify mode just logs.
        super.clickKeyBack()
        if (mType == SET_PHONE) {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_pwd_guide_nophone_back")
            mCallBack?.onCancel()
        } else {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_pwd_guide_nophone_sms_back")
        }

    }

    override fun onResume() {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 11) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 11).accessFunc(11, arrayOf(), this)
            return
        }
        super.onResume()

        // Reopens the keyboard and then reapplies enablement, so a screen still loading keeps
        // input off.
        verifyLayout?.showKeyboard()
        handleKeyboardEnabled()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 12) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 12).accessFunc(12, arrayOf<Any>(hidden), this)
            return
        }

        // When the fragment is shown again and a layout exists, the keyboard is opened and
        // enablement reapplied. Hiding does nothing extra here.
        verifyLayout?.let {
            if (!hidden) {
                it.showKeyboard()
                handleKeyboardEnabled()
            }
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * Handler on the thread that created the fragment, used only to post the keyboard check.
     */
    private val handler = Handler()
    private val runnableInstance: Runnable = object : Runnable {
        override fun run() {
            if (ASMUtils.getInterface("cf29fcccbcececdd41cb9d8ecb3c9d49", 1) != null) {
                ASMUtils.getInterface("cf29fcccbcececdd41cb9d8ecb3c9d49", 1).accessFunc(1, arrayOf(), this)
                return
            }

            // Hides the keyboard when keyboardCoveredWithContent reports the bottom button covered
            // for the given keyboard height, which is 0 without a layout. The casts throw if
            // mRootView or its bottomView is null.
            if (keyboardCoveredWithContent(mRootView?.bottomView as View, mRootView as ViewGroup, verifyLayout?.keyboardHeight ?: 0)) {
                verifyLayout?.hideKeyboard()
            }
        }
    }

    /**
     * showErrorMessage posts this and onDestroyView removes it. Both go through this getter, so
     * without a handler they refer to the same runnableInstance.
     */
    internal val runnable: Runnable
        get() {
            if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 1) != null) {
                return ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 1).accessFunc(1, arrayOf(), this) as Runnable
            }
            return runnableInstance
        }

    override fun showErrorMessage(error: String) {
        if (ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 15) != null) {
            ASMUtils.getInterface("3ae5aeab21359030aa251e8d8da0e7b7", 15).accessFunc(15, arrayOf<Any>(error), this)
            return
        }

        // An empty message hides the keyboard first. In every case the error text is set and the
        // covering check is posted.
        if (TextUtils.isEmpty(error)) {
            verifyLayout?.hideKeyboard()
        }
        verifyLayout?.setError(error)
        handler.post(runnable)
    }

    /**
     * Companion values are static: mCallBack, mPhone and mIsChanged are shared by all instances.
     * So a phone stored by a SET_PHONE screen is the one a later VERIFY_PHONT instance reads.
     */
    companion object {

        /**
         * Mode values compared against mType; VERIFY_PHONT is the only other value.
         */
        val SET_PHONE: Int = 0
            get() {
                if (ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 1) != null) {
                    return ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 1).accessFunc(1, arrayOf(), this) as Int
                }
                return field
            }
        val VERIFY_PHONT: Int = 1
            get() {
                if (ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 2) != null) {
                    return ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 2).accessFunc(2, arrayOf(), this) as Int
                }
                return field
            }
        /**
         * Notified with onCancel when SET_PHONE mode goes back.
         */
        var mCallBack: PaySetPhoneListener? = null
            get() {
                if (ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 3) != null) {
                    return ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 3).accessFunc(3, arrayOf(), this) as PaySetPhoneListener?
                }
                return field
            }
            set(mCallBack) {
                if (ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 4) != null) {
                    ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 4).accessFunc(4, arrayOf(mCallBack), this)
                } else {
                    field = mCallBack
                }
            }

        var mPhone: String = ""
            get() {
                if (ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 5) != null) {
                    return ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 5).accessFunc(5, arrayOf(), this) as String
                }
                return field
            }
            set(mPhone) {
                if (ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 6) != null) {
                    ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 6).accessFunc(6, arrayOf<Any>(mPhone), this)
                } else {
                    field = mPhone
                }
            }
        /**
         * Set on each valid SET_PHONE submit: true when the number differs from the previous
         * mPhone.
         */
        var mIsChanged: Boolean = false
            get() {
                if (ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 7) != null) {
                    return ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 7).accessFunc(7, arrayOf(), this) as Boolean
                }
                return field
            }
            set(mIsChanged) {
                if (ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 8) != null) {
                    ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 8).accessFunc(8, arrayOf<Any>(mIsChanged), this)
                } else {
                    field = mIsChanged
                }
            }

        /**
         * Builds a fragment with the given mode, pattern and countdown. The callback is stored
         * only for SET_PHONE with a non-null callback; in every other case the earlier mCallBack
         * stays in place.
         */
        fun newInstant(mType: Int = 0, mPhoneRegularExpression: String, callback: PaySetPhoneListener?, startTime: Int = 0): PayPhoneSetAndVerifyFragment {
            if (ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe", 9) != null) {
                return ASMUtils.getInterface("25fdd4780e39f32cfacfcd064eea28fe",
                        9).accessFunc(9, arrayOf(mType, mPhoneRegularExpression, callback, startTime), this) as PayPhoneSetAndVerifyFragment
            }

            val phoneFragment = PayPhoneSetAndVerifyFragment()
            phoneFragment.mType = mType
            phoneFragment.mPhoneRegularExpression = mPhoneRegularExpression
            phoneFragment.startTime = startTime
            if (mType == SET_PHONE && callback != null) {
                mCallBack = callback
            }
            return phoneFragment
        }
    }
}
