/*
 * Stand-in for the ride service's look-ups on the corporate REST gateway (serviceName
 * onCallServiceSoa), which can't be had. It holds the service cities (addCity) and the pick-up
 * points (addPickUpPoint) it is given and answers, for a coordinate:
 *   getCityInfo {GpsInfo:{latitude,longitude}} -> {"City":{"id","name"}}, the nearest city within
 *     100 km, or no City when none is;
 *   getAllServiceCity -> {"hotCityData":[{"cityID","cityName"}],"allCityData":[{"firstChar",
 *     "cityDataList":[...]}]}: the first 6 cities held as hot ones, and all of them grouped by the
 *     first letter of their name;
 *   getRecommendPoints {latitude,longitude} -> {"points":[{"name","latitude","longitude","mapType",
 *     "distance"}]}, the points within 300 m, nearest first, distance in metres;
 *   processing {oid} -> the progress it holds for that order (setProgress: Status, BaseInfo,
 *     SiteInfo, ... as the ride page reads them); an unknown order is refused;
 *   search {CityID} -> {"Address":{"corp":[...],"station":[...]}}, the city's company and station
 *     addresses (addAddress);
 *   searchFuzzyAddress {KeyWord,cityId,Page} -> {"list":[{"address","detail","GPS","city",
 *     "pageEnd"}]}, the city's addresses whose name or detail holds the keyword, 10 a page (GPS:
 *     [latitude, longitude, mapType]).
 * Coordinates are compared as given (the app sends the map's own type, mapType 1 = BD09).
 */
package server.ride;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import server.corp.RestApiService;

public class RideService {
    private static final double CITY_RANGE_M = 100_000;
    private static final double POINT_RANGE_M = 300;

    private static class Place {
        final String id, name;
        final double latitude, longitude;

