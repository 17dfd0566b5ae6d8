/*
 * Runs compile jobs for another process that binds to it: binder calls queue, cancel or stop jobs
 * keyed by a business path, and one HandlerThread runs them in order through native methods from
 * the hermes-compile library. A map from path to Handler message id, guarded by
 * SYNC_MAP_OPERATION, lets a repeated or cancelled request find its waiting message. The last
 * started path and a remove-results flag, guarded by SYNC_PROCESS_STATUS, let a stop request mark
 * the running job so its output is deleted and it reports 5. Results go back through one
 * registered ICompileAidlInterface listener, guarded by SYNC_COMPILE_OPERATION. Every method first
 * asks ASMUtils.getInterface with a key and index and, when that is non-null, hands the call to
 * its accessFunc and skips its own body.
 */
package ctrip.android.hermes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class HermesService extends Service {

    private final Object SYNC_MAP_OPERATION = new Object();

    private final Object SYNC_PROCESS_STATUS = new Object();

    private final Object SYNC_COMPILE_OPERATION = new Object();

    /**
     * Set once in attachBaseContext; when false, compileJS returns 1 and removeCompileResult and
     * stopCompileTask() do nothing, so no native method is called unless the library loaded.
     */
    private static boolean sLoadNativeSuc;

    /**
     * Null until onCreate builds it on mHandlerThread's looper; the cancel and stop paths check it
     * for null before removing messages.
     */
    private Handler mTaskHandle;

    private HandlerThread mHandlerThread;

    /**
     * message序号
     */
    private int mHandleTaskCount = 0;

    /**
     * Path of the job the handler thread last started; set in initilizeCompileTask and never
     * cleared, so isCompilingBusiness keeps matching it after that job ends until another starts.
     */
    private volatile String mTargetBusinessPath;

    /**
     * Set only when a native stop returns success, reset at the start of each job, and read after
     * compileJS to decide whether that job's output is deleted and its code becomes 5.
     */
    private boolean mNeedRemoveResults;

    /**
     * key:业务标志
     * value:message序号
     */
    private HashMap<String, Integer> mMessageTaskMap = new HashMap<>();

    /**
     * Remote listener for finished jobs; when null, results are dropped. Replaced or cleared only
     * under SYNC_COMPILE_OPERATION.
     */
    private ICompileAidlInterface mComileDoneCallback;

    /**
     * The single binder returned by onBind; its methods run on binder threads while jobs run on
     * the handler thread.
     */
    private Binder mBinder = new IHermesAidlInterface.Stub() {

        @Override
        public void registerCompileDone(ICompileAidlInterface doneCallback) throws RemoteException {
            if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 1) != null) {
                ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 1).accessFunc(1, new Object[]{doneCallback}, this);
                return;
            }
            settleCompileDoneCallback(doneCallback);
        }

        @Override
        public void unregisterCompileDone() throws RemoteException {
            if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 2) != null) {
                ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 2).accessFunc(2, new Object[0], this);
                return;
            }
            settleCompileDoneCallback(null);
        }

        @Override
        public boolean runCompileTask(String businessPath) throws RemoteException {
            if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 3) != null) {
                return (Boolean) ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 3).accessFunc(3, new Object[]{businessPath}, this);
            }
            // A null or empty path is rejected before any id is taken from the counter.
            if (TextUtils.isEmpty(businessPath)) {
                return false;
            }
            synchronized (SYNC_MAP_OPERATION) {
                // 取出对应id,无则新建
                Integer msgId = getMessageTaskId(businessPath);
                // A path that is still waiting keeps its id, so sending it again replaces its message
                // instead of queuing a second one; a new path takes the next counter value, so the
                // first two new paths after onCreate get 1 and 2.
                int taskId = msgId != null ? msgId : ++mHandleTaskCount;
                // Drops the waiting message with this id, which moves a resubmitted job to the back of
                // the queue; a job already running is not touched.
                mTaskHandle.removeMessages(taskId);
                // 发送任务消息
                Message task = new Message();
                task.what = taskId;
                task.obj = businessPath;
                // Re-records the id; handleMessage removes it again when the job starts, so the map
                // holds only jobs still waiting.
                removeMessageTaskId(businessPath);
                putMessageTask(businessPath, taskId);
                // False here means the Handler could not queue the message, for example when its
                // looper has quit.
                return mTaskHandle.sendMessage(task);
            }
        }

        @Override
        public void removeCompileTask(String businessPath) throws RemoteException {
            if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 4) != null) {
                ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 4).accessFunc(4, new Object[]{businessPath}, this);
                return;
            }
            // 如果已添加至Handler,则移除
            Integer msgId = removeMessageTaskId(businessPath);
            if (msgId != null && mTaskHandle != null) {
                mTaskHandle.removeMessages(msgId);
            }
        }

        @Override
        public void stopCompileTaskAndProcess(String businessPath) throws RemoteException {
            if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 5) != null) {
                ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 5).accessFunc(5, new Object[]{businessPath}, this);
                return;
            }
            Integer msgId = removeMessageTaskId(businessPath);
            if (msgId != null && mTaskHandle != null) {
                mTaskHandle.removeMessages(msgId);
            }
            // 如果当前正在执行,则执行终止命令
            if (isCompilingBusiness(businessPath)) {
                stopCompileTask(businessPath);
            }
        }

        @Override
        public void stopAllTaskAndProcess() throws RemoteException {
            if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 6) != null) {
                ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 6).accessFunc(6, new Object[0], this);
                return;
            }
            // 停止所有排队任务
            synchronized (SYNC_MAP_OPERATION) {
                for (Map.Entry<String, Integer> entry : mMessageTaskMap.entrySet()) {
                    if (entry.getValue() != null && mTaskHandle != null) {
                        mTaskHandle.removeMessages(entry.getValue());
                    }
                }
            }
            clearMessageTaskId();
            // 停止当前正在编译的任务
            stopCompileTask(mTargetBusinessPath);
        }

        @Override
        public void exitCompileProcess() throws RemoteException {
            if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 7) != null) {
                ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 7).accessFunc(7, new Object[0], this);
                return;
            }
            // Stops the running job and then ends the whole process through System.exit(0).
            destroyProcess();
        }

        @Override
        public void resetBusinessWorkSpace(String workDir) throws RemoteException {
            if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 8) != null) {
                ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 8).accessFunc(8, new Object[]{workDir}, this);
                return;
            }
            // Deletes output for workDir only while mNeedRemoveResults is set from a successful
            // stop; the result is discarded.
            removeCompileResult(workDir);
        }
    };

    @Override
    public void attachBaseContext(Context newBase) {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 1) != null) {
            ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 1).accessFunc(1, new Object[]{newBase}, this);
            return;
        }
        super.attachBaseContext(newBase);
        // Loading here, before onCreate, sets sLoadNativeSuc before any binder call can reach a
        // native method; any Throwable, such as UnsatisfiedLinkError, leaves the service running
        // without native support.
        try {
            System.loadLibrary("hermes-compile");
            sLoadNativeSuc = true;
        } catch (Throwable e) {
            sLoadNativeSuc = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 3) != null) {
            return (IBinder) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 3).accessFunc(3, new Object[]{intent}, this);
        }
        // Every client gets the same binder, so they share one queue and one listener slot.
        return mBinder;
    }

    @Override
    public void onCreate() {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 2) != null) {
            ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onCreate();
        // 准备
        mHandlerThread = new HandlerThread("hermes-compile");
        mHandlerThread.start();
        mTaskHandle = new Handler(mHandlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (ASMUtils.getInterface("2a45f1591d6aed389f3bc64e1e83fa39", 1) != null) {
                    ASMUtils.getInterface("2a45f1591d6aed389f3bc64e1e83fa39", 1).accessFunc(1, new Object[]{msg}, this);
                    return;
                }
                // The measured cost covers setup, the native compile and any result removal, in
                // wall-clock milliseconds.
                long before = System.currentTimeMillis();
                // Messages whose obj is not a String are ignored and produce no callback.
                if (msg.obj instanceof String) {
                    // 取出 task 对应的业务标志
                    String businessPath = (String) msg.obj;
                    // 初始化
                    initilizeCompileTask(businessPath);
                    // The path is recorded before its id is removed, so a stop request arriving in
                    // between still sees the job as running; in the other order it could find
                    // neither a waiting id nor a running job.
                    removeMessageTaskId(businessPath);
                    // 执行任务
                    int code = 6;
                    // Code stays 6 if the native call throws; otherwise it is what compileJS
                    // returns, 1 when the library did not load.
                    try {
                        code = compileJS(businessPath);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // 通知结果，编译被终止且结果已清除时返回 5
                    if (removeCompileResult(businessPath)) {
                        code = 5;
                    }
                    // The callback runs on the handler thread and the listener call blocks, so a
                    // slow listener delays the next queued job.
                    callbackHermesDone(businessPath, code, System.currentTimeMillis() - before);
                }
            }

            private void callbackHermesDone(String businessPath, int code, long cost) {
                if (ASMUtils.getInterface("2a45f1591d6aed389f3bc64e1e83fa39", 2) != null) {
                    ASMUtils.getInterface("2a45f1591d6aed389f3bc64e1e83fa39", 2).accessFunc(2, new Object[]{businessPath, Integer.valueOf(code), Long.valueOf(cost)}, this);
                    return;
                }
                // The lock is held across the remote call so the listener cannot be swapped or
                // cleared mid-call; a RemoteException, such as from a dead listener process, is
                // only logged.
                synchronized (SYNC_COMPILE_OPERATION) {
                    if (mComileDoneCallback != null) {
                        try {
                            mComileDoneCallback.onHermesCompileDone(businessPath, code, cost);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        };
        // The counter restarts at 0, so the first new path gets id 1.
        mHandleTaskCount = 0;
    }

    @Override
    public void onDestroy() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 4) != null) {
            ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 4).accessFunc(4, new Object[0], this);
            return;
        }
        super.onLowMemory();
        // Low memory ends the process instead of freeing memory, dropping every waiting job
        // without any callback.
        destroyProcess();
    }

    private void initilizeCompileTask(String businessPath) {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 12) != null) {
            ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 12).accessFunc(12, new Object[]{businessPath}, this);
            return;
        }
        // Clearing the flag here keeps a stop aimed at an earlier job from deleting this job's
        // output.
        synchronized (SYNC_PROCESS_STATUS) {
            mTargetBusinessPath = businessPath;
            mNeedRemoveResults = false;
        }
    }

    private boolean isCompilingBusiness(String businessPath) {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 11) != null) {
            return (Boolean) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 11).accessFunc(11, new Object[]{businessPath}, this);
        }
        synchronized (SYNC_PROCESS_STATUS) {
            // A null path never matches, and nothing matches while no job has started.
            if (businessPath != null && businessPath.equals(mTargetBusinessPath)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private int compileJS(String businessPath) {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 13) != null) {
            return (Integer) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 13).accessFunc(13, new Object[]{businessPath}, this);
        }
        if (sLoadNativeSuc) {
            return compileJSJNI(businessPath);
        } else {
            return 1;
        }
    }

    private boolean removeCompileResult(String businessPath) {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 16) != null) {
            return (Boolean) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 16).accessFunc(16, new Object[]{businessPath}, this);
        }
        // Without the library or with an empty path nothing is removed and false is returned, so
        // handleMessage keeps the compile code.
        if (!sLoadNativeSuc || TextUtils.isEmpty(businessPath)) {
            return false;
        }
        synchronized (SYNC_PROCESS_STATUS) {
            // The flag is not cleared after removal, so a later call for the same job, such as
            // resetBusinessWorkSpace, removes again and returns true.
            if (mNeedRemoveResults) {
                removeCompileResultJNI(businessPath);
                return true;
            } else {
                return false;
            }
        }
    }

    private void stopCompileTask(String businessPath) {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 5) != null) {
            ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 5).accessFunc(5, new Object[]{businessPath}, this);
            return;
        }
        // A null or empty path sends no native stop.
        if (TextUtils.isEmpty(businessPath)) {
            return;
        }
        synchronized (SYNC_PROCESS_STATUS) {
            // 请求编译停止
            boolean stopSuc = stopCompileTask();
            // The native stop takes no path, so the path only gates the request; the flag is set only
            // on success, so a failed stop leaves the job's output and code in place.
            if (stopSuc) {
                mNeedRemoveResults = true;
            }
        }
    }

    /**
     * 请求 native 停止编译，返回 0 表示停止成功
     */
    private boolean stopCompileTask() {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 15) != null) {
            return (Boolean) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 15).accessFunc(15, new Object[0], this);
        }
        // Short-circuits so stopCompileTaskJNI is never called when the library failed to load.
        return sLoadNativeSuc && stopCompileTaskJNI() == 0;
    }

    /**
     * 设置编译结束回调
     */
    private void settleCompileDoneCallback(ICompileAidlInterface callback) {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 6) != null) {
            ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 6).accessFunc(6, new Object[]{callback}, this);
            return;
        }
        synchronized (SYNC_COMPILE_OPERATION) {
            // Passing null clears the listener; later results are then dropped.
            mComileDoneCallback = callback;
        }
    }

    private Integer getMessageTaskId(String businessPath) {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 7) != null) {
            return (Integer) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 7).accessFunc(7, new Object[]{businessPath}, this);
        }
        synchronized (SYNC_MAP_OPERATION) {
            // Null means the path has no waiting job.
            return mMessageTaskMap.get(businessPath);
        }
    }

    private Integer removeMessageTaskId(String businessPath) {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 8) != null) {
            return (Integer) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 8).accessFunc(8, new Object[]{businessPath}, this);
        }
        synchronized (SYNC_MAP_OPERATION) {
            // Returns the removed id or null, letting callers skip removeMessages when nothing was
            // waiting.
            return mMessageTaskMap.remove(businessPath);
        }
    }

    private void putMessageTask(String businessPath, Integer taskId) {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 10) != null) {
            ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 10).accessFunc(10, new Object[]{businessPath, taskId}, this);
            return;
        }
        synchronized (SYNC_MAP_OPERATION) {
            mMessageTaskMap.put(businessPath, taskId);
        }
    }

    private void clearMessageTaskId() {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 9) != null) {
            ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 9).accessFunc(9, new Object[0], this);
            return;
        }
        synchronized (SYNC_MAP_OPERATION) {
            mMessageTaskMap.clear();
        }
    }

    private void destroyProcess() {
        if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 14) != null) {
            ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 14).accessFunc(14, new Object[0], this);
            return;
        }
        stopCompileTask(mTargetBusinessPath);
        // Ends the whole process right after the stop request, without waiting for the native job
        // to react.
        System.exit(0);
    }

    /**
     * Native entry points from hermes-compile; the Java wrappers call them only when
     * sLoadNativeSuc is true.
     */
    private native int compileJSJNI(String businessPath);

    private native int stopCompileTaskJNI();

    private native void removeCompileResultJNI(String businessPath);

}
