/*
 * Keeps the lists of server addresses the communication layer connects to: a cached domestic list,
 * a cached overseas list and two default lists. It also decides whether the client prefers
 * overseas servers. init must run once before anything else. It opens the SharedPreferences file,
 * restores the oversea flag and all four lists from it (falling back to the ServerIPProvider's
 * defaults), seeds IPWeightManager, and registers for provider updates and connectivity changes.
 * Provider updates then overwrite the lists in memory and on disk and start a new weight check,
 * and any weight change resets open connections. Every method first asks ASMUtils for a
 * replacement by its index and, if one exists, delegates to it and returns.
 */
package ctrip.business.ipstrategyv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Executors;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public class IPListManager {
    /**
     * Key for the persisted domestic cache; lists are stored as string sets, so order and repeated
     * entries are lost on the next load.
     */
    private static final String SP_GLOBAL_SERVER_IP_LIST =
            "comm_businessServerIPValue_v2";
    private static final String SP_OVERSEA_SERVER_IP_LIST =
            "comm_businessOverseaServerIPValue_v2";
    private static final String SP_DEFAULT_GLOBAL_SERVER_IP_LIST =
            "comm_businessDefaultServerIPValue_v2"; // 本地默认国内IP，不是零时缓存
    private static final String SP_DEFAULT_OVERSEA_SERVER_IP_LIST =
            "comm_businessDefaultOverseaServerIPValue_v2"; // 本地默认国外IP，不是零时缓存

    private Context context;
    private SharedPreferences ipListSP;

    private List<String> globalTotalServerIPList = new CopyOnWriteArrayList<String>(); // 缓存的国内IP列表
    private List<String> overseaTotalServerIPList = new CopyOnWriteArrayList<String>(); // 缓存的国外IP列表
    private List<String> defaultGlobalTotalServerIPList = new CopyOnWriteArrayList<String>(); // 默认的国内IP列表
    private List<String> defaultOverseaTotalServerIPList = new CopyOnWriteArrayList<String>(); // 默认的国外IP列表
    /**
     * Volatile so the double-checked locking in getInstance never gives another thread a partly
     * constructed object.
     */
    private static volatile IPListManager instance;
    private ServerIPProvider serverIPProvider;
    /**
     * Decides which lists are used. It is read from SP and the time zone in initPreferOversea,
     * then overwritten by server flags unless ignoreServerIPOverseaFlag is set.
     */
    private boolean preferOversea = false;
    /**
     * Lets the connectivity receiver treat its first broadcast differently from later ones.
     */
    private boolean connectInit = false; // 初始状态

    private static final String SP_KET_FOR_IP_LIST = "comm_communication_ip_list_sp_v2";
    private static final String SP_KET_FOR_OVERSEA_FLG = "comm_communication_ip_list_sp_v2";

    /**
     * Location codes compared against the ipIty value that the provider callback delivers.
     */
    private static int CLEINT_IP_UNKNOWN = 0;
    private static int CLEINT_IP_Domestic = 1;
    private static int CLEINT_IP_OVERSEA = 2;

    private boolean ignoreServerIPOverseaFlag = false; //当通过SP设置了preferOverseaForTest,就不接受服务器返回的IP对标志位

    private IPListManager() {
    }

    public static IPListManager getInstance() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 1) != null) {
            return (IPListManager) ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 1).accessFunc(1, new Object[0], null);
        }
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (IPListManager.class) {
                if (instance == null) {
                    instance = new IPListManager();
                }
            }
        }
        return instance;
    }

    private boolean containsNeedRemovedIp(Set<String> targetIps) {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 16) != null) {
            return (boolean) ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 16).accessFunc(16, new Object[]{targetIps}, this);
        }
        if (targetIps == null || targetIps.size() < 1) {
            return false;
        }

        try {
            for (String ip : targetIps) {
                if (!TextUtils.isEmpty(ip)) {
                    if ("203.0.113.1".equals(ip.trim())
                            || "203.0.113.2".equals(ip.trim())
                            || "203.0.113.3".equals(ip.trim())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("IPListManager", "containsNeedRemovedIp exception.", e);
        }

        return false;
    }

    /**
     * Source of the built-in default lists and of server updates; init registers exactly one
     * callback through addServerIPSuccessCallback.
     */
    public static interface ServerIPProvider {
        List<String> getDefaultGlobalIPList(); // 提供默认国内的IP列表

        List<String> getDefaultOverseaIPList(); // 提供默认国外的IP列表

        boolean needEnc(String ip);

        void addServerIPSuccessCallback(IPListProviderCallback callback); // IP列表更新成功时候回调

    }

    /**
     * Must be called before other instance methods, because ipListSP and serverIPProvider stay
     * null until here. The oversea flag is restored before the lists so the seed choice below can
     * see it. Both loaders need ipListSP and the provider, so those are assigned first.
     */
    public void init(Context context, ServerIPProvider serverIPProvider) {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 2) != null) {
            ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 2).accessFunc(2, new Object[]{context, serverIPProvider}, this);
            return;
        }
        this.context = context;
        this.serverIPProvider = serverIPProvider;
        ipListSP = context.getSharedPreferences(SP_KET_FOR_IP_LIST, Context.MODE_PRIVATE);

        initPreferOversea();
        initServerIPList();

        List<String> lastedServerIPList = new ArrayList<String>();
        // Default mode seeds IPWeightManager with exactly one default list. Otherwise the domestic
        // cache is always included and the overseas cache is appended only when oversea is
        // preferred. Example: preferOversea true, global [A,B] and oversea [C] give [A,B,C].
        if (CommConfig.useDefaultIPV2()) {
            if (preferOversea) {
                lastedServerIPList.addAll(defaultOverseaTotalServerIPList);
            } else {
                lastedServerIPList.addAll(defaultGlobalTotalServerIPList);
            }
        } else {
            lastedServerIPList.addAll(globalTotalServerIPList);
            if (preferOversea) { // 国外则添加国外IP
                lastedServerIPList.addAll(overseaTotalServerIPList);
            }
        }
        IPWeightManager.getInstance().init(lastedServerIPList);
        // In default mode no weight check runs, either at start-up or on a later reconnect.
        if (!CommConfig.useDefaultIPV2()) {
            startIPWeightCheck(false);
        }

        // 设置serverIPProvider网络回调逻辑
        addServerIPSuccessCallback();
        // 网络切换进行ip测速
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ASMUtils.getInterface("ac797403ba41116da76194ffcc907ba6", 1) != null) {
                    ASMUtils.getInterface("ac797403ba41116da76194ffcc907ba6", 1).accessFunc(1, new Object[]{context, intent}, this);
                    return;
                }
                // The first broadcast received after registration only sets connectInit. Each
                // later broadcast triggers a weight check when a network is connected.
                if (!isConnectInit(IPListManager.this)) {
                    setConnectInit(IPListManager.this, true);
                    return;
                }

                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    CommLogUtil.e("IPStrategyV2", "connection change connected");
                    if (!CommConfig.useDefaultIPV2()) {
                        startIPWeightCheck(false);
                    }
                }
                // Runs on every later broadcast, connected or not, so TimeZoneIPManager's error
                // addresses are cleared on any network change.
                TimeZoneIPManager.INSTANCE().resetErrorIPS();
            }
        }, filter);

        // A weight change resets connections through Executors, so the next connections pick
        // addresses by the new weights.
        IPWeightManager.getInstance().setWeightChangeCallback(new IPWeightManager.WeightChangeCallback() {
            @Override
            public void onWeightChange() {
                if (ASMUtils.getInterface("d366d9ca781647911cc17cd3bd4dab67", 1) != null) {
                    ASMUtils.getInterface("d366d9ca781647911cc17cd3bd4dab67", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                //权重变化了，则需要主动断开连接再重新连接
                Executors.resetConnections();
            }
        });
    }

    // 设置serverIPProvider网络回调逻辑
    private void addServerIPSuccessCallback() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 5) != null) {
            ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 5).accessFunc(5, new Object[0], this);
            return;
        }

        CommLogUtil.e("IPStrategyV2", "start fetch server ip list");
        // Each provider update applies, in order: new cached lists, new default lists, the oversea
        // flag, then a weight check that also requests IPv6 addresses. The flag is set before the
        // check so the check uses the new value.
        serverIPProvider.addServerIPSuccessCallback(new IPListProviderCallback() {
            @Override
            public void onCallback(int ipIty, final List<String> serverIPList, List<String> overSeaList, List<String> defaultGlobalIPList, List<String> defaultOverSeaIPList) {
                if (ASMUtils.getInterface("8f9fa158cf3aed22b90413c0af424855", 1) != null) {
                    ASMUtils.getInterface("8f9fa158cf3aed22b90413c0af424855", 1).accessFunc(1, new Object[]{ipIty, serverIPList, overSeaList, defaultGlobalIPList, defaultOverSeaIPList}, this);
                    return;
                }
                // 更新globalList和overseaList为服务器下发的ip列表
                CommLogUtil.e("IPStrategyV2", "serverIPProvider back");
                updateServerIPList(serverIPList, overSeaList);

                // 更新globalList和overseaList为服务器下发的默认ip列表
                updateDefaultServerList(defaultGlobalIPList, defaultOverSeaIPList);

                //更新海外标志位
                if (ipIty != getIpUnknownType()) {
                    updatePreferOversea(ipIty == getIpOverseaType());
                }
                // 进行ip测速
                startIPWeightCheck(true);
            }
        });
    }

    /**
     * Returns the stored preference, which comes from the saved flag, the time zone, a test
     * override or the server, not from a live network probe.
     */
    public boolean isNetworkOversea() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 8) != null) {
            return (boolean) ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 8).accessFunc(8, new Object[0], this);
        }

        return preferOversea;
    }

    public void startIPWeightCheck(boolean shouldRequestIPV6List) {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 6) != null) {
            ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 6).accessFunc(6, new Object[]{new Byte(shouldRequestIPV6List ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        CommLogUtil.e("IPStrategyV2", "startIPWeightCheck");
        // Passes the cached list objects themselves, not copies, together with the current flag.
        IPWeightManager.getInstance().refreshIPWeightByConnect(globalTotalServerIPList, overseaTotalServerIPList, preferOversea, shouldRequestIPV6List, true);
    }

    /**
     * A null or empty incoming list keeps the current cache for that region, so one region can be
     * updated alone. Both caches are saved afterwards, changed or not.
     */
    private void updateServerIPList(List<String> globalIPList, List<String> overseaIPList) {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 15) != null) {
            ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 15).accessFunc(15, new Object[]{globalIPList, overseaIPList}, this);
            return;
        }
        if (null != globalIPList && globalIPList.size() > 0) {
            globalTotalServerIPList.clear();
            globalTotalServerIPList.addAll(globalIPList);
        }

        if (null != overseaIPList && overseaIPList.size() > 0) {
            overseaTotalServerIPList.clear();
            overseaTotalServerIPList.addAll(overseaIPList);
        }
        // With Akamai only, both caches are emptied and the domestic list holds just the Akamai
        // host; in either Akamai mode the host is then appended to the overseas list. Example:
        // global [A], oversea [B] with only-Akamai gives global [host], oversea [host]. With
        // Akamai enabled but not only, they become [A] and [B, host].
        if (AkamaiManager.isAkamaiEnable()) {
            if (AkamaiManager.isOnlyAkamai()) {
                overseaTotalServerIPList.clear();
                globalTotalServerIPList.clear();
                globalTotalServerIPList.add("overseamobileap.example");
            }
            if (!overseaTotalServerIPList.contains("overseamobileap.example")) {
                overseaTotalServerIPList.add("overseamobileap.example");
            }
        }
        saveGlobalDefaultServerIPList(globalTotalServerIPList);
        saveOverseaDefaultServerIPList(overseaTotalServerIPList);
    }

    /**
     * Ignored entirely when a test override was found at init. commit writes synchronously, so the
     * flag is on disk before the method returns.
     */
    private void updatePreferOversea(boolean isoversea) {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 10) != null) {
            ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 10).accessFunc(10, new Object[]{new Byte(isoversea ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (!ignoreServerIPOverseaFlag) {
            preferOversea = isoversea;
            ipListSP.edit().putBoolean(SP_KET_FOR_OVERSEA_FLG, isoversea).commit();
        }
    }

    /**
     * Updates memory and disk together for each region and skips null or empty input. apply writes
     * in the background, unlike the commit calls elsewhere.
     */
    private void updateDefaultServerList(List<String> globalIPList, List<String> overseaIPList) {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 19) != null) {
            ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 19).accessFunc(19, new Object[]{globalIPList, overseaIPList}, this);
            return;
        }
        SharedPreferences.Editor editor = ipListSP.edit();
        if (null != globalIPList && globalIPList.size() > 0) {
            editor.putStringSet(SP_DEFAULT_GLOBAL_SERVER_IP_LIST, new HashSet<>(globalIPList));
            defaultGlobalTotalServerIPList.clear();
            defaultGlobalTotalServerIPList.addAll(globalIPList);
        }
        if (null != overseaIPList && overseaIPList.size() > 0) {
            editor.putStringSet(SP_DEFAULT_OVERSEA_SERVER_IP_LIST, new HashSet<>(overseaIPList));
            defaultOverseaTotalServerIPList.clear();
            defaultOverseaTotalServerIPList.addAll(overseaIPList);
        }
        editor.apply();
    }

    /**
     * Each loader returns a new list object that replaces the field, so lists obtained earlier
     * from the getters no longer belong to this instance. The cached lists fall back to the
     * provider defaults here when nothing usable was stored; the default lists do their fallback
     * inside their own loaders.
     */
    private void initServerIPList() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 9) != null) {
            ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 9).accessFunc(9, new Object[0], this);
            return;
        }

        globalTotalServerIPList = loadGlobalDefaultServerIPList(); //开始读取缓存结果
        if (globalTotalServerIPList == null || globalTotalServerIPList.size() == 0) { // 为空则读取默认列表
            globalTotalServerIPList.addAll(serverIPProvider.getDefaultGlobalIPList());
        }
        overseaTotalServerIPList = loadOverseaDefaultServerIPList();
        if (overseaTotalServerIPList == null || overseaTotalServerIPList.size() == 0) { // 为空则读取默认列表
            overseaTotalServerIPList.addAll(serverIPProvider.getDefaultOverseaIPList());
        }
        defaultOverseaTotalServerIPList = loadDefaultOverseaDefaultServerIPList(); // 默认国外
        defaultGlobalTotalServerIPList = loadDefaultGlobalDefaultServerIPList(); // 默认国内
        // The string building for the log runs only when logging is on; entries are joined with
        // "==".
        if (CommLogUtil.isLogOpen()) {
            StringBuilder globalIPBuilder = new StringBuilder();
            for (String ipAddress : globalTotalServerIPList) {
                globalIPBuilder.append(ipAddress + "==");
            }
            StringBuilder overseaIPBuilder = new StringBuilder();
            for (String ipAddress : overseaTotalServerIPList) {
                overseaIPBuilder.append(ipAddress + "==");
            }
            StringBuilder defaultglobalIPBuilder = new StringBuilder();
            for (String ipAddress : defaultGlobalTotalServerIPList) {
                defaultglobalIPBuilder.append(ipAddress + "==");
            }
            StringBuilder defaultoverseaIPBuilder = new StringBuilder();
            for (String ipAddress : defaultOverseaTotalServerIPList) {
                defaultoverseaIPBuilder.append(ipAddress + "==");
            }
            CommLogUtil.e("IPStrategyV2", "initServerIPList: global:" + globalIPBuilder.toString()
                    + ", oversea:" + overseaIPBuilder.toString()
                    + " globalDefault:" + defaultglobalIPBuilder
                    + ", overseaDefault:" + defaultoverseaIPBuilder);
        }
    }

    /**
     * A stored test string wins and locks the flag against server updates. Otherwise the stored
     * server flag is read and then forced true when the standard offset is not 8 whole hours.
     * Example: UTC+5:30 is 19800000 ms / 3600000 = 5 by integer division, not 8, so oversea is
     * preferred. UTC+8 gives 8 and keeps the stored value. The raw offset ignores daylight saving.
     */
    private void initPreferOversea() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 7) != null) {
            ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 7).accessFunc(7, new Object[0], this);
            return;
        }

        String preferOverseaTest = ipListSP.getString("preferOverseaFlagForTest", null);
        if (preferOverseaTest != null) {
            // parseBoolean yields true only for "true" in any case; any other stored text means
            // false.
            preferOversea = Boolean.parseBoolean(preferOverseaTest);
            ignoreServerIPOverseaFlag = true;
        } else {
            preferOversea = ipListSP.getBoolean(SP_KET_FOR_OVERSEA_FLG, false);
            if (TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000) != 8) {
                preferOversea = true;
            }
        }

        if (CommLogUtil.isLogOpen()) {
            CommLogUtil.e("IPStrategyV2", "initPreferOversea:" + preferOversea);
        }
    }

    /**
     * Takes effect at once and is stored as a string. ignoreServerIPOverseaFlag is set only in
     * initPreferOversea, so server flags stop overriding this value only from the next init.
     */
    public void setPreferOverseaForTest(boolean overseaFlag) {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 3) != null) {
            ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 3).accessFunc(3, new Object[]{new Byte(overseaFlag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        preferOversea = overseaFlag;
        ipListSP.edit().putString("preferOverseaFlagForTest", "" + overseaFlag).commit();
    }

    /**
     * Returns the current flag whether or not a test override exists.
     */
    public boolean getPreferOverseaForTest() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 4) != null) {
            return (boolean) ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 4).accessFunc(4, new Object[0], this);
        }
        return preferOversea;
    }

    /**
     * Returns the live list rather than a copy, so changes by the caller affect this manager.
     */
    public List<String> getDefaultGlobalTotalServerIPList() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 20) != null) {
            return (List) ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 20).accessFunc(20, new Object[0], this);
        }
        return defaultGlobalTotalServerIPList;
    }

    public List<String> getDefaultOverseaTotalServerIPList() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 21) != null) {
            return (List) ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 21).accessFunc(21, new Object[0], this);
        }
        return defaultOverseaTotalServerIPList;
    }

    /**
     * Any of the three addresses checked by containsNeedRemovedIp discards the whole stored set.
     * The empty result makes initServerIPList fall back to the provider defaults.
     */
    private List<String> loadGlobalDefaultServerIPList() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 13) != null) {
            return (List<String>) ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 13).accessFunc(13, new Object[0], this);
        }
        Set<String> serverValue = ipListSP.getStringSet(SP_GLOBAL_SERVER_IP_LIST, null);
        if (serverValue != null && serverValue.size() > 0 && !containsNeedRemovedIp(serverValue)) {
            return new CopyOnWriteArrayList<String>(serverValue);
        }
        return new CopyOnWriteArrayList<String>();
    }

    /**
     * A missing set becomes an empty one, and the Akamai host is added when Akamai is enabled. The
     * result is then non-empty, so initServerIPList skips the provider fallback. A set holding the
     * single fixed address is discarded entirely.
     */
    private List<String> loadOverseaDefaultServerIPList() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 14) != null) {
            return (List<String>) ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 14).accessFunc(14, new Object[0], this);
        }
        Set<String> serverValue = ipListSP.getStringSet(SP_OVERSEA_SERVER_IP_LIST, null);
        serverValue = null == serverValue ? new HashSet<String>() : new HashSet<String>(serverValue);
        if (AkamaiManager.isAkamaiEnable()) {
            serverValue.add("overseamobileap.example");
        }
        if (serverValue.contains("203.0.113.4")) {
            return new CopyOnWriteArrayList<String>();
        }
        return new CopyOnWriteArrayList<String>(serverValue);
    }

    /**
     * Does the provider fallback inside the loader, so the result is non-empty whenever the
     * provider's default list is.
     */
    private List<String> loadDefaultGlobalDefaultServerIPList() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 17) != null) {
            return (List) ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 17).accessFunc(17, new Object[0], this);
        }
        Set<String> serverValue = ipListSP.getStringSet(SP_DEFAULT_GLOBAL_SERVER_IP_LIST, null);
        List<String> defaultIPlist = new CopyOnWriteArrayList<String>();
        if (serverValue != null && serverValue.size() > 0 && !containsNeedRemovedIp(serverValue)) {
            defaultIPlist.addAll(serverValue);
        }

        if (defaultIPlist.size() == 0){
            defaultIPlist.addAll(serverIPProvider.getDefaultGlobalIPList());
        }

        return defaultIPlist;
    }

    /**
     * Works like the domestic default loader, but is filtered by the single overseas address check
     * instead of containsNeedRemovedIp.
     */
    private List<String> loadDefaultOverseaDefaultServerIPList() {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 18) != null) {
            return (List) ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 18).accessFunc(18, new Object[0], this);
        }
        Set<String> serverValue = ipListSP.getStringSet(SP_DEFAULT_OVERSEA_SERVER_IP_LIST, null);
        List<String> defaultIPlist = new CopyOnWriteArrayList<String>();
        if (serverValue != null && serverValue.size() > 0 && !serverValue.contains("203.0.113.4")) {
            defaultIPlist.addAll(serverValue);
        }

        if (defaultIPlist.size() == 0){
            defaultIPlist.addAll(serverIPProvider.getDefaultOverseaIPList());
        }

        return defaultIPlist;
    }

    /**
     * A null list skips the write. An empty list stores an empty set, which
     * loadGlobalDefaultServerIPList treats the same as nothing stored.
     */
    private void saveGlobalDefaultServerIPList(List<String> globalIPList) {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 11) != null) {
            ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 11).accessFunc(11, new Object[]{globalIPList}, this);
            return;
        }
        if (null != globalIPList) {
            ipListSP.edit().putStringSet(SP_GLOBAL_SERVER_IP_LIST, new HashSet<String>(globalIPList)).commit();
        }
    }

    /**
     * Follows the domestic save's rules; commit returns only after the write.
     */
    private void saveOverseaDefaultServerIPList(List<String> overseaIPList) {
        if (ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 12) != null) {
            ASMUtils.getInterface("1be35fbe209a344f2c5cacd2d77e45e1", 12).accessFunc(12, new Object[]{overseaIPList}, this);
            return;
        }
        if (null != overseaIPList) {
            ipListSP.edit().putStringSet(SP_OVERSEA_SERVER_IP_LIST, new HashSet<String>(overseaIPList)).commit();
        }
    }

    /**
     * Static accessors taking the instance give the anonymous receiver and outside callers access
     * to private state and private methods.
     */
    public static boolean isConnectInit(IPListManager iPListManager) {
        return iPListManager.connectInit;
    }

    public static boolean setConnectInit(IPListManager iPListManager, boolean init) {
        iPListManager.connectInit = init;
        return init;
    }

    /**
     * Goes straight to the private update method, with the same null and empty-list rules.
     */
    public static void callUpdateServerIPList(IPListManager iPListManager, List<String> globalIPList, List<String> overseaIPList) {
        iPListManager.updateServerIPList(globalIPList, overseaIPList);
    }

    public static void callUpdatePreferOversea(IPListManager iPListManager, boolean isoversea) {
        iPListManager.updatePreferOversea(isoversea);
    }

    public static void callUpdateDefaultServerList(IPListManager iPListManager, List<String> globalIPList, List<String> overseaIPList) {
        iPListManager.updateDefaultServerList(globalIPList, overseaIPList);
    }

    /**
     * Codes compared against ipIty in the provider callback.
     */
    public static int getIpUnknownType() {
        return CLEINT_IP_UNKNOWN;
    }

    public static int getIpOverseaType() {
        return CLEINT_IP_OVERSEA;
    }
}
