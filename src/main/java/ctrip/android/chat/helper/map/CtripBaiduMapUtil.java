/*
 * Converts CTIMLatLng points into Baidu LatLng values and back, and measures the distance between
 * two CTIMLatLng points. convertCtripLatLngToBaidu reads each point's mLatLngType. It sends GCJ-02
 * points to convertAmapToBaidu and WGS-84 points to convertGPSToBaidu, and both of those feed the
 * Baidu CoordinateConverter. getDistance runs both endpoints through that same dispatch before
 * calling DistanceUtil, while convertBaiduToAmap computes its result locally with plain
 * trigonometry. Every method first asks ASMUtils.getInterface for a handler under its own index
 * and, when one exists, returns that handler's accessFunc result instead of running its body.
 */
package ctrip.android.chat.helper.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.model.map.CTIMLatLng;

public class CtripBaiduMapUtil {
    /**
     * Scale factor applied to x and y inside the sine and cosine correction terms of
     * convertBaiduToAmap.
     */
    public static final double X_PI = 52.35987755982988d;

    public static LatLng convertCtripLatLngToBaidu(CTIMLatLng latLngCtrip) {
        if (ASMUtils.getInterface("ad8659873eb260809d658aa825c2148d", 1) != null) {
            return (LatLng) ASMUtils.getInterface("ad8659873eb260809d658aa825c2148d", 1).accessFunc(1, new Object[]{latLngCtrip}, null);
        }
        if (latLngCtrip == null) {
            return null;
        }
        // Any type other than GCJ02 or WGS84 reaches the last line and is copied into a LatLng
        // with no conversion at all.
        CTIMLatLng.LatLngType latLngType = latLngCtrip.mLatLngType;
        if (latLngType == CTIMLatLng.LatLngType.GCJ02) {
            return convertAmapToBaidu(latLngCtrip);
        }
        if (latLngType == CTIMLatLng.LatLngType.WGS84) {
            return convertGPSToBaidu(latLngCtrip);
        }
        return new LatLng(latLngCtrip.latitude, latLngCtrip.longitude);
    }

    public static LatLng convertAmapToBaidu(CTIMLatLng latLng) {
        if (ASMUtils.getInterface("ad8659873eb260809d658aa825c2148d", 2) != null) {
            return (LatLng) ASMUtils.getInterface("ad8659873eb260809d658aa825c2148d", 2).accessFunc(2, new Object[]{latLng}, null);
        }
        if (latLng == null) {
            return null;
        }
        LatLng sourceLatLng = new LatLng(latLng.latitude, latLng.longitude);
        CoordinateConverter converter = new CoordinateConverter();
        // The COMMON source type is fixed here; the input's mLatLngType is never read.
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    // Converts a BD-09 (Baidu) coordinate back to GCJ-02.
    public static CTIMLatLng convertBaiduToAmap(LatLng latLng) {
        if (ASMUtils.getInterface("ad8659873eb260809d658aa825c2148d", 4) != null) {
            return (CTIMLatLng) ASMUtils.getInterface("ad8659873eb260809d658aa825c2148d", 4).accessFunc(4, new Object[]{latLng}, null);
        }
        // Worked example: a Baidu point at latitude 0.006, longitude 0.0065 gives x = y = 0, so z
        // = 0 and the result is (0, 0) whatever theta becomes. There is no null check, so latLng
        // must be non-null.
        double x = latLng.longitude - 0.0065d;
        double y = latLng.latitude - 0.006d;
        double z = Math.sqrt((x * x) + (y * y)) - (Math.sin(X_PI * y) * 2.0E-5d);
        double theta = Math.atan2(y, x) - (Math.cos(X_PI * x) * 3.0E-6d);
        return new CTIMLatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    public static LatLng convertGPSToBaidu(CTIMLatLng latLng) {
        if (ASMUtils.getInterface("ad8659873eb260809d658aa825c2148d", 3) != null) {
            return (LatLng) ASMUtils.getInterface("ad8659873eb260809d658aa825c2148d", 3).accessFunc(3, new Object[]{latLng}, null);
        }
        if (latLng == null) {
            return null;
        }
        LatLng sourceLatLng = new LatLng(latLng.latitude, latLng.longitude);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    public static double getDistance(CTIMLatLng fromPoint, CTIMLatLng toPoint) {
        if (ASMUtils.getInterface("ad8659873eb260809d658aa825c2148d", 5) != null) {
            return ((Double) ASMUtils.getInterface("ad8659873eb260809d658aa825c2148d", 5).accessFunc(5, new Object[]{fromPoint, toPoint}, null)).doubleValue();
        }
        // Both endpoints are converted first, so points of mixed types are measured in the same
        // Baidu coordinate system.
        return DistanceUtil.getDistance(convertCtripLatLngToBaidu(fromPoint), convertCtripLatLngToBaidu(toPoint));
    }
}
