/*
 * Shows a WeChat help-pay screen with the formatted order amount, text lines from the cache bean's
 * text list, and a submit button. Tapping submit checks the remaining time through PayUtil. If
 * there is enough time, it fills the selection fields on the shared PaymentCacheBean and sends a
 * verify-payment request. The callback reads mCacheBean.errorCode to decide whether to show a
 * dialog and hand off to the activity's pay worker. Leaving by back press or by the time-out
 * dialog tells the listener whether a request was sent, then dismisses the fragment.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import ctrip.android.basebusiness.ui.text.CtripTitleView
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.foundation.FoundationContextHolder

import kotterknife.bindView

class WeChatHelpPayFragment internal constructor() : PayBaseFragment(), IOnKeyBackEvent {

    private val mHelpPayTitle: CtripTitleView by bindView(R.id.pay_wechathelp_title)
    private val mHelpPayAmount: TextView by bindView(R.id.pay_wetchathelp_amount)
    private val mHelpPayInfo: TextView by bindView(R.id.pay_wetchathelp_info)
    private val mHelpPaySubmit: TextView by bindView(R.id.pay_wetchathelp_submit)
    private val mHelpPayDesc: LinearLayout by bindView(R.id.pay_wetchathelp_desc)
    private var onExistListener: WeChatHelpPayInterface? = null
    /**
     * Set to true only in go2WechatHelpPay and never reset; consumeKeyBackEvent passes it to the
     * listener.
     */
    private var hasRequested = false

    companion object {
        val SESSION_VERIFY_PAY_INFO = "PAY_SESSION_HELPPAY_VERIFY_PAY_INFO"
        val TAG = "WeChatHelpPayFragment"
        /**
         * Assigns the cache bean and listener directly on the new instance; initView dereferences
         * mCacheBean, so it must be non-null by the time the view is created.
         */
        fun newInstance(cacheBean: PaymentCacheBean?, onExistListener: WeChatHelpPayInterface?): WeChatHelpPayFragment {
            val fragment = WeChatHelpPayFragment()
            fragment.mCacheBean = cacheBean
            fragment.onExistListener = onExistListener
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pay_layout_wechat_helppay, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The spans below split at index 1, so the currency prefix is taken as one character. A
        // one-character prefix plus "128.00" gives 7 characters: index 0 gets the 40 style and
        // indices 1 to 6 get the 80 style.
        val amount = resources.getString(R.string.pay_rmb) + mCacheBean.orderInfoModel.mainOrderAmount.priceValue.toDecimalString()
        val spannableStringBuilder = SpannableStringBuilder(amount)
        spannableStringBuilder.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_40_ff913e), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_80_ff913e), 1, amount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mHelpPayAmount.text = spannableStringBuilder
        mHelpPayInfo.text = mCacheBean?.getStringFromTextList("31000308-3")
        var descList: List<String>? = null
        // Description lines are separated by '|'
        mCacheBean?.getStringFromTextList("31000308-4")?.let {
            // Splitting "a|b||c" yields "a", "b", "" and "c"; initDescView skips the empty entry.
            descList = it.split("|")
        }
        initDescView(descList)
        mHelpPaySubmit.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId())
        mHelpPaySubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_pay_wechat_helpmetopay")
                // If time is short, no request is sent and hasRequested keeps its current value.
                if (PayUtil.weChatHelpPayTimeIsEnough(mCacheBean)) {
                    go2WechatHelpPay()
                } else {
                    var desc: String? = null
                    mCacheBean?.getStringFromTextList("31000308-1")?.let {
                        // Integer division truncates: a minTime of 150 puts "2" in place of {0}.
                        // If the template is missing, desc stays null.
                        desc = it.replace("{0}", (mCacheBean.minTime / 60).toString())
                    }
                    AlertUtils.showErrorInfo(this@WeChatHelpPayFragment, desc, getString(R.string.third_pay_repeat_submit_ok), "", object : CtripDialogHandleEvent {
                        override fun callBack() {
                            // consumeKeyBackEvent reports hasRequested to the listener and
                            // dismisses, the same as a back press.
                            consumeKeyBackEvent()
                            dismissSelf()
                        }
                    })
                }
            }
        })
    }

    /**
     * Shared by every submit. A success response acts only when the bean's error code is 12; any
     * other code does nothing.
     */
    private val submitInterface = object : PaySOTPCallback<PaymentSubmitSearchResponse> {
        override fun onSucceed(response: PaymentSubmitSearchResponse) {
            if (mCacheBean.errorCode == 12) {
                successCallback(false)
            }
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            when (mCacheBean.errorCode) {
                // Codes 4 and 8 take the repay dialog without marking the order paid; any unlisted
                // code only shows the error text as a toast.
                4,
                8 -> {
                    successCallback(false)
                }
                // The order is treated as already paid
                26 -> {
                    successCallback(true)
                }
                else -> CommonUtil.showMoreToast(error?.errorInfo)
            }
        }
    }

    /**
     * The same dialog text appears for both outcomes; only the confirm action differs. Nothing
     * happens on confirm unless the host activity is a CtripPayBaseActivity. The false branch
     * passes the orderSubmitPaymentModel that go2WechatHelpPay stored.
     */
    private fun successCallback(hasPaid: Boolean) {
        AlertUtils.showErrorInfo(this@WeChatHelpPayFragment, getString(R.string.pay_card_not_wechat_help_pay_repay), getString(R.string.pay_yes_i_know), "", object : CtripDialogHandleEvent {
            override fun callBack() {
                val activity = activity
                if (activity is CtripPayBaseActivity) {
                    if (hasPaid) {
                        activity.ctripPayTransaction?.payWorker?.internalPaySuccess()
                    } else {
                        activity.ctripPayTransaction?.payWorker?.onCreditCardSuccess(mCacheBean.orderSubmitPaymentModel)
                    }
                }
            }
        })
    }

    private fun go2WechatHelpPay() {
        hasRequested = true
        // Order matters: selectPayType reads the view model chosen here, and the submit model is
        // built only after both selection fields are set.
        mCacheBean.selectThirdPayViewModel = mCacheBean.getThirdPayViewModel(99)
        mCacheBean.selectPayType = mCacheBean.selectThirdPayViewModel.payType
        mCacheBean.orderSubmitPaymentModel = PayUtil.getOrderSubmitPaymentModel(mCacheBean)
        // isGurantee picks the Guarantee use type instead of Pay; submitInterface receives the
        // result.
        PaymentSOTPClient.sendVerifyPaymentInfo(context, mCacheBean, if (mCacheBean.isGurantee) {
            BasicUseTypeEnum.Guarantee
        } else {
            BasicUseTypeEnum.Pay
        }, mCacheBean.orderSubmitPaymentModel, mCacheBean.pageTypeBusiness, submitInterface,
                fragmentManager, "", mCacheBean.timeout)
    }

    private fun buildDescView(needPoint: Boolean, content: String): View {
        val view = LayoutInflater.from(context).inflate(R.layout.pay_layout_wechat_helppay_desc, null)
        val point = view.findViewById<View>(R.id.pay_helppay_desc_point) as TextView
        val desc = view.findViewById<View>(R.id.pay_helppay_desc_content) as TextView
        desc.text = content
        // INVISIBLE rather than GONE keeps the point's space, so text in rows without a point
        // lines up with rows that have one.
        if (needPoint) {
            point.visibility = View.VISIBLE
        } else {
            point.visibility = View.INVISIBLE
        }
        return view
    }

    private fun initDescView(descList: List<String>?) {
        // A null or empty list adds nothing, not even the header row. Otherwise the header row
        // comes first without a point, followed by one pointed row per non-empty entry.
        if (!CommonUtil.isListEmpty(descList)) {
            mHelpPayDesc.addView(buildDescView(false, getString(R.string.pay_wechat_help_pay_desc)))
            for (desc in descList!!) {
                if (desc.isNullOrEmpty()) {
                    continue
                }
                mHelpPayDesc.addView(buildDescView(true, desc))
            }
        }
    }

    /**
     * Returning true marks the back event as handled, so the listener call and dismissal replace
     * the default back behaviour.
     */
    override fun consumeKeyBackEvent(): Boolean {
        onExistListener?.onExist(hasRequested)
        dismissSelf()
        return true
    }

    /**
     * onExist receives true only if a verify request was sent while this fragment was shown.
     */
    interface WeChatHelpPayInterface {
        fun onExist(hasRequested: Boolean)
    }

}
