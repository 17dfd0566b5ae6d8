/*
 * Generic presenter base that holds its view either through a WeakReference or a strong field,
 * chosen by isWeakReference. attachView stores a non-null view and then calls onAttach, the hook
 * subclasses use to set the view up. The view and isViewAttached properties read back through
 * whichever holder is active. Each method first hands the call to ASMUtils when it returns an
 * interface for that method's index.
 */
package ctrip.android.pay.business.common

import com.hotfix.patchdispatcher.ASMUtils

import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * Presenter基类
 **/
abstract class CommonPresenter<V> constructor() {


    private var mView: V? = null
    private var mViewRef: Reference<V>? = null

    /**
     * Defaults to true. An override should keep returning the same value, because attachView and
     * the view getter each consult it separately, and a change would make view read a holder that
     * was never filled.
     */
    open fun isWeakReference(): Boolean{
        if (ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 4) != null) {
            return ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 4).accessFunc(4, arrayOf(), this) as Boolean
        }
        return true
    }

    open fun onAttach() {
        if (ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 5) != null) {
            ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 5).accessFunc(5, arrayOf(), this)
            return
        }
    }

    /**
     * A null view is ignored: the stored view is kept and onAttach is not called.
     */
    fun attachView(view: V?) {
        if (ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 3) != null) {
            ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 3).accessFunc(3, arrayOf<Any?>(view), this)
            return
        }
        if (view != null) {
            if (isWeakReference()) {
                mViewRef = WeakReference(view)
            } else{
                mView = view
            }
            onAttach()
        }
    }

    /**
     * Clears and drops the weak reference, so in the default weak mode view returns null
     * afterwards.
     */
    open fun detachView() {
        if (ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 6) != null) {
            ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 6).accessFunc(6, arrayOf(), this)
            return
        }
        mViewRef?.clear()
        mViewRef = null
        mView = null
    }

    val view: V?
        get() {
            if (ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 1) != null) {
                return ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 1).accessFunc(1, arrayOf(), this) as V
            }
            val mView: V? = if (isWeakReference()) {
                mViewRef?.get()
            } else{
                mView
            }
            return mView
        }

    /**
     * True whenever view returns non-null, so in weak mode it turns false once the view is
     * detached or collected.
     */
    val isViewAttached: Boolean get() {
        if (ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 2) != null) {
            return ASMUtils.getInterface("21445e5e892e336618c2b4b25cb8e7aa", 2).accessFunc(2, arrayOf(), this) as Boolean
        }
        return view != null
    }

}
