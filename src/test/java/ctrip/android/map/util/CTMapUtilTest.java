/*
 * Checks which map type and coordinate system getSuggestedMap picks for three points: Shanghai
 * gets DEFAULT with GCJ02, Taipei gets GOOGLE with WGS84, and a point in Paris gets GOOGLE.
 */
package ctrip.android.map.util;

import org.junit.Test;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;

import static org.junit.Assert.assertEquals;

/**
 * Baidu with GCJ02 is suggested on the mainland; Taiwan and abroad get Google with WGS84.
 */
public class CTMapUtilTest {

    @Test
    public void mainlandGetsBaiduOthersGoogle() {
        // CTCoordinate2D is given longitude first, then latitude, so 121.4737, 31.2304 is
        // Shanghai.
        CTMapUtil.CTSuggestedMap shanghai = CTMapUtil.getSuggestedMap(new CTCoordinate2D(121.4737, 31.2304));
        assertEquals(CTMapUtil.CTMapType.DEFAULT, shanghai.mapType);
        assertEquals(CTCoordinateType.GCJ02, shanghai.coordinateType);

        CTMapUtil.CTSuggestedMap taipei = CTMapUtil.getSuggestedMap(new CTCoordinate2D(121.5654, 25.0330));
        assertEquals(CTMapUtil.CTMapType.GOOGLE, taipei.mapType);
        assertEquals(CTCoordinateType.WGS84, taipei.coordinateType);
        assertEquals(CTMapUtil.CTMapType.GOOGLE, CTMapUtil.getSuggestedMap(new CTCoordinate2D(2.2945, 48.8584)).mapType);
    }
}
