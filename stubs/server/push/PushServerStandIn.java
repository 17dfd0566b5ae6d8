/*
 * Stand-in for the app's push server (the TCP server that ctrip.android.pushsdk.PushService talks
 * to), which can't be had: a small working replacement on 127.0.0.1, or where the app's push host resolves
 * (stubs/server/hosts: push-gateway hosts at HOSTS_ADDRESS, beside the HTTP stand-in's port 80). It accepts push clients,
 * answers a login (svc 1) with svc 2 and the heartbeat interval, answers heartbeats (svc 4), and
 * delivers the messages given to deliver() as svc 6 to every logged-in client, recording each
 * acknowledgement (svc 7). Packages are a 4-byte big-endian length and UTF-8 JSON, as PushService
 * frames them.
 */
package server.push;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PushServerStandIn implements Closeable {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final ServerSocket serverSocket;
    private final int keepAliveSeconds;
    private final List<Client> clients = new CopyOnWriteArrayList<Client>();
    private final LinkedBlockingQueue<String> logins = new LinkedBlockingQueue<String>();
    private final LinkedBlockingQueue<String> acks = new LinkedBlockingQueue<String>();

    /** The address that the hosts file gives the app's push hosts (PushSDKConfig's production hosts). */
    public static final String HOSTS_ADDRESS = "127.0.0.3";

    /**
     * Listens on 127.0.0.1 at a free port (see getPort).
     */
    public PushServerStandIn(int keepAliveSeconds) throws IOException {
        this(keepAliveSeconds, "127.0.0.1", 0);
    }

    /** Listens at address:port, e.g. HOSTS_ADDRESS and the port PushSDKConfig names (one JVM at a time can hold it). */
    public PushServerStandIn(int keepAliveSeconds, String address, int port) throws IOException {
        this.keepAliveSeconds = keepAliveSeconds;
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new java.net.InetSocketAddress(InetAddress.getByName(address), port), 50);
        Thread acceptor = new Thread("push-server-accept") {
            @Override
            public void run() {
                acceptLoop();
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * Waits for the next client login and answers the ACID it logged in with, or null on timeout.
     */
    public String awaitLogin(long timeoutMs) throws InterruptedException {
        return logins.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Waits for the next acknowledged message id, or null on timeout.
     */
    public String awaitAck(long timeoutMs) throws InterruptedException {
        return acks.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends one message to every logged-in client; answers how many clients it went to.
     */
    public int deliver(String acid, String messageId, String expired, String title, String body, String ext) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("ver", 1);
            json.put("svc", 6);
            json.put("acid", acid);
            json.put("mid", messageId);
            json.put("expired", expired);
            json.put("title", title);
            json.put("body", body);
            json.put("ext", ext);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        int count = 0;
        for (Client client : clients) {
            if (client.loggedIn) {
                client.send(json.toString());
                count++;
            }
        }
        return count;
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (Client client : clients) {
            client.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Client client = new Client(serverSocket.accept());
                clients.add(client);
                Thread reader = new Thread("push-server-client") {
                    @Override
                    public void run() {
                        client.readLoop();
                    }
                };
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Client {
        private final Socket socket;
        private final DataOutputStream out;
        volatile boolean loggedIn;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    byte[] data = new byte[length];
                    in.readFully(data);
                    handle(new JSONObject(new String(data, UTF_8)));
                }
            } catch (IOException | JSONException e) {
                close();
            } finally {
                clients.remove(this);
            }
        }

        private void handle(JSONObject request) throws IOException, JSONException {
            int svc = request.optInt("svc");
            if (svc == 1) {
                JSONObject answer = new JSONObject();
                answer.put("ver", 1);
                answer.put("svc", 2);
                answer.put("alive", keepAliveSeconds);
                send(answer.toString());
                loggedIn = true;
                logins.offer(request.optString("acid", ""));
            } else if (svc == 4) {
                send(new JSONObject().put("ver", 1).put("svc", 4).toString());
            } else if (svc == 7) {
                acks.offer(request.optString("mid", ""));
            }
        }

        void send(String json) throws IOException {
            byte[] data = json.getBytes(UTF_8);
            synchronized (out) {
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
