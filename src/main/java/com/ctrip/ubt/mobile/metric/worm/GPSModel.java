/*
 * A longitude/latitude sample with a millisecond timestamp. getDistance gives the great-circle
 * distance in metres to another sample, treating the Earth as a sphere. toString writes the
 * comma-separated line that GPSCheck stores and parses back. Both methods first defer to an
 * ASMUtils handler when one is returned.
 */
package com.ctrip.ubt.mobile.metric.worm;

import com.ctrip.ubt.mobile.util.StringUtil;
import com.hotfix.patchdispatcher.ASMUtils;

public class GPSModel
{

    /**
     * Earth's radius in metres, so distances come out in metres.
     */
    private static final double EARTH_RADIUS = 6371393.0;

    private double longitude;

    private double latitude;

    private long ts;

    public GPSModel(final double longitude, final double latitude, final long ts)
    {
        this.longitude = longitude;
        this.latitude = latitude;
        this.ts = ts;
    }

    public double getDistance(GPSModel another)
    {
        if (ASMUtils.getInterface("3abae5a681b99c1613b30599b4ef2213", 1) != null) {
            return (Double)ASMUtils.getInterface("3abae5a681b99c1613b30599b4ef2213", 1).accessFunc(1, new Object[] { another },
                    this);
        }
        if (another == null)
        {
            // A null sample counts as zero distance, so it never reaches GPSCheck's threshold.
            return 0.0;
        }
        // Example: two points on the equator 0.027 degrees of longitude apart give 0.000471 rad
        // times 6,371,393, about 3002 m, which meets the 3000 m limit.
        double radLong1 = Math.toRadians(longitude);
        double radLat1 = Math.toRadians(latitude);

        double radLong2 = Math.toRadians(another.longitude);
        double radLat2 = Math.toRadians(another.latitude);

        // great-circle distance by the spherical law of cosines
        return Math.acos(Math.min(1.0, Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.cos(radLong1 - radLong2)))
                * EARTH_RADIUS;
    }

    @Override
    public String toString()
    {
        if (ASMUtils.getInterface("3abae5a681b99c1613b30599b4ef2213", 2) != null) {
            return (String)ASMUtils.getInterface("3abae5a681b99c1613b30599b4ef2213", 2).accessFunc(2, new Object[0], this);
        }
        // %f keeps six decimal places, so stored coordinates are rounded to that precision.
        return StringUtil.formatToUSString("%f,%f,%d", longitude, latitude, ts);
    }
}
