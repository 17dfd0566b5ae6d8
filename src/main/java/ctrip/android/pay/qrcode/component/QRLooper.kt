/*
 * Runs one delayed callback on a main-thread Handler each time startPostDelayed is called. It does
 * not reschedule itself, so repeated polling needs another start call. mAtomicBoolean is true
 * while a callback is pending. Repeat starts are ignored until mRunnable fires or stopPostDelayed
 * cancels it, and both reset the flag. A deferred stop posts mStopLoopRunnable;
 * isRemovedDelayStopLoopEvent either consumes its "already ran" record or removes the pending
 * stop. onDestroy must come last, because it nulls the handler that start and
 * isRemovedDelayStopLoopEvent dereference with !!.
 */
package ctrip.android.pay.qrcode.component

import android.os.Handler
import android.os.Looper

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.base.component.dialog.CtripDialogHandleEvent

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 可以设定毫秒和轮询间隔
 */
internal class QRLooper(private val defaultMillis: Long,private val mCallBack:CtripDialogHandleEvent) {
    /**
     * A value of zero or less falls back to defaultMillis: mMillis 0 with defaultMillis 2000 waits
     * 2000 ms. It is read only when posting, so a change affects the next start, not a callback
     * already queued.
     */
    var mMillis: Long = 0//轮询间隔
        get() {
            if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 1) != null) {
                return ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 1).accessFunc(1, arrayOf(), this) as Long;
            }

            return field
        }
        set(value) {
            if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 2) != null) {
                ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 2).accessFunc(2, arrayOf(value), this);
                return
            }

            field = value
        }
    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    private var mIsExecuteDelayStopLoopEvent = false//是否执行延迟关闭轮询事件
    private val mStopLoopRunnable = object: Runnable {
        override fun run() {
            if (ASMUtils.getInterface("f0b9caaea49da3e462537a102cd49d3c", 1) != null) {
                ASMUtils.getInterface("f0b9caaea49da3e462537a102cd49d3c", 1).accessFunc(1, arrayOf(), this);
                return
            }
            
            // The callback is cancelled before the flag is recorded, so a caller reading the flag
            // knows polling has already stopped.
            stopPostDelayed()
            mIsExecuteDelayStopLoopEvent = true
        }
    }
    private val mRunnable = object : Runnable {
        override fun run() {
            if (ASMUtils.getInterface("e87ede68680a4e52d2dfe382570f213a", 1) != null) {
                ASMUtils.getInterface("e87ede68680a4e52d2dfe382570f213a", 1).accessFunc(1, arrayOf(), this);
                return
            }

            // The flag is cleared before the callback runs, so a startPostDelayed made from inside
            // callBack posts the next one.
            mAtomicBoolean?.set(false)
            mCallBack.callBack()
        }
    }
    private var mAtomicBoolean: AtomicBoolean? = AtomicBoolean(false)
    fun isRemovedDelayStopLoopEvent():Boolean{
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 3) != null) {
            return ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 3).accessFunc(3, arrayOf(), this) as Boolean;
        }
        
        // This returns false only once after the deferred stop fires, clearing the record.
        // Otherwise it removes any pending stop and returns true, even if none was posted.
        if (mIsExecuteDelayStopLoopEvent){
            mIsExecuteDelayStopLoopEvent = false
            return false
        }
        mHandler!!.removeCallbacks(mStopLoopRunnable)
        return true
    }
    private fun start() {
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 5) != null) {
            ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 5).accessFunc(5, arrayOf(), this);
            return
        }
        
        mHandler!!.postDelayed(mRunnable, if (mMillis<=0) defaultMillis else mMillis)
    }
    /**
     * 开启轮询
     */
    fun startPostDelayed() {
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 4) != null) {
            ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 4).accessFunc(4, arrayOf(), this);
            return
        }
        
        // While a callback is pending this returns early, so at most one mRunnable is queued
        // through this path.
        if (mAtomicBoolean!!.get()) {
            return
        }
        mAtomicBoolean!!.set(true)
        start()
    }
    /**
     * 停止轮询
     */
    fun stopPostDelayed() {
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 6) != null) {
            ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 6).accessFunc(6, arrayOf(), this);
            return
        }
        
        // When nothing is pending there is nothing to cancel, and the flag stays false.
        if (!mAtomicBoolean!!.get()) {
            return
        }
        mHandler?.removeCallbacks(mRunnable)
        mAtomicBoolean?.set(false)
    }
    fun onDestroy(){
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 8) != null) {
            ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 8).accessFunc(8, arrayOf(), this);
            return
        }
        
        mHandler?.let {
            // This removes both runnables, including a deferred stop that has not run yet.
            it.removeCallbacksAndMessages(null)
            mHandler = null
        }
    }
    /**
     * @param delayMillis (毫秒)
     */
    fun stopPostDelayed(delayMillis: Long) {
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 7) != null) {
            ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 7).accessFunc(7, arrayOf(delayMillis), this);
            return
        }
        
        // Each call posts another stop without removing earlier ones, so several can fire, and
        // each one sets the record flag again.
        mHandler?.postDelayed(mStopLoopRunnable, delayMillis)
    }
}
