package ctrip.android.login.interfaces;

/**
 * Result of the carrier's number pre-fetch (SimLoginManager.sendSimLoginAuth). resultCode "103000"
 * means success; phone is then the masked number and simToken the carrier's token.
 */
public interface ISimLoginResultListener {
    void onComplete(String resultCode, String resultMsg, String phone, String simToken,
                    String gwAuth, String accessCode, String tokenInfo);
}
