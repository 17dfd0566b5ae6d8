package ctrip.voip.callkit.bean;

/**
 * Where the call kit's traces go: nowhere, the app's UBT, or the SDK's own UBT.
 */
public enum UBTType {
    NOUSEUBT,
    USEUBT_APP,
    USEUBT_SDK
}
