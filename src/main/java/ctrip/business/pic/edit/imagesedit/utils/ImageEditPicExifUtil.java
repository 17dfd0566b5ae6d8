/*
 * Reads GPS latitude and longitude from a photo's EXIF tags through android.media.ExifInterface.
 * Each value is converted from degree, minute and second rationals to signed decimal degrees.
 * getPhotoLocation needs all four tags present and otherwise returns null.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import android.media.ExifInterface;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.edit.imagesedit.model.Coordinate;

public class ImageEditPicExifUtil {

    public static Coordinate getPhotoLocation(String path) {
        double longitude = 0.0d;
        double latitude = 0.0d;
        if (ASMUtils.getInterface("a6462de215e9ce0188ab590fa169e99a", 1) != null) {
            return (Coordinate) ASMUtils.getInterface("a6462de215e9ce0188ab590fa169e99a", 1).accessFunc(1, new Object[]{path}, null);
        }
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String latitudeValue = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String longitudeValue = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String longitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            if (latitudeValue != null && latitudeRef != null && longitudeValue != null && longitudeRef != null) {
                longitude = convertRationalLatLonToFloat(longitudeValue, longitudeRef);
                latitude = convertRationalLatLonToFloat(latitudeValue, latitudeRef);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A zero on either axis yields null. That covers missing tags, a read failure, a parse
        // failure and a value that is exactly zero.
        return (longitude == 0.0d || latitude == 0.0d) ? null : new Coordinate(longitude, latitude);
    }

    public static double convertRationalLatLonToFloat(String rationalString, String ref) {
        if (ASMUtils.getInterface("a6462de215e9ce0188ab590fa169e99a", 2) != null) {
            return ((Double) ASMUtils.getInterface("a6462de215e9ce0188ab590fa169e99a", 2).accessFunc(2, new Object[]{rationalString, ref}, null)).doubleValue();
        }
        try {
            String[] parts = rationalString.split(",");
            String[] degrees = parts[0].split("/");
            String[] minutes = parts[1].split("/");
            String[] seconds = parts[2].split("/");
            // Expects three comma-separated rationals for degrees, minutes and seconds. For
            // "40/1,30/1,36/1" this gives 40 + 30/60 + 36/3600 = 40.51.
            double result = (Double.parseDouble(degrees[0].trim()) / Double.parseDouble(degrees[1].trim())) + (Double.parseDouble(minutes[0].trim()) / Double.parseDouble(minutes[1].trim()) / 60.0d) + (Double.parseDouble(seconds[0].trim()) / Double.parseDouble(seconds[1].trim()) / 3600.0d);
            // A reference of S or W negates the value, so the example with S becomes about -40.51,
            // and any other reference keeps it positive. Malformed input, such as fewer than three
            // parts or a missing denominator, lands in the catch and returns 0.
            return ("S".equals(ref) || "W".equals(ref)) ? -result : result;
        } catch (Exception unused) {
            return 0.0d;
        }
    }
}
