/*
 * Routes developer-tool URLs opened or scanned in the app to debugging actions. handlerDevToolsUrl
 * dispatches on scheme and content: trip-dev URLs go to doDevTools, ctrip-ubt URLs go to the UBT
 * agent, and the rest are tested for preference toggles, a device-info POST or memory profiling.
 * doDevTools forwards config/AB requests and dev-preview requests. processDevPreviewRequest
 * decodes a Base64 URL and fetches a JSON descriptor, then either installs a zipped web package
 * and opens its page or hands Flutter descriptors to makeFlutterPreviewRequest, which downloads
 * and unpacks assets. Most methods and callbacks first ask ASMUtils.getInterface for a replacement
 * under their own key and index, delegate to it if one exists, and return.
 */
package ctrip.android.devtools.url;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.permission.PermissionUtils;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageDiffUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.tools.monitor.AppInfoDumper;
import ctrip.base.ui.ToastCompat;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.filedownloader.DownloadProgressListener;
import ctrip.foundation.filedownloader.FileDownloaderManager;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields and only static members, so all lasting effects go to preferences, files,
 * singletons, toasts or router navigation.
 */
public class CTDevUrlTools {
    /**
     * Used by processDevPreviewRequest for descriptors whose type is "flutter". The JSON must
     * carry schemaURL and downloadURL; it is passed on without another check.
     */
    public static void handleFlutterPreviewRequest(JSONObject jsonObject) {
        makeFlutterPreviewRequest(jsonObject);
    }

