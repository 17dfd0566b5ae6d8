package ctrip.base.commoncomponent.util;

import android.text.TextUtils;

/** Image-loader helpers of the common components. */
public class CCImageLoaderUtil {

    /**
     * The image loader takes URLs: a plain file path ("/sdcard/a.jpg") becomes "file:///sdcard/a.jpg";
     * anything that already has a scheme (file://, http://, content://, ...) is returned as it is.
     */
    public static String getLocalImgUrl(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }
}
