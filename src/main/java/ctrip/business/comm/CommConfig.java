/*
 * Holds process-wide settings for the networking layer. It decides which service codes are sent as
 * UTF-8 or GBK and which get extra encryption, picks connection timeouts by network type, and
 * keeps default and test server addresses. It also stores pluggable providers for switches,
 * parameters, client IDs and server IP lists. A single lazily created instance from getInstance
 * carries the providers and handlers, and the static helpers read the code lists and delegate to
 * that instance. setServerIPProvider must be called before init, which passes that provider to
 * IPListManager and fills in default cache and on-load handlers.
 */
package ctrip.business.comm;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.cache.CacheHandler;
import ctrip.business.cache.CachePolicy;
import ctrip.business.cache.DefaultMemCachePolicy;
import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPListManager;
import ctrip.business.onload.OnLoadHandler;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommConfig {
    private static CommConfig commConfig;
    /**
     * Same literal that DefaultSOTPTestConfig.getSpecialIP returns; the two are written
     * separately, so changing one leaves the other as it was.
     */
    public static final String MAIN_IP_SPECIAL_PRODUCT = "203.0.113.1";
    /**
     * Exact service codes that isNeedUtf8Encode treats as UTF-8 on top of its prefix rules;
     * contains() scans linearly, so a code listed twice changes nothing. The list is public,
     * static and mutable, so adding a code at runtime changes the charset chosen by
     * getCharsetByRequestEntity for every later request.
     */
    public static ArrayList<String> utf8EncodeBusinessCodeArr = new ArrayList<>(
            Arrays.asList("17000701", "15100201", "17000101", "15102001", "15100001", "15101301", "15101801", "15002701",
                    "90300101", "15101401", "17300301", "15101301", "15100102", "15100202", "30300101", "30300201", "30300302",
                    "30300401", "30300402", "30300403", "22004701", "30301501", "30300601", "17100101", "17101201", "15101201",
                    "17101001", "15101001", "17100201", "15002101", "15002103", "17100202", "15003201", "17003201",
                    "15002201", "17002201", "17300301", "15000301", "17000301", "95007401", "90000801", "90000601"));
    //needCtripEnc
    public static ArrayList<String> ctripEncArr = new ArrayList<>(
            Arrays.asList("11000102", "11000801", "10400103", "10400202", "15100102", "15100202", "15002902", "17000101",
                    "24000101", "24000301", "24000501", "31000301", "90101102", "31000701", "31000702", "95007701",
                    "17100101", "17102601", "15102601", "17101201", "15101201", "17101001", "15101001", "17100201",
                    "15002101", "95007801", "95007901", "95009201", "95008101", "95008201", "95008301", "95008401",
                    "95008501", "95008601", "95008901", "95009101", "95009501", "95009601", "17000301", "15000301",
                    "15020104", "17020104", "15030101", "17030101", "15101401", "17300301", "15101701", "15002103",
                    "17100202", "15003201", "17003201", "15002201", "17002201", "17300301"));
    //GBK-UTF8 Conversion
    public static ArrayList<String> utf8_flightServices = new ArrayList<>(
            Arrays.asList("10001501", "10001601", "10001701", "10001801", "10001901", "10200101", "10200301", "10200602",
                    "10200701", "10400101", "10400202", "10400702", "10400801", "10400902", "10401002", "11000102",
                    "11000601", "11000802", "11000901", "12200101", "13001201", "13001301", "13001401", "13001502",
                    "13001701", "10002102", "10400103", "13006701", "13009301"));

    /**
     * Per-instance, mutable ArrayList, unlike the static port fields below; all callers share it
     * through the singleton.
     */
    public final List<Integer> shortPorts = new ArrayList<>(Arrays.asList(995, 8080, 28749));
    /**
     * Static and not final, so any assignment is seen by DefaultSOTPTestConfig.getTestPort and
     * getSpecialPort, which read it on each call.
     */
    public static int httpsPort = 443;
    public static int pop3sPort = 995;
    /**
     * Per-instance, mutable list, shared through the singleton like shortPorts.
     */
    public final List<Integer> asyncSocketPorts = new ArrayList<>(Arrays.asList(443, 80, 8080));

    /**
     * Returns its own literal 45000 rather than reading the unusedKeepAliveTime constant, so the
     * two must be kept equal by hand.
     */
    public static int getUnusedKeepAliveTime() {
        // Each method first asks ASMUtils for a replacement registered under this class's key and
        // the method's own index. When one is returned, its accessFunc result is cast and used,
        // and the local body never runs. Static methods pass null as the receiver; instance
        // methods pass this.
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 22) != null) {
            return (int) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 22).accessFunc(22, new Object[0], null);
        }
        return 45000;
    }

    /**
     * Returns 15000 on every network type, unlike getConnectTimeOut, which varies by network.
     */
    public static int getReadTimeoutInterval() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 23) != null) {
            return (int) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 23).accessFunc(23, new Object[0], null);
        }
        return readTimeout;
    }

    /**
     * 4G and WIFI use connectTimeoutWIFI4G, every other network type uses connectTimeoutOther
     */
    public static int getConnectTimeOut() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 24) != null) {
            return (int) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 24).accessFunc(24, new Object[0], null);
        }
        // Only the exact strings "4G" and "WIFI" get the short timeout. For example, "WIFI"
        // returns 3000, while "3G" or any other label falls through and returns 5000.
        String netInfo;
        try {
            // If this returns null, switching on the string throws NullPointerException. The catch
            // below swallows it and the method returns connectTimeoutOther, so an unknown network
            // state gets the longer timeout.
            netInfo = NetworkStateUtil.getNetworkTypeInfo();
            switch (netInfo) {
                case "4G":
                case "WIFI":
                    return connectTimeoutWIFI4G;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectTimeoutOther;
    }

    /**
     * The entity and its request bean must be non-null, because the real service code is read
     * through them with no checks. For example, code "10200101" matches no UTF-8 prefix and is not
     * in utf8EncodeBusinessCodeArr, but it is in utf8_flightServices, so the result is "UTF-8". A
     * code matching none of the three rules gets "GBK".
     */
    public static String getCharsetByRequestEntity(BusinessRequestEntity sotpRequestEntity) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 25) != null) {
            return (String) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 25).accessFunc(25, new Object[]{sotpRequestEntity}, null);
        }
        if (CommConfig.isNeedUtf8Encode(sotpRequestEntity.getRequestBean().getRealServiceCode())) {
            return "UTF-8";
        } else {
            return "GBK";
        }
    }

    /**
     * Returns false when no switch provider has been set, so the V2 default IP list is off until
     * setSOTPSwitchProvider is called.
     */
    public static boolean useDefaultIPV2() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 27) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 27).accessFunc(27, new Object[0], null);
        }
        return getInstance().getSOTPSwitchProvider() != null && getInstance().getSOTPSwitchProvider().useDefaultIPListV2();
    }

    /**
     * Same rule as useDefaultIPV2: without a switch provider the result is false.
     */
    public static boolean useOverseaIPV2() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 28) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 28).accessFunc(28, new Object[0], null);
        }
        return getInstance().getSOTPSwitchProvider() != null && getInstance().getSOTPSwitchProvider().useOverseaIPV2();
    }

    /**
     * Checks run in a fixed order: prefix rules first, then utf8EncodeBusinessCodeArr, then
     * utf8_flightServices, returning true at the first match. A null code throws
     * NullPointerException at the first startsWith, unlike isHotelBusinessCode, which returns
     * false for null.
     */
    public static boolean isNeedUtf8Encode(String serviceCode) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 29) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 29).accessFunc(29, new Object[]{serviceCode}, null);
        }
        // Prefix matches catch whole families without listing them. For example, "21000101" and
        // "22004701" pass here. "95000000" is matched only exactly, so "95000001" must appear in a
        // list to qualify.
        if (serviceCode.startsWith("21")
                || serviceCode.startsWith("22")
                || serviceCode.startsWith("3030")
                || serviceCode.equals("95000000")) {
            return true;
        }
        if (utf8EncodeBusinessCodeArr.contains(serviceCode)) {
            return true;
        }
        if (utf8_flightServices.contains(serviceCode)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the code is in ctripEncArr, or else when the server IP provider's needEnc
     * says so. Because || short-circuits, the provider is asked only about codes missing from the
     * list. If the provider was never set, those unlisted codes throw NullPointerException.
     */
    public static boolean isNeedCtripEnc(String serviceCode) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 30) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 30).accessFunc(30, new Object[]{serviceCode}, null);
        }
        return ctripEncArr.contains(serviceCode) || getInstance().getServerIPProvider().needEnc(serviceCode);
    }

    /**
     * SharedPreferences file name and key under which loadDefaultServerIPList and
     * saveDefaultServerIPListV1 keep the server IP set.
     */
    private static final String kBusinessServerIPListKey = "comm_businessServerIPKey";
    private static final String kBusinessServerIPListValue = "comm_businessServerIPValue";

    private static final int unusedKeepAliveTime = 45000;
    private static final int readTimeout = 15000;
    /**
     * getConnectTimeOut picks this for "4G" and "WIFI", and connectTimeoutOther for everything
     * else.
     */
    private static final int connectTimeoutWIFI4G = 3000;
    private static final int connectTimeoutOther = 5000;

    /**
     * Replaced only by a non-empty string through setDefaultServerIP; null or empty input keeps
     * the current value.
     */
    private String defaultServerIP = "203.0.113.2";
    /**
     * Arrays.asList gives a fixed-size list, and getDefaultGlobalServerList returns it directly.
     * Calling add or remove on it throws UnsupportedOperationException unless setDefaultServerList
     * has installed a resizable list.
     */
    private List<String> defaultGlobalServerList = Arrays.asList("203.0.113.3", "203.0.113.4", "203.0.113.5",
            "203.0.113.6", "203.0.113.7", "203.0.113.8");
    private CacheHandler cacheHandler;
    private OnLoadHandler onLoadHandler;

    /**
     * Required by init and read by isNeedCtripEnc; set only through setServerIPProvider.
     */
    private IPListManager.ServerIPProvider serverIPProvider;
    /**
     * Holds the switch provider; getSOTPSwitchProvider, openSOTPEncode and usePreferIPv6 read it,
     * and a null value makes the switch checks return false or null.
     */
    private SOTPSwitchProvider commConfigSource;
    private SOTPParamsProvider sotpParamsProvider;
    private SOTPTestConfig sotpTestConfig;
    private SOTPServerCodeActionPolcy serverCodeActionPolicy;
    private SOTPClientIDProvider clientIDProvider;
    /**
     * Stored and returned as the same Map reference the caller passed in, so later changes the
     * caller makes to that map are visible here.
     */
    private Map<String, String> customerSotpHeader;

    private List<String> sotpSignList;

    /**
     * Lazy singleton creation is guarded by the class lock, so concurrent first calls still
     * produce one instance. All static helpers that need providers go through this method.
     */
    public static synchronized CommConfig getInstance() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 1) != null) {
            return (CommConfig) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 1).accessFunc(1, new Object[0], null);
        }
        if (commConfig == null) {
            commConfig = new CommConfig();
        }
        return commConfig;
    }


    /**
     * Returns null both when nothing is stored and when the stored set is empty, never an empty
     * list. Order is not preserved, because the values round-trip through a Set.
     */
    private ArrayList<String> loadDefaultServerIPList() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 31) != null) {
            return (ArrayList<String>) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 31).accessFunc(31, new Object[0], this);
        }
        ArrayList<String> strings = null;
        Set<String> result = FoundationContextHolder.getContext().getSharedPreferences(kBusinessServerIPListKey,
                Context.MODE_PRIVATE).getStringSet(kBusinessServerIPListValue, null);
        if (result != null && result.size() > 0) {
            strings = new ArrayList<>(result);
        }
        return strings;
    }

    /**
     * An empty list is skipped, so it never clears an already stored set; a null list throws
     * NullPointerException. commit() writes synchronously, and its boolean result is ignored.
     * Duplicate entries collapse when copied into the HashSet.
     */
    private void saveDefaultServerIPListV1(List<String> strings) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 32) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 32).accessFunc(32, new Object[]{strings}, this);
            return;
        }
        if (strings.size() > 0) {
            FoundationContextHolder.getContext().getSharedPreferences(kBusinessServerIPListKey, Context.MODE_PRIVATE)
                    .edit().putStringSet(kBusinessServerIPListValue, new HashSet<>(strings)).commit();
        }
    }

    /**
     * Null returns false. Any other code starting with "15" or "17" counts; for example,
     * "15100201" is true and "16000000" is false.
     */
    public static boolean isHotelBusinessCode(String serviceCode) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 33) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 33).accessFunc(33, new Object[]{serviceCode}, null);
        }
        if (serviceCode == null)
            return false;
        return serviceCode.startsWith("15") || serviceCode.startsWith("17");

    }

    /**
     * Null returns false. Seven two-digit prefixes qualify, so "52000101" is true and "14000101"
     * is false. Every code in utf8_flightServices starts with 10 to 13 and so passes this check
     * too.
     */
    public static boolean isFlightBusinessCode(String serviceCode) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 34) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 34).accessFunc(34, new Object[]{serviceCode}, null);
        }
        if (serviceCode == null)
            return false;
        return serviceCode.startsWith("10")
                || serviceCode.startsWith("11")
                || serviceCode.startsWith("16")
                || serviceCode.startsWith("12")
                || serviceCode.startsWith("13")
                || serviceCode.startsWith("52")
                || serviceCode.startsWith("23");
    }

    /**
     * Throws RuntimeException if setServerIPProvider was not called first. A handler already set
     * before this call is kept, so a cache policy installed with setCachePolicy survives. Calling
     * it again re-runs IPListManager initialisation with the current provider.
     */
    public void init() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 19) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 19).accessFunc(19, new Object[0], this);
            return;
        }
        if (this.serverIPProvider == null) {
            throw new RuntimeException("serverIPProvider must be init");
        }
        // Hands the application context and the server IP provider to IPListManager's own
        // singleton.
        IPListManager.getInstance().init(FoundationContextHolder.getContext(), serverIPProvider);
        // Uses the same default policy that getCacheHandler creates lazily, so the cache behaves
        // the same whether or not init ran first.
        if (this.cacheHandler == null)
            cacheHandler = new CacheHandler(new DefaultMemCachePolicy(20));
        if (this.onLoadHandler == null)
            onLoadHandler = new OnLoadHandler();
    }

    /**
     * Creates the default handler on demand if init has not run. Unlike getInstance, this check is
     * not synchronized.
     */
    public CacheHandler getCacheHandler() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 7) != null) {
            return (CacheHandler) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 7).accessFunc(7, new Object[0], this);
        }
        if (cacheHandler == null) {
            cacheHandler = new CacheHandler(new DefaultMemCachePolicy(20));
        }
        return cacheHandler;
    }

    public SOTPClientIDProvider getClientIDProvider() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 17) != null) {
            return (SOTPClientIDProvider) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 17).accessFunc(17, new Object[0], this);
        }
        return clientIDProvider;
    }

    public Map<String, String> getCustomerSotpHeader() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 35) != null) {
            return (Map<String, String>) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 35).accessFunc(35, new Object[0], this);
        }
        return customerSotpHeader;
    }

    public List<String> getDefaultGlobalServerList() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 14) != null) {
            return (List<String>) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 14).accessFunc(14, new Object[0], this);
        }
        return defaultGlobalServerList;
    }

    public String getDefaultServerIP() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 13) != null) {
            return (String) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 13).accessFunc(13, new Object[0], this);
        }
        return defaultServerIP;
    }

    /**
     * Returns null until init has run, because only init creates the default OnLoadHandler.
     */
    public OnLoadHandler getOnLoadHandler() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 20) != null) {
            return (OnLoadHandler) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 20).accessFunc(20, new Object[0], this);
        }
        return onLoadHandler;
    }

    /**
     * Returns the commConfigSource field, which setSOTPSwitchProvider assigns; null until then.
     */
    public SOTPSwitchProvider getSOTPSwitchProvider() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 10) != null) {
            return (SOTPSwitchProvider) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 10).accessFunc(10, new Object[0], this);
        }
        return commConfigSource;
    }

    public SOTPServerCodeActionPolcy getServerCodeActionPolicy() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 4) != null) {
            return (SOTPServerCodeActionPolcy) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 4).accessFunc(4, new Object[0], this);
        }
        return serverCodeActionPolicy;
    }

    public IPListManager.ServerIPProvider getServerIPProvider() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 21) != null) {
            return (IPListManager.ServerIPProvider) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 21).accessFunc(21, new Object[0], this);
        }
        return serverIPProvider;
    }

    public SOTPParamsProvider getSotpParamsProvider() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 9) != null) {
            return (SOTPParamsProvider) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 9).accessFunc(9, new Object[0], this);
        }
        return sotpParamsProvider;
    }

    public List<String> getSotpSignList() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 37) != null) {
            return (List<String>) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 37).accessFunc(37, new Object[0], this);
        }
        return sotpSignList;
    }

    /**
     * Falls back to a DefaultSOTPTestConfig on first use when none was set, so callers always get
     * a non-null config unless a replacement supplies null.
     */
    public SOTPTestConfig getSotpTestConfig() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 8) != null) {
            return (SOTPTestConfig) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 8).accessFunc(8, new Object[0], this);
        }
        if (sotpTestConfig == null)
            sotpTestConfig = new DefaultSOTPTestConfig();
        return sotpTestConfig;
    }

    /**
     * Returns null, not an empty set, when no switch provider is set, so callers must check for
     * null before iterating.
     */
    public static Set<String> backupIpList() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 26) != null) {
            return (Set<String>) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 26).accessFunc(26, new Object[0], null);
        }
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null) {
            return CommConfig.getInstance().getSOTPSwitchProvider().backupIpList();
        }
        return null;
    }

    /**
     * False without a switch provider; otherwise defers to isSotpMixEncode.
     */
    public boolean openSOTPEncode() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 40) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 40).accessFunc(40, new Object[0], this);
        }
        if (commConfigSource != null) {
            return commConfigSource.isSotpMixEncode();
        }
        return false;
    }

    /**
     * Wraps the policy in a new CacheHandler, replacing the old handler object. References
     * obtained earlier from getCacheHandler still point at the previous handler.
     */
    public void setCachePolicy(CachePolicy cachePolicy) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 6) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 6).accessFunc(6, new Object[]{cachePolicy}, this);
            return;
        }
        this.cacheHandler = new CacheHandler(cachePolicy);
    }

    public void setClientIDProvider(SOTPClientIDProvider clientIDProvider) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 16) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 16).accessFunc(16, new Object[]{clientIDProvider}, this);
            return;
        }
        this.clientIDProvider = clientIDProvider;
    }

    public void setCustomerSotpHeader(Map<String, String> customerSotpHeader) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 36) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 36).accessFunc(36, new Object[]{customerSotpHeader}, this);
            return;
        }
        this.customerSotpHeader = customerSotpHeader;
    }

    /**
     * Null or empty input is ignored, checked with TextUtils.isEmpty, so the default address stays
     * in place.
     */
    public void setDefaultServerIP(String defaultServerIP) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 11) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 11).accessFunc(11, new Object[]{defaultServerIP}, this);
            return;
        }
        if (!TextUtils.isEmpty(defaultServerIP))
            this.defaultServerIP = defaultServerIP;

    }

    /**
     * Only null is ignored; an empty list is accepted and replaces the defaults.
     */
    public void setDefaultServerList(List<String> defaultGlobalServerList) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 12) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 12).accessFunc(12, new Object[]{defaultGlobalServerList}, this);
            return;
        }
        if (defaultGlobalServerList != null)
            this.defaultGlobalServerList = defaultGlobalServerList;
    }

    public void setSOTPSwitchProvider(SOTPSwitchProvider switchProvider) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 2) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 2).accessFunc(2, new Object[]{switchProvider}, this);
            return;
        }
        this.commConfigSource = switchProvider;
    }

    public void setServerCodeActionPolicy(SOTPServerCodeActionPolcy serverCodeActionPolicy) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 3) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 3).accessFunc(3, new Object[]{serverCodeActionPolicy}, this);
            return;
        }
        this.serverCodeActionPolicy = serverCodeActionPolicy;
    }

    /**
     * Must be called before init, and before isNeedCtripEnc sees a code missing from its list.
     */
    public void setServerIPProvider(IPListManager.ServerIPProvider serverIPProvider) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 18) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 18).accessFunc(18, new Object[]{serverIPProvider}, this);
            return;
        }
        this.serverIPProvider = serverIPProvider;
    }

    public void setSotpParamsProvider(SOTPParamsProvider sotpParamsProvider) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 5) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 5).accessFunc(5, new Object[]{sotpParamsProvider}, this);
            return;
        }
        this.sotpParamsProvider = sotpParamsProvider;
    }

    public void setSotpSignList(List<String> sotpSignList) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 38) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 38).accessFunc(38, new Object[]{sotpSignList}, this);
            return;
        }
        this.sotpSignList = sotpSignList;
    }

    public void setSotpTestConfig(SOTPTestConfig sotpTestConfig) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 15) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 15).accessFunc(15, new Object[]{sotpTestConfig}, this);
            return;
        }
        this.sotpTestConfig = sotpTestConfig;
    }

    /**
     * False without a switch provider; otherwise defers to isPreferIPv6.
     */
    public boolean usePreferIPv6() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 39) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 39).accessFunc(39, new Object[0], this);
        }
        if (commConfigSource != null) {
            return commConfigSource.isPreferIPv6();
        }
        return false;
    }

    /**
     * Supplied through setSotpParamsProvider; this class only stores the instance and returns it
     * from getSotpParamsProvider.
     */
    public interface SOTPParamsProvider {
        String getMarketTrackData();

        String getValidExtSourceStr();

        Map<String, String> getGenKey(String packageName, Map<String, String> data);
    }

    /**
     * Of these switches, this class reads only useDefaultIPListV2, useOverseaIPV2,
     * isSotpMixEncode, isPreferIPv6 and backupIpList. The rest are exposed through
     * getSOTPSwitchProvider.
     */
    public interface SOTPSwitchProvider {
        Map<String, String> getAcceletationInfo();

        boolean isHeatBeatOpen();

        long getTimeZoneUpdateTime();

        void setTimeZoneUpdateTime(long timeZoneUpdateTime);

        long heatBeatInteval();

        boolean useDefaultIPListV2();

        boolean useOverseaIPV2();

        boolean useSOTPV3();

        boolean useSOTPSenderV2();

        boolean useHeadV6();

        boolean isNetworkReporterOn();

        int getAsyncConnectionCount();

        AkamaiManager.AkamaiConfig akamaiConfig();

        boolean isTcpHeadV6Enable();

        boolean autoConnectEnable();

        boolean resetConnectionWhenTimeOut();

        boolean isSotpMixEncode();

        boolean isPreferIPv6();

        Set<String> backupIpList();
    }

    public enum EnvTypeEnum {
        ENV_TYPE_TEST, ENV_TYPE_SPESCIAL, ENV_TYPE_PRODUCT
    }

    /**
     * Each address and port lookup takes a service code, so an implementation can route individual
     * services to different hosts.
     */
    public interface SOTPTestConfig {
        String getTestIP(String serviceCode);

        String getSpecialIP(String serviceCode);

        int getTestPort(String serviceCode);

        int getSpecialPort(String serviceCode);

        String getSubEnv();
    }

    /**
     * Every method ignores serviceCode and returns the same answer for all services. Its
     * replacement dispatch uses its own ASMUtils key, with an index sequence separate from the
     * outer class.
     */
    public static class DefaultSOTPTestConfig implements SOTPTestConfig {
        @Override
        public String getTestIP(String serviceCode) {
            if (ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 1) != null) {
                return (String) ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 1).accessFunc(1, new Object[]{serviceCode}, this);
            }
            // The test address depends on Env.isFAT() at call time, so a change of environment is
            // picked up without rebuilding the config.
            if (Env.isFAT()) {
                return "203.0.113.9";
            }
            return "203.0.113.10";
        }

        @Override
        public String getSpecialIP(String serviceCode) {
            if (ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 3) != null) {
                return (String) ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 3).accessFunc(3, new Object[]{serviceCode}, this);
            }
            return "203.0.113.1";
        }

        @Override
        public int getTestPort(String serviceCode) {
            if (ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 2) != null) {
                return (int) ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 2).accessFunc(2, new Object[]{serviceCode}, this);
            }
            // Reads the static httpsPort on each call, so assigning CommConfig.httpsPort changes
            // the default test port as well.
            return httpsPort;
        }

        @Override
        public int getSpecialPort(String serviceCode) {
            if (ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 4) != null) {
                return (int) ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 4).accessFunc(4, new Object[]{serviceCode}, this);
            }
            return httpsPort;
        }

        @Override
        public String getSubEnv() {
            if (ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 5) != null) {
                return (String) ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 5).accessFunc(5, new Object[0], this);
            }
            return "";
        }
    }

    /**
     * Stored through setServerCodeActionPolicy and returned unchanged by
     * getServerCodeActionPolicy; it may be null when never set.
     */
    public interface SOTPServerCodeActionPolcy {
        void antiBot();

        void forceUpdate(String forceUpdateVersion);

        void limit();
    }

    /**
     * Stored through setClientIDProvider and returned as is; getClientIDProvider gives null until
     * it is set.
     */
    public interface SOTPClientIDProvider {
        public String getClientIDCreateByClient();

        boolean isCurrentNewClientID();

        void saveClientID(String clientID);
    }

}
