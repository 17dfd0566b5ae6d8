package ctrip.android.login.enums;

/**
 * The login screen a login came from. OverseasLogin marks the overseas widget (the session then
 * records IS_OVERSEAS=T); NormalType is every other login, including automatic ones.
 */
public enum LoginWidgetTypeEnum {
    NormalType,
    OverseasLogin
}
