/*
 * Checks a remote service for a newer app package, downloads the APK and hands it to the system
 * installer. The checkUpgrade overloads funnel into one path: the env label is normalized, an
 * AppUpgradeRequest is filled from app info and posted to a fixed endpoint, and the asynchronous
 * reply reaches AppUpgradeCallBack. One skipped version string lives in a private
 * SharedPreferences file; ignoreAPPVersion writes it, and checkUpgrade reports a matching offer as
 * an empty success. The caller chains downloadAPK and installApk itself. Most methods first ask
 * ASMUtils.getInterface for a replacement and, if one is returned, forward to its accessFunc and
 * skip their body.
 */
package ctrip.android.service.appupgrade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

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
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.Map;

/**
 * 网络服务
 */
public class AppUpgradeManager {

    private static final String tag = "AppUpgradeManager";
    /**
     * Every checkUpgrade call posts to this one endpoint whatever the env; env only travels inside
     * the request body.
     */
    private static final String prdUrl = "https://m.ctrip.com/restapi/soa2/15766/json/getPackage";
    private static final String AppUpgradeSPName = "AppUpgradeSP";

    /**
     * Only one ignored version is stored under this key, so ignoring a new version replaces the
     * previous one.
     */
    private static final String IgnoreVersionKey = "ignoreVersion";


    /**
     * Passed as the body object to CTHTTPRequest.buildHTTPRequest. The constructors overwrite
     * every initialized field except version and userCheck; version stays 0 when the inner version
     * code does not parse.
     */
    @ProguardKeep
    public static class AppUpgradeRequest {

        public String appId = "99999999";
        public double version = 0;
        public String platform = "android";
        public String channelId = "";
        public long channelVersion = 0;
        public String lang = "";

        public String env = "";
        public String apiLevel = "";
        // 默认是后台请求
        public boolean userCheck = false;

        public AppUpgradeRequest(String env, String channelId, long channelVersion) {
            this.appId = AppUpgradeManager.nullToEmpty(AppInfoConfig.getAppId());
            try {
                // Example: an inner version code "8.42" becomes 8.42, while a non-numeric string
                // throws, is printed, and leaves version at 0.
                this.version = Double.parseDouble(AppInfoConfig.getAppInnerVersionCode());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            this.platform = "android";
            this.channelId = AppUpgradeManager.nullToEmpty(channelId);
            this.lang = AppUpgradeManager.nullToEmpty(FoundationLibConfig.getBaseInfoProvider().getLocale());
            this.env = env;
            // Device API level as a string, e.g. "29".
            this.apiLevel = String.valueOf(Build.VERSION.SDK_INT);
            this.channelVersion = channelVersion;
        }

        public AppUpgradeRequest(String env, String channelId, long channelVersion, boolean userCheck) {
            this(env, channelId, channelVersion);
            this.userCheck = userCheck;
        }


        /**
         * Relative service path that matches the tail of prdUrl.
         */
        public String getPath() {
            if (ASMUtils.getInterface("6511ec1c6cdba4d6ac36d9396c6c2d5e", 1) != null) {
                return (String) ASMUtils.getInterface("6511ec1c6cdba4d6ac36d9396c6c2d5e", 1).accessFunc(1, new Object[0], this);
            }
            return "15766/json/getPackage";
        }
    }

    @ProguardKeep
    public static class AppUpgradeResponse {
        /**
         * If this is null, the ignore check is skipped and the bean is passed to the callback
         * unchanged.
         */
        public ChannelPackage channelPackage;
    }

    /**
     * Maps null to "" so request fields never carry null; any other string, including "", passes
     * through.
     */
    public static String nullToEmpty(String str) {
        return getStringValue(str);
    }

    /**
     * 版本是否被忽略
     */
    public static boolean isAppVersionIgnored(String versionCode) {
        // Exact string match against the single stored ignored version; null or empty never
        // matches.
        return isIngoredVersion(versionCode);
    }

