package ctrip.base.component.dialog;

/** A button or cancel action of one dialog. */
public interface CtripDialogHandleEvent {
    void callBack();
}
