/*
 * Builds app usage metrics for launch, time in the foreground, page dwell time and new cid, and
 * sends each through UBTLogUtil.logMetric with a map of string fields. One shared instance holds
 * the launch type, url and source set by sendLaunch or setGlobalLaunchInfo, and sendDuration and
 * sendPageDuration add those values to their own metrics, so launch info should be set before
 * either runs. pageChangeTrigger keeps a rolling previous page, current page and start timestamp
 * across calls, and it turns each page change after the first into one sendPageDuration call.
 * Every method first asks ASMUtils.getInterface for a handler under the class key and its own
 * index; when one is returned, the call goes to its accessFunc and the local body is skipped.
 */
package ctrip.business;

import android.app.Activity;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CTUsageStatistics {
    /**
     * Key under the "ConfigSetting" store where sendLaunch keeps the last inner version code it
     * saw, so the next launch can tell whether the version changed.
     */
    private static final String APPVERSIONKEY = "app_version";
    private static final String TAG = "CTUsageStatistics";
    private String mLaunchType = "";
    private String mUrl = "";
    private String mSource = "";
    /**
     * Page chain kept by pageChangeTrigger; all three stay "undefine" until page-view maps fill
     * them.
     */
    private String pre_page = "undefine", current_page = "undefine", next_page = "undefine";
    /**
     * -1 means no page start time has been recorded yet, which is how pageChangeTrigger tells its
     * first call from later ones.
     */
    private long currentPageStartTs = -1L, currentPageEndTs = -1L;

    /**
     * Holder idiom: INSTANCE is built when this class is first loaded, so getInstance creates the
     * object lazily without locking.
     */
    public static class CTUsageStatisticsHolder {
        private static final CTUsageStatistics INSTANCE = new CTUsageStatistics();

        private CTUsageStatisticsHolder() {
        }

        public static CTUsageStatistics getInstance3() {
            return INSTANCE;
        }
    }

    public static CTUsageStatistics getInstance() {
        // A non-null handler for index 1 supplies the instance in place of the holder's one.
        if (ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 1) != null) {
            return (CTUsageStatistics) ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 1).accessFunc(1, new Object[0], null);
        }
        return CTUsageStatisticsHolder.getInstance3();
    }

    /**
     * 格式化Activity中getReferrer获取到的引用来源
     */
    public String formatActivityReferer(Activity oActivity) {
        if (ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 9) != null) {
            return (String) ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 9).accessFunc(9, new Object[]{oActivity}, this);
        }
        // Default returned when the activity is null or has no referrer.
        String sReferString = "ctrip.android.view";
        if (oActivity == null) {
            return sReferString;
        }
        if (oActivity.getReferrer() != null) {
            sReferString = oActivity.getReferrer().toString();
            if (!TextUtils.isEmpty(oActivity.getPackageName())
                    && sReferString.indexOf(oActivity.getPackageName()) == -1
                    && sReferString.indexOf("//") != -1) {
                String[] arr = sReferString.split("//");
                if (arr != null && arr.length >= 2) {
                    return arr[1];
                }
            }
        }
        return sReferString;
    }

    /**
     * 获取Activity页面启动来源
     */
    public String getLaunchRefer(Activity activity) {
        if (ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 8) != null) {
            return (String) ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 8).accessFunc(8, new Object[]{activity}, this);
        }
        String referString = "";
        if (activity == null) {
            return referString;
        }
        try {
            //通过反射获取activity的mReferrer属性
            Class clazz = Class.forName("android.app.Activity");
            Field reflectField = clazz.getDeclaredField("mReferrer");
            reflectField.setAccessible(true);
            referString = (String) reflectField.get(activity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        //反射失败或不存在referrer
        try {
            // Falls back to getReferrer when reflection left null or "", trimming the uri to the
            // segment after "//" as formatActivityReferer does; any exception here is printed and
            // the value found so far is returned.
            if (TextUtils.isEmpty(referString) && activity.getReferrer() != null) {
                referString = activity.getReferrer().toString();
                if (referString.indexOf("//") != -1) {
                    String[] arr = referString.split("//");
                    if (arr != null && arr.length >= 2) {
                        referString = arr[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return referString;
    }

    public void pageChangeTrigger(String next_page, Map<String, String> extendMap){
        if (ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 6) != null) {
            ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 6).accessFunc(6, new Object[]{next_page, extendMap}, this);
            return;
        }
        // First call only records the previous page id and the page-view timestamp as the start,
        // and sends nothing; if the timestamp is missing or not a number, the start stays -1 and
        // the next call is again treated as the first.
        if(currentPageStartTs == -1L) {
            if(extendMap != null && !extendMap.isEmpty()) {
                pre_page = extendMap.get("__ubt_pre_pageID");
                try {
                    currentPageStartTs = Long.parseLong(extendMap.get("__ubt_pageview_ts"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Later calls close the page being left: the map's previous-page id names it, and its
            // page-view timestamp becomes the end time.
            this.next_page = next_page;
            if(extendMap != null && !extendMap.isEmpty()) {
                current_page =  extendMap.get("__ubt_pre_pageID");
                try {
                    currentPageEndTs = Long.parseLong(extendMap.get("__ubt_pageview_ts"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // After sending, the page just left becomes the previous page and its end time becomes
            // the next start, so calls form a chain; timestamps 1000, 4000, 9000 give durations of
            // 3 s and then 5 s.
            sendPageDuration(currentPageStartTs, currentPageEndTs, pre_page, current_page, this.next_page, extendMap);
            pre_page = current_page;
            currentPageStartTs = currentPageEndTs;
        }

    }

    /**
     * 发送启动统计
     */
    public void sendLaunch(String launchType, String url, String source) {
        if (ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 3) != null) {
            ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 3).accessFunc(3, new Object[]{launchType, url, source}, this);
            return;
        }
        // Launch info is stored first so that later duration metrics carry it.
        setGlobalLaunchInfo(launchType, url, source);
        Map extend = new HashMap();
        String lastVersion = CTKVStorage.getInstance().getString("ConfigSetting", APPVERSIONKEY, "");
        // Any difference from the stored version counts as an upgrade, including a first launch
        // where nothing is stored and lastVersion is the "" default.
        boolean bUpgrade = !AppInfoConfig.getAppInnerVersionCode().equals(lastVersion);
        extend.put("upgrade", bUpgrade ? "1" : "0");
        extend.put("lastVersion", lastVersion);
        extend.put("currentVersion", AppInfoConfig.getAppInnerVersionCode());
        extend.put("launchType", launchType);
        extend.put("url", url);
        extend.put("source", source);
        UBTLogUtil.logMetric("app_usage_launch", 1, extend);
        // The new version is written only after the metric is logged, so this launch still reports
        // the old lastVersion; later launches of the same version report upgrade "0".
        if (!AppInfoConfig.getAppInnerVersionCode().equals(lastVersion)) {
            CTKVStorage.getInstance().setString("ConfigSetting", APPVERSIONKEY, AppInfoConfig.getAppInnerVersionCode());
        }
    }

    /**
     * 发送用户在应用内时长统计
     *
     * @param birthTime            应用从后台切换至前台的时间戳
     * @param endTime              应用从前台切换至后台的时间戳
     * @param lastPage             应用最后所在的页面ID(不传则在方法内根据基类SDK获取当前页面)
     * @param isOnPageChangeBefore true-表示调用方在基类SDK的onPageChange之前；false-表示调用方在基类SDK的onPageChange之后
     */
    public void sendDuration(long birthTime, long endTime, String lastPage, boolean isOnPageChangeBefore) {
        if (ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 4) != null) {
            ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 4).accessFunc(4, new Object[]{new Long(birthTime), new Long(endTime), lastPage, new Byte(isOnPageChangeBefore ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        try {
            Map extend = new HashMap();
            // When called after the page change, the lastPage argument is replaced by UBT's
            // current page, or by its previous page if the current one is "sdk_enter_background";
            // a null info map keeps the argument.
            if (!isOnPageChangeBefore) {
                //如果在UBT基类SDK的onPageChange之后的话，取当前界面ID
                Map<String, String> mapPageInfos = UBTLogPrivateUtil.getCurrentPageInfo(true);
                if (mapPageInfos != null) {
                    lastPage = mapPageInfos.get("page");
                    if ("sdk_enter_background".equals(lastPage)) {
                        lastPage = mapPageInfos.get("prevpage");
                    }
                }
            }

            extend.put("last_page", lastPage);
            extend.put("birthTime", "" + birthTime);
            extend.put("endTime", "" + endTime);
            extend.put("launchType", mLaunchType);
            extend.put("url", mUrl);
            extend.put("source", mSource);
            // Value is seconds in the foreground, e.g. birthTime 10000 and endTime 25500 give
            // 15.5; if either timestamp is zero or negative, -1 is sent.
            UBTLogUtil.logMetric("app_usage_duration", birthTime > 0 && endTime > 0 ? (double) (((float) (endTime - birthTime)) / 1000) : -1, extend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放新的cid，发日志
     */
    public void sendNewCid(double value, Map extend) {
        if (ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 5) != null) {
            ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 5).accessFunc(5, new Object[]{new Double(value), extend}, this);
            return;
        }
        // Value and extend go through unchanged under the app_usage_cid metric.
        UBTLogUtil.logMetric("app_usage_cid", value, extend);
    }

    /**
     * 发送页面时长
     */
    public void sendPageDuration(long startTs, long endTs, String prevPage, String currentPage, String nextPageId, Map<String, String> extentMap) {
        if (ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 7) != null) {
            ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 7).accessFunc(7, new Object[]{new Long(startTs), new Long(endTs), prevPage, currentPage, nextPageId, extentMap}, this);
            return;
        }
        try {
            String className = "";
            String pageUrl = "";
            String productName = "";
            Map extend = new HashMap();
            // View class, url and product come from the __pageflow_ keys when the map is
            // non-empty; otherwise they stay "".
            if (extentMap != null && !extentMap.isEmpty()) {
                String className1 = extentMap.get("__pageflow_className");
                className = className1;
                String pageUrl1 = extentMap.get("__pageflow_url");
                pageUrl = pageUrl1;
                productName = extentMap.get("__pageflow_productName");
            }
            extend.put("view_class", className);
            extend.put("page_url", pageUrl);
            extend.put("product", productName);
            extend.put("prev_page", prevPage);
            extend.put("current_page", currentPage);
            extend.put("next_page", nextPageId);
            extend.put("start_ts", String.valueOf(startTs));
            extend.put("end_ts", String.valueOf(endTs));
            extend.put("launchType", mLaunchType);
            extend.put("url", mUrl);
            extend.put("source", mSource);
            // Duration in seconds from the two timestamps, e.g. start 1000 and end 4500 give 3.5.
            UBTLogUtil.logMetric("app_usage_page_duration", (float) (endTs - startTs) / 1000, extend);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain assignment of the shared launch fields, which sendDuration and sendPageDuration read
     * on each call.
     */
    public void setGlobalLaunchInfo(String launchType, String url, String source) {
        if (ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 2) != null) {
            ASMUtils.getInterface("0230f24f6a47b0d9e4903e73faee978e", 2).accessFunc(2, new Object[]{launchType, url, source}, this);
            return;
        }
        this.mLaunchType = launchType;
        this.mUrl = url;
        this.mSource = source;
    }
}
