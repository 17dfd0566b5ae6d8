/*
 * Builds and sends package-update and H5 page telemetry. Each public method gathers fields from a
 * PackageModel, an error or a page URL into a map and passes it to UBTLogUtil as a metric, trace,
 * dev trace or custom error. Every method first asks ASMUtils.getInterface for a handler under the
 * same key with its own index. If one exists, the arguments go to that handler's accessFunc and
 * the body below is skipped. H5 metrics share commonInfoForH5Log, which uses relativeURLForLog,
 * and download metrics also write a line through xlgLog to a local file when that logging is on.
 */
package ctrip.android.pkg.util;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageError;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Calendar;
import java.util.HashMap;

public class PackageLogUtil {

    /**
     * Event names used as metric keys; kH5LogLoadSuccess is also checked by logH5MetricsForURL to
     * add a ContextType field.
     */
    public static final String kH5LogStartLoad = "o_hy_start_load";
    public static final String kH5LogNotShowWhenBack = "o_hy_not_show_when_back";
    public static final String kH5LogReceiveSSLError = "o_hy_receive_ssl_error";
    public static final String kH5LogLoadSuccess = "o_hy_load_success";
    public static final String kH5LogLoadFailed = "o_hy_load_failed";
    public static final String kH5BundleInstallTag = "o_h5_bundle_install";
    public static final String kH5HotfixInstallTag = "o_h5_hotfix_install";
    public static final String kH5FlutterHotfixInstallTag = "o_h5_flutter_hotfix_install";
    public static final String kH5DynamicSoInstallTag = "o_h5_dynamic_so_install";
    public static final String kH5DownloadSuccessTag = "o_h5_download_success";
    public static final String kH5DownloadFailedTag = "o_h5_download_failed";
    public static final String kH5InstallSuccessTag = "o_h5_install_success";
    public static final String kH5InstallFailedTag = "o_h5_install_failed";
    public static final String kH5PackageListSuccessTag = "o_h5_package_list_success";
    public static final String kH5PackageListFailedTag = "o_h5_package_list_failed";
    public static final String kH5PackageEmptyTag = "o_h5_package_empty";
    public static final String kH5MergeResultTag = "o_h5_merget_ret";
    public static final String kH5DelayUpdateTag = "o_h5_delay_update_packages";

