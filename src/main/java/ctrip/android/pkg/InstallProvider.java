package ctrip.android.pkg;

import java.io.InputStream;

/**
 * The app's installer for packages that are not web bundles: plugin bundles and hotfix patches.
 * Split-APK (Qigsaw) hotfixes are not supported unless a provider overrides installHotfixV2.
 */
public abstract class InstallProvider {
    public abstract boolean installBundle(String productName, String bundlePath);

    public abstract int installHotfix(String productName, InputStream patchStream);

    public abstract String getBundleOriginalApkPath(String productName);

    /** Installs a split-APK hotfix; by default it reports illegal input (-1). */
    public int installHotfixV2(String productName, InputStream patchStream) {
        return -1;
    }
}
