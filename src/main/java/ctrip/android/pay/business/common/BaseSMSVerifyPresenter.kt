/*
 * Drives an SMS verification screen. On attach it sets up the title bar, builds the statement
 * around the phone number and wires the SMS button: a click checks the network and starts loading,
 * and loading logs, asks the subclass for a code and shows a spinner. The button's countdown
 * callbacks relabel it each tick and restore it at zero. If the shared risk countdown is still
 * running, attaching resumes it instead of auto-clicking the button. Every method first asks
 * ASMUtils for an interface at its index and, when one exists, hands the call to it and skips its
 * own body.
 */
package ctrip.android.pay.business.common

import android.view.View

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.common.util.RiskCountdownClocks
import ctrip.android.pay.business.risk.verify.sms.IMultiVerifyView
import ctrip.android.pay.business.risk.verify.sms.SmsButton
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.StringUtil

public abstract class BaseSMSVerifyPresenter<V : IMultiVerifyView> constructor() : CommonPresenter<V>() {

    /**
     * Trace model passed to every PayLogTraceUtil.logCode call in this class, as is, even when
     * null.
     */
    var logModel: LogTraceViewModel? = null
        get() {
            if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 3) != null) {
                return ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 3).accessFunc(3, arrayOf(), this) as LogTraceViewModel?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 4) != null) {
                ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 4).accessFunc(4, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * Read only in onAttach: true hides the back icon, while false shows back and hides close. It
     * must be set before attachView, because onAttach runs from there.
     */
    var mIsHome: Boolean = false
        get() {
            if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 1) != null) {
                return ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 1).accessFunc(1, arrayOf(), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 2) != null) {
                // The Boolean goes to the dispatcher as a byte, 1 for true and 0 for false.
                ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 2).accessFunc(2, arrayOf<Any?>(if (value) 1.toByte() else 0.toByte()), this)
                return
            }
            field = value
        }
    /**
     * Defaults to true and is handed to the SMS button's startCountdown each time startCountdown
     * runs.
     */
    var isRiskControl: Boolean = true
        get() {
            if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 5) != null) {
                return ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 5).accessFunc(5, arrayOf(), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 6) != null) {
                ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 6).accessFunc(6, arrayOf<Any?>(if (value) 1.toByte() else 0.toByte()), this)
                return
            }
            field = value
        }

    /**
     * Rendered through toString in the statement, so a null number appears as the text "null".
     */
    abstract val phoneNumber: String?
    abstract fun handleLogCode()
    /**
     * Invoked from the button's onStartLoading, right after handleLogCode and before the loading
     * state is shown.
     */
    abstract fun requestVerifyCode()
    abstract fun setRootTitle()
    /**
     * Receives the OK view's tag when it is a String, otherwise null.
     */
    abstract fun submit(smsCode: String?)
    abstract fun recordLogCode(type: String)

    /**
     * Returns a message to show, or an empty string when the code passes. Null or empty gives the
     * empty-code message, and fewer than six characters gives the error message, so "12345" fails
     * and "123456" passes. Only the length is checked, not the characters.
     */
    fun checkData(smsCode: String?): String {
        if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 15) != null) {
            return ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 15).accessFunc(15, arrayOf(smsCode), this) as String
        }
        if (StringUtil.emptyOrNull(smsCode)) {
            return getString(R.string.empty_verify_code)
        }
        if ((if (smsCode != null) smsCode!!.length else 0) < 6) {
            return getString(R.string.pay_verify_code_error)
        }
        return ""
    }


    /**
     * The click logs traceName first and then submits the clicked view's tag. The input field is
     * not read here.
     */
    fun setOKOnClickListener(traceName: String) {
        if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 12) != null) {
            ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 12).accessFunc(12, arrayOf(traceName), this)
            return
        }
        view?.contentView?.tvOk?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?): Unit {
                    if (ASMUtils.getInterface("c675edc0680d87333ddb6093ba67e02a", 1) != null) {
                        ASMUtils.getInterface("c675edc0680d87333ddb6093ba67e02a", 1).accessFunc(1, arrayOf(view), this)
                        return
                    }
                    PayLogTraceUtil.logCode(logModel, traceName)
                    submit((view?.tag) as? String)
                }
            })
    }
    /**
     * Posts the click to the content view's queue so it runs after the current work, triggering
     * the SMS button's own click listener as a tap would. It does nothing when no view or content
     * view is attached.
     */
    private fun startCallOnClick() {
        if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 8) != null) {
            ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 8).accessFunc(8, arrayOf(), this)
            return
        }

        view?.contentView?.run {
            post(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("c4c1944dd35417d5b529ce4a1e1fe38c", 1) != null) {
                        ASMUtils.getInterface("c4c1944dd35417d5b529ce4a1e1fe38c", 1).accessFunc(1, arrayOf(), this)
                        return
                    }
                    flSmsView.callOnClick()
                }
            })
        }
    }

    /**
     * RiskCountdownClocks is a shared object, so a countdown started earlier carries over to this
     * screen. If it has not finished at the current time, the button counts down from the
     * remaining time (converted to Int) and true is returned; otherwise false.
     */
    private fun continueShowRiskCountdownNum(): Boolean {
        if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 9) != null) {
            return ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 9).accessFunc(9, arrayOf(), this) as Boolean
        }
        val currentTimeMillis: Long = System.currentTimeMillis()
        val instance: RiskCountdownClocks = RiskCountdownClocks
        if (!instance.isFinished(currentTimeMillis)) {
            view?.contentView?.flSmsView?.startCountdown(instance.getRemainingTime(currentTimeMillis).toInt())
            return true
        }
        return false
    }
    /**
     * Restores the resend label and ends the loading state. It is reached from the button's
     * onCancel, which also runs when the countdown reaches zero.
     */
    private fun cancel() {
        if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 10) != null) {
            ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 10).accessFunc(10, arrayOf(), this)
            return
        }
        view?.contentView?.flSmsView?.setText(getString(R.string.pay_re_get_verify_code))
        view?.smsLoading(false)
    }

    /**
     * Runs cancel first so the label and loading state are restored, then resets the button
     * itself.
     */
    fun resetSms() {
        if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 11) != null) {
            ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 11).accessFunc(11, arrayOf(), this)
            return
        }
        cancel()
        view?.contentView?.flSmsView?.reset()
    }

    fun setCloseOnClickListener(traceName: String) {
        if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 13) != null) {
            ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 13).accessFunc(13, arrayOf(traceName), this)
            return
        }
        // The fragment's close handler runs before traceName is logged.
        view?.rootView?.titleView?.setCloseSvgClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (ASMUtils.getInterface("470db5b7c675d97f3b641f8049d8c7a0", 1) != null) {
                    ASMUtils.getInterface("470db5b7c675d97f3b641f8049d8c7a0", 1).accessFunc(1, arrayOf(view), this)
                    return
                }
                // The qualifier is needed because inside this listener, view is the clicked View
                // parameter, not the presenter's view.
                this@BaseSMSVerifyPresenter.view?.fragment?.clickCloseIcon()
                PayLogTraceUtil.logCode(logModel, traceName)
            }
        })
    }

    /**
     * Ends the loading state begun in onStartLoading, then starts the button's countdown with the
     * isRiskControl flag.
     */
    fun startCountdown() {
        if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 14) != null) {
            ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 14).accessFunc(14, arrayOf(), this)
            return
        }
        view?.smsLoading(false)
        view?.contentView?.flSmsView?.startCountdown(isRiskControl)
    }

    fun clearSmsCode() {
        if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 16) != null) {
            ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 16).accessFunc(16, arrayOf(), this)
            return
        }
        view?.contentView?.inputAgency?.setText("")
    }

    /**
     * Called from attachView after the view is stored, so view is non-null here unless the weak
     * reference has already been cleared.
     */
    override fun onAttach() {
        if (ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 7) != null) {
            ASMUtils.getInterface("e5346f4e3a287f610ad90598cd91e182", 7).accessFunc(7, arrayOf(), this)
            return
        }
        // The base hook runs before any view setup.
        super.onAttach()
        if (mIsHome) {
            view?.rootView?.titleView?.setBackSvgShow(View.INVISIBLE)
        } else {
            view?.rootView?.titleView?.setBackSvgShow(View.VISIBLE)
            view?.rootView?.titleView?.setCloseSvgVisibility(View.INVISIBLE)
        }


        // The statement is a fixed text, a space, the phone number in a second color, a space and
        // another fixed text.
        view?.contentView?.setStatement(
            CharsHelper.MultiSpanBuilder()
                .appendForegroundColor(getString(R.string.pay_verify_risk_with_sending_sms_code_1),
                    R.color.pay_color_666666)
                .appendSpace()
                .appendForegroundColor(phoneNumber.toString(),R.color.pay_color_333333)
                .appendSpace()
                .appendForegroundColor(getString(R.string.pay_verify_phone_number_with_sending_sms_code_2),
                    R.color.pay_color_666666)
                .build()
        )

        view?.contentView?.flSmsView?.setCallback(object : SmsButton.SmsSendCallback {
            override fun onCancel(smsButton: SmsButton?) {
                if (ASMUtils.getInterface("b9ff18c7b0f30f48405be9cf7559f12b", 3) != null) {
                    ASMUtils.getInterface("b9ff18c7b0f30f48405be9cf7559f12b", 3).accessFunc(3, arrayOf(smsButton), this)
                    return
                }
                cancel()
            }

            // At zero it delegates to onCancel. Otherwise the label is the resend text plus the
            // seconds, so a countdown of 42 shows the resend text followed by " 42s".
            override fun onCountdown(smsButton: SmsButton?, countdown: Int) {
                if (ASMUtils.getInterface("b9ff18c7b0f30f48405be9cf7559f12b", 2) != null) {
                    ASMUtils.getInterface("b9ff18c7b0f30f48405be9cf7559f12b", 2).accessFunc(2, arrayOf(smsButton, countdown), this)
                    return
                }
                if (countdown == 0) {
                    onCancel(smsButton)
                } else {
                    view?.contentView?.flSmsView?.setText(java.lang.String.format(getString(R.string.pay_re_get_verify_code) + " %ss", countdown))
                }
            }

            // Order: log, request the code from the subclass, then show loading. Loading ends only
            // when startCountdown or cancel runs.
            override fun onStartLoading(smsButton: SmsButton?) {
                if (ASMUtils.getInterface("b9ff18c7b0f30f48405be9cf7559f12b", 1) != null) {
                    ASMUtils.getInterface("b9ff18c7b0f30f48405be9cf7559f12b", 1).accessFunc(1, arrayOf(smsButton), this)
                    return
                }
                handleLogCode()
                requestVerifyCode()
                view?.smsLoading(true)
            }
        })
        // Without a network only a toast appears and loading is not started. Either way the
        // reacquire event is logged, which includes the automatic click from startCallOnClick.
        view?.contentView?.flSmsView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (ASMUtils.getInterface("0a0c806aa43703cd5ce4a2ca78084815", 1) != null) {
                    ASMUtils.getInterface("0a0c806aa43703cd5ce4a2ca78084815", 1).accessFunc(1, arrayOf(view), this)
                    return
                }
                if (!NetworkStateUtil.checkNetworkState()) {
                    CommonUtil.showToast(getString(R.string.pay_network_not_available_sms))
                } else {
                    this@BaseSMSVerifyPresenter.view?.contentView?.flSmsView?.startLoading()
                }
                PayLogTraceUtil.logCode(logModel, "c_pay_show_otp_risk_reacquire")
            }
        })
        // Request a code right away unless an earlier countdown is still running
        if (!continueShowRiskCountdownNum()) {
            startCallOnClick()
        }


    }
}
