/*
 * A base presenter that holds its context both directly and through a WeakReference, and
 * implements the lifecycle callbacks that subclasses inherit. getT returns the constructor value,
 * while getAttached and isAttached read the reference. onDestroy drops the reference, so
 * afterwards getAttached returns null and isAttached returns false. Subclasses check these two
 * calls before touching the context.
 */
package ctrip.android.pay.business.bankcard.presenter

import com.hotfix.patchdispatcher.ASMUtils
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 *presenter基类
 *
 * */
abstract class PayCommonPresenter<T>(private val t: T?) : ILifeCyclePresenter {

    /**
     * Cleared and set to null in onDestroy; once mRef is null, getAttached and isAttached report
     * the presenter as detached.
     */
    private var mRef: Reference<T?>? = WeakReference(t)  // 弱引用

    fun getT(): T? {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 7) != null) {
            return ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 7).accessFunc(7, arrayOf(), this) as T?
        }

        return t
    }

    // Subclasses read it as a property (attached!!.fragmentManager); the JVM name keeps it apart from getAttached().
    val attached: T? @JvmName("attachedProperty") get() = getAttached()

    fun getAttached(): T? {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 1) != null) {
            return ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 1).accessFunc(1, arrayOf(), this) as T?
        }
        return mRef?.get()
    }

    /**
     * Only an ASMUtils handler runs here; with no handler, pause, stop and resume do nothing.
     */
    override fun onPause() {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 4) != null) {
            ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 4).accessFunc(4, arrayOf(), this)
        }
    }

    override fun onStop() {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 5) != null) {
            ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 5).accessFunc(5, arrayOf(), this)
        }
    }

    override fun onResume() {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 3) != null) {
            ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 3).accessFunc(3, arrayOf(), this)
        }
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 6) != null) {
            ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 6).accessFunc(6, arrayOf(), this)
            return
        }

        // This null check makes a second onDestroy call a no-op.
        if (null != mRef) {
            mRef!!.clear()
            mRef = null
        }
    }

    val isAttached: Boolean @JvmName("isAttachedProperty") get() = isAttached()

    fun isAttached(): Boolean {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 2) != null) {
            return ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 2).accessFunc(2, arrayOf(), this) as Boolean
        }

        return mRef?.get() != null
    }
}
