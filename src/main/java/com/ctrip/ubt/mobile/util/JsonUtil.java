package com.ctrip.ubt.mobile.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonUtil {
    public static String toFastJsonString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        return JSON.toJSONString(map);
    }
}
