package ctrip.android.login.enums;

/**
 * The scene a member-task lookup runs for (LoginMemberByIdSender, GetMemberTaskEvent).
 */
public enum SceneType {
    NORMAL_LOGIN
}
