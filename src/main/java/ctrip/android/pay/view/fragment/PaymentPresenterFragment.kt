/*
 * Base for fragments driven by a CommonPresenter. In onCreate, the subclass's createPresenter
 * builds the presenter, onCreatePresenter runs, and then the fragment attaches itself as the
 * presenter's view. onDestroy detaches the presenter and clears it. The fragment is cast to V, so
 * a subclass must implement its own view type V.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.common.CommonPresenter

abstract class PaymentPresenterFragment<V, P : CommonPresenter<V>> : PayBaseFragment() {
    private fun createPresenterInternal() {
        if (ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 4) != null) {
            ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 4).accessFunc(4, arrayOf(), this)
            return
        }
        mPresenter = createPresenter()
        // With a null presenter, both the hook and attachView are skipped, and the fragment runs
        // without one.
        mPresenter ?: return
        onCreatePresenter()
        // The cast to V is unchecked, so a subclass that does not implement V fails only when the
        // presenter uses the view.
        mPresenter?.attachView(this as V)
    }

    var mPresenter: P? = null
        set(value) {
            val hotfixCallSuperMethod = ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 2)
            if (hotfixCallSuperMethod != null) { hotfixCallSuperMethod.accessFunc(2, arrayOf<Any?>(value), this); Unit } else field = value
        }
        get() {
            val hotfixCallSuperMethod = ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 1)
            return if (hotfixCallSuperMethod != null) hotfixCallSuperMethod.accessFunc(1, arrayOf(), this) as P? else field
        }

    /**
     * May return null to run without a presenter.
     */
    abstract fun createPresenter(): P?

    open fun onCreatePresenter() {
        // Empty by default. It runs after mPresenter is assigned but before attachView, so an
        // override sees a presenter that has no view yet.
        if (ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 5) != null) {
            ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 5).accessFunc(5, arrayOf(), this); return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 3) != null) {
            ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 3).accessFunc(3, arrayOf<Any?>(savedInstanceState), this); return
        }

        super.onCreate(savedInstanceState)
        // Retaining the instance means the presenter is created once per fragment instance, not
        // again on each configuration change.
        retainInstance = true
        createPresenterInternal()
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 6) != null) {
            ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 6).accessFunc(6, arrayOf(), this); return
        }
        super.onDestroy()
        // The presenter is detached first and then cleared, so mPresenter reads null after
        // destruction.
        mPresenter?.apply {
            detachView()
            mPresenter = null
        }
    }
}
