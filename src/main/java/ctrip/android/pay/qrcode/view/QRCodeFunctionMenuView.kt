/*
 * Builds the QR-code payment function menu: it inflates a full-size layout, wires every menu item
 * to one click handler, and forwards each tap to the supplied FuncItemClickListener. The init
 * block sets up the listeners, the shortcut red dot and the password-free label, so view is ready
 * once the constructor returns.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.qrcode.listener.FuncItemClickListener
import ctrip.android.pay.qrcode.util.getToQRCodeSharedPreferences
import ctrip.android.pay.qrcode.util.isTimeOver
import ctrip.android.pay.qrcode.util.saveToQRCodeShortcutSharedPreferences
import java.util.Objects

class QRCodeFunctionMenuView(
    private val context: Context, private val isWithoutPWD: Boolean,
    private val mFuncItemClickListener: FuncItemClickListener
) {

    /**
     * get root view
     */
    val view: View?
        get() = mView

    /**
     * Red dot beside the create-shortcut item; it is also exposed through shortcutdotView so
     * callers can change its visibility.
     */
    private var mShortcutdotView: View? = null

    val shortcutdotView: View?
        get() = mShortcutdotView

    private var mView: View? = null

    init {
        // Inflated with a null root, so the layout's own root params are dropped; MATCH_PARENT
        // params are set by hand below.
        mView = LayoutInflater.from(context).inflate(R.layout.pay_qrcode_function_menu_layout, null)
        val layoutParam =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        mView!!.layoutParams = layoutParam
        init()
    }

    private fun init() {
        // Every item, plus the background and the cancel button, shares one dispatching listener
        // keyed on view id.
        mView?.findViewById<View>(R.id.pay_qrpay_func_trad_record_ll)?.setOnClickListener(mOnClickListener)
        mView?.findViewById<View>(R.id.pay_qrpay_func_pay_set_ll)?.setOnClickListener(mOnClickListener)
        mView?.findViewById<View>(R.id.pay_qrpay_func_instructions_ll)?.setOnClickListener(mOnClickListener)
        mView?.findViewById<View>(R.id.pay_qrpay_func_off_use_ll)?.setOnClickListener(mOnClickListener)
        mView?.findViewById<View>(R.id.pay_qrpay_func_cancel)?.setOnClickListener(mOnClickListener)
        mView?.findViewById<View>(R.id.pay_qrpay_func_parent)?.setOnClickListener(mOnClickListener)
        mView?.findViewById<View>(R.id.pay_qrpay_func_refresh_ll)?.setOnClickListener(mOnClickListener)
        mView?.findViewById<View>(R.id.pay_qrpay_func_create_shortcut)?.setOnClickListener(mOnClickListener)
        mShortcutdotView = mView?.findViewById(R.id.pay_shortcut_create_reddot)
        // The dot shows only when the stored ORCODEINNER_SHORTCUT_ISSHOW value is 0 and
        // isTimeOver() returns true; otherwise it is GONE.
        if (getToQRCodeSharedPreferences("ORCODEINNER_SHORTCUT_ISSHOW", 0) == 0 && isTimeOver()) {
            mShortcutdotView?.visibility = View.VISIBLE
        } else {
            mShortcutdotView?.visibility = View.GONE
        }
        val pwdWithoutTV = mView?.findViewById<View>(R.id.pay_qrpay_func_pay_pwd_without_tv)
        // Throws NullPointerException with this message if the layout lacks the label view, then
        // casts the view to TextView.
        val pwdWithoutView = Objects.requireNonNull<View>(pwdWithoutTV, "null cannot be cast to non-null type android.widget.TextView") as TextView
        // When password-free payment is already on, the item offers to close it; otherwise it
        // offers to open it.
        if (isWithoutPWD) {
            pwdWithoutView.text = getString(R.string.pay_qrcode_close_pwd_payment_with_small_amount)
        } else {
            pwdWithoutView.text = getString(R.string.pay_qrcode_open_pwd_payment_with_small_amount)
        }
    }

    private val mOnClickListener: View.OnClickListener
        get() = object : View.OnClickListener {
            override fun onClick(v: View) {
                val id = v.id
                if (id == R.id.pay_qrpay_func_trad_record_ll) {
                    mFuncItemClickListener.onTradRecord()
                } else if (id == R.id.pay_qrpay_func_pay_set_ll) {
                    mFuncItemClickListener.onPaySet(isWithoutPWD)
                } else if (id == R.id.pay_qrpay_func_instructions_ll) {
                    mFuncItemClickListener.onInstructions()
                } else if (id == R.id.pay_qrpay_func_off_use_ll) {
                    mFuncItemClickListener.onOffUse()
                } else if (id == R.id.pay_qrpay_func_refresh_ll) {
                    mFuncItemClickListener.onRefreshQRCode()
                } else if (id == R.id.pay_qrpay_func_create_shortcut) {
                    // The first tap while the dot is visible hides it and saves the current time
                    // under sp_record_time; later taps only call onCreateShortcut.
                    if (mShortcutdotView != null && mShortcutdotView!!.visibility == View.VISIBLE) {
                        mShortcutdotView?.visibility = View.GONE
                        saveToQRCodeShortcutSharedPreferences(
                            "sp_record_time", System.currentTimeMillis()
                        )
                    }
                    mFuncItemClickListener.onCreateShortcut()
                }
                // Runs after every branch, and alone for the background and cancel ids, so tapping
                // the trade record item calls onTradRecord and then onCancel.
                mFuncItemClickListener.onCancel()
            }
        }

}
