package ctrip.base.component.dialog;

/** SINGLE: one button; EXCUTE: positive and negative buttons; CUSTOMER: a caller's view; PROGRESS: a waiting spinner. */
public enum CtripDialogType {
    SINGLE, EXCUTE, CUSTOMER, PROGRESS
}
