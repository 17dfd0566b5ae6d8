package ctrip.android.imkit;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import ctrip.android.http.HttpConfig;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;

/**
 * The set-up the IM chat tests share: the app's libraries started, the stand-in server with its
 * services (a test adds its own routes before connect), the app's HTTP and the IM SDK on it, and
 * an account signed in at it.
 */
public final class ImServerSetUp {

    private ImServerSetUp() {
    }

    /** Starts the app's libraries and a stand-in server with its services, knowing accounts (account to password). */
    public static StandInServer start(Map<String, String> accounts) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "00000000000000000000");
        return StandInServer.startWithServices(0, accounts);
    }

    /** Points the app's HTTP at server and starts the IM SDK. */
    public static void connect(StandInServer server) {
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        IMSDK.init(RuntimeEnvironment.getApplication(), new IMSDKOptions(), "5112", null);
    }

    /** Signs account in at the server's AccountInfo/Login and gives its token to the IM login, as a restored session. */
    public static void signIn(StandInServer server, String account, String password) throws IOException {
        IMLoginManager.instance().restore(new IMLoginInfo(account, token(server, account, password)));
    }

    /** The sign-in token the server's AccountInfo/Login gives account. */
    public static String token(StandInServer server, String account, String password) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/AccountInfo/Login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"Account\":\"" + account + "\",\"Password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("Response").getString("token");
    }
}
