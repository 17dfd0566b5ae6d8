package ctrip.business.pic.album.utils;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Writes a location into a photo's EXIF.
 */
public class ExifHelper {

    /**
     * Stores latitude and longitude (degrees) as EXIF GPS tags of the JPEG at path. A 0,0
     * position means no location is known, and nothing is written.
     */
    public static void saveLatLngIntoExif(String path, double latitude, double longitude) throws IOException {
        if (path == null || (latitude == 0 && longitude == 0)) {
            return;
        }
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toRational(latitude));
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude >= 0 ? "N" : "S");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toRational(longitude));
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude >= 0 ? "E" : "W");
        exif.saveAttributes();
    }

    /**
     * Degrees as EXIF's "d/1,m/1,s/1000" rational triple.
     */
    private static String toRational(double degrees) {
        double value = Math.abs(degrees);
        int d = (int) value;
        value = (value - d) * 60;
        int m = (int) value;
        value = (value - m) * 60;
        int s = (int) Math.round(value * 1000);
        return d + "/1," + m + "/1," + s + "/1000";
    }
}
