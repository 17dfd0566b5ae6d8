package ctrip.android.reactnative.packages;

/**
 * HTTP requests of CRN pages; the app may hook them (CRNContextConfig.getCRNNetworkHook).
 */
public class CRNHTTPClient {

    /**
     * Sees each request of a CRN page before it is sent.
     */
    public interface CRNNetworkHook {
    }
}
