package com.ctrip.ubt.mobile.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands out the SDK's private preference files, one instance per name.
 */
public class OptimalSharedPreferences {
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
