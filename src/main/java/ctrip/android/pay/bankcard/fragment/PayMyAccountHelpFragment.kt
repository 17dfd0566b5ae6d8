/*
 * Shows a caller-supplied MyAccountInfoView as a frameless dialog that cannot be cancelled.
 * onCreate sets the style and turns off cancelling. onCreateView sets the window animation and
 * hands off to initView. initView wraps the account view in a centred RelativeLayout and wires its
 * cancel button to remove this fragment and then notify onClose. That cancel button is the path
 * this code gives for closing the dialog.
 */
package ctrip.android.pay.bankcard.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.view.commonview.MyAccountInfoView

class PayMyAccountHelpFragment constructor(private val myAccountInfoView: MyAccountInfoView? = null): DialogFragment(){

    /**
     * Optional listener that runs after the fragment's removal has been requested. It receives the
     * view that was clicked.
     */
    var onClose: View.OnClickListener? = null
        @JvmName("getOnClose")
        get() {
            // Every accessor and method first asks ASMUtils.getInterface for a handler under this
            // class's key and its own index (1 to 5). If a handler exists, its accessFunc receives
            // the arguments, its result is returned, and the body below is skipped.
            if (ASMUtils.getInterface("25f03b6e95fedab742d152fd1d15363b", 1) != null) {
                return ASMUtils.getInterface("25f03b6e95fedab742d152fd1d15363b", 1).accessFunc(1, arrayOf<Any>(), this) as View.OnClickListener?
            }
            return field
        }
        @JvmName("setOnClose")
        set(value) {
            if (ASMUtils.getInterface("25f03b6e95fedab742d152fd1d15363b", 2) != null) {
                ASMUtils.getInterface("25f03b6e95fedab742d152fd1d15363b", 2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }

    fun initView() : View {
        if (ASMUtils.getInterface("25f03b6e95fedab742d152fd1d15363b", 5) != null) {
            return ASMUtils.getInterface("25f03b6e95fedab742d152fd1d15363b", 5).accessFunc(5, arrayOf<Any>(), this) as View
        }
        // The root uses the host activity as its context, so initView needs the fragment to be
        // attached.
        val rootView = RelativeLayout(activity)

        // If myAccountInfoView is null, no listener is set and the returned layout is empty.
        myAccountInfoView?.setCancelClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                if (ASMUtils.getInterface("8d937a337c5a3f9e302b48cbdff42393", 1) != null) {
                    ASMUtils.getInterface("8d937a337c5a3f9e302b48cbdff42393", 1).accessFunc(1, arrayOf(view), this)
                    return
                }
                // 移除fragment
                CtripFragmentExchangeController.removeFragment(this@PayMyAccountHelpFragment.fragmentManager, this@PayMyAccountHelpFragment)
                onClose?.onClick(view)
            }
        })

        // The account view fills the width and wraps its height. Because the root's gravity is
        // CENTER, it sits in the vertical middle of a full-screen root.
        val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        myAccountInfoView?.let { rootView.addView(it, layoutParams) }
        myAccountInfoView?.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        rootView.gravity = Gravity.CENTER
        rootView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("25f03b6e95fedab742d152fd1d15363b", 3) != null) {
            ASMUtils.getInterface("25f03b6e95fedab742d152fd1d15363b", 3).accessFunc(3, arrayOf(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.help_fragment_style)
        // Stops the back key and outside touches from dismissing the dialog, which leaves the
        // account view's cancel button as the way out.
        isCancelable = false;
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (ASMUtils.getInterface("25f03b6e95fedab742d152fd1d15363b", 4) != null) {
            return ASMUtils.getInterface("25f03b6e95fedab742d152fd1d15363b", 4).accessFunc(4, arrayOf(inflater, container, savedInstanceState), this) as View
        }
        val dialog: Dialog? = dialog
        // getDialog is null when the fragment is not shown as a dialog, so the animation is
        // applied only when a window exists.
        if (dialog?.window != null) {
            dialog.window?.setWindowAnimations(R.style.help_fragment_animate)
        }
        return initView()

    }
}
