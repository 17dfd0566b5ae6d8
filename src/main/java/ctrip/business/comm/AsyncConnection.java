/*
 * Runs a multiplexed socket connection that sends many Tasks over one socket and matches the
 * replies back to them by serial number. Callers hand a task to doServiceWithTaskAsync, which
 * queues it on a single-thread executor. That thread connects or reconnects, writes the request
 * and records the task in runningTasks and socketAndTask. ResponseDataReceiver then delivers each
 * reply to onReceiveResponse, which finishes the matching task. Heartbeats share the same executor
 * and socket, and every network error closes the socket and fails all tasks still waiting on it.
 */
package ctrip.business.comm;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.handle.SerializeWriter;
import ctrip.business.heatbeat.ConnectionHeatBeatSender;
import ctrip.business.heatbeat.HeatBeatData;
import ctrip.business.heatbeat.HeatBeatDataManager;
import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.foundation.util.LogUtil;

import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * The socket, ip, port, sendCount and lastUseTime used here are inherited fields. Socket creation,
 * writes and reconnect decisions happen only on the sendExecutor thread, while replies and read
 * errors arrive through dataReceiver callbacks.
 */
public class AsyncConnection extends AbstractConnection {

    /**
     * In-flight tasks keyed by serial number string. A reply is matched by looking up its message
     * number here, so a task must be put here before its request bytes leave the socket.
     */
    private final ConcurrentHashMap<String, Task> runningTasks = new ConcurrentHashMap<>();
    private ResponseDataReceiver dataReceiver;
    private ConnectionHeatBeatSender heatBeatSender;
    /**
     * Tasks whose request was written on each socket. When a socket fails, this lets every task
     * still waiting on it be failed at once.
     */
    private final ConcurrentHashMap<Socket, List<Task>> socketAndTask = new ConcurrentHashMap<>();
    /**
     * Creation time in milliseconds of each socket opened by connect. It is the base for every
     * alive-time metric, and getAliveTime returns -1 for sockets missing from it.
     */
    private final ConcurrentHashMap<Socket, Long> socketStartTimeMap = new ConcurrentHashMap<>();
    /**
     * Holds the single-thread queue that serializes all sends and heartbeats, plus the flag that
     * forces a new socket on the next connect.
     */
    private SendExecutor sendExecutor;

    public ConnectionStatus connectionStatus = ConnectionStatus.ALIVE;
    public long sendRequestCount = 0;

    public static int instanceCount;
    public int connectionIndex;
    public ConnectionType connectionType;
    public IPStrategyDispatcher.ServerIPStrategy ipStrategy;
    /**
     * Holds at most the five most recent reply intervals, in seconds (see addToTaskIntervals), and
     * is averaged by getCurrentPerformanceWeight.
     */
    public ConcurrentLinkedQueue<Double> taskIntervals; //用来记录任务执行的间隔时间
    public static class SendExecutor {
        private ExecutorService sendRequestQueue;
        /**
         * Volatile because resetConnection can set it from any thread, while connect reads and
         * clears it on the executor thread.
         */
        private volatile boolean needReconnect;

        public static ExecutorService getSendRequestQueue(SendExecutor executor) {
            return executor.sendRequestQueue;
        }

        public static ExecutorService setSendRequestQueue(SendExecutor executor, ExecutorService sendRequestQueue) {
            executor.sendRequestQueue = sendRequestQueue;
            return sendRequestQueue;
        }

        public boolean getNeedReconnectFlag() {
            // Like every method here, it first asks ASMUtils for a handler under this method's key
            // and index. If one is returned, the whole call goes to its accessFunc, and that
            // result is used instead of the body below.
            if (ASMUtils.getInterface("3f31ed15148497b92709924a1f5a3410", 1) != null) {
                return (boolean) ASMUtils.getInterface("3f31ed15148497b92709924a1f5a3410", 1).accessFunc(1, new Object[] {}, this);
            }
            return needReconnect;
        }

        /**
         * Set to true by resetConnection and back to false by connect once a new socket has been
         * created.
         */
        public void needReconnectNextTime(boolean needReconnect) {
            if (ASMUtils.getInterface("3f31ed15148497b92709924a1f5a3410", 2) != null) {
                ASMUtils.getInterface("3f31ed15148497b92709924a1f5a3410", 2).accessFunc(2, new Object[] { new Byte(needReconnect ? (byte) 1 : (byte) 0) }, this);
                return;
            }
            this.needReconnect = needReconnect;
        }