    private static boolean doDevTools(String urlString) {
        // When ASMUtils.getInterface returns a replacement for this key and index, its boolean
        // result is returned and nothing below runs. Every similar check in this file follows the
        // same pattern.
        if (ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 2) != null) {// isSupport
            return (boolean) ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 2).accessFunc(2, new Object[]{urlString}, null);
        }
        Uri uri = Uri.parse(urlString);
        String router = uri.getPath();
        String urlContent = uri.getQueryParameter("url");
        // A missing or empty url parameter returns false, so handlerDevToolsUrl reports the
        // trip-dev URL as not handled.
        if (!TextUtils.isEmpty(urlContent)) {
            urlContent = urlContent.trim();
        } else {
            return false;
        }
        // This test looks at the url payload, while the conf_update test looks at the whole
        // incoming URL. A payload containing "15766/setConfig" therefore wins even when the path
        // is /conf_update. The "type" value goes in as the third argument and "key" as the second.
        if (urlContent.contains("15766/setConfig")) {
            String key = uri.getQueryParameter("type");
            MobileConfigAndABDevTools.doABMobileConfigReport(urlContent, uri.getQueryParameter("key"), key);
            return true;
        } else if (urlString.contains("/conf_update")) {
            //conf_update
            String key = uri.getQueryParameter("type");
            MobileConfigAndABDevTools.doSetABMobileConfig(urlContent, uri.getQueryParameter("key"), key);
            return true;
        } else if ("/devpreview".equalsIgnoreCase(router)) {
            processDevPreviewRequest(urlContent);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the URL was consumed by a debugging action and false otherwise. Checks run
     * in order and the first match wins, so moving a branch changes which action a URL triggers.
     */
    public static boolean handlerDevToolsUrl(String urlString) {
        if (ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 1) != null) {// isSupport
            return (boolean) ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 1).accessFunc(1, new Object[]{urlString}, null);
        }
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }
        if (urlString.startsWith("trip-dev://")) {
            return doDevTools(urlString);
        } else if (urlString.startsWith("ctrip-ubt://")) {
            UBTMobileAgent.getInstance().processURL(urlString);
            return true;
        }
        // Parses a lowercased copy, so the path and the query keys match regardless of case. Query
        // values are lowercased too, which parseBoolean tolerates because it ignores case.
        Uri uri = Uri.parse(urlString.toLowerCase());
        String cachePath = Uri.parse(urlString.toLowerCase()).getPath();
        // getPath() can return null, for example for an opaque URI such as "mailto:x".
        // Substituting "" keeps the contains() calls below from throwing.
        if (cachePath == null) {
            cachePath = "";
        }
        // The host test uses the original string, while both path tests use the lowercased path,
        // so "/QR/Scan/Normal" also routes here.
        if (urlString.contains("hybrid-ubt.example") || cachePath.contains("/qr/scan/normal") || cachePath.contains("/soa2/15766/startmcdscan")) {
            makeHybridUbtRequest(urlString);
            return true;
        } else {
            // The map comes from the lowercased URI, so parameter names must be looked up in
            // lowercase, as they are below.
            HashMap<String, String> mapQueryParam = CtripURLUtil.getValueMap(uri);
            String disableSotpOverHttp = mapQueryParam.get("disable_sotp_over_http");
            // Any non-empty value is stored as the raw string. The toast uses parseBoolean, which
            // is true only for "true" in any case, so a value like "1" is stored but reported as
            // the proxy being enabled.
            if (!StringUtil.emptyOrNull(disableSotpOverHttp)) {
                LogUtil.d("disable_sotp_over_http", "disable_sotp_over_http=" + disableSotpOverHttp);
                CommonUtil.showSingleToast(Boolean.parseBoolean(disableSotpOverHttp) ? "已关闭TCP代理" : "已开启TCP代理");
                CtripAppHttpSotpManager.getHttpOverTcpSP().edit().putString("disable_sotp_over_http", disableSotpOverHttp).apply();
                return true;
            }

            String disableSslPinning = mapQueryParam.get("disable_ssl_pinning");
            if (!StringUtil.emptyOrNull(disableSslPinning)) {
                LogUtil.d("disable_ssl_pinning", "disable_ssl_pinning=" + disableSslPinning);
                CommonUtil.showSingleToast(Boolean.parseBoolean(disableSslPinning) ? "已关闭SSLPinning" : "已开启SSLPinning");
                // Unlike the TCP flag, this flag is stored as a parsed boolean, so "yes" is saved
                // as false.
                SharedPreferenceUtil.putBoolean("disable_ssl_pinning", Boolean.parseBoolean(disableSslPinning));
                return true;
            }

            // The close test must come before the generic memoryprofile test.
            // "scantype=memoryprofile&operation=close" also contains "scantype=memoryprofile" and
            // would otherwise turn monitoring on.
            if (urlString.toLowerCase().contains("scantype=memoryprofile&operation=close")) {
                //关闭内存cpu监控
                AppInfoDumper.INSTANCE().enableDumper(false);
                CommonUtil.showSingleToast("已关闭内存CPU监控");
                return true;
            }
            if (urlString.toLowerCase().contains("scantype=memoryprofile")) {
                //开启内存、cpu监控
                makeMemoryProfileRequest(urlString.trim());
                return true;
            }
            return false;
        }
    }


    /**
     * 请求flutter开发产物
     */
    private static void makeFlutterPreviewRequest(JSONObject jsonObject) {
        // When a replacement exists for index 5 it receives the JSON and the download below never
        // starts.
        if (ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 5) != null) {// isSupport
            ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 5).accessFunc(5, new Object[]{jsonObject}, null);
            return;
        }
        final String schemaURL = jsonObject.getString("schemaURL");
        final String downloadURL = jsonObject.getString("downloadURL");

        CommonUtil.showSingleToast("正在下载flutter产物中，请稍后...");
        // The download runs asynchronously; "111" is passed through unchanged. Only
        // onDownloadFinish has work beyond the replacement check, so failure, progress and
        // tracking events add no message after the starting toast.
        FileDownloaderManager.getInstance().download(FoundationContextHolder.getContext(), downloadURL, "111", new DownloadProgressListener() {
            @Override
            public void onDownLoadFail() {
                if (ASMUtils.getInterface("cb014262abc1e8a652ca81fc9b05d972", 3) != null) {// isSupport
                    ASMUtils.getInterface("cb014262abc1e8a652ca81fc9b05d972", 3).accessFunc(3, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onSetUbtData(String s, Map<String, String> map) {
                if (ASMUtils.getInterface("cb014262abc1e8a652ca81fc9b05d972", 4) != null) {// isSupport
                    ASMUtils.getInterface("cb014262abc1e8a652ca81fc9b05d972", 4).accessFunc(4, new Object[]{s, map}, this);
                    return;
                }
            }

            @Override
            public void onDownloadFinish(String filePath) {
                if (ASMUtils.getInterface("cb014262abc1e8a652ca81fc9b05d972", 2) != null) {// isSupport
                    ASMUtils.getInterface("cb014262abc1e8a652ca81fc9b05d972", 2).accessFunc(2, new Object[]{filePath}, this);
                    return;
                }
                // The target directory is keyed by app id; for app id "99" it ends in
                // "/trip_flutter_assets/99/". Steps run in order: create the directory, copy the
                // zip, write the schema URL file, unzip to a temporary folder, then copy the
                // assets subtree. Each step depends on the one before it.
                final String destPath = FileUtil.getPersistentDirPath("/trip_flutter_assets/" + AppInfoConfig.getAppId() + "/");
                if (FileUtil.mkdirs(destPath, true)) {

                    // The && short-circuits, so the schema URL file is written only after the zip
                    // copy succeeds. Either failure leads to the same "copy failed" toast.
                    if (FileUtil.copyFile(filePath, destPath + "flutter_assets.zip")
                            && FileUtil.writeToFile(schemaURL, destPath + "trip_flutter_url")) {
                        try {
                            // Unzips the downloaded file at filePath, not the copy. Only its
                            // assets/flutter_assets subtree is then copied into destPath +
                            // "flutter_assets".
                            FileUtil.unZipFile(new File(filePath), new File(destPath + "flutter_assets_tmp"));
                            FileUtil.copyFolder(destPath + "flutter_assets_tmp/assets/flutter_assets", destPath + "flutter_assets");
                        } catch (IOException e) {
                            e.printStackTrace();
                            CommonUtil.showSingleToast("解压flutter缓存目录失败：" + filePath);
                            return;
                        }
                        CommonUtil.showSingleToast("下载flutter产物成功，重启生效");
                    } else {
                        CommonUtil.showSingleToast("复制flutter产物失败：" + destPath);
                    }
                } else {
                    CommonUtil.showSingleToast("创建flutter缓存目录失败：" + destPath);
                }
            }

            @Override
            public void onDownloadSize(int downloaded, int total) {
                if (ASMUtils.getInterface("cb014262abc1e8a652ca81fc9b05d972", 1) != null) {// isSupport
                    ASMUtils.getInterface("cb014262abc1e8a652ca81fc9b05d972", 1).accessFunc(1, new Object[]{new Integer(downloaded), new Integer(total)}, this);
                    return;
                }
            }
        });

    }

    /**
     * Posts device and app details to the scanned URL. The request is built with a null first
     * argument and then given fullUrl(urlString), so the scanned address itself is the target.
     */
    private static void makeHybridUbtRequest(final String urlString) {
        if (ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 6) != null) {// isSupport
            ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 6).accessFunc(6, new Object[]{urlString}, null);
            return;
        }
        SOAHTTPHelperV2.HttpCallback<JSONObject> httpCallback = new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (ASMUtils.getInterface("91d31348163787fb46a3345f514a01ab", 2) != null) {// isSupport
                    ASMUtils.getInterface("91d31348163787fb46a3345f514a01ab", 2).accessFunc(2, new Object[]{jsonObject}, this);
                    return;
                }
                ToastCompat.makeText(FoundationContextHolder.getContext(), "makeHybridUbtRequest success", Toast.LENGTH_SHORT);
                // The returned JSON is logged at error level so it shows up in logs filtered to
                // errors.
                LogUtil.e("makeHybridUbtRequest", jsonObject.toJSONString());

            }
            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                if (ASMUtils.getInterface("91d31348163787fb46a3345f514a01ab", 1) != null) {// isSupport
                    ASMUtils.getInterface("91d31348163787fb46a3345f514a01ab", 1).accessFunc(1, new Object[]{request, e}, this);
                    return;
                }
                ToastCompat.makeText(FoundationContextHolder.getContext(), "makeHybridUbtRequest fail, " + e.getMessage(), Toast.LENGTH_SHORT);
            }
        };

        // Keys are sent exactly as written, spaces included. The client ID fills "voip token",
        // "cid" and "token", and several fields are fixed strings or empty.
        Map<String, Object> param = new HashMap<>();
        param.put("uid", AppInfoConfig.getUserId());
        param.put("MAC", DeviceUtil.getMacAddress());
        param.put("voip token", ClientID.getClientID());
        param.put("appId", AppInfoConfig.getAppId());
        param.put("deviceType", "");
        param.put("cid", ClientID.getClientID());
        param.put("iDFA ", ""); // idfa
        param.put("deviceName", "Android");
        param.put("sourceId", AppInfoConfig.getSourceId());
        param.put("vendor", DeviceUtil.getDeviceBrand());
        param.put("OSVersion", DeviceUtil.getRomVersion());
        param.put("OS", "Android OS");
        param.put("token", ClientID.getClientID());
        param.put("appVersion", AppInfoConfig.getAppInnerVersionCode());
        param.put("registWhenLogin", "");
        // pushSwitch is 1 when notifications are enabled for the app and 0 otherwise.
        param.put("pushSwitch", PermissionUtils.areNotificationsEnabled(FoundationContextHolder.context) ? 1 : 0); // 推送开关
        param.put("buildId", ctrip.android.basebusiness.env.Package.getPackageBuildID());
        param.put("preInstalledHybridList", "");
        // Reads channelInfo from the "kChannelKey" domain under "kChannelInfoStringKey",
        // defaulting to "".
        param.put("channelInfo", CTKVStorage.getInstance().getString("kChannelKey", "kChannelInfoStringKey", ""));

        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust(null, param);
        request.fullUrl(urlString);
        SOAHTTPHelperV2.getInstance().sendRequest(request, httpCallback);
    }

    /**
     * Enables memory/CPU monitoring only after the server accepts the request, so a failed request
     * leaves monitoring unchanged.
     */
    private static void makeMemoryProfileRequest(String urlString) {
        if (ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 3) != null) {// isSupport
            ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 3).accessFunc(3, new Object[]{urlString}, null);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String deviceId = CRNLogClient.deviceID();
        jsonObject.put("deviceID", deviceId);
        String deviceName = CRNLogClient.deviceName();
        jsonObject.put("deviceName", deviceName);
        // Encodes {"deviceID":...,"deviceName":...} as Base64. NO_WRAP keeps the output on one
        // line, so no newline lands in the URL. Every 3 JSON bytes become 4 characters, so a
        // 30-byte JSON adds 40.
        byte[] base64Bytes = Base64.encode(jsonObject.toJSONString().getBytes(), Base64.NO_WRAP);
        String ext = new String(base64Bytes);
        // Joined with '&', relying on the incoming URL already carrying a query string.
        urlString = urlString + "&ext=" + ext;
        CtripHTTPClientV2.getInstance().asyncGet(urlString, null, new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                if (ASMUtils.getInterface("496a1f127958ea74619855ab5bc25261", 2) != null) {// isSupport
                    ASMUtils.getInterface("496a1f127958ea74619855ab5bc25261", 2).accessFunc(2, new Object[]{ctripHttpResponse}, this);
                    return;
                }
                // The response body is ignored; any call to onResponse counts as acceptance. The
                // flag is set before startDumperIfNeed is called.
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("d19d6a3d099777814dc0704d501f80c4", 1) != null) {// isSupport
                            ASMUtils.getInterface("d19d6a3d099777814dc0704d501f80c4", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        CommonUtil.showSingleToast("已开启内存CPU监控");
                        AppInfoDumper.INSTANCE().enableDumper(true);
                        AppInfoDumper.INSTANCE().startDumperIfNeed();
                    }
                });
            }

            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                if (ASMUtils.getInterface("496a1f127958ea74619855ab5bc25261", 1) != null) {// isSupport
                    ASMUtils.getInterface("496a1f127958ea74619855ab5bc25261", 1).accessFunc(1, new Object[]{ctripHttpFailure}, this);
                    return;
                }
                // On failure only this toast appears and the dumper is not touched.
                CommonUtil.showSingleToast("开启内存CPU监控失败");

            }
        });
    }

    /**
     * 功能说明 urlString: Base64 编码的请求地址；响应中需包含 type: 产物类型, schemaURL: 打开的页面 url, downloadURL: 产物下载的地址, productName: 产物名称(同时是 file 名称)
     *
     * @param urlString Base64 编码的请求地址
     */
    public static void processDevPreviewRequest(String urlString) {
        // When a replacement exists for index 4, the URL is handed to it and nothing is decoded
        // here.
        if (ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 4) != null) {// isSupport
            ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 4).accessFunc(4, new Object[]{urlString}, null);
            return;
        }
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException. It is not caught
        // here, so it propagates to doDevTools and its caller.
        byte[] base64Bytes = Base64.decode(urlString.getBytes(), Base64.DEFAULT);
        String decodedUrl = null;
        try {
            // UTF-8 is always available, so the empty catch does not run in practice. decodedUrl
            // ends up empty only when the input decodes to zero bytes.
            decodedUrl = new String(base64Bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (TextUtils.isEmpty(decodedUrl)) {
            CommonUtil.showSingleToast("parsing develop privew request url failed");
            return;
        }
        // The descriptor fetch uses a timeout argument of 10000, while the package download below
        // uses 15000.
        CtripHTTPClientV2.getInstance().asyncGetWithTimeout(decodedUrl, null, new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                if (ASMUtils.getInterface("9b7b91bcaa3226879aef6eb1d3c3fd4f", 2) != null) {// isSupport
                    ASMUtils.getInterface("9b7b91bcaa3226879aef6eb1d3c3fd4f", 2).accessFunc(2, new Object[]{ctripHttpResponse}, this);
                    return;
                }
                // The whole body is read into memory and decoded with the platform default charset
                // before it is parsed as JSON.
                String textContent = new String(ctripHttpResponse.getResponse().body().bytes());
                JSONObject jsonObject = null;
                String downloadURL = null;
                String productName = null;
                String schemaURL = null;
                String type = null;

                // Fields are checked in a fixed order: type, schemaURL, downloadURL, productName,
                // then the file-name rule. The first failure shows its own toast and stops.
                // Flutter descriptors must pass all of these too, although the Flutter path uses
                // only schemaURL and downloadURL.
                try {
                    // Any exception here, including from malformed JSON or a null parse result,
                    // ends in the single parsing-failed toast.
                    jsonObject = JSON.parseObject(textContent);
                    if (jsonObject.containsKey("type")) {
                        type = jsonObject.getString("type");
                    }
                    if (TextUtils.isEmpty(type)) {
                        CommonUtil.showSingleToast("arguments 'type' is missing");
                        return;
                    }
                    if (jsonObject.containsKey("schemaURL")) {
                        schemaURL = jsonObject.getString("schemaURL");
                    }
                    if (TextUtils.isEmpty(schemaURL)) {
                        CommonUtil.showSingleToast("arguments 'schemaURL' is missing");
                        return;
                    }

                    if (jsonObject.containsKey("downloadURL")) {
                        downloadURL = jsonObject.getString("downloadURL");
                    }
                    if (TextUtils.isEmpty(downloadURL)) {
                        CommonUtil.showSingleToast("arguments 'downloadURL' is missing");
                        return;
                    }
                    if (jsonObject.containsKey("productName")) {
                        productName = jsonObject.getString("productName");
                    }
                    if (TextUtils.isEmpty(productName)) {
                        CommonUtil.showSingleToast("arguments 'productName' is missing");
                        return;
                    }
                    // productName becomes a file and folder name below, so values such as "../x"
                    // or "a/b" are rejected before any path is built.
                    if (!isPlainFileName(productName)) {
                        CommonUtil.showSingleToast("arguments 'productName' is invalid");
                        return;
                    }
                } catch (Exception e) {
                    CommonUtil.showSingleToast("parsing develop preview response failed");
                    return;
                }
                // type is compared case-insensitively; any other non-empty type is treated as a
                // zipped web package.
                if ("flutter".equalsIgnoreCase(type)) {
                    handleFlutterPreviewRequest(jsonObject);
                    return;
                }
                // Final copies are needed so the nested anonymous callback can capture them.
                final String finalSchemaURL = schemaURL;
                final String finalProductName = productName;
                // Downloads the package with a timeout argument of 15000 and installs it on the
                // callback's thread before any navigation happens.
                CtripHTTPClientV2.getInstance().asyncGetWithTimeout(downloadURL, null, new CtripHTTPCallbackV2() {
                    @Override
                    public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                        if (ASMUtils.getInterface("8af103d862ac1cb356b513781524f671", 2) != null) {// isSupport
                            ASMUtils.getInterface("8af103d862ac1cb356b513781524f671", 2).accessFunc(2, new Object[]{ctripHttpResponse}, this);
                            return;
                        }
                        // Result codes are 1 for installed, -1 for zip not saved, -2 for unzip
                        // failed, and -3 for unzip succeeded but no productName folder appeared.
                        // The initial 0 is always overwritten.
                        int resultCode = 0;
                        // For productName "demo" the archive is saved as
                        // "<webAppDownloadDir>/demo.zip". A stale file is deleted first, so the
                        // exists check below reflects only this download.
                        String zipPackagePath = PackageUtil.webAppDownloadDir.getAbsolutePath() + File.separator + finalProductName + ".zip";
                        File zipPackageFile = new File(zipPackagePath);
                        if (zipPackageFile.exists()) {
                            FileUtil.delFile(zipPackagePath);
                        }
                        PackageInstallManager.saveResponseBytes(ctripHttpResponse.getResponse(), zipPackagePath);
                        if (zipPackageFile.exists()) {
                            // The old package folder is deleted before unzipping so no files from
                            // a previous install remain. The archive is extracted into the module
                            // work directory and must contain a top-level folder named
                            // productName, or the result is -3.
                            final String webPackageFolderPath = PackageUtil.getWebappWorkDirByModule(finalProductName).getAbsolutePath() + File.separator + finalProductName;
                            File webPackageFolderFile = new File(webPackageFolderPath);
                            if (webPackageFolderFile.exists()) {
                                FileUtil.delDir(webPackageFolderPath);
                            }
                            if (!PackageDiffUtil.unzipFile(zipPackagePath, PackageUtil.getWebappWorkDirByModule(finalProductName).getAbsolutePath())) {
                                resultCode = -2;
                            } else {
                                if (!webPackageFolderFile.exists()) {
                                    resultCode = -3;
                                } else {
                                    resultCode = 1;
                                }
                            }
                        } else {
                            resultCode = -1;
                        }

                        // Only a successful install navigates. CTRouter.openUri runs on the UI
                        // thread with the descriptor's schemaURL; failures show a toast with the
                        // numeric code.
                        if (resultCode > 0) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("618ca3fe6d8106edd243bffbd2d10735", 1) != null) {// isSupport
                                        ASMUtils.getInterface("618ca3fe6d8106edd243bffbd2d10735", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    CTRouter.openUri(FoundationContextHolder.getContext(), finalSchemaURL);
                                }
                            });

                        } else {
                            CommonUtil.showSingleToast("install package file failed(" + resultCode + ")");
                        }
                    }

                    @Override
                    public void onFailure(CtripHttpFailure ctripHttpFailure) {
                        if (ASMUtils.getInterface("8af103d862ac1cb356b513781524f671", 1) != null) {// isSupport
                            ASMUtils.getInterface("8af103d862ac1cb356b513781524f671", 1).accessFunc(1, new Object[]{ctripHttpFailure}, this);
                            return;
                        }
                        CommonUtil.showSingleToast("download package file failed");
                    }
                }, 15000);
            }

            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                if (ASMUtils.getInterface("9b7b91bcaa3226879aef6eb1d3c3fd4f", 1) != null) {// isSupport
                    ASMUtils.getInterface("9b7b91bcaa3226879aef6eb1d3c3fd4f", 1).accessFunc(1, new Object[]{ctripHttpFailure}, this);
                    return;
                }
                // Builds the message defensively: an empty string is shown when the failure or its
                // exception is null.
                CommonUtil.showSingleToast("send develop preview request failed: " + (ctripHttpFailure == null || ctripHttpFailure.getException() == null ? "" : ctripHttpFailure.getException().getMessage()));
            }
        }, 10000);
    }

    /**
     * Accepts only a single, non-empty path component other than "." and "..". File.getName
     * returns the last segment, so "a/b" yields "b", fails the equality and is rejected, while
     * "demo" passes. The dot names are tested explicitly because getName returns them unchanged.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name)
                && !".".equals(name)
                && !"..".equals(name)
                && new File(name).getName().equals(name);
    }
}
