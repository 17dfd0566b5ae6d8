/*
 * Part of the stand-in for the app's SOA gateway (see server.StandInServer): the server-IP config
 * service (18088/getServerIPV3.json) that ServerIPConfigManager.fetchSeverIPConfigFromServer posts
 * the device's location to. The only server there is this machine, so every business unit's list
 * ("common" included) and the default list hold its address, 127.0.0.1, where the SOTP stand-in listens, typed "oversea" for
 * a request from abroad (overseaFlag 2) and "global" otherwise (overseaFlag 1); the client's IP is
 * the address the request came from. A request without an appID is refused.
 */
package server.soa;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.StandInServer;

public class ServerIPService implements StandInServer.Service {

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        String appId = body.getString("appID");
        if (appId == null || appId.isEmpty()) {
            return Soa.failure("100", "appID is required");
        }
        boolean oversea = body.getBooleanValue("isOversea") || body.getBooleanValue("oversea");
        String host = "127.0.0.1";

        JSONObject ip = new JSONObject();
        ip.put("ip", host);
        ip.put("ipName", "stand-in");
        ip.put("score", 100);
        ip.put("ipType", oversea ? "oversea" : "global");
        JSONObject common = new JSONObject();
        common.put("buName", "common");
        common.put("buCNName", "common");
        common.put("valideIPList", new JSONArray().fluentAdd(ip));
        JSONObject defaultIp = new JSONObject();
        defaultIp.put("ip", host);
        defaultIp.put("oversea", oversea);

        JSONObject reply = new JSONObject();
        reply.put("overseaFlag", oversea ? 2 : 1);
        reply.put("clientRegionCode", oversea ? "" : "CN");
        reply.put("clientIdcCodeList", new JSONArray());
        reply.put("clientIp", request.remoteIp);
        reply.put("buIPInfoList", new JSONArray().fluentAdd(common));
        reply.put("defaultIpList", new JSONArray().fluentAdd(defaultIp));
        return Soa.success(reply);
    }
}
