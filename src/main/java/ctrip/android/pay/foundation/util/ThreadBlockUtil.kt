/*
 * Lets one thread wait for another's signal. threadLock records the caller in mCurrentThread and
 * parks it for at most blockMaxSeconds. threadUnlock unparks the recorded thread and clears the
 * field.
 */
package ctrip.android.pay.foundation.util

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.business.ubt.CtripActionLogUtil
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.LockSupport

object ThreadBlockUtil {
    /**
     * This single slot is shared by both methods. A second threadLock overwrites it, so only the
     * latest caller is woken.
     */
    @Volatile
    private var mCurrentThread: Thread? = null

    /**
     * thread lock
     *
     * @param blockMaxSeconds lock max duration
     */
    fun threadLock(blockMaxSeconds: Long = 16) {
        if (ASMUtils.getInterface("0e048504c41626156d8fa6d30c271e0e",1) != null) {
            ASMUtils.getInterface("0e048504c41626156d8fa6d30c271e0e",1).accessFunc(1,arrayOf(blockMaxSeconds),this)
            return
        }
        try {
            mCurrentThread = Thread.currentThread()
            CtripActionLogUtil.logTrace("o_pay_threadLock", mCurrentThread?.name.toString())
            // The park returns on unpark, on timeout (16 s by default) or spuriously,
            // indistinguishably. An unpark landing before this call leaves a permit, so the park
            // returns at once.
            LockSupport.parkNanos(mCurrentThread, TimeUnit.SECONDS.toNanos(blockMaxSeconds))
        } catch (e: Throwable) {
            PayLogUtil.logExceptionWithTag(e, "o_pay_threadLock_error")
        }
    }

    /**
     * thread unlock
     *
     */
    fun threadUnlock() {
        if (ASMUtils.getInterface("0e048504c41626156d8fa6d30c271e0e",2) != null) {
            ASMUtils.getInterface("0e048504c41626156d8fa6d30c271e0e",2).accessFunc(2,arrayOf<Any?>(),this)
            return
        }
        try {
            CtripActionLogUtil.logTrace("o_pay_threadUnlock", mCurrentThread?.name.toString())
            // If threadUnlock runs before any threadLock, nothing is unparked, and the later lock
            // waits the full timeout.
            if (mCurrentThread != null) {
                LockSupport.unpark(mCurrentThread)
                mCurrentThread = null
            }
        } catch (e: Throwable) {
            PayLogUtil.logExceptionWithTag(e, "o_pay_threadUnlock_error")
        }
    }
}
