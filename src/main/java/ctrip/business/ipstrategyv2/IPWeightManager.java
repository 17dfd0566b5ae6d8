/*
 * Keeps a live weight for each server IP and uses it to pick the IP and port for each request.
 * Weights start from fixed defaults in init and change per request outcome in reportTaskResult.
 * refreshIPWeightByConnect recomputes them in bulk: either at once from list order, or by queuing
 * a WeightCalcRunnable on a single-thread executor that socket-tests each IP on port 443 and swaps
 * the results into the shared ConcurrentHashMap. A volatile ticket lets only the newest queued
 * calculation finish, and the first finished calculation switches getIPForTask from the
 * network-based default IP to the highest-weight IP. Every method first asks ASMUtils.getInterface
 * for a handler by index; when one is returned, it forwards its arguments to accessFunc and skips
 * its own body.
 */
package ctrip.business.ipstrategyv2;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 权重计算管理器
 */
public class IPWeightManager {
    //IP权重，连接测试权重=超时毫秒时间-连接毫秒时间+100，连接失败为0，阿卡迈ip权重为超时毫秒时间+105
    private Map<String,Integer> ipWeightMap = new ConcurrentHashMap<>();
    private static final int WEIGHT_AVAILABLE = 105; //可用ip权重
    private static final int WEIGHT_NORMAL = 100; //权重默认值
    private static final int WEIGHT_NOT_VERY_GOD = 5; //权重糟糕
    private static final int WEIGHT_LOWEST = 0; //最低权重
    private static int DEFAULT_CONNECT_TEST_TIMEOUT = 3000; //默认连接超时毫秒时间
    private static int DEFAULT_CONNECT_TEST_PORT = 443; //连接测试端口
    private int currentPort = -1; //多端口轮询记录

