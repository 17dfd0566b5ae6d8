/*
 * Keeps one long-lived socket connection that carries many tasks at once. Tasks are registered by
 * serial number and written to the socket on the executor taken from SOTPSpareParts. A task is
 * finished when SOTPConnectionReceiver hands back a response with the same message number.
 * Connecting runs asynchronously from the constructor with a few delayed retries, and status
 * changes are reported through OnConnectivityChange. A network failure breaks the whole link and
 * fails every running task, while per-task timings feed a small rolling average used for
 * performance weighting and the idle reset check.
 */
package ctrip.business.sotp;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.business.comm.AbstractConnection;
import ctrip.business.comm.AsyncConnection;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Executors;
import ctrip.business.comm.ProcoltolHandle;
import ctrip.business.comm.ResponseDataBean;
import ctrip.business.comm.SocketFactory;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.business.heatbeat.HeatBeatData;
import ctrip.business.heatbeat.HeatBeatDataManager;
import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.foundation.util.StringUtil;

import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * socket, ip, port, requestCount, lastUseTime, lastReceiveResponseTime and hasTimeout come from
 * AbstractConnection and are read and written here. Every method below first asks ASMUtils for a
 * dispatcher under its own index; when one is returned, the arguments are handed to it and the
 * method's own body is skipped.
 */
public class SOTPConnection extends AbstractConnection {

    /**
     * CONNECTING is the start value and is set again by doConnect. connect moves the status to
     * CONNECTED, or to BROKEN once its retries run out. onNetworkFailed and resetConnection also
     * set BROKEN.
     */
    public enum ConnectionStatus {
        BROKEN,
        CONNECTED,
        CONNECTING
    }

    /**
     * Tasks sent on this connection and not yet finished, keyed by serial number string.
     * buildResponse matches incoming message numbers against these keys, and finishTask removes
     * them.
     */
    private final ConcurrentHashMap<String, Task> runningTasks = new ConcurrentHashMap<String, Task>();
    /**
     * Public and written from the executor and receiver threads without locking.
     */
    public ConnectionStatus connectionStatus = ConnectionStatus.CONNECTING;
    /**
     * Stays -1 until a socket is created, so every alive-time calculation reports -1 before the
     * first successful connect.
     */
    private long socketStartTime = -1;
    private SOTPConnectionPool.OnConnectivityChange connectivityChange;
    /**
     * Counts tasks handed to doServiceWithTaskAsync on this connection; it is only read for the
     * disconnect monitor entry.
     */
    public long sendRequestCount = 0;
    private IPStrategyDispatcher.ServerIPStrategy serverIPStrategy;
    private final String connectionId;
    private AsyncConnection.ConnectionType connectionType;
    /**
     * Number of delayed retries used in the current connect attempt; connect stops retrying once
     * this reaches 3.
     */
    private int reConnectCount = 0;
    /**
     * The executor owned by spareParts. Connects, retries and request writes all run on it, and it
     * is null after recycle.
     */
    private ScheduledThreadPoolExecutor sendRequestQueue;
    private SOTPSpareParts spareParts;
    /**
     * When non-empty, connect uses this IP instead of asking serverIPStrategy.
     */
    private String specificIP;
    // 最近若干次任务的耗时（秒），最多保留5条
    public ConcurrentLinkedQueue<Double> taskIntervals;
    /**
     * Created in the constructor; its callbacks route read errors to onNetworkFailed and complete
     * bodies to onReceiveResponse.
     */
    private SOTPConnectionReceiver dataReceiver;
    /**
     * Only incremented by increaseIPPreferCount; nothing in this class reads it.
     */
    public int ipPreferCount = 0;


    /**
     * Static entry used by the receiver callback to reach the private onReceiveResponse.
     */
    public static void dispatchResponse(SOTPConnection instance, byte[] buffer, Socket socket, int readByteSize,
                                        long startTimeMill) {
        instance.onReceiveResponse(buffer, socket, readByteSize, startTimeMill);
    }

