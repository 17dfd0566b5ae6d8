/*
 * A BusObject for the payment component, built for the given host, which answers data jobs keyed
 * by a business name and URL jobs, each in a synchronous and an asynchronous form. Each override
 * passes its arguments and this to the ASMUtils handler found under this class's key and its own
 * index from 1 to 4, returning that handler's result where there is one.
 */
package ctrip.android.pay.foundation.bus

import android.content.Context

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.bus.BusObject

/**
 * 支付组件的BusObject
 */
class PaymentFoundationBusObject(host: String) : BusObject(host) {
    /**
     * param arrives as an array and is put into the argument array as a single element, not
     * spread, so the handler receives it as one array.
     */
    override fun doDataJob(context: Context?, bizName: String?, vararg param: Any?): Any? {
        if (ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 1) != null) {
            return ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 1)
                .accessFunc(1, arrayOf<Any?>(context, bizName, param), this)
        }
        // With no handler, both synchronous jobs return null.
        return null
    }

    /**
     * The asynchronous jobs never call resultListener themselves; only a handler can report back
     * through it, so without one the listener is never invoked.
     */
    override fun doAsyncDataJob(context: Context?, bizName: String?, resultListener: BusObject.AsyncCallResultListener?, vararg param: Any?) {
        if (ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 2) != null) {
            ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 2)
                .accessFunc(2, arrayOf<Any?>(context, bizName, resultListener, param), this)
            return
        }
    }

    override fun doURLJob(context: Context?, url: String?): Any? {
        if (ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 3) != null) {
            return ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 3)
                .accessFunc(3, arrayOf<Any?>(context, url), this)
        }
        return null
    }

    override fun doAsyncURLJob(context: Context?, url: String?, resultListener: BusObject.AsyncCallResultListener?) {
        if (ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 4) != null) {
            ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 4)
                .accessFunc(4, arrayOf<Any?>(context, url, resultListener), this)
            return
        }
    }

}
