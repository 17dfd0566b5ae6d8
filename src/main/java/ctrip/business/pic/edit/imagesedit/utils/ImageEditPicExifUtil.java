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

    public static Coordinate getPhotoLocation(String str) {
        double longitude = 0.0d;
        double latitude = 0.0d;
        if (ASMUtils.getInterface("a6462de215e9ce0188ab590fa169e99a", 1) != null) {
            return (Coordinate) ASMUtils.getInterface("a6462de215e9ce0188ab590fa169e99a", 1).accessFunc(1, new Object[]{str}, null);
        }
        try {
            ExifInterface exifInterface = new ExifInterface(str);
            String attribute = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String attribute2 = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String attribute3 = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String attribute4 = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            if (attribute != null && attribute3 != null && attribute2 != null && attribute4 != null) {
                longitude = convertRationalLatLonToFloat(attribute2, attribute4);
                latitude = convertRationalLatLonToFloat(attribute, attribute3);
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

    public static double convertRationalLatLonToFloat(String str, String str2) {
        if (ASMUtils.getInterface("a6462de215e9ce0188ab590fa169e99a", 2) != null) {
            return ((Double) ASMUtils.getInterface("a6462de215e9ce0188ab590fa169e99a", 2).accessFunc(2, new Object[]{str, str2}, null)).doubleValue();
        }
        try {
            String[] split = str.split(",");
            String[] split2 = split[0].split("/");
            String[] split3 = split[1].split("/");
            String[] split4 = split[2].split("/");
            // Expects three comma-separated rationals for degrees, minutes and seconds. For
            // "40/1,30/1,36/1" this gives 40 + 30/60 + 36/3600 = 40.51.
            double parseDouble = (Double.parseDouble(split2[0].trim()) / Double.parseDouble(split2[1].trim())) + (Double.parseDouble(split3[0].trim()) / Double.parseDouble(split3[1].trim()) / 60.0d) + (Double.parseDouble(split4[0].trim()) / Double.parseDouble(split4[1].trim()) / 3600.0d);
            // A reference of S or W negates the value, so the example with S becomes about -40.51,
            // and any other reference keeps it positive. Malformed input, such as fewer than three
            // parts or a missing denominator, lands in the catch and returns 0.
            return ("S".equals(str2) || "W".equals(str2)) ? -parseDouble : parseDouble;
        } catch (Exception unused) {
            return 0.0d;
        }
    }
}
