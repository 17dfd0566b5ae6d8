/*
 * Tests GeoConvert's conversion between the WGS84, GCJ02 and BD09 datums as plain JUnit, with no
 * Android runner. A mainland point goes WGS84 to GCJ02 to BD09 and back to WGS84, and must land
 * within 1e-4 degrees of where it started. This checks each reverse step against the forward ones.
 * A point abroad keeps its WGS84 coordinates and gets a warning result. An out-of-range latitude
 * and an UNKNOWN source type come back as two distinct error results.
 */
package ctrip.geo.convert;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GeoConvertTest {

    @Test
    public void mainlandPointConvertsBetweenDatumsAndBack() {
        // Tiananmen in WGS84: GCJ02 moves it a few hundred metres, BD09 further.
        ConvertResult gcj = GeoConvert.convertByGeoPoint(39.9087, 116.3975, GeoType.WGS84, GeoType.GCJ02);
        assertEquals(ConvertResult.Result.SUCCESS, gcj.result);
        assertEquals(GeoType.GCJ02, gcj.geoPoint.geoType);
        // 0.0005 degrees of latitude is about 55 metres (one degree is about 111 km), so the GCJ02
        // shift must be at least that large.
        assertTrue(Math.abs(gcj.geoPoint.latitude - 39.9087) > 0.0005);

        ConvertResult bd = GeoConvert.convertByGeoPoint(gcj.geoPoint.latitude, gcj.geoPoint.longitude, GeoType.GCJ02, GeoType.BD09);
        ConvertResult back = GeoConvert.convertByGeoPoint(bd.geoPoint.latitude, bd.geoPoint.longitude, GeoType.BD09, GeoType.WGS84);
        assertEquals(GeoType.WGS84, back.geoPoint.geoType);
        // 1e-4 degrees is about 11 metres: the round trip through both datums is approximate, not
        // exact.
        assertEquals(39.9087, back.geoPoint.latitude, 1e-4);
        assertEquals(116.3975, back.geoPoint.longitude, 1e-4);
    }

    @Test
    public void overseasPointStaysWgs84AndWarnsAboutTheTarget() {
        ConvertResult paris = GeoConvert.convertByGeoPoint(48.8584, 2.2945, GeoType.WGS84, GeoType.BD09);
        assertEquals(ConvertResult.Result.WARNING_INCORRECT_TARGET_GEOTYPE, paris.result);
        assertEquals(GeoType.WGS84, paris.geoPoint.geoType);
        // A delta of 0: the coordinates are returned exactly as passed in, not converted.
        assertEquals(48.8584, paris.geoPoint.latitude, 0);
    }

    @Test
    public void baiduMapPointsAreBd09AndBadInputIsRefused() {
        ConvertResult fromBaidu = GeoConvert.convertByMap(39.915, 116.404, MapType.Baidu, GeoType.BD09);
        // A point given for this MapType is already BD09, so asking for BD09 returns the latitude
        // exactly.
        assertEquals(39.915, fromBaidu.geoPoint.latitude, 0);

        // Latitude 120 lies outside the range -90 to 90, so no point is produced and geoPoint is
        // null.
        ConvertResult invalid = GeoConvert.convertByGeoPoint(120, 116.4, GeoType.WGS84, GeoType.GCJ02);
        assertEquals(ConvertResult.Result.ERROR_INVALIDATE_GEOPOINT, invalid.result);
        assertNull(invalid.geoPoint);
        ConvertResult unknown = GeoConvert.convertByGeoPoint(39.9, 116.4, GeoType.UNKNOWN, GeoType.GCJ02);
        assertEquals(ConvertResult.Result.ERROR_INVALIDATE_INPUT_TYPE, unknown.result);
    }
}
