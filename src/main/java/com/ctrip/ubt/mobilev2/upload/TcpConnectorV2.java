package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NumberUtil;
import com.ctrip.ubt.mobilev2.common.Error;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP channel to the collector. A frame is an 8-byte header (two big-endian ints: a type and
 * the body length) followed by the body; the collector answers with a frame of the same form whose
 * body is returned to the caller. The address comes from IPManager ("host:port"); a failing
 * address is reported back so the next one is tried. With L_TCP on, the socket stays open between
 * sends.
 */
public class TcpConnectorV2 {
    private static final String LOG_TAG = "UBTMobileAgent-TcpConnectorV2";
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;
    private static final int MAX_RESPONSE = 1024 * 1024;

    private Socket socket;
    private String currentIp;

    /**
     * Connects to the current collector address unless already connected.
     */
    public synchronized boolean tcpConnect() {
        if (socket != null && socket.isConnected() && !socket.isClosed()) {
            return true;
        }
        String ip = IPManager.getInstance().getIP();
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        try {
            socket = open(ip);
            currentIp = ip;
            return true;
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "connect " + ip + " fail:" + e.getMessage());
            IPManager.getInstance().reportError(ip, new Error("sender.tcp", "connect fail", e, ip));
            closeSocket();
            return false;
        }
    }

    /**
     * Sends one frame on the connected socket and returns the reply body, or null on failure.
     */
    public synchronized byte[] sendData(byte[] data) {
        if (socket == null) {
            return null;
        }
        try {
            return exchange(socket, data);
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "send to " + currentIp + " fail:" + e.getMessage());
            IPManager.getInstance().reportError(currentIp, new Error("sender.tcp", "send fail", e, currentIp));
            closeSocket();
            return null;
        } finally {
            if (!DispatcherContext.getInstance().useTCPLongConnection()) {
                closeSocket();
            }
        }
    }

    /**
     * One exchange with the given IPv6 address ("[addr]:port" or a bare address on port 80) over
     * its own short-lived socket.
     */
    public byte[] sendTCPDataByIpv6(byte[] data, String address) {
        Socket s = null;
        try {
            s = open(address.contains("]:") ? address : "[" + address.replace("[", "").replace("]", "") + "]:80");
            return exchange(s, data);
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "ipv6 send fail:" + e.getMessage());
            return null;
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public synchronized void destoryAllSocket() {
        closeSocket();
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable ignored) {
            }
            socket = null;
        }
    }

    private static Socket open(String hostPort) throws Exception {
        int split = hostPort.lastIndexOf(':');
        String host = hostPort.substring(0, split).replace("[", "").replace("]", "");
        int port = Integer.parseInt(hostPort.substring(split + 1).trim());
        Socket s = new Socket();
        s.connect(new InetSocketAddress(host.trim(), port), CONNECT_TIMEOUT);
        s.setSoTimeout(READ_TIMEOUT);
        return s;
    }

    private static byte[] exchange(Socket s, byte[] data) throws Exception {
        OutputStream out = s.getOutputStream();
        out.write(data);
        out.flush();
        InputStream in = s.getInputStream();
        DataInputStream din = new DataInputStream(in);
        byte[] header = new byte[8];
        din.readFully(header);
        int length = NumberUtil.decodeIntBigEndian(header, 4);
        if (length < 0 || length > MAX_RESPONSE) {
            throw new IllegalStateException("bad response length " + length);
        }
        byte[] body = new byte[length];
        din.readFully(body);
        return body;
    }
}
