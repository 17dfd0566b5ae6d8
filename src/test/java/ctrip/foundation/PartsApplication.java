package ctrip.foundation;

import android.app.Application;

/**
 * The plain Application the parts' tests run on (robolectric.properties). A device's install gives an app a native
 * library folder, which Fresco's SoLoader reads; Robolectric leaves it unset, and Fresco, once started without it, stays
 * half-started for the whole JVM. Here it is an empty folder.
 */
public class PartsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
    }
}
