package ctrip.android.pkg;

import ctrip.foundation.util.LogUtil;

/**
 * Installs a downloaded Flutter hotfix package. The app carries no Flutter engine, so there is
 * nothing such a package could patch: the install is refused and the package stays unused.
 */
public class PackageFlutterAndroidHotfixManager {

    public static PackageError installFlutterAndroidHotfixFromDownload(PackageModel packageModel, String downloadPackagePath) {
        LogUtil.e("PackageFlutterAndroidHotfixManager", "no Flutter engine, hotfix not installed: "
                + (packageModel == null ? "" : packageModel.productName));
        return PackageError.Unknown;
    }
}
