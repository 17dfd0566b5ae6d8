/*
 * Runs one upload loop for a single priority type, meant to run on its own thread. Each pass first
 * checks whether the current process is the one chosen to upload, then checks the network. It
 * either sends the collector's in-memory queue directly or drains stored messages through
 * SendDataUtils. After a successful batch it loops at once; otherwise it sleeps for the configured
 * interval. The NORMAL sender also flushes errors through ErrorHandler once enough time has
 * passed. Any throwable ends the loop for good.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.util.Debug;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NetworkUtil;
import com.ctrip.ubt.mobile.util.TimeUtil;
import com.ctrip.ubt.mobilev2.collect.Collector;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.mobilev2.common.ErrorHandler;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.mobilev2.store.DBManagerHelper;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class Sender implements Runnable {

    private final UBTPriorityType mpriorityType;

    private final String LOG_TAG;

    /**
     * Set in the constructor and reset after each error flush, so the error-flush window in run
     * counts from the last flush.
     */
    private long startTime;

    private SendDataUtils sendDataUtils = new SendDataUtils();

    /**
     * 60*30*1000 = 1,800,000 ms, which is 30 minutes.
     */
    private final long sendErrorPriodTime = 60*30*1000;

    private ActivityManager mActivityManager;

    public Sender(UBTPriorityType priorityType) {
        mpriorityType = priorityType;
        LOG_TAG = "UBTMobileAgent-"+priorityType.toString();
        startTime = System.currentTimeMillis();
        // Fetched once here because isUploadProcess queries the running-process list on every loop
        // pass.
        mActivityManager = (ActivityManager) DispatcherContext.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * When ASMUtils.getInterface returns a handler for this method's key and index, the call is
     * delegated to it and the body below is skipped; every method in this file follows the same
     * pattern.
     */
    private static String getProcessName() {
        if (ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 3) != null) {
            return (String) ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 3).accessFunc(3, new Object[0], null);
        }

        BufferedReader reader = null;
        try {
            int pid = android.os.Process.myPid();
            // /proc/<pid>/cmdline holds the process name followed by NUL bytes.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();

            if (!TextUtils.isEmpty(processName)) {
                // String.trim removes every char at or below U+0020, NUL included, so
                // "com.app:push\0\0" becomes "com.app:push".
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only after an exception; null never equals a process name in isUploadProcess, so
        // that pass does not upload.
        return null;
    }

    private boolean isUploadProcess() {
        if (ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 2) != null) {
            return (boolean) ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 2).accessFunc(2, new Object[0], this);
        }

        // Running in the main process short-circuits the process-name comparison entirely.
        if (UBTMobileAgent.getInstance().isRunInMainProcess()) {
            return true;
        }

        if (UBTInitiator.getInstance().isBlockMainProcessCheck()) {
            return false;
        }

        //取第一个
        String UploadProcessName = "";
        String packageName = DispatcherContext.getInstance().getContext().getPackageName();
        try {
            //获取正在运行的进程列表
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
            if (runningAppProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                    // Keeps the lexicographically smallest name containing the package name. With
                    // "com.app" and "com.app:remote", "com.app" wins because a prefix sorts first.
                    if (processInfo.processName.contains( packageName ) ) {
                        if ( TextUtils.isEmpty(UploadProcessName) ) {
                            UploadProcessName = processInfo.processName;
                        } else if (UploadProcessName.compareTo(processInfo.processName) > 0) {
                            UploadProcessName = processInfo.processName;
                        }
                    }
                }
            }
        } catch (Throwable x) {
            LogCatUtil.e(LOG_TAG, x.getMessage(), x);
        }
        // UploadProcessName stays empty when nothing matches or the query throws.
        return UploadProcessName.equals( getProcessName() );
    }

    public void reconnectSocket() {
        if (ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 4) != null) {
            ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 4).accessFunc(4, new Object[0], this);
            return;
        }

        if (sendDataUtils != null) {
            // Only closes the socket; nothing here reopens it.
            sendDataUtils.closeSocket();
        }
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 1) != null) {
            ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 1).accessFunc(1, new Object[0], this);
            return;
        }

        while (true) {
            if (!isUploadProcess()) {
                // Non-upload processes poll every 10 s, because the process list can change and
                // another process may become the chosen one.
                TimeUtil.safeSleep( 10 * 1000 );
                continue;
            }
            try {
                if (NetworkUtil.isNetworkConnected( DispatcherContext.getInstance().getContext() )) {
                    // When storage is full, only the REALTIME sender bypasses it and sends the
                    // collector's queue directly.
                    if (DBManagerHelper.getInstance().getDBIsFull()
                            && mpriorityType == UBTPriorityType.REALTIME) {
                        sendDataUtils.directlySend( Collector.getInstance().getAllQueueMessage() );
                    } else {
                        // Messages that failed to save are sent directly only by the NORMAL
                        // sender, and only when direct sending is enabled.
                        if ( DispatcherContext.getInstance().useDirectSendData() && mpriorityType==UBTPriorityType.NORMAL ) {
                            sendDataUtils.directlySend( Collector.getInstance().getAllSaveFailMessage() );
                        }
                        List messages = DBManager.getMessages( mpriorityType );
                        if (messages != null && !messages.isEmpty()) {
                            Debug.getInstance().addLog( mpriorityType.toString()+" send count :"+messages.size()+";process:"+getProcessName() );
                            if (sendDataUtils.send( messages, mpriorityType )) {
                                // A successful send skips the sleep, so a backlog drains in
                                // back-to-back batches. A failed or empty fetch falls through to
                                // the sleep.
                                continue;
                            }
                        }
                    }
                }
                int time = ConfigManager.getInstance().getInterval( mpriorityType );
                Debug.getInstance().addLog( mpriorityType.toString()+" to sleep, time is:"+time+"ms" );
                TimeUtil.safeSleep( time );
                // Once 30 minutes have passed, the NORMAL pass that reaches this point calls
                // sendErrors and restarts the window.
                if (UBTPriorityType.NORMAL == mpriorityType && (System.currentTimeMillis() - startTime >= sendErrorPriodTime)) {
                    ErrorHandler.getInstance().sendErrors();
                    startTime = System.currentTimeMillis();
                }
            } catch (Throwable x) {
                LogCatUtil.e(LOG_TAG, x.getMessage(), x);
                // Leaving the loop returns from run, so this sender stops uploading until a new
                // one is started.
                break;
            }
        }
    }

}
