/*
 * Runs a worker thread that takes download calls from a shared blocking queue one at a time,
 * executes each, and reports the outcome back through the call itself. A DownloadException goes to
 * deliverError; any other exception is dropped and the loop moves on to the next call.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.concurrent.BlockingQueue;

/**
 * 下载消息的调度
 * 处理总下载队列以及处理下载回调——成功与失败
 */
public final class DownloadDispatcher extends Thread {
    private final BlockingQueue<DefaultDownloadCall> mCallQueue;
    /**
     * Volatile so that quit() or interrupt() called on another thread is seen by the run loop; it
     * is read only between calls, never while the loop is blocked in take().
     */
    private volatile boolean isFinish = false;

    public DownloadDispatcher(BlockingQueue<DefaultDownloadCall> callQueue) {
        this.mCallQueue = callQueue;
    }

    /**
     * Only sets the flag: a thread waiting in take() stays blocked until another call arrives, and
     * that call still runs before the loop exits.
     */
    public void quit() {
        if (ASMUtils.getInterface("b12747aada8269f8f0a6e0bf902e58a8", 2) != null) {
            ASMUtils.getInterface("b12747aada8269f8f0a6e0bf902e58a8", 2).accessFunc(2, new Object[0], this);
        } else {
            isFinish = true;
        }
    }

    @Override
    public void interrupt() {
        if (ASMUtils.getInterface("b12747aada8269f8f0a6e0bf902e58a8", 3) != null) {
            ASMUtils.getInterface("b12747aada8269f8f0a6e0bf902e58a8", 3).accessFunc(3, new Object[0], this);
        } else {
            // Interrupting breaks a pending take() with InterruptedException, which the generic
            // catch absorbs, so the loop comes back to the isFinish check and stops.
            super.interrupt();
            isFinish = true;
        }
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("b12747aada8269f8f0a6e0bf902e58a8", 1) != null) {
            ASMUtils.getInterface("b12747aada8269f8f0a6e0bf902e58a8", 1).accessFunc(1, new Object[0], this);
            return;
        }
        DefaultDownloadCall call = null;
        while (true) {
            if (isFinish) {
                break;
            }
            try {
                call = mCallQueue.take();
                call.execute();
                // Reached only when execute() returned normally; a DownloadException skips it and
                // goes to deliverError instead.
                call.deliverSuccess();
            } catch (DownloadException e) {
                call.deliverError(e);
            } catch (Exception e) {
            }
        }
    }
}
