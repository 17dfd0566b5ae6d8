package ctrip.base.commoncomponent.util;

import ctrip.android.basebusiness.login.CTUserInfoProvider;
import ctrip.foundation.FoundationLibConfig;

/** What the common components need from the app: login, version and optional features. */
public class ComponentApiProvideUtil {

    private static final String ST_FILTER_CLASS = "com.sensetime.stmobile.STMobileFilterNative";

    /** The login ticket (auth) of the current user, empty when nobody is logged in. */
    public static String getUserAuth() {
        String auth = CTUserInfoProvider.getUserAuth();
        return auth == null ? "" : auth;
    }

    /** The session value upload URLs carry as their ticket: the user's auth. */
    public static String getLoginSessionForKeyProvide() {
        return getUserAuth();
    }

    /** The app's inner (gray release) version code. */
    public static String getGrayReleaseVersion() {
        String version = FoundationLibConfig.getAppInnerVersionCode();
        return version == null ? "" : version;
    }

    /**
     * Whether this build carries the SenseTime filter SDK; whether it may be used is checked
     * separately against its licence (STLicenseUtils).
     */
    public static boolean hasSTFilterFeature() {
        try {
            Class.forName(ST_FILTER_CLASS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
