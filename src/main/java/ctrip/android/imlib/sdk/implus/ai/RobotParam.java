/*
 * Context of a robot request: question, chat, order, product, page, supplier, tokens and the
 * user's position.
 */
package ctrip.android.imlib.sdk.implus.ai;

import org.json.JSONObject;

public class RobotParam {

    public String relationGuid;

    public String questionId;

    public String category;

    /**
     * bizType is an int here, while most request classes use a long.
     */
    public int bizType;

    public String groupId;

    public String orderId;

    public String productId;

    public String pageFrom;

    public String channel;

    public String locale;

    public String supplierId;

    public String supplierPid;

    public String entrance;

    public String aiToken;

    public String imToken;

    public String passThrough;

    public String ext;

    /**
     * The user's position, left null when it is not known.
     */
    public Coordinate coordinate;

    /**
     * Every field is a String, latitude and longitude included, so the values go out as text
     * exactly as they were set.
     */
    public static class Coordinate {
        public String cityId;
        public String cityName;
        public String latitude;
        public String longitude;
        public String coordinateType;
    }
}
