/*
 * Fetches per-business-unit server IP lists from an HTTP endpoint and keeps them in a static
 * concurrent map, in SharedPreferences and in registered callbacks. fetchSeverIPConfigFromServer
 * builds a GetServerIPConfigRequest from the location data of the registered ServerIpDataProvider,
 * so setServerIpDataProvider must be called first. On success, work moves to a background thread
 * that merges the lists into the map, notifies callbacks, stores the JSON and schedules the next
 * fetch. On error, a retry is scheduled with a growing delay. serverIPArrayWithCategory reads the
 * map and reloads it from SharedPreferences when it is empty; getInstance must run first because
 * it creates that map.
 */
package ctrip.android.network.serverip;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.comm.CookieManager;
import ctrip.business.ipstrategyv2.TimeZoneIPManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * serverIP配置管理者
 */
@ProguardKeep
public class ServerIPConfigManager {

    /**
     * Single instance, created lazily by getInstance together with cachedServerIPMap.
     */
    private static ServerIPConfigManager serverIPConfigManager = null;
    /**
     * Source of location data for every request; while it is null, building a
     * GetServerIPConfigRequest throws a RuntimeException.
     */
    private static ServerIpDataProvider serverIpDataProvider = null;
    private final String kServerIPConfigCacheKey = "kServerIPConfigCacheKey";//保存的key
    /**
     * The oversea flag is written with putLong and read back with getLong, then cast to int on
     * restore.
     */
    private final String kServerIPConfigOverseaKey = "kServerIPConfigOverseaKey";//境外or中国SP的key
    private SharedPreferences serverIPSP;
    /**
     * Every callback registered here is notified after each successful response, on the background
     * thread that handled it.
     */
    private List<ServerIPConfigCallBack> serverIPConfigCallBacks = Collections
            .synchronizedList(new ArrayList<ServerIPConfigCallBack>());
    /**
     * Static map from buName to that unit's IP list, created in getInstance. The shown code only
     * puts entries, so a unit missing from a later response keeps its earlier list.
     */
    private static ConcurrentHashMap<String, List<SeverIPDetailModel>> cachedServerIPMap;
    /**
     * True while a request is in flight; both HTTP callbacks clear it. A fetch started while it is
     * true does nothing.
     */
    private static boolean isSended = false;
    /**
     * Set to the current time after each non-null response and read by isValidTimeInterval.
     */
    private static String lastReqTimeStamp = "";
    /**
     * Request timeout in milliseconds, i.e. 45 seconds.
     */
    private static final int mTimeOut = 45000;
    /**
     * Minimum gap in seconds, compared against the time since lastReqTimeStamp in
     * isValidTimeInterval.
     */
    private static final long intervalTime = 300;

    /**
     * Consecutive failed requests, capped at 3 in onError and reset to 0 after a successful
     * response.
     */
    private int requestFailCount = 0;
    /**
     * Base retry step; the actual delay is this value times requestFailCount.
     */
    private int requestFailRetryIntervalTime = 5000;//单位毫秒

    /**
     * Opens the private SharedPreferences file through FoundationContextHolder, so that context
     * must already be set when getInstance first runs.
     */
    private ServerIPConfigManager() {
        serverIPSP = FoundationContextHolder.getContext().getSharedPreferences("BaseNetworkServerIPStorageSP", Context.MODE_PRIVATE);
    }

    /**
     * Posted on the main handler by scheduleServerIPConfigRequestLoop; each run starts another
     * fetch, whose callbacks schedule the next run, forming the refresh loop.
     */
    private Runnable delayTaskRunnable = new Runnable() {
        @Override
        public void run() {
            // When a patch handler is registered for this method, the call is handed to it and the
            // normal body is skipped; the same check opens every method below.
            if (ASMUtils.getInterface("76377bf2dd48fb13bdd7bb3b3c41467c", 1) != null) {
                ASMUtils.getInterface("76377bf2dd48fb13bdd7bb3b3c41467c", 1).accessFunc(1, new Object[0], this);
                return;
            }
            fetchSeverIPConfigFromServer();
        }
    };

