/*
 * Builds the incremental package-list request for one product or for all known products, sends it
 * through CTHTTPClient, and hands the returned PackageModel list to a PackageRequestListener.
 * HybridPackageSOARequest assembles one map per product, with the product code, a base (current)
 * package ID and a newest package ID. The IDs come from makeRequestItem or
 * oneRequestedProductInfoCombineWork, fed by allRequestedProductListV2 when no product is named.
 * On response each model is stamped with the queue priority and the base ID that was sent for its
 * product. g_notInAppProductList is static state that is rebuilt only as a side effect of
 * collecting the all-products list.
 */
package ctrip.android.pkg;

import android.text.TextUtils;
import android.util.Pair;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.pkg.util.PackageV3Config;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class PackageListRequest
{
    /**
     * Map keys used in every request item built here; the same keys are read back in the debug log
     * and when matching response models to request items.
     */
    private static final String kRequestPackageListKey = "requestHybirdPKGList";

    private static final String kRequestNewestPackageID = "newestHybridPackageInfoID";
    private static final String kRequestBasePackageID  =   "hybridPackageInfoID";

    private static final String kRequestProductName = "productCode";

    /**
     * Message of the Error (code -104) given to the listener when the response list is null or
     * empty.
     */
    public static final String ERROR_NO_NEW_HYBRID_PACKAGE = "NO_NEW_HYBRID_PACKAGE";

    /**
     * Shared mutable list, cleared and refilled on each allRequestedProductListV2 call;
     * notInAppProductList returns this same instance, so callers see later refills.
     */
    private static ArrayList<String> g_notInAppProductList = new ArrayList<String>();
    private static final String WEBAPP_ORIGINAL_ENV = "envd";

    /**
     * Response bean type passed to buildHTTPRequest; hybridPackageList is what the callback reads
     * and may be null.
     */
    @ProguardKeep
    public static class H5PackageServiceResponse
    {
        public ArrayList<PackageModel> hybridPackageList;
    }

    /**
     * Request object handed to buildHTTPRequest together with the path from getPath; the private
     * fields hold the request data.
     */
    @ProguardKeep
    public static class HybridPackageSOARequest
    {
        private String appID;
        private String evnCode;
        private String buildId;
        private ArrayList<HashMap<String, Object>> requestHybirdPKGList;
        /**
         * Set to true only when the constructor receives a non-empty productName.
         */
        private boolean requestedOnly = false;

        /**
         * The order of steps matters: the items and env code are built first, then force-update
         * settings may overwrite both, then the debug log shows the final values.
         */
        public HybridPackageSOARequest(String productName) {

            appID = AppInfoConfig.getAppId();
            evnCode = PackageUtil.getInAppPackageEnv();
            buildId = ctrip.android.basebusiness.env.Package.getPackageBuildID();

            // An empty or null product name means "all products", which also rebuilds
            // g_notInAppProductList as a side effect.
            if(StringUtil.emptyOrNull(productName)) {
                requestHybirdPKGList = PackageListRequest.allRequestedProductList();
                requestedOnly = false;
            }
            else {
                // Current ID is the in-app full package ID and newest is the last downloaded
                // package ID, or "" when nothing was downloaded; makeRequestItem then treats a
                // zero newest value as equal to current.
                String inAppPackageID = PackageUtil.inAppFullPkgIdForProduct(productName);
                PackageModel packageModel = PackageDBUtil.getLastDownloadPackageModelForProduct(productName);

                HashMap item = PackageListRequest.buildRequestItem(productName, inAppPackageID, packageModel!= null?packageModel.packageID:"");
                requestHybirdPKGList = new ArrayList<HashMap<String, Object>>();
                requestHybirdPKGList.add(item);
                requestedOnly = true;
            }

            // When force update is on, the settings name is matched case-insensitively against the
            // FAT and UAT environment names, and any other value falls back to PRD.
            Pair<String, Boolean> pair = PackageManager.getForceUpdateSettings();
            if(pair.second) {
                if(StringUtil.equalsIgnoreCase(Env.eNetworkEnvType.FAT.getName(), pair.first))
                {
                    this.evnCode = "FAT";
                }
                else if(StringUtil.equalsIgnoreCase(Env.eNetworkEnvType.UAT.getName(), pair.first)) {
                    this.evnCode = "UAT";
                }
                else {
                    this.evnCode = "PRD";
                }

                //强制更新的时候，首次从0开始
                {

                    // Runs after the items were built, so it overrides every computed ID with 0
                    // for both base and newest, for all products in the request.
                    if(requestHybirdPKGList != null) {
                        for (HashMap<String, Object> item : requestHybirdPKGList) {
                            if (item != null) {
                                item.put(kRequestBasePackageID, 0);
                                item.put(kRequestNewestPackageID, 0);
                            }
                        }
                    }

                }
            }

            //test log
            if(Env.isProductEnv() == false || LogUtil.xlgEnabled()) {
                // Sorts a copy so the order of requestHybirdPKGList, which is what gets sent,
                // stays unchanged; each line shows one ID when base equals newest, else e.g.
                // "120-->125".
                ArrayList<HashMap<String, Object>> tempHybirdPKGList = new ArrayList<>();
                tempHybirdPKGList.addAll(requestHybirdPKGList);
                Collections.sort(tempHybirdPKGList, new Comparator<HashMap<String, Object>>() {
                    @Override
                    public int compare(HashMap<String, Object> a, HashMap<String, Object> b) {
                        String productCodeA = ((String) a.get(kRequestProductName));
                        String productCodeB = ((String) b.get(kRequestProductName));
                        return productCodeA.compareToIgnoreCase(productCodeB);
                    }
                });

                ArrayList<String> arrPackageIDInfo = new ArrayList<String>();
                int i = 0;
                for (HashMap<String, Object> o : tempHybirdPKGList) {
                    i++;
                    int requestID = (int) o.get(kRequestBasePackageID);
                    int newestID = (int) o.get(kRequestNewestPackageID);
                    String idInfo;
                    if (requestID == newestID) {
                        idInfo = "" + requestID;
                    } else {
                        idInfo = requestID + "-->" + newestID;
                    }
                    String productCode = (String) o.get(kRequestProductName);
                    String strInfo = "\n" + i + ":" + productCode + ", " + idInfo;
                    arrPackageIDInfo.add(strInfo);
                }

                PackageLogUtil.xlgLog("【" + getEnvName() + "】发起增量服务V2，request=" + arrPackageIDInfo.toString());
            }
        }

        /**
         * The single-item path is chosen by list size, not by requestedOnly, so an all-products
         * request that yields exactly one item also uses getRequestedPackages.
         */
        public String getPath() {
            String path = "12378/json/gepackages";
            if(requestHybirdPKGList != null && requestHybirdPKGList.size() == 1) {
                path = "12378/json/getRequestedPackages";
            }
            return path;
        }


    }

    //是否需要指定 productName去请求呢
    public static void internalSendNewestRequestWithPackages(final PackageModel.QueuePriority queue, final String productName, final PackageRequestListener listener)
    {

        // The start of the request is logged before the main-process check, so it appears even
        // when nothing is sent.
        String suffix = "" + (productName != null ? productName : "All");
        String strINFO = "---------------发送增量服务(" + getEnv() + "-" + suffix + ")------------";
        PackageLogUtil.xlgLog(strINFO);
        LogUtil.d("downloadPackages:" + strINFO);

        // Outside the main process the method returns without sending anything and without calling
        // the listener.
        if(AppInfoUtil.isMainProcess(FoundationContextHolder.getContext()) == false) {
            return;
        }

        final HybridPackageSOARequest soaRequest = new HybridPackageSOARequest(productName);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(soaRequest.getPath(), soaRequest, H5PackageServiceResponse.class);
        // Bad-network handling is switched on for this request, with appIsBackgroundTime set to
        // 600000.
        BadNetworkConfig config = new BadNetworkConfig(true);
        config.appIsBackgroundTime = 600000;
        request.setBadNetworkConfig(config);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<H5PackageServiceResponse>() {

            // Success is always recorded through logPackageListSuccess, even when no listener is
            // given; the listener receives either the updated list or the -104 error.
            public void onResponse(final CTHTTPResponse<H5PackageServiceResponse> response) {
                final H5PackageServiceResponse h5PackageServiceResponse = response.responseBean;
                final ArrayList<PackageModel> packageList = h5PackageServiceResponse.hybridPackageList;
                logPackageList(packageList, productName);

                //替换模块化请求的packageID
                if (listener != null)
                {
                    if( packageList != null && packageList.size() > 0) {
                        ArrayList<HashMap<String, Object>> requestPackageList = soaRequest.requestHybirdPKGList;
                        for (PackageModel packageModel : packageList) {

                            // Non-plugin models take productCode as productName, and plugin models
                            // keep the productName that came with the response.
                            if("Plugin".equalsIgnoreCase(packageModel.packageType) == false) {
                                packageModel.productName = packageModel.productCode;
                            }

                            packageModel.queuePriority = queue;

                            //updata to latest
                            packageModel.setPkgId(packageModel.hybridPackageInfoID);
                            packageModel.setBasePkgId(packageModel.getBasePkgId());
                            packageModel.setBuildId(packageModel.getBuildId());

                            // Matches by product code, case-insensitively, and stops at the first
                            // match; requestPkgID gets the base ID that was sent, which is "0"
                            // under force update, and stays untouched when no item matches.
                            for (HashMap item : requestPackageList) {
                                String productCodeRequested = (String) item.get(kRequestProductName);
                                if (packageModel.productCode.equalsIgnoreCase(productCodeRequested)) {
                                    packageModel.requestPkgID = "" + item.get(kRequestBasePackageID);
                                    break;
                                }
                            }
                        }

                        listener.onPackageRequestCallback(packageList, null);
                    }
                    else {
                        Error error = new Error(-104, ERROR_NO_NEW_HYBRID_PACKAGE);
                        listener.onPackageRequestCallback(null, error);
                    }
                }
            }

            public void onError(CTHTTPError error) {

                // An exception with error code -121 ends handling silently, with no metric and no
                // listener callback.
                if(error.exception != null) {
                    if (error.exception.errorCode == -121) {
                        return;
                    }
                }

                String strErrorINFO = "----增量服务失败!";
                PackageLogUtil.xlgLog(strErrorINFO);
                // The failure metric is logged with a value of 1 and carries productName only when
                // one was requested.
                HashMap properties = new HashMap();
                if (!StringUtil.emptyOrNull(productName)) {
                    properties.put("productName", productName);
                }
                properties.put("errorDesc", error.exception != null ? error.exception.getMessage() : null);
                String metricName = "o_h5_package_list_failed";
                UBTLogUtil.logMetric(metricName, 1, properties);

                if(listener != null)
                {
                    String errorMsg = error.exception != null ? error.exception.getMessage() : null;
                    // Listener errors use code -923, with the exception message or "HTTP_ERROR"
                    // when that message is empty.
                    Error hybridError = new Error(-923, TextUtils.isEmpty(errorMsg) ? "HTTP_ERROR" : errorMsg);
                    listener.onPackageRequestCallback(null, hybridError);
                }
            }
        });
    }

    public static ArrayList allRequestedProductList() {
        return allRequestedProductListV2();
    }

    /**
     * Merges three sources by case-insensitive product name, where the first source wins:
     * downloaded full packages, then in-app version-config packages, then placeholder models for
     * the remaining in-app products.
     */
    private static ArrayList<HashMap<String, Object>> allRequestedProductListV2() {
        ArrayList<PackageModel> list = PackageUtil.getDownloadedFullPackageModels();
        ArrayList<PackageModel> inAppList = PackageUtil.getInAppPackagesVersionConfigV2();
        ArrayList<PackageModel> allPackageList = new ArrayList<>();
        if(list != null && list.size() > 0) {
            allPackageList.addAll(list);
        }

        for (PackageModel packageModel : inAppList) {
            boolean needAdd = true;
            for (PackageModel pkgModel : list != null ? list : new ArrayList<PackageModel>()) {
                if (packageModel.productName.equalsIgnoreCase(pkgModel.productName)) {
                    needAdd = false;
                    break;
                }
            }
            if(needAdd) {
                allPackageList.add(packageModel);
            }
        }

        // Cleared before refilling, so the list holds only products found in this call that had
        // neither a downloaded nor a configured package.
        g_notInAppProductList.clear();

        HashMap tempInAppPackageList = PackageUtil.inAppPackageInfoDict();
        if(tempInAppPackageList != null ) {
            for (PackageModel packageModel : new ArrayList<PackageModel>(tempInAppPackageList.values())) {
                boolean needAdd = true;
                for (PackageModel pkgModel : allPackageList) {
                    if (pkgModel.productName.equalsIgnoreCase(packageModel.productName)) {
                        needAdd = false;
                        break;
                    }
                }
                if (needAdd) {
                    // The placeholder gets IDs "0"/"0" so the server is asked for the product from
                    // the start; its name is also recorded in g_notInAppProductList.
                    PackageModel virtualPkgModel = new PackageModel();
                    virtualPkgModel.setPkgId("0");
                    virtualPkgModel.setBasePkgId("0");
                    virtualPkgModel.productName = packageModel.productName;
                    allPackageList.add(virtualPkgModel);

                    g_notInAppProductList.add(packageModel.productName);
                }
            }
        }

        ArrayList<HashMap<String, Object>> allPackageIDList = new ArrayList<HashMap<String, Object>>();
        // For each merged model the newest ID is raised to the download-history ID when that is
        // numerically larger; only the first history entry with the same product name is checked.
        // Example: model "40", history "45" gives item base 40 and newest 45.
        ArrayList<PackageModel> allDownloadedHistoryModelList = PackageDBUtil.getAllDownloadedHistoryModelList();
        for (PackageModel model : allPackageList) {
            String newestPID = model.packageID;
            for(PackageModel historyModel: allDownloadedHistoryModelList) {
                if (model.productName.equalsIgnoreCase(historyModel.productName)) {
                    if(StringUtil.toInt(historyModel.packageID) > StringUtil.toInt(model.packageID)) {
                        newestPID  = historyModel.packageID;
                    }
                    break;
                }
            }
            HashMap item = buildRequestItem(model.productName, model.packageID, newestPID);
            allPackageIDList.add(item);
        }

        // History entries of type Bundle, Plugin or Hotfix are added again as separate items with
        // current "0", so one product can appear in two items.
        for(PackageModel model: allDownloadedHistoryModelList) {
            if("Bundle".equalsIgnoreCase(model.packageType) ||
                    "Plugin".equalsIgnoreCase(model.packageType) ||
                    "Hotfix".equalsIgnoreCase(model.packageType))
                {
                HashMap item = buildRequestItem(model.productName, "0", model.packageID);
                allPackageIDList.add(item);
            }
        }
        return allPackageIDList;
    }

    /**
     * Public entry that delegates to makeRequestItem; it returns null for a null productName.
     */
    public static HashMap buildRequestItem(String productName, String current, String newest)
    {
        return makeRequestItem(productName, current, newest);
    }

    /**
     * The base ID is the largest of the in-use, backup and given current IDs; negative values
     * become 0, and a zero newest value takes the base. Example: in-use "120", backup "118",
     * current "115", newest "0" gives base 120 and newest 120.
     */
    private static HashMap<String, Object> oneRequestedProductInfoCombineWork(String productName, String current, String newest) {

        if (productName == null) {
            return null;
        }
        PackageModel inUseModel = PackageUtil.getInUsePackageIfo(productName);
        String inUseID = inUseModel != null ? inUseModel.getPkgId() : "";

        PackageModel inBakModel = PackageUtil.getInBakPackageIfo(productName);
        String inBakID = inBakModel != null ? inBakModel.getPkgId() : "";

        int inUsePackageID = StringUtil.toInt(inUseID);
        int inBakPackageID = StringUtil.toInt(inBakID);
        int requestPackageID = StringUtil.toInt(current);

        int realCurrentPID = Math.max(Math.max(inUsePackageID, inBakPackageID), requestPackageID);
        int realNewestPID = StringUtil.toInt(newest);

        if (realCurrentPID < 0) {
            realCurrentPID = 0;
        }
        if (realNewestPID < 0) {
            realNewestPID = 0;
        }
        if (realNewestPID == 0) {
            realNewestPID = realCurrentPID;
        }

        HashMap<String, Object> item = new HashMap<>();
        item.put(kRequestProductName, productName);
        item.put(kRequestBasePackageID, realCurrentPID);
        item.put(kRequestNewestPackageID, realNewestPID);
        return item;
    }

    /**
     * Products enabled by PackageV3Config take the combined path that also looks at in-use and
     * backup packages; other products use only the given strings.
     */
    private static HashMap<String, Object> makeRequestItem(String productName, String current, String newest) {

        if(PackageV3Config.shouldUseShareWorkForProudct(productName)) {
            return oneRequestedProductInfoCombineWork(productName, current, newest);
        }

        if (productName == null) {
            return null;
        }
        // Example: current "37", newest "0" gives base 37 and newest 37; current "37", newest "42"
        // keeps 37 and 42.
        int realCurrentPID = StringUtil.toInt(current);
        int realNewestPID = StringUtil.toInt(newest);

        if (realCurrentPID < 0) realCurrentPID = 0;

        if (realNewestPID < 0) realNewestPID = 0;

        if (realNewestPID == 0) {
            realNewestPID = realCurrentPID;
        }

        HashMap<String, Object> item = new HashMap<>();
        item.put(kRequestProductName, productName);
        item.put(kRequestBasePackageID, realCurrentPID);
        item.put(kRequestNewestPackageID, realNewestPID);
        return item;
    }

    /**
     * Entry point for logging a service response, used from the HTTP success callback.
     */
    public static void logPackageList(ArrayList<PackageModel> packageList, String productName) {
        {
            logPackageListSuccess(packageList, productName);
        }
    }

    //12378返回后的统计
    private static void logPackageListSuccess(ArrayList<PackageModel> packageList, String productName)
    {
        HashMap properties = new HashMap();

        ArrayList<String> arrPackageUrl = new ArrayList<String>();
        if(packageList != null) {
            for (PackageModel model : packageList) {
                arrPackageUrl.add("[" + model.productCode + "-" + model.hybridPackageInfoID + "]=>" + model.pkgURL);
            }
        }
        // A non-empty list is sent as "[code-id]=>url" entries, and an empty or null list is sent
        // as isEmpty "true".
        if (arrPackageUrl.size() > 0) {
            properties.put("toDownloadList", arrPackageUrl);
        } else {
            properties.put("isEmpty", "true");
        }

        if(!StringUtil.emptyOrNull(productName)) {
            properties.put("productName", productName);
        }
        String metricName = "o_h5_package_list_success";
        int arrLength = arrPackageUrl.size();
        // The metric value is the number of returned packages, so an empty response logs 0.
        UBTLogUtil.logMetric(metricName, arrLength, properties);

        // The detailed log is written only in non-production builds or when xlg logging is on; it
        // sorts a copy by product code and, for an empty result, asks PackageLogUtil to show an
        // environment error if needed.
        if(Env.isProductEnv() == false || LogUtil.xlgEnabled()) {
            String strInfo = "增量服务成功，返回:" + arrLength + "条数据, list=";
            if (packageList != null && packageList.size() > 0) {
                ArrayList<PackageModel> tempList = new ArrayList<>();
                tempList.addAll(packageList);
                Collections.sort(tempList, new Comparator<PackageModel>() {
                    @Override
                    public int compare(PackageModel a, PackageModel b) {
                        String productCodeA = a.productCode;
                        String productCodeB = b.productCode;
                        return productCodeA.compareToIgnoreCase(productCodeB);
                    }
                });

                int i = 0;
                for (PackageModel model : tempList) {
                    i++;
                    strInfo += "\n" + i + ": " + model.productCode + "-" + model.hybridPackageInfoID + "=>" + model.pkgURL;
                }
            }
            else {
                PackageLogUtil.showPackageDownloadEnvErrorIfNeed();
            }

            PackageLogUtil.xlgLog(strInfo + "\n");
        }
    }

    /**
     * Returns the live static list, which is filled only after an all-products request has been
     * built.
     */
    public static ArrayList<String> notInAppProductList() {
        return g_notInAppProductList;
    }

    public static String getEnvName() {
        return getEnv();
    }

    /**
     * Returns the production-package label in production builds; otherwise it returns a test label
     * that includes the current network environment name.
     */
    private static String getEnv() {
        String env = "生产包";
        if (!Env.isProductEnv()) {
            env = "测试包-" + Env.getNetworkEnvType().getName() + "环境";
        }
        return env;
    }
}