        /**
         * Private, so only AsyncConnection can build one. The sendRequestQueue is assigned right
         * after construction in AsyncConnection's constructor.
         */
        private SendExecutor() {
            needReconnect = false;
        }
    }


    /**
     * Static bridge so the anonymous receiver callback can reach the private onReceiveResponse.
     */
    public static void forwardResponse(AsyncConnection connection,
                                       byte[] data, Socket socket, int resultCode, long receiveTime) {
        connection.onReceiveResponse(data, socket, resultCode, receiveTime);
    }

    /**
     * These static accessors expose private state without touching the instance's own methods. The
     * send runnable reaches heatBeatSender and dataReceiver through them.
     */
    public static ConcurrentHashMap<String, Task> getRunningTasks(AsyncConnection connection) {
        return connection.runningTasks;
    }

    public static ConcurrentHashMap<Socket, List<Task>> getSocketAndTask(AsyncConnection connection) {
        return connection.socketAndTask;
    }

    public static ConnectionHeatBeatSender getHeatBeatSender(AsyncConnection connection) {
        return connection.heatBeatSender;
    }

    public static ResponseDataReceiver getDataReceiver(AsyncConnection connection) {
        return connection.dataReceiver;
    }

    public static ConcurrentHashMap<Socket, Long> getSocketStartTimeMap(AsyncConnection connection) {
        return connection.socketStartTimeMap;
    }

    public enum ConnectionType {
        NORMAL,
        AKAMAIM
    }

    public enum ConnectionStatus {
        ALIVE,
        BROKEN
    }

    /**
     * Creates the connection without a socket; the first connect call opens it lazily.
     */
    public AsyncConnection(ConnectionType connectionType, IPStrategyDispatcher.ServerIPStrategy ipstrategy) {
        super();
        this.connectionType = connectionType;
        this.ipStrategy = ipstrategy;
        this.lastUseTime = System.currentTimeMillis();
        // Each instance takes the next value of the static counter, so the first connection is 0
        // and the next is 1. The index is only used in log text here.
        connectionIndex = instanceCount++;
        // One thread means requests and heartbeats are written strictly in submission order and
        // never interleave on the socket's output stream.
        ExecutorService executorService = java.util.concurrent.Executors.newSingleThreadExecutor();
        sendExecutor = new SendExecutor();
        sendExecutor.sendRequestQueue = executorService;
        taskIntervals = new ConcurrentLinkedQueue<>();

        // The heartbeat sender exists only when heartbeats are enabled at construction, so every
        // later use must check it for null.
        if (HeatBeatDataManager.heatBeatEnable()) {
            CommLogUtil.e("AsyncConnection-heatBeat", "初始化心跳发送器");
            heatBeatSender = new ConnectionHeatBeatSender(this, HeatBeatDataManager.heatBeatInteval());
        }

        // Read failures fail every task on the socket, and complete frames are passed on for
        // matching.
        this.dataReceiver = new ResponseDataReceiver(new ResponseDataReceiver.ReadResponseCallback() {
            @Override
            public void onError(Socket socket, TaskFailEnum failType, Exception exceptio) {

                if (ASMUtils.getInterface("cf682335609b71275bf9f1420eba9051", 1) != null) {
                    ASMUtils.getInterface("cf682335609b71275bf9f1420eba9051", 1).accessFunc(1, new Object[] { socket, failType, exceptio }, this);
                    return;
                }

                // A null task is passed, so onNetworkFailed closes the socket and fails all tasks
                // registered on it instead of a single one.
                onNetworkFailed(socket, null, failType, exceptio);
            }

            @Override
            public void onResponse(final byte[] data, final Socket socket, final int resultCode, final long receiveTime) {

                if (ASMUtils.getInterface("cf682335609b71275bf9f1420eba9051", 2) != null) {
                    ASMUtils.getInterface("cf682335609b71275bf9f1420eba9051", 2).accessFunc(2, new Object[] { data, socket, new Integer(resultCode), new Long(receiveTime) }, this);
                    return;
                }
                forwardResponse(AsyncConnection.this, data, socket, resultCode, receiveTime);
            }

        });
    }

