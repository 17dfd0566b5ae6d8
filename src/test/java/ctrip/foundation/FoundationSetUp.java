package ctrip.foundation;

import android.app.Application;

/**
 * Starts the foundation library the way the tests share: app 5112, no user signed in, the given source and client id.
 */
public final class FoundationSetUp {

    private FoundationSetUp() {
    }

    public static void init(Application app, String sourceId, String clientId) {
        FoundationLibConfig.init(app, "5112", app.getPackageName(), "1.0", "100", "32", "CT", sourceId, new BaseInfoProvider() {
            public String getUserId() { return ""; }
            public String getUserAuth() { return ""; }
            public String getUserSAuth() { return ""; }
            public String getClientID() { return clientId; }
            public String getPushToken() { return ""; }
            public String getFcmPushToken() { return ""; }
        });
    }

    /** Sends the SOTP client's requests (in a test environment) to the SOTP stand-in on 127.0.0.1:port. */
    public static void sotpAt(int port) {
        ctrip.business.comm.CommConfig.getInstance().setSotpTestConfig(new ctrip.business.comm.CommConfig.SOTPTestConfig() {
            public String getTestIP(String serviceCode) { return "127.0.0.1"; }
            public String getSpecialIP(String serviceCode) { return "127.0.0.1"; }
            public int getTestPort(String serviceCode) { return port; }
            public int getSpecialPort(String serviceCode) { return port; }
            public String getSubEnv() { return ""; }
        });
    }
}
