package ctrip.android.basebusiness.ui.keyboard;

/** Told when the app's keyboard for an input is shown or dismissed. */
public interface ICtripKeyboardStatusListener {
    void onShow();

    void onDismiss();
}
