package com.ctrip.testsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

import com.ctrip.testsdk.Gloable;

/** What the test SDK keeps on the device: its device id, made once and then reused. */
public class StorageUtil {
    private static final String PREFS = "ctest_sdk";
    private static final String KEY_DEVICE_ID = "device_id";

    /** The device's id for the test platform, 0 before the SDK has a context. */
    public static synchronized long getDeviceId() {
        Context context = Gloable.g_Context;
        if (context == null) {
            return 0;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long id = prefs.getLong(KEY_DEVICE_ID, 0);
        if (id == 0) {
            id = new SecureRandom().nextLong() & Long.MAX_VALUE;
            prefs.edit().putLong(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
