package ctrip.android.login.network.serverapi;

/**
 * Reply of the lookup of the Qunar account bound to the user (LoginEvents.GetQunarBindInfoEvent).
 */
public class GetBindInfoApi {

    public static class GetQunarBindResponse {
        public ThirdBindInfo.ResultStatus resultStatus;
        public boolean isBind;
    }
}
