package ctrip.android.login.network.serverapi;

/**
 * Reply of binding a Qunar account to the user (LoginEvents.ThirdBindEvent).
 */
public class QunaerBind {

    public static class QunaerBindResponse {
        public ThirdBindInfo.ResultStatus resultStatus;
    }
}
