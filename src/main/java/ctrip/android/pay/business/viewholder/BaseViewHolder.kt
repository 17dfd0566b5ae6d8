/*
 * Defers inflating a layout held in a ViewStub until initRootView is called, then hands the
 * inflated root to the subclass through initViews and keeps it for getRootView. An inflated flag,
 * set by the stub's inflate listener, stops a second inflation. Every method first asks ASMUtils
 * for a replacement with its own index; if one is returned, the call goes to its accessFunc with
 * the arguments and this, and the method's own body is skipped.
 */
package ctrip.android.pay.business.viewholder

import android.view.View
import android.view.ViewStub

import com.hotfix.patchdispatcher.ASMUtils

abstract class BaseViewHolder(private val mViewStub: ViewStub?) {

    private var inflated = false
    private var inflatedRootView: View? = null

    fun isInflate(): Boolean {
        return if (ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70", 1) != null) ASMUtils.getInterface(
            "2ca01086a18b8a1e2ff4ae4acb19eb70",
            1
        ).accessFunc(1, arrayOf(), this) as Boolean else {
            inflated
        }
    }

    fun setInflate(isInflate: Boolean) {
        if (ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70", 2) != null) {
            ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70", 2).accessFunc(
                2,
                arrayOf(if (isInflate) 1.toByte() else 0.toByte()),
                this
            )
            return
        }
        this.inflated = isInflate
    }

    fun initRootView() {
        if (ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70", 3) != null) {
            ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70", 3)
                .accessFunc(3, arrayOf(), this)
            return
        }
        // Returns early once the listener has set the flag, because a ViewStub cannot be inflated
        // a second time.
        if (inflated) {
            return
        }

        // The listener is registered before inflate is called, so the flag is already true when
        // inflate returns.
        mViewStub?.setOnInflateListener(object : ViewStub.OnInflateListener {
            override fun onInflate(stub: ViewStub?, inflated: View?) {
                if (ASMUtils.getInterface("0266610f2e4a88f3451f4fd1fb01ec73", 1) != null) {
                    ASMUtils.getInterface("0266610f2e4a88f3451f4fd1fb01ec73", 1)
                        .accessFunc(1, arrayOf(stub, inflated), this)
                    return
                }
                setInflate(true)
            }
        })
        // With a null stub the root stays null, and initViews still runs, receiving null.
        inflatedRootView = mViewStub?.inflate()
        initViews(inflatedRootView)
    }

    fun getRootView(): View? {
        return if (ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70", 4) != null) ASMUtils.getInterface(
            "2ca01086a18b8a1e2ff4ae4acb19eb70",
            4
        ).accessFunc(4, arrayOf(), this) as View? else {
            inflatedRootView
        }
    }

    abstract fun initViews(rootView: View?)

    abstract fun refreshView()

}
