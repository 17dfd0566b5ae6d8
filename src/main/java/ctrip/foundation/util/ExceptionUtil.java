package ctrip.foundation.util;

import android.util.Log;

/**
 * Text of an exception for logs.
 */
public class ExceptionUtil {

    /** The exception's class, message and stack trace with its causes; "" for null. */
    public static String getExceptionDetailInfor(Throwable throwable) {
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }
}
