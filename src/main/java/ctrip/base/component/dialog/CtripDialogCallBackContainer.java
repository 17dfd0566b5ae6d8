package ctrip.base.component.dialog;

import android.view.View;

/** Per-dialog callbacks; when set they take precedence over the host's interfaces. */
public class CtripDialogCallBackContainer {
    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;
    public CtripDialogHandleEvent singleClickCallBack;
    public CtripDialogHandleEvent onCancelCallBack;
    public CtripDialogHandleEvent onSpaceClickCallBack;
    public View customView;
    /** Run when the dialog goes away, however it was closed. */
    public CtripDialogHandleEvent dismissCallBack;
}
