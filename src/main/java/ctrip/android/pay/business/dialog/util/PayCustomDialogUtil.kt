/*
 * Shows a PayCustomDialogFragment whose view the presenter class named by className builds from
 * data. The presenter answers through the binder it finds under "callback" in its data: each
 * transact(code, parcel, ...) reaches resultCallback as Result(code, parcel) on the main thread.
 */
package ctrip.android.pay.business.dialog.util

import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.business.R
import ctrip.android.pay.business.dialog.PayCustomDialogFragment
import ctrip.android.pay.business.dialog.loading.PayCustomLoadingPresenter
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.util.getString
import ctrip.base.component.dialog.CtripDialogHandleEvent

@JvmOverloads
fun addCustomDialog(fragmentManager: FragmentManager?, data: Bundle?, className: String, isDefaultTheme: Boolean,
                    resultCallback: ResultCallback<Parcel, Void>? = null) {
    fragmentManager ?: return
    val dialogData = data ?: Bundle()
    if (resultCallback != null) {
        dialogData.putBinder("callback", object : Binder() {
            override fun onTransact(code: Int, parcel: Parcel, reply: Parcel?, flags: Int): Boolean {
                Handler(Looper.getMainLooper()).post { resultCallback.onResult(Result(code, parcel)) }
                return true
            }
        })
    }
    val bundle = Bundle()
    bundle.putString("className", className)
    bundle.putBundle("data", dialogData)
    bundle.putBoolean("isCancelable", false)
    val dialog = PayCustomDialogFragment.getInstance(bundle, isDefaultTheme)
    CtripFragmentExchangeController.addFragment(fragmentManager, dialog, PayCustomDialogFragment.TAG_DIALOG_PAY_CUSTOM)
}

/** Shows the pay loading toast ([text] over a spinner) until dismissCustomLoading. */
fun showCustomLoading(fragmentManager: FragmentManager?, text: String?) {
    fragmentManager ?: return
    val data = Bundle()
    data.putString("text", text ?: "")
    data.putInt("type", 0)
    val bundle = Bundle()
    bundle.putString("className", PayCustomLoadingPresenter::class.java.name)
    bundle.putBundle("data", data)
    bundle.putBoolean("isCancelable", false)
    CtripFragmentExchangeController.addFragment(fragmentManager, PayCustomDialogFragment.getInstance(bundle, false), PayCustomLoadingPresenter.TAG)
}

@JvmName("showCustomLoadingOf")
fun FragmentManager.showCustomLoading(text: String?) = showCustomLoading(this, text)

fun dismissCustomLoading(fragmentManager: FragmentManager?) {
    CtripFragmentExchangeController.removeFragment(fragmentManager, PayCustomLoadingPresenter.TAG)
}

@JvmName("dismissCustomLoadingOf")
fun FragmentManager.dismissCustomLoading() = dismissCustomLoading(this)

/**
 * Shows the payment-succeeded toast (a check mark being drawn); once it is drawn the toast is
 * removed and [callback] runs on the main thread.
 */
fun showPaymentSuccessToast(fragmentManager: FragmentManager?, callback: CtripDialogHandleEvent?) {
    fragmentManager ?: return
    val data = Bundle()
    data.putString("text", getString(R.string.pay_success))
    data.putInt("type", 1)
    data.putBinder("callback", object : Binder() {
        override fun onTransact(code: Int, parcel: Parcel, reply: Parcel?, flags: Int): Boolean {
            Handler(Looper.getMainLooper()).post {
                dismissCustomLoading(fragmentManager)
                callback?.callBack()
            }
            return true
        }
    })
    val bundle = Bundle()
    bundle.putString("className", PayCustomLoadingPresenter::class.java.name)
    bundle.putBundle("data", data)
    bundle.putBoolean("isCancelable", false)
    CtripFragmentExchangeController.addFragment(fragmentManager, PayCustomDialogFragment.getInstance(bundle, false), PayCustomLoadingPresenter.TAG)
}
