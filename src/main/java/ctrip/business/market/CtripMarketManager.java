package ctrip.business.market;

/** The distribution channel of this build; this app is not published through Google Play. */
public class CtripMarketManager {
    public static boolean isGoogleChannel() {
        return false;
    }
}