    /**
     * 检测sdk 升级
     */
    public static void checkUpgrade(AppUpgradeRequest appUpgradeRequest, final AppUpgradeCallBack callBack) {

        if (ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 1) != null) {
            ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 1).accessFunc(1, new Object[]{appUpgradeRequest, callBack}, null);
            return;
        }
        // The request is sent asynchronously, so this method returns at once and results arrive
        // only through callBack.
        CTHTTPRequest
                request = CTHTTPRequest.buildHTTPRequest(prdUrl, appUpgradeRequest, AppUpgradeResponse.class);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<AppUpgradeResponse>() {
            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("38b20b36fa5db8c9e4410207eef43e3b", 2) != null) {
                    ASMUtils.getInterface("38b20b36fa5db8c9e4410207eef43e3b", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                // A network or server failure is reported as (false, null).
                LogUtil.e(tag, " onFailure =" + error.exception.getMessage());
                callBack.doAppUpgradeCallBack(false, null);
            }

            @Override
            public void onResponse(CTHTTPResponse<AppUpgradeResponse> response) {
                if (ASMUtils.getInterface("38b20b36fa5db8c9e4410207eef43e3b", 1) != null) {
                    ASMUtils.getInterface("38b20b36fa5db8c9e4410207eef43e3b", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                if (response != null) {
                    LogUtil.d(tag, " onSuccess =" + (response.responseBean != null ? JSON.toJSONString(response.responseBean) : "jsonObject is null"));

                    CTHTTPResponse<AppUpgradeResponse> responseResult = response;
                    AppUpgradeResponse appUpgradeResponse = responseResult.responseBean;
                    // Example: if "8.43" was ignored and the server offers versionCode "8.43",
                    // responseResult becomes null and the callback gets (true, null), the same as
                    // no offer; any other version passes the bean through.
                    if (appUpgradeResponse != null && appUpgradeResponse.channelPackage != null) {
                        String appVersion = appUpgradeResponse.channelPackage.versionCode;
                        if (isAppVersionIgnored(appVersion)) {
                            responseResult = null;
                        }
                    }
                    callBack.doAppUpgradeCallBack(true, responseResult != null ? responseResult.responseBean : null);
                }
            }
        });
    }

