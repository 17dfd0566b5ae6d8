/*
 * Builds the combined-payment loading view inside the root layout that PayCustomDialogFragment
 * supplies. The fragment creates it by class name, calls setBundleData to read type, then calls
 * buildView. buildView creates a PayCombineLoading, adds it to the root, applies type and starts
 * the rotation through startPresent. loadingView is null until buildView runs, so calling
 * startPresent earlier does nothing. Each accessor and method first checks ASMUtils under its key
 * and index, and delegates to accessFunc when an interface is returned.
 */
package ctrip.android.pay.business.dialog.combine

import android.os.Bundle
import android.os.IBinder
import android.widget.RelativeLayout

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter

/**
 * 自定义View Presenter
 */
class PayCombineLoadingPresenter : ICustomDialogPresenter {

    var loadingView: PayCombineLoading? = null
        get() {
            if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 1)!=null) return ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 1).accessFunc(1, arrayOf<Any>(), this) as PayCombineLoading?
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 2)!=null) {ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 2).accessFunc(2, arrayOf<Any?>(value), this);return}
            field = value
        }
    /**
     * Defaults to 1, the stored value of PayCombineLoading.AliPay, whereas PayCombineLoading on
     * its own starts as Wechat.
     */
    var type = 1
        get() {
            if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 3)!=null) return ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 3).accessFunc(3, arrayOf<Any>(), this) as Int
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 4)!=null) {ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 4).accessFunc(4, arrayOf<Any>(value), this);return}
            field = value
        }

    /**
     * Only stored and returned; no method in this class reads it.
     */
    var callback: IBinder? = null
        get() {
            if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 5)!=null) return ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 5).accessFunc(5, arrayOf<Any>(), this) as IBinder?
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 6)!=null) {ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 6).accessFunc(6, arrayOf<Any?>(value), this);return}
            field = value
        }

    override fun buildView(rootView: RelativeLayout) {
        if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 8)!=null) {ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 8).accessFunc(8, arrayOf<Any>(rootView), this);return}
        val context = rootView.context

        // A new view is created on every call, so calling buildView twice adds a second child to
        // rootView.
        loadingView = PayCombineLoading(context)
        loadingView?.let { rootView.addView(it) }
        // The constructor has already rendered the Wechat default; setType renders again so the
        // shown brand follows type.
        loadingView?.setType(type)

        startPresent()
    }

    override fun setBundleData(data: Bundle) {
        if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 7)!=null) {ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 7).accessFunc(7, arrayOf<Any>(data), this);return}
        // A data bundle without a type entry yields 1.
        type = data.getInt("type", 1)
    }

    override fun startPresent() {
        if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 9)!=null) {ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7", 9).accessFunc(9, arrayOf<Any>(), this);return}
        loadingView?.startAnimationByType()
    }

    companion object {
        val TAG: String = "CUSTOM_COMBINE_LOADING"
            get() {
                if (ASMUtils.getInterface("7bf28ae3163b11f64c2ff6222710849b", 1)!=null) return ASMUtils.getInterface("7bf28ae3163b11f64c2ff6222710849b", 1).accessFunc(1, arrayOf<Any>(), this) as String
                return field
            }
    }
}
