/*
 * What a Soter authentication task works with: the context, its canceller and the state callback.
 */
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

import android.content.Context;

/**
 * Fields are set only through the builder; any setter left uncalled leaves its field null, which
 * TaskAuthentication checks before use.
 */
public class AuthenticationParam {

    private Context context;
    private SoterFingerprintCanceller fingerprintCanceller;
    private SoterFingerprintStateCallback soterFingerprintStateCallback;

    public Context getContext() {
        return context;
    }

    public SoterFingerprintCanceller getFingerprintCanceller() {
        return fingerprintCanceller;
    }

    public SoterFingerprintStateCallback getSoterFingerprintStateCallback() {
        return soterFingerprintStateCallback;
    }

    /**
     * Fills one instance, and build returns that same instance, so calling build twice gives the
     * same object and setters called after build still change it.
     */
    public static class AuthenticationParamBuilder {
        private final AuthenticationParam param = new AuthenticationParam();

        public AuthenticationParamBuilder setContext(Context context) {
            param.context = context;
            return this;
        }

        public AuthenticationParamBuilder setFingerprintCanceller(SoterFingerprintCanceller canceller) {
            param.fingerprintCanceller = canceller;
            return this;
        }

        public AuthenticationParamBuilder setSoterFingerprintStateCallback(SoterFingerprintStateCallback callback) {
            param.soterFingerprintStateCallback = callback;
            return this;
        }

        public AuthenticationParam build() {
            return param;
        }
    }
}
