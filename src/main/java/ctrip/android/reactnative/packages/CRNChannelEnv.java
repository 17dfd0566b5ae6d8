package ctrip.android.reactnative.packages;

/**
 * The install channel CRN pages read; the app supplies it through CRNContextConfig.
 */
public class CRNChannelEnv {

    /**
     * Channel the app was installed from; empty fields mean the default channel.
     */
    public static class ChannelInfo {
        public String channelId = "";
        public String subChannelId = "";
    }
}
