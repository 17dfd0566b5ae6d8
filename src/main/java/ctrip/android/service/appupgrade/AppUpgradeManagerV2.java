/*
 * Checks a server for a newer channel package, downloads the APK through the shared file
 * downloader, and hands the file to the system installer, while remembering one user-ignored
 * version in private SharedPreferences. The env-based checkUpgrade maps the env name and fills an
 * AppUpgradeRequest with app and device data. The request-based overload then posts it and drops a
 * package whose version matches the ignored one before calling back. A caller then passes a
 * download URL to downloadAPK and the finished path to installApk, and ignoreAPPVersion stores the
 * version that later checks suppress.
 */
package ctrip.android.service.appupgrade;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.fastjson.JSON;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.filedownloader.DownloadProgressListener;
import ctrip.foundation.filedownloader.FileDownloaderManager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.Map;

/**
 * App 升级检查、下载与安装
 */
public class AppUpgradeManagerV2 {

    private static final String tag = "AppUpgradeManager";
    private static final String AppUpgradeSPName = "AppUpgradeSP";
    private static final String IgnoreVersionKey = "ignoreVersion";
    private static final String prdUrl = "https://m.ctrip.com/restapi/soa2/15766/json/getChannelPackage";

    /**
     * Maps null to "" and returns any other string unchanged; the request constructor uses it to
     * keep string fields non-null.
     */
    public static String nullToEmpty(String value) {
        return getStringValue(value);
    }

    /**
     * Joins the elements with ';' and adds no trailing separator; a null or empty array gives "".
     */
    public static String joinWithSemicolons(String[] array) {
        return getStringFromArray(array);
    }

