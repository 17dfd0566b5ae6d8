package ct.feedback.ui.dialog;

/**
 * Implemented by the activity that shows a feedback dialog; it receives the button clicks with
 * the dialog's tag.
 */
public interface CtripHandleDialogFragmentEvent {

    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
