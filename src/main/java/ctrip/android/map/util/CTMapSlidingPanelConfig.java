/*
 * Process-wide holder for two sliding-panel height configurations, one used with the Baidu map and
 * one with the Google map. init stores both in static fields and the getters read them back, so
 * callers must run init first or the getters return null. A later init replaces both values at
 * once. Each method first defers to an ASMUtils handler when one is registered for its slot.
 */
package ctrip.android.map.util;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTMapSlidingPanelConfig {
    private static HeightConfig mBaiduMapHeightConfig;

    private static HeightConfig mGoogleMapHeightConfig;

    /**
     * Either argument may be null; it is stored exactly as given and later returned as null by its
     * getter.
     */
    public static void init(HeightConfig baiduMapHeightConfig, HeightConfig googleMapHeightConfig) {
        //hotfix
        if (ASMUtils.getInterface("f36a09e61e1043df44a5b02a422be1db", 1) != null) {
            ASMUtils.getInterface("f36a09e61e1043df44a5b02a422be1db", 1).accessFunc(1, new Object[]{baiduMapHeightConfig, googleMapHeightConfig}, null);
            return;
        }

        mBaiduMapHeightConfig = baiduMapHeightConfig;
        mGoogleMapHeightConfig = googleMapHeightConfig;
    }

    public static HeightConfig getBaiduMapHeightConfig() {
        //hotfix
        if (ASMUtils.getInterface("f36a09e61e1043df44a5b02a422be1db", 2) != null) {
            return (HeightConfig)ASMUtils.getInterface("f36a09e61e1043df44a5b02a422be1db", 2).accessFunc(2, new Object[0], null);
        }

        return mBaiduMapHeightConfig;
    }

    public static HeightConfig getGoogleMapHeightConfig() {
        //hotfix
        if (ASMUtils.getInterface("f36a09e61e1043df44a5b02a422be1db", 3) != null) {
            return (HeightConfig)ASMUtils.getInterface("f36a09e61e1043df44a5b02a422be1db", 3).accessFunc(3, new Object[0], null);
        }

        return mGoogleMapHeightConfig;
    }

    public interface HeightConfig {

        boolean ignoreAnchored();

        int getExpandedHeight();

        float getAnchoredPoint();

    }
}