    private volatile boolean ipweightCalcFinished = false; //权重计算是否执行完毕
    private WeightChangeCallback weightChangeCallback; //权重变化回调
    //权重计算任务序号，相同ticket才会执行
    private volatile long currentWeightTicket = 0;
    /**
     * One worker thread, so queued weight calculations run one at a time in submission order and
     * never write ipWeightMap concurrently with each other.
     */
    private ExecutorService weightCalcExecutor = Executors.newSingleThreadExecutor();
    private static volatile IPWeightManager instance;//声明一个单例对象
    private IPWeightManager() {
    }
    public static synchronized IPWeightManager getInstance() {
        // When getInterface yields a handler for index 1, the instance comes from its accessFunc
        // instead; the same forward-and-return pattern opens every method below.
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 1) != null) {
            return (IPWeightManager) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 1).accessFunc(1, new Object[0], null);
        }
        // Lazy creation is guarded by the synchronized method, so concurrent first calls share one
        // instance.
        if (instance == null) {
            instance = new IPWeightManager();
        }
        return instance;
    }
    /**
     * 初始化ip权重,设置默认值，和ip加入到记录队列
     */
    public void init(List<String> originIPList) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 2) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 2).accessFunc(2, new Object[]{originIPList}, this);
            return;
        }
        // A null or empty list is rejected with a RuntimeException, since getHighestWeightIP needs
        // at least one entry to pick from.
        if (originIPList == null || originIPList.isEmpty()) {
            throw new RuntimeException("origin List must not EMPTY");
        }
        //计算权重时粗略计算，设置默认值
        for (String originIP : originIPList) {
            // Akamai IPs start at 3000 + 105 = 3105, above any tested ordinary IP (at most 3000 -
            // 0 + 100 = 3100), so they win selection until a calculation runs; others start at
            // 100. Keys already in the map but absent from the list are kept, since entries are
            // only put.
            if (AkamaiManager.isAkamaiEnable() && AkamaiManager.isAkamaiIP(originIP)) { //ip为阿卡迈ip，赋值不同权重
                ipWeightMap.put(originIP,WEIGHT_AVAILABLE + DEFAULT_CONNECT_TEST_TIMEOUT);
            } else {
                ipWeightMap.put(originIP,WEIGHT_NORMAL);
            }
        }
    }

    /**
     * These three lookups delegate to TimeZoneIPManager; getDefaultIP chooses among them.
     */
    public String getIPByCarrier(){
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 4) != null) {
            return (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 4).accessFunc(4, new Object[0], this);
        }
        return TimeZoneIPManager.INSTANCE().getIPByCurrentCarrier();
    }
    public String getChinaTelecomIP(){
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 5) != null) {
            return (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 5).accessFunc(5, new Object[0], this);
        }
        return TimeZoneIPManager.INSTANCE().getIPChinaTelecom();
    }
    public String getTimeZoneIP(){
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 3) != null) {
            return (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 3).accessFunc(3, new Object[0], this);
        }
        return TimeZoneIPManager.INSTANCE().getIPByCurrentTimeZone();
    }
    /**
     * 获取最优默认IP，根据网络环境选择
     */
    public String getDefaultIP() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 6) != null) {
            return (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 6).accessFunc(6, new Object[0], this);
        }
        // Case-insensitive match on the network type string. On Wi-Fi inside the China time zone
        // the China Telecom IP is used, on other networks the carrier's IP, and outside China the
        // time-zone IP either way.
        if (StringUtil.equalsIgnoreCase("WIFI", NetworkStateUtil.getNetworkTypeInfo())) {
            return CtripTime.isCurrentTimeZoneInChian() ? getChinaTelecomIP() : getTimeZoneIP();
        } else {
            return CtripTime.isCurrentTimeZoneInChian() ? getIPByCarrier() : getTimeZoneIP();
        }
    }
    /**
     * 获取当前缓存中权重最高的IP
     */
    public String getHighestWeightIP() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 7) != null) {
            return (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 7).accessFunc(7, new Object[0], this);
        }
        List<String> highestWeightIPList = new ArrayList<>();
        // Starting below the lowest real weight (0) ensures the first entry always opens the
        // candidate list.
        int highestWeight = -1;

        logAllIPAndWeightIfNeed();

        // Collects every IP tied at the maximum, e.g. {a:105, b:2900, c:2900} gives [b, c].
        for (Map.Entry<String ,Integer> entry : ipWeightMap.entrySet()) {
            if (entry.getValue() > highestWeight) {
                highestWeight = entry.getValue();
                highestWeightIPList.clear();
                highestWeightIPList.add(entry.getKey());
            } else if (entry.getValue() == highestWeight) {
                highestWeightIPList.add(entry.getKey());
            }
        }

        Random random = new Random();
        // Ties are broken uniformly at random so equal IPs share load; the map must hold at least
        // one entry because nextInt requires a positive bound.
        return highestWeightIPList.get(random.nextInt(highestWeightIPList.size()));
    }
    /**
     * 根据task获取当前使用IP
     */
    public String getIPForTask(Task task) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 8) != null) {
            return (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 8).accessFunc(8, new Object[]{task}, this);
        }
        // Outside the release package, a non-empty string stored under mock_ip_list_test/iplist
        // overrides every other choice and is returned as is.
        if (!ctrip.android.basebusiness.env.Package.isMCDReleasePackage()){
            String ip = CTKVStorage.getInstance().getString("mock_ip_list_test", "iplist", "");
            if (!TextUtils.isEmpty(ip)){
                return ip;
            }
        }
        if(Env.isProductEnv()) { //线上环境
            String defaultIP = ""; //权重计算前， 使用默认IP
            // The network-based default is tried only before the first weight calculation finishes
            // and only with the default-IP strategy on; ipweightCalcFinished is never cleared in
            // this class, so afterwards selection is always by weight.
            if (!ipweightCalcFinished && CommConfig.useDefaultIPV2()){
                defaultIP = getDefaultIP();
                CommLogUtil.e("SOTPConnection", "getDefaultServerIP:" + defaultIP);
            }
            // An empty default IP falls through to weight-based selection.
            if (!TextUtils.isEmpty(defaultIP)){
                return defaultIP;
            } else {
                return getHighestWeightIP();
            }
        } else if(Env.isBaolei()){
            // A null task passes a null business code to the test config.
            return CommConfig.getInstance().getSotpTestConfig().getSpecialIP(task != null ? task.getBusinessCode() : null);
        } else {
            return CommConfig.getInstance().getSotpTestConfig().getTestIP(task != null ? task.getBusinessCode() : null);
        }
    }
    /**
     * 根据task获取当前端口
     */
    public int getPortForTask(Task task) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 9) != null) {
            return (int) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 9).accessFunc(9, new Object[]{task}, this);
        }
        if (Env.isProductEnv()){
            // Round-robins over asyncSocketPorts by locating the last returned port: with [443,
            // 80, 8080] and currentPort -1, indexOf gives -1 so 443 is returned, then 80, then
            // 8080, then it wraps to 443. The list must be non-empty for get and the modulo.
            List<Integer> lists = CommConfig.getInstance().asyncSocketPorts;
            int nextPos = 0;
            int pos = lists.indexOf(currentPort);
            if (pos == -1) {
                nextPos = 0;
            } else {
                nextPos = (pos + 1) % lists.size();
            }
            currentPort = lists.get(nextPos);
            return currentPort;
        } else if (Env.isBaolei()){
            return CommConfig.getInstance().getSotpTestConfig().getSpecialPort(task != null ? task.getBusinessCode() : null);
        } else {
            return CommConfig.getInstance().getSotpTestConfig().getTestPort(task != null ? task.getBusinessCode() : null);
        }
    }
    /**
     * IP是否命中阿卡迈
     */
    public boolean isAkamaiIp(String ip) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 11) != null) {
            return (boolean) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 11).accessFunc(11, new Object[]{ip}, this);
        }
        // Checks Akamai membership only; unlike init and doConnectTest, it does not also require
        // AkamaiManager.isAkamaiEnable().
        return AkamaiManager.isAkamaiIP(ip);
    }
    /**
     * SOTP请求任务执行后，通过结果刷新IP权重
     */
    public void reportTaskResult(String ip ,int costTime ,  TaskFailEnum result) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 10) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 10).accessFunc(10, new Object[]{ip, new Integer(costTime), result}, this);
            return;
        }
        // Every reported result, success included, is passed to TimeZoneIPManager.reportIPError
        // before any weight check.
        TimeZoneIPManager.INSTANCE().reportIPError(ip);
        // IPs not already tracked are never added here; only init and the bulk refreshes introduce
        // keys.
        if (!ipWeightMap.containsKey(ip)) {
            return;
        }
        // -1 is used below as a keep-current sentinel. Connection failure drops to 0; success
        // restores 105 only when the old weight is 5 or below; serialization failure keeps the
        // weight; any other failure sets 5. E.g. a 2900 IP hit by another failure falls to 5, and
        // its next success lifts it to 105, not back to 2900.
        int newWeight = WEIGHT_LOWEST;
        int oldWeight = ipWeightMap.get(ip);
        if(result == TaskFailEnum.CONNECTION_FAIL){
            newWeight = WEIGHT_LOWEST;
        }else if(result == TaskFailEnum.NO_FAIL){
            if(oldWeight <= WEIGHT_NOT_VERY_GOD) {
                newWeight = WEIGHT_AVAILABLE;
            }else{
                newWeight = -1; //不重新赋值
            }
        }else if(result == TaskFailEnum.SERIALIZE_REQUEST_FAIL){
            newWeight = -1; //不重新赋值
        }
        else {
            newWeight = WEIGHT_NOT_VERY_GOD;
        }
        // The callback fires whenever a weight is assigned, even if the new value equals the old
        // one.
        if (newWeight != -1){
            ipWeightMap.put(ip,newWeight);
            notifyWeightChagne();
        }
        logAllIPAndWeightIfNeed();
    }
    public Map<String, Integer> getIpWeightMap() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 12) != null) {
            return (Map) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 12).accessFunc(12, new Object[0], this);
        }
        // Returns the live map itself, so callers see later updates and any change they make
        // affects selection.
        return ipWeightMap;
    }
    /**
     * 刷新IP权重
     */
    public void refreshIPWeightByConnect(final List<String> preferIPList, final List<String> isSelectNextList, final boolean isForceCheckAll , final boolean useBackListIfNeed, final boolean refreshAfterCalcFinish) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 14) != null) {
            // Boolean arguments are forwarded as Byte 1 or 0.
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 14).accessFunc(14, new Object[]{preferIPList, isSelectNextList, new Byte(isForceCheckAll ? (byte) 1 : (byte) 0), new Byte(useBackListIfNeed ? (byte) 1 : (byte) 0), new Byte(refreshAfterCalcFinish ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // With the default-IP strategy on, a check-all refresh is ignored unless it comes from the
        // backup-list path (useBackListIfNeed true).
        if (!useBackListIfNeed && CommConfig.useDefaultIPV2() && isForceCheckAll){
            return; //默认IP策略下，非备用列表的全量刷新不处理
        }
        // List contents are concatenated only when logging is on.
        if (CommLogUtil.isLogOpen()){
            StringBuilder ipListStr = new StringBuilder();
            for (String ip : preferIPList) {
                ipListStr.append(ip+"==");
            }
            StringBuilder alternateIpListStr = new StringBuilder();
            for (String ip : isSelectNextList) {
                alternateIpListStr.append(ip+"==");
            }
            CommLogUtil.e("IPStrategyV2","refreshIPWeightByConnect: preferIPList:"+ipListStr.toString()+", extIPList:"+alternateIpListStr.toString() + ", checkAll:"+isForceCheckAll);
        }
        // Runs before either branch: every tracked IP absent from both lists is removed at once,
        // even though new weights for the lists may only arrive later from the executor.
        offlineIPIfNeed(preferIPList, isSelectNextList);
        // The check-all overseas case is handled synchronously from list order with no socket
        // test, and counts as a finished calculation immediately.
        if (isForceCheckAll && CommConfig.useOverseaIPV2() /* 全球部署IPV2计算*/) {
            currentWeightTicket++;
            resetOverseaListWeight(preferIPList, isSelectNextList);
            notifyWeightCalcFinished();
            notifyWeightChagne();
        } else {
            // Bumping the ticket before submitting makes any runnable still queued or running
            // stale; its next checkTicket throws and it stops without writing ipWeightMap.
            currentWeightTicket++;
            // For check-all the two lists swap roles: isSelectNextList is tested first as the
            // prior list and preferIPList becomes the alternate list, and isForceCheckAll is
            // passed as useOversea.
            Runnable weightCalcRunnable = new WeightCalcRunnable(isForceCheckAll ? isSelectNextList : preferIPList, isForceCheckAll ? preferIPList : isSelectNextList,isForceCheckAll, currentWeightTicket, refreshAfterCalcFinish);
            weightCalcExecutor.submit(weightCalcRunnable);
        }
        logAllIPAndWeightIfNeed();
    }

    /**
     * Only one callback is held; setting another replaces it.
     */
    public void setWeightChangeCallback(WeightChangeCallback callback) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 13) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 13).accessFunc(13, new Object[]{callback}, this);
            return;
        }
        weightChangeCallback = callback;
    }
    private void resetOverseaListWeight(List<String> preferIPList, List<String> isForceCheckAll){
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 15) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 15).accessFunc(15, new Object[]{preferIPList, isForceCheckAll}, this);
            return;
        }
        // A null second list leaves the weights untouched.
        if (isForceCheckAll != null){
            Map<String, Integer> orderedDictionary = new HashMap<>();
            // Every known overseas server IP starts at 0, so it stays tracked but loses to any
            // listed IP.
            List<String> allServiceIps =
                    IPListManager.getInstance().getDefaultOverseaTotalServerIPList();
            if (allServiceIps != null) {
                for (String serviceIP : allServiceIps) {
                    orderedDictionary.put(serviceIP, WEIGHT_LOWEST);
                }
            }
            // Walking backward gives earlier entries higher weights: for a list of three, index 2
            // gets 105+3-2 = 106, index 1 gets 107, index 0 gets 108. If an IP appears twice, the
            // earlier index is written last and wins.
            for (int i = isForceCheckAll.size() - 1; i >= 0; i--) {
                String ip = isForceCheckAll.get(i);
                orderedDictionary.put(ip,WEIGHT_AVAILABLE+isForceCheckAll.size()-i);
            }
            // New weights are put first, then every key not in the new dictionary is dropped, so
            // readers never find the map empty mid-swap.
            ipWeightMap.putAll(orderedDictionary);
            ipWeightMap.keySet().retainAll(orderedDictionary.keySet());
        }
    }

    private Set<String> getBackupIpList() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 16) != null) {
            return (Set) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 16).accessFunc(16, new Object[0], this);
        }
        return CommConfig.backupIpList();
    }

    private void refreshIpWithBackupListIfNeed() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 17) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // Any IP with a positive weight counts as reachable, so the backup list is used only when
        // every weight is 0 or the map is empty.
        for (Integer weight : ipWeightMap.values()) {
            if(weight > 0){
                return;
            }
        }
        Set<String> backupIpList= getBackupIpList();
        if (backupIpList != null && !backupIpList.isEmpty()){
            StringBuilder sb = new StringBuilder();
            for (String ip : backupIpList) {
                sb.append(ip);
                sb.append(",");
            }
            Map<String, String> params = new HashMap<>();
            params.put("backupIpList", sb.toString());
            UBTLogPrivateUtil.logMonitor("o_network_backup_iplist", 1, params);

            CommLogUtil.e("IPStrategyV2","refreshIpWithBackupListIfNeed" + params.toString());
            // The backup IPs become the prior list with no alternates. useBackListIfNeed true
            // skips the default-IP early return, and refreshAfterCalcFinish false stops the
            // resulting calculation from calling back into this method. offlineIPIfNeed drops
            // every non-backup IP at once. Called from a worker, this queues the new runnable
            // behind the current one on the same executor.
            refreshIPWeightByConnect(new ArrayList<>(backupIpList), Collections.<String>emptyList(), false, true, false);
        }
    }
    /**
     * The callback carries no data; new values are in the map returned by getIpWeightMap.
     */
    public interface WeightChangeCallback {
        void onWeightChange();
    }

    private void notifyWeightCalcFinished() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 18) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // getIPForTask reads this flag to stop using the default IP.
        ipweightCalcFinished = true;
    }
    private void notifyWeightChagne() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 20) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 20).accessFunc(20, new Object[0], this);
            return;
        }
        // The callback runs on the caller's thread, which for queued calculations is the executor
        // thread.
        if (weightChangeCallback != null) {
            weightChangeCallback.onWeightChange();
        }
    }

    /**
     * 测试ip连接
     */
    public int doConnectTest(String ip){
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 21) != null) {
            return (int) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 21).accessFunc(21, new Object[]{ip}, this);
        }
        int weight = 0;
        // Each test opens a fresh socket to port 443 and waits at most 3000 ms; any exception,
        // including a timeout, leaves the weight at 0.
        Socket socket = new Socket();
        try {
            long connectStart = System.currentTimeMillis();
            socket.connect(new InetSocketAddress(ip, DEFAULT_CONNECT_TEST_PORT), DEFAULT_CONNECT_TEST_TIMEOUT);
            long costTime = System.currentTimeMillis() - connectStart;
            // Elapsed time is based on the wall clock, so a backward clock change can make it
            // negative; that case is scored as the full timeout, giving weight 100.
            if (costTime < 0) { //防止系统时间被修改
                costTime = DEFAULT_CONNECT_TEST_TIMEOUT;
            }
            long connectLatencyMillis = costTime;
            // Faster connects score higher: a 200 ms connect gives 3000 - 200 + 100 = 2900, and a
            // 2999 ms connect gives 101.
            int calcWeight = Long.valueOf(DEFAULT_CONNECT_TEST_TIMEOUT - connectLatencyMillis).intValue() + WEIGHT_NORMAL;
            // A reachable Akamai IP gets a fixed 3105 regardless of latency; an unreachable one
            // still gets 0.
            if (AkamaiManager.isAkamaiEnable() && AkamaiManager.isAkamaiIP(ip)) {
                calcWeight = DEFAULT_CONNECT_TEST_TIMEOUT + WEIGHT_AVAILABLE;
            }
            // A failure to close is only printed and does not change the computed weight.
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            weight = calcWeight;
        } catch (Exception e) {
            CommLogUtil.e("IPStrategyV2","connection exception:" + e.getMessage());
        }
        return weight;
    }
    public class WeightCalcRunnable implements Runnable {

        /**
         * Tested first; in the non-default strategy their results decide whether alternates are
         * tested at all.
         */
        public final List<String> priorIPList;
        public final List<String> alternateIPList;
        /**
         * Set from isForceCheckAll by the caller. It selects the overseas server list, skips the
         * IPv6 boost, and forces alternates to be tested.
         */
        public final  boolean useOversea;
        public final  long ticket;
        public final boolean refreshBackup;

        /**
         * Results are staged here and merged into ipWeightMap only after all tests finish, so a
         * stale or failing run leaves the shared weights unchanged.
         */
        private Map<String,Integer> ipWeightMapTmp = new HashMap<>();

        public WeightCalcRunnable(List<String> priorIPList, List<String> extIPList, boolean useOversea, long ticket, boolean refreshBackup) {
            this.priorIPList = priorIPList;
            this.alternateIPList = extIPList;
            this.useOversea = useOversea;
            this.ticket = ticket;
            this.refreshBackup = refreshBackup;
        }

        private void checkTicket() {
            if (ASMUtils.getInterface("b67da1e8456d490235b0f109c9d84c1e", 2) != null) {
                ASMUtils.getInterface("b67da1e8456d490235b0f109c9d84c1e", 2).accessFunc(2, new Object[0], this);
                return;
            }
            // Throwing is how a stale run aborts: run catches the exception, logs it and returns
            // before merging.
            if (this.ticket != currentWeightTicket) {
                CommLogUtil.e("IPStrategyV2","checkTicket wrong");
                throw new IllegalArgumentException("current runnable ticket wrong, stop right now!");
            }
        }
        private void resetInChinaIpV6Weight(){
            if (ASMUtils.getInterface("b67da1e8456d490235b0f109c9d84c1e", 3) != null) {
                ASMUtils.getInterface("b67da1e8456d490235b0f109c9d84c1e", 3).accessFunc(3, new Object[0], this);
                return;
            }
            // Only the non-overseas calculation is adjusted.
            if (useOversea || ipWeightMapTmp == null || ipWeightMapTmp.isEmpty()){
                return;
            }
            Set<String> ips = ipWeightMapTmp.keySet();
            StringBuilder changeIps = new StringBuilder();
            for(String ip : ips) {
                // A colon marks an IPv6 literal. When IPv6 is preferred, every reachable one is
                // lifted to 3105, tying with Akamai and beating any tested IPv4 address. Replacing
                // the value of an existing key is not a structural change, so the keySet loop
                // continues.
                if (!TextUtils.isEmpty(ip)
                        && ipWeightMapTmp.get(ip) > 0
                        && CommConfig.getInstance().usePreferIPv6()
                        && ip.contains(":") // preferIPv6
                ){
                        ipWeightMapTmp.put(ip
                                ,DEFAULT_CONNECT_TEST_TIMEOUT + WEIGHT_AVAILABLE);
                    changeIps.append(ip).append(";");
                }
            }
            if (changeIps.toString().length() > 0){
                CommLogUtil.e("IPStrategyV2","preferIPv6, resetInChinaIpV6Weight:" + changeIps.toString());
            }
        }
        @Override
        public void run() {
            if (ASMUtils.getInterface("b67da1e8456d490235b0f109c9d84c1e", 1) != null) {
                ASMUtils.getInterface("b67da1e8456d490235b0f109c9d84c1e", 1).accessFunc(1, new Object[0], this);
                return;
            }
            try {
                // Checked on entry and before every socket test, since each test can block up to
                // 3000 ms while a newer ticket is issued.
                checkTicket();
                Map<String, String> params = new HashMap<>();
                params.put("prior", priorIPList == null ? "" : StringUtil.join(priorIPList.toArray(), ","));
                params.put("alternate", alternateIPList == null ? "" : StringUtil.join(alternateIPList.toArray(), ","));
                CommLogUtil.logMonitor("o_network_weight_start", 1, params);
                boolean priorConnected = false;
                // priorConnected records whether any prior IP scored above 0.
                for (String ip : priorIPList) {
                    checkTicket();
                    int calcWeight = doConnectTest(ip);
                    ipWeightMapTmp.put(ip,calcWeight);
                    if (calcWeight > 0) {
                        priorConnected = true;
                    }
                }
                // With the default-IP strategy only prior IPs are tested; every other IP from the
                // relevant full server list stays tracked at weight 0.
                if (CommConfig.useDefaultIPV2()){ //未计算的ip默认赋最低权重
                    List<String> allServiceIP;
                    if (useOversea){
                        allServiceIP = IPListManager.getInstance().getDefaultOverseaTotalServerIPList();
                    } else {
                        allServiceIP = IPListManager.getInstance().getDefaultGlobalTotalServerIPList();
                    }
                    if (allServiceIP != null) {
                        for (String ipXX : allServiceIP) {
                            if (!ipWeightMapTmp.containsKey(ipXX)){
                                ipWeightMapTmp.put(ipXX,WEIGHT_LOWEST);
                            }
                        }
                    }
                }else{
                    // If a prior IP answered on a non-overseas run, alternates are kept at 0
                    // without testing; otherwise each alternate is tested, adding up to 3000 ms
                    // apiece.
                    if (priorConnected && !useOversea) { //优先ip可连接，备用ip不重新测试，直接赋值
                        for (String ip : alternateIPList) {
                            ipWeightMapTmp.put(ip, WEIGHT_LOWEST);
                        }
                    } else { //alternate IP计算
                        for (String ip : alternateIPList) {
                            checkTicket();
                            int calcWeight = doConnectTest(ip);
                            ipWeightMapTmp.put(ip, calcWeight);
                        }
                    }
                }
                // The IPv6 boost is applied to the staged results before they are published.
                resetInChinaIpV6Weight();
                checkTicket();
                if (ipWeightMapTmp != null && !ipWeightMapTmp.isEmpty()){
                    //1.计算权重前的ip要下线
                    Set<String> offlineList = new HashSet<>(ipWeightMap.keySet());
                    // Old keys missing from the staged results are collected before putAll.
                    // Putting new weights before removing these keys means concurrent readers
                    // never find the map empty mid-swap.
                    offlineList.removeAll(ipWeightMapTmp.keySet());
                    //2. 重新计算后的ips 赋值
                    ipWeightMap.putAll(ipWeightMapTmp);
                    //3. 下线ip移除
                    ipWeightMap.keySet().removeAll(offlineList);
                    ipWeightMapTmp.clear();
                    // Checked only after publishing, so the backup fallback sees the new weights;
                    // when every weight is 0 it queues a backup calculation.
                    if(refreshBackup) {
                        refreshIpWithBackupListIfNeed();
                    }
                    // Only a non-empty result marks the calculation finished and fires the
                    // callback; recordWeightCompleted runs either way.
                    notifyWeightCalcFinished();
                    notifyWeightChagne();
                }
                recordWeightCompleted();
            } catch (Exception e){
                // Any exception, including a stale ticket, ends the run here, and staged weights
                // are not merged.
                e.printStackTrace();
                CommLogUtil.e("IPStrategyV2","weight calc error:"+e.getMessage());
            }
        }
    }

    private void logAllIPAndWeightIfNeed() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 24) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 24).accessFunc(24, new Object[0], this);
            return;
        }
        if (CommLogUtil.isLogOpen()) {
            // The string is built only when logging is on.
            CommLogUtil.e("IPStrategyV2", "current weights:" + getCurrentWeightLogParams());
        }
    }

    private void offlineIPIfNeed(List<String> isForceCheckAll, List<String> isSelectNextList) { //下线权重计算不会计算的ip
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 19) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 19).accessFunc(19, new Object[]{isForceCheckAll, isSelectNextList}, this);
            return;
        }
        // Both lists are combined; when both are empty nothing is removed, otherwise every tracked
        // IP outside them is dropped.
        List<String> listA = new ArrayList<>();
        listA.addAll(isForceCheckAll);
        listA.addAll(isSelectNextList);
        if (listA.isEmpty()){
            return;
        }
        logAllIPAndWeightIfNeed();
        Set<String> currentIPs = ipWeightMap.keySet();
        // Removing from a ConcurrentHashMap while iterating its key set is allowed; its iterator
        // is weakly consistent and does not throw ConcurrentModificationException.
        for (String ip : currentIPs) {
            if(ip != null && !listA.contains(ip)){
                ipWeightMap.remove(ip);
                CommLogUtil.e("IPStrategyV2-offline","offline:"+ip);
            }
        }
        logAllIPAndWeightIfNeed();
    }
    public String getCurrentWeightLogParams() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 23) != null) {
            return (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 23).accessFunc(23, new Object[0], this);
        }
        StringBuilder logDataBuilder = new StringBuilder();
        if (ipWeightMap != null){
            for (Map.Entry<String, Integer> entry : ipWeightMap.entrySet()) {
                // Produces entries of the form "ip:X, weight:W | " in the map's iteration order,
                // with no sorting.
                logDataBuilder.append("ip:" + entry.getKey() + ", weight:" + entry.getValue() + " | ");
            }
        }
       return logDataBuilder.toString();
    }

    private void recordWeightCompleted() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 22) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 22).accessFunc(22, new Object[0], this);
            return;
        }
        // Counts IPs with weight above 0 as effective. That count is reported as the monitor
        // value, with each IP's weight as a string tag.
        int effectiveIpCount = 0;
        Map<String,String> tags = new HashMap<>();
        if (ipWeightMap != null){
            for (Map.Entry<String, Integer> ipWeight : ipWeightMap.entrySet()) {
                tags.put(ipWeight.getKey(),ipWeight.getValue()+"");
                if (ipWeight.getValue() > WEIGHT_LOWEST){
                    effectiveIpCount++;
                }
            }
        }
        logAllIPAndWeightIfNeed();
        UBTLogPrivateUtil.logMonitor("o_network_weight_complete", effectiveIpCount, tags);
    }
}
