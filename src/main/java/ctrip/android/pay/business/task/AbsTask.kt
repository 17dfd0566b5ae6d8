/*
 * Runs a linked chain of tasks that share one result callback. executeTask stores the callback and
 * completes a synchronous task at once. An async task must call completeTask or failTask itself.
 * Completing hands the same callback to the next task, so only the last task reports Result(0).
 */
package ctrip.android.pay.business.task

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback

abstract class AbsTask(@get:JvmName("contextValue") protected val context: FragmentActivity?, private val bundle: Bundle?, @get:JvmName("cacheBeanValue") protected val cacheBean: PayBaseCacheBean?): ITask {

    private var callBack: ResultCallback<Void?, Void?>? = null
    private var nextTask: AbsTask? = null

    override fun executeTask(callBack: ResultCallback<Void?, Void?>) {
        this.callBack = callBack
        if(!isAsync()) {
            completeTask()
        }
    }

    fun completeTask() {
        if (nextTask == null) {
            callBack?.onResult(Result(0))
        } else {
            nextTask?.executeTask(callBack!!)
        }
    }

    fun failTask() {
        // A failure reports Result(-1) when checkCondition is true or no task follows. Otherwise
        // the chain moves on as if this task had succeeded.
        if (checkCondition() || nextTask == null) {
            callBack?.onResult(Result(-1))
        } else {
            nextTask?.executeTask(callBack!!)
        }
    }

    fun getContext(): FragmentActivity? {
        return context
    }

    fun getBundle(): Bundle? {
        return bundle
    }

    fun getCacheBean(): PayBaseCacheBean? {
        return cacheBean
    }

    /**
     * This returns the receiver, not nextTask, so a.setNextTask(b).setNextTask(c) makes c replace
     * b; to build a->b->c, b.setNextTask(c) is needed.
     */
    fun setNextTask(nextTask: AbsTask): AbsTask {
        this.nextTask = nextTask
        return this
    }

    /** When true, the task itself calls completeTask or failTask once it is done. */
    abstract fun isAsync(): Boolean

    /** When true, a failure ends the chain instead of moving on to the next task. */
    abstract fun checkCondition(): Boolean
}
