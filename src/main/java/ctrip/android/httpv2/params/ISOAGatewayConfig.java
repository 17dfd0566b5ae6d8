package ctrip.android.httpv2.params;

/** The gateway sub-environment appended to SOA urls in FAT. */
public interface ISOAGatewayConfig {
    String getSubEnv();
}
