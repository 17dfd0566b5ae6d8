/*
 * Stand-in for the location service's city lookup (13917/json/getCtripCityByCoordinate, which
 * CTLocationUtil.getCtripCityFromCoordinate posts latitude/longitude to), which can't be had: it
 * holds the cities it is given (addCity) and answers the nearest one within 100 km of the
 * coordinate as "ctripCity" (the keys CTCtripCity.createV2 reads) and, when asked, a "geoAddress".
 * A coordinate with no city near it gets neither; a request without a coordinate is refused.
 */
package server.mapvoip;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import server.soa.Soa;

public class CityService implements StandInServer.Service {
    private static final double RANGE_KM = 100;

    private static class City {
        final String cityId, cityName, province, country;
        final double latitude, longitude;

        City(String cityId, String cityName, String province, String country, double latitude, double longitude) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.province = province;
            this.country = country;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final List<City> cities = new CopyOnWriteArrayList<>();

    public CityService addCity(String cityId, String cityName, String province, String country, double latitude, double longitude) {
        cities.add(new City(cityId, cityName, province, country, latitude, longitude));
        return this;
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        if (body.get("latitude") == null || body.get("longitude") == null) {
            return Soa.failure("103", "latitude and longitude are required");
        }
        double latitude = body.getDoubleValue("latitude");
        double longitude = body.getDoubleValue("longitude");
        City nearest = null;
        double nearestKm = RANGE_KM;
        for (City city : cities) {
            double km = distanceKm(latitude, longitude, city.latitude, city.longitude);
            if (km <= nearestKm) {
                nearest = city;
                nearestKm = km;
            }
        }
        JSONObject reply = new JSONObject();
        if (nearest != null) {
            if (body.getBooleanValue("needCtripCity")) {
                JSONObject entity = new JSONObject();
                entity.put("cityID", nearest.cityId);
                entity.put("cityName", nearest.cityName);
                JSONArray cityIDList = new JSONArray();
                cityIDList.add(entity);
                JSONObject ctripCity = new JSONObject();
                ctripCity.put("country", nearest.country);
                ctripCity.put("province", nearest.province);
                ctripCity.put("cityIDList", cityIDList);
                reply.put("ctripCity", ctripCity);
            }
            if (body.getBooleanValue("needGeoAddress")) {
                JSONObject geoAddress = new JSONObject();
                geoAddress.put("country", nearest.country);
                geoAddress.put("province", nearest.province);
                geoAddress.put("city", nearest.cityName);
                geoAddress.put("formattedAddress", nearest.country + nearest.province + nearest.cityName);
                reply.put("geoAddress", geoAddress);
            }
        }
        return Soa.success(reply);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
