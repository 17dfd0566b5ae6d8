/*
 * Fetches server IP lists over HTTP at most once per day and hands them to TimeZoneIPManager.
 * sendTimeZoneRequest checks the stored update time, posts the app id, and leaves all further work
 * to the callback. The callback reads the response in two stages. First, timeZoneIpMap and
 * ispIpMap become HTTP and SOTP IP lists, and the update time is stored. Then idcServiceInfoMap,
 * if present, is parsed into the nested classes and replaces the specified IPs through a reset,
 * set, save sequence.
 */
package ctrip.android.network.serverip;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.business.comm.CommConfig;
import ctrip.business.ipstrategyv2.TimeZoneIPManager;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TimeZoneIP {

    /**
     * One SOTP entry of an IDCServiceInfo; only serviceCode is read, and it is registered with the
     * entry's key and domain.
     */
    @ProguardKeep
    public static class IDCSOTPConfigItem {
        public String serviceCode;

    }

    /**
     * Value type for each key of idcServiceInfoMap; both http and sotp are registered against the
     * first element of domains only.
     */
    @ProguardKeep
    public static class IDCServiceInfo {
        public List<String> http;
        public List<IDCSOTPConfigItem> sotp;
        public List<String> domains;
    }

    /**
     * Returns without sending when the last successful update is under a day old; otherwise sends
     * asynchronously and returns at once.
     */
    public static void sendTimeZoneRequest() {

        // When ASMUtils returns an interface for this key, the call goes to its accessFunc and the
        // body below is skipped; both callback methods use the same guard.
        if (ASMUtils.getInterface("1a080cbc385a2ab689310f06769bf13a", 1) != null) {
            ASMUtils.getInterface("1a080cbc385a2ab689310f06769bf13a", 1).accessFunc(1, new Object[0], null);
            return;
        }

        JSONObject param = new JSONObject();
        param.put("appId", AppInfoConfig.getAppId());
        // With no SOTP switch provider the time is -1, so the difference below always exceeds a
        // day and the request is sent.
        long lastUpdateTime =
                CommConfig.getInstance().getSOTPSwitchProvider() != null ? CommConfig.getInstance().getSOTPSwitchProvider().getTimeZoneUpdateTime() : -1;

        long currentTime = System.currentTimeMillis();
        // 86400 * 1000 is 86,400,000 ms, one day; a stored time 23 hours old gives 82,800,000,
        // under the limit, so nothing is sent.
        if (currentTime - lastUpdateTime < 86400 * 1000) {
            LogUtil.e("TimeZoneIP", "时间小于一天，不发送 getTimeZoneServerIpList");
            return;
        }

        CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequestForJson("/18088/getTimeZoneServerIpList", param).disableSOTPProxy(true).setCallbackToMainThread(false), new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {

                if (ASMUtils.getInterface("3ce8e52a2e636119fe199229779aad3f", 1) != null) {
                    ASMUtils.getInterface("3ce8e52a2e636119fe199229779aad3f", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }

                /**--------------1.处理ServerIP的最新列表----------------*/
                Map<String, List<String>> httpIPs = new HashMap<>();
                // Each key holds an object whose data array is copied as strings; a key with no
                // data array still gets an empty list.
                if (response.responseBean.containsKey("timeZoneIpMap")) {
                    JSONObject timeZoneIpMap = response.responseBean.getJSONObject("timeZoneIpMap");

                    if (timeZoneIpMap != null) {
                        Set<String> keys = timeZoneIpMap.keySet();
                        for (String key : keys) {
                            JSONArray array = timeZoneIpMap.getJSONObject(key).getJSONArray("data");
                            List<String> arrayString = new ArrayList<>();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    String ipString = array.getString(i);
                                    arrayString.add(ipString);
                                }
                            }
                            httpIPs.put(key, arrayString);
                        }
                    }
                }

                // Same conversion as above, applied to ispIpMap to build the SOTP lists.
                Map<String, List<String>> sotpIPs = new HashMap<>();
                if (response.responseBean.containsKey("ispIpMap")) {
                    JSONObject ispIpMap = response.responseBean.getJSONObject("ispIpMap");

                    if (ispIpMap != null) {
                        Set<String> keys = ispIpMap.keySet();
                        for (String key : keys) {
                            JSONArray array = ispIpMap.getJSONObject(key).getJSONArray("data");
                            List<String> arrayString = new ArrayList<>();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    String ipString = array.getString(i);
                                    arrayString.add(ipString);
                                }
                            }
                            sotpIPs.put(key, arrayString);
                        }
                    }
                }

                // Called even when both sections are absent, in which case the manager receives
                // empty maps.
                TimeZoneIPManager.INSTANCE().updateTimeZoneAndIPS(httpIPs, sotpIPs, true);

                // The time is written only after a response, so a failed request leaves the old
                // time and the next call tries again.
                if (CommConfig.getInstance().getSOTPSwitchProvider() != null)
                    CommConfig.getInstance().getSOTPSwitchProvider().setTimeZoneUpdateTime(System.currentTimeMillis());


                /**----------------2.获取指定的IP信息----------------*/

                if (!response.responseBean.containsKey("idcServiceInfoMap"))
                    return;

                // The section is read back as a JSON string and parsed with a TypeReference so
                // each value becomes an IDCServiceInfo.
                Map<String, IDCServiceInfo> map = JSON.parseObject(response.responseBean.getString("idcServiceInfoMap"), new TypeReference<Map<String, IDCServiceInfo>>() {
                });
                // A null result returns before resetSpecIP, so previously specified IPs are kept.
                if (map == null) return;
                // Clearing first means keys absent from this response lose their specified IPs.
                TimeZoneIPManager.INSTANCE().resetSpecIP();
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    IDCServiceInfo value = map.get(key);
                    String domain = "";
                    if (value.domains != null && value.domains.size() > 0)
                        domain = value.domains.get(0);

                    // An entry without a non-empty first domain is skipped, so none of its http or
                    // sotp items are set.
                    if (TextUtils.isEmpty(domain))  // 没有设定IP
                        continue;

                    if (value.http != null) {
                        for (String http : value.http)
                            TimeZoneIPManager.INSTANCE().setSpecIPForHTTP(key, http, domain);
                    }

                    if (value.sotp != null) {
                        for (IDCSOTPConfigItem sotp : value.sotp) {
                            if (sotp != null)
                                TimeZoneIPManager.INSTANCE().setSpecIPForSOTP(key, sotp.serviceCode, domain);
                        }
                    }
                }

                // Saved once after the loop, after every key has been applied.
                TimeZoneIPManager.INSTANCE().saveSpecIP();
            }

            @Override
            public void onError(CTHTTPError error) {

                // Apart from the patch hook, an error changes nothing.
                if (ASMUtils.getInterface("3ce8e52a2e636119fe199229779aad3f", 2) != null) {
                    ASMUtils.getInterface("3ce8e52a2e636119fe199229779aad3f", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
            }
        });

    }
}
