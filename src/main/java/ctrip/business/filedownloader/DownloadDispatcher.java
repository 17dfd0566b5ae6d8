/*
 * Runs as a worker thread that takes download calls from a shared blocking queue one at a time,
 * runs each one, and reports success or failure back to the call. A DownloadException becomes an
 * error on that call plus a dev trace carrying its type, message and extra log. Any other
 * exception is wrapped as UNKNOWN and logged under the same trace name. The loop keeps going after
 * any failure and ends only once finish or interrupt has set the flag.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

public final class DownloadDispatcher extends Thread {

    private final BlockingQueue<DefaultDownloadCall> mCallQueue;
    /**
     * Volatile, so a value set from another thread is seen by the loop without locking.
     */
    private volatile boolean isFinish = false;

    public DownloadDispatcher(BlockingQueue<DefaultDownloadCall> queue) {
        mCallQueue = queue;
    }

    public void finish() {
        if (ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 2) != null) {
            ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        // The flag is checked only between calls, so a call that is already running, or a thread
        // blocked in take, is not stopped by this alone.
        isFinish = true;
    }

    @Override
    public void interrupt() {
        if (ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 3) != null) {
            ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        // Interrupting wakes a thread blocked in take; the resulting InterruptedException is
        // handled by the generic catch below, where call is still null.
        super.interrupt();
        isFinish = true;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 1) != null) {
            ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        while (!isFinish) {
            DefaultDownloadCall call = null;
            try {
                call = mCallQueue.take();
                call.execute2();
                // Reached only when execute2 returned without throwing.
                call.notifySuccess();
            } catch (DownloadException e) {
                //after error
                call.notifyError(e);
                Map<String, Object> logValue = Utils.getActionLogExtraMap(call.getConfig().isWifiOnly(), call.getConfig().getUrl());
                logValue.put("errorType", String.valueOf(e.getType()));
                logValue.put("errorMessage", e.getMessage());
                logValue.putAll(e.getExtraLog());
                UBTLogUtil.logDevTrace("c_new_download_downloading_exception", logValue);
            } catch (Exception e) {
                Map<String, Object> logValue = new HashMap<>();
                if (call != null) {
                    call.notifyError(new DownloadException(DownloadException.UNKNOWN, e));
                    String url = call.getConfig().getUrl();
                    logValue.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                    logValue.put("url", url);
                    logValue.put("errorMessage", e.getMessage());
                } else {
                    logValue.put("errorMessage", "call is null");
                }
                logValue.put("errorType", String.valueOf(DownloadException.UNKNOWN));
                UBTLogUtil.logDevTrace("c_new_download_downloading_exception", logValue);
            }
        }
    }
}
