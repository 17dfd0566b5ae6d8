/*
 * Places for the location screens, from the IM place service: places near a point (optionally
 * matching a keyword in a city), and the static map picture of a point abroad. Both return the
 * request tag, which IMHttpClientManager.cancelRequest takes.
 */
package ctrip.android.chat.helper.map;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.implus.ai.Status;
import ctrip.android.map.CtripMapLatLng;
import ctrip.geo.convert.GeoType;

public class POIManager {

    /**
     * Asks the place service for places near a point, optionally matching a keyword within a city.
     */
    public static class NearbyPOIRequest extends IMHttpRequest {
        public double latitude;
        public double longitude;
        public String coordinateType;
        public String keyword;
        public String city;

        @Override
        public String path() {
            return "13500/json/getNearbyPOI";
        }
    }

    public static class POIItem {
        public String name;
        public String address;
        public double latitude;
        public double longitude;
    }

    /**
     * Reply of the nearby-place service; a status code of 0 marks success.
     */
    public static class NearbyPOIResponse extends IMHttpResponse {
        public Status status;
        public List<POIItem> pois;
    }

    public static class StaticMapRequest extends IMHttpRequest {
        public double latitude;
        public double longitude;

        @Override
        public String path() {
            return "13500/json/getStaticMap";
        }
    }

    public static class StaticMapResponse extends IMHttpResponse {
        public Status status;
        public String url;
    }

    /**
     * With a title, the chosen point itself leads the list (title and subTitle as its name and
     * address).
     */
    public static String getNearbyPOI(final CtripMapLatLng center, String keyword, String city, final String title, final String subTitle,
                                      final IMResultCallBack<List<POIInfo>> callBack) {
        // Without a centre the callback fails at once and no request is sent, so the returned tag
        // is null.
        if (center == null) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return null;
        }
        NearbyPOIRequest request = new NearbyPOIRequest();
        request.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        request.latitude = center.getLatitude();
        request.longitude = center.getLongitude();
        // The coordinate system is sent by its enum name, e.g. "GCJ02", or null when the centre
        // has none.
        request.coordinateType = center.getCoordinateType() == null ? null : center.getCoordinateType().name();
        request.keyword = keyword;
        request.city = city;
        // The tag from sendRequest is returned at once; the callback runs when the reply arrives.
        return IMHttpClientManager.instance().sendRequest(request, NearbyPOIResponse.class, new IMResultCallBack<NearbyPOIResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, NearbyPOIResponse response, Exception e) {
                // Without a callback the reply is discarded.
                if (callBack == null) {
                    return;
                }
                // A transport error, an empty reply, a missing status or a non-zero status code
                // each give FAILED with a null list.
                if (errorCode != ErrorCode.SUCCESS || response == null || response.status == null || response.status.code != 0) {
                    callBack.onResult(ErrorCode.FAILED, null, e);
                    return;
                }
                // Every place is tagged with the centre's coordinate system, GCJ02 when it has
                // none, so its position is read in the system the request was sent in.
                GeoType type = center.getCoordinateType() == null ? GeoType.GCJ02 : center.getCoordinateType();
                List<POIInfo> result = new ArrayList<>();
                // With title "Here" and subTitle "Main St", the list starts with a POIInfo at the
                // centre named "Here", followed by the service's places; an empty or null title
                // adds nothing.
                if (title != null && !title.isEmpty()) {
                    POIInfo chosen = new POIInfo();
                    chosen.title = title;
                    chosen.subTitle = subTitle;
                    chosen.latitude = center.getLatitude();
                    chosen.longitude = center.getLongitude();
                    chosen.from = type;
                    result.add(chosen);
                }
                // A success without pois gives an empty list, or just the chosen point.
                if (response.pois != null) {
                    for (POIItem item : response.pois) {
                        POIInfo poi = new POIInfo();
                        poi.title = item.name;
                        poi.subTitle = item.address;
                        poi.latitude = item.latitude;
                        poi.longitude = item.longitude;
                        poi.from = type;
                        result.add(poi);
                    }
                }
                callBack.onResult(ErrorCode.SUCCESS, result, null);
            }
        });
    }

    /**
     * Asks for the static map picture of a point; the callback gets its URL or null, and the
     * request tag is returned.
     */
    public static String getGoogleStaticMap(double latitude, double longitude, final IMResultCallBack<String> callBack) {
        StaticMapRequest request = new StaticMapRequest();
        request.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        request.latitude = latitude;
        request.longitude = longitude;
        return IMHttpClientManager.instance().sendRequest(request, StaticMapResponse.class, new IMResultCallBack<StaticMapResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, StaticMapResponse response, Exception e) {
                if (callBack == null) {
                    return;
                }
                // Same success test as getNearbyPOI; the URL is passed only on success and is
                // still null if the service sent none.
                boolean ok = errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0;
                callBack.onResult(ok ? ErrorCode.SUCCESS : ErrorCode.FAILED, ok ? response.url : null, e);
            }
        });
    }
}
