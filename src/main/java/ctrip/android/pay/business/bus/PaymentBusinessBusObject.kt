/*
 * Registers the payment business module on the bus under the given host. Each synchronous job
 * returns null, and each asynchronous job returns without calling its result listener.
 */
package ctrip.android.pay.business.bus

import android.content.Context
import ctrip.android.bus.BusObject

/**
 * Bus object of the payment business module; none of its jobs do any work.
 */
class PaymentBusinessBusObject(host: String) : BusObject(host) {

    /**
     * The listener passed here is never invoked, so a caller waiting on it gets no result.
     */
    override fun doAsyncDataJob(context: Context?, bizName: String?, resultListener: BusObject.AsyncCallResultListener?, vararg param: Any) {

    }

    override fun doDataJob(context: Context?, bizName: String?, vararg param: Any): Any? {
        return null
    }

    override fun doAsyncURLJob(context: Context?, url: String?, resultListener: BusObject.AsyncCallResultListener?) {

    }

    override fun doURLJob(context: Context?, url: String?): Any? {
        return null
    }

}