    /**
     * Records how long a finished task took beyond the gateway's own time, keeping at most five
     * entries by dropping the oldest first. Example: started 1500 ms ago with a gateway time of
     * "0.3" gives 1.5 - 0.3 = 1.2. Any failure is logged and nothing is added, for example a
     * gatewayTime that is null or not numeric.
     */
    private void addToTaskIntervals(Task task) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 15);
        if (dispatcher != null) {
            dispatcher.accessFunc(15, new Object[]{task}, this);
            return;
        }
        try {
            // A start time of 0 means no start was recorded, so no interval is computed for that
            // task.
            if(task.getStartTimeMills()!=0)
            {
                double intervals;
                long secondLong=System.currentTimeMillis();
                long firstLong=task.getStartTimeMills();
                float timePer=(float)(secondLong-firstLong) /1000;
                intervals=timePer-Double.parseDouble(task.getResponseDataBean().getGatewayTime());
                if (taskIntervals.size() == 5) {
                    taskIntervals.poll();
                }
                taskIntervals.offer(intervals);
            }

        } catch (Exception e) {
            CommLogUtil.e(SOTPConnection.class.getSimpleName(), "error when addToTaskIntervals:" + e.getMessage());
        }
    }


    /**
     * Static accessors like this one let the anonymous Runnables below reach instance state
     * through a single call.
     */
    public static long getRequestCount(SOTPConnection instance) {
        return instance.requestCount;
    }

    /**
     * Matches a parsed response to its running task by message number, fills in the response data
     * and timings, and finishes the task. A response with no matching task, or a null bean, is
     * only reported to the monitor.
     */
    private void buildResponse(ResponseDataBean responseDataBean, byte[] buffer, Socket socket,
                               int readBodySize, long responseWaitTime) throws Exception {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 11);
        if (dispatcher != null) {
            dispatcher.accessFunc(11, new Object[]{responseDataBean, buffer, socket, readBodySize, responseWaitTime}, this);
            return;
        }
        String serialNumber = null;
        Map<String, String> map = new HashMap<>();
        // Stays false when the bean is null, the message number is null, or no running task has
        // that number; those cases reach the monitor log at the bottom.
        boolean corresponsed = false;
        if (responseDataBean != null) {
            serialNumber = responseDataBean.getMessageNumber();
            map.put("gatewayTime", responseDataBean.getGatewayTime());
            map.put("businessCode", responseDataBean.getServiceCode());
            map.put("responseSize", (buffer != null ? buffer.length : 0) + "");
            if (serialNumber != null) {
                Task task = runningTasks.get(serialNumber);
                if (task != null) {
                    corresponsed = true;
                    task.testSteps.add("13");
                    try {
                        task.setResponseLength(readBodySize);
                        task.setResponseData(buffer);
                        task.buildResponse(responseDataBean);
                        // Receive time is measured from when sendRequest finished writing, so it
                        // includes the network wait and the local response build.
                        task.setReceiveTime(System.currentTimeMillis() - task.getSendEndTime());
                        task.setResponseWaitTime(System.currentTimeMillis());
                        // Must come after task.buildResponse, because the interval reads the
                        // gateway time from the response bean that call attaches.
                        addToTaskIntervals(task);
                        task.setLog(String.format("%s|code:%s", task.getLog(), task.getFailTypeCode()));
                        finishTask(task);
                    } catch (Exception e) {
                        e.printStackTrace();
                        task.setFailType(TaskFailEnum.BUILD_RESPONSE_DATA_FAIL);
                        task.setException(e);
                        finishTask(task);
                    }
                }
            }
        } else {
            // A bean that could not be parsed is logged under this placeholder serial number.
            serialNumber = "EMPTY";
        }
        if (!corresponsed) {
            float connectionAliveTime = -1;
            if (socket != null) {
                map.put("connectionID", socket.hashCode() + "");
                if (socketStartTime != -1) {
                    connectionAliveTime = (System.currentTimeMillis() - socketStartTime) / 1000f;
                }
            }
            map.put("serialNumber", serialNumber);
            map.put("aliveTime", connectionAliveTime + "");
            CommLogUtil.logMonitor("o_response_without_task", connectionAliveTime, map);
        }
    }



    /**
     * 创建新的长链接
     *
     * @param serverIPStrategy ip服务
     */
    public SOTPConnection(final String connectionId, SOTPConnectionPool.OnConnectivityChange connectivityChange,
                          SOTPSpareParts spareParts, IPStrategyDispatcher.ServerIPStrategy serverIPStrategy, final String specificIP) {
        // Requires a non-null spareParts: install() must run before its executor is read, and the
        // executor must be in place before doConnect submits to it.
        CommLogUtil.e(SOTPConnection.class.getSimpleName(), "新创建链路：" + connectionId);
        this.connectivityChange = connectivityChange;
        this.serverIPStrategy = serverIPStrategy;
        lastUseTime = System.currentTimeMillis();
        this.connectionId = connectionId;
        this.spareParts = spareParts;
        this.specificIP=specificIP;
        taskIntervals = new ConcurrentLinkedQueue<Double>();
        this.spareParts.install();
        sendRequestQueue = spareParts.executor;
        dataReceiver = new SOTPConnectionReceiver();
        dataReceiver.setReadResponseCallback(new SOTPConnectionReceiver.ReadResponseCallback() {
            @Override
            public void onError(Socket socket, TaskFailEnum failEnum, Exception exception) {
                // The receiver's read errors pass a null task, so onNetworkFailed breaks the link
                // and fails all running tasks.
                IChangeDispatcher dispatcher = ASMUtils.getInterface("763c102b000ba2133929094f1c1a2cc5", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[]{socket, failEnum, exception}, this);
                } else {
                    onNetworkFailed(socket, null, failEnum, exception);
                }
            }

            @Override
            public void onResponse(byte[] buffer, Socket socket, int readBodySize, long responseWaitTime) {
                IChangeDispatcher dispatcher = ASMUtils.getInterface("763c102b000ba2133929094f1c1a2cc5", 2);
                if (dispatcher != null) {
                    dispatcher.accessFunc(2, new Object[]{buffer, socket, readBodySize, responseWaitTime}, this);
                } else {
                    dispatchResponse(SOTPConnection.this, buffer, socket, readBodySize, responseWaitTime);
                }
            }
        });
        // Connecting is queued on the executor rather than done here, so the new instance is
        // returned in the CONNECTING state.
        doConnect();
        updateLastUseTime();
    }

    /**
     * Static bridge used by the queued Runnables to call the private connect.
     */
    public static void connectNow(SOTPConnection instance) {
        instance.connect();
    }

    /**
     * Returns true for a cancelled task and tags it with step "15". A null task throws
     * NullPointerException with the given message.
     */
    private boolean checkTaskCancel(Task task) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 6);
        if (dispatcher != null) {
            return (boolean) dispatcher.accessFunc(6, new Object[]{task}, this);
        }
        Objects.requireNonNull(task,"task is null!");
        if (task.isCanceled()) {
            task.testSteps.add("15");
            return true;
        }
        return false;
    }

    /**
     * Runs on the executor. It does nothing while the current socket is open and connected, so
     * repeated calls do not replace a live link.
     */
    private void connect() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 3);
        if (dispatcher != null) {
            dispatcher.accessFunc(3, new Object[0], this);
            return;
        }
        if (socket == null || socket.isClosed() || !socket.isConnected()) {
            try {
                if(TextUtils.isEmpty(specificIP)) {
                    ip = serverIPStrategy.getIPForTask(null, null);
                }
                else
                {
                    ip = specificIP;
                }
                // The port always comes from the strategy, even when specificIP fixes the IP.
                port = serverIPStrategy.getPortForTask(null, 0, 2);
                socket = SocketFactory.createSocket(ip, port, null);
                if (AkamaiManager.isAkamaiIP(ip)) {
                    connectionType = AsyncConnection.ConnectionType.AKAMAIM;
                } else {
                    connectionType = AsyncConnection.ConnectionType.NORMAL;
                }
                socketStartTime = System.currentTimeMillis();
                CommLogUtil.e("SOTPConnection", "create socket:" + socket.toString());
                // A successful connect clears the retry count, so a later failure gets the full
                // set of retries again.
                reConnectCount = 0;
                connectionStatus = ConnectionStatus.CONNECTED;
                if (connectivityChange != null) {
                    connectivityChange.connectionConnected();
                }
            } catch (Exception e) {
                // On failure the IP/port pair is reported to the strategy and a retry is scheduled
                // 500 ms later. Trace: count 0 fails and retries as 1, then 2, then 3; the fourth
                // failure sees 3 and marks BROKEN. That makes four attempts in all.
                serverIPStrategy.reportTaskResult(ip, port, TaskFailEnum.CONNECTION_FAIL);
                if (reConnectCount < 3) {
                    reConnectIfNeed();
                } else {
                    connectionStatus = ConnectionStatus.BROKEN;
                    if (connectivityChange != null) {
                        connectivityChange.connectionDisConnected();
                    }
                }
            }
            // Updated after every attempt, successful or not, so a failing connect still counts as
            // recent use for checkResetConnection.
            lastUseTime = System.currentTimeMillis();
        }
    }

    public static long setRequestCount(SOTPConnection instance, long requestCount) {
        instance.requestCount = requestCount;
        return requestCount;
    }

    /**
     * Queues a fresh connect that restarts the retry count and shows CONNECTING until connect
     * finishes.
     */
    private void doConnect() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 2);
        if (dispatcher != null) {
            dispatcher.accessFunc(2, new Object[0], this);
        } else {
            sendRequestQueue.submit(new Runnable() {
                @Override
                public void run() {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("51eafda1e3cbfcc3b509cb8257648cc9", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[0], this);
                    } else {
                        reConnectCount = 0;
                        connectionStatus = ConnectionStatus.CONNECTING;
                        connectNow(SOTPConnection.this);
                    }
                }
            });
        }
    }

    /**
     * Same value as getRequestCount; used when incrementing the count before a send.
     */
    public static long getRequestCountCopy(SOTPConnection instance) {
        return instance.requestCount;
    }

    public static boolean invokeSendRequest(SOTPConnection instance, Task task) throws Exception {
        return instance.sendRequest(task);
    }



    /**
     * Common end of every task path: removes the task from runningTasks, stamps how long the
     * socket had been alive, tags step "14", and marks the task finished. A null task is ignored.
     */
    private void finishTask(Task task) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 8);
        if (dispatcher != null) {
            dispatcher.accessFunc(8, new Object[]{task}, this);
            return;
        }
        if (task == null) {
            return;
        }
        runningTasks.remove(task.getSerialNumberString());
        if (socketStartTime != -1) {
            task.setConnectAliveTime((System.currentTimeMillis() - socketStartTime) / 1000f);
        }
        task.testSteps.add("14");
        task.setFinish();
    }

    /**
     * A null failEnum is stored as NO_FAIL. Every task ended through here is flagged as a socket
     * exception, including the serialization failures routed by onRequestFailed.
     */
    private void finishTaskWithError(Task task, TaskFailEnum failEnum, Exception exception) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 7);
        if (dispatcher != null) {
            dispatcher.accessFunc(7, new Object[]{task, failEnum, exception}, this);
            return;
        }
        if (task == null) {
            return;
        }
        task.setFailType(failEnum != null ? failEnum : TaskFailEnum.NO_FAIL);
        task.setException(exception);
        task.setSocketException(true);
        finishTask(task);
    }

    public static Socket getSocket(SOTPConnection instance) {
        return instance.socket;
    }

    /**
     * Averages whatever is in taskIntervals, for example 1.2 and 0.8 give 1.0. It returns 0 when
     * the queue is empty, and getCurrentPerformanceWeight treats that 0 as "no data".
     */
    private double getLastNTaskCostTime() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 13);
        if (dispatcher != null) {
            return (double) dispatcher.accessFunc(13, new Object[0], this);
        }
        // 最近若干次任务耗时的平均值
        int size = taskIntervals.size();
        double sumTime = 0, aveTime = 0;
        if (size > 0) {
            for (Double ti : taskIntervals) {
                sumTime += ti;
            }
            aveTime = sumTime / size;
        }
        return aveTime;
    }

    public static Socket getSocketForSending(SOTPConnection instance) {
        return instance.socket;
    }

    public static Socket getSocketForReceiving(SOTPConnection instance) {
        return instance.socket;
    }

    public static SOTPConnectionReceiver getDataReceiver(SOTPConnection instance) {
        return instance.dataReceiver;
    }


    public static int setReConnectCount(SOTPConnection instance, int reConnectCount) {
        instance.reConnectCount = reConnectCount;
        return reConnectCount;
    }

    /**
     * Returns the count before incrementing it; reConnectIfNeed ignores the returned value.
     */
    public static int getAndIncrementReConnectCount(SOTPConnection instance) {
        return instance.reConnectCount++;
    }

    /**
     * Called on the receiver's thread for each complete body. A 6-byte body is first tried as a
     * heartbeat reply; anything else, or a 6-byte body that is not a heartbeat, is parsed as a
     * normal response.
     */
    private void onReceiveResponse(byte[] buffer, Socket socket, int readBodySize, long responseWaitTime) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 10);
        if (dispatcher != null) {
            dispatcher.accessFunc(10, new Object[]{buffer, socket, readBodySize, responseWaitTime}, this);
            return;
        }
        CommLogUtil.e(SOTPConnection.class.getSimpleName(), "onReceiveResponse:" + readBodySize + "," + responseWaitTime);
        try {
            if (readBodySize == 6) {
                float connectionAliveTime = -1;
                HeatBeatData heatBeatData = HeatBeatDataManager.parseHeatBeatData(buffer);
                if (heatBeatData != null) {
                    CommLogUtil.e("SOTPConnection", "收到心跳回包：" + heatBeatData.heatBeatId);
                    Map<String, String> map = new HashMap<>();
                    if (socketStartTime != -1) {
                        connectionAliveTime = (System.currentTimeMillis() - socketStartTime) / 1000f;
                    }
                    map.put("connectionID", socket.hashCode() + "");
                    map.put("sequence", heatBeatData.heatBeatId + "");
                    CommLogUtil.logMonitor("o_connection_pong", connectionAliveTime, map);
                    // Heartbeat replies return before lastUseTime and lastReceiveResponseTime are
                    // updated, so they do not count as traffic for checkResetConnection.
                    return;
                }
            }
            ResponseDataBean responseDataBean = ProcoltolHandle.buileResponse(buffer);
            buildResponse(responseDataBean, buffer, socket, readBodySize, responseWaitTime);
            updateLastUseTime();
            // Only set after a normal response is handled; checkResetConnection compares against
            // this to spot a connection that has gone quiet.
            lastReceiveResponseTime = System.currentTimeMillis();
        } catch (Exception ex) {
            Map<String, String> map = new HashMap<>();
            float connectionAliveTime = -1;
            if (socket != null) {
                map.put("connectionID", socket.hashCode() + "");
                map.put("exception", ex.getMessage());
                if (socketStartTime != -1) {
                    connectionAliveTime = (System.currentTimeMillis() - socketStartTime) / 1000f;
                }
            }
            CommLogUtil.logMonitor("o_build_response_error", connectionAliveTime, map);
            ex.printStackTrace();
            CommLogUtil.e(SOTPConnection.class.getSimpleName(), "buildResponse Error:" + ex.getMessage());
        }
    }

    /**
     * Schedules one more connect 500 ms from now on the same executor, raising reConnectCount
     * first so connect can stop after the third retry.
     */
    private void reConnectIfNeed() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 4);
        if (dispatcher != null) {
            dispatcher.accessFunc(4, new Object[0], this);
        } else {
            sendRequestQueue.schedule(new Runnable() {
                @Override
                public void run() {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("9e6c23bacf5e9af53f5719e7fd2631ad", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[0], this);
                    } else {
                        getAndIncrementReConnectCount(SOTPConnection.this);
                        connectNow(SOTPConnection.this);
                    }
                }
            }, 500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Serializes the task and writes it to the socket. It returns false without writing when the
     * task is not in a success state or there is no socket. Write errors are thrown to the caller,
     * and the timing fields in finally are set whether or not the write happened.
     */
    private boolean sendRequest(Task task) throws Exception {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 5);
        if (dispatcher != null) {
            return (boolean) dispatcher.accessFunc(5, new Object[]{task}, this);
        }
        long startSendDataTime = System.currentTimeMillis();
        try {
            // Counts attempts on the task itself, separate from this connection's requestCount.
            task.setRequestCount(task.getRequestCount() + 1);
            task.testSteps.add("4");
            Executors.buildRequest(task);
            // Reset after building, so the recorded send time covers only the cancel check and the
            // socket write, not serialization.
            startSendDataTime = System.currentTimeMillis();
            if (checkTaskCancel(task)) {
                // A cancelled task is finished and removed from runningTasks here; whether its
                // bytes are still written then depends on task.isSuccess().
                finishTask(task);
            }
            if (task.isSuccess() && socket != null) {
                byte[] requestData = task.getRequestData();
                OutputStream outputStream = socket.getOutputStream();
                outputStream.write(requestData);
                outputStream.flush();
                task.testSteps.add("11");
            } else {
                return false;
            }
        } finally {
            task.setSendEndTime(System.currentTimeMillis());
            task.setSendTime(System.currentTimeMillis() - startSendDataTime);
            task.setRequestWaitTime(System.currentTimeMillis());
        }
        return true;
    }

    /**
     * Returns true when the link should be reset; this method only logs and decides. Three rules
     * are tried in order: running tasks but no response for over 5 s; idle longer than a limit set
     * by the average task cost; or a past timeout with over 5 s idle.
     */
    public boolean checkResetConnection() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 21);
        if (dispatcher != null) {
            return (boolean) dispatcher.accessFunc(21, new Object[0], this);
        }

        // getLastReceiveResponseTime() > -1 requires at least one received response. A connection
        // that has never answered is not reset by this rule.
        if (getRunningTasksCount() > 0 && getLastReceiveResponseTime() > -1 && (System.currentTimeMillis() - getLastReceiveResponseTime()) > 5000) {
            CommLogUtil.e("SOTPConnection", this + "链接最后一次报文时间超过5秒重置链路");
            return true;
        }

        double tasktime = getLastNTaskCostTime();
        int ideltime = 5;
        // An average of 3000 or more gives a 5 s idle limit, 1000 up to 3000 gives 10 s, and
        // anything lower (including 0 with no data) gives 20 s. Example: average 0.8 leads to 20
        // s.
        if (tasktime >= 3000) {
            ideltime = 5;
        } else if (tasktime < 3000 && tasktime >= 1000) {
            ideltime = 10;
        } else {
            ideltime = 20;
        }

        long timepast = System.currentTimeMillis() - getLastUseTime();
        if (timepast >= ideltime * 1000) {
            CommLogUtil.e("SOTPConnection", this + "空闲时间超过阈值重置链路：" + ideltime);
            return true;
        }

        // Reached only when idle time is below the limit. With a 10 s limit, a connection that has
        // timed out and has been idle for 7 s is reset here.
        if (hasTimeout && timepast > 5000) {
            CommLogUtil.e("SOTPConnection", this + "链路出现过超时并且限制时间超过5s重置链路");
            return true;
        }
        return false;
    }

    /**
     * Tags the task with this connection's details and registers it in runningTasks on the
     * caller's thread, then queues the actual send. Registering before sending means a fast
     * response can always find its task in buildResponse.
     */
    public void doServiceWithTaskAsync(final Task task) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[]{task}, this);
            return;
        }
        task.testSteps.add("1");
        CommLogUtil.e("SOTPConnection", "使用" + connectionId + "发送请求:" + task.getBusinessCode());
        task.setConnectionType(connectionType);
        task.setIpForLog(ip);
        task.setConnection(this);
        task.setPortForLog(port);
        if (socket != null) {
            // The socket hash code is the connection ID used across all monitor entries, so task
            // logs can be matched to connection logs.
            task.setConnectionID(socket.hashCode() + "");
        }
        sendRequestCount += 1;
        runningTasks.put(task.getSerialNumberString(), task);
        sendRequestQueue.submit(new Runnable() {
            @Override
            public void run() {
                IChangeDispatcher dispatcher = ASMUtils.getInterface("05e7dca9e303e4757522ebf5d3e2bdd8", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[0], this);
                } else {
                    task.testSteps.add("2");
                    boolean sendRequestResult = false;
                    try {
                        setRequestCount(SOTPConnection.this, getRequestCountCopy(SOTPConnection.this) + 1);
                        sendRequestResult = invokeSendRequest(SOTPConnection.this, task);
                    } catch (Exception e) {
                        // A serialization failure ends only this task via onRequestFailed. Any
                        // other send error goes to onNetworkFailed, which closes the socket and
                        // fails every running task.
                        if (e instanceof SOTPException) {
                            if (((SOTPException) e).taskFailEnum == TaskFailEnum.SERIALIZE_REQUEST_FAIL) {
                                onRequestFailed(task, TaskFailEnum.SERIALIZE_REQUEST_FAIL, e);
                            } else {
                                onNetworkFailed(getSocket(SOTPConnection.this), task, TaskFailEnum.SEND_DATA_FAIL, e);
                            }
                        } else {
                            onNetworkFailed(getSocket(SOTPConnection.this), task, TaskFailEnum.SEND_DATA_FAIL, e);
                        }
                    }
                    CommLogUtil.e(SOTPConnection.class.getSimpleName(), "sendRequest result:" + task.getServiceCodeDesc() + "," + sendRequestResult + ", socket:" + String.valueOf(getSocketForSending(SOTPConnection.this)) + "," + task.getSerialNumberString());
                    // The receiver is started only after a successful write, using the same socket
                    // the request went out on.
                    if (sendRequestResult) {
                        getDataReceiver(SOTPConnection.this).startReceiveIfNeed(getSocketForReceiving(SOTPConnection.this));
                    }
                    updateLastUseTime();
                }
            }
        });
    }

    /**
     * Seconds since the socket was created as a string, such as "12.5", or "-1" when no socket has
     * been created yet.
     */
    public String getConnectAliveTime() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 9);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(9, new Object[0], this);
        }
        if (socketStartTime != -1) {
            return ((System.currentTimeMillis() - socketStartTime) / 1000f) + "";
        }
        return "-1";
    }

    /**
     * 获取当前链接的性能权重
     */
    public double getCurrentPerformanceWeight() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 14);
        if (dispatcher != null) {
            return (double) dispatcher.accessFunc(14, new Object[0], this);
        }
        try {
            // 尚无任务耗时数据时按运行中的任务数计算
            double sumTime = getLastNTaskCostTime();
            if (sumTime == 0) {
                return getRunningTasksCount();
            } else {
                return getRunningTasksCount() * sumTime;
            }
        } catch (Exception e) {
            CommLogUtil.e(SOTPConnection.class.getSimpleName(), "error when getCurrentPerformanceWeight:" + e.getMessage());
            return getRunningTasksCount();
        }
    }

    /**
     * Counts only tasks registered in runningTasks and not yet finished.
     */
    public int getRunningTasksCount() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 12);
        if (dispatcher != null) {
            return (int) dispatcher.accessFunc(12, new Object[0], this);
        }
        return runningTasks.size();
    }

    public void increaseIPPreferCount() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 19);
        if (dispatcher != null) {
            dispatcher.accessFunc(19, new Object[0], this);
            return;
        }
        ipPreferCount++;
    }

    /**
     * True when the IP the strategy would pick now equals this connection's IP, ignoring case. It
     * is always false after recycle, since the strategy is then null.
     */
    public boolean isCurrentIPPrefer() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 18);
        if (dispatcher != null) {
            return (boolean) dispatcher.accessFunc(18, new Object[0], this);
        }
        return serverIPStrategy == null ? false : StringUtil.equalsIgnoreCase(serverIPStrategy.getIPForTask(null, null), ip);
    }

    /**
     * Marks the link BROKEN, closes the socket, and fails the given task. When a socket is given,
     * it also fails every other running task with the same cause, clears the map, and logs the
     * disconnect. With a null socket only the given task is ended.
     */
    public void onNetworkFailed(Socket socket, Task task, TaskFailEnum failEnum, Exception exception) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 16);
        if (dispatcher != null) {
            dispatcher.accessFunc(16, new Object[]{socket, task, failEnum, exception}, this);
            return;
        }
        connectionStatus = ConnectionStatus.BROKEN;
        if (socket != null)
            try {
                socket.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        if (task != null) {
            finishTaskWithError(task, failEnum, exception);
        }
        if (socket != null) {
            if (CommLogUtil.isLogOpen()) {
                CommLogUtil.e(SOTPConnection.class.getSimpleName(),
                        "onNetworkFailed:" + (socket == null ? "" : socket) + "," + (failEnum == null ? "" : failEnum) + "," + (exception == null ? "" : exception)
                                + ", " + runningTasks.values().size());
            }
            // 链路断开，其余正在运行的任务一并以失败结束
            for (Task value : runningTasks.values()) {
                // The given task was already finished above, which also removed it from the map;
                // the check still skips it in case it is seen during iteration.
                if (value == null || task == value) {
                    continue;
                }
                finishTaskWithError(value, failEnum, exception);
            }
            // Clears entries added by another thread during the loop as well, since
            // finishTaskWithError already removed each task it ended.
            runningTasks.clear();
            Map<String, String> disConnectInfo = new HashMap<>();

            disConnectInfo.put("connectionID", socket.hashCode() + "");
            // disconnectType is 1 when the message contains the fixed text checked here, and 2 for
            // every other failure or a missing message.
            disConnectInfo.put("disconnectType", ((exception != null && exception.getMessage() != null && exception.getMessage().contains("readByteSize=-1,should be 8")) ? 1 : 2) + "");
            disConnectInfo.put("serverIP", socket.getInetAddress() == null ? "EMPTY" : socket.getInetAddress().getHostAddress());
            disConnectInfo.put("serverPort", socket.getPort() + "");
            disConnectInfo.put("sendRequestCount", sendRequestCount + "");
            disConnectInfo.put("error", (failEnum == null ? "UNKNOW" : failEnum) + ":" + (exception == null ? "NO EXCEPTION:" : exception.getMessage()));
            float connectionAliveTime = socketStartTime == -1 ? -1 : (System.currentTimeMillis() - socketStartTime) / 1000f;
            disConnectInfo.put("aliveTime", connectionAliveTime + "");
            CommLogUtil.logMonitor("o_connection_disconnect", connectionAliveTime, disConnectInfo);
            if (CommLogUtil.isLogOpen()) {
                CommLogUtil.e("SOTPConnection", "clear socket:" + socket.toString());
            }
        }
    }

    /**
     * Unlike onNetworkFailed, this leaves the socket, the status and other running tasks
     * untouched.
     */
    public void onRequestFailed(Task task, TaskFailEnum failEnum, Exception exception) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 17);
        if (dispatcher != null) {
            dispatcher.accessFunc(17, new Object[]{task, failEnum, exception}, this);
            return;
        }
        // 仅影响该任务，其他任务不受干扰
        if (task != null) {
            finishTaskWithError(task, failEnum, exception);
        }
    }

    /**
     * Detaches the connection: listeners and strategy are dropped and spareParts is uninstalled.
     * This is terminal, because later sends, connects or retries need sendRequestQueue, which is
     * now null.
     */
    public void recycle() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 22);
        if (dispatcher != null) {
            dispatcher.accessFunc(22, new Object[0], this);
            return;
        }
        CommLogUtil.e("SOTPConnection", this + "链接被回收删除");
        connectivityChange = null;
        serverIPStrategy = null;
        sendRequestQueue = null;
        spareParts.uninstall();
        spareParts = null;
    }

    @Override
    public void resetConnection() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 20);
        if (dispatcher != null) {
            dispatcher.accessFunc(20, new Object[0], this);
            return;
        }
        CommLogUtil.e("SOTPConnection", this + "链接被重置");
        connectionStatus = ConnectionStatus.BROKEN;
    }

    @Override
    public String toString() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 23);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(23, new Object[0], this);
        }
        return "SOTPConnection{" +
                "connectionId='" + connectionId + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", connectionStatus=" + connectionStatus +
                ", runningTaskCount=" + runningTasks.size() +
                '}';
    }
}
