package ctrip.business.pic.album.utils;

/**
 * File helpers of the album.
 */
public class AlbumGalleryHelper {

    /**
     * The last part of a path: "/sdcard/DCIM/IMG_1.jpg" gives "IMG_1.jpg"; null gives "".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }
}
