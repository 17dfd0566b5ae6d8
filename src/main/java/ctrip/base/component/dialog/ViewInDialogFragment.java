package ctrip.base.component.dialog;

/** A view that is shown inside a CtripBaseDialogFragment and may close it. */
public interface ViewInDialogFragment {
    void setBaseDialogFragment(CtripBaseDialogFragment dialogFragment);
}
