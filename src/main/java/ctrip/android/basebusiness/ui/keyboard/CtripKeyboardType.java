package ctrip.android.basebusiness.ui.keyboard;

/**
 * Which of the app's keyboards an input shows. SOFT_KEYBOARD_IDENTITY is the ID-card pad (digits
 * and X, common_symbols) that ID number fields get; the others are number pads.
 */
public enum CtripKeyboardType {
    SOFT_KEYBOARD_IDENTITY, NUMBER, NUMBER_DOT, NUMBER_X, NUMBER_ABC
}
