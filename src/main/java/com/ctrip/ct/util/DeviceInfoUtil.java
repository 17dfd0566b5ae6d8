/*
 * Converts density-independent sizes to pixels and reports screen size by passing display metrics
 * to DeviceUtil. Each method first defers to an ASMUtils handler under its own index.
 */
package com.ctrip.ct.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;

public class DeviceInfoUtil {

    public static int[] getScreenSize(DisplayMetrics displayMetrics) {

        if (ASMUtils.getInterface("d439f32ee5dfedb62f0a9545a430c964", 3) != null) {
            return (int[]) ASMUtils.getInterface("d439f32ee5dfedb62f0a9545a430c964", 3).accessFunc(3, new Object[]{displayMetrics}, null);
        }
        return DeviceUtil.getScreenSize(displayMetrics);
    }

    public static int getPixelFromDip(DisplayMetrics mDisplayMetrics, float dp) {


        if (ASMUtils.getInterface("d439f32ee5dfedb62f0a9545a430c964", 2) != null) {
            return (Integer) ASMUtils.getInterface("d439f32ee5dfedb62f0a9545a430c964", 2).accessFunc(2, new Object[]{mDisplayMetrics, new Float(dp)}, null);
        }
        return DeviceUtil.getPixelFromDip(mDisplayMetrics, dp);
    }

    /**
     * Takes the display metrics from the application held by CorpContextHolder and goes through
     * the two-argument overload, so that overload's handler check also applies. The application
     * must already be set.
     */
    public static int getPixelFromDip(float dip) {

        if (ASMUtils.getInterface("d439f32ee5dfedb62f0a9545a430c964", 1) != null) {
            return (Integer) ASMUtils.getInterface("d439f32ee5dfedb62f0a9545a430c964", 1).accessFunc(1, new Object[]{new Float(dip)}, null);
        }
        Context context = CorpContextHolder.getApplication();

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        return getPixelFromDip(dm, dip);
    }

}
