/*
 * Keeps a map from page id to the product names that should be fetched ahead of time, and drives a
 * chain of background pre-downloads. requestRecommendPackagesIfNeed fills the map from a server
 * response and a mobile config category, but only while the map is still empty. It then gathers up
 * to ten recommended products plus those tied to the auto-download page id and passes them to
 * preDownloadTopUsePackages. That method waits 1.5 seconds, then downloads the products one after
 * another through PackageManager. Lookups by activity or page id read the same map, and all
 * callers share the one instance from INSTANCE(). As elsewhere, a handler returned by
 * ASMUtils.getInterface takes over a call when present.
 */
package ctrip.android.pkg;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/*
 * 此类负责分析，管理PackagePreLoadManager相关的工作
 *
 */
public class PackagePreLoadManager {

    /**
     * The JVM creates instance when this holder class is first initialized, for example on the
     * first INSTANCE() call. Class initialization guarantees that creation runs once.
     */
    public static class InstanceHolder {
        public static final PackagePreLoadManager instance = new PackagePreLoadManager();

        private InstanceHolder() {}
    }

    public static PackagePreLoadManager INSTANCE() {
        if (ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 2) != null) {
            return (PackagePreLoadManager) ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 2).accessFunc(2, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    /**
     * Static, so it is shared by every caller. The response handler reads it to add that page's
     * related products to the pre-download set.
     */
    private static String autoDownloadPageId;
    /**
     * Maps a page id to a set of product names. It is written only by saveRelatedPackageName, and
     * any entry makes requestRecommendPackagesIfNeed return without sending a request.
     */
    private Map<String, Set<String>> preDownloadPageMap = new HashMap<>();

    /**
     * Returns the stored set itself, not a copy, or null when the page has no entry.
     */
    private synchronized Set<String> getRelatedPackageName(String pageID) {
        if (ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 4) != null) {
            return (Set) ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 4).accessFunc(4, new Object[]{pageID}, this);
        }
        if (preDownloadPageMap.containsKey(pageID)) {
            return preDownloadPageMap.get(pageID);
        } else {
            return null;
        }
    }

    public static void setAutoDownloadPageId(String pageId) {
        if (ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 1) != null) {
            ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 1).accessFunc(1, new Object[]{pageId}, null);
            return;
        }
        PackagePreLoadManager.autoDownloadPageId = pageId;
    }

    public static String getAutoDownloadPageId() {
        String pageId = PackagePreLoadManager.autoDownloadPageId;
        return pageId;
    }

    /**
     * 获取activity对应PageID的相关联模块
     *
     * @param activity
     * @return
     */
    public synchronized Set<String> getRelatedPackageName(Activity activity) {
        if (ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 3) != null) {
            return (Set) ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 3).accessFunc(3, new Object[]{activity}, this);
        }
        // Resolves the page id through FoundationContextHolder, then does the same map lookup as
        // the private String overload.
        String pageID = this.getPageIDForActivity(activity);
        if (preDownloadPageMap.containsKey(pageID)) {
            return preDownloadPageMap.get(pageID);
        }
        return null;
    }

    /**
     * A true flag with a current activity gives that activity's page id. A false flag with a
     * recorded last page id gives that id. Any other case gives "". A true flag with no current
     * activity does not fall back to the last page id.
     */
    public String getPageIDForProductName(String productName, boolean forCurrentActivity) {
        if (ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 6) != null) {
            return (String) ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 6).accessFunc(6, new Object[]{productName, forCurrentActivity ? (byte) 1 : (byte) 0}, this);
        }
        if (forCurrentActivity && FoundationContextHolder.getCurrentActivity() != null) {
            return this.getPageIDForActivity(FoundationContextHolder.getCurrentActivity());
        }
        if (!forCurrentActivity && FoundationContextHolder.getLastActivityPageId() != null) {
            return FoundationContextHolder.getLastActivityPageId();
        }
        return "";
    }

    public String getPageIDForActivity(Activity activity) {
        if (ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 7) != null) {
            return (String) ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 7).accessFunc(7, new Object[]{activity}, this);
        }
        return FoundationContextHolder.getPageIDForActivity(activity);
    }

    /**
     * A null or empty set does nothing. Every download step shares one iterator, so products are
     * fetched one at a time. For {A, B}, A starts after 1500 ms, A's callback starts B, and B's
     * callback finds hasNext false and ends the chain.
     */
    public void preDownloadTopUsePackages(final Set<String> productNames) {
        if (ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 8) != null) {
            ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 8).accessFunc(8, new Object[]{productNames}, this);
            return;
        }
        if (productNames != null && productNames.size() != 0) {
            final Iterator<String> iterator = productNames.iterator();
            final Runnable downLoadHelper = new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("4c19699a87fae3a0368e97751fca7645", 1) != null) {
                        ASMUtils.getInterface("4c19699a87fae3a0368e97751fca7645", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Ends the chain once every product has been taken from the shared iterator.
                    if (!iterator.hasNext()){
                        return;
                    }
                    // Every product is requested with the fixed tag "appLaunch".
                    PackageManager.preDownloadPackageForProduct("appLaunch", iterator.next(), new PackageDownloadListener() {
                        @Override
                        public void onPackageDownloadCallback(PackageModel productPackage, Error error) {
                            if (ASMUtils.getInterface("26aa8c3e8ecf7944c6ad2d42e8ed882e", 1) != null) {
                                ASMUtils.getInterface("26aa8c3e8ecf7944c6ad2d42e8ed882e", 1).accessFunc(1, new Object[]{productPackage, error}, this);
                                return;
                            }
                            // Returns early when isInvoked() reports true. A repeated callback on
                            // the same listener therefore cannot advance the shared iterator a
                            // second time and skip a product.
                            if (isInvoked()){
                                return;
                            }
                            super.onPackageDownloadCallback(productPackage, error);
                            // 当前模块结束后继续下载下一个
                            run();
                        }
                    });
                }
            };
            // 延时1.5S，提前下载高频模块
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("b58117e1271be550562ee9037c9b46c3", 1) != null) {
                        ASMUtils.getInterface("b58117e1271be550562ee9037c9b46c3", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    downLoadHelper.run();
                }
            }, 1500);

            // 记录下载数量的日志
            StringBuilder productNameStr = new StringBuilder();
            // Joins the names with a trailing comma, so {A, B} logs "A,B,".
            for (String productName : productNames) {
                productNameStr.append(productName);
                productNameStr.append(",");
            }
            Map<String, String> tags = new HashMap<>();
            tags.put("productName", productNameStr.toString());
            // The metric value is the number of products scheduled. It is logged right away, not
            // after the downloads finish.
            UBTLogUtil.logMetric("o_h5_auto_pre_download", productNames.size(), tags);
        }
    }

    public void requestRecommendPackagesIfNeed() {
        if (ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 9) != null) {
            ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Stops once any page mapping exists, so after a successful fill a later call sends no
        // request.
        synchronized (this) {
            if (preDownloadPageMap.size() > 0) {
                return;
            }
        }
        JSONObject params = new JSONObject();
        params.put("platform", "android");
        // The callback is not forced onto the main thread, so the response handling below may run
        // on a background thread.
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequestForJson("/18088/json/getRecommendPackagesV3", params)
                .setBadNetworkConfig(new BadNetworkConfig(true)).setCallbackToMainThread(false);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (ASMUtils.getInterface("8e2fcfce7f559802340ccd35efa9880b", 1) != null) {
                    ASMUtils.getInterface("8e2fcfce7f559802340ccd35efa9880b", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // Expected shape: pageId → {data: [{productCode: ...}]}. Each productCode is saved
                // under its page, and any missing level is skipped.
                JSONObject statisticsMap = response.responseBean.getJSONObject("statisticsMap");
                if (statisticsMap != null) {
                    for (String pageId : statisticsMap.keySet()) {
                        JSONObject productsObjects = statisticsMap.getJSONObject(pageId);
                        if (productsObjects != null) {
                            JSONArray productsArray = productsObjects.getJSONArray("data");
                            if (productsArray != null) {
                                for (int i = 0; i < productsArray.size(); i++) {
                                    JSONObject productObja = productsArray.getJSONObject(i);
                                    if (productObja != null) {
                                        String productName = productObja.getString("productCode");
                                        saveRelatedPackageName(pageId, productName);
                                    }
                                }
                            }
                        }
                    }
                }
                // 根据mobileConfig配置补充页面关联的模块
                CtripMobileConfigManager.CtripMobileConfigModel packageBusinessConfig = CtripMobileConfigManager.getMobileConfigModelByCategory("CTPackageBusinessConfigAndroid");
                // Each config key is treated as a page id whose value is an array of product
                // names. Entries merge into the same map as the server data, so one page can
                // collect products from both. Non-array values give null from optJSONArray and are
                // skipped.
                if (packageBusinessConfig != null) {
                    org.json.JSONObject fftPageListConfig = packageBusinessConfig.configJSON();
                    if (fftPageListConfig != null) {
                        Iterator<String> keys = fftPageListConfig.keys();
                        while (keys.hasNext()) {
                            String keyId = keys.next();
                            org.json.JSONArray productArray = fftPageListConfig.optJSONArray(keyId);
                            if (productArray != null && productArray.length() > 0) {
                                for (int i = 0; i < productArray.length(); i++) {
                                    String product = productArray.optString(i);
                                    saveRelatedPackageName(keyId, product);
                                }
                            }
                        }
                    }
                }

                // Collects non-empty productCodes into a set, so duplicates do not count. The size
                // check runs after each add, so 15 distinct entries stop at 10.
                JSONArray result = response.responseBean.getJSONArray("usePackages");
                Set<String> recommendProduct = new HashSet<>();
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        String product = result.getJSONObject(i).getString("productCode");
                        if (!TextUtils.isEmpty(product)) {
                            recommendProduct.add(product);
                        }
                        // 最多预下载10个模块
                        if (recommendProduct.size() >= 10) {
                            break;
                        }
                    }
                }
                // 把主动预下载的PageId业务相关的模块加入
                String pageId = getAutoDownloadPageId();
                if (!TextUtils.isEmpty(pageId)) {
                    // Reads the map filled earlier in this handler, so the page's server and
                    // config entries are included. These products are added after the ten-item
                    // cap, so 10 recommended plus 3 page products gives 13.
                    Set<String> products = queryRelatedPackages(PackagePreLoadManager.this, pageId);
                    synchronized (PackagePreLoadManager.this) {
                        if  (products != null) {
                            recommendProduct.addAll(products);
                        }
                    }
                }

                // An empty set reaches preDownloadTopUsePackages and returns there without
                // scheduling anything.
                PackagePreLoadManager.this.preDownloadTopUsePackages(recommendProduct);
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("8e2fcfce7f559802340ccd35efa9880b", 2) != null) {
                    ASMUtils.getInterface("8e2fcfce7f559802340ccd35efa9880b", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                // The error is only logged. The map stays empty, so the next call sends the
                // request again.
                LogUtil.e("error when requestRecommendPackagesIfNeed:" + error.exception.getMessage());
            }
        });
    }

    /**
     * Creates the page's set on first use. The HashSet ignores a repeated product name for the
     * same page.
     */
    public synchronized void saveRelatedPackageName(String pageId, String productName) {
        if (ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 5) != null) {
            ASMUtils.getInterface("41d42bcbd702877ceb83eeab78219cef", 5).accessFunc(5, new Object[]{pageId, productName}, this);
            return;
        }
        Set<String> relatedProduct = preDownloadPageMap.get(pageId);
        if (relatedProduct == null) {
            relatedProduct = new HashSet<>();
            preDownloadPageMap.put(pageId, relatedProduct);
        }
        relatedProduct.add(productName);
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private PackagePreLoadManager() {}

    /**
     * A static bridge to the private String lookup, taking the manager explicitly. It returns the
     * raw stored set, or null for an unknown key. The response callback calls it at the
     * auto-download step.
     */
    public static Set queryRelatedPackages(PackagePreLoadManager packagePreLoadManager, String key) {
        return packagePreLoadManager.getRelatedPackageName(key);
    }

}
