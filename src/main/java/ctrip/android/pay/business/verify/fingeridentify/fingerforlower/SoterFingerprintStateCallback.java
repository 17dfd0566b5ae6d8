/*
 * The states of one Soter fingerprint authentication, as the identify screen shows them.
 */
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public interface SoterFingerprintStateCallback {

    void onStartAuthentication();

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    void onAuthenticationSucceed();

    void onAuthenticationFailed();

    void onAuthenticationError(int errorCode, CharSequence errorString);

    void onAuthenticationCancelled();
}
