package ctrip.android.login.enums;

/**
 * The third-party account source sent with third-party login, bind and status requests. The
 * sources themselves are chosen by the login screens, which are not part of this module.
 */
public enum ThirdPary_SourceType {
}
