/*
 * Holds the process-wide reporting context: one shared instance keeps the application Context and
 * a ConfigService, and offers typed readers over the settings that ConfigService stores. Callers
 * first store a Context with initUBTContext or initContextAndConfigURL, then create the config
 * object with startLoadConfig or initContextAndConfigURL. Single-key reads and writes need only
 * the Context, while map updates, PV id updates and reading all settings also need the config
 * object. Feature flags are strings where only "1" means on. Percentage switches compare a saved
 * per-install bucket from 1 to 100 against a configured threshold. Periods, priorities and TTLs
 * are picked by network type or message type, with fallbacks.
 */
package com.ctrip.ubt.mobile.common;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.NetworkUtil;
import com.ctrip.ubt.mobile.util.SystemUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 分发的上下文
 */
public class DispatcherContext {
    /**
     * Holds the stored Context; it is written only inside synchronized blocks and never reset, so
     * the first Context stored wins and later ones are ignored.
     */
    private Context context = null;
    /**
     * Created by startLoadConfig or initContextAndConfigURL and null before that; the methods that
     * use it directly check for null and then do nothing or return null.
     */
    private ConfigService config;
    /**
     * 上次保存的启动次数，调用 saveMainBootCount 时读取，并将保存的值加1
     */
    private static long currentBootCount;

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static DispatcherContext instance;

    private DispatcherContext() {
    }

