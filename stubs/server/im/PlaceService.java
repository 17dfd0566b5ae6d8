/*
 * Part of the stand-in for the app's servers (see server.StandInServer): the IM place service's
 * getNearbyPOI (POIManager.getNearbyPOI: the places near the location chooser's pin, or those
 * matching the typed keyword). Its places lie around the asked point: one at each of the eight
 * compass points at each ring's distance, named by direction and distance ("North-east 300 m"),
 * addressed by the asked city (when one is given) and their offset from the point; a keyword keeps
 * the places whose name contains it (case-insensitive). Nearest first, in the coordinate system
 * of the asked point (POIManager reads them in it).
 */
package server.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.Objects;

import server.StandInServer;
import server.soa.Soa;

public class PlaceService implements StandInServer.Service {
    public static final String NEARBY_POI = "13500/json/getNearbyPOI";
    private static final String[] DIRECTIONS = {"North", "North-east", "East", "South-east", "South", "South-west", "West", "North-west"};
    private static final int[] RINGS = {100, 300};
    private static final double METRES_PER_DEGREE = 111320;

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        double latitude = body.getDoubleValue("latitude");
        double longitude = body.getDoubleValue("longitude");
        String keyword = Objects.toString(body.getString("keyword"), "").trim().toLowerCase(Locale.ROOT);
        String city = body.getString("city");
        JSONArray pois = new JSONArray();
        for (int metres : RINGS) {
            for (int i = 0; i < DIRECTIONS.length; i++) {
                String name = DIRECTIONS[i] + " " + metres + " m";
                if (!name.toLowerCase(Locale.ROOT).contains(keyword)) {
                    continue;
                }
                double bearing = Math.toRadians(45 * i);
                JSONObject poi = new JSONObject();
                poi.put("name", name);
                poi.put("address", (city == null || city.isEmpty() ? "" : city + ", ")
                        + metres + " m " + DIRECTIONS[i].toLowerCase(Locale.ROOT) + " of the point");
                poi.put("latitude", latitude + metres * Math.cos(bearing) / METRES_PER_DEGREE);
                poi.put("longitude", longitude + metres * Math.sin(bearing) / (METRES_PER_DEGREE * Math.cos(Math.toRadians(latitude))));
                pois.add(poi);
            }
        }
        JSONObject status = new JSONObject();
        status.put("code", 0);
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("pois", pois);
        return Soa.success(reply);
    }
}
