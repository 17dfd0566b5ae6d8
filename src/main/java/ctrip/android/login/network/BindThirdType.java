package ctrip.android.login.network;

/**
 * The third party an account is bound through, sent with the authenticate requests
 * (ThirdBindInfo, SimQuickLogin). CMCC is China Mobile's SIM quick login.
 */
public enum BindThirdType {
    CMCC
}
