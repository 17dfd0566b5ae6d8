package ctrip.android.pkg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.pkg.PackageFilePath;
import ctrip.foundation.FoundationContextHolder;

/**
 * The package downloader's preferences, and how many open pages use each package: a package
 * in use is not replaced under a running page.
 */
public class PackageCacheUtil {
    private static final Map<String, Integer> usedCount = new HashMap<>();

    public static SharedPreferences getPackageDownloaderSP() {
        return FoundationContextHolder.getContext().getSharedPreferences("PackageDownloader", Context.MODE_PRIVATE);
    }

    public static synchronized void increaseProductUsedCount(String pageUrl) {
        String product = PackageFilePath.getSandboxNameByPageURL(pageUrl);
        if (TextUtils.isEmpty(product)) {
            return;
        }
        Integer count = usedCount.get(product);
        usedCount.put(product, count == null ? 1 : count + 1);
    }

    public static synchronized void decreaseProductUsedCount(String pageUrl) {
        String product = PackageFilePath.getSandboxNameByPageURL(pageUrl);
        Integer count = usedCount.get(product);
        if (count == null) {
            return;
        }
        if (count <= 1) {
            usedCount.remove(product);
        } else {
            usedCount.put(product, count - 1);
        }
    }

    /** True while a page of the package (named by product code or by a page url) is open. */
    public static synchronized boolean isProductInUse(String productOrUrl) {
        if (TextUtils.isEmpty(productOrUrl)) {
            return false;
        }
        if (usedCount.containsKey(productOrUrl)) {
            return true;
        }
        return usedCount.containsKey(PackageFilePath.getSandboxNameByPageURL(productOrUrl));
    }
}
