package ctrip.android.service;

import ctrip.foundation.util.LogUtil;

/** Logging of the platform services (A/B test, client id, upgrade). */
public class ServiceLog {

    /** Whether service logs are written; the app turns it on at start-up. */
    public static boolean serverLogOpen;

    public static void e(String tag, String message) {
        if (serverLogOpen) LogUtil.e(tag, message);
    }

    public static void d(String tag, String message) {
        if (serverLogOpen) LogUtil.d(tag, message);
    }
}
