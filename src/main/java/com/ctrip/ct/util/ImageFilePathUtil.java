package com.ctrip.ct.util;

import android.text.TextUtils;

/**
 * Turns a picture's local path into the URL the image loaders take ("file://" + path); URLs are
 * kept as they are.
 */
public class ImageFilePathUtil {

    public static String getImgUrl(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }
}
