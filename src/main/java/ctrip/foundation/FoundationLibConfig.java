/*
 * Keeps startup values in static fields that init sets and the getters read back; until init runs,
 * every getter returns null. init first records the application context in
 * FoundationContextHolder, then overwrites all app values and the provider, recomputes
 * FileUtil.FOLDER and touches CTUserPageFlow. Calling init again replaces every value, nulls
 * included.
 */
package ctrip.foundation;

import android.app.Application;
import android.content.Context;

import java.io.File;

import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.FileUtil;

/**
 * Starts the foundation libraries: keeps the application in FoundationContextHolder and the fixed
 * app values and info provider that AppInfoConfig answers from.
 */
public class FoundationLibConfig {

    private static String appId;
    private static String packageName;
    private static String appVersionName;
    private static String appInnerVersionCode;
    private static String systemCode;
    private static String appName;
    private static String sourceId;
    private static BaseInfoProvider baseInfoProvider;

    public static void init(Context context, String appId, String packageName, String appVersionName,
                            String appInnerVersionCode, String systemCode, String appName, String sourceId,
                            BaseInfoProvider provider) {
        if (context != null) {
            // The application context is preferred so the holder keeps the process-wide context
            // rather than the caller's; when getApplicationContext returns null, the given context
            // is used as is.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            FoundationContextHolder.setContext(app);
            // setApplication also registers the holder's activity lifecycle callbacks; a flag
            // guards the registration, so repeated calls add them only once.
            if (app instanceof Application) {
                FoundationContextHolder.setApplication((Application) app);
            }
        }
        FoundationLibConfig.appId = appId;
        FoundationLibConfig.packageName = packageName;
        FoundationLibConfig.appVersionName = appVersionName;
        FoundationLibConfig.appInnerVersionCode = appInnerVersionCode;
        FoundationLibConfig.systemCode = systemCode;
        FoundationLibConfig.appName = appName;
        FoundationLibConfig.sourceId = sourceId;
        // A null provider is stored as is, and getBaseInfoProvider then returns null.
        baseInfoProvider = provider;
        // FOLDER may have been fixed before the context existed; point it at the app's folder now
        FileUtil.FOLDER = FileUtil.getExternalDirPath() + File.separator + "CTRIP" + File.separator;
        // the page flow follows the activities from here on
        CTUserPageFlow.INSTANCE();
    }

    public static BaseInfoProvider getBaseInfoProvider() {
        return baseInfoProvider;
    }

    /**
     * Each getter returns the value from the latest init call, unchanged.
     */
    public static String getAppId() {
        return appId;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getAppVersionName() {
        return appVersionName;
    }

    public static String getAppInnerVersionCode() {
        return appInnerVersionCode;
    }

    public static String getSystemCode() {
        return systemCode;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getSourceId() {
        return sourceId;
    }
}