    /**
     * serverIP配置更新回调接口
     */
    public interface ServerIPConfigCallBack {
        /**
         * Receives the live static map itself, not a copy, so later merges by initCacheMaps are
         * visible through it; defaultIpList is passed on exactly as the server sent it.
         */
        void onSeveripConfigSuccess(int isOversea, Map<String, List<SeverIPDetailModel>> cachedServerMap, List<ServerIPDefaultModel> defaultIpList);
    }

    /**
     * serverIP返回的默认IP
     */
    @ProguardKeep
    public static class ServerIPDefaultModel {
        public String ip;
        public boolean oversea;//是否为境外IP
    }

    /**
     * serverIP返回的IP明细
     */
    @ProguardKeep
    public static class SeverIPDetailModel {
        public String ip;
        public String ipName;//IP机房名称
        public double score;//IP权重

        public String ipType;
    }

    /**
     * serverIP配置
     */
    @ProguardKeep
    public static class SeverIPItemModel {
        public String buName;//BU名称(英文)
        public String buCNName;//BU名称(中文)
        /**
         * Stored as the map value under buName by initCacheMaps.
         */
        public List<SeverIPDetailModel> valideIPList;
    }

    /**
     * serverIP接口返回
     */
    @ProguardKeep
    public static class GetServerIPConfigResponse {
        /**
         * Copied into the static isOversea field and saved under kServerIPConfigOverseaKey.
         */
        public int overseaFlag; //是否为境外IP
        /**
         * Compared with "CN"; any other value, including null, hands the IDC list to
         * TimeZoneIPManager.
         */
        public String clientRegionCode; //客户端地区代码
        public List<String> clientIdcCodeList;//距离客户端最近的机房列表
        /**
         * Forwarded to CookieManager after each successful response.
         */
        public String clientIp; //客户端的公网IP
        public List<SeverIPItemModel> buIPInfoList;
        public List<ServerIPDefaultModel> defaultIpList;
    }

    @ProguardKeep
    public static class ServerIpLocationDataModel {
        public boolean isOversea;   //是否国外
        public double latitude;     //纬度
        public double longitude;    //经度
        public String cityName;
        public String provinceName;
        public String countryName;
    }

    @ProguardKeep
    public class GetServerIPConfigRequest {
        public String appID;
        public boolean isOversea;   //是否国外
        public double latitude;     //纬度
        public double longitude;    //经度
        public String cityName;
        public String provinceName;
        public String countryName;

        /**
         * Fields are filled at construction, so creating the object throws when no provider or no
         * location data is available.
         */
        public GetServerIPConfigRequest() {
            initRequestParams();
        }

        private void initRequestParams() {
            if (ASMUtils.getInterface("f689639c024a4217f46397cf4e0cb1c1", 1) != null) {
                ASMUtils.getInterface("f689639c024a4217f46397cf4e0cb1c1", 1).accessFunc(1, new Object[0], this);
                return;
            }
            appID = AppInfoConfig.getAppId();

            // Precondition check: the request cannot be built without location data, and failing
            // fast here stops a request going out with empty coordinates.
            if (serverIpDataProvider == null || serverIpDataProvider.getServerIpLocationData() == null) {
                throw new RuntimeException("ServerIP not init! or locationData is null!");
            }
            ServerIpLocationDataModel locationData = serverIpDataProvider.getServerIpLocationData();
            latitude = locationData.latitude;
            longitude = locationData.longitude;
            cityName = locationData.cityName;
            provinceName = locationData.provinceName;
            countryName = locationData.countryName;
            isOversea = locationData.isOversea;
        }

        public String getPath() {
            if (ASMUtils.getInterface("f689639c024a4217f46397cf4e0cb1c1", 2) != null) {
                return (String) ASMUtils.getInterface("f689639c024a4217f46397cf4e0cb1c1", 2).accessFunc(2, new Object[0], this);
            }
            // Path passed to CTHTTPRequest.buildHTTPRequest along with this object as the body.
            return "/18088/getServerIPV3.json";
        }
    }


