package ctrip.android.login.manager;

import ctrip.android.login.interfaces.ISimLoginResultListener;
import ctrip.foundation.util.NetworkStateUtil;

/**
 * SIM quick login: keeps the carrier's masked number and token of the last pre-fetch. The
 * pre-fetch itself belongs to the carrier's SDK, with the app key and id of SimLoginConfig; that
 * SDK is not part of this app, so sendSimLoginAuth answers with a failure code and the callers
 * take their fallback path (the cached results kept here).
 */
public class SimLoginManager {

    /** Result code of a pre-fetch that could not run (no carrier SDK or no SIM config). */
    public static final String RESULT_UNAVAILABLE = "-1";

    private static SimLoginManager instance;

    private String simToken = "";
    private String simPhone = "";
    private int simCarrierType;

    public static synchronized SimLoginManager instance() {
        if (instance == null) {
            instance = new SimLoginManager();
        }
        return instance;
    }

    public void sendSimLoginAuth(String source, ISimLoginResultListener listener) {
        if (listener == null) {
            return;
        }
        String message = SimLoginConfig.getSimLoginConfig() == null ? "sim login not configured" : "carrier sdk unavailable";
        listener.onComplete(RESULT_UNAVAILABLE, message, null, null, null, null, null);
    }

    public String getSimToken() {
        return simToken;
    }

    public void setSimToken(String simToken) {
        this.simToken = simToken;
    }

    public String getSimPhone() {
        return simPhone;
    }

    public void setSimPhone(String simPhone) {
        this.simPhone = simPhone;
    }

    public int getSimCarrierType() {
        return simCarrierType;
    }

    public void setSimCarrierType(int simCarrierType) {
        this.simCarrierType = simCarrierType;
    }

    /** The SIM's carrier name, for the SIM login traces. */
    public String getCarrierName() {
        return NetworkStateUtil.getCarrierName();
    }
}
