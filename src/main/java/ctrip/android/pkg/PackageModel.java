/*
 * Holds one downloadable package's metadata and its place in the download queue, built either from
 * a server JSON record or from a cached string map. setPkgId writes hybridPackageInfoID and
 * packageID together, and getPkgId reads them back. targetHybridPackageInfoID is a separate base
 * id used by getBasePkgId, and toLogMetaInfo chooses between the two ids. Each method first asks
 * ASMUtils.getInterface for a handler under this class key and its own index; when one exists, the
 * arguments go to accessFunc, its result is returned and the local body is skipped.
 */
package ctrip.android.pkg;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pkg.util.PackageV3Config;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageModel {



    /**
     * 此队列决定任务什么时候被真正执行
     */
    public enum QueueStatus {
        /**
         * 排队等待下载
         */
        DownloadWaiting,
        /**
         * 正在下载
         */
        Downloading,
        /**
         * 下载完成后等待安装
         */
        InstallWaiting,
        /**
         * 正在安装
         */
        Installing,
        /**
         * 下载当前任务结束
         */
        Finished

    }
    /**
     * Constants are declared from VeryHigh down to Low, so comparing ordinals ranks VeryHigh
     * first.
     */
    public enum QueuePriority {
        /**
         * 非常高
         */
        VeryHigh,
        /**
         * 高
         */
        High,
        /**
         * 普通
         */
        Normal,
        /**
         * 低
         */
        Low
    }



    /**
     * Known values for packageType, which the JSON constructor reads from the pkgType entry.
     */
    public static final String pkgType_Bundle = "Bundle";
    public static final String pkgType_Plugin = "Plugin";
    public static final String pkgType_Hybrid = "Hybrid";
    public static final String pkgType_ReactNative = "ReactNative";
    public static final String pkgType_Hotfix = "Hotfix";
    public static final String pkgType_MiniAPP = "MiniApp";
    public static final String pkgType_FlutterAndroidHotfix = "FlutterAndroidHotfix";
    public static final String pkgType_Custom = "CustomPublish";


    /**
     * Known values for productCode, which the JSON constructor reads from pkgCode.
     */
    public static final String pkgCode_DynamicSo = "So";
    public static final String pkgCode_QigsawHotfix = "QigsawHotfix";


    /**
     * A Boolean object rather than a primitive, so it stays null unless set.
     */
    public Boolean isForce;

    public String productName;
    private String buildId;
    /**
     * getPkgId prefers this over packageID whenever it is non-empty.
     */
    public String hybridPackageInfoID;   // default packageID
    /**
     * Read by getBasePkgId; both constructors seed it with the same pkgId value as the main id.
     */
    public String targetHybridPackageInfoID; // after using share work
    public String packageID;
    public String packageType;
    public String signCode;//signature
    public String pkgURL;
    public String description;//pkgDescription
    public String productNameCN;
    public int size;//pkgSize
    /**
     * Filled from the priority entry, with 100 passed to StringUtil.toInt as the fallback.
     */
    public int priorityLeve;
    public int dataVersion;
    public String productCode;//pkgCode
    public int productId;
    public int increFlag;
    /**
     * Starts false and changes only through setUseProxy.
     */
    private boolean useProxy = false;
    public boolean isPreLoad;

    /*recovery status*/
    public int downloadRetryTimes;
    public String localFileName;


    /*loading queue*/
    public QueueStatus queueStatus;
    public QueuePriority queuePriority;
    public long startDownloadTimestamp;
    public String downloadPage;
    public PackageDownloadListener downloadCallback;
    public String requestPkgID;/*request pkg Id*/
    public boolean isDownloadedFromServer;/*is downloaded from server*/

    /**
     * An absent key gives the empty string rather than null, and so does a JSONException, which is
     * printed. This lets the constructor's TextUtils.isEmpty fallbacks treat both cases the same
     * way.
     */
    private static String getString(JSONObject params, String key){
        if (ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 9) != null) {
            return (String) ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 9).accessFunc(9, new Object[]{params, key}, null);
        }
        if (params.has(key)){
            try {
                return params.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 从服务端拉取下来的结构初始化
     * @param pkg
     */
    public PackageModel(JSONObject pkg){
        // pkgId is passed to both setPkgId and setBasePkgId. For example, pkgId "123" makes
        // getPkgId() and getBasePkgId() both return "123" until one of them is changed.
        productName = getString(pkg, "pkgName");
        setPkgId(getString(pkg, "pkgId"));
        setBuildId(getString(pkg, "buildId"));
        setBasePkgId(getString(pkg, "pkgId"));
        packageType = getString(pkg, "pkgType");
        pkgURL = getString(pkg, "pkgURL");
        signCode = getString(pkg, "signature");
        productCode = getString(pkg, "pkgCode");
        productNameCN = getString(pkg, "pkgNameCN");
        // Missing Chinese name and code both fall back to pkgName. A record that has only pkgName
        // "abc" ends with productNameCN and productCode both "abc".
        if (TextUtils.isEmpty(productNameCN)){
            productNameCN = productName;
        }
        if (TextUtils.isEmpty(productCode)){
            productCode = productName;
        }
        // Only the size parse uses the one-argument StringUtil.toInt; the priority parse passes
        // its own fallback of 100.
        size = StringUtil.toInt(getString(pkg, "pkgSize"));
        priorityLeve = StringUtil.toInt(getString(pkg, "priority"), 100);
        description = getString(pkg, "pkgDescription");
    }

    /**
     * 从本地缓存map初始化
     * @param packageMap
     */
    public PackageModel(HashMap<String,String> packageMap){
        try{
            // The chained assignment gives productCode and productName the same value. HashMap.get
            // returns null for a missing key, so unlike the JSON constructor, absent entries leave
            // nulls here. buildId is never set and stays null.
            productCode = productName = packageMap.get("productName");

            packageType = packageMap.get("pkgType");
            signCode = packageMap.get("signature");
            pkgURL = packageMap.get("pkgURL");
            setPkgId(packageMap.get("pkgId"));
            setBasePkgId(packageMap.get("pkgId"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field at its Java default, including a null queueStatus and queuePriority.
     */
    public PackageModel(){
    }

    /**
     * Returns hybridPackageInfoID unless it is null or empty, and packageID otherwise. For
     * example, hybrid "" with packageID "77" gives "77".
     */
    public String getPkgId(){
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 1) != null){
            return (String)ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 1).accessFunc(1, new Object[0], this);
        }
        if(StringUtil.emptyOrNull(hybridPackageInfoID)){
            return packageID;
        }
        return hybridPackageInfoID;
    }

    /**
     * Parses getPkgId(); any failure, including a null or non-numeric id, returns -1. For example,
     * "42" gives 42 and "abc" gives -1.
     */
    public int getPkgIdAsInter(){
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 2) != null){
            return (Integer)ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 2).accessFunc(2, new Object[0], this);
        }
        try{
            return Integer.parseInt(this.getPkgId());
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * Writes both id fields, so getPkgId returns this value right after the call.
     */
    public void setPkgId(String pkgId){
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 3) != null){
            ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 3).accessFunc(3, new Object[]{pkgId}, this);
            return;
        }
        this.hybridPackageInfoID = pkgId;
        this.packageID = pkgId;
    }

    public String getBuildId(){
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 4) != null){
            return (String)ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 4).accessFunc(4, new Object[0], this);
        }
        return buildId;
    }

    public void setBuildId(String buildId){
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 5) != null){
            ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 5).accessFunc(5, new Object[]{buildId}, this);
            return;
        }
        this.buildId = buildId;
    }

    /**
     * A non-empty productCode wins over productName. Both constructors copy the name into an empty
     * code, so the two differ only after direct field changes.
     */
    public String getProductName(){
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 6) != null){
            return (String)ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 6).accessFunc(6, new Object[0], this);
        }
        if(!StringUtil.emptyOrNull(productCode)){
            return productCode;
        }
        return productName;
    }

    public boolean isUseProxy(){
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 7) != null){
            return (Boolean)ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 7).accessFunc(7, new Object[0], this);
        }
        return useProxy;
    }

    //标记是否需要用Proxy
    public void setUseProxy(boolean useProxy){
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 8) != null){
            // The boolean travels in the argument array as byte 1 or 0.
            ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 8).accessFunc(8, new Object[]{useProxy?(byte) 1:(byte) 0}, this);
            return;
        }
        this.useProxy = useProxy;
    }

    public String getBasePkgId(){
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 10) != null){
            return (String)ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 10).accessFunc(10, new Object[0], this);
        }
        return this.targetHybridPackageInfoID;
    }

    public void setBasePkgId(String basePkgId){
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 11) != null){
            ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 11).accessFunc(11, new Object[]{basePkgId}, this);
            return;
        }
        this.targetHybridPackageInfoID = basePkgId;
    }

    /**
     * Builds a small log object. The base id is reported only when it is non-empty and
     * PackageV3Config.shouldUseShareWorkForProudct(productName) is true; otherwise getPkgId() is
     * used. A JSONException is printed, and the fields added before it are still returned.
     */
    public JSONObject toLogMetaInfo(){
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 12) != null){
            return (JSONObject)ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 12).accessFunc(12, new Object[0], this);
        }
        JSONObject logMetaInfo = new JSONObject();
        try{
            if(!TextUtils.isEmpty(getBasePkgId())&& PackageV3Config.shouldUseShareWorkForProudct(productName)){
                logMetaInfo.put("pkgId",getBasePkgId());
            }else{
                logMetaInfo.put("pkgId",getPkgId());
            }
            // With org.json, putting a null value removes the key, so a null pkgURL, packageType
            // or buildId leaves that key out.
            logMetaInfo.put("pkgURL",pkgURL);
            logMetaInfo.put("pkgType",packageType);
            logMetaInfo.put("buildId",buildId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return logMetaInfo;
    }


    @Override
    public String toString() {
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 13) != null){
            return (String)ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 13).accessFunc(13, new Object[0], this);
        }
        // For example, productName "abc", id "12" and URL "u" give "[abc]:12, URL:u".
        return "[" + productName + "]:" + getPkgId() + ", URL:" + pkgURL;
    }

    @Override
    public boolean equals(Object o) {
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 14) != null){
            return (Boolean)ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 14).accessFunc(14, new Object[]{o}, this);
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PackageModel pkg2 = (PackageModel) o;
        // Equality uses only productId and a case-insensitive productName, so "ABC" and "abc" with
        // the same productId are equal.
        return this.productId == pkg2.productId && StringUtil.equalsIgnoreCase(this.productName,pkg2.productName);
    }
    @Override
    public int hashCode() {
        if(ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 15) != null){
            return (Integer)ASMUtils.getInterface("e04a85b2fd1ee45eb9db0b10303f7725", 15).accessFunc(15, new Object[0], this);
        }
        // Folds only the fields equals compares, productId and the lower-cased productName, with
        // the usual multiply-by-31 step, so equal models have equal hash codes.
        int result = productId;
        result = 31 * result + (productName != null ? productName.toLowerCase(Locale.ROOT).hashCode() : 0);
        return result;
    }

}
