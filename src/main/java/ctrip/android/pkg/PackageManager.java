/*
 * Decides which hybrid packages to fetch, download and install, and when. An app-start request
 * fetches the newest package list and caches it in a static map, which PackageStorageUtil persists
 * and reloads. The list is then filtered, ordered and handed to the PackageDownloader singleton,
 * and a single main-handler Runnable repeats that request every five minutes. Per-product entry
 * points either reuse the cached model, ask the server for that one product, or fall back to the
 * package bundled in the APK assets, and they answer through chains of PackageDownloadListener,
 * optionally bounded by a main-thread timeout. Activity lifecycle hooks trigger staggered
 * pre-downloads, and switches live in the package downloader SharedPreferences and the
 * PackageDownload mobile config.
 */
package ctrip.android.pkg;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageCacheUtil;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageStorageUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.pkg.util.Un7zUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static, so the maps, lists and flags below are process-wide and shared by every
 * caller and thread.
 */
public class PackageManager {

    public static final String CUSTOM_PKG_DOWNLOAD_SUCCESS_NOTIFICATION = "CUSTOM_PKG_DOWNLOAD_SUCCESS_NOTIFICATION";

    /// 是否禁用自动预下载
    private static boolean disableAutoPreDownload = false;

    /**
     * Read by the lifecycle pre-load hook before each activity is handled; written from the
     * PackageDownload config once its callback runs.
     */
    public static boolean getDisableAutoPreDownload() {
        return disableAutoPreDownload;
    }

    /**
     * Returns the value just stored so the call can be used inline.
     */
    public static boolean setDisableAutoPreDownload(boolean disableAutoPreDownload) {
        PackageManager.disableAutoPreDownload = disableAutoPreDownload;
        return disableAutoPreDownload;
    }

    /**
     * Product code compared case-insensitively in filterDownloadList; a package with this code is
     * dropped on ARM devices.
     */
    public static final String SO_X86_REACTNATIVE_PACKAGE = "so_x86_reactnative";

    /// 用来缓存响应包列表，每次启动更新
    private static Map<String, PackageModel> g_ResponsePackagesDict = new ConcurrentHashMap();

    /**
     * Threshold used by filterDownloadListForMaxRequestCountV3. At app start a package with
     * priorityLeve 9 is downloaded, while one with 10 or more is left out unless its type or
     * common-package status keeps it.
     */
    public static final int kMaxMustDownloadPriporty = 10;

    /**
     * Returns the live map, not a copy, so a put by a caller, as initResponsePackageDict does,
     * changes what every lookup in this class sees.
     */
    public static Map getResponsePackagesDict() {
        return g_ResponsePackagesDict;
    }

    /// 正在请求最新包时的锁
    private static boolean isInProgress = false;

    /**
     * Set true just before the app-start list request goes out and false as soon as its callback
     * runs; while it is true, requestAndDownloadNewestPackagesIfNeed returns at once. Returns the
     * value just stored.
     */
    public static boolean setInProgress(boolean inProgress) {
        isInProgress = inProgress;
        return isInProgress;
    }

