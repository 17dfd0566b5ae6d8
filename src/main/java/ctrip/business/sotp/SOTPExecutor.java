/*
 * Queues request tasks until SOTPConnectionPool can supply a connection, then hands each task to
 * that connection, with one automatic retry and a 3-second wait limit. sendTask wraps the caller's
 * finish callback, starts a timeout that calls onConnectError, adds the task to pendingTasks and
 * calls flushTasks. flushTasks runs on a single-thread executor and dispatches every pending task
 * the pool has a connection for. Tasks left behind are tried again when the pool reports
 * connectionConnected. pendingTasks is shared by callers, the flush thread and the timer, and is a
 * CopyOnWriteArrayList.
 */
package ctrip.business.sotp;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.business.util.TimerHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SOTPExecutor implements SOTPConnectionPool.OnConnectivityChange {
    /**
     * Core 0, maximum 1, unbounded queue: flushes run one at a time in submission order, and the
     * thread exits after 5 idle seconds.
     */
    private ExecutorService executorService;

    public static final String TAG = "SOTPConnection";
    /**
     * Holds tasks waiting for a connection; a task leaves when it is dispatched or when its wait
     * times out.
     */
    public List<Task> pendingTasks;

    public SOTPConnectionPool connectionPool;
    /**
     * Milliseconds a task may wait in pendingTasks before onConnectError fails it.
     */
    private final long TASK_WAIT_TIMEOUT = 3000;

    private void flushTasks() {
        if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 3) != null) {
            ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Each flush iterates a snapshot of the CopyOnWriteArrayList, so removing dispatched tasks
        // inside the loop does not disturb iteration. A task with no connection stays pending for
        // the next flush or until its timeout.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("e7e255927e65c57bb9bdabf3cb53dabe", 1) != null) {
                    ASMUtils.getInterface("e7e255927e65c57bb9bdabf3cb53dabe", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Hand each pending task to an available connection
                for (Task task : pendingTasks) {
                    // Overwritten on every flush attempt, so it records the start of the last
                    // attempt.
                    task.setConnectionWaitTime(System.currentTimeMillis());
                    SOTPConnection connection = connectionPool.getConnection(task.getSpecificIP());
                    if (connection != null) {
                        CommLogUtil.e(TAG, "get connection success:" + task.getServiceCodeDesc() + ", " + connection.getIP() + ":" + connection.getPort());
                        // Milliseconds from the task's start to getting a connection.
                        task.setConnectionTime(System.currentTimeMillis() - task.getStartTimeMills());
                        if (pendingTasks.remove(task)) {
                            connection.doServiceWithTaskAsync(task);
                        }
                    }
                }
            }
        });
    }

    /**
     * The pool gets this executor as its OnConnectivityChange listener, so connects trigger
     * flushTasks and disconnects trigger recycling.
     */
    public SOTPExecutor() {
        this.connectionPool = new SOTPConnectionPool(this);
        this.executorService = new ThreadPoolExecutor(
                0,
                1,
                5, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                if (ASMUtils.getInterface("1f15ab7d5fedca258ddae2ec942cc244", 1) != null) {
                    return (Thread) ASMUtils.getInterface("1f15ab7d5fedca258ddae2ec942cc244", 1)
                            .accessFunc(1, new Object[]{r}, this);
                }
                return new Thread(r, "SOTPExecutor:" + SOTPExecutor.this);
            }
        });
        this.pendingTasks = new CopyOnWriteArrayList<Task>();
    }

    /**
     * Returns the single instance held by SOTPExecutorHolder, which JVM class initialization
     * builds on first access.
     */
    public static SOTPExecutor getInstance() {
        if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 1) != null) {
            return (SOTPExecutor) ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 1)
                    .accessFunc(1, new Object[0], null);
        }
        return SOTPExecutorHolder.instance;
    }

    @Override
    public void connectionConnected() {
        if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 4) != null) {
            ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 4).accessFunc(4, new Object[0], this);
            return;
        }
        CommLogUtil.e(TAG, "connectionConnected");
        this.flushTasks();
    }

    @Override
    public void connectionDisConnected() {
        if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 5) != null) {
            ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 5).accessFunc(5, new Object[0], this);
            return;
        }
        this.connectionPool.recycleConnectionIfNeed();
    }

    /**
     * The timer calls this 3000 ms after sendTask. It acts only if the task is still pending at
     * that moment, failing it with CONNECTION_FAIL and finishing it; a task already dispatched is
     * left alone.
     */
    public void onConnectError(Task task) {
        if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 7) != null) {
            ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 7).accessFunc(7, new Object[]{task}, this);
            return;
        }
        if (pendingTasks.remove(task)) {
            TaskFailEnum failType = TaskFailEnum.CONNECTION_FAIL;
            task.setFailType(failType);
            task.setException(new SOTPException("等待连接超时", null, failType));
            task.setFinish();
        }
    }

    public void resetConnections() {
        if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 6) != null) {
            ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 6).accessFunc(6, new Object[0], this);
            return;
        }
        this.connectionPool.resetConnections();
    }

    /**
     * A null task is ignored. Each call, including the internal retry, posts its own timeout and
     * enqueues the task again.
     */
    public void sendTask(Task task, Task.OnTaskFinishCallback onTaskFinishCallback) {
        if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 2) != null) {
            ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 2).accessFunc(2, new Object[]{task, onTaskFinishCallback}, this);
            return;
        }
        if (task == null) return;
        CommLogUtil.e(TAG, "sendTask:" + task.getSerialNumberString());

        task.setApiVersion("v3");

        task.setOnTaskFinishCallback(new Task.OnTaskFinishCallback() {

            // Per-wrapper flag; once it is true, later onFinish calls only report to the IP
            // strategy and return.
            public boolean finished = false;

            @Override
            public void onFinish() {
                if (ASMUtils.getInterface("e24bdcf77a6ec3bd2c134421848ed5c8", 1) != null) {
                    ASMUtils.getInterface("e24bdcf77a6ec3bd2c134421848ed5c8", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Reported before the finished check, so a repeated onFinish reports again.
                IPStrategyDispatcher.getDefaultServerIPStrategy().reportTaskResult(task.getIpForLog(),
                        task.getPortForLog(), task.getFailType());
                task.setResponseHandleTime(System.currentTimeMillis());
                if (finished) {
                    CommLogUtil.e(TAG, "aready finished");
                    return;
                }

                // Retry a failed task once without its specific IP
                if (!task.isSuccess() && task.shouldRetry() && !task.isRetried()) {
                    // Example: on a first failure with shouldRetry true, this marks the task
                    // retried, clears the specific IP, records the used address as ip@port, resets
                    // the fail type and resends with this wrapper as the caller callback. When the
                    // retry finishes, its new wrapper sees isRetried true and calls this onFinish.
                    // That call takes the else branch and passes the result to the original
                    // caller.
                    task.setRetried(true);
                    CommLogUtil.e(TAG, "请求失败，重试并清空指定IP:" + task.getServiceCodeDesc() + "," + task.getSpecificIP());
                    task.setSpecificIP(null);
                    // Cleared so the resent task can finish again.
                    task.resetFinishFlag();
                    StringBuilder usedAddress = new StringBuilder(task.getIpForLog());
                    usedAddress.append("@").append("" + task.getPortForLog());
                    task.addUsedAddress(usedAddress.toString());
                    task.setFailType(TaskFailEnum.NO_FAIL);
                    SOTPExecutor.this.sendTask(task, this);
                    finished = false;
                } else {
                    finished = true;
                }
                // The caller's callback runs only once a final result exists, never when a retry
                // has just been started.
                if (finished && onTaskFinishCallback != null) {
                    CommLogUtil.e(TAG, task.getSerialNumberString() + ":go back");
                    onTaskFinishCallback.onFinish();
                }
            }
        });

        // Posted before the task is queued, so the timeout covers the whole wait for a connection.
        final boolean retriedAtPost = task.isRetried();
        TimerHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a6891c4bf4a0fbe13c40eb1b704e6caa", 1) != null) {
                    ASMUtils.getInterface("a6891c4bf4a0fbe13c40eb1b704e6caa", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (task.isRetried() == retriedAtPost) {
                    SOTPExecutor.this.onConnectError(task);
                }
            }
        }, TASK_WAIT_TIMEOUT);
        this.pendingTasks.add(task);
        flushTasks();
    }

    public static class SOTPExecutorHolder {
        public static final SOTPExecutor instance = new SOTPExecutor();

        private SOTPExecutorHolder() {}
    }
}
