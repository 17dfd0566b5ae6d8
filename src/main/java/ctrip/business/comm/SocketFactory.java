/*
 * Opens TCP connections to a given server IP and port and records each attempt for monitoring.
 * createSocket collects the network type, target address, task trace id, an Akamai flag and the
 * current IP weight parameters into one map. It connects with the configured timeout, tunes the
 * socket, and logs o_connection_success or o_connection_fail with the elapsed time in seconds. On
 * failure the socket is closed and the IOException is rethrown to the caller. getInstance returns
 * a lazily created singleton, although createSocket itself is static; both first defer to an
 * ASMUtils dispatcher when one is registered.
 */
package ctrip.business.comm;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPWeightManager;
import ctrip.foundation.util.ExceptionUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

public class SocketFactory {
    private static final String socket_factory_log_tag = "AsyncConnection";
    /**
     * volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance.
     */
    private static volatile SocketFactory socketFactory;

    private SocketFactory() {
    }

    public static SocketFactory getInstance() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("eec831bbbeac7e8f35d804d3ab82492b", 1);
        Object[] args = new Object[0];
        if (dispatcher != null) {
            return (SocketFactory) dispatcher.accessFunc(1, args, null);
        }
        // Checked once without the lock as a fast path, and again inside it so that two racing
        // threads create only one instance.
        if (socketFactory == null) {
            synchronized (SocketFactory.class) {
                if (socketFactory == null) {
                    socketFactory = new SocketFactory();
                }
            }
        }
        return socketFactory;
    }

    /**
     * Task may be null, in which case the trace id and the real IP are not recorded.
     */
    public static Socket createSocket(String serverIp, int serverPort, Task task) throws IOException {
        boolean isAkamai = false;
        if (ASMUtils.getInterface("eec831bbbeac7e8f35d804d3ab82492b", 2) != null) {
            return (Socket) ASMUtils.getInterface("eec831bbbeac7e8f35d804d3ab82492b", 2).accessFunc(2, new Object[]{serverIp, new Integer(serverPort), task}, null);
        }
        long currentTimeMillis = System.currentTimeMillis();
        String networkTypeInfo = NetworkStateUtil.getNetworkTypeInfo();
        Socket socket = null;
        HashMap hashMap = new HashMap();
        hashMap.put("networkInfo", networkTypeInfo);
        hashMap.put("serverIP", serverIp);
        hashMap.put("serverPort", String.valueOf(serverPort));
        if (task != null) {
            hashMap.put("taskTraceId", task.getSerialNumberString());
        }
        if (AkamaiManager.isAkamaiIP(serverIp)) {
            isAkamai = true;
        }
        hashMap.put("akamai", isAkamai ? "1" : "0");
        hashMap.put("connectionWeights", IPWeightManager.getInstance().getCurrentWeightLogParams());
        try {
            socket = new Socket();
            // Name resolution happens inside the try, so an unknown host also reaches the catch
            // block, where it is logged as a failure and rethrown.
            InetSocketAddress inetSocketAddress = new InetSocketAddress(InetAddress.getByName(serverIp), serverPort);
            socket.connect(inetSocketAddress, CommConfig.getConnectTimeOut());
            // The address actually connected to is copied to the task for logging, but only when
            // both are available.
            if (!(inetSocketAddress.getAddress() == null || task == null)) {
                task.setRealIpForLog(inetSocketAddress.getAddress().getHostAddress());
            }
            // After connecting, reads time out per CommConfig, Nagle's algorithm is off so small
            // writes go out at once, SO_LINGER is disabled so close does not wait, and TCP
            // keep-alive is on.
            socket.setSoTimeout(CommConfig.getReadTimeoutInterval());
            socket.setTcpNoDelay(true);
            socket.setSoLinger(false, 0);
            socket.setKeepAlive(true);
            // Elapsed time is converted to seconds; for example, a connect that finishes 250 ms
            // after the start is logged as 0.25.
            float elapsedSeconds = ((float) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0f;
            // The socket's hashCode is logged as connectionID, with an empty exception field on
            // success.
            hashMap.put("connectionID", socket.hashCode() + "");
            hashMap.put("exception", "");
            CommLogUtil.logMonitor("o_connection_success", Double.valueOf((double) elapsedSeconds), hashMap);
            return socket;
        } catch (IOException e) {
            float elapsedSeconds = ((float) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0f;
            hashMap.put("exception", ExceptionUtil.getExceptionDetailInfor(e));
            hashMap.put("reason", e.getClass().toString());
            CommLogUtil.logMonitor("o_connection_fail", Double.valueOf((double) elapsedSeconds), hashMap);
            CommLogUtil.e(socket_factory_log_tag, "获取连接失败：" + e);
            // Closes the unconnected socket so its descriptor is released; a failure to close is
            // only logged, so the original exception is the one rethrown.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException closeException) {
                    CommLogUtil.e(socket_factory_log_tag, "关闭连接失败：" + closeException);
                }
            }
            throw e;
        }
    }
}
