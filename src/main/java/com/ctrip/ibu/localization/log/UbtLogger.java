/*
 * Sends each library event to UBT as a trace and mirrors errors to logcat. report logs at warning
 * level and boom at error level. Both then add the throwable's class name and message to a copy of
 * the data and pass it through trace. trace catches any failure of the analytics call and logs it,
 * so a logging problem does not propagate to the caller.
 */
package com.ctrip.ibu.localization.log;

import android.util.Log;

import com.ctrip.ibu.localization.cfg.LogIntercepter;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Default LogIntercepter: every event goes to the app's analytics (UBT) as a trace; errors carry
 * their class and message and are also written to logcat.
 */
public class UbtLogger implements LogIntercepter {
    private static final String TAG = "Shark";

    @Override
    public void trace(String key, Map<String, ?> data) {
        try {
            // The data goes to the agent as a new HashMap rather than the caller's map, and null
            // becomes an empty map.
            UBTMobileAgent.getInstance().trace(key, data == null ? new HashMap<String, Object>() : new HashMap<String, Object>(data));
        } catch (Throwable e) {
            Log.e(TAG, "trace " + key + " failed", e);
        }
    }

    @Override
    public void report(String key, Throwable throwable) {
        report(key, throwable, null);
    }

    @Override
    public void report(String key, Throwable throwable, Map<String, ?> data) {
        Log.w(TAG, key, throwable);
        trace(key, withError(throwable, data));
    }

    @Override
    public void boom(String key, Throwable throwable) {
        boom(key, throwable, null);
    }

    @Override
    public void boom(String key, Throwable throwable, Map<String, ?> data) {
        Log.e(TAG, key, throwable);
        trace(key, withError(throwable, data));
    }

    private static Map<String, Object> withError(Throwable throwable, Map<String, ?> data) {
        Map<String, Object> map = data == null ? new HashMap<String, Object>() : new HashMap<String, Object>(data);
        if (throwable != null) {
            map.put("error", throwable.getClass().getName());
            // String.valueOf turns a null message into the text "null", so this entry is never a
            // null value.
            map.put("message", String.valueOf(throwable.getMessage()));
        }
        return map;
    }
}
