package ct.feedback.ui.dialog;

/**
 * The kinds of feedback dialog: SINGLE has one button, EXCUTE a positive and a negative button,
 * PROGRESS a waiting spinner with the dialog text.
 */
public enum CtripDialogType {
    SINGLE, EXCUTE, PROGRESS
}
