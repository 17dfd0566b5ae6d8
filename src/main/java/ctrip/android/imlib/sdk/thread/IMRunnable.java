/*
 * Base Runnable that remembers the thread running it, so stop can interrupt that thread.
 * Subclasses must call super.run() first, then check the interrupted flag at blocking points to
 * exit.
 */
package ctrip.android.imlib.sdk.thread;

import androidx.annotation.CallSuper;

import com.hotfix.patchdispatcher.ASMUtils;

/*
 * 支持停止的runnable
 * 备注：新起的线程如果需要支持停止，在子类的run()方法中，
 * 可在会引起阻塞的操作处检查Thread.currentThread().isInterrupted()，为true时退出循环
 */
public class IMRunnable implements Runnable {

    private volatile Thread mThread;

    @CallSuper
    @Override
    public void run() {
        if (ASMUtils.getInterface("e841ffcd92a87c8f452191bf8bc26c8c", 2) != null) {
            ASMUtils.getInterface("e841ffcd92a87c8f452191bf8bc26c8c", 2).accessFunc(2, new Object[]{}, this);
            return;
        }

        // Set only once run begins, so stop called before that does nothing.
        mThread = Thread.currentThread();
    }

    public void stop() {
        if (ASMUtils.getInterface("e841ffcd92a87c8f452191bf8bc26c8c", 1) != null) {
            ASMUtils.getInterface("e841ffcd92a87c8f452191bf8bc26c8c", 1).accessFunc(1, new Object[]{}, this);
            return;
        }

        // Skips threads already interrupted, so calling stop twice is harmless.
        Thread thread = mThread;
        if (thread != null && !thread.isInterrupted()) {
            thread.interrupt();
        }
    }

}