    private static String relativeURLForLog(String url) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 4) != null) {
            return (String) ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 4).accessFunc(4, new Object[]{url}, null);

        }
        if (StringUtil.emptyOrNull(url)) {
            return null;
        }

        String payPkgId = null;

        if (url.toLowerCase().startsWith("file://")) {
            payPkgId = PackageFilePath.getSandboxNameByPageURL(url);
        } else {
            Uri uri = Uri.parse(url);
            payPkgId = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        }
        return (payPkgId == null ? "" : payPkgId);
    }

    /**
     * Collects the shared fields of an H5 log entry, or returns null for a null or empty URL.
     * relativeURL is stored only when non-empty, and absoluteURL always holds the unmodified
     * input.
     */
    private static HashMap<String, Object> commonInfoForH5Log(String url) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 5) != null) {
            return (HashMap<String, Object>) ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 5).accessFunc(5, new Object[]{url}, null);

        }
        if (StringUtil.emptyOrNull(url)) {
            return null;
        }
        HashMap<String, Object>extraInfo = new HashMap<>();
        String relativeURL = relativeURLForLog(url);
        if (!StringUtil.emptyOrNull(relativeURL)) {
            extraInfo.put("relativeURL", relativeURL);
        }
        // Matched case-sensitively, so only URLs beginning with lowercase file get package ids and
        // productName. For those URLs the relative URL doubles as the product name that
        // PackageUtil looks up, and each id is stored only when non-empty.
        if (url.startsWith("file")) {
            String inUsePkgId = PackageUtil.inUsePkgIdForProduct(relativeURL);
            if (!StringUtil.emptyOrNull(inUsePkgId)) {
                extraInfo.put("inUsePkgId", inUsePkgId);
            }
            String inAppPkgId = PackageUtil.inAppFullPkgIdForProduct(relativeURL);
            if (!StringUtil.emptyOrNull(inAppPkgId)) {
                extraInfo.put("inAppPkgId", inAppPkgId);
            }
            extraInfo.put("productName", relativeURL);
        }
        extraInfo.put("absoluteURL", url);
        return extraInfo;
    }

    /**
     * 记录UBT日志从而操作DataCenter Metrics
     *
     * @param metricsName    Metrics名字
     * @param valueMetrics   Metrics值
     * @param currentElement 组件Model
     * @param error          错误
     */
    public static void logDownloadMetrics(String metricsName, double valueMetrics, PackageModel currentElement,
            PackageError error, HashMap<String, String> extraInfo) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 2) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 2).accessFunc(2, new Object[]{metricsName,
                    new Double(
                            valueMetrics), currentElement, error, extraInfo}, null);
            return;
        }

        // Nothing is logged without a metric name and a model; a null error is allowed and simply
        // adds no error fields.
        if (StringUtil.emptyOrNull(metricsName) || null == currentElement) {
            return;
        }

        HashMap<String, Object> valueDic = new HashMap<>();
        valueDic.put("pkgName", currentElement.productCode);

        // An empty product code becomes "Unknown" only for this check while pkgName keeps the raw
        // value, and a code starting with http is treated as a URL and gets no productName.
        String sandboxName = currentElement.productCode;
        sandboxName = StringUtil.emptyOrNull(sandboxName) ? "Unknown" : sandboxName;
        boolean isURL = sandboxName.startsWith("http");
        if (!isURL) valueDic.put("productName", sandboxName);

        valueDic.put("pkgURL", currentElement.pkgURL);
        valueDic.put("isPreDownload", currentElement.isPreLoad ? "1" : "0");
        valueDic.put("pkgID", currentElement.packageID);

        // Error fields are added only for a real error, neither null nor PackageError.None;
        // errorCode is stored as a string.
        if (PackageError.None != error && null != error) {
            valueDic.put("error", error.description);
            valueDic.put("errorCode", "" + error.code);
        }
        // extraInfo is merged last, so a caller key such as pkgID replaces the value set above.
        if (null != extraInfo && extraInfo.size() > 0) {
            valueDic.putAll(extraInfo);
        }
        // The file line is written before the metric and appears only while xlgLog's logging
        // switch is on.
        xlgLog("UBT记录：[" + currentElement.productCode + "], 事件：" + metricsName
                + ", errorType:" + error);
        UBTLogUtil.logMetric(metricsName, valueMetrics, valueDic);

        // A real error is reported twice: inside the metric's map and again as a custom error
        // event carrying the same map.
        if (null != error && error != PackageError.None) {
            UBTLogUtil.logCustomError("package_download_fail", error.description, "56",
                    null, valueDic);
        }
    }

    /**
     * 按URL记录H5 Metrics
     */
    public static void logH5MetricsForURL(String url, String metrics, Number value,
            HashMap<String, String> extraInfo) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 6) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 6).accessFunc(6, new Object[]{url, metrics, value
                    , extraInfo}, null);
            return;
        }

        // The four-argument form always sends a metric, never a trace.
        logH5MetricsForURL(url, metrics, value, extraInfo, false);
    }

    /**
     * Returns without logging when url or metrics is null or empty. Otherwise it starts from
     * commonInfoForH5Log, copies extraInfo over it so caller keys win on collisions, and sends the
     * map. When trace is true it goes out as a trace and value is not used; when false it is a
     * metric carrying value.
     */
    public static void logH5MetricsForURL(String url, String metrics, Number value,
            HashMap<String, String> extraInfo, boolean trace) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 7) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 7).accessFunc(7, new Object[]{url, metrics, value
                    , extraInfo, new Byte(
                    trace ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (StringUtil.emptyOrNull(url) || StringUtil.emptyOrNull(metrics))
            return;

        HashMap<String, Object> extraDic = commonInfoForH5Log(url);
        // Keeps the extraInfo merge working if the common-info lookup hands back null.
        if (extraDic == null) extraDic = new HashMap<>();

        if (null != extraInfo) {
            for (String key : extraInfo.keySet()) {
                extraDic.put(key, extraInfo.get(key));
            }
        }
        // Only the load-success event is tagged with this context type.
        if (kH5LogLoadSuccess.equals(metrics)) {
            extraDic.put("ContextType", "ContextTypeSection");
        }
        if (trace) {
            UBTLogUtil.logTrace(metrics, extraDic);
        } else {
            UBTLogUtil.logMetric(metrics, value, extraDic);
        }
    }

    /**
     * Records a download callback as metric o_hy_download_callback with value 0. The map holds the
     * calling thread's full stack trace plus whatever model and error fields are present; a null
     * argument simply adds nothing. The stack string has one frame per line, writes null frames as
     * "(empty)" and includes the frames of this logging call itself.
     */
    public static void logDownLoadCallBackMetrics(PackageModel currentElement, ctrip.android.pkg.Error error) {

        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 1) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 1).accessFunc(1, new Object[]{currentElement,
                    error}, null);
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();

        if (stackElements.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement element : stackElements) {
                if (element == null) {
                    sb.append("(empty)");
                } else {
                    sb.append(element);
                }
                sb.append("\n");
            }
            map.put("stack", sb.toString());
        }

        if (currentElement != null) {
            map.put("productName", currentElement.productName);
            map.put("productId", currentElement.productId);
            // These flags go in unconverted, unlike the "1"/"0" strings logDownloadMetrics uses
            // for preload.
            map.put("isPreLoad", currentElement.isPreLoad);
            map.put("isDownloadedFromServer", currentElement.isDownloadedFromServer);
            map.put("pkgID", currentElement.getPkgId());
        }
        if (error != null) {
            map.put("ErrorCode", error.code);
            map.put("ErrorDesc", error.desc);
            map.put("ErrorDomain", error.domain);
        }
        UBTLogUtil.logMetric("o_hy_download_callback", 0, map);
    }

    public static void logIsNewDownload() {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 10) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 10).accessFunc(10, new Object[]{}, null);
            return;
        }

        UBTLogUtil.logDevTrace("o_package_queue_download_open", null);
    }

    /**
     * PackageV3Config.shouldUseShareWorkForProudct calls this each time it returns true, so the
     * trace counts positive decisions.
     */
    public static void logShareWorkEnabel() {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 11) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 11).accessFunc(11, new Object[]{}, null);
            return;
        }

        UBTLogUtil.logDevTrace("o_package_share_work_enable", null);
    }


    /**
     * Reports the queue state of one model as a dev trace; element must not be null, since its
     * fields are read without a check.
     */
    public static void logDownStatus(PackageModel element) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 12) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 12).accessFunc(12, new Object[]{element}, null);
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("productName", element.productName);
        map.put("queuePriority", element.queuePriority);
        map.put("queueStatus", element.queueStatus);
        map.put("useProxy", element.isUseProxy());
        UBTLogUtil.logDevTrace("o_package_queue_download_process_urgent", map);
    }

    // 当前SOA环境和打包环境不一致的情况下。给个提示
    public static void showPackageDownloadEnvErrorIfNeed() {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 9) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 9).accessFunc(9, new Object[]{}, null);
            return;
        }

        // The environment recorded for the packages bundled in the app, compared ignoring case
        // against the running service environment.
        String targetSOAEnvName = PackageUtil.getInAppPackageEnv();

        // && binds tighter than ||, giving three accepted pairs: Env.isBaolei() or production with
        // Product, FAT with FAT, and UAT with UAT. For example, a FAT runtime with target "fat"
        // returns here, while a FAT runtime with target "Product" falls through to the toast.
        boolean isGoodEnv = (Env.isBaolei() || Env.isProductEnv()) && "Product".equalsIgnoreCase(targetSOAEnvName)
                || Env.isFAT() && "FAT".equalsIgnoreCase(targetSOAEnvName)
                || Env.isUAT() && "UAT".equalsIgnoreCase(targetSOAEnvName);

        if (isGoodEnv) {
            return;
        }


        // The toast is posted to the UI thread; the Runnable has its own dispatcher key and passes
        // itself as the target.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("de6bea4f7ff3fb446057cf0081c2437a", 1) != null) {
                    ASMUtils.getInterface("de6bea4f7ff3fb446057cf0081c2437a", 1).accessFunc(1, new Object[]{}, this);
                } else {
                    // The label defaults to production and is replaced in the order Baolei, UAT,
                    // FAT, with the first matching check winning.
                    String env = "生产";
                    if (Env.isBaolei()) {
                        env = "堡垒";
                    } else if (Env.isUAT()) {
                        env = "UAT";
                    } else if (Env.isFAT()) {
                        env = "FAT";
                    }
                    String message = "错误：无法更新增量! 打包增量【" + targetSOAEnvName + "】和SOA服务【" + env + "】环境不一致！";
                    Toast.makeText(FoundationContextHolder.getContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Computed once when the class is initialized, so FoundationContextHolder must already hold a
     * context before any member of this class is first used; getDir creates the private logds
     * directory if it is absent.
     */
    public final static String h5LogPath = FoundationContextHolder.getContext().getDir("logds", Context.MODE_PRIVATE)
            .getAbsolutePath() + "/h5.txt";

    /**
     * Prefixes msg with month, day and time, appends it to h5LogPath and echoes it to the error
     * log under tag PackageInstallLog; while LogUtil.xlgEnabled() is false the message is dropped.
     */
    public static void xlgLog(String msg) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 3) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 3).accessFunc(3, new Object[]{msg}, null);
            return;
        }

        if (LogUtil.xlgEnabled()) {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            // Calendar months start at zero, hence month + 1; for example, March 5 at 09:07:03
            // gives "03-05 09:07:03".
            String date = String.format("%02d-%02d %02d:%02d:%02d", month + 1, day, hour, minute, second);
            msg = date + " " + msg;
            FileUtil.writeToFile(msg, h5LogPath, true);
            LogUtil.e("PackageInstallLog", msg);
        }
    }

    /**
     * Maps the listed negative codes to their replacements and returns any other value unchanged.
     * For example, -7 becomes -801 and -10 becomes -1203, while -3, -5 or any positive code passes
     * through as given.
     */
    public static int formatNetworkErrorCode(int xCode) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 8) != null) {
            return (int) ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 8).accessFunc(8, new Object[]{new Integer(
                    xCode)}, null);

        }
        switch (xCode) {
            case -1:
                return -1201;
            case -2:
                return -1202;
            case -4:
                return -1204;
            case -6:
                return -1205;
            case -7:
                return -801;
            case -8:
                return -1206;
            case -9:
                return -1207;
            case -10:
                return -1203;
            case -11:
                return -1208;
            case -12:
                return -1210;
            case -13:
                return -301;
            case -14:
                return -302;
            case -15:
                return -1209;
            default:
                return xCode;
        }
    }

}
