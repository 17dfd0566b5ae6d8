/*
 * Shows and hides a non-cancelable progress dialog fragment through a FragmentManager supplied by
 * newInstance. showLoading adds the dialog under TAG and sets mLoading, so repeated calls add only
 * one dialog. hideLoading then removes the fragment by that tag and clears the flag. Both methods
 * are marked for the UI thread.
 */
package ctrip.android.pay.qrcode.scan.view

import androidx.annotation.UiThread
import androidx.fragment.app.FragmentManager

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2

class CtripPayQRScanLoading: LoadingProcessor {

    private var mFragmentManager: FragmentManager? = null
    /**
     * Guards against stacking dialogs; it is set on show and cleared on hide, even when removal
     * throws.
     */
    private var mLoading = false

    companion object {
        const val TAG: String = "CtripPayQRScanLoading.Loading.TAG"

        fun newInstance(manager: FragmentManager?): CtripPayQRScanLoading {
            if (ASMUtils.getInterface("bd8ae5609d67a2de17c0c427a8565926", 1) != null) {
                return ASMUtils.getInterface("bd8ae5609d67a2de17c0c427a8565926", 1)
                    .accessFunc(1, arrayOf<Any?>(manager), this) as CtripPayQRScanLoading
            }
            val loading = CtripPayQRScanLoading()
            // This is left null when the caller passes null; showLoading then sets mLoading but
            // adds nothing.
            loading.mFragmentManager = manager
            return loading
        }
    }

    @UiThread
    override fun hideLoading() {
        if (ASMUtils.getInterface("09515c8849f3ffb39a31fa5e56bbaa25", 2) != null) {
            ASMUtils.getInterface("09515c8849f3ffb39a31fa5e56bbaa25", 2).accessFunc(2, arrayOf<Any>(), this)
            return
        }
        try {
            CtripFragmentExchangeController.removeFragment(mFragmentManager, TAG)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mLoading = false
    }

    @UiThread
    override fun showLoading() {
        if (ASMUtils.getInterface("09515c8849f3ffb39a31fa5e56bbaa25", 1) != null) {
            ASMUtils.getInterface("09515c8849f3ffb39a31fa5e56bbaa25", 1).accessFunc(1, arrayOf<Any>(), this)
            return
        }
        if (mLoading) {
            return
        }

        mLoading = true
        val v = CtripProcessDialogFragmentV2()
        v.isCancelable = false
        v.setContentText("")
        mFragmentManager?.beginTransaction()?.also {
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, where a plain commit would throw.
            it.add(v, TAG)
        }?.commitAllowingStateLoss()
    }
}
