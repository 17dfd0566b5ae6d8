package com.ctrip.ubt.mobile.common;

/**
 * Shared limits and network type codes of the analytics SDK.
 */
public class Constant {
    /**
     * Longest accepted trace/metric/page key.
     */
    public static final int KEY_MAX_LENGTH = 128;
    /**
     * Size in characters above which a realtime HTTP package is reported as too long.
     */
    public static final int PACK_MAX_SIZE = 8 * 1024;

    public static final Integer NET_TYPE_NONE = 0;
    public static final Integer NET_TYPE_2G = 1;
    public static final Integer NET_TYPE_3G = 2;
    public static final Integer NET_TYPE_4G = 3;
    public static final Integer NET_TYPE_5G = 4;
    public static final Integer NET_TYPE_WIFI = 5;
    public static final Integer NET_TYPE_OTHER = 6;
}
