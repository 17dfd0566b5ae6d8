/*
 * Part of the stand-in for the app's SOA gateway (see server.StandInServer): the time-zone server
 * list service (18088/getTimeZoneServerIpList) that TimeZoneIP.sendTimeZoneRequest posts the app
 * id to. The only server there is this machine, so the list of this machine's time zone (its id and
 * its region, e.g. "Asia/Shanghai" and "Asia") and each carrier's list (ChinaMobile, ChinaUnicom,
 * ChinaTelcom, the names TimeZoneIPManager reads) hold its address, 127.0.0.1, where the SOTP stand-in listens:
 * {"timeZoneIpMap":{zone:{"data":[host]}},"ispIpMap":{carrier:{"data":[host]}}}. A request without
 * an appId is refused.
 */
package server.soa;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.TimeZone;

import server.StandInServer;

public class TimeZoneIPService implements StandInServer.Service {

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        String appId = request.json().getString("appId");
        if (appId == null || appId.isEmpty()) {
            return Soa.failure("100", "appId is required");
        }
        String host = "127.0.0.1";
        String zone = TimeZone.getDefault().getID();
        JSONObject zones = new JSONObject();
        zones.put(zone, list(host));
        if (zone.contains("/")) {
            zones.put(zone.substring(0, zone.indexOf('/')), list(host));
        }
        JSONObject carriers = new JSONObject();
        for (String carrier : new String[]{"ChinaMobile", "ChinaUnicom", "ChinaTelcom"}) {
            carriers.put(carrier, list(host));
        }
        JSONObject reply = new JSONObject();
        reply.put("timeZoneIpMap", zones);
        reply.put("ispIpMap", carriers);
        return Soa.success(reply);
    }

    private static JSONObject list(String host) {
        JSONObject list = new JSONObject();
        list.put("data", new JSONArray().fluentAdd(host));
        return list;
    }
}
