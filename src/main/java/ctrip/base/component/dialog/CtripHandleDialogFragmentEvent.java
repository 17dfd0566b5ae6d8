package ctrip.base.component.dialog;

/** Implemented by the fragment or activity that shows a two-button dialog. */
public interface CtripHandleDialogFragmentEvent extends CtripHandleDialogFragmentEventBase {
}
