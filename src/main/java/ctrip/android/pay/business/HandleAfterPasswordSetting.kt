/*
 * Activity lifecycle listener that clears three PayDataStore entries once a
 * CtripOrdinaryPayActivity is resumed or destroyed, then unregisters itself. Only those two
 * callbacks act; the rest do nothing unless a handler from ASMUtils.getInterface takes the call.
 * Unregistration targets the Application from FoundationContextHolder, so the listener must be
 * registered on that same Application for the removal to take effect.
 */
package ctrip.android.pay.business

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.threadUtils.ThreadUtils

class HandleAfterPasswordSetting : Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(activity: Activity) {
        // Each override checks for a handler at its own index first. The indices run 1 to 7 in
        // lifecycle order, from created through destroyed.
        ASMUtils.getInterface("5738cca77caed51771c31d3c2a4e2cc6", 7)?.let { it.accessFunc(7, arrayOf<Any?>(activity), this); return }
        // Other activities are ignored, so the listener stays registered until a pay activity
        // reaches resume or destroy.
        if (activity is CtripOrdinaryPayActivity) {
            PayDataStore.removeValue("password_setting_loan_pay")
            PayDataStore.removeValue("password_setting_gift_card_pay")
            PayDataStore.removeValue("DATA_ORDER_INFO")
            // After unregistering, only the first matching event does the cleanup. A later pay
            // activity gets no clearing from this instance.
            FoundationContextHolder.getApplication().unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        ASMUtils.getInterface("5738cca77caed51771c31d3c2a4e2cc6", 3)?.let { it.accessFunc(3, arrayOf<Any?>(activity), this); return }
        if (activity is CtripOrdinaryPayActivity) {
            // The clear is posted with a 1000 ms delay, so for about a second after the resume the
            // three keys can still be read.
            ThreadUtils.postDelayed(object : Runnable {
                override fun run() {
                    // The Runnable has its own handler key, which is checked when it runs rather
                    // than when it is posted.
                    ASMUtils.getInterface("5d620f5e25fbb8986bb781796e28a471", 1)?.let { it.accessFunc(1, arrayOf<Any?>(), this); return }
                    PayDataStore.removeValue("password_setting_loan_pay")
                    PayDataStore.removeValue("password_setting_gift_card_pay")
                    PayDataStore.removeValue("DATA_ORDER_INFO")
                }
            }, 1000)
            // Unregistration happens at once, before the delayed clear. The same activity's later
            // onActivityDestroyed is therefore not delivered here, and clearing rests on the
            // posted Runnable alone.
            FoundationContextHolder.getApplication().unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ASMUtils.getInterface("5738cca77caed51771c31d3c2a4e2cc6", 1)?.let { it.accessFunc(1, arrayOf<Any?>(activity, savedInstanceState), this); return }
    }

    override fun onActivityPaused(activity: Activity) {
        ASMUtils.getInterface("5738cca77caed51771c31d3c2a4e2cc6", 4)?.let { it.accessFunc(4, arrayOf<Any?>(activity), this); return }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        ASMUtils.getInterface("5738cca77caed51771c31d3c2a4e2cc6", 6)?.let { it.accessFunc(6, arrayOf<Any?>(activity, outState), this); return }
    }

    override fun onActivityStarted(activity: Activity) {
        ASMUtils.getInterface("5738cca77caed51771c31d3c2a4e2cc6", 2)?.let { it.accessFunc(2, arrayOf<Any?>(activity), this); return }
    }

    override fun onActivityStopped(activity: Activity) {
        ASMUtils.getInterface("5738cca77caed51771c31d3c2a4e2cc6", 5)?.let { it.accessFunc(5, arrayOf<Any?>(activity), this); return }
    }
}
