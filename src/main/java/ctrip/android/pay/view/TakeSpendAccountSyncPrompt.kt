/*
 * Shows a frameless, non-cancelable confirmation dialog with a name and an ID number, and reports
 * the agree tap through a callback. newInstance puts the name, ID number and callback into the
 * fragment arguments and keeps the FragmentManager on the instance. onCreate reads the arguments
 * back, onCreateView and onViewCreated build and style the card, and setupViews binds the values
 * and the button handlers. show() needs the instance that newInstance returned, because only that
 * instance holds the manager. Each method first asks ASMUtils for a handler under its key and
 * index; if one exists, the call goes to its accessFunc and the method's own body is skipped.
 */
package ctrip.android.pay.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.binder.TransferableObject
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.view.ShapeBuilder

/**
 * 账户同步确认弹窗，展示姓名和证件号
 */
class TakeSpendAccountSyncPrompt : DialogFragment(), DialogInterface {

    /**
     * Keys that newInstance uses to write values into the arguments Bundle and that onCreate uses
     * to read them back.
     */
    companion object {
        const val PARAMS_NAME = "params_name"
        const val PARAMS_ID_NUMBER = "params_number"
        const val PARAMS_CALLBACK = "params_callback"

        /**
         * Tag passed to show(manager, tag): the class's canonical name unless the ASMUtils handler
         * returns another value.
         */
        val TAG: String? = TakeSpendAccountSyncPrompt::class.java.canonicalName
            get() {
                // 热修复补丁分发
                if (ASMUtils.getInterface("bcee3590b397b022526e93c2391ae85b", 1) != null) {
                    return ASMUtils.getInterface("bcee3590b397b022526e93c2391ae85b", 1)
                        .accessFunc(1, arrayOf<Any?>(), this) as String?
                }
                return field
            }

        @JvmStatic
        fun newInstance(
            manager: FragmentManager,
            name: String?, id: String,
            callback: Callback?
        ): TakeSpendAccountSyncPrompt {
            if (ASMUtils.getInterface("bcee3590b397b022526e93c2391ae85b", 2) != null) {
                return ASMUtils.getInterface("bcee3590b397b022526e93c2391ae85b", 2)
                    .accessFunc(2, arrayOf<Any?>(manager, name, id, callback), this) as TakeSpendAccountSyncPrompt
            }

            // The callback is stored as a binder in the Bundle, which is why Callback extends
            // TransferableObject. The manager is kept only in a field and is not put into the
            // arguments.
            return TakeSpendAccountSyncPrompt().also {
                it.mFragmentManager = manager
                it.arguments = Bundle().apply {
                    putString(PARAMS_NAME, name)
                    putString(PARAMS_ID_NUMBER, id)
                    putBinder(PARAMS_CALLBACK, callback)
                }
            }
        }
    }

    /**
     * Subclasses implement onAgree. It receives this prompt as a DialogInterface, so the receiver
     * decides whether to dismiss or cancel it.
     */
    abstract class Callback : TransferableObject() {
        abstract fun onAgree(dlg: DialogInterface)
    }

    /**
     * Set in onCreate from the arguments, except mFragmentManager, which newInstance sets
     * directly.
     */
    private var mCallback: Callback? = null
    private var mName: String? = null
    private var mIdNumber: String? = null
    private var mFragmentManager: FragmentManager? = null

    /**
     * View references assigned in onViewCreated; they stay null until then.
     */
    private var mViewMessage: TextView? = null
    private var mViewName: TextView? = null
    private var mViewIdNo: TextView? = null

