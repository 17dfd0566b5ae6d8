package com.ctrip.testsdk;

import android.content.Intent;
import android.util.Log;

import com.ctrip.testsdk.entity.DeviceEntity;
import com.ctrip.testsdk.entity.HttpHookEntity;
import com.ctrip.testsdk.entity.SenderEntity;
import com.ctrip.testsdk.envset.CTestSetEnvListener;
import com.ctrip.testsdk.httpserver.SimpleWebServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The device side of the test platform: pairs with the platform (the address in the config, or
 * the one a scanned QR code holds, "ip:port"), introduces the device (DeviceEntity) and relays the
 * app's finished requests (HttpHookEntity) to it, one JSON line {"type","data"} each; runs the
 * local check server (SimpleWebServer, /test); and applies the test environment a run asks for.
 */
public enum CTestSDKClient {
    Instance;

    /** The device port of the local check server. */
    public static final int LOCAL_SERVER_PORT = 5391;
    private static final int CONNECT_TIMEOUT = 5000;

    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();
    private CTestSDKConfig config;
    private CTestSetEnvListener cTestEnvListener;
    private SimpleWebServer localServer;
    private Socket platform;

    public CTestSDKClient initSDK(CTestSDKConfig config) {
        this.config = config;
        Gloable.g_AppId = config.appId;
        Gloable.g_Context = config.context;
        return this;
    }

    /** Starts the local check server and, when the config names the platform, pairs with it. */
    public synchronized void start() {
        if (localServer == null) {
            SimpleWebServer server = new SimpleWebServer(LOCAL_SERVER_PORT);
            try {
                server.start();
                localServer = server;
            } catch (IOException e) {
                Log.e("CTestSDKClient", "Local check server could not start on port " + LOCAL_SERVER_PORT, e);
            }
        }
        if (config != null && config.ip != null && config.ip.length() > 0 && config.port > 0) {
            connect(config.ip, config.port);
        }
    }

    /** Pairs with the platform whose address ("ip:port") the QR code holds. */
    public void scanQR(String qrCode) {
        if (qrCode == null) {
            return;
        }
        int colon = qrCode.lastIndexOf(':');
        if (colon <= 0) {
            return;
        }
        try {
            connect(qrCode.substring(0, colon), Integer.parseInt(qrCode.substring(colon + 1).trim()));
        } catch (NumberFormatException ignored) {
        }
    }

    private void connect(final String ip, final int port) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                closePlatform();
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                    platform = socket;
                    write(new DeviceEntity(null));
                } catch (IOException e) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    public void fireHttpInterceptor(final HttpHookEntity entity) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                write(entity);
            }
        });
    }

    /** On the sender thread: one line to the paired platform, if any. */
    private void write(SenderEntity entity) {
        if (platform == null) {
            return;
        }
        JsonObject line = new JsonObject();
        line.addProperty("type", entity.getEntityType().name());
        line.add("data", gson.toJsonTree(entity));
        try {
            OutputStream out = platform.getOutputStream();
            out.write((line.toString() + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            closePlatform();
        }
    }

    private void closePlatform() {
        if (platform != null) {
            try {
                platform.close();
            } catch (IOException ignored) {
            }
            platform = null;
        }
    }

    public void setcTestEnvListener(CTestSetEnvListener listener) {
        this.cTestEnvListener = listener;
    }

    /**
     * Applies the environment the test run put in the intent's extras: clientId, latitude and
     * longitude, userName and password, env (FAT, UAT, PRO, BAOLEI). Absent extras are skipped.
     */
    public void setCTestEnvInfo(Intent intent) {
        CTestSetEnvListener listener = cTestEnvListener;
        if (intent == null || listener == null) {
            return;
        }
        String clientId = intent.getStringExtra("clientId");
        if (clientId != null && clientId.length() > 0) {
            listener.setClientId(clientId);
        }
        if (intent.hasExtra("latitude") && intent.hasExtra("longitude")) {
            listener.setLocation(intent.getLongExtra("latitude", 0), intent.getLongExtra("longitude", 0));
        }
        String userName = intent.getStringExtra("userName");
        if (userName != null && userName.length() > 0) {
            listener.setLoginInfo(userName, intent.getStringExtra("password"));
        }
        String env = intent.getStringExtra("env");
        if (env != null && env.length() > 0) {
            listener.setAppEnv(env);
        }
    }
}
