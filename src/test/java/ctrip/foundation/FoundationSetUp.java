package ctrip.foundation;

import android.app.Application;

/**
 * Starts the foundation library the way the tests share: app 5112, no user signed in, the given source and client id.
 * The app gets the native library folder a device's install gives it (Fresco's SoLoader reads it; Robolectric leaves it
 * unset, and Fresco, once started without it, stays half-started for the whole JVM).
 */
public final class FoundationSetUp {

    private FoundationSetUp() {
    }

    public static void init(Application app, String sourceId, String clientId) {
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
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
