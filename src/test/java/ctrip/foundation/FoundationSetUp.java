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
}
