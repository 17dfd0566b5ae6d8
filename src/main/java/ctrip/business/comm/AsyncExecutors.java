package ctrip.business.comm;

import ctrip.business.ipstrategyv2.IPStrategyDispatcher;

/**
 * Runs SOTP tasks on the shared asynchronous connection (one socket, requests matched to
 * replies by serial number).
 */
public class AsyncExecutors {
    private static AsyncConnection connection;

    private static synchronized AsyncConnection getConnection() {
        if (connection == null) {
            connection = new AsyncConnection(AsyncConnection.ConnectionType.NORMAL, IPStrategyDispatcher.getDefaultServerIPStrategy());
        }
        return connection;
    }

    public static void doServiceWithAsyncSocketAsync(Task task, Task.OnTaskFinishCallback callback) {
        task.setIsUseAsyncSocket(true);
        getConnection().doServiceWithTaskAsync(task, callback);
    }

    /** A connection that had a timed-out request reconnects before its next request. */
    public static void resetConnectionIfNeed(Task task) {
        AbstractConnection taskConnection = task.getConnection();
        if (taskConnection != null && taskConnection.isHasTimeoutTask()) {
            taskConnection.setHasTimeoutTask(false);
            taskConnection.resetConnection();
        }
    }

    public static synchronized void resetConnections() {
        if (connection != null) {
            connection.resetConnection();
        }
    }
}