    /**
     * 检测sdk 升级
     *
     * @param env                env
     * @param channelId          channel ID
     * @param channelPackVersion channel version
     */
    public static void checkUpgrade(String env, String channelId, long channelPackVersion,
                                    AppUpgradeCallBack callBack) {
        if (ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 2) != null) {
            ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 2).accessFunc(2, new Object[]{env, channelId, new Long(channelPackVersion), callBack}, null);
            return;
        }
        // Defaults to a background check, with userCheck false.
        checkUpgrade(env, channelId, channelPackVersion, false, callBack);
    }

    /**
     * 检测sdk 升级
     *
     * @param env                env
     * @param channelId          channel ID
     * @param channelPackVersion channel version
     * @param userCheck: true 点击按钮触发检查； false 后台触发检查
     */
    public static void checkUpgrade(String env, String channelId, long channelPackVersion, boolean userCheck,
                                    AppUpgradeCallBack callBack) {
        if (ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 3) != null) {
            ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 3).accessFunc(3, new Object[]{env, channelId, new Long(channelPackVersion), new Byte(userCheck ? (byte) 1 : (byte) 0), callBack}, null);
            return;
        }
        // Normalizes the env label: "PRD" becomes "PROD", "UAT" and "FAT" stay, and anything else,
        // including null or lower-case "prd", falls back to "PRD".
        String tempEnv = "PRD";
        if (("PRD").equals(env)) {
            tempEnv = "PROD";
        } else if (("UAT").equals(env)) {
            tempEnv = "UAT";
        } else if (("FAT").equals(env)) {
            tempEnv = "FAT";
        }

        AppUpgradeRequest request = new AppUpgradeRequest(tempEnv, channelId, channelPackVersion, userCheck);
        checkUpgrade(request, callBack);
    }

    private static String getStringValue(String str) {
        if (ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 8) != null) {
            return (String) ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 8).accessFunc(8, new Object[]{str}, null);
        }
        return str == null ? "" : str;
    }

    public static void downloadAPK(String uri,
                                   final String file,
                                   AppDownloadCallBack callBack
    ) {
        if (ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 5) != null) {
            ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 5).accessFunc(5, new Object[]{uri, file, callBack}, null);
            return;
        }
        // Passes a null dirPath, so the four-argument overload downloads into the external
        // directory.
        downloadAPK(uri, file, null, callBack);
    }

    private static SharedPreferences getAppUpgradeSP(){
        if (ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 10) != null) {
            return (SharedPreferences) ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 10).accessFunc(10, new Object[0], null);
        }
        // Private preferences file shared by ignoreAPPVersion and isIngoredVersion;
        // FoundationContextHolder.context must already be set, or this call throws
        // NullPointerException.
        return FoundationContextHolder.context.getSharedPreferences(AppUpgradeSPName, Context.MODE_PRIVATE);
    }

    public static void ignoreAPPVersion(String versionCode) {
        if (ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 4) != null) {
            ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 4).accessFunc(4, new Object[]{versionCode}, null);
            return;
        }
        // Null or empty codes are dropped, so this method never clears the stored value.
        if (StringUtil.emptyOrNull(versionCode)) {
            return;
        }
        // commit() writes synchronously on the calling thread, so the new value is in place before
        // this returns.
        getAppUpgradeSP().edit().putString(IgnoreVersionKey, versionCode).commit();
    }

    public static void installApk(String filePath) {
        if (ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 7) != null) {
            ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 7).accessFunc(7, new Object[]{filePath}, null);
            return;
        }
        // A null or empty path does nothing.
        if( StringUtil.emptyOrNull(filePath)) {
            return;
        }
        try {
            // ACTION_VIEW with the APK MIME type asks the system to open the file in a package
            // installer.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileUtil.getFileUri(new File(filePath)),
                    "application/vnd.android.package-archive");
            // NEW_TASK is required when starting an activity from a non-Activity context; the read
            // and write grants let the receiving app open the URI from FileUtil.getFileUri.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            FoundationContextHolder.getContext().startActivity(intent);

        } catch (Exception e) {
            // Any failure, such as no app handling the intent, is printed and swallowed, and the
            // caller gets no signal.
            e.printStackTrace();
        }
    }

    private static boolean isIngoredVersion( String versionCode) {
        if (ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 9) != null) {
            return (Boolean) ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 9).accessFunc(9, new Object[]{versionCode}, null);
        }
        if( StringUtil.emptyOrNull(versionCode)) {
            return false;
        }
        // The default is "", and empty codes were rejected above, so nothing matches until a
        // version has been ignored.
        return getAppUpgradeSP().getString(IgnoreVersionKey,"").equals(versionCode);
    }

    /**
     * 下载
     */
    public static void downloadAPK(String uri,
                                   final String file,
                                   String dirPath, final AppDownloadCallBack callBack
    ) {
        if (ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 6) != null) {
            ASMUtils.getInterface("42a10b69f3ac317759d694301c18d7ef", 6).accessFunc(6, new Object[]{uri, file, dirPath, callBack}, null);
            return;
        }
        // Without a URI or a callback there is nothing to download or report to, so both cases
        // return silently.
        if (StringUtil.emptyOrNull(uri)) {
            return;
        }
        if (callBack == null) {
            return;
        }
        FileDownloaderManager fileDownloaderManager = FileDownloaderManager.getInstance();
        // Hashes the URI bytes in the platform default charset, so the same URI always yields the
        // same md5 + ".xml" name for the downloader.
        String md5 = StringUtil.getMD5(uri.getBytes());
        String downloadDirPath;
        // A null or empty dirPath falls back to the external directory plus a trailing separator;
        // a given dirPath is used as is, with no separator added.
        if (StringUtil.emptyOrNull(dirPath)) {
            downloadDirPath = FileUtil.getExternalDirPath() + File.separator;
        } else {
            downloadDirPath = dirPath;
        }
        // Each listener event is relayed one-to-one to callBack: progress to onDownloadingSize,
        // the finished path to onDownloadFinish, failure to onDownloadFail and tracking data to
        // onLogUbt.
        fileDownloaderManager.download(FoundationContextHolder.getContext(), md5 + ".xml", downloadDirPath,
                uri, file, new DownloadProgressListener() {
                    @Override
                    public void onDownloadSize(int downloaded, int total) {
                        if (ASMUtils.getInterface("e9ccdbde8dc41c827c5be44d3b944f8a", 1) != null) {
                            ASMUtils.getInterface("e9ccdbde8dc41c827c5be44d3b944f8a", 1).accessFunc(1, new Object[]{new Integer(downloaded), new Integer(total)}, this);
                            return;
                        }
                        callBack.onDownloadingSize(downloaded, total);
                    }

                    @Override
                    public void onDownloadFinish(String fPath) {
                        if (ASMUtils.getInterface("e9ccdbde8dc41c827c5be44d3b944f8a", 2) != null) {
                            ASMUtils.getInterface("e9ccdbde8dc41c827c5be44d3b944f8a", 2).accessFunc(2, new Object[]{fPath}, this);
                            return;
                        }
                        callBack.onDownloadFinish(fPath);
                    }

                    @Override
                    public void onDownLoadFail() {
                        if (ASMUtils.getInterface("e9ccdbde8dc41c827c5be44d3b944f8a", 3) != null) {
                            ASMUtils.getInterface("e9ccdbde8dc41c827c5be44d3b944f8a", 3).accessFunc(3, new Object[0], this);
                            return;
                        }
                        callBack.onDownloadFail();
                    }

                    @Override
                    public void onSetUbtData(String key, Map<String, String> maps) {
                        if (ASMUtils.getInterface("e9ccdbde8dc41c827c5be44d3b944f8a", 4) != null) {
                            ASMUtils.getInterface("e9ccdbde8dc41c827c5be44d3b944f8a", 4).accessFunc(4, new Object[]{key, maps}, this);
                            return;
                        }
                        callBack.onLogUbt(key, maps);
                    }
                });
    }


}
