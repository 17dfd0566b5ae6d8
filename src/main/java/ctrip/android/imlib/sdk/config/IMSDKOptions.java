/*
 * Options the host passes to IMSDK.init: log switch, account type and server environment.
 */
package ctrip.android.imlib.sdk.config;

import ctrip.android.imlib.sdk.constant.EnvType;

public class IMSDKOptions {

    public boolean enableLog;
    public int accountType;
    public EnvType envType = EnvType.PRD;
}
