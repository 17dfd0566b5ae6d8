package ctrip.android.pushsdk;

import android.content.Context;
import android.util.Log;

/**
 * The push SDK's log: debug lines go to logcat only while logging is switched on (PushConfig's
 * "EnableLog", set through PushSDK's enableLog); errors always.
 */
public class PushLog {

    public static void d(String tag, String msg) {
        Context context = PushSDK.getContext();
        if (context != null && PushConfig.getEnableLog(context)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
