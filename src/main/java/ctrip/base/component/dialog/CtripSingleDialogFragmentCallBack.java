package ctrip.base.component.dialog;

/** The single button (or the cancel of a progress dialog) was clicked. */
public interface CtripSingleDialogFragmentCallBack {
    void onSingleBtnClick(String tag);
}