    /**
     * Returns at once. The connection type and finish callback are set on the caller's thread, and
     * everything else runs later on the send thread. Failures are not returned; they are reported
     * through the task's finish callback.
     */
    public void doServiceWithTaskAsync(final Task task, Task.OnTaskFinishCallback callback) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 1) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 1).accessFunc(1, new Object[] { task, callback }, this);
            return;
        }

        // The testSteps strings are trace markers that record how far a task got through the send
        // and receive path.
        task.testSteps.add("1");
        CommLogUtil.e("AsyncConnection", "使用" + connectionIndex + "发送请求");
        task.setConnectionType(connectionType);
        task.setOnTaskFinishCallback(callback);
        SendExecutor.getSendRequestQueue(sendExecutor).submit(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("2cc84b4876149111d0e4143d2e93c9b2", 1) != null) {
                    ASMUtils.getInterface("2cc84b4876149111d0e4143d2e93c9b2", 1).accessFunc(1, new Object[] {}, this);
                    return;
                }

                // Counts attempts, including failed ones, and is later reported in the disconnect
                // monitor. It is only incremented on the send thread.
                sendRequestCount++;
                task.testSteps.add("2");

                // Registered before sending so that a reply arriving on an already-running
                // receiver can find the task. Tasks still waiting in the executor queue are not
                // counted by getRunningTasksCount.
                runningTasks.put(task.getSerialNumberString(), task);
                // On failure sendRequest has already finished the task with an error, so nothing
                // more is done here.
                boolean sendRequestResult = sendRequest(task);
                updateLastUseTime();

                CommLogUtil.e("AsyncConnection2", "sendRequest result:" + sendRequestResult + ", socket:" + socket.toString() + "," + task.getSerialNumberString());
                if (sendRequestResult) {
                    // socket is read after sendRequest, so it is the socket just used, which may
                    // be newly created by connect. The check-then-put on the map is safe from
                    // races because only this thread adds entries.
                    List<Task> socketTasks = socketAndTask.get(socket);
                    if (socketTasks == null) {
                        socketTasks = new CopyOnWriteArrayList<>();
                        socketAndTask.put(socket, socketTasks);
                    }

                    // The contains check keeps a task from being listed twice on the same socket.
                    if (!socketTasks.contains(task)) {
                        socketTasks.add(task);
                    }

                    task.testSteps.add("12");

                    // Traffic just went out, so the heartbeat timer is pushed back instead of
                    // pinging an active socket.
                    if (getHeatBeatSender(AsyncConnection.this) != null) {
                        getHeatBeatSender(AsyncConnection.this).refreshAndDelaySendHeatBeat();
                    }
                    task.testSteps.add("12.1");

                    // Starts reading only on a successful send. The receiver is expected to ignore
                    // a socket it already reads.
                    getDataReceiver(AsyncConnection.this).startReceiveIfNeed(socket);
                }
            }
        });
    }

    /**
     * Records how long the reply took minus the time the gateway reported. For example, a start of
     * 10000 ms, a current time of 10800 ms and a gateway time of "0.3" give 0.8 − 0.3 = 0.5
     * seconds.
     */
    public void addToTaskIntervals(Task task) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 18) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 18).accessFunc(18, new Object[] { task }, this);
            return;
        }

        try {
            // taskIntervals用来记录任务执行的间隔时间
            if (task.getStartTimeMills() != 0) {
                double connectionIntervalTime =
                        (System.currentTimeMillis() - task.getStartTimeMills()) / 1000.0f - Double.parseDouble(task.getResponseDataBean().getGatewayTime());
                // Keeps a sliding window of five: the oldest entry is dropped before the sixth is
                // added.
                if (taskIntervals.size() == 5) {
                    taskIntervals.poll();
                }
                taskIntervals.offer(connectionIntervalTime);
            }
        } catch (Exception e) {
            CommLogUtil.e("AsyncConnection", "error when addToTaskIntervals:" + e.getMessage());
        }
    }

    /**
     * Returns a load score where lower means this connection is the better choice. For example,
     * intervals 0.2 and 0.4 average 0.3, and with 4 running tasks the score is 1.2.
     */
    public double getCurrentPerformanceWeight() {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 17) != null) {
            return (double) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 17).accessFunc(17, new Object[] {}, this);
        }

        try {
            // Stays 0 when there are no intervals yet, and then the running-task count alone is
            // the score.
            double result = 0;
            // taskIntervals用来记录任务执行的间隔时间
            int size = taskIntervals.size();
            if (size > 0) {
                double totalTime = 0;
                for (double time : taskIntervals) {
                    totalTime += time;
                }

                result = totalTime / size;
            }

            // 计算一个权重系数
            double performanceFactor = 0;
            // result * getRunningTasksCount()表示该连接一共的实际执行时间
            // getRunningTasksCount() 表示该连接下当前任务最新的排队量
            // ，该值越小，说明该连接再接受一个任务的积压任务就越少，
            // 该值越大，说明该连接再接受一个任务的积压的任务就越多
            if (result == 0) {
                performanceFactor = getRunningTasksCount();
            } else {
                performanceFactor = result * getRunningTasksCount();
            }

            return performanceFactor;
        } catch (Exception e) {
            CommLogUtil.e("AsyncConnection", "error when getCurrentPerformanceWeight:" + e.getMessage());
        }

        // 出错时返回当前积压任务数
        return getRunningTasksCount();
    }

    public void setConnectionStatus(ConnectionStatus status) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 16) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 16).accessFunc(16, new Object[] { status }, this);
            return;
        }

        this.connectionStatus = status;
    }

    /**
     * Runs on the receiver's callback thread, not the send thread. Its third parameter is the
     * length that the receiver passes as resultCode.
     */
    private void onReceiveResponse(byte[] data, Socket socket, int responseLength, long receiveTime) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 7) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 7).accessFunc(7, new Object[] { data, socket, new Integer(responseLength), new Long(receiveTime) }, this);
            return;
        }

        CommLogUtil.e("AsyncConnection", "onReceiveResponse:" + responseLength + "," + receiveTime);
        ResponseDataBean responseDataBean = null;
        try {
            // 处理心跳回包
            if (responseLength == 6) {
                HeatBeatData heatBeatData = HeatBeatDataManager.parseHeatBeatData(data);
                if (heatBeatData != null) {
                    CommLogUtil.e("AsyncConnection-heatBeat", "收到心跳回包：" + heatBeatData.heatBeatId);

                    HashMap<String, String> detailDic = new HashMap<>();
                    Long theSocketStartTime = socketStartTimeMap.get(socket);

                    // Alive time is reported in seconds, or -1 when the socket has no recorded
                    // start. For example, a socket opened 2500 ms ago gives 2.5.
                    float pongAliveTime = theSocketStartTime == null ? -1 :
                            ((System.currentTimeMillis() - theSocketStartTime) / 1000f);
                    detailDic.put("connectionID", socket.hashCode() + "");
                    detailDic.put("sequence", heatBeatData.heatBeatId + "");

                    CommLogUtil.logMonitor("o_connection_pong", pongAliveTime, detailDic);
                    return;
                }
            }

            // 正常业务回包处理
            responseDataBean = ProcoltolHandle.buileResponse(data);
            buildResponse(responseDataBean, data, socket, responseLength, receiveTime);

        } catch (Exception e) {
            HashMap<String, String> detailDic = new HashMap<>();
            float disconnectAliveTime = -1;
            if (socket != null) {
                detailDic.put("connectionID", socket.hashCode() + "");
                detailDic.put("exception", e.getMessage());

                Long theSocketStartTime = socketStartTimeMap.get(socket);

                disconnectAliveTime = theSocketStartTime == null ? -1 :
                        ((System.currentTimeMillis() - theSocketStartTime) / 1000f);
            }
            CommLogUtil.logMonitor("o_build_response_error", disconnectAliveTime, detailDic);
            e.printStackTrace();
            CommLogUtil.e("AsyncConnection", "buildResponse Error:" + e.getMessage());
        }
    }

    /**
     * Hands the parsed reply to the matching task and finishes it. Replies with no bean, no
     * message number or no running task are only reported.
     */
    private void buildResponse(ResponseDataBean responseDataBean, byte[] data, Socket socket, int responseLength, long receiveTime) throws Exception {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 11) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 11).accessFunc(11, new Object[] { responseDataBean, data, socket, new Integer(responseLength), new Long(receiveTime) }, this);
            return;
        }

        String serialNumber = "EMPTY";
        boolean shouldLog = true;

        Task task = null;
        // 业务处理开始
        HashMap<String, String> detailDic = new HashMap<>();
        if (responseDataBean != null) {
            serialNumber = responseDataBean.getMessageNumber();
            detailDic.put("gatewayTime", responseDataBean.getGatewayTime());
            detailDic.put("businessCode", responseDataBean.getServiceCode());
            detailDic.put("responseSize", (data != null ? data.length : 0) + "");
            if (serialNumber != null) {
                // A reply whose task was already finished, for example by cancellation or a
                // network failure, finds nothing here and is reported as having no task.
                task = runningTasks.get(serialNumber);
                if (task != null) {
                    task.testSteps.add("13");

                    long responseSize = responseLength;
                    try {
                        task.setResponseLength(responseSize);
                        task.setResponseData(data);
                        task.buildResponse(responseDataBean);

                        // 2.1 更新任务的当前状态（比如，是否成功、以及任务各个过程所花费的时间）
                        task.setReceiveTime(System.currentTimeMillis() - task.getSendEndTime());
                        task.setResponseWaitTime(System.currentTimeMillis());

                        // 3. 被封装好的结果（成功或者失败）回调回去给用户
                        addToTaskIntervals(task);
                        task.setLog(String.format("%s|code:%s", task.getLog(), task.getFailTypeCode()));
                        // The socket is passed so the task's connect alive time is refreshed at
                        // completion.
                        finishTask(task, socket);
                    } catch (Exception e) {
                        e.printStackTrace();
                        task.setFailType(TaskFailEnum.BUILD_RESPONSE_DATA_FAIL);
                        task.setException(e);
                        finishTask(task, socket);
                    }
                } else {
                    LogUtil.d("IPStrategyDispatcher", "=====task 为空" + serialNumber);
                    shouldLog = false;
                }
            } else {
                shouldLog = false;
            }
        } else {
            shouldLog = false;
        }

        // shouldLog is cleared only when no task could be matched, so this report runs only for
        // unmatched replies.
        if (!shouldLog) {
            // 回包没有对应的Task，上报监控
            float responseAliveTime = -1;
            if (socket != null) {
                detailDic.put("connectionID", socket.hashCode() + "");
                Long theSocketStartTime = socketStartTimeMap.get(socket);
                if (theSocketStartTime != null) {
                    responseAliveTime = (System.currentTimeMillis() - theSocketStartTime) / 1000f;
                }
            }
            detailDic.put("serialNumber", serialNumber);
            detailDic.put("aliveTime", responseAliveTime + "");
            CommLogUtil.logMonitor("o_response_without_task", responseAliveTime, detailDic);
        }
    }

    /**
     * Ensures a usable socket before a send and returns false if the task must not be sent. Call
     * it only on the send thread, because it may replace the shared socket.
     */
    public boolean connect(Task task) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 12) != null) {
            return (boolean) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 12).accessFunc(12, new Object[] { task }, this);
        }

        task.testSteps.add("5");
        boolean canceled = checkTaskCancel(task);
        // A canceled task has already been finished by checkTaskCancel. A task that is no longer
        // successful is skipped without being finished again here.
        if (canceled || !task.isSuccess()) {
            return false;
        }
        task.testSteps.add("6:" + canceled + "," + task.isSuccess());
        // A new socket is made when a reset was requested or when the current one is missing,
        // closed or never connected. onNetworkFailed closes the socket, so the next task after a
        // failure reconnects.
        if (sendExecutor.getNeedReconnectFlag() || socket == null || socket.isClosed() || !socket.isConnected()) {
            // Resets the per-socket send counter, which sendRequest increments for each write.
            sendCount = 0;
            try {
                // The IP strategy chooses the endpoint for this task on every reconnect, so later
                // sockets may go to a different server.
                ip = ipStrategy.getIPForTask(task, null);
                port = ipStrategy.getPortForTask(task, 0, 2);
                task.setIpForLog(ip);
                task.setPortForLog(port);

                socket = SocketFactory.createSocket(ip, port, task);
                // The connection type is derived again from each new socket's IP, so a reconnect
                // can change it.
                if (AkamaiManager.isAkamaiIP(ip)) {
                    connectionType = ConnectionType.AKAMAIM;
                } else {
                    connectionType = ConnectionType.NORMAL;
                }

                task.setConnectionID(socket.hashCode() + "");
                // Records the birth of this socket for alive-time metrics. An older socket's entry
                // stays in the map until onNetworkFailed removes it.
                socketStartTimeMap.put(socket, System.currentTimeMillis());
                task.testSteps.add("8");
                CommLogUtil.e("AsyncConnection2", "create socket:" + socket.toString());
                // The reset request is consumed only after the new socket exists. If creation
                // throws, the flag stays set and the next task tries again.
                sendExecutor.needReconnectNextTime(false);
            } catch (Exception e) {
                task.testSteps.add("9");
                onConnectFailed(task, TaskFailEnum.CONNECTION_FAIL, e);
                return false;
            }
        } else {
            // Reusing the socket, so the task logs the existing endpoint, and also the resolved
            // remote address when one is available.
            task.setIpForLog(ip);
            task.setPortForLog(port);
            task.testSteps.add("7");
            task.setConnectionID(socket.hashCode() + "");
            if (socket.getInetAddress() != null) {
                task.setRealIpForLog(socket.getInetAddress().getHostAddress());
            }
        }

        // Marks the connection as used; sendRequest also updates this in its finally block.
        lastUseTime = System.currentTimeMillis();
        task.setLog(String.format("%s|ip:%s+port%d", task.getLog(), task.getIpForLog(), task.getPortForLog()));
        return true;
    }

    /**
     * Connects, builds and writes one request, and returns false on any failure. Before returning
     * false it has always finished the task, either as canceled or with an error.
     */
    public boolean sendRequest(Task task) {

        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 8) != null) {
            return (boolean) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 8).accessFunc(8, new Object[] { task }, this);
        }

        // start first covers connect and build, then is reset so sendTime covers only the cancel
        // check and the write. When connect fails, sendTime covers the connect attempt instead.
        long start = System.currentTimeMillis();
        byte[] sendData;
        try {
            // Counts how many times this task has been sent.
            task.setRequestCount(task.getRequestCount() + 1);
            task.setConnection(this);
            task.testSteps.add("4");
            task.setConnectionWaitTime(System.currentTimeMillis());
            // 这里获取了socket，本地需要持有有该socket
            if (!connect(task)) {
                return false;
            }
            // Serialization happens after connecting. A serialization failure is told apart from a
            // network failure in the catch block.
            Executors.buildRequest(task);
            task.testSteps.add("10");
            long connectTimeElapsed = System.currentTimeMillis() - start;

            task.setConnectionTime(connectTimeElapsed);
            start = System.currentTimeMillis();
            boolean canceled = checkTaskCancel(task);
            // Cancellation is checked again because connecting can take time. This is the last
            // chance before bytes are written.
            if (canceled || !task.isSuccess() || socket == null) {
                return false;
            }
            // Counted before the write, so a write that throws is still counted.
            sendCount++;
            sendData = task.getRequestData();
            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(sendData);
            outputStream.flush();
            task.testSteps.add("11");

            // Seconds this socket had been open when the request went out, left unset when its
            // start is unknown.
            long aliveTime = getAliveTime(socket);
            if (aliveTime > 0) {
                task.setConnectAliveTime(aliveTime / 1000f);
            }

        } catch (Exception e) {
            // A serialization failure fails only this task and keeps the socket. Every other
            // exception is treated as a broken socket.
            if (e instanceof ctrip.business.sotp.SOTPException) {
                TaskFailEnum failType = ((ctrip.business.sotp.SOTPException) e).taskFailEnum;
                if (failType == TaskFailEnum.SERIALIZE_REQUEST_FAIL) {
                    onRequestFailed(task, TaskFailEnum.SERIALIZE_REQUEST_FAIL, e);
                    return false;
                }
            }
            // Closes the socket and fails this task plus every other task already written on it.
            onNetworkFailed(socket, task, TaskFailEnum.SEND_DATA_FAIL, e);
            return false;
        } finally {
            lastUseTime = System.currentTimeMillis();
            task.setSendEndTime(System.currentTimeMillis());
            task.setSendTime(System.currentTimeMillis() - start);
            task.setRequestWaitTime(System.currentTimeMillis());
        }

        return true;
    }

    /**
     * Fails a task without closing the socket or touching other tasks on it.
     */
    public void onRequestFailed(Task task, TaskFailEnum failType, Exception exception) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 9) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 9).accessFunc(9, new Object[] { task, failType, exception }, this);
            return;
        }
        if (task != null) {
            finishTaskWithError(task, socket, failType, exception);
        }
    }


    /**
     * Finishes the task with a null socket, so no alive time is set on it and no other task is
     * affected.
     */
    public void onConnectFailed(Task task, TaskFailEnum type, Exception exception) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 2) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 2).accessFunc(2, new Object[] { task, type, exception }, this);
            return;
        }

        CommLogUtil.e("AsyncConnection", "onConnectFailed:" + (socket == null ? "" : socket) + "," + (type == null ? "" : type) + "," + (exception == null ? "" : exception));
        finishTaskWithError(task, null, type, exception);
    }

    /**
     * The socket argument is the one that failed, which may differ from the current socket field.
     * Closing it makes the next connect create a new one.
     */
    public void onNetworkFailed(Socket socket, Task task, TaskFailEnum failType, Exception exceptio) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 3) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 3).accessFunc(3, new Object[] { socket, task, failType, exceptio }, this);
            return;
        }

        // A close error is only printed; cleanup goes on either way.
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null task means the caller only knows the socket, as with read errors or heartbeat
        // send failures.
        if (task != null) {
            finishTaskWithError(task, socket, failType, exceptio);
        }

        // 清空发送队列
        if (socket != null) {
            List<Task> taskList = socketAndTask.get(socket);
            if (CommLogUtil.isLogOpen()) {
                CommLogUtil.e("AsyncConnection", "onNetworkFailed:" +
                        (socket == null ? "" : socket) + "," + (failType == null ? "" : failType) + ","
                        + (exceptio == null ? "" : exceptio) + ", " + (taskList == null ? "0" : taskList.size()));
            }
            if (taskList != null) {
                for (Task t : taskList) {
                    // The given task is skipped because it was already failed just above. This
                    // keeps it from being finished twice.
                    if (t != null && task != t) {
                        finishTaskWithError(t, socket, failType, exceptio);
                    }
                }
                // The mapping is dropped so later failures or finishTask scans do not touch this
                // dead socket.
                taskList.clear();
                socketAndTask.remove(socket);
            }

            Long theSocketStartTime = socketStartTimeMap.get(socket);
            HashMap<String, String> detailDic = new HashMap<>();
            detailDic.put("connectionID", socket.hashCode() + "");
            // disconnectType is "1" when the exception message contains that exact read-size text,
            // and "2" for any other error or a missing message.
            detailDic.put("disconnectType",
                    exceptio != null && exceptio.getMessage() != null && exceptio.getMessage().contains("readByteSize=-1,should be 8") ? "1" : "2");
            detailDic.put("serverIP", socket.getInetAddress() == null ? "EMPTY" : socket.getInetAddress().getHostAddress());
            detailDic.put("serverPort", socket.getPort() + "");
            detailDic.put("sendRequestCount", sendRequestCount + "");
            detailDic.put("error", (failType == null ? "UNKNOW" : failType) + ":" + (exceptio == null ? "NO EXCEPTION:" : exceptio.getMessage()));
            float disconnectAliveTime = theSocketStartTime == null ? -1 : ((System.currentTimeMillis() - theSocketStartTime) / 1000f);
            detailDic.put("aliveTime", disconnectAliveTime + "");
            CommLogUtil.logMonitor("o_connection_disconnect", disconnectAliveTime, detailDic);

            // Removed after the report, so the aliveTime above still used the start time. Later
            // getAliveTime calls for this socket return -1.
            socketStartTimeMap.remove(socket);

            // Builds the list of sockets that still have task lists, for debugging only.
            if(CommLogUtil.isLogOpen()) {
                String remainKeyDic = "";
                Set<Socket> keySet = socketAndTask.keySet();
                for (Socket s : keySet) {
                    remainKeyDic += s.toString() + "=====";
                }
                CommLogUtil.e("AsyncConnection", "clear socket:" + socket.toString() + ",remain:" + remainKeyDic);
            }
        }
    }

    // 需要自己采取重连的方式。
    @Override
    public void resetConnection() {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 14) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 14).accessFunc(14, new Object[] {}, this);
            return;
        }

        CommLogUtil.e("AsyncConnectionV2", this + "链接被重置");

        // Only requests a reconnect. The old socket is not closed here, and the next connect on
        // the send thread replaces it.
        if (sendExecutor != null) {
            sendExecutor.needReconnectNextTime(true);
        }
    }

    /**
     * Queues a heartbeat on the send thread behind any pending requests. dataCallback always
     * receives the result, which is false if the socket was not usable or the write threw.
     */
    public void sendHeatBeatData(HeatBeatData heatBeatData, OriginDataCallback dataCallback) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 10) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 10).accessFunc(10, new Object[] { heatBeatData, dataCallback }, this);
            return;
        }

        // Running on the same single thread as requests keeps heartbeat bytes from landing inside
        // a request write.
        SendExecutor.getSendRequestQueue(sendExecutor).submit(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("8acf5e930ed55facfea3d4c568951f86", 1) != null) {
                    ASMUtils.getInterface("8acf5e930ed55facfea3d4c568951f86", 1).accessFunc(1, new Object[] {}, this);
                    return;
                }

                boolean sendResult = false;
                try {

                    // Nothing is written when the socket is missing, closed or not connected, and
                    // sendResult stays false.
                    if (socket != null && !socket.isClosed() && socket.isConnected()) {
                        sendResult = true;
                        CommLogUtil.e("AsyncConnection-heatbeat", "心跳发送socket:" + socket);

                        // Per the existing comment, the frame is the message type followed by the
                        // heartbeat bytes, built fresh for each beat and written in one call.
                        SerializeWriter sw = new SerializeWriter(14);

                        // 写入消息类型和心跳数据
                        sw.writeInt(6, 8);
                        sw.writeByteArr(heatBeatData.data, 6);

                        OutputStream outputStream = socket.getOutputStream();
                        outputStream.write(sw.toByteArr());
                        outputStream.flush();

                    }

                    // The ping monitor is reported even when no frame was written.
                    HashMap<String, String> dicInfo = new HashMap<>();
                    Long socketStartTimeValue = socketStartTimeMap.get(socket);
                    float pingAliveTime = socketStartTimeValue == null ? -1 :
                            ((System.currentTimeMillis() - socketStartTimeValue) / 1000f);
                    dicInfo.put("connectionID", socket.hashCode() + "");
                    dicInfo.put("sequence", heatBeatData.heatBeatId + "");
                    CommLogUtil.logMonitor("o_connection_ping", pingAliveTime, dicInfo);

                } catch (Exception e) {
                    // A failed heartbeat write is handled like any send failure. The socket is
                    // closed and all its tasks fail, with a null fail type that the disconnect
                    // report shows as UNKNOW.
                    sendResult = false;
                    onNetworkFailed(socket, null, null, e);
                } finally {
                    lastUseTime = System.currentTimeMillis();
                }

                // The callback runs on the send thread after the write attempt is complete.
                if (dataCallback != null) {
                    dataCallback.onSendFinish(sendResult);
                }
            }
        });
    }

    /**
     * Returns true and finishes the task, with no socket and no error, if it was canceled. Returns
     * false otherwise.
     */
    private boolean checkTaskCancel(Task task) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 13) != null) {
            return (boolean) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 13).accessFunc(13, new Object[] { task }, this);
        }

        // A null task throws NullPointerException here instead of returning false.
        Objects.requireNonNull(task, "task is null!");
        if (task.isCanceled()) {
            task.testSteps.add("15");
            // Passing a null socket means finishTask gets -1 from getAliveTime and leaves the
            // alive time unset.
            finishTask(task, null);
            return true;
        }

        return false;
    }

    /**
     * Every finish path ends here. It removes the task from all tracking, so a late reply or a
     * later socket failure cannot reach it, and then calls setFinish.
     */
    private void finishTask(Task task, Socket socket) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 5) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 5).accessFunc(5, new Object[] { task, socket }, this);
            return;
        }

        if (task == null) {
            return;
        }

        // Removing by serial number makes a later reply for this task an unmatched response.
        runningTasks.remove(task.getSerialNumberString());
        Set<Socket> currentSocketSet = socketAndTask.keySet();
        // Every socket's list is scanned because the caller may pass null or a socket other than
        // the one the task was written on.
        for (Socket theSocket : currentSocketSet) {
            List<Task> taskList = socketAndTask.get(theSocket);
            if (taskList != null) {
                taskList.remove(task);
            }
        }

        // Time since the socket opened, in milliseconds. It is -1 when the socket is null or
        // untracked, and then the task's alive time is left unchanged.
        long requestTotalTimes = getAliveTime(socket);
        if (requestTotalTimes > 0) {
            task.setConnectAliveTime(requestTotalTimes / 1000f);
        }

        task.testSteps.add("14");
        task.setFinish();
    }

    /**
     * Marks the task as failed and finishes it. A null fail type is stored as NO_FAIL, while the
     * socket-exception flag is always set.
     */
    private void finishTaskWithError(Task task, Socket socket, TaskFailEnum failEnum, Exception exception) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 4) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 4).accessFunc(4, new Object[] { task, socket, failEnum, exception }, this);
            return;
        }
        if (task == null) {
            return;
        }
        // Maps null to NO_FAIL so the task never holds a null fail type; heartbeat failures pass
        // null.
        task.setFailType(failEnum == null ? TaskFailEnum.NO_FAIL : failEnum);
        task.setException(exception);
        task.setSocketException(true);
        finishTask(task, socket);
    }

    /**
     * Returns milliseconds since the given socket was created by connect, or -1 when it is null or
     * has no recorded start.
     */
    private long getAliveTime(Socket theSocket) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 6) != null) {
            return (long) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 6).accessFunc(6, new Object[] { theSocket }, this);
        }

        // -1 is the marker callers check with "> 0" before converting to seconds.
        long requestTotalTimes = -1;
        if (theSocket != null) {
            if (socketStartTimeMap.containsKey(theSocket)) {
                Long theSocketStartTime = socketStartTimeMap.get(theSocket);
                if (theSocketStartTime != null) {
                    requestTotalTimes = (System.currentTimeMillis() - theSocketStartTime);
                }
            }
        }

        return requestTotalTimes;
    }

    /**
     * Counts tasks whose send has started and that are not yet finished; tasks still queued on the
     * executor are not included.
     */
    public int getRunningTasksCount() {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 15) != null) {
            return (int) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 15).accessFunc(15, new Object[] {}, this);
        }
        return runningTasks.size();
    }

    public interface OriginDataCallback {
        void onSendFinish(boolean success);
    }
}
