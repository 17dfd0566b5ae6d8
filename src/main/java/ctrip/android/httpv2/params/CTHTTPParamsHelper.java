/*
 * Converts an HTTP request's body into a String-keyed map. parseParams picks a route by the body's
 * type. JSON objects are parsed again from their text, Maps are serialized and parsed back with
 * fastjson, and any other object is read field by field through getParamsFromPOJO. Both methods
 * first ask ASMUtils.getInterface for a handler under the class key and their own index. A
 * non-null handler takes the call and the rest of the body is skipped. Any failure in the
 * conversion reaches the caller as an IllegalArgumentException.
 */
package ctrip.android.httpv2.params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.http.ParamsIgnore;
import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CTHTTPParamsHelper {

    /**
     * 解析CTHTTPRequest的数据为map
     * */
    public static Map<String, Object> parseParams(CTHTTPRequest request) {
        if (ASMUtils.getInterface("590ad1c56f945aea894bc8c6908516ce", 1) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("590ad1c56f945aea894bc8c6908516ce", 1).accessFunc(1, new Object[]{request}, null);
        }
        // A missing request or a missing body gives null, not an empty map.
        if (request == null || request.getBodyData() == null) {
            return null;
        }

        try {
            try {
                Map<String, Object> extencyMap;
                // This compares exact classes. A subclass of the fastjson JSONObject falls to the
                // Map branch, and a subclass of org.json.JSONObject falls to the reflection
                // branch.
                if (request.getBodyData().getClass() == JSONObject.class || request.getBodyData().getClass() == org.json.JSONObject.class) {
                    extencyMap = JSON.parseObject(request.getBodyData().toString(), new TypeReference<Map<String, Object>>() {
                    });
                } else if (request.getBodyData() instanceof Map) {
                    // The round trip yields a new map, so later edits to the result don't touch
                    // the request's body.
                    extencyMap = JSON.parseObject(JSON.toJSONString(request.getBodyData()), new TypeReference<Map<String, Object>>() {
                    });
                } else {
                    extencyMap = getParamsFromPOJO(request.getBodyData());
                }
                return extencyMap;
            } catch (SOAHTTPUtil.OrgJsonException e) {
                Map traceMap = new HashMap<>();
                traceMap.put("message", e.getMessage());
                traceMap.put("url", request.getUrl());

                LogUtil.e("o_http_orgjson_ser_error:" + request.getUrl());
                UBTLogPrivateUtil.logMonitor("o_http_orgjson_ser_error", 0.0f, traceMap);

                throw e;
            }
        } catch (Exception e) {
            // Every failure, including the one rethrown above, is wrapped here with its cause
            // attached.
            throw new IllegalArgumentException("SOAHead must be map:" + e.getMessage(), e);
        }
    }

    /**
     * 获取POJO参数
     */
    public static Map<String, Object> getParamsFromPOJO(Object requestModel) {
        if (ASMUtils.getInterface("590ad1c56f945aea894bc8c6908516ce", 2) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("590ad1c56f945aea894bc8c6908516ce", 2).accessFunc(2, new Object[]{requestModel}, null);
        }
        // requestModel must be non-null, since calling getClass on null throws
        // NullPointerException.
        Class classTmp = requestModel.getClass();
        Map<String, Object> map = new HashMap<>();

        // Walks from the concrete class up through its superclasses and stops before Object, so
        // subclass fields are read before inherited ones. When a name occurs twice, the later
        // superclass value overwrites the earlier one, except "head", which keeps the first. With
        // Child.id=1 and Parent.id=2 the map holds id=2, but Child.head wins over Parent.head.
        while (classTmp != Object.class) {
            for (Field f : classTmp.getDeclaredFields()) {
                if (f.isAnnotationPresent(ParamsIgnore.class)) {
                    continue;
                }
                // Skips fields whose names contain this$, such as the reference an inner class
                // keeps to its enclosing instance.
                if (f.getName().contains("this$")) {
                    continue;
                }
                // Lets private and protected fields be read.
                f.setAccessible(true);
                try {
                    if (map.containsKey("head") && "head".equals(f.getName())) {
                        continue;
                    }
                    map.put(f.getName(), f.get(requestModel));
                } catch (IllegalAccessException e) {
                    // A field that still can't be read is left out of the map.
                    e.printStackTrace();
                }
            }
            classTmp = classTmp.getSuperclass();
        }
        return map;
    }
}
