/*
 * Resolves string resources and falls back to the app-wide context when the caller passes none.
 * Any exception during the lookup yields an empty string, for example an unknown id or no context
 * being available at all.
 */
package ctrip.android.kit.utils;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

/** Texts of the IM kit from the string resources. */
public class IMTextUtil {
    public static String getString(int resId) {
        return getString(FoundationContextHolder.getContext(), resId);
    }

    public static String getString(Context context, int resId) {
        Context ctx = context != null ? context : FoundationContextHolder.getContext();
        try {
            return ctx.getString(resId);
        } catch (Exception e) {
            return "";
        }
    }
}
