package ctrip.android.kit.utils;

import androidx.core.content.ContextCompat;

import ctrip.foundation.FoundationContextHolder;

/** Colours of the IM kit from the resources. */
public class IMResuorceUtil {
    public static int getColor(int resId) {
        return ContextCompat.getColor(FoundationContextHolder.getContext(), resId);
    }
}
