package com.ctrip.ubt.mobilev2.common;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.util.DebugUtil;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * The upload pipeline's settings, read from the remote config that DispatcherContext holds, with
 * built-in defaults.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private DispatcherContext config() {
        return DispatcherContext.getInstance();
    }

    /**
     * The collector's "ip:port" list from IP_LIST (comma separated), in the configured order; in
     * debug mode the debug collector's (DebugUtil.getTCPDebugIP) instead.
     */
    public ArrayDeque<String> getIPList() {
        ArrayDeque<String> list = new ArrayDeque<>();
        String value = DebugUtil.getTCPDebugIP();
        if (TextUtils.isEmpty(value)) {
            value = config().getConfigString("IP_LIST", "");
        }
        if (!TextUtils.isEmpty(value)) {
            for (String ip : value.split(",")) {
                String trimmed = ip.trim();
                if (trimmed.length() > 0 && !list.contains(trimmed)) {
                    list.add(trimmed);
                }
            }
        }
        return list;
    }

    public String getHostName() {
        return config().getConfigString("TCP_HOST", "");
    }

    public String getIPV6HostName() {
        return config().getConfigString("TCP_HOST_IPV6", "");
    }

    /**
     * Pause between upload passes: realtime data goes out every second, normal data at the
     * network-dependent dispatch period.
     */
    public int getInterval(UBTPriorityType priorityType) {
        if (priorityType == UBTPriorityType.REALTIME) {
            int interval = config().getConfigInt("DISPATCH_PERIOD_REALTIME", 1000);
            return interval > 0 ? interval : 1000;
        }
        return config().getDispathPeriod();
    }

    public int getMaxPacketLength() {
        return config().getConfigInt("DISPATCH_MAX_PACKET_LENGTH", 512 * 1024);
    }

    public long getUserDataMaxLength() {
        return config().getConfigLong("USERDATA_MAX_LENGTH", 10 * 1024);
    }

    /**
     * Type ids (comma separated) that are not uploaded for now.
     */
    public String getQueryExcludeTypes() {
        return config().getConfigString("QUERY_EXCLUDE_TYPES", "");
    }

    public int getMaxQueryCount() {
        return config().getMaxPackageCount();
    }

    public int getDBCapacity() {
        return config().getConfigInt("LOCALQUEUE_MAXMESSAGES", 10000);
    }

    public long getDBMaxFileSize() {
        return config().getConfigLong("DB_MAX_FILESIZE", 10 * 1024 * 1024);
    }

    /**
     * Every stored config value, for the debug screen.
     */
    public Map<String, String> getConfigInfoForDev() {
        Map<String, String> result = new HashMap<>();
        Map all = config().getAllConfig();
        if (all != null) {
            for (Object key : all.keySet()) {
                Object value = all.get(key);
                result.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        return result;
    }
}
