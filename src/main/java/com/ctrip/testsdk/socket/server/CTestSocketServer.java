package com.ctrip.testsdk.socket.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ctrip.testsdk.socket.server.bean.CtripTextMessage;

/**
 * The device's socket server that test clients (on the developer's machine, through adb forward)
 * connect to. Messages go to every connected client as one JSON line each; a client that closes
 * its side, or can no longer be written to, is dropped.
 */
public class CTestSocketServer {

    /** The device port the test clients connect to. */
    public static final int PORT = 5390;

    private static final CTestSocketServer instance = new CTestSocketServer();

    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;
    private OnClientConnectListener listener;

    public static CTestSocketServer getInstance() {
        return instance;
    }

    /** Starts listening (once); the listener hears of each client coming and going. */
    public synchronized void startServer(OnClientConnectListener listener) {
        this.listener = listener;
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new ServerSocket(PORT);
        } catch (IOException e) {
            serverSocket = null;
            return;
        }
        final ServerSocket server = serverSocket;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        watch(server.accept());
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "CTestSocketServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void watch(final Socket client) {
        clients.add(client);
        final String clientId = clientId(client);
        if (listener != null) {
            listener.onClientConnected(clientId);
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // the clients only listen; reading until end of stream tells when they leave
                    byte[] buffer = new byte[1024];
                    while (client.getInputStream().read(buffer) >= 0) {
                        // nothing to do with what they send
                    }
                } catch (IOException ignored) {
                }
                drop(client);
            }
        }, "CTestSocketServer-" + clientId);
        reader.setDaemon(true);
        reader.start();
    }

    private void drop(Socket client) {
        if (clients.remove(client)) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
            if (listener != null) {
                listener.onClientDisConnected(clientId(client));
            }
        }
    }

    private static String clientId(Socket client) {
        return client.getInetAddress().getHostAddress() + ":" + client.getPort();
    }

    public int getClientSize() {
        return clients.size();
    }

    public void sendMessage2All(CtripTextMessage message) {
        byte[] line = (message.toLine() + "\n").getBytes(StandardCharsets.UTF_8);
        for (Socket client : clients) {
            try {
                OutputStream out = client.getOutputStream();
                synchronized (client) {
                    out.write(line);
                    out.flush();
                }
            } catch (IOException e) {
                drop(client);
            }
        }
    }
}
