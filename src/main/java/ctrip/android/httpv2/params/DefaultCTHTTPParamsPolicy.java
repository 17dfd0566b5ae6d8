/*
 * Default parameter policy for HTTP calls: builds the request headers and the SOA head object from
 * device and app configuration. Each method first asks ASMUtils.getInterface for a handler under
 * the class key and its own index. When a handler exists, the call goes to it and the local body
 * is skipped.
 */
package ctrip.android.httpv2.params;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class DefaultCTHTTPParamsPolicy implements ICTHTTPParamsPolicy {
    /**
     * 获取默认的请求Header
     */
    @Override
    public Map<String, String> getHTTPHeaders() {
        if (ASMUtils.getInterface("ec4dc0077c9ffba2e2816732ab4069dd", 2) != null) {
            return (Map<String, String>) ASMUtils.getInterface("ec4dc0077c9ffba2e2816732ab4069dd", 2).accessFunc(2, new Object[]{}, this);
        }
        // The capacity of 1 is only a starting size; the map grows as the context headers are
        // added.
        Map<String, String> headers = new HashMap<>(1);
        // The device user agent is sent with _SOAHTTP appended.
        headers.put("User-Agent", DeviceUtil.getUserAgent() + "_SOAHTTP");
        // Without a BaseInfoProvider, only User-Agent is sent. Each x-ctx header is added only
        // when its value is non-empty, and TextUtils.isEmpty counts both null and the empty string
        // as empty. So a provider that returns null for the locale simply leaves out x-ctx-Locale.
        if (FoundationLibConfig.getBaseInfoProvider() != null) {
            BaseInfoProvider baseInfoProvider = FoundationLibConfig.getBaseInfoProvider();
            if (!TextUtils.isEmpty(baseInfoProvider.getCurrency())) {
                headers.put("x-ctx-Currency", baseInfoProvider.getCurrency());
            }
            if (!TextUtils.isEmpty(baseInfoProvider.getUnit())) {
                headers.put("x-ctx-Unit", baseInfoProvider.getUnit());
            }
            if (!TextUtils.isEmpty(baseInfoProvider.getLocale())) {
                headers.put("x-ctx-Locale", baseInfoProvider.getLocale());
            }
            if (!TextUtils.isEmpty(baseInfoProvider.getRegion())) {
                headers.put("x-ctx-Region", baseInfoProvider.getRegion());
            }
            if(!TextUtils.isEmpty(baseInfoProvider.getGroup())){
                headers.put("x-ctx-Group", baseInfoProvider.getGroup());
            }
        }
        return headers;
    }

    /**
     * 得到SOA Head
     */
    @Override
    public JSONObject getSOAHead() {
        if (ASMUtils.getInterface("ec4dc0077c9ffba2e2816732ab4069dd", 1) != null) {
            return (JSONObject) ASMUtils.getInterface("ec4dc0077c9ffba2e2816732ab4069dd", 1).accessFunc(1, new Object[]{}, this);
        }

        // Any exception while reading the configuration gives an empty JSONObject rather than a
        // partly filled head. Callers never see the failure and cannot tell it from a head that
        // has no fields.
        try {
            JSONObject head = new JSONObject();
            head.put("syscode", AppInfoConfig.getSystemCode());
            head.put("lang", AppInfoConfig.getAppLanguage());
            head.put("auth", AppInfoConfig.getUserAuth());
            head.put("cid", AppInfoConfig.getClientId());
            head.put("ctok", "");
            head.put("cver", AppInfoConfig.getAppInnerVersionCode());
            head.put("sid", AppInfoConfig.getSourceId());
            head.put("sauth", AppInfoConfig.getUserSAuth());
            head.put("appid", AppInfoConfig.getAppId());
            return head;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    @Override
    public void updateSAuth(String sauth) {
        if (ASMUtils.getInterface("ec4dc0077c9ffba2e2816732ab4069dd", 3) != null) {
            ASMUtils.getInterface("ec4dc0077c9ffba2e2816732ab4069dd", 3).accessFunc(3, new Object[]{sauth}, this);
            return;
        }
    }
}