    /**
     * Sends the request asynchronously through the shared HTTP client. The callback gets true with
     * the response bean on success, true with null when the package version is the ignored one,
     * and false with null on error.
     */
    public static void checkUpgrade(AppUpgradeRequest appUpgradeRequest,
                                    final AppUpgradeCallBackV2 callBack) {
        CTHTTPRequest<AppUpgradeResponse> request;
        request = CTHTTPRequest.buildHTTPRequest(prdUrl, appUpgradeRequest, AppUpgradeResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<AppUpgradeResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<AppUpgradeResponse> response) {
                if (response != null) {
                    LogUtil.d(tag, " onSuccess =" + (response.responseBean == null ? "jsonObject is null" : JSON.toJSONString(response.responseBean)));
                    // The ignore check runs only when both the bean and its channelPackage exist;
                    // otherwise the bean is passed on as received.
                    if (response.responseBean != null
                            && response.responseBean.channelPackage != null && isVersionIgnored(response.responseBean.channelPackage.versionCode)) {
                        response = null;
                    }
                    // 已忽略的版本回调空结果
                    callBack.doAppUpgradeCallBack(true, response == null ? null : response.responseBean);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                LogUtil.e(tag, " onFailure =" + error.exception.getMessage());
                callBack.doAppUpgradeCallBack(false, null);
            }
        });
    }

    /**
     * 下载apk文件
     *
     * @param downloadUrl    下载路径
     * @param fileNameSuffix 文件后缀
     * @param callback       回调的函数
     */
    public static void downloadAPK(String downloadUrl, String fileNameSuffix, AppDownloadCallBack callback) {
        downloadAPK(downloadUrl, fileNameSuffix, null, callback);
    }


    /**
     * 下载APK文件
     *
     * @param downloadUrl    下载路径
     * @param fileNameSuffix 文件后缀
     * @param saveFilePath   保存的文件路径，为空时使用外部存储目录
     * @param callback       回调的函数
     */
    public static void downloadAPK(String downloadUrl, String fileNameSuffix, String saveFilePath, final AppDownloadCallBack callback) {
        // When the URL is null or empty, or the callback is null, no download starts and no
        // callback fires.
        if (!StringUtil.emptyOrNull(downloadUrl) && callback != null) {
            FileDownloaderManager fileDownloaderManager = FileDownloaderManager.getInstance();
            //根据下载地址的md5生成唯一的xml文件名
            String md5Name = StringUtil.getMD5(downloadUrl.getBytes());
            String saveFilePathTemp = saveFilePath;
            if (StringUtil.emptyOrNull(saveFilePath)) {
                // Only the default directory gets a trailing separator; a caller-supplied path is
                // passed on unchanged.
                saveFilePathTemp = FileUtil.getExternalDirPath() + File.separator;
            }
            fileDownloaderManager.download(FoundationContextHolder.getContext(), md5Name + ".xml", saveFilePathTemp,
                    downloadUrl, fileNameSuffix, new DownloadProgressListener() {
                        @Override
                        public void onDownloadFinish(String fullPath) {
                            callback.onDownloadFinish(fullPath);
                        }

                        @Override
                        public void onDownLoadFail() {
                            callback.onDownloadFail();
                        }

                        @Override
                        public void onDownloadSize(int progress, int totalSize) {
                            callback.onDownloadingSize(progress, totalSize);
                        }

                        @Override
                        public void onSetUbtData(String ubtType, Map<String, String> map) {
                            callback.onLogUbt(ubtType, map);
                        }
                    });
        }
    }

    /**
     * 安装apk应用
     *
     * @param apkPath apkfile full path
     */
    public static void installApk(String apkPath) {
        if (StringUtil.emptyOrNull(apkPath)) {
            return;
        }
        try {
            // execute aciton.install apk
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package-archive MIME type marks the file as an APK, so the system package
            // installer is the handler for this view intent.
            intent.setDataAndType(FileUtil.getFileUri(new File(apkPath)),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed because the activity is started from an application-level context
            // rather than an Activity; the grant flags let the receiving app open the file URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            FoundationContextHolder.getContext().startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 忽略当前版本
     *
     * @param versionCode 需要忽略的版本号
     */
    public static void ignoreAPPVersion(String versionCode) {
        // Null or empty versions return early, so they never overwrite a stored value.
        if (StringUtil.emptyOrNull(versionCode)) {
            return;
        }
        // commit writes synchronously. Only one version is kept, so ignoring a new version
        // replaces the previous one.
        getAppUpgradeSP().edit().putString(IgnoreVersionKey, versionCode).commit();
    }

    /**
     * 是否忽略当前版本
     *
     * @param versionCode 版本号
     * @return 该版本是否已被忽略
     */
    public static boolean isVersionIgnored(String versionCode) {
        return isIngoredVersion(versionCode);
    }

    private static boolean isIngoredVersion(String versionCode) {
        // Uses an exact string match against the stored value. A null or empty code is never
        // reported as ignored, and nothing matches until ignoreAPPVersion has stored a value.
        return !StringUtil.emptyOrNull(versionCode) && getAppUpgradeSP().getString(IgnoreVersionKey, "").equals(versionCode);
    }

    private static SharedPreferences getAppUpgradeSP() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the preferences file.
        return FoundationContextHolder.context.getSharedPreferences(AppUpgradeSPName, 0);
    }

    /**
     * Treats the check as automatic, so userCheck stays false.
     */
    public static void checkUpgrade(String env, String channelId, long channelVersion, AppUpgradeCallBackV2 callBack) {
        checkUpgrade(env, channelId, channelVersion, false, callBack);
    }

    public static void checkUpgrade(String env, String channelId, long channelVersion, boolean isUserManually, AppUpgradeCallBackV2 callBack) {
        // Maps the caller's env to the name sent to the server: "PRD" becomes "PROD", "UAT" and
        // "FAT" pass through, and any other value, including null, falls back to "PRD".
        String evnTemp = "PRD";
        if ("PRD".equals(env)) {
            evnTemp = "PROD";
        } else if ("UAT".equals(env)) {
            evnTemp = "UAT";
        } else if ("FAT".equals(env)) {
            evnTemp = "FAT";
        }

        AppUpgradeRequest appUpgradeRequest = new AppUpgradeRequest(evnTemp, channelId, channelVersion, isUserManually);
        checkUpgrade(appUpgradeRequest, callBack);
    }

    private static String getStringValue(String value) {
        return value == null ? "" : value;
    }

    private static String getStringFromArray(String[] array) {
        StringBuilder arrayStr = new StringBuilder();
        if (array != null && array.length > 0) {
            arrayStr.append(array[0]);
            // Each later element is prefixed with ';', so {"arm64-v8a", "armeabi-v7a"} gives
            // "arm64-v8a;armeabi-v7a" and a single-element array gives just that element.
            for (int c = 1; c < array.length; c++) {
                arrayStr.append(";" + array[c]);
            }
        }
        return arrayStr.toString();
    }

    @ProguardKeep
    public static class AppUpgradeRequest {
        /**
         * These defaults last only until a constructor runs; the constructors overwrite most
         * fields with live app and device values.
         */
        public String appId = "99999999";
        public double version = 0.0;
        public String platform = "android";
        public String channelId = "";
        public long channelVersion = 0;
        public String lang = "";
        public String env = "";
        public String apiLevel = "";
        public String oSVersion;//系统版本
        public String phoneModel;//机型
        public String phonebrand;//品牌
        public Map<String, String> cpuInfo;
        public String cpuArch;
        public int grayVersionCode;

        public boolean userCheck = false;//是否是用户手动检查

        public AppUpgradeRequest(String env, String channelId, long channelVersion) {
            this.appId = AppUpgradeManagerV2.nullToEmpty(AppInfoConfig.getAppId());
            try {
                // If the inner version code is not numeric, the exception is printed and version
                // keeps 0.0; for example, "812.000" parses to 812.0.
                this.version = Double.parseDouble(AppInfoConfig.getAppInnerVersionCode());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            this.platform = "android";
            this.channelId = AppUpgradeManagerV2.nullToEmpty(channelId);
            this.lang = AppUpgradeManagerV2.nullToEmpty(FoundationLibConfig.getBaseInfoProvider().getLocale());
            // env is stored as given, unlike appId, channelId and lang, which are passed through
            // nullToEmpty.
            this.env = env;
            this.apiLevel = String.valueOf(Build.VERSION.SDK_INT);
            this.channelVersion = channelVersion;
            // oSVersion carries the SDK level, the same value as apiLevel, not the release name.
            this.oSVersion = (String.valueOf(Build.VERSION.SDK_INT));
            this.phoneModel = DeviceUtil.getDeviceModel();
            this.phonebrand = Build.BRAND;
            this.cpuInfo = DeviceUtil.getCPUInfo();
            // Build.SUPPORTED_ABIS lists the ABIs in preference order, so the joined string keeps
            // that order.
            this.cpuArch = AppUpgradeManagerV2.joinWithSemicolons(Build.SUPPORTED_ABIS);
        }

        public AppUpgradeRequest(String env, String channelId, long channelVersion, boolean isUserManually) {
            // Fills all app and device fields through the three-argument constructor, then records
            // whether the user started the check.
            this(env, channelId, channelVersion);
            this.userCheck = isUserManually;
        }

        /**
         * Returns the service path that also ends the endpoint constant at the top of the class.
         */
        public String getPath() {
            return "15766/json/getChannelPackage";
        }
    }

    @ProguardKeep
    public static class AppUpgradeResponse {
        /**
         * checkUpgrade skips the ignore check and passes the bean through when this field is null.
         */
        public ChannelPackage channelPackage;
    }
}
