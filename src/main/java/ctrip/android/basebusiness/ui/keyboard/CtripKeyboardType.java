package ctrip.android.basebusiness.ui.keyboard;

/** Which keyboard an input shows: the system one, or one of the app's number pads. */
public enum CtripKeyboardType {
    SOFT_KEYBOARD_IDENTITY, NUMBER, NUMBER_DOT, NUMBER_X, NUMBER_ABC
}
