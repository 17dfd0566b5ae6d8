package ctrip.android.devtools.url;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.config.AppInfoConfig;

/**
 * The developer QR links of CTDevUrlTools for A/B experiments and mobile config:
 * a "15766/setConfig" link reports the device's experiment results and config categories to the
 * console at that URL; a "conf_update" link fetches the experiments and configs the console set
 * ({"abList":[...], "configList":[...]}) and keeps them on the device (experiments as kept local
 * overrides). key is the console's session key and type what the console asked for; both are
 * passed on to it.
 */
public class MobileConfigAndABDevTools {

    public static void doABMobileConfigReport(String url, String key, String type) {
        Map<String, Object> param = new HashMap<>();
        param.put("key", key);
        param.put("type", type);
        param.put("appId", AppInfoConfig.getAppId());
        param.put("cid", ClientID.getClientID());
        param.put("abList", CtripABTestingManager.getInstance().getAbtestResultListMixLocal());
        param.put("configList", CtripMobileConfigManager.getMobileConfigList());
        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust(null, param);
        request.fullUrl(url);
        SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                CommonUtil.showSingleToast("已上报AB和配置");
            }

            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                CommonUtil.showSingleToast("上报AB和配置失败: " + (e == null ? "" : e.getMessage()));
            }
        });
    }

    public static void doSetABMobileConfig(String url, String key, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("type", type);
        CtripHTTPClientV2.getInstance().asyncGetWithTimeout(url, params, new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                JSONObject answer;
                try {
                    answer = JSON.parseObject(response.getResponse().body().string());
                } catch (Exception e) {
                    answer = null;
                }
                if (answer == null) {
                    CommonUtil.showSingleToast("AB和配置数据无效");
                    return;
                }
                JSONArray abList = answer.getJSONArray("abList");
                if (abList != null) {
                    CtripABTestingManager.getInstance().addKeepAbTestItems(abList.toJavaList(CtripABTestingManager.CtripABTestResultModel.class));
                }
                if (answer.getJSONArray("configList") != null) {
                    CtripMobileConfigManager.updateConfigs(answer);
                }
                CommonUtil.showSingleToast("已更新AB和配置");
            }

            @Override
            public void onFailure(CtripHttpFailure failure) {
                CommonUtil.showSingleToast("获取AB和配置失败");
            }
        }, 10000);
    }
}
