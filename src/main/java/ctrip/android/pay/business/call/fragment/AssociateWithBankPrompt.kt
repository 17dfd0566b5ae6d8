/*
 * Dialog fragment that shows a message with three actions: link the bank, choose another payment
 * type, or cancel. newInstance stores the message, code and listener directly in fields rather
 * than in fragment arguments. retainInstance keeps this instance, and so these fields, across
 * configuration changes; a copy rebuilt after the process was killed has none of them and closes
 * itself in onCreate. onCreate sets the style, onCreateDialog builds a dialog that centres its
 * content with side margins, and onViewCreated binds the views and routes each click to the
 * listener. isLoading lets a caller show a loading state while a request is in flight.
 */
package ctrip.android.pay.business.call.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.dialog.util.dismissCustomLoading
import ctrip.android.pay.business.dialog.util.showCustomLoading
import ctrip.android.pay.business.view.PayPromptConstraintLayout
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.Views

class AssociateWithBankPrompt : DialogFragment() {

    private var mMessage: String? = null
    private var mBankPhone:String? = null
    private var mActionListener: ActionListener? = null
    private var tvMessage: TextView? = null
    private var tvAssociateBank: TextView? = null
    private var tvChangePayType: TextView? = null
    private var tvCancel: TextView? = null
    private var mRootView:PayPromptConstraintLayout? = null

    companion object {
        /**
         * The presenter uses this both to show the prompt and to find it again, so the two uses
         * must match.
         */
        val TAG: String = AssociateWithBankPrompt.javaClass.name

        /**
         * phone holds whatever code the caller passes, and it is returned unchanged to
         * onChooseBank.
         */
        fun newInstance(msg: String? = null,phone:String?, l: ActionListener?): AssociateWithBankPrompt {
            val activity = AssociateWithBankPrompt()
            activity.mActionListener = l
            activity.mBankPhone = phone
            activity.mMessage = msg
            return activity
        }
    }

    /**
     * Updates the root layout's loading state and also shows or dismisses a separate custom
     * loading dialog through this fragment's manager.
     */
    fun isLoading(isLoading: Boolean=false){
        mRootView?.setLoading(isLoading)
        if (isLoading){
            showCustomLoading(fragmentManager, "")
        }else{
            dismissCustomLoading(fragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        // With cancelable off, back presses and outside touches do not close the dialog, so only
        // the buttons or the caller can dismiss it.
        isCancelable = false

        // The style applies only when the fragment is shown as a dialog.
        if (showsDialog) {
            setStyle(STYLE_NO_FRAME, R.style.ThemeHolo)
        }
        // Rebuilt by the system after the process was killed: the message, code and listener are
        // gone, so the prompt closes instead of showing blank with dead buttons.
        if (savedInstanceState != null && mActionListener == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(activity!!, theme) {
            /**
             * Replaces the default content setup so the view spans the full width minus 40dp on
             * each side, wraps its height and sits centred; if the window is null, no content is
             * set.
             */
            override fun setContentView(view: View) {
                val dialogWindow = window
                if (dialogWindow != null) {
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = Gravity.CENTER
                    params.leftMargin = 40.dip2Pixel()
                    params.rightMargin = 40.dip2Pixel()
                    dialogWindow.setContentView(view, params)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent leaves layout params to the setContentView override above.
        val view = inflater.inflate(
            R.layout.pay_associate_with_bank_prompt_layout,
            null
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CtripStatusBarUtil.setTranslucentStatusForDialog(dialog)
        tvMessage = Views.findViewById(this, R.id.pay_associate_with_bank_message) as TextView?
        tvAssociateBank = Views.findViewById(this, R.id.pay_associate_with_bank_jump) as TextView?
        tvChangePayType = Views.findViewById(this, R.id.pay_associate_with_bank_change_pay_type) as TextView?
        tvCancel = Views.findViewById(this, R.id.pay_associate_with_bank_cancel) as TextView?
        mRootView = Views.findViewById(this, R.id.pay_associate_with_bank_root) as PayPromptConstraintLayout?
        tvMessage?.text = mMessage
        tvAssociateBank?.text = ctrip.android.pay.foundation.util.getString(R.string.pay_associate_with_bank)
        tvChangePayType?.text = ctrip.android.pay.foundation.util.getString(R.string.pay_change_pay_type)
        // This click does not dismiss the dialog; the presenter dismisses it only after it has a
        // phone number.
        tvAssociateBank?.setOnClickListener {
            //点击去关联
            mActionListener?.onChooseBank(mBankPhone)
        }
        // The dialog is dismissed before the listener runs, for this action and for cancel.
        tvChangePayType?.setOnClickListener {
            //点击选择其他支付方式
            dismissAllowingStateLoss()
            mActionListener?.onChooseOtherPayType()
        }
        tvCancel?.setOnClickListener {
            //点击取消
            dismissAllowingStateLoss()
            mActionListener?.onCancel()
        }
    }


    interface ActionListener {

        fun onChooseOtherPayType()

        fun onChooseBank(bankCode: String?)

        fun onCancel()
    }
}
