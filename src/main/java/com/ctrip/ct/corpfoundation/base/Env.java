package com.ctrip.ct.corpfoundation.base;

import android.util.Log;

/**
 * Build flags of the corporate app. MainApplication sets isDebug from the application's
 * debuggable flag; debug builds log from VERBOSE, others from INFO.
 */
public class Env {

    public static boolean isDebug = false;

    public static int LOG_LEVEL = Log.VERBOSE;
}
