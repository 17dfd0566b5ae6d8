/*
 * Per-class logger of the IM SDK: logcat lines tagged with the class's simple name. With extra
 * arguments the message is a String.format pattern when it has a '%', otherwise the arguments
 * are appended.
 */
package ctrip.android.imlib.sdk.db.util;

import android.util.Log;

public class IMLogger {

    private final String tag;

    private IMLogger(String tag) {
        this.tag = tag;
    }

    public static IMLogger getLogger(Class<?> clazz) {
        return new IMLogger(clazz == null ? "IMLogger" : clazz.getSimpleName());
    }

    private static String text(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        if (msg != null && msg.contains("%")) {
            try {
                return String.format(msg, args);
            } catch (Exception e) {
                // fall through to plain joining
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    public void d(String msg, Object... args) {
        Log.d(tag, text(msg, args));
    }

    public void i(String msg, Object... args) {
        Log.i(tag, text(msg, args));
    }

    public void w(String msg, Object... args) {
        Log.w(tag, text(msg, args));
    }

    public void e(String msg, Object... args) {
        Log.e(tag, text(msg, args));
    }
}
