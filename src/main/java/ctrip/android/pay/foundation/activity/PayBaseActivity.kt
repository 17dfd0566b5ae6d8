/*
 * Base payment activity that tags its page with the pay_main code and runs PayMonitor from
 * onCreate to onDestroy when Env reports a test or Baolei environment. It tracks whether it is
 * resumed and passes each onNewIntent on to registered listeners. The listeners sit in a lazily
 * created CopyOnWriteArrayList that add and remove keep free of duplicates, and that onDestroy
 * clears and drops. Each method first asks ASMUtils for an interface under its index; when one
 * exists, the call goes to its accessFunc and the body here is skipped, including the super call.
 */
package ctrip.android.pay.foundation.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.foundation.util.PayMonitor
import ctrip.foundation.imm.CtripInputMethodManager

import java.util.concurrent.CopyOnWriteArrayList

open class PayBaseActivity : PayThemeActivity() {
    /**
     * True from onResume until onPause, and set only after the super call in each.
     */
    var mResumed = false
    @JvmField
    var mIntentListeners: CopyOnWriteArrayList<NewIntentListener>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 3) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 3).accessFunc(3, arrayOf(savedInstanceState), this);
            return
        }
        super.onCreate(savedInstanceState)
        setPageCode("pay_main")
        if (Env.isTestEnv() || Env.isBaolei()) {
            PayMonitor.start()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 4) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 4).accessFunc(4, arrayOf(intent), this);
            return
        }
        super.onNewIntent(intent)
        // A copy-on-write list is iterated over a snapshot, so a listener may add or remove
        // listeners inside onNewIntent without a ConcurrentModificationException. Such changes
        // take effect from the next delivery.
        if (mIntentListeners != null) {
            for (listener in mIntentListeners!!) {
                listener.onNewIntent(intent)
            }
        }
    }

    override fun onResume() {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 5) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 5).accessFunc(5, arrayOf(), this);
            return
        }
        super.onResume()
        mResumed = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 6) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 6).accessFunc(6, arrayOf(newConfig), this);
            return
        }
        super.onConfigurationChanged(newConfig)
        CtripInputMethodManager.hideSoftInput(this)
    }

    fun addOnNewIntentListener(listener: NewIntentListener?) {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 7) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 7).accessFunc(7, arrayOf(listener), this);
            return
        }
        // A null listener is ignored, and a listener already present is not added again, so each
        // listener gets an intent once.
        if (listener != null) {
            if (mIntentListeners == null) {
                mIntentListeners = CopyOnWriteArrayList<NewIntentListener>()
            }
            if (mIntentListeners != null && !mIntentListeners!!.contains(listener)) {
                mIntentListeners?.add(listener)
            }
        }
    }

    fun removeOnNewIntentListener(listener: NewIntentListener?) {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 8) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 8).accessFunc(8, arrayOf(listener), this);
            return
        }
        // Removing a listener that was never added, or removing after onDestroy has nulled the
        // list, does nothing.
        if (listener != null && mIntentListeners != null) {
            mIntentListeners?.remove(listener)
        }
    }

    override fun onPause() {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 9) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 9).accessFunc(9, arrayOf(), this);
            return
        }
        super.onPause()
        mResumed = false
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 10) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 10).accessFunc(10, arrayOf(), this);
            return
        }
        super.onDestroy()
        // Uses the same condition as onCreate, so end is paired with start.
        if (Env.isTestEnv() || Env.isBaolei()) {
            PayMonitor.end()
        }
        if (mIntentListeners != null) {
            mIntentListeners?.clear()
        }
        // After this, onNewIntent delivers to no one, and a later addOnNewIntentListener would
        // start a fresh list.
        mIntentListeners = null
    }
}
