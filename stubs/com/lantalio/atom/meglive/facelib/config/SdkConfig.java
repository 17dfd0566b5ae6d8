/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: the library's settings: debug
 * switch and the check-face URL the request is posted to.
 */
package com.lantalio.atom.meglive.facelib.config;

public class SdkConfig {
    private static boolean debug;
    private static String checkFaceUrl;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setCheckFaceUrl(String url) {
        checkFaceUrl = url;
    }

    public static String getCheckFaceUrl() {
        return checkFaceUrl;
    }
}