    public static ServerIPConfigManager getInstance() {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 2) != null) {
            return (ServerIPConfigManager) ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 2).accessFunc(2, new Object[0], null);
        }
        // Fast path returns the existing instance; otherwise the class lock makes sure only one
        // instance and one map are ever created.
        if (serverIPConfigManager != null) {
            return serverIPConfigManager;
        } else {
            synchronized (ServerIPConfigManager.class) {
                if (serverIPConfigManager == null) {
                    serverIPConfigManager = new ServerIPConfigManager();
                    cachedServerIPMap = new ConcurrentHashMap<>();
                }
            }
            return serverIPConfigManager;
        }
    }

    /**
     * Written both from a server response and from SharedPreferences in restoreServerIPConfigData.
     */
    private static int isOversea = 0;

    /**
     * 初始化ServerIpDataProvider用于获取ServerIpLocationDataModel
     *
     * @param ipDataProvider ipDataProvider
     */
    public static void setServerIpDataProvider(ServerIpDataProvider ipDataProvider) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 1) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 1).accessFunc(1, new Object[]{ipDataProvider}, null);
            return;
        }
        // Must happen before the first fetch, because each request reads the location data from
        // this provider.
        serverIpDataProvider = ipDataProvider;
    }

    /**
     * 注册 ServerIPConfig配置回调
     */
    public void addServerIPConfigCallback(ServerIPConfigCallBack callBack) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 6) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 6).accessFunc(6, new Object[]{callBack}, this);
            return;
        }
        // Duplicates are not checked, so a callback added twice is notified twice; remove takes
        // out one occurrence per call.
        serverIPConfigCallBacks.add(callBack);
    }

    /**
     * 注销 ServerIPConfig配置回调
     */
    public void removeServerIPConfigCallback(ServerIPConfigCallBack callBack) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 7) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 7).accessFunc(7, new Object[]{callBack}, this);
            return;
        }
        serverIPConfigCallBacks.remove(callBack);
    }

    /**
     * 从服务器拉取serverip信息
     */
    public void fetchSeverIPConfigFromServer() {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 5) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Sends only from the main process and only when no other request is pending.
        if (!isSended && AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            GetServerIPConfigRequest ipConfigRequest = new GetServerIPConfigRequest();
            isSended = true;
            CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(ipConfigRequest.getPath(), ipConfigRequest, GetServerIPConfigResponse.class).disableSOTPProxy(true);
            // Each request gets its own BadNetworkConfig built with true.
            request.setBadNetworkConfig(new BadNetworkConfig(true));
            CTHTTPClient.getInstance().sendRequest(request.timeout(mTimeOut), new CTHTTPCallback<GetServerIPConfigResponse>() {
                @Override
                public void onError(final CTHTTPError e) {
                    if (ASMUtils.getInterface("4709fc567a81c183adb7e6fdcac65112", 2) != null) {
                        ASMUtils.getInterface("4709fc567a81c183adb7e6fdcac65112", 2).accessFunc(2, new Object[]{e}, this);
                        return;
                    }
                    // Cleared before scheduling so the delayed retry can pass the isSended guard.
                    isSended = false;
                    requestFailCount++;
                    // Caps the count so the delay stops growing: failures 1, 2, 3, 4 give delays
                    // of 5000, 10000, 15000 and 15000 ms.
                    if (requestFailCount >= 3) {
                        requestFailCount = 3;
                    }
                    //重试间隔为 requestFailRetryIntervalTime x 连续失败次数，失败次数最多计为3次
                    int delayTime = requestFailRetryIntervalTime * requestFailCount;
                    //出错了，延迟后重试
                    scheduleServerIPConfigRequestLoop(delayTime);
                }

                @Override
                public void onResponse(final CTHTTPResponse<GetServerIPConfigResponse> response) {
                    if (ASMUtils.getInterface("4709fc567a81c183adb7e6fdcac65112", 1) != null) {
                        ASMUtils.getInterface("4709fc567a81c183adb7e6fdcac65112", 1).accessFunc(1, new Object[]{response}, this);
                        return;
                    }
                    // Cleared on the callback thread before the heavy work moves to a background
                    // thread, so the next scheduled fetch is not blocked.
                    isSended = false;
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("9b3756060b4dd0ca2d206b073af1e927", 1) != null) {
                                ASMUtils.getInterface("9b3756060b4dd0ca2d206b073af1e927", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            if (response != null) {
                                lastReqTimeStamp = DateUtil.getCurrentTime();
                                isOversea = response.responseBean.overseaFlag;
                                // Merges the new lists into the map before callbacks run, so
                                // listeners see the updated data.
                                initCacheMaps(response.responseBean.buIPInfoList);
                                //通知所有的监听者
                                for (ServerIPConfigCallBack serverIPConfigCallBack : new ArrayList<>(serverIPConfigCallBacks)) {
                                    serverIPConfigCallBack.onSeveripConfigSuccess(response.responseBean.overseaFlag, cachedServerIPMap, response.responseBean.defaultIpList);
                                }
                                if (!StringUtil.equals(response.responseBean.clientRegionCode, "CN")) {
                                    TimeZoneIPManager.INSTANCE().setCurrentIDCList(response.responseBean.clientIdcCodeList);
                                }
                                // Serialized once and used both for storage and for the monitor
                                // log.
                                String serverIpDetailListJsonString = JSON.toJSONString(response.responseBean.buIPInfoList);
                                storeServerIPConfigData(serverIpDetailListJsonString, isOversea);
                                //通知CookieManager，上报公网ip地址
                                CookieManager.getInstance().setClientSourceIP(response.responseBean.clientIp);

                                int nextLoopTime = getConfigRequestLoopIntervalTime();
                                // 上报监控埋点
                                Map<String, String> extendMap = new HashMap<>();
                                extendMap.put("data", serverIpDetailListJsonString);
                                // Logged before the reset below, so the record holds how many
                                // failures came before this success.
                                extendMap.put("requestFailCount", requestFailCount + "");
                                extendMap.put("currentRequestLoopIntervalTime", nextLoopTime + "");
                                UBTLogPrivateUtil.logMonitor("o_serveripconfig_success", 0, extendMap);
                                requestFailCount = 0;
                                // 正常间隔时间去请求下一次
                                scheduleServerIPConfigRequestLoop(nextLoopTime);

                            } else {
                                //出错了，按配置的间隔时间重试
                                scheduleServerIPConfigRequestLoop(getConfigRequestLoopIntervalTime());
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns the in-memory map when it has entries; otherwise reloads isOversea and the stored
     * JSON, returning null when nothing was saved.
     */
    private ConcurrentHashMap<String, List<SeverIPDetailModel>> restoreServerIPConfigData() {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 11) != null) {
            return (ConcurrentHashMap<String, List<SeverIPDetailModel>>) ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 11).accessFunc(11, new Object[0], this);
        }
        if (cachedServerIPMap != null && cachedServerIPMap.size() > 0) {
            return cachedServerIPMap;
        }
        String string = serverIPSP.getString(kServerIPConfigCacheKey, "");
        isOversea = (int) serverIPSP.getLong(kServerIPConfigOverseaKey, 0);
        if (TextUtils.isEmpty(string)) {
            return null;
        } else {
            // Parses the saved list of SeverIPItemModel back and merges it into the map as a
            // server response would be.
            ArrayList<SeverIPItemModel> models = (ArrayList<SeverIPItemModel>) JSON.parseArray(string, SeverIPItemModel.class);
            initCacheMaps(models);
            return cachedServerIPMap;
        }
    }

    /**
     * Runs on the background thread after a successful response; apply writes asynchronously, and
     * the list and flag go in one edit.
     */
    private void storeServerIPConfigData(String serverIpConfigListString, int isOversea) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 10) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 10).accessFunc(10, new Object[]{serverIpConfigListString, new Integer(isOversea)}, this);
            return;
        }
        SharedPreferences.Editor spEdit = serverIPSP.edit();
        spEdit.remove(kServerIPConfigCacheKey);
        spEdit.putString(kServerIPConfigCacheKey, serverIpConfigListString);
        spEdit.putLong(kServerIPConfigOverseaKey, isOversea);
        spEdit.apply();
    }

    /**
     * Returns a new list, so callers may change it without touching the cache. Example: with data
     * cached, an unknown category gives an empty list; with no data at all, it gives null.
     */
    public ArrayList<SeverIPDetailModel> serverIPArrayWithCategory(String category) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 8) != null) {
            return (ArrayList<SeverIPDetailModel>) ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 8).accessFunc(8, new Object[]{category}, this);
        }
        // Called for its side effect of filling cachedServerIPMap from SharedPreferences when
        // memory is empty.
        restoreServerIPConfigData();
        if (cachedServerIPMap == null || cachedServerIPMap.size() <= 0)
            return null;
        ArrayList<SeverIPDetailModel> result = new ArrayList<>();
        List<SeverIPDetailModel> tempList = cachedServerIPMap.get(category);
        if (tempList != null && tempList.size() > 0) {
            result.addAll(tempList);
        }
        return result;
    }

    public interface ServerIpDataProvider {
        ServerIpLocationDataModel getServerIpLocationData();
    }


    /**
     * Merges rather than rebuilds: each item with a non-empty buName replaces that key's list, and
     * items without a buName are skipped.
     */
    private void initCacheMaps(List<SeverIPItemModel> modes) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 9) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 9).accessFunc(9, new Object[]{modes}, this);
            return;
        }
        if (modes == null) return;

        // 映射
        for (int i = 0; i < modes.size(); i++) {
            SeverIPItemModel model = modes.get(i);
            String key = model.buName;
            if (!TextUtils.isEmpty(key)) {
                cachedServerIPMap.put(key, model.valideIPList);
            }
        }
    }

    /**
     * Reads serverIPRequestIntervalTime in minutes from the CommunicationConfig category,
     * defaulting to 2 when the config or key is missing or reading throws. Example: 2 becomes 2 ×
     * 60 × 1000 = 120000 ms.
     */
    private int getConfigRequestLoopIntervalTime() {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 3) != null) {
            return (Integer) ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 3).accessFunc(3, new Object[0], this);
        }
        int loopInterval = 2;//默认为2分钟
        try {
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.
                    getMobileConfigModelByCategory("CommunicationConfig");
            if (configModel != null) {
                JSONObject json = configModel.configJSON();
                if (json != null) {
                    loopInterval = json.optInt("serverIPRequestIntervalTime", 2);
                }
            }
        } catch (Exception e) {
            LogUtil.e("ServerIPConfigManager", "getConfigRequestLoopIntervalTime exception.", e);
        }
        // 返回单位毫秒
        return loopInterval * 60 * 1000;
    }

    /**
     * Removing before posting keeps only one pending run, so a new schedule replaces any earlier
     * one rather than adding a second loop.
     */
    private void scheduleServerIPConfigRequestLoop(int time) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 4) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 4).accessFunc(4, new Object[]{new Integer(time)}, this);
            return;
        }
        try {
            ThreadUtils.getMainHandler().removeCallbacks(delayTaskRunnable);
            ThreadUtils.getMainHandler().postDelayed(delayTaskRunnable, time);
        } catch (Exception e) {
            LogUtil.e("ServerIPConfigManager", "error when scheduleServerIPConfigRequestLoop", e);
        }
    }

    /**
     * Returns true when no successful response has been recorded yet, or when at least 300 seconds
     * have passed since the last one.
     */
    private boolean isValidTimeInterval() {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 12) != null) {
            return (Boolean) ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 12).accessFunc(12, new Object[0], this);
        }
        if (StringUtil.emptyOrNull(lastReqTimeStamp))
            return true;

        // 获取时间戳差值，单位毫秒
        long timeOffsetInMillis = DateUtil.compareDateStringByLevel(DateUtil.getCurrentTime(), lastReqTimeStamp, 5);

        // The difference is taken as milliseconds, divided by 1000 to get seconds, and made
        // absolute, so a timestamp ahead of the clock still counts. Example: 299999 ms gives 299
        // s, which is below 300, so the result is false.
        long timeOffset = Math.abs(timeOffsetInMillis / 1000);
        // 当前间隔时间不小于300s则重新请求配置
        if (timeOffset >= intervalTime) {
            return true;
        } else {
            return false;
        }
    }
}
