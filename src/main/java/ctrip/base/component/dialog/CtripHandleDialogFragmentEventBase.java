package ctrip.base.component.dialog;

/** Receives the two-button clicks of dialogs by dialog tag. */
public interface CtripHandleDialogFragmentEventBase {
    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
