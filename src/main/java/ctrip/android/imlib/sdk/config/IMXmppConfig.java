/*
 * Supplies the XMPP port, host and domain for the IM connection, each read fresh on every call
 * from the navigation config model held by IMNaviManager's single instance. A zero port falls back
 * to 8080. An empty or null host or domain falls back to IMSDKConfig.getEnvHostPrdForOpenim(). As
 * in IMUrlConfig, each method first returns the result of any interface ASMUtils holds for the
 * class key and its index.
 */
package ctrip.android.imlib.sdk.config;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.communication.xmpp.IMNaviConfigMdel;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviManager;
import ctrip.android.imlib.sdk.db.util.IMLogger;

public class IMXmppConfig {

    private static IMLogger logger = IMLogger.getLogger(IMXmppConfig.class);

    public static int getXmppPort() {
        if (ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 1) != null) return (Integer) ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 1).accessFunc(1, new Object[0], null);
        // The model is dereferenced without a null check, so getNaviConfigModel must return an
        // object. Each read value is logged at error level.
        IMNaviConfigMdel naviConfigMdel = IMNaviManager.instance().getNaviConfigModel();
        logger.e("xmpp port is : " + naviConfigMdel.port);
        // Zero marks a port the model did not supply; any other value, negative ones included, is
        // returned as is.
        if (naviConfigMdel.port != 0) {
            return naviConfigMdel.port;
        }
        return 8080;
    }

    public static String getXmppHost() {
        if (ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 2) != null) return (String) ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 2).accessFunc(2, new Object[0], null);
        IMNaviConfigMdel naviConfigMdel = IMNaviManager.instance().getNaviConfigModel();
        logger.e("xmpp host is : " + naviConfigMdel.host);
        // TextUtils.isEmpty is true for both null and "", so either case uses the environment
        // default.
        if (!TextUtils.isEmpty(naviConfigMdel.host)) {
            return naviConfigMdel.host;
        }
        return IMSDKConfig.getEnvHostPrdForOpenim();
    }

    public static String getXmppDomain() {
        if (ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 3) != null) return (String) ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 3).accessFunc(3, new Object[0], null);
        IMNaviConfigMdel naviConfigMdel = IMNaviManager.instance().getNaviConfigModel();
        logger.e("xmpp domain is : " + naviConfigMdel.domain);
        // Same fallback as getXmppHost, so without a navigation domain, host and domain return the
        // same string.
        if (!TextUtils.isEmpty(naviConfigMdel.domain)) {
            return naviConfigMdel.domain;
        }
        return IMSDKConfig.getEnvHostPrdForOpenim();
    }
}
