/*
 * Wraps a ResultCallback in a Binder so that each incoming transaction reaches the callback as a
 * Result made from the transaction code and its data Parcel. Both methods first ask ASMUtils for a
 * handler under this class's key and the method's own index. If one is found, the arguments and
 * this go to that handler and its return value is cast to the expected type, skipping the local
 * body.
 */
package ctrip.android.pay.foundation.binder

import android.os.Binder
import android.os.Parcel

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback

/**
 * 跨进程传递数据的Binder
 */
class CallBackBinder(private val mCallBack: ResultCallback<Parcel, Void>) : Binder() {
    @Suppress("UNCHECKED_CAST")
    fun getMCallBack(): ResultCallback<Parcel, Void> {
        if (ASMUtils.getInterface("3503a1710da10d41726c5f4fad45dde0", 2) != null) {
            return ASMUtils.getInterface("3503a1710da10d41726c5f4fad45dde0", 2)
                .accessFunc(2, arrayOf<Any?>(), this) as ResultCallback<Parcel, Void>
        }
        return mCallBack
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (ASMUtils.getInterface("3503a1710da10d41726c5f4fad45dde0", 1) != null) {
            return ASMUtils.getInterface("3503a1710da10d41726c5f4fad45dde0", 1)
                .accessFunc(1, arrayOf<Any?>(code, data, reply, flags), this) as Boolean
        } else {
            // The callback runs before the base Binder's onTransact, and the Boolean returned
            // comes from that base call, not from anything the callback did.
            mCallBack.onResult(Result(code, data))
            return super.onTransact(code, data, reply, flags)
        }
    }
}