    private var mOkButton: TextView? = null
    private var mCancelButton: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 2) != null) {
            return ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 2)
                .accessFunc(2, arrayOf<Any?>(inflater, container, savedInstanceState), this) as View?
        }
        // The layout is inflated with no parent. Its size and position come from the params that
        // the dialog's setContentView override applies.
        return inflater.inflate(R.layout.pay_take_spend_account_sync_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 3) != null) {
            ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 3)
                .accessFunc(3, arrayOf<Any?>(view, savedInstanceState), this)
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The root view gets a white rounded background with 5dp corners, so the card is drawn by
        // code rather than by the window frame.
        val view = this.view!!
        CtripStatusBarUtil.setTranslucentStatusForDialog(dialog)
        view.background = ShapeBuilder().setShape(GradientDrawable.RECTANGLE)
            .setColor(Color.WHITE).setCornerRadius(dip2Pixel(5)).build()
        mViewMessage = view.findViewById(R.id.pay_take_spend_account_sync_message)
        mViewName = view.findViewById(R.id.pay_take_spend_account_sync_value_name)
        mViewIdNo = view.findViewById(R.id.pay_take_spend_account_sync_value_id)
        mOkButton = view.findViewById(R.id.pay_take_spend_account_sync_agree)
        mCancelButton = view.findViewById(R.id.pay_take_spend_account_sync_cancel)
        setupViews()
    }

    /**
     * Runs only after onViewCreated has looked up the views, and uses the mName and mIdNumber
     * values that onCreate read. Null views are skipped through safe calls.
     */
    private fun setupViews() {
        if (ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 4) != null) {
            ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 4)
                .accessFunc(4, arrayOf<Any?>(), this)
            return
        }
        // OK is a solid 6dp-radius fill. Cancel is white with a 4dp radius and a one-unit outline
        // in the same color.
        mOkButton?.background = ShapeBuilder().setCornerRadius(dip2Pixel(6))
            .setShape(GradientDrawable.RECTANGLE)
            .setColor(getColor(R.color.pay_color_0086f6)).build()
        mCancelButton?.background = ShapeBuilder().setCornerRadius(dip2Pixel(4))
            .setStroke(1, getColor(R.color.pay_color_0086f6))
            .setColor(Color.WHITE).build()
        // Cancel only dismisses the dialog; the callback is not told.
        mCancelButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("270d0c9fc48af3cb41c70929dc0c66e9", 1) != null) {
                    ASMUtils.getInterface("270d0c9fc48af3cb41c70929dc0c66e9", 1)
                        .accessFunc(1, arrayOf<Any?>(v), this)
                    return
                }
                dismiss()
            }
        })
        mOkButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("8fdc98af7689466752ed9ebb5d2dae62", 1) != null) {
                    ASMUtils.getInterface("8fdc98af7689466752ed9ebb5d2dae62", 1)
                        .accessFunc(1, arrayOf<Any?>(v), this)
                    return
                }
                // OK does not dismiss the dialog itself. It passes this prompt to onAgree, which
                // must close it.
                mCallback?.onAgree(this@TakeSpendAccountSyncPrompt)
            }
        })

        mViewName?.text = mName
        mViewIdNo?.text = mIdNumber
    }

    /**
     * DialogInterface.cancel forwards to the hosted Dialog. If no dialog exists yet, nothing
     * happens.
     */
    override fun cancel() {
        if (ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 7) != null) {
            ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 7)
                .accessFunc(7, arrayOf<Any?>(), this)
            return
        }
        dialog?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 1) != null) {
            ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 1)
                .accessFunc(1, arrayOf<Any?>(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        // Not cancelable, so back and outside touches do not close the dialog; only the buttons or
        // the callback can close it.
        isCancelable = false
        // The frameless style is applied only when the fragment is shown as a dialog, not when it
        // is embedded as a plain fragment.
        if (showsDialog) {
            setStyle(STYLE_NO_FRAME, R.style.ThemeHolo)
        }
        mName = arguments?.getString(PARAMS_NAME)
        mIdNumber = arguments?.getString(PARAMS_ID_NUMBER)

        // The safe cast yields null if the binder is missing or is not a Callback.
        mCallback = arguments?.getBinder(PARAMS_CALLBACK) as? Callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 5) != null) {
            return ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 5)
                .accessFunc(5, arrayOf<Any?>(savedInstanceState), this) as Dialog
        }
        // setContentView is overridden so the content is centered, wraps its height, and fills the
        // width minus 38dp on each side. For example, a 360dp-wide window gives a 284dp-wide card.
        // If the window is null, the view is not attached.
        return object : Dialog(activity!!, theme) {
            override fun setContentView(view: View) {
                if (ASMUtils.getInterface("fd364b83ceae9de5641b6830d23537d9", 1) != null) {
                    ASMUtils.getInterface("fd364b83ceae9de5641b6830d23537d9", 1)
                        .accessFunc(1, arrayOf<Any?>(view), this)
                    return
                }
                var window = this.window
                if (null != window) {
                    var lpNew = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    lpNew.gravity = Gravity.CENTER
                    val hDis = dip2Pixel(38)
                    lpNew.leftMargin = hDis
                    lpNew.rightMargin = hDis
                    window.setContentView(view, lpNew)
                }
            }
        }
    }

    /**
     * Shows the dialog with the manager stored by newInstance and the TAG above.
     */
    fun show() {
        if (ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 6) != null) {
            ASMUtils.getInterface("4f2ee4e6d2d9dc0b293653d79a64fd9f", 6)
                .accessFunc(6, arrayOf<Any?>(), this)
            return
        }
        show(mFragmentManager!!, TAG)
    }

}