    /**
     * Lazily creates the single instance with double-checked locking on the class object, so
     * concurrent first calls build only one instance.
     */
    public static DispatcherContext getInstance() {
        // When ASMUtils.getInterface returns a handler for index 1, the call goes to its
        // accessFunc and that result is returned, skipping the body below; every method in this
        // class repeats this pattern with its own index.
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 1) != null) {
            return (DispatcherContext) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 1).accessFunc(1, new Object[]{}, null);
        }
        if (instance == null) {
            synchronized (DispatcherContext.class) {
                if (instance == null) {
                    instance = new DispatcherContext();
                }
            }
        }

        return instance;
    }

    /**
     * Stores a Context on the first call with a non-null argument; later calls, and calls passing
     * null, leave the stored Context unchanged.
     */
    public void initUBTContext(Context ct) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 2) != null) {
            ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 2).accessFunc(2, new Object[]{ct}, this);
            return;
        }
        // The outer check avoids taking the lock once a Context is stored.
        if (context == null && ct != null) {
            synchronized (DispatcherContext.class) {
                // Checked again under the lock because another thread may have stored a Context
                // while this one waited.
                if (context == null) {
                    // Prefers the application Context so a short-lived Context is not kept, and
                    // falls back to the given one only when getApplicationContext returns null.
                    if (ct.getApplicationContext() == null) {
                        context = ct;
                    } else {
                        context = ct.getApplicationContext();
                    }
                }
            }
        }
    }

    /**
     * Builds a new ConfigService from the Context stored at call time and the given URL, replacing
     * any earlier one, then starts its loading. Call initUBTContext first so the service is given
     * a non-null Context.
     */
    public void startLoadConfig(String configUrl) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 3) != null) {
            ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 3).accessFunc(3, new Object[]{configUrl}, this);
            return;
        }
        this.config = new ConfigService(this.context, configUrl);

        if (this.config != null) {
            this.config.startLoadConfig();
        }
    }

    /**
     * Sets Context and config together, but only while no Context is stored yet. If initUBTContext
     * already ran, this call changes nothing and config stays as it was, so startLoadConfig must
     * create it. Unlike initUBTContext it always takes ct.getApplicationContext() with no
     * fallback.
     */
    public void initContextAndConfigURL(Context ct, String configUrl) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 4) != null) {
            ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 4).accessFunc(4, new Object[]{ct,configUrl}, this);
            return;
        }
        if (context == null) {
            synchronized (DispatcherContext.class) {
                if (context == null) {
                    this.context = ct.getApplicationContext();
                    this.config = new ConfigService(this.context, configUrl);
                }
            }
        }
    }

    /**
     * True once any Context has been stored; it does not tell whether config has been created.
     */
    public boolean contextInitHasComplete() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 5) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 5).accessFunc(5, new Object[]{}, this);
        }
        return (context != null ? true : false);
    }


    /**
     * The flag getters in this group treat only the exact string "1" as on; any other stored
     * value, such as "true", reads as off.
     */
    public boolean addEventDisabled() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 6) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 6).accessFunc(6, new Object[]{}, this);
        }
        String str = getConfigString("DISABLED", "0");
        return str.equals("1");
    }

    public boolean useTCPLongConnection() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 7) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 7).accessFunc(7, new Object[]{}, this);
        }
        String str = getConfigString("L_TCP", "0");
        return str.equals("1");
    }

    public boolean useTCPRefactoring() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 8) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 8).accessFunc(8, new Object[]{}, this);
        }
        // Passes "1" as its default, so unlike DISABLED and L_TCP this flag reads as on unless
        // another value is stored.
        String str = getConfigString("HEADER_TCP", "1");
        return str.equals("1");
    }

    public boolean useHttpSendError() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 9) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 9).accessFunc(9, new Object[]{}, this);
        }
        String str = getConfigString("USE_HTTP", "1");
        return str.equals("1");
    }

    public boolean useHttpPost() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 10) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 10).accessFunc(10, new Object[]{}, this);
        }
        String str = getConfigString("USE_HTTP_POST", "1");
        return str.equals("1");
    }

    public boolean useDirectSendData() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 11) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 11).accessFunc(11, new Object[]{}, this);
        }
        String str = getConfigString("USE_DIRECT_SENDDATA", "1");
        return str.equals("1");
    }

    public int getMaxPackageCount() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 12) != null) {
            return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 12).accessFunc(12, new Object[]{}, this);
        }
        return getConfigInt("DISPATCH_MAX_PACKAGE", 10);
    }

    /**
     * Percentage switch: on when this install's bucket from getAndUpdateRandomValue (1 to 100) is
     * at most ANR_TRACK. With the default 0 it is never on, with 100 always on, and with 30 it is
     * on for buckets 1 to 30.
     */
    public boolean switchANRTrack() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 13) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 13).accessFunc(13, new Object[]{}, this);
        }
        int switchValue = getConfigInt("ANR_TRACK", 0);
        return getAndUpdateRandomValue() <= switchValue ? true : false;
    }

    /**
     * Same percentage rule as switchANRTrack, using T_ACT_TRACK.
     */
    public boolean switchActionTrack() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 14) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 14).accessFunc(14, new Object[]{}, this);
        }
        int switchValue = getConfigInt("T_ACT_TRACK", 0);
        return getAndUpdateRandomValue() <= switchValue ? true : false;
    }

    /**
     * Inverted percentage switch: true when the bucket is above USE_TCP. With the default 100 no
     * bucket exceeds it, so the result is false; with 80, bucket 85 gives true and bucket 80 gives
     * false.
     */
    public boolean switchTcpToHttp() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 15) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 15).accessFunc(15, new Object[]{}, this);
        }
        int switchValue = getConfigInt("USE_TCP", 100);
        return getAndUpdateRandomValue() > switchValue ? true : false;
    }

    public boolean useUbtEmbeddedSource(){
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 16) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 16).accessFunc(16, new Object[]{}, this);
        }
        String str = getConfigString("EmbeddedSource", "1"); // 默认使用
        return str.equals("1");
    }

    public boolean usePVSpecify() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 17) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 17).accessFunc(17, new Object[]{}, this);
        }
        String str = getConfigString("USE_PVSpecify", "1"); // 默认使用
        return str.equals("1");
    }

    public boolean openServerIP() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 18) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 18).accessFunc(18, new Object[]{}, this);
        }
        // Same percentage rule as switchANRTrack, using USE_SERVER_IP; the default 0 keeps it off.
        int switchValue = getConfigInt("USE_SERVER_IP", 0);
        return getAndUpdateRandomValue() <= switchValue ? true : false;
    }

    public boolean validationKey() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 19) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 19).accessFunc(19, new Object[]{}, this);
        }
        String str = getConfigString("enableValidation", "1"); // 默认使用
        return "1".equals(str);
    }

    /**
     * 精确匹配黑名单，从配置项读取
     */
    public List<String> getExactMappingBlackList() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 23) != null) {
            return (List<String>) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 23).accessFunc(23, new Object[]{}, this);
        }
        // Reads the comma-separated EXACTBLACKLIST setting through getBlackList; the result is
        // never null and is empty when the setting is empty.
        return getBlackList("EXACTBLACKLIST");
    }

    /**
     * 前缀匹配黑名单，从配置项读取
     */
    public List<String> getPrefixBlackList() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 21) != null) {
            return (List<String>) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 21).accessFunc(21, new Object[]{}, this);
        }
        return getBlackList("PREFIXBLACKLIST");
    }

    /**
     * 后缀匹配黑名单，从配置项读取
     */
    public List<String> getSuffixBlackList() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 22) != null) {
            return (List<String>) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 22).accessFunc(22, new Object[]{}, this);
        }
        return getBlackList("SUFFIXBLACKLIST");
    }

    /**
     * 提取后台返回的字段（逗号分隔）转换成list
     */
    private List<String> getBlackList(String key) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 20) != null) {
            return (List<String>) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 20).accessFunc(20, new Object[]{key}, this);
        }
        // The list is created before the try, so the method always returns a list, which may be
        // partial or empty if an exception occurs.
        List<String> blacklist = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(key)) {
                // Only the whole string is trimmed, not each entry, so "a, b" gives "a" and " b",
                // the second keeping its leading space.
                String configList = getConfigString(key, "").trim();
                if (!TextUtils.isEmpty(configList)) {
                    // split drops trailing empty strings and the check below skips inner ones, so
                    // "a,,b," yields [a, b]; duplicates are kept.
                    String[] keys = configList.split(",");
                    if (keys != null && keys.length > 0) {
                        for (int i = 0; i < keys.length; i++) {
                            if (!TextUtils.isEmpty(keys[i])) {
                                blacklist.add(keys[i]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; entries added before it are still returned.
            e.printStackTrace();
        }
        return blacklist;
    }





    /**
     * 是否开启对象参数剪枝优化，固定为关闭
     */
    public boolean openTraceObjectParamsFix() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 24) != null) {
            return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 24).accessFunc(24, new Object[]{}, this);
        }
        // The body here always returns false; only a handler for index 24 can make this return
        // true.
        return false;
    }

    /**
     * 传感器检查时间，从配置项读取
     */
    public int getSensorCheckTime() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 25) != null) {
            return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 25).accessFunc(25, new Object[]{}, this);
        }
        // Returned as stored with no range check, so zero or negative values pass through.
        int checkTime = getConfigInt("SENSOR_CHECK_TIME", 30); // 默认30
        return checkTime;
    }


    /**
     * Returns this install's sampling bucket from 1 to 100. A saved UBT_RANDOM in that range is
     * reused, so every percentage switch sees the same bucket on each call. The default 0, or any
     * value outside 1 to 100, makes genUBTRandom draw and save a new one. On a first call 0 is
     * read, genUBTRandom returns say 42 and stores it, and later calls return 42.
     */
    public int getAndUpdateRandomValue() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 26) != null) {
            return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 26).accessFunc(26, new Object[]{}, this);
        }
        int random = getConfigInt("UBT_RANDOM", 0);
        if(random<=0||random>100){
            return genUBTRandom();
        }
        return random;
    }
    public int genUBTRandom(){
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 27) != null) {
            return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 27).accessFunc(27, new Object[]{}, this);
        }
        Random rand = new Random();
        // nextInt(100) gives 0 to 99, so adding 1 yields 1 to 100, the same range
        // getAndUpdateRandomValue accepts as valid.
        int value = rand.nextInt(100) + 1;
        // Saves the new bucket over any earlier one, so calling this directly re-rolls the bucket
        // that all percentage switches use.
        updateConfig("UBT_RANDOM", String.valueOf(value));
        return value;
    }


    /**
     * Reads the setting as a string, passing the int default in decimal form, and parses the
     * result, so a stored value and the default go through the same parse.
     */
    public int getConfigInt(String key, int def) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 32) != null) {
            return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 32).accessFunc(32, new Object[]{key, new Integer(def)}, this);
        }
        String value = ConfigService.getSettings(this.context, key, String.valueOf(def));
        return Integer.parseInt(value);
    }

    /**
     * Same read-and-parse as getConfigInt, for long values.
     */
    public long getConfigLong(String key,long def){
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 33) != null) {
            return (Long) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 33).accessFunc(33, new Object[]{key, new Long(def)}, this);
        }
        String value = ConfigService.getSettings(this.context, key, String.valueOf(def));
        return Long.parseLong(value);
    }

    /**
     * Same read-and-parse as getConfigInt, for short values.
     */
    public short getConfigShort(String key, short def) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 34) != null) {
            return (Short) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 34).accessFunc(34, new Object[]{key, new Short(def)}, this);
        }
        String value = ConfigService.getSettings(this.context, key, String.valueOf(def));
        return Short.parseShort(value);
    }

    /**
     * Reads through ConfigService's static getSettings with the stored Context; this and the other
     * single-key readers need only the Context, not the config object.
     */
    public String getConfigString(String key, String def) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 31) != null) {
            return (String) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 31).accessFunc(31, new Object[]{key, def}, this);
        }
        return ConfigService.getSettings(this.context, key, def);
    }

    /**
     * 获取不同网络下的配置更新周期。
     * 默认：WIFI、3G、4G 1小时，2G 6小时；配置值无效时使用 360000 毫秒。
     */
    public int getConfigPeriod() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 36) != null) {
            return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 36).accessFunc(36, new Object[]{}, this);
        }
        // The network type picks which key is read. Only WIFI, 4G/5G and 3G have their own branch,
        // so any other type falls into the 2G branch, whose default of 6 * 3600000 is 21600000 ms,
        // or six hours.
        int networkType = NetworkUtil.getNetworkType(context);
        int defaultPeriod;
        if (networkType == Constant.NET_TYPE_WIFI) {
            defaultPeriod = getConfigInt("CONFIG_UPDATEPERIOD_WIFI", 3600000);
        } else if (networkType == Constant.NET_TYPE_4G || networkType == Constant.NET_TYPE_5G) {
            defaultPeriod = getConfigInt("CONFIG_UPDATEPERIOD_CELLULAR_4G", 3600000);
        } else if (networkType == Constant.NET_TYPE_3G) {
            defaultPeriod = getConfigInt("CONFIG_UPDATEPERIOD_CELLULAR_3G", 3600000);
        } else {
            defaultPeriod = getConfigInt("CONFIG_UPDATEPERIOD_CELLULAR_2G", 6 * 3600000);
        }
        // A configured zero or negative value falls back to 360000 ms, which is six minutes; for
        // example CONFIG_UPDATEPERIOD_WIFI set to "0" returns 360000.
        if (defaultPeriod <= 0) {
            defaultPeriod = 360000;
        }
        return defaultPeriod;

    }

    /**
     * 获取不同网络下的分发周期。
     * 默认：WIFI 15秒，2G 60秒，3G 30秒，4G 20秒；配置值无效时使用30秒。
     */
    public int getDispathPeriod() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 35) != null) {
            return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 35).accessFunc(35, new Object[]{}, this);
        }
        int networkType = NetworkUtil.getNetworkType(context);
        // Each branch below overwrites this starting value; 30000 matters only as the fallback for
        // non-positive settings.
        int defaultPeriod = 30000;
        if (networkType == Constant.NET_TYPE_WIFI) {
            defaultPeriod = getConfigInt("DISPATCH_PERIOD_WIFI", 15 * 1000);
        } else if (networkType == Constant.NET_TYPE_4G || networkType == Constant.NET_TYPE_5G) {
            defaultPeriod = getConfigInt("DISPATCH_PERIOD_CELLULAR_4G", 20 * 1000);
        } else if (networkType == Constant.NET_TYPE_3G) {
            defaultPeriod = getConfigInt("DISPATCH_PERIOD_CELLULAR_3G", 30 * 1000);
        } else {
            defaultPeriod = getConfigInt("DISPATCH_PERIOD_CELLULAR_2G", 60 * 1000);
        }
        // For example, DISPATCH_PERIOD_CELLULAR_3G set to "-1" gives 30000, while an unset key on
        // WIFI gives 15000.
        if (defaultPeriod <= 0) {
            defaultPeriod = 30000;
        }
        return defaultPeriod;

    }

    /**
     * 获取事件消息优先级，未配置该类型时使用通用优先级配置
     */
    public short getPriorByType(String messageType) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 37) != null) {
            return (Short) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 37).accessFunc(37, new Object[]{messageType}, this);
        }
        // Reads the per-type key first. Its default 4 is positive, so MESSAGE_PRIORITY is read
        // only when the per-type key is stored as 0 or less, and an unset type just yields 4. The
        // general value is returned as it is, even if it is also non-positive.
        short priorLevel = getConfigShort("MESSAGE_PRIORITY_" + messageType,
                (short) 4);
        return priorLevel <= 0 ? getConfigShort("MESSAGE_PRIORITY", (short) 4)
                : priorLevel;
    }

    /**
     * 获取事件消息优先级，未配置该类型时使用通用优先级配置，默认值由调用方指定
     */
    public short getPriorByType(String messageType, short defaultPrior) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 38) != null) {
            return (Short) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 38).accessFunc(38, new Object[]{messageType, new Short(defaultPrior)}, this);
        }
        // Same rule with the caller's default. If defaultPrior is 0 or less and the per-type key
        // is unset, the lookup falls through to MESSAGE_PRIORITY, which also defaults to
        // defaultPrior. For example, an unset "pv" with defaultPrior 2 returns 2.
        short priorLevel = getConfigShort("MESSAGE_PRIORITY_" + messageType, defaultPrior);
        return priorLevel <= 0 ? getConfigShort("MESSAGE_PRIORITY", defaultPrior)
                : priorLevel;
    }

    /**
     * 获取事件消息的有效时长，默认7天；未配置该类型时使用通用TTL配置。
     */
    public long getTTLByType(String messageType) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 39) != null) {
            return (Long) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 39).accessFunc(39, new Object[]{messageType}, this);
        }
        // 604800000 ms is 7 × 24 × 3600 × 1000, seven days. As with priorities, MESSAGE_TTL is
        // read only when the per-type TTL is stored as 0 or less.
        long ttl = getConfigLong("MESSAGE_TTL_" + messageType,
                604800000L);
        return ttl <= 0 ? getConfigLong("MESSAGE_TTL", 604800000L) : ttl;
    }

    /**
     * 获取网络名称。
     */
    public String getNetworkName() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 40) != null) {
            return (String) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 40).accessFunc(40, new Object[]{}, this);
        }
        // Passes the stored Context, which is null until one of the init methods has stored it.
        return NetworkUtil.getNetworkName(context);
    }

    /**
     * 获取定位。
     *
     * @return GPS 定位信息。
     */
    public Location getGPSLocation() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 41) != null) {
            return (Location) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 41).accessFunc(41, new Object[]{}, this);
        }
        // Passes the stored Context, which is null until one of the init methods has stored it.
        return SystemUtil.getGPSLocation(context);
    }





    public Context getContext() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 28) != null) {
            return (Context) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 28).accessFunc(28, new Object[]{}, this);
        }
        return this.context;
    }

    /**
     * Writes one key through ConfigService's static updateSettings with the stored Context. Unlike
     * the map overload it does not need the config object, so genUBTRandom and saveMainBootCount
     * can use it before startLoadConfig runs.
     */
    public void updateConfig(String key, String value) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 29) != null) {
            ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 29).accessFunc(29, new Object[]{key, value}, this);
            return;
        }
        ConfigService.updateSettings(this.context, key, value);
    }

    /**
     * Forwards both PV ids to the config object's apply, and does nothing if config has not been
     * created.
     */
    public void updataPvid(String tempPvid, String originPvid) {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 30) != null) {
            ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 30).accessFunc(30, new Object[]{tempPvid, originPvid}, this);
            return;
        }
        if (this.config != null) {
            this.config.apply(tempPvid, originPvid);
        }
    }

    /**
     * Commits all entries through the config object and is silently skipped while config is null,
     * unlike updateConfig(String, String).
     */
    public void updateConfig(Map<String, String> configs){
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 42) != null) {
            ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 42).accessFunc(42, new Object[]{configs}, this);
            return;
        }
        if(config!=null){
            this.config.commit(configs);
        }
    }

    /**
     * Returns null rather than an empty map while config is null, so callers must check.
     */
    public Map getAllConfig() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 43) != null) {
            return (Map) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 43).accessFunc(43, new Object[]{}, this);
        }
        if(config!=null){
            return config.getAllConfig();
        }
        return null;
    }

    /**
     * 读取已保存的启动次数，并将保存的值加1
     */
    public void saveMainBootCount() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 45) != null) {
            ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 45).accessFunc(45, new Object[]{}, this);
            return;
        }
        // Keeps the count read before the increment. On a first launch 0 is kept in
        // currentBootCount and 1 is saved; the next time, 1 is kept and 2 saved. Calling this
        // twice in one run advances the saved count by two.
        currentBootCount = getConfigLong("UBT_BOOTCOUNT", 0);
        updateConfig("UBT_BOOTCOUNT", String.valueOf(currentBootCount + 1));
    }

    /**
     * Returns the value kept by the last saveMainBootCount call in this process, or 0 if it has
     * not been called.
     */
    public long getCurrentBootCount() {
        if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 44) != null) {
            return (Long) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 44).accessFunc(44, new Object[]{}, this);
        }
        return currentBootCount;
    }

}