    /**
     * 删除某个product对应的workDir目录
     */
    public static void deleteWorkDirForProductName(final String productName) {
        // When ASMUtils.getInterface returns an object for this method, the arguments go to its
        // accessFunc (booleans boxed as Byte) and the rest of the body is skipped; the same check
        // opens nearly every method and callback below.
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 33) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 33).accessFunc(33, new Object[]{productName}, null);
            return;
        }
        // Deletion runs in a posted Runnable, so the work directory may still exist when this
        // method returns.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("f32ae894e6602cc39d73211dbbc49172", 1) != null) {
                    ASMUtils.getInterface("f32ae894e6602cc39d73211dbbc49172", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                String workPath = PackageUtil.getHybridModuleDirectoryPath(productName);

                // The metric carries the work path, the bundled full package id and a fixed origin
                // tag, and it is logged before delDir runs, so it is sent whatever the deletion
                // then does.
                Map<String, String> eventData = new HashMap<>();
                eventData.put("workpath", workPath);
                eventData.put("productName", productName);
                eventData.put("inAppPkgId", PackageUtil.inAppFullPkgIdForProduct(productName));
                eventData.put("from", "errorBoom");
                UBTLogUtil.logMetric("o_crn_delete_package", 1, eventData);

                FileUtil.delDir(workPath);
            }
        });
    }

    /**
     * 根据指定的URL判断当前包管理配置 是否禁止下载和安装 非测试环境时 返回false
     */
    public static boolean disablePackageDownloadAndInstall(String url) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 26) != null) {
            return (Boolean) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 26).accessFunc(26, new Object[]{url}, null);
        }
        // Only the test environment can disable download and install. In a test build a URL ending
        // in ?pkgBuildId=42 gives true, while ?pkgBuildId= parses to a null value and leaves
        // false; in any other environment the result is always false.
        boolean isDisable = false;
        // The substring test is a cheap pre-filter; the key must still appear as a real query
        // parameter after parsing.
        if (Env.isTestEnv() && !TextUtils.isEmpty(url) && url.contains("pkgBuildId")) {
            try {
                Map<String, String> params = getQueryMap(url);
                if (params != null && !params.isEmpty()) {
                    String pkgBuildId = params.get("pkgBuildId");
                    if (!TextUtils.isEmpty(pkgBuildId)) {
                        isDisable = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDisable;
    }

    /**
     * Takes one of two routes. With forceDownload set and a cached response model, that model is
     * reused and sent to the downloader without being cached again. Otherwise a server request is
     * made only when the product has no work directory and this is not a pre-load; in every other
     * case the listener gets (null, null) at once.
     */
    private static void downloadNewestPackageForProduct(final PackageModel.QueuePriority priority, final String productName, boolean forceDownload, final boolean isPreLoad, final PackageDownloadListener downloadListener) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 20) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 20).accessFunc(20, new Object[]{priority, productName, new Byte(forceDownload ? (byte) 1 : (byte) 0), new Byte(isPreLoad ? (byte) 1 : (byte) 0), downloadListener}, null);
            return;
        }
        if (StringUtil.emptyOrNull(productName)) {
            return;
        }
        PackageModel packageModel = g_ResponsePackagesDict.get(productName);
        // The flags are reset on the shared cached object itself, so the downloader treats it as
        // not yet fetched from the server and with the caller's pre-load choice.
        if (forceDownload && packageModel != null) {
            packageModel.isDownloadedFromServer = false;
            packageModel.isPreLoad = isPreLoad;
            PackageModel lastPackModel = PackageDBUtil.getLastDownloadPackageModelForProduct(productName);
            boolean isExistWorkDir = PackageUtil.isExistWorkDirForProduct(productName);
            boolean isExistWorkBakDir = PackageUtil.isExistWorkBakDirForProduct(productName);
            // Counts as installed when the last downloaded record has the same URL (ignoring case)
            // and either the work directory or its backup exists. The cached model is then
            // reported as a success and nothing is downloaded.
            if (lastPackModel != null && lastPackModel.pkgURL != null && lastPackModel.pkgURL.equalsIgnoreCase(packageModel.pkgURL) && (isExistWorkDir || isExistWorkBakDir)) {
                if (downloadListener != null) {
                    downloadListener.onPackageDownloadCallback(packageModel, null);
                }
                return;
            }
            // The model may already carry a listener from an earlier request. Instead of replacing
            // it, a wrapper calls the new listener first and then the earlier one, so both callers
            // are answered.
            final PackageDownloadListener tempDownListener = packageModel.downloadCallback;
            if (tempDownListener != null) {
                packageModel.downloadCallback = new PackageDownloadListener() {
                    @Override
                    public void onPackageDownloadCallback(PackageModel packageModel, Error error) {
                        if (ASMUtils.getInterface("db3dcf6883b31e68f473c5edc883f2fe", 1) != null) {
                            ASMUtils.getInterface("db3dcf6883b31e68f473c5edc883f2fe", 1).accessFunc(1, new Object[]{packageModel, error}, this);
                            return;
                        }
                        // Delivery goes on only while isInvoked() is false, and the super call
                        // runs before forwarding. Exceptions thrown by either listener are logged
                        // and not rethrown.
                        if (isInvoked()) {
                            return;
                        }
                        super.onPackageDownloadCallback(packageModel, error);
                        try {
                            if (downloadListener != null) {
                                downloadListener.onPackageDownloadCallback(packageModel, error);
                            }
                            if (tempDownListener != null) {
                                tempDownListener.onPackageDownloadCallback(packageModel, error);
                            }
                        } catch (Exception ex) {
                            LogUtil.e("error when onPackageDownloadCallback", ex);
                        }
                    }
                };
            } else {
                packageModel.downloadCallback = downloadListener;
            }
            ArrayList<PackageModel> packages = new ArrayList<>();
            packages.add(packageModel);
            // Passing true makes handleResponsePackageListForBusiness skip caching, since this
            // model was taken from the cache already.
            handleResponsePackageListForBusiness(packages, true);
        } else {
            // Example: a product that is already installed, or any pre-load call that reaches
            // here, skips the server and ends in the (null, null) callback below.
            if (!PackageUtil.isExistWorkDirForProduct(productName) && !isPreLoad) {
                PackageListRequest.internalSendNewestRequestWithPackages(priority, productName, new PackageRequestListener() {
                    @Override
                    public void onPackageRequestCallback(ArrayList<PackageModel> packages, Error error) {
                        if (ASMUtils.getInterface("16eaa4a96e2aafa9da820b7d90590838", 1) != null) {
                            ASMUtils.getInterface("16eaa4a96e2aafa9da820b7d90590838", 1).accessFunc(1, new Object[]{packages, error}, this);
                            return;
                        }
                        // A successful response uses only its first model. Dispatching with
                        // isForce false caches that model in the response map before the download
                        // starts.
                        if (error == null && packages != null && packages.size() > 0) {
                            PackageModel packageModel = packages.get(0);
                            packageModel.downloadCallback = downloadListener;
                            packageModel.isPreLoad = isPreLoad;
                            ArrayList<PackageModel> result = new ArrayList<>();
                            result.add(packageModel);
                            PackageManager.dispatchResponsePackageListForBusiness(result, false);
                        } else {
                            // When the response fails or is empty, the package bundled in the APK
                            // is the fallback. It is marked as a pre-load and dispatched with
                            // isForce true, so it is not cached as a server response; with no
                            // bundled package the listener gets error -10018.
                            PackageModel packageModel = PackageUtil.getinAppFullPackageModelForProduct(productName);
                            if (packageModel == null) {
                                Error err = new Error(-10018, "Package-Request-Error");
                                if (downloadListener != null) {
                                    downloadListener.onPackageDownloadCallback(null, err);
                                }
                            } else {
                                ArrayList<PackageModel> packageModels = new ArrayList<>();
                                packageModel.downloadCallback = downloadListener;
                                packageModel.isPreLoad = true;
                                packageModels.add(packageModel);
                                PackageManager.dispatchResponsePackageListForBusiness(packageModels, true);
                            }
                        }
                    }
                });
            } else {
                if (downloadListener != null) {
                    downloadListener.onPackageDownloadCallback(null, null);
                }
            }
        }
    }

    /**
     * Overload that passes timeout -1, which the four-argument version replaces with
     * getTimeoutIntervalForProduct.
     */
    public static void downloadNewestPackageWithTimeoutForProduct(final String productName, boolean forceDownload, final PackageDownloadListener downloadListener) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 22) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 22).accessFunc(22, new Object[]{productName, new Byte(forceDownload ? (byte) 1 : (byte) 0), downloadListener}, null);
            return;
        }
        downloadNewestPackageWithTimeoutForProduct(productName, forceDownload, -1, downloadListener);
    }

    /**
     * Sends the app-start response to the V3 handler, which replaces the whole cache before
     * downloading.
     */
    public static void handleResponsePackageListForAppStart(ArrayList response) {
        handleResponsePackageListForAppStartV3(response);
    }

    /**
     * Public route into the private two-way download logic, with the caller choosing queue
     * priority and pre-load.
     */
    public static void requestDownloadNewestPackageForProduct(PackageModel.QueuePriority priority, String productName, boolean forceDownload, boolean isPreLoad, PackageDownloadListener downloadListener) {
        downloadNewestPackageForProduct(priority, productName, forceDownload, isPreLoad, downloadListener);
    }

    /**
     * Drops so_x86_reactnative packages on ARM and drops every Plugin package. It then returns
     * Hotfix and Bundle packages first in ascending dataVersion, followed by all others in
     * descending dataVersion. Example: Hotfix 3, Hotfix 1, normal 2, normal 5 become Hotfix 1,
     * Hotfix 3, normal 5, normal 2. Type matching ignores case, and null input gives null.
     */
    private static ArrayList<PackageModel> filterDownloadList(ArrayList<PackageModel> packages) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 7) != null) {
            return (ArrayList<PackageModel>) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 7).accessFunc(7, new Object[]{packages}, null);
        }
        if (null == packages) {
            return null;
        }
        // Evaluated once per call rather than once per package.
        boolean isArmCPU = DeviceUtil.isARMCPU(FoundationContextHolder.context);
        ArrayList<PackageModel> normalList = new ArrayList<>();
        ArrayList<PackageModel> hotfixList = new ArrayList<>();
        for (PackageModel packageModel : packages) {
            //ARM CPU下，过滤掉so_x86_reactnative包
            if (isArmCPU && SO_X86_REACTNATIVE_PACKAGE.equalsIgnoreCase(packageModel.productCode)) {
                continue;
            }

            if ("Plugin".equalsIgnoreCase(packageModel.packageType)) {//过滤掉插件
                continue;
            }

            if ("Hotfix".equalsIgnoreCase(packageModel.packageType) || "Bundle".equalsIgnoreCase(packageModel.packageType)) {
                hotfixList.add(packageModel);
            } else {
                normalList.add(packageModel);
            }
        }
        //普通包按dataVersion倒序排
        if (normalList.size() > 1) {
            // The comparator uses explicit comparisons rather than subtraction, so the order stays
            // correct for any int dataVersion with no overflow.
            Collections.sort(normalList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    if (ASMUtils.getInterface("22b2bf098ab04186bd9ff0122cb25edb", 1) != null) {
                        return (Integer) ASMUtils.getInterface("22b2bf098ab04186bd9ff0122cb25edb", 1).accessFunc(1, new Object[]{o1, o2}, this);
                    }
                    int dataVersion1 = ((PackageModel) o1).dataVersion;
                    int dataVersion2 = ((PackageModel) o2).dataVersion;
                    //按dataVersion从大到小排
                    if (dataVersion1 > dataVersion2) {
                        return -1;
                    } else if (dataVersion1 == dataVersion2) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        if (hotfixList.size() > 1) {
            Collections.sort(hotfixList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    if (ASMUtils.getInterface("644099df22c481259cfac7d76413859f", 1) != null) {
                        return (Integer) ASMUtils.getInterface("644099df22c481259cfac7d76413859f", 1).accessFunc(1, new Object[]{o1, o2}, this);
                    }
                    int dataVersion1 = ((PackageModel) o1).dataVersion;
                    int dataVersion2 = ((PackageModel) o2).dataVersion;
                    //按dataVersion从小到大排
                    if (dataVersion1 > dataVersion2) {
                        return 1;
                    } else if (dataVersion1 == dataVersion2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
        // The hotfix list becomes the result with the normal packages appended, so the downloader
        // receives every Hotfix and Bundle entry before any normal one.
        hotfixList.addAll(normalList);
        return hotfixList;
    }

    /**
     * Keeps only the packages needed at app start: type Hotfix, Bundle or So, priorityLeve below
     * kMaxMustDownloadPriporty, or a product that PackageInstallManager treats as common. Each
     * kept model is switched to High queue priority on the same object, so the copy held in the
     * response cache changes too. Null or empty input is returned as it is.
     */
    private static ArrayList<PackageModel> filterDownloadListForMaxRequestCountV3(ArrayList<PackageModel> packageModelList) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 8) != null) {
            return (ArrayList<PackageModel>) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 8).accessFunc(8, new Object[]{packageModelList}, null);
        }
        if (packageModelList == null || packageModelList.size() == 0) {
            return packageModelList;
        }
        ArrayList<PackageModel> packageModels = new ArrayList<>();
        for (PackageModel packageModel : packageModelList) {
            if (("Hotfix".equalsIgnoreCase(packageModel.packageType) ||
                    "Bundle".equalsIgnoreCase(packageModel.packageType) ||
                    "So".equalsIgnoreCase(packageModel.packageType) || packageModel.priorityLeve < PackageManager.kMaxMustDownloadPriporty ||
                    PackageInstallManager.isCommonPackageForProductName(packageModel.productName))) {
                packageModel.queuePriority = PackageModel.QueuePriority.High;
                packageModels.add(packageModel);
            }
        }
        return packageModels;
    }

    /**
     * Always clears the stored download history through PackageDBUtil.deleteH5History() first. It
     * then stores the flag with the environment name, or removes both keys, and commit() writes
     * synchronously so getForceUpdateSettings sees the change at once.
     */
    public static void forceUpdatePackagesSwitch(Env.eNetworkEnvType env, boolean flag) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 13) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 13).accessFunc(13, new Object[]{env, new Byte(flag ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        PackageDBUtil.deleteH5History();
        SharedPreferences.Editor editor = PackageCacheUtil.getPackageDownloaderSP().edit();
        if (flag) {
            editor.putBoolean("forceUpdatePackagesOpen", flag);
            editor.putString("forceUpdatePackagesEnv", env.getName());
        } else {
            editor.remove("forceUpdatePackagesOpen");
            editor.remove("forceUpdatePackagesEnv");
        }
        editor.commit();
    }

    /**
     * Public entry used by the request callbacks; isForce true skips caching and only starts the
     * download.
     */
    public static void dispatchResponsePackageListForBusiness(ArrayList packages, boolean isForce) {
        handleResponsePackageListForBusiness(packages, isForce);
    }

    /**
     * Returns the stored stopDownloadPackage flag, so true means downloads were stopped through
     * stopDownloadPackage(true); the default is false.
     */
    public static boolean getDownloadPackageSwitch() {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 19) != null) {
            return (Boolean) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 19).accessFunc(19, new Object[]{}, null);
        }
        SharedPreferences sp = PackageCacheUtil.getPackageDownloaderSP();
        boolean stopDownloadPackage = sp.getBoolean("stopDownloadPackage", false);
        return stopDownloadPackage;
    }

    /**
     * Returns a pair of environment name and switch. When nothing is stored, the name defaults to
     * the current network environment and the switch to false.
     */
    public static Pair<String, Boolean> getForceUpdateSettings() {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 14) != null) {
            return (Pair<String, Boolean>) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 14).accessFunc(14, new Object[]{}, null);
        }
        SharedPreferences sp = PackageCacheUtil.getPackageDownloaderSP();
        boolean flag = sp.getBoolean("forceUpdatePackagesOpen", false);
        String env = sp.getString("forceUpdatePackagesEnv", Env.getNetworkEnvType().getName());
        return new Pair<>(env, flag);
    }

    /**
     * 测试环境下判断url中是否存在pkgBuildId字段，存在获取pkgBuildId，不存在返回空字符串
     */
    public static String getPkgBuildId(String urlPath) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 27) != null) {
            return (String) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 27).accessFunc(27, new Object[]{urlPath}, null);
        }
        // Stays empty outside the test environment or when the URL lacks the text pkgBuildId. If
        // the text appears only outside the query, for instance in the path, the lookup below
        // yields null and null is returned.
        String pkgBuildId = "";
        if (Env.isTestEnv() && !TextUtils.isEmpty(urlPath) && urlPath.contains("pkgBuildId")) {
            try {
                Map<String, String> params = getQueryMap(urlPath);
                if (params != null && !params.isEmpty()) {
                    pkgBuildId = params.get("pkgBuildId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.d("PackageManager", "Test getPkgBuildId pkgBuildId:" + pkgBuildId);
        }
        return pkgBuildId;
    }


    /**
     * Splits everything after the first ? on & and URL-decodes only the values. Example:
     * a?x=1&pkgBuildId=7 gives {x=1, pkgBuildId=7}. A pair k= stores k with null, =v stores a null
     * key with v, and a bare flag stores null with null. A later duplicate key overwrites an
     * earlier one; null input gives an empty map; a decoding error is logged and the pairs parsed
     * so far are kept.
     */
    private static Map<String, String> getQueryMap(String url) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 28) != null) {
            return (Map<String, String>) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 28).accessFunc(28, new Object[]{url}, null);
        }
        String string = url;
        Map<String, String> map = new HashMap<>();

        if (string == null) {
            return map;
        }

        try {
            // With ? as the last character the substring is empty, and split yields one empty
            // entry that the isEmpty check skips.
            if (string.contains("?") && string.length() > 1) {
                String resUrl = string.substring(string.indexOf("?") + 1, string.length());
                String[] arr = resUrl.split("&");

                for (String param : arr) {
                    if (!TextUtils.isEmpty(param)) {
                        int keyIndex = param.indexOf("=");
                        String[] value = new String[2];
                        if (keyIndex > 0 && keyIndex < param.length()) {
                            value[0] = param.substring(0, keyIndex);
                        }

                        // Moves past the '='. When there is no '=', the index goes from -1 to 0,
                        // which the > 0 test then rejects.
                        ++keyIndex;
                        if (keyIndex > 0 && keyIndex < param.length()) {
                            value[1] = param.substring(keyIndex, param.length());
                        }

                        String decodeValue = value[1] != null ? URLDecoder.decode(value[1]) : null;
                        map.put(value[0], decodeValue);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("getQueryMap", e.getMessage());
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 已安装时等待5秒，否则等待15秒
     */
    private static int getTimeoutIntervalForProduct(String productName) {
        // Converts seconds to milliseconds. An empty name gives 5000. Otherwise the result is 5 *
        // 1000 = 5000 when the work directory exists and 15 * 1000 = 15000 when it does not.
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 21) != null) {
            return (Integer) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 21).accessFunc(21, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return 5000;
        }
        int second = 15;
        if (PackageUtil.isExistWorkDirForProduct(productName)) {
            second = 5;
        }
        return second * 1000;
    }

    /**
     * Holds the product names that have a timed download outstanding. The timeout task and the
     * completion callback both run on the main handler, and each answers only if it still finds
     * the name, removing it when it does, so the first to run wins. Two overlapping calls for one
     * product add two entries, and each remove drops one.
     */
    private static ArrayList<String> g_downloadingProductList = new ArrayList<>();

    /**
     * Returns the live list; the timed download adds to it and removes from it directly.
     */
    public static ArrayList getDownloadingProductList() {
        return g_downloadingProductList;
    }

    /**
     * Order matters here. The full response is cached first, clearing the old cache and persisting
     * it, and only then filtered and narrowed. The cache therefore keeps every package while only
     * the subset is downloaded.
     */
    private static void handleResponsePackageListForAppStartV3(ArrayList<PackageModel> packages) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 10) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 10).accessFunc(10, new Object[]{packages}, null);
            return;
        }
        if (packages != null && packages.size() != 0) {
            saveResponsePackageListToCacheDict(packages, true);

            packages = filterDownloadList(packages);
            packages = filterDownloadListForMaxRequestCountV3(packages);
            PackageDownloader.getInstance().startDownloadHybridPackagesV2(packages);
        }
    }

    /**
     * Unless forceDownload is set, the packages are merged into the cache without clearing it, and
     * they are logged when not in production or when LogUtil.xlgEnabled() is true. The downloader
     * receives the list either way; null or empty lists do nothing.
     */
    private static void handleResponsePackageListForBusiness(ArrayList<PackageModel> packages, boolean forceDownload) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 11) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 11).accessFunc(11, new Object[]{packages, new Byte(forceDownload ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (packages != null && packages.size() != 0) {
            if (!forceDownload) {
                saveResponsePackageListToCacheDict(packages, false);

                if (!Env.isProductEnv() || LogUtil.xlgEnabled()) {
                    PackageLogUtil.xlgLog("[For Business]请求到最新增量" + packages.size() + "条, list=" + packages.toString());
                }
            }
            PackageDownloader.getInstance().startDownloadHybridPackagesV2(packages);
        }
    }

    /**
     * With no cached model the answer is false. When a last download record exists, the answer is
     * true only if the cached pkgURL is non-null and differs from that record, ignoring case.
     * Example: cached B against downloaded A gives true, A against A gives false; with no record,
     * any cached model gives true.
     */
    public static boolean hasCachedResponsePackageModelFroProductName(String productName) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 9) != null) {
            return (Boolean) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 9).accessFunc(9, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return false;
        }
        PackageModel packageModel = g_ResponsePackagesDict.get(productName);
        if (packageModel != null) {
            PackageModel lastPackModel = PackageDBUtil.getLastDownloadPackageModelForProduct(productName);
            if (lastPackModel != null) {
                if (packageModel.pkgURL == null || packageModel.pkgURL.equalsIgnoreCase(lastPackModel.pkgURL)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Delegates to the asset-based pre-install.
     */
    public static void preInstallProduct(String productName) {
        preInstallProductFromApp(productName);
    }

    /**
     * Loads persisted packages only while the cache is empty. The check runs here and again on the
     * background thread, so a response cached before the task runs is left as it is. A load error
     * is logged and leaves the cache unchanged.
     */
    public static void initResponsePackageDict() {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 5) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 5).accessFunc(5, new Object[]{}, null);
            return;
        }
        if (g_ResponsePackagesDict != null && !g_ResponsePackagesDict.isEmpty()) {
            return;
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("eedc56a57f5f1b8716496933ba41303b", 1) != null) {
                    ASMUtils.getInterface("eedc56a57f5f1b8716496933ba41303b", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                if (getResponsePackagesDict() != null && getResponsePackagesDict().isEmpty()) {
                    try {
                        HashMap<String, PackageModel> map = PackageStorageUtil.loadPackages();
                        if (map != null) {
                            getResponsePackagesDict().putAll(map);
                        }
                    } catch (Exception e) {
                        LogUtil.e("error when parse loadPackages", e);
                    }
                }
            }
        });
    }

    /**
     * Works like downloadNewestPackageForProduct, but a candidate's pkgId (as int) must be at
     * least minPkgId, and the cached model is used only when forceDownload is set and it meets
     * that minimum. Otherwise the server is asked at VeryHigh priority. Error codes: -10019 when
     * the request fails and no bundled package exists, -30003 when the bundled one is too old,
     * -30002 when the server's first model is too old. Example: minPkgId 120 with a server pkgId
     * of 118 gives -30002.
     */
    public static void internalDownloadNewestPackageForProduct(final String productName, final boolean forceDownload, final int minPkgId, final PackageDownloadListener downloadListener) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 25) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 25).accessFunc(25, new Object[]{productName, new Byte(forceDownload ? (byte) 1 : (byte) 0), new Integer(minPkgId), downloadListener}, null);
            return;
        }
        PackageModel packageModel = g_ResponsePackagesDict.get(productName);
        if (forceDownload && packageModel != null && packageModel.getPkgIdAsInter() >= minPkgId) {
            packageModel.isDownloadedFromServer = false;
            PackageModel lastPackModel = PackageDBUtil.getLastDownloadPackageModelForProduct(productName);
            boolean isExistWorkDir = PackageUtil.isExistWorkDirForProduct(productName);
            // Only the work directory counts here, not the backup, and the URL comparison goes
            // through StringUtil.equalsIgnoreCase. A match reports success with no download.
            if (lastPackModel != null && StringUtil.equalsIgnoreCase(lastPackModel.pkgURL, packageModel.pkgURL) && isExistWorkDir) {
                if (downloadListener != null) {
                    downloadListener.onPackageDownloadCallback(packageModel, null);
                }
            } else {
                ArrayList<PackageModel> packageModels = new ArrayList<>();
                packageModels.add(packageModel);
                packageModel.downloadCallback = downloadListener;
                // isForce false, so the cached model is merged back into the cache and persisted
                // before it downloads, which resets its queue priority to Normal.
                handleResponsePackageListForBusiness(packageModels, false);
            }
        } else {
            PackageListRequest.internalSendNewestRequestWithPackages(PackageModel.QueuePriority.VeryHigh, productName, new PackageRequestListener() {
                @Override
                public void onPackageRequestCallback(ArrayList<PackageModel> packages, Error error) {
                    if (ASMUtils.getInterface("43d01302dced5fcf320707d4e7eee5c2", 1) != null) {
                        ASMUtils.getInterface("43d01302dced5fcf320707d4e7eee5c2", 1).accessFunc(1, new Object[]{packages, error}, this);
                        return;
                    }
                    if (error != null || packages == null || packages.isEmpty()) {
                        PackageModel packageModel = PackageUtil.getinAppFullPackageModelForProduct(productName);
                        if (packageModel == null) {
                            Error err = new Error(-10019, "Package-Request-Error-MinPkgId");
                            if (downloadListener != null) {
                                downloadListener.onPackageDownloadCallback(null, err);
                            }
                        } else if (packageModel.getPkgIdAsInter() >= minPkgId) {
                            packageModel.downloadCallback = downloadListener;
                            ArrayList<PackageModel> packageModels = new ArrayList<>();
                            packageModels.add(packageModel);
                            PackageManager.dispatchResponsePackageListForBusiness(packageModels, false);
                        } else {
                            Error err = new Error(-30003, "Package-Lower-Than-MinPkgId");
                            if (downloadListener != null) {
                                downloadListener.onPackageDownloadCallback(null, err);
                            }
                        }
                    } else {
                        PackageModel packageModel = packages.get(0);
                        // Only the first model is checked against the minimum and given the
                        // listener, yet the whole list is dispatched and cached.
                        if (packageModel.getPkgIdAsInter() >= minPkgId) {
                            packageModel.downloadCallback = downloadListener;
                            PackageManager.dispatchResponsePackageListForBusiness(packages, false);
                        } else {
                            Error err = new Error(-30002, "Package-Lower-Than-MinPkgId");
                            if (downloadListener != null) {
                                downloadListener.onPackageDownloadCallback(null, err);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads disableMinPkg from the PackageDownload config; the result is false when the config or
     * its JSON is missing.
     */
    public static boolean isMinPkgDisable() {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 30) != null) {
            return (Boolean) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 30).accessFunc(30, new Object[]{}, null);
        }
        Boolean isDisable = false;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("PackageDownload");
        if (configModel != null && configModel.configJSON() != null) {
            isDisable = configModel.configJSON().optBoolean("disableMinPkg", false);
        }
        return isDisable;
    }

    /**
     * Reads disablePreDownload the same way. preDownloadPackageForProduct checks it on every call,
     * so a config change applies to the next pre-download.
     */
    public static boolean isPreDownloadDisable() {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 29) != null) {
            return (Boolean) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 29).accessFunc(29, new Object[]{}, null);
        }
        Boolean isDisable = false;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("PackageDownload");
        if (configModel != null && configModel.configJSON() != null) {
            isDisable = configModel.configJSON().optBoolean("disablePreDownload", false);
        }
        return isDisable;
    }

    /**
     * Returns null for an empty id; otherwise a direct lookup in the response cache.
     */
    public static PackageModel packageModelFromServerResponse(String productId) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 6) != null) {
            return (PackageModel) ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 6).accessFunc(6, new Object[]{productId}, null);
        }
        if (StringUtil.emptyOrNull(productId)) {
            return null;
        }
        return g_ResponsePackagesDict.get(productId);
    }

    // 预加载业务包
    public static void preDownloadPackageForProduct(String productName) {
        // Pre-downloads with an empty page id and a listener that only records that it was called.
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 16) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 16).accessFunc(16, new Object[]{productName}, null);
            return;
        }
        preDownloadPackageForProduct("", productName);
    }

    /**
     * Runs preInstallProduct for each name in list order on a single background task, so the
     * installs run one after another.
     */
    public static void preInstallPackageForProductList(final List<String> productNames) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 32) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 32).accessFunc(32, new Object[]{productNames}, null);
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("fc8469976664a725f364a18b22f67ac0", 1) != null) {
                    ASMUtils.getInterface("fc8469976664a725f364a18b22f67ac0", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                for (String productName : productNames) {
                    PackageManager.preInstallProduct(productName);
                }
            }
        });
    }

    /**
     * Installs the bundled full package from the APK assets when the product has no work
     * directory. Extraction into a temporary directory happens on the calling thread. The move
     * into the work directory, the package info, the bundle resources and the install
     * notifications happen in a UI-thread task.
     */
    private static void preInstallProductFromApp(final String productName) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 34) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 34).accessFunc(34, new Object[]{productName}, null);
            return;
        }
        if (TextUtils.isEmpty(productName)) {
            return;
        }
        if (PackageUtil.isExistWorkDirForProduct(productName)) {//本地已安装 不再执行预安装
            return;
        }
        final PackageModel packageModel = new PackageModel();
        packageModel.productName = productName;
        // The model uses the bundled full package id as both pkgId and base pkgId; this is the
        // model that writePackageInfo and the logged result receive later.
        packageModel.setPkgId(PackageUtil.inAppFullPkgIdForProduct(productName));
        packageModel.setBasePkgId(packageModel.getPkgId());
        String path = PackageUtil.packagePathInApkAssetsDir(packageModel);
        if (!TextUtils.isEmpty(path)) {
            final String tmpPath = PackageUtil.toBeSavedInappTmpPathForPackage(productName);
            final boolean extracted = Un7zUtil.extractAssets(FoundationContextHolder.context, path, tmpPath);
            final File tmpFile = new File(tmpPath + "/" + productName);
            // Without tmpPath/productName there is nothing to move, so the method returns before
            // notifying install start, whatever extracted reports.
            if (!tmpFile.exists()) {
                return;
            }
            PackageInstallManager.notifyInstallStart(productName, "fromPreInstall");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("65d2e44557e0ba3b766dd09c1948c380", 1) != null) {
                        ASMUtils.getInterface("65d2e44557e0ba3b766dd09c1948c380", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    PackageError error = PackageError.None;
                    if (extracted) {
                        // The work directory is checked again because it can be created between
                        // extraction and this task. In that case the temp files are deleted and
                        // the method returns before any result is logged.
                        if (PackageUtil.isExistWorkDirForProduct(productName)) {//本地已安装 不再执行预安装
                            FileUtil.delDir(tmpPath);
                            return;
                        }
                        String workDirPath = PackageUtil.getHybridModuleDirectoryPath(productName);
                        // renameTo moves the product folder out of the temp directory in one step.
                        // On failure the error is recorded and the temp directory stays in place.
                        if (tmpFile.renameTo(new File(workDirPath))) {
                            //write package version info file
                            PackageUtil.writePackageInfo(packageModel, workDirPath);
                            FileUtil.delDir(tmpPath);
                            CRNBundleManager.getInstance().generateBundleResource(workDirPath);
                            PackageInstallManager.notifyInstallDone(productName, "", "fromPreInstall");
                        } else {
                            error = PackageError.PackageError_Hybrid_Rename_InApp_Tmp_Dir;
                        }
                    } else {
                        error = PackageError.PackageError_Hybrid_Unzip_Full_Pkg;
                    }
                    // Every path that reaches this point logs one install result, marked as a
                    // success only when error is still None.
                    LogUtil.e("PreInstallPackage", "预安装：" + productName + "," + error);
                    PackageInstallManager.PackageInstallResult result = new PackageInstallManager.PackageInstallResult();
                    result.installFrom = "InApp";
                    result.installPkgId = packageModel.getPkgId();
                    result.productName = packageModel.productName;
                    result.installState = (error == PackageError.None ? PackageInstallManager.ePackageInstallState.Package_Install_Success : PackageInstallManager.ePackageInstallState.Package_Install_Failed);
                    PackageInstallManager.logInstallResult(result, error);
                }
            });
        }
    }

    /**
     * Delegates to PackageUsageReportRequest without extra checks.
     */
    public static void reportPackageUsage(String productName) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 31) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 31).accessFunc(31, new Object[]{productName}, null);
            return;
        }
        PackageUsageReportRequest.reportPackageUsage(productName);
    }

    /**
     * Synchronized together with the isInProgress guard, so two callers cannot both start a
     * request. The steps run in order: restore the cache from storage if it is empty, reschedule
     * the five-minute loop, mark the request in progress, then send an unfiltered High-priority
     * request with no product name.
     */
    public static synchronized void requestAndDownloadNewestPackagesIfNeed() {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 12) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 12).accessFunc(12, new Object[]{}, null);
            return;
        }
        if (PackageManager.isInProgress) {
            return;
        }
        PackageManager.initResponsePackageDict();
        schedulePackageListRequestLoop();
        setInProgress(true);
        PackageListRequest.internalSendNewestRequestWithPackages(PackageModel.QueuePriority.High, null, new PackageRequestListener() {
            @Override
            public void onPackageRequestCallback(ArrayList<PackageModel> packages, Error error) {
                if (ASMUtils.getInterface("b22092e3c63b136ad86289bf576f638f", 1) != null) {
                    ASMUtils.getInterface("b22092e3c63b136ad86289bf576f638f", 1).accessFunc(1, new Object[]{packages, error}, this);
                    return;
                }
                // The flag is cleared on every outcome, before any processing, so the next loop
                // run can send again.
                PackageManager.setInProgress(false);
                if (packages == null) {
                    packages = new ArrayList<>();
                }
                // Adds bundled high-level packages that were never downloaded, after removing any
                // equal to a returned one (removeAll uses equals), so each appears once.
                ArrayList<PackageModel> installedPackages = PackageUtil.getNeverDownloadedInAppHighLevelPackages();
                if (installedPackages != null) {
                    installedPackages.removeAll(packages);
                    packages.addAll(installedPackages);
                }
                // A non-empty list goes through the app-start flow, which replaces the cache, and
                // then asks PackagePreLoadManager for recommended packages.
                if (packages.size() > 0) {
                    PackageManager.handleResponsePackageListForAppStart(packages);
                    PackagePreLoadManager.INSTANCE().requestRecommendPackagesIfNeed();
                } else {
                    // An empty list counts as a failure metric only when there is an error whose
                    // desc is not NO_NEW_HYBRID_PACKAGE.
                    if ((error != null) && !StringUtil.equalsIgnoreCase(error.desc, "NO_NEW_HYBRID_PACKAGE")) {
                        HashMap<String, String> eventData = new HashMap<>();
                        eventData.put("error", error.toString());
                        eventData.put("code", error.code + "");
                        UBTLogUtil.logMetric("o_h5_package_list_failed", 1, eventData);
                    }
                    PackageLogUtil.xlgLog("开始下载增量--总共0条");
                }
            }
        });
    }

    /**
     * Passes the server result straight to requestListener, with no caching and no download. An
     * empty name returns without ever calling back.
     */
    public static synchronized void requestNewestPackageForProduct(PackageModel.QueuePriority priority, String productName, final PackageRequestListener requestListener) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 2) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 2).accessFunc(2, new Object[]{priority, productName, requestListener}, null);
            return;
        }
        if (StringUtil.emptyOrNull(productName)) {
            return;
        }
        PackageListRequest.internalSendNewestRequestWithPackages(priority, productName, new PackageRequestListener() {
            @Override
            public void onPackageRequestCallback(ArrayList<PackageModel> packages, Error error) {
                if (ASMUtils.getInterface("539ae8e0713058c8b30c6f208f1492d0", 1) != null) {
                    ASMUtils.getInterface("539ae8e0713058c8b30c6f208f1492d0", 1).accessFunc(1, new Object[]{packages, error}, this);
                    return;
                }
                if (requestListener != null) {
                    requestListener.onPackageRequestCallback(packages, error);
                }
            }
        });
    }

    /**
     * needClearCache true replaces the whole cache (app start), while false merges over it
     * (business). Every model is reset to Normal queue priority and keyed by productCode, which
     * must be non-null because ConcurrentHashMap rejects null keys, and then the whole map is
     * persisted. Synchronized so clearing, filling and saving are not interleaved with another
     * save.
     */
    private static synchronized void saveResponsePackageListToCacheDict(ArrayList<PackageModel> packages, boolean needClearCache) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 4) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 4).accessFunc(4, new Object[]{packages, new Byte(needClearCache ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (packages == null || packages.size() == 0) {
            return;
        }

        if (needClearCache) {
            g_ResponsePackagesDict.clear();
        }

        // 将包信息缓存到Dict中
        for (PackageModel packageModel : packages) {
            packageModel.queuePriority = PackageModel.QueuePriority.Normal;
            g_ResponsePackagesDict.put(packageModel.productCode, packageModel);
        }

        // 持久化保存
        PackageStorageUtil.savePackages(g_ResponsePackagesDict);
    }

    /**
     * One shared instance, so schedulePackageListRequestLoop can find and cancel the pending run
     * before posting the next. Each run calls requestAndDownloadNewestPackagesIfNeed, which
     * schedules the following run.
     */
    private static Runnable delayTaskRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("26732793ae453c608eb71cab61985dbd", 1) != null) {
                ASMUtils.getInterface("26732793ae453c608eb71cab61985dbd", 1).accessFunc(1, new Object[]{}, this);
                return;
            }
            PackageManager.requestAndDownloadNewestPackagesIfNeed();
        }
    };

    /**
     * The delay is 300000 ms, which is 5 minutes. Removing the pending run first keeps at most one
     * waiting, however often this is called; a failure is only logged.
     */
    private static void schedulePackageListRequestLoop() {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 3) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 3).accessFunc(3, new Object[]{}, null);
            return;
        }
        try {
            ThreadUtils.getMainHandler().removeCallbacks(delayTaskRunnable);
            // schedule the package list request loop task
            ThreadUtils.getMainHandler().postDelayed(delayTaskRunnable, 300000);
        } catch (Exception e) {
            LogUtil.d("error when schedulePackageListRequestLoop", e);
        }
    }


    /**
     * 读取预下载配置，并监听Activity生命周期按需预加载业务包
     */
    public static void startPreLoadWhenNeed(Application app) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 1) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 1).accessFunc(1, new Object[]{app}, null);
            return;
        }

        // The config values apply from the moment this callback runs. Until then
        // disableAutoPreDownload keeps its earlier value, false by default, and asyncInstall keeps
        // its current value whenever the key is absent.
        final String configCategory = "PackageDownload";
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(configCategory, new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel model) {
                if (ASMUtils.getInterface("b035ab21c302e52b245004776733ebdb", 1) != null) {
                    ASMUtils.getInterface("b035ab21c302e52b245004776733ebdb", 1).accessFunc(1, new Object[]{model}, this);
                    return;
                }
                if (model != null && model.configJSON() != null) {
                    PackageManager.setDisableAutoPreDownload(model.configJSON().optBoolean("disableAutoPreDownload", false));
                    PackageInstallManager.asyncInstall = model.configJSON().optBoolean("asyncInstall", PackageInstallManager.asyncInstall);
                }
            }
        });

        //监听Activity生命周期，每个Activity出现时按需预加载对应模块
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            //记录已经尝试预加载的Activity，key:Activity hashcode
            public Map<Integer, Boolean> preLoadedActivities = new HashMap<>();

            // Activities that do not implement PackagePreLoadOnResumeFlag pre-load when created,
            // and flagged ones wait for onActivityResumed, so each activity triggers from exactly
            // one of the two hooks.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 2) != null) {
                    ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 2).accessFunc(2, new Object[]{activity, savedInstanceState}, this);
                    return;
                }
                if (!(activity instanceof PackagePreLoadOnResumeFlag)) {//普通Activity在Create时进行预加载
                    doPreLoad(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 3) != null) {
                    ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 3).accessFunc(3, new Object[]{activity}, this);
                    return;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 4) != null) {
                    ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 4).accessFunc(4, new Object[]{activity}, this);
                    return;
                }
                if (activity instanceof PackagePreLoadOnResumeFlag) {//实现了onResume触发标志接口的Activity在Resume时再进行预加载
                    doPreLoad(activity);
                }
            }

            // Handles each activity once, keyed by its hashCode until onActivityDestroyed removes
            // the key. It pre-downloads up to MAX_COUNT products from the related set, iterated as
            // a list copy and spaced one second apart: the first at 0 ms, then 1000 ms and 2000
            // ms.
            private void doPreLoad(final Activity activity) {
                if (ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 1) != null) {
                    ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 1).accessFunc(1, new Object[]{activity}, this);
                    return;
                }
                // When auto pre-download is disabled the activity is not recorded, so a later
                // create or resume can still trigger it once the switch is off.
                if (getDisableAutoPreDownload()) {
                    return;
                }
                int MAX_COUNT = 3;
                if (!preLoadedActivities.containsKey(activity.hashCode())) {
                    //仅对未处理过的Activity进行预加载
                    Set<String> packageSet = PackagePreLoadManager.INSTANCE().getRelatedPackageName(activity);
                    if (packageSet != null) {
                        int count = 0;
                        long delayTime = 0;
                        final String pageId = PackagePreLoadManager.INSTANCE().getPageIDForActivity(activity);
                        for (final String productName : new ArrayList<>(packageSet)) {
                            if (count >= MAX_COUNT) {
                                break;
                            }
                            ThreadUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("1d8d74f8554530421797b1575bc8081c", 1) != null) {
                                        ASMUtils.getInterface("1d8d74f8554530421797b1575bc8081c", 1).accessFunc(1, new Object[]{}, this);
                                        return;
                                    }
                                    // pageId and productName are captured per iteration, so each
                                    // delayed task pre-downloads its own product for the same
                                    // page.
                                    PackageManager.preDownloadPackageForProduct(pageId, productName);
                                }
                            }, delayTime);
                            delayTime += 1000;
                            count++;
                        }
                    }
                    preLoadedActivities.put(activity.hashCode(), true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 5) != null) {
                    ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 5).accessFunc(5, new Object[]{activity}, this);
                    return;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 6) != null) {
                    ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 6).accessFunc(6, new Object[]{activity}, this);
                    return;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 7) != null) {
                    ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 7).accessFunc(7, new Object[]{activity, outState}, this);
                    return;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 8) != null) {
                    ASMUtils.getInterface("58b305f9579f8b34ed13ac94925169c4", 8).accessFunc(8, new Object[]{activity}, this);
                    return;
                }
                // Removing the key lets a later activity with the same hashCode be pre-loaded
                // again.
                preLoadedActivities.remove(activity.hashCode());
            }
        });
    }

    /**
     * Stores the flag that getDownloadPackageSwitch reads; commit() writes synchronously.
     */
    public static void stopDownloadPackage(boolean isStop) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 15) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 15).accessFunc(15, new Object[]{new Byte(isStop ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        PackageCacheUtil.getPackageDownloaderSP().edit().putBoolean("stopDownloadPackage", isStop).commit();
    }

    /**
     * Gives one answer per call within the timeout. The product name is added to
     * g_downloadingProductList and a timeout task is posted; whichever of timeout or result runs
     * first removes the name and answers, and the other stays silent. A product already
     * downloading at VeryHigh gets an extra callback instead of a second download. Otherwise a new
     * VeryHigh, non-pre-load download starts.
     */
    public static void downloadNewestPackageWithTimeoutForProduct(final String productName, boolean forceDownload, int timeout, final PackageDownloadListener downloadListener) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 23) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 23).accessFunc(23, new Object[]{productName, new Byte(forceDownload ? (byte) 1 : (byte) 0), new Integer(timeout), downloadListener}, null);
            return;
        }
        if (StringUtil.emptyOrNull(productName)) {
            return;
        }
        // Example: timeout -1 for an installed product gives 5000 ms; any other value, including
        // 0, is used as given.
        final int tempTimeout = (timeout == -1 ? PackageManager.getTimeoutIntervalForProduct(productName) : timeout);
        // Final listener shared by all three paths, wrapping the caller's listener, which may be
        // null.
        final PackageDownloadListener timeoutListener = new PackageDownloadListener() {
            @Override
            public void onPackageDownloadCallback(PackageModel packageModel, Error error) {
                if (ASMUtils.getInterface("12e317bd7d97388584183e2508b3a4a7", 1) != null) {
                    ASMUtils.getInterface("12e317bd7d97388584183e2508b3a4a7", 1).accessFunc(1, new Object[]{packageModel, error}, this);
                    return;
                }
                if (isInvoked()) {
                    return;
                }
                super.onPackageDownloadCallback(packageModel, error);
                if (downloadListener != null) {
                    downloadListener.onPackageDownloadCallback(packageModel, error);
                }
            }
        };
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("1739345eb0cd28e111bf58de72afed2d", 1) != null) {
                    ASMUtils.getInterface("1739345eb0cd28e111bf58de72afed2d", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                // Answers with -401 only if the download has not answered first.
                if (PackageManager.getDownloadingProductList().contains(productName)) {
                    ThreadUtils.getMainHandler().removeCallbacks(this);
                    PackageManager.getDownloadingProductList().remove(productName);
                    String desc = "请求最新包超时";
                    Error error = new Error(-401, "Package_Request_Timeout", desc);
                    timeoutListener.onPackageDownloadCallback(null, error);
                }
            }
        };
        // The name is added before the download starts, so even a very fast result finds it.
        g_downloadingProductList.add(productName);
        ThreadUtils.getMainHandler().postDelayed(task, tempTimeout);
        PackageModel.QueuePriority priority = PackageModel.QueuePriority.VeryHigh;
        if (PackageDownloader.getInstance().isInDownloadingForProduct(productName, priority)) {
            PackageDownloader.getInstance().addDownloadCallback(productName, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(final PackageModel packageModel, final Error error) {
                    if (ASMUtils.getInterface("24bef7cc5e2c0a510ed9cc65df42aa3a", 1) != null) {
                        ASMUtils.getInterface("24bef7cc5e2c0a510ed9cc65df42aa3a", 1).accessFunc(1, new Object[]{packageModel, error}, this);
                        return;
                    }
                    if (isInvoked()) {
                        return;
                    }
                    super.onPackageDownloadCallback(packageModel, error);
                    // Results are moved to the main handler so they run in order with the timeout
                    // task, which shares the list.
                    ThreadUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("67575482b5eacec7a33e4aad733ec0e7", 1) != null) {
                                ASMUtils.getInterface("67575482b5eacec7a33e4aad733ec0e7", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            // Any error from the joined download becomes -201 and keeps its desc;
                            // success passes through with a null error.
                            Error err = error;
                            if (err != null) {
                                err = new Error(-201, "增量文件下载失败", error.desc);
                            }
                            if (PackageManager.getDownloadingProductList().contains(productName)) {
                                PackageManager.getDownloadingProductList().remove(productName);
                                ThreadUtils.getMainHandler().removeCallbacks(task);
                                timeoutListener.onPackageDownloadCallback(packageModel, err);
                            }
                        }
                    });

                }
            });
        } else {
            PackageManager.downloadNewestPackageForProduct(priority, productName, forceDownload, false, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(final PackageModel packageModel, final Error error) {
                    if (ASMUtils.getInterface("bb858db6699e584abe092d42ba3b5563", 1) != null) {
                        ASMUtils.getInterface("bb858db6699e584abe092d42ba3b5563", 1).accessFunc(1, new Object[]{packageModel, error}, this);
                        return;
                    }
                    if (isInvoked()) {
                        return;
                    }
                    super.onPackageDownloadCallback(packageModel, error);
                    ThreadUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("38b8e22d458b621653d2c070e9bf4c64", 1) != null) {
                                ASMUtils.getInterface("38b8e22d458b621653d2c070e9bf4c64", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            // An error whose domain is NO_NEW_HYBRID_PACKAGE becomes -301; other
                            // errors pass unchanged and success stays null.
                            Error err = null;
                            if (error != null) {
                                if ("NO_NEW_HYBRID_PACKAGE".equalsIgnoreCase(error.domain)) {
                                    err = new Error(-301, "增量包地址请求失败");
                                } else {
                                    err = error;
                                }
                            }
                            if (PackageManager.getDownloadingProductList().contains(productName)) {
                                ThreadUtils.getMainHandler().removeCallbacks(task);
                                PackageManager.getDownloadingProductList().remove(productName);
                                timeoutListener.onPackageDownloadCallback(packageModel, err);
                            }
                        }
                    });
                }
            });
        }
    }

    // 预加载业务包
    public static void preDownloadPackageForProduct(String pageId, String productName) {
        // Supplies a listener that only records that it was called, for callers that ignore the
        // result.
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 17) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 17).accessFunc(17, new Object[]{pageId, productName}, null);
            return;
        }
        preDownloadPackageForProduct(pageId, productName, new PackageDownloadListener() {
            @Override
            public void onPackageDownloadCallback(PackageModel packageModel, Error error) {
                if (ASMUtils.getInterface("813d96b130ba1ae2bea8b0cc1d812f28", 1) != null) {
                    ASMUtils.getInterface("813d96b130ba1ae2bea8b0cc1d812f28", 1).accessFunc(1, new Object[]{packageModel, error}, this);
                    return;
                }
                if (isInvoked()) {
                    return;
                }
                super.onPackageDownloadCallback(packageModel, error);
            }
        });
    }

    /**
     * Runs on a background thread. It answers listener at once with error -104 and
     * NO_NEW_HYBRID_PACKAGE when the name is empty, when pre-download is disabled by config, or
     * when a Normal-priority download of the product is already running. listener is called
     * without a null check, so it must not be null.
     */
    public static void preDownloadPackageForProduct(String pageId, final String productName, final PackageDownloadListener listener) {
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 18) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 18).accessFunc(18, new Object[]{pageId, productName, listener}, null);
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("75655dbd55f09393f4b032876cca98ca", 1) != null) {
                    ASMUtils.getInterface("75655dbd55f09393f4b032876cca98ca", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                if (TextUtils.isEmpty(productName) || PackageManager.isPreDownloadDisable() ||
                        PackageDownloader.getInstance().isInDownloadingForProduct(productName, PackageModel.QueuePriority.Normal)) {
                    listener.onPackageDownloadCallback(null, new Error(-104, "NO_NEW_HYBRID_PACKAGE"));
                    return;
                }
                // With forceDownload and isPreLoad both true, a download happens only when a
                // cached response model exists. If none is cached, the listener gets (null, null)
                // and no server request is sent.
                PackageManager.requestDownloadNewestPackageForProduct(PackageModel.QueuePriority.Normal, productName, true, true, listener);
            }
        });
    }

    //指定到最小包版本下载
    public static void downloadNewestPackageForProduct(String productName, boolean forceDownload, int targetCRNMinPkgId, PackageDownloadListener downloadListener) {
        // Same join-or-start shape as the timed download, but with no timeout and no downloading
        // list. A running VeryHigh download gets an extra callback, and its package is reported
        // without a minimum check; otherwise internalDownloadNewestPackageForProduct enforces the
        // minimum package id. Results reach downloadListener on the main handler, with errors
        // mapped to -201 or -301 as in the timed version.
        if (ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 24) != null) {
            ASMUtils.getInterface("0375c7bd2cbfbdb6ba597a5f336ad764", 24).accessFunc(24, new Object[]{productName, new Byte(forceDownload ? (byte) 1 : (byte) 0), new Integer(targetCRNMinPkgId), downloadListener}, null);
            return;
        }
        if (TextUtils.isEmpty(productName)) {
            return;
        }
        if (PackageDownloader.getInstance().isInDownloadingForProduct(productName, PackageModel.QueuePriority.VeryHigh)) {
            PackageDownloader.getInstance().addDownloadCallback(productName, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(final PackageModel packageModel, final Error error) {
                    if (ASMUtils.getInterface("dc506efae56b490b371e0580795d5d1d", 1) != null) {
                        ASMUtils.getInterface("dc506efae56b490b371e0580795d5d1d", 1).accessFunc(1, new Object[]{packageModel, error}, this);
                        return;
                    }
                    if (isInvoked()) {
                        return;
                    }
                    super.onPackageDownloadCallback(packageModel, error);
                    ThreadUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("acac3db2679e42730069d68bb9c83b16", 1) != null) {
                                ASMUtils.getInterface("acac3db2679e42730069d68bb9c83b16", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            Error err = error;
                            if (err != null) {
                                err = new Error(-201, "增量文件下载失败", error.desc);
                            }
                            if (downloadListener != null) {
                                downloadListener.onPackageDownloadCallback(packageModel, err);
                            }

                        }
                    });

                }
            });
        } else {
            PackageManager.internalDownloadNewestPackageForProduct(productName, forceDownload, targetCRNMinPkgId, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(final PackageModel packageModel, final Error error) {
                    if (ASMUtils.getInterface("e6bb4cc79d9e6a9300dd058b01515e00", 1) != null) {
                        ASMUtils.getInterface("e6bb4cc79d9e6a9300dd058b01515e00", 1).accessFunc(1, new Object[]{packageModel, error}, this);
                        return;
                    }
                    if (isInvoked()) {
                        return;
                    }
                    super.onPackageDownloadCallback(packageModel, error);
                    ThreadUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("3dc757860ca81a474c822dc866a77af5", 1) != null) {
                                ASMUtils.getInterface("3dc757860ca81a474c822dc866a77af5", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            Error err = null;
                            if (error != null) {
                                if ("NO_NEW_HYBRID_PACKAGE".equalsIgnoreCase(error.domain)) {
                                    err = new Error(-301, "增量包地址请求失败");
                                } else {
                                    err = error;
                                }
                            }
                            if (downloadListener != null) {
                                downloadListener.onPackageDownloadCallback(packageModel, err);
                            }
                        }
                    });
                }
            });
        }
    }
}
