package ctrip.base.component.dialog;

/** A tap outside the dialog (space) or a cancel (back). */
public interface CtripSpaceAndCancelCallBack {
    void onSpaceClick(String tag);

    void onCanceled(String tag);
}
