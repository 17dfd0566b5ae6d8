package ctrip.business.comm;

import java.net.Socket;

/**
 * A connection to one SOTP server: its socket and address, how many requests it carried and
 * when it was last used or answered, and whether a request on it timed out.
 */
public abstract class AbstractConnection {
    protected Socket socket;
    protected String ip;
    protected int port;
    protected long requestCount;
    protected long lastUseTime;
    protected long lastReceiveResponseTime;
    protected boolean hasTimeout;

    /** Marks that a request on this connection timed out, so it is reset before the next use. */
    public void setHasTimeoutTask(boolean hasTimeout) {
        this.hasTimeout = hasTimeout;
    }

    public boolean isHasTimeoutTask() {
        return hasTimeout;
    }

    /** Requests sent on this connection. */
    public long sendCount;

    public void updateLastUseTime() {
        lastUseTime = System.currentTimeMillis();
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public long getLastReceiveResponseTime() {
        return lastReceiveResponseTime;
    }

    public String getIP() {
        return ip;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public abstract void resetConnection();
}