        Place(String id, String name, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final List<Place> cities = new CopyOnWriteArrayList<>();
    private final List<Place> points = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> progress = new ConcurrentHashMap<>();
    /** cityId -> addresses, each with its kind ("corp", "station" or "poi"). */
    private final Map<String, List<JSONObject>> addresses = new ConcurrentHashMap<>();

    public RideService addCity(String cityId, String cityName, double latitude, double longitude) {
        cities.add(new Place(cityId, cityName, latitude, longitude));
        return this;
    }

    public RideService addPickUpPoint(String name, double latitude, double longitude) {
        points.add(new Place(null, name, latitude, longitude));
        return this;
    }

    /** An address of a service city; kind is "corp" (company), "station" or "poi". */
    public RideService addAddress(String cityId, String kind, String name, String detail, double latitude, double longitude) {
        JSONObject address = new JSONObject();
        address.put("kind", kind);
        address.put("address", name);
        address.put("detail", detail);
        address.put("GPS", new JSONArray(java.util.Arrays.asList(String.valueOf(latitude), String.valueOf(longitude), "1")));
        address.put("city", cityId);
        addresses.computeIfAbsent(cityId, k -> new CopyOnWriteArrayList<>()).add(address);
        return this;
    }

    /** The order's current progress, as the next poll of it answers. */
    public RideService setProgress(String orderNumber, JSONObject orderProgress) {
        progress.put(orderNumber, orderProgress);
        return this;
    }

    /** Path of the ride safety look-up, which the ride page posts to the portal directly (not via the gateway). */
    public static final String SECURITY = "mcar/Common/Security";
    private volatile String safetyPages = "";

    /** The portal address under which the ride safety pages (safety center, police, contacts, trip share) live. */
    public RideService setSafetyPages(String base) {
        safetyPages = base;
        return this;
    }

    /**
     * mcar/Common/Security {OrderNum, Source}: the page for the entry (1 police, 2 trip share, 3 emergency
     * contacts, 4 safety center, whose address ends in "#?safe_convoy_main") as {"Response":{"Url", and for
     * the share "Title","Content","ImgUrl"}}; an order it holds no progress for is refused.
     */
    public StandInServer.Service security() {
        return (request, server) -> {
            JSONObject params = JSONObject.parseObject(request.bodyText());
            String order = params.getString("OrderNum");
            if (order == null || !progress.containsKey(order)) {
                return new StandInServer.Answer(404, "text/plain", ("no order " + order).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            int source = params.getIntValue("Source");
            JSONObject response = new JSONObject();
            response.put("Url", safetyPages + (source == 4 ? "safety?entry=app#?safe_convoy_main" : "safety/" + source + "?order=" + order));
            if (source == 2) {
                response.put("Title", "Trip " + order);
                response.put("Content", "Follow my ride");
                response.put("ImgUrl", safetyPages + "trip.png");
            }
            JSONObject answer = new JSONObject();
            answer.put("Response", response);
            return StandInServer.Answer.json(answer);
        };
    }

    /** Adds this service's operations to the gateway. */
    public RideService register(RestApiService restApi) {
        restApi.operation("onCallServiceSoa", "getCityInfo", this::cityInfo);
        restApi.operation("onCallServiceSoa", "getRecommendPoints", this::recommendPoints);
        restApi.operation("onCallServiceSoa", "getAllServiceCity", this::allCities);
        restApi.operation("onCallServiceSoa", "processing", this::processing);
        restApi.operation("onCallServiceSoa", "search", this::search);
        restApi.operation("onCallServiceSoa", "searchFuzzyAddress", this::fuzzySearch);
        return this;
    }

    private JSONObject cityInfo(JSONObject params) {
        JSONObject gps = params.getJSONObject("GpsInfo");
        if (gps == null || gps.get("latitude") == null || gps.get("longitude") == null) {
            throw new IllegalArgumentException("GpsInfo is required");
        }
        Place nearest = null;
        double nearestM = CITY_RANGE_M;
        for (Place city : cities) {
            double m = distanceM(gps.getDoubleValue("latitude"), gps.getDoubleValue("longitude"), city.latitude, city.longitude);
            if (m <= nearestM) {
                nearest = city;
                nearestM = m;
            }
        }
        JSONObject response = new JSONObject();
        if (nearest != null) {
            JSONObject city = new JSONObject();
            city.put("id", nearest.id);
            city.put("name", nearest.name);
            response.put("City", city);
        }
        return response;
    }

    private JSONObject allCities(JSONObject params) {
        JSONArray hot = new JSONArray();
        java.util.TreeMap<String, JSONArray> byLetter = new java.util.TreeMap<>();
        for (Place city : cities) {
            JSONObject json = new JSONObject();
            json.put("cityID", city.id);
            json.put("cityName", city.name);
            if (hot.size() < 6) hot.add(json);
            byLetter.computeIfAbsent(city.name.substring(0, 1).toUpperCase(java.util.Locale.ROOT), k -> new JSONArray()).add(json);
        }
        JSONArray all = new JSONArray();
        for (java.util.Map.Entry<String, JSONArray> group : byLetter.entrySet()) {
            JSONObject json = new JSONObject();
            json.put("firstChar", group.getKey());
            json.put("cityDataList", group.getValue());
            all.add(json);
        }
        JSONObject response = new JSONObject();
        response.put("hotCityData", hot);
        response.put("allCityData", all);
        return response;
    }

    private JSONObject search(JSONObject params) {
        JSONArray corp = new JSONArray();
        JSONArray station = new JSONArray();
        for (JSONObject address : addresses.getOrDefault(String.valueOf(params.getString("CityID")), new ArrayList<>())) {
            if ("corp".equals(address.getString("kind"))) corp.add(address);
            if ("station".equals(address.getString("kind"))) station.add(address);
        }
        JSONObject found = new JSONObject();
        found.put("corp", corp);
        found.put("station", station);
        JSONObject response = new JSONObject();
        response.put("Address", found);
        return response;
    }

    private JSONObject fuzzySearch(JSONObject params) {
        String keyWord = params.getString("KeyWord");
        if (keyWord == null || keyWord.isEmpty()) {
            throw new IllegalArgumentException("KeyWord is required");
        }
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject address : addresses.getOrDefault(String.valueOf(params.getString("cityId")), new ArrayList<>())) {
            if (address.getString("address").contains(keyWord) || String.valueOf(address.getString("detail")).contains(keyWord)) {
                matches.add(address);
            }
        }
        int from = Math.min(params.getIntValue("Page") * 10, matches.size());
        int to = Math.min(from + 10, matches.size());
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) {
            JSONObject item = (JSONObject) matches.get(i).clone();
            item.put("pageEnd", i == matches.size() - 1);
            list.add(item);
        }
        JSONObject response = new JSONObject();
        response.put("list", list);
        return response;
    }

    private JSONObject processing(JSONObject params) {
        JSONObject order = progress.get(String.valueOf(params.getString("oid")));
        if (order == null) {
            throw new IllegalArgumentException("no order " + params.getString("oid"));
        }
        JSONObject answer = (JSONObject) order.clone();
        answer.put("orderNumber", params.getString("oid"));
        return answer;
    }

    private JSONObject recommendPoints(JSONObject params) {
        if (params.get("latitude") == null || params.get("longitude") == null) {
            throw new IllegalArgumentException("latitude and longitude are required");
        }
        double latitude = params.getDoubleValue("latitude");
        double longitude = params.getDoubleValue("longitude");
        List<JSONObject> near = new ArrayList<>();
        for (Place point : points) {
            double m = distanceM(latitude, longitude, point.latitude, point.longitude);
            if (m <= POINT_RANGE_M) {
                JSONObject json = new JSONObject();
                json.put("name", point.name);
                json.put("latitude", point.latitude);
                json.put("longitude", point.longitude);
                json.put("mapType", params.getString("mapType"));
                json.put("distance", Math.round(m * 10) / 10.0);
                near.add(json);
            }
        }
        near.sort(Comparator.comparingDouble(p -> p.getDoubleValue("distance")));
        JSONObject response = new JSONObject();
        response.put("points", new JSONArray(new ArrayList<>(near)));
        return response;
    }

    private static double distanceM(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
