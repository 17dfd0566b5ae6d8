package ctrip.base.component.dialog;

/** A view that is shown inside a CtripBaseDialogFragment and may close it. */
public interface ViewInDialogFragment {
    /** Closes the dialog fragment the view is shown in. */
    void removeFragment();

    void setBaseDialogFragment(CtripBaseDialogFragment dialogFragment);
}
