package ctrip.android.pay;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.Executors;
import ctrip.foundation.FoundationSetUp;
import server.sotp.SotpServer;

/**
 * The pay tests' way to the pay server: the SOTP stand-in on 127.0.0.1, reached as the app reaches
 * it in a test environment (Env FAT, CommConfig's SOTP test settings, the switch provider that the
 * app's network start sets). stop() undoes what start() set. Both also forget the application that
 * CtripPayInit keeps from the first time it is asked (an earlier test's, with that test's settings).
 * withText finds what the pay pages show.
 */
public final class PayServerSetUp {
    private final SotpServer server;
    private final Env.eNetworkEnvType networkEnv;
    private final boolean badNetworkConfig;

    private PayServerSetUp(SotpServer server, Env.eNetworkEnvType networkEnv, boolean badNetworkConfig) {
        this.server = server;
        this.networkEnv = networkEnv;
        this.badNetworkConfig = badNetworkConfig;
    }

    public static PayServerSetUp start(SotpServer server) throws Exception {
        forgetPayApplication();
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "00000000000000000000");
        Env.eNetworkEnvType networkEnv = Env.getNetworkEnvType();
        Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
        // the provider's constructor sets CTHTTPClient.defaultBadNetworkConfig from its settings
        boolean badNetworkConfig = CTHTTPClient.defaultBadNetworkConfig;
        CommConfig.getInstance().setSOTPSwitchProvider(new NetworkConfigManager.DefaultSOTPSwitchProvider());
        final int port = server.getPort();
        CommConfig.getInstance().setSotpTestConfig(new CommConfig.SOTPTestConfig() {
            public String getTestIP(String serviceCode) { return "127.0.0.1"; }
            public String getSpecialIP(String serviceCode) { return "127.0.0.1"; }
            public int getTestPort(String serviceCode) { return port; }
            public int getSpecialPort(String serviceCode) { return port; }
            public String getSubEnv() { return ""; }
        });
        return new PayServerSetUp(server, networkEnv, badNetworkConfig);
    }

    public void stop() throws Exception {
        forgetPayApplication();
        CommConfig.getInstance().setSotpTestConfig(null);
        CommConfig.getInstance().setSOTPSwitchProvider(null);
        CTHTTPClient.defaultBadNetworkConfig = badNetworkConfig;
        Env.saveNetworkEnv(networkEnv);
        Executors.resetConnections();
        server.close();
    }

    /** The view in root's tree showing text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void forgetPayApplication() throws Exception {
        Field application = CtripPayInit.class.getDeclaredField("mApplication");
        application.setAccessible(true);
        application.set(null, null);
    }
}
