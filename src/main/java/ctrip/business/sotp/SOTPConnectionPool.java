package ctrip.business.sotp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.business.ipstrategyv2.IPStrategyDispatcher;

/**
 * The long connections of SOTPExecutor. getConnection answers a connected link (the one to the
 * task's specific IP when it names one, else the least busy), and opens a new link when none is
 * connected or connecting; the executor retries its waiting tasks when the pool reports
 * connectionConnected. Broken links are dropped on recycleConnectionIfNeed.
 */
public class SOTPConnectionPool {

    public interface OnConnectivityChange {
        void connectionConnected();

        void connectionDisConnected();
    }

    private static final int MAX_CONNECTIONS = 2;

    private final OnConnectivityChange connectivityChange;
    private final List<SOTPConnection> connections = new CopyOnWriteArrayList<>();
    private int connectionCount;

    public SOTPConnectionPool(OnConnectivityChange connectivityChange) {
        this.connectivityChange = connectivityChange;
    }

    public synchronized SOTPConnection getConnection(String specificIP) {
        boolean specific = specificIP != null && specificIP.length() > 0;
        SOTPConnection best = null;
        boolean pending = false;
        for (SOTPConnection connection : connections) {
            if (specific && !specificIP.equals(connection.getIP())) {
                continue;
            }
            if (connection.connectionStatus == SOTPConnection.ConnectionStatus.CONNECTED) {
                if (best == null || connection.getRunningTasksCount() < best.getRunningTasksCount()) {
                    best = connection;
                }
            } else if (connection.connectionStatus == SOTPConnection.ConnectionStatus.CONNECTING) {
                pending = true;
            }
        }
        if (best == null && !pending && connections.size() < MAX_CONNECTIONS) {
            connections.add(new SOTPConnection("SOTPConnection-" + (++connectionCount), connectivityChange, new SOTPSpareParts(),
                    IPStrategyDispatcher.getDefaultServerIPStrategy(), specific ? specificIP : null));
        }
        return best;
    }

    public synchronized void recycleConnectionIfNeed() {
        for (SOTPConnection connection : connections) {
            if (connection.connectionStatus == SOTPConnection.ConnectionStatus.BROKEN) {
                connections.remove(connection);
            }
        }
    }

    public synchronized void resetConnections() {
        for (SOTPConnection connection : connections) {
            connection.resetConnection();
        }
        connections.clear();
    }
}
