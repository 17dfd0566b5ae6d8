package ctrip.foundation;

/**
 * The host app's answers to the foundation libraries: user, client id, push tokens and the
 * context headers. The getters are called on demand, each time a value is needed.
 */
public abstract class BaseInfoProvider {

    public abstract String getUserId();

    public abstract String getUserAuth();

    public abstract String getUserSAuth();

    public abstract String getClientID();

    public abstract String getPushToken();

    public abstract String getFcmPushToken();

    /**
     * Tag that DeviceUtil.wrapSystemUA appends to the WebView user agent: the app name given to
     * FoundationLibConfig.init followed by "Wireless".
     */
    public String getUserAgentTag() {
        String appName = FoundationLibConfig.getAppName();
        return (appName == null ? "" : appName) + "Wireless";
    }

    /** Currency of the x-ctx-Currency header; empty leaves the header out. */
    public String getCurrency() {
        return "";
    }

    /** Unit of the x-ctx-Unit header; empty leaves the header out. */
    public String getUnit() {
        return "";
    }

    /** Locale of the x-ctx-Locale header and the upgrade check; empty leaves the header out. */
    public String getLocale() {
        return "";
    }

    /** Region of the x-ctx-Region header; empty leaves the header out. */
    public String getRegion() {
        return "";
    }

    /** Group of the x-ctx-Group header; empty leaves the header out. */
    public String getGroup() {
        return "";
    }

    /** True while the user has not agreed to the privacy terms and the app runs restricted. */
    public boolean getPrivacyRestrictedMode() {
        return false;
    }

    /** True when the large-text (aging accessible) mode is on. */
    public boolean getAgingAccessibleMode() {
        return false;
    }

    /** Whether the user allows personal recommendations (x-ctx-personal-recommend header). */
    public boolean getPersonRecommendConfig() {
        return true;
    }
}
