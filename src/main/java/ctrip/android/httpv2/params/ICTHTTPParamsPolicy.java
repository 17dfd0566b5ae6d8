package ctrip.android.httpv2.params;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** The common HTTP headers and SOA head of every request, and the SAuth from replies. */
public interface ICTHTTPParamsPolicy {
    Map<String, String> getHTTPHeaders();

    JSONObject getSOAHead();

    void updateSAuth(String sauth);
}
