package ctrip.voip.uikit.plugin;

/**
 * How the call screen looks: without the keypad, with it, or with it and the rating page after
 * the call. value is what callers pass in uiStyle.
 */
public enum VoipDialingPageUIStyle {
    UI_STYLE_HIDE_DTMF_MENU("hideDtmfMenu"),
    UI_STYLE_SHOW_DTMF_MENU("showDtmfMenu"),
    UI_STYLE_SHOW_DTMF_MENU_WITH_FEEDBACK("showDtmfMenuWithFeedback");

    public final String value;

    VoipDialingPageUIStyle(String value) {
        this.value = value;
    }
}
