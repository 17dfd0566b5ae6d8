/*
 * The IM server environment the SDK talks to (IMSDKOptions.envType): FAT and UAT are test
 * environments, LPT the load-test one, PRD production. PRO is the older name of production and
 * is treated the same.
 */
package ctrip.android.imlib.sdk.constant;

public enum EnvType {
    PRD,
    FAT,
    UAT,
    LPT,
    PRO
}
